/*
 * Shows the chosen picture and three difficulty buttons; each button starts JigsawPuzzleActivity
 * with the same currentPhotoPath and its own number of pieces per side. The two arrays are matched
 * by index: easy gives 3×3 = 9 pieces, medium 4×4 = 16 and hard 6×6 = 36.
 */
package br.com.peldafen.bibliasagrada.catolica.game.jigsaw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.BaseAppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * Shows the picture (extra currentPhotoPath: a file path or URL) and lets the player choose how many pieces.
 */
public class JigsawPuzzleSelectDifficultyActivity extends BaseAppCompatActivity {

    private static final int[] BUTTONS = {R.id.jigsaw_easy, R.id.jigsaw_medium, R.id.jigsaw_hard};
    /**
     * Must keep the same length and order as BUTTONS.
     */
    private static final int[] PIECES_PER_SIDE = {3, 4, 6};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jigsaw_select_difficulty);
        final String photoPath = getIntent().getStringExtra("currentPhotoPath");
        Glide.with(this).load(photoPath).into((ImageView) findViewById(R.id.jigsaw_preview));

        for (int i = 0; i < BUTTONS.length; i++) {
            // Copied into a final local so that each anonymous listener keeps its own value.
            final int side = PIECES_PER_SIDE[i];
            findViewById(BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(JigsawPuzzleSelectDifficultyActivity.this, JigsawPuzzleActivity.class);
                    intent.putExtra("currentPhotoPath", photoPath);
                    intent.putExtra(JigsawPuzzleActivity.EXTRA_PIECES_PER_SIDE, side);
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
            });
        }
    }
}
