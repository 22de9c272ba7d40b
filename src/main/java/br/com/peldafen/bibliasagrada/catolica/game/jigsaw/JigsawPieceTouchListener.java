/*
 * Drags a jigsaw piece by rewriting its RelativeLayout margins and locks it once it is dropped
 * near its target xCoord and yCoord. ACTION_DOWN stores the grab offset and ACTION_MOVE applies
 * it. ACTION_UP decides whether the piece snaps; a snap fixes the margins, clears canMove, plays a
 * sound and calls onPiecePlaced.
 */
package br.com.peldafen.bibliasagrada.catolica.game.jigsaw;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import br.com.peldafen.bibliasagrada.catolica.R;

public class JigsawPieceTouchListener implements View.OnTouchListener {
  /**
   * Distance from the finger to the piece's margins, saved on ACTION_DOWN and used by each
   * ACTION_MOVE so the grabbed point stays under the finger.
   */
  private float offsetX;
  private float offsetY;
  private JigsawPuzzleActivity activity;

  public JigsawPieceTouchListener(JigsawPuzzleActivity activity) {
    this.activity = activity;
  }

  private void playSnapSound() {
    MediaPlayer mp = MediaPlayer.create(activity, R.raw.toc2);
    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override public void onCompletion(MediaPlayer player) {
        player.release();
      }
    });
    mp.start();
  }

  public void moveToFront(View view) {
    ViewGroup parent = (ViewGroup) view.getParent();
    if (null != parent) {
      parent.removeView(view);
      parent.addView(view, 0); // index 0 is drawn beneath the other children
    }
  }

  @Override public boolean onTouch(View view, MotionEvent event) {
    final float x = event.getRawX();
    final float y = event.getRawY();
    int noise = 10;
    double diagonal =
        Math.sqrt(Math.pow(view.getWidth(), 2.0) + Math.pow(view.getHeight(), 2.0));
    // a piece snaps into place when dropped within a tenth of its diagonal
    double threshold =
        diagonal / noise;
    JigsawPuzzlePiece piece = (JigsawPuzzlePiece) view;
    // Locked pieces still consume every event, so they cannot be dragged again.
    if (!piece.canMove) {
      return true;
    }
    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN: {
        // Example: a touch at raw x 250 with leftMargin 200 gives offsetX 50, and a move to 310
        // then sets leftMargin 260.
        offsetX = x - lParams.leftMargin;
        offsetY = y - lParams.topMargin;
        piece.bringToFront();
        break;
      }

      case MotionEvent.ACTION_UP: {
        int xDiff = Math.abs(piece.xCoord - lParams.leftMargin);
        int yDiff = Math.abs(piece.yCoord - lParams.topMargin);
        // Example: a 300 by 400 piece has diagonal 500 and threshold 50, so offsets of 30 and 45
        // snap, but 60 on either axis does not.
        if (xDiff <= threshold && yDiff <= threshold) {
          lParams.leftMargin = piece.xCoord;
          lParams.topMargin = piece.yCoord;
          piece.setLayoutParams(lParams);
          piece.canMove = false;
          // Placed pieces go under the loose ones, so they never cover a piece still to be
          // dragged.
          moveToFront(view);
          playSnapSound();
          activity.onPiecePlaced();
        }

        break;
      }

      case MotionEvent.ACTION_MOVE: {
        lParams.leftMargin = (int) (x - offsetX);
        lParams.topMargin = (int) (y - offsetY);
        view.setLayoutParams(lParams);
        break;
      }
    }
    return true;
  }
}
