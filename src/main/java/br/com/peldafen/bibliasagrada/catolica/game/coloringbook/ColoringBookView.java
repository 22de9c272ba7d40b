package br.com.peldafen.bibliasagrada.catolica.game.coloringbook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayDeque;
import java.util.Stack;

/**
 * The picture being painted. A tap fills the touched area with the last colour, up to the outlines; the picture
 * before each fill is kept on a stack for undo.
 */
public class ColoringBookView extends ImageView {

    /** Largest colour difference (sum over red, green, blue) still counted as the touched area. */
    private static final int TOLERANCE = 96;
    /** Pixels darker than this (sum over red, green, blue) are outlines: they are never filled. */
    private static final int OUTLINE = 150;

    private final Stack<Bitmap> stack = new Stack<>();
    private int lastColor = Color.RED;
    private boolean restrictBounds;

    public ColoringBookView(Context context) {
        super(context);
    }

    /** When true, taps outside the picture are ignored; otherwise they count at the nearest edge. */
    public void setRestrictBounds(boolean restrictBounds) {
        this.restrictBounds = restrictBounds;
    }

    public int getLastColor() {
        return lastColor;
    }

    public void setLastColor(int lastColor) {
        this.lastColor = lastColor;
    }

    public Stack<Bitmap> getStack() {
        return stack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN || !(getDrawable() instanceof BitmapDrawable)) {
            return true;
        }
        Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        inverse.mapPoints(point);
        int x = (int) point[0];
        int y = (int) point[1];
        if (x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight()) {
            if (restrictBounds) {
                return true;
            }
            x = Math.max(0, Math.min(bitmap.getWidth() - 1, x));
            y = Math.max(0, Math.min(bitmap.getHeight() - 1, y));
        }
        Bitmap painted = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (floodFill(painted, x, y)) {
            stack.push(bitmap);
            setImageBitmap(painted);
        }
        return true;
    }

    private boolean floodFill(Bitmap bitmap, int x, int y) {
        int width = bitmap.getWidth();
        int[] pixels = new int[width * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());
        int target = pixels[y * width + x];
        if (target == lastColor || Color.red(target) + Color.green(target) + Color.blue(target) < OUTLINE) {
            return false;
        }
        boolean[] reached = new boolean[pixels.length];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(y * width + x);
        reached[y * width + x] = true;
        while (!queue.isEmpty()) {
            int p = queue.poll();
            int[] neighbours = {p % width > 0 ? p - 1 : -1, p % width < width - 1 ? p + 1 : -1, p - width, p + width};
            for (int n : neighbours) {
                if (n >= 0 && n < pixels.length && !reached[n] && similar(pixels[n], target)) {
                    reached[n] = true;
                    queue.add(n);
                }
            }
            pixels[p] = lastColor;
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());
        return true;
    }

    private static boolean similar(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b)) < TOLERANCE;
    }
}
