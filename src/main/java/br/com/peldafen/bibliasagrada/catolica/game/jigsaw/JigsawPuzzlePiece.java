package br.com.peldafen.bibliasagrada.catolica.game.jigsaw;

import android.content.Context;
import android.widget.ImageView;

/**
 * One piece of the puzzle: its place in the picture (left and top margins) and whether it can still be moved.
 */
public class JigsawPuzzlePiece extends ImageView {

    public int xCoord;
    public int yCoord;
    public boolean canMove = true;

    public JigsawPuzzlePiece(Context context) {
        super(context);
    }
}
