/*
 * Runs a jigsaw game. The picture at the path or URL in currentPhotoPath is loaded with Glide once
 * the board has been laid out. It is scaled to fit the board's width and the top 60 percent of its
 * height, drawn faintly as the board background, and cut into side × side pieces. The pieces start
 * at random spots below the picture and share one JigsawPieceTouchListener. onPiecePlaced is the
 * public hook that counts placements; placed and total drive the status text and the end message.
 */
package br.com.peldafen.bibliasagrada.catolica.game.jigsaw;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.BaseAppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Random;

/**
 * The puzzle: cuts the picture (extra currentPhotoPath) into a grid of pieces, shows the picture faintly where they
 * belong and scatters the pieces below it; each piece dropped near its place snaps in, and the last one ends the game.
 */
public class JigsawPuzzleActivity extends BaseAppCompatActivity {

    /**
     * The intent extra holds the number of pieces per row and per column; it is 3 when absent.
     */
    public static final String EXTRA_PIECES_PER_SIDE = "piecesPerSide";

    private RelativeLayout board;
    private TextView status;
    private int placed;
    private int total;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jigsaw_puzzle);
        board = findViewById(R.id.jigsaw_board);
        status = findViewById(R.id.jigsaw_status);
        final int side = getIntent().getIntExtra(EXTRA_PIECES_PER_SIDE, 3);
        final String photoPath = getIntent().getStringExtra("currentPhotoPath");
        // Posting defers the work until the board has been measured; before that, getWidth and
        // getHeight return 0 and the scale in cutPieces would be 0.
        board.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(JigsawPuzzleActivity.this).asBitmap().load(photoPath).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        cutPieces(resource, side);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }
        });
    }

    private void cutPieces(Bitmap source, int side) {
        // The scale is the smaller of the two fits. For example, a 1000×800 picture on a 1080×1600
        // board gives min(1.08, 960/800 = 1.2) = 1.08, so the picture becomes 1080×864.
        float scale = Math.min(board.getWidth() / (float) source.getWidth(), board.getHeight() * 0.6f / source.getHeight());
        Bitmap picture = Bitmap.createScaledBitmap(source, (int) (source.getWidth() * scale), (int) (source.getHeight() * scale), true);
        BitmapDrawable guide = new BitmapDrawable(getResources(), picture);
        guide.setGravity(Gravity.TOP | Gravity.START);
        // Alpha 50 of 255 keeps the guide faint under the pieces. Top-start gravity puts it at the
        // board's origin, which is the origin the pieces' home coordinates use.
        guide.setAlpha(50);
        board.setBackground(guide);

        // Integer division drops any remainder: a 1080 px wide picture in 6 columns gives 180 px
        // pieces, while a 1081 px one would leave its last pixel column unused.
        int width = picture.getWidth() / side;
        int height = picture.getHeight() / side;
        Random random = new Random();
        JigsawPieceTouchListener listener = new JigsawPieceTouchListener(this);
        for (int row = 0; row < side; row++) {
            for (int col = 0; col < side; col++) {
                JigsawPuzzlePiece piece = new JigsawPuzzlePiece(this);
                piece.setImageBitmap(Bitmap.createBitmap(picture, col * width, row * height, width, height));
                // xCoord and yCoord record the piece's home position in board coordinates,
                // matching where the guide draws that part of the picture.
                piece.xCoord = col * width;
                piece.yCoord = row * height;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                // Math.max(1, …) keeps nextInt's bound positive when a piece is as wide as the
                // board, or when no room is left below the picture; the random part is then 0.
                params.leftMargin = random.nextInt(Math.max(1, board.getWidth() - width));
                // Pieces start in the strip below the picture: topMargin runs from the picture
                // height up to just under the board height minus the piece height.
                params.topMargin = picture.getHeight() + random.nextInt(Math.max(1, board.getHeight() - picture.getHeight() - height));
                piece.setOnTouchListener(listener);
                board.addView(piece, params);
            }
        }
        // total is set only after every piece has been added; placed starts at 0 for each new
        // activity.
        total = side * side;
        status.setText(getString(R.string.jigsaw_progress, placed, total));
    }

    public void onPiecePlaced() {
        placed++;
        status.setText(getString(R.string.jigsaw_progress, placed, total));
        // Once the last piece lands, the done text replaces the counter.
        if (placed == total) {
            status.setText(R.string.jigsaw_done);
            Toast.makeText(this, R.string.jigsaw_done, Toast.LENGTH_LONG).show();
        }
    }
}
