/*
 * Draws a grid of letters and turns touch drags into straight selections. onTouchEvent maps each
 * touch to a clamped cell and snaps the drag to one of eight directions. It reports the letters
 * under the drag through OnSelectionListener, first while dragging and finally on release. Found
 * lines are added through addAnswered and drawn under the letters together with the live
 * selection; setGrid replaces the letters and clears those lines.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter grid. Dragging a finger selects a line of letters (across, down or diagonal); found words stay marked.
 */
public class LetterBoard extends View {

    public interface OnSelectionListener {
        void onSelectionChanged(String text);

        void onSelectionEnd(int startRow, int startCol, int endRow, int endCol, String text);
    }

    private char[][] cells = new char[0][0];
    /**
     * Each entry is {startRow, startCol, endRow, endCol}; selection uses the same layout.
     */
    private final List<int[]> answered = new ArrayList<>();
    /**
     * Null when no drag is in progress; onDraw skips it then.
     */
    private int[] selection;
    private OnSelectionListener listener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setGrid(char[][] cells) {
        this.cells = cells;
        answered.clear();
        requestLayout();
        invalidate();
    }

    public void addAnswered(int startRow, int startCol, int endRow, int endCol) {
        answered.add(new int[]{startRow, startCol, endRow, endCol});
        invalidate();
    }

    public void setOnSelectionListener(OnSelectionListener listener) {
        this.listener = listener;
    }

    private int columns() {
        // An empty grid counts as one column so cellSize and onMeasure never divide by zero.
        return cells.length == 0 ? 1 : cells[0].length;
    }

    private float cellSize() {
        return (float) getWidth() / columns();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height follows the row to column ratio so cells stay square: a width of 800 with 8 rows
        // and 10 columns gives 640.
        setMeasuredDimension(width, width * cells.length / columns());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        // Lines are drawn before the letters so the letters stay readable on top of the
        // highlights.
        linePaint.setStrokeWidth(size * 0.8f);
        linePaint.setColor(0x6633B5E5);
        for (int[] line : answered) {
            drawLine(canvas, line, size);
        }
        if (selection != null) {
            linePaint.setColor(0x88FFBB33);
            drawLine(canvas, selection, size);
        }
        textPaint.setTextSize(size * 0.6f);
        // ascent is negative and descent positive, so half their sum, negated, moves the baseline
        // down enough to center the glyphs on each cell's middle.
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2;
        for (int row = 0; row < cells.length; row++) {
            for (int col = 0; col < cells[row].length; col++) {
                canvas.drawText(String.valueOf(cells[row][col]), (col + 0.5f) * size, (row + 0.5f) * size + baseline, textPaint);
            }
        }
    }

    private void drawLine(Canvas canvas, int[] line, float size) {
        // Indexes 1 and 3 are columns and give x; indexes 0 and 2 are rows and give y; each end
        // sits at its cell's center.
        canvas.drawLine((line[1] + 0.5f) * size, (line[0] + 0.5f) * size, (line[3] + 0.5f) * size, (line[2] + 0.5f) * size, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch pass on when there is nothing to select or no listener to
        // tell.
        if (cells.length == 0 || listener == null) {
            return false;
        }
        // Clamping keeps a finger outside the board on the edge cell, so every selection end lies
        // inside the grid and letters never indexes past it.
        int row = Math.max(0, Math.min(cells.length - 1, (int) (event.getY() / cellSize())));
        int col = Math.max(0, Math.min(columns() - 1, (int) (event.getX() / cellSize())));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                selection = new int[]{row, col, row, col};
                break;
            case MotionEvent.ACTION_MOVE:
                // snap to the nearest of the 8 directions
                int dr = row - selection[0];
                int dc = col - selection[1];
                // A drag more than twice as long on one axis as on the other snaps to that axis;
                // otherwise it becomes a diagonal of the shorter length. From (2,2), a finger at
                // (5,3) gives (5,2), and a finger at (4,5) gives (4,4).
                if (Math.abs(dr) > 2 * Math.abs(dc)) {
                    dc = 0;
                } else if (Math.abs(dc) > 2 * Math.abs(dr)) {
                    dr = 0;
                } else {
                    int steps = Math.min(Math.abs(dr), Math.abs(dc));
                    dr = Integer.signum(dr) * steps;
                    dc = Integer.signum(dc) * steps;
                }
                selection[2] = selection[0] + dr;
                selection[3] = selection[1] + dc;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int[] line = selection;
                // The selection is cleared before the callback so the highlight is gone on the
                // next draw, and the return skips the onSelectionChanged call below.
                selection = null;
                invalidate();
                listener.onSelectionEnd(line[0], line[1], line[2], line[3], letters(line));
                return true;
        }
        listener.onSelectionChanged(letters(selection));
        invalidate();
        return true;
    }

    private String letters(int[] line) {
        int dr = Integer.signum(line[2] - line[0]);
        int dc = Integer.signum(line[3] - line[1]);
        // The length is the larger of the row and column spans plus one, so a single tap gives one
        // letter and (2,2) to (4,4) reads cells (2,2), (3,3) and (4,4).
        int count = Math.max(Math.abs(line[2] - line[0]), Math.abs(line[3] - line[1])) + 1;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(cells[line[0] + i * dr][line[1] + i * dc]);
        }
        return text.toString();
    }
}
