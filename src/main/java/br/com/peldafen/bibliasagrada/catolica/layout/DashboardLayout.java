/*
 * Arranges every non-GONE child in a grid of equal-size cells. onMeasure finds the largest child
 * size, stores it in maxChildWidth and maxChildHeight, and then remeasures every visible child to
 * exactly that size. onLayout depends on those two fields, so it needs onMeasure to have run
 * first. It tries growing column counts and keeps the one where the horizontal and vertical gaps
 * come out closest.
 */
package br.com.peldafen.bibliasagrada.catolica.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Grid style layout that places all visible children in equal-size cells.
 * The column count is chosen so that the horizontal and vertical spacing between cells are as
 * close as possible; grids that would leave empty cells are penalized.
 */

public class DashboardLayout extends ViewGroup {

    private static final int DEFAULT_SPACING = 10;

    /**
     * Largest measured child size. onMeasure resets these to 0 on each pass so that stale maxima
     * never carry over.
     */
    private int maxChildWidth = 0;
    private int maxChildHeight = 0;

    public DashboardLayout(Context context) {
        super(context, null);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final ViewGroup vg = this;
        final int hs, vs;
        final int w = r - l;
        final int h = b - t;
        final int count = vg.getChildCount();
        int visibleCount = 0;
        for (int i = 0; i < count; i++) {
            if (vg.getChildAt(i).getVisibility() != GONE) {
                visibleCount++;
            }
        }
        // With no visible children the grid math would divide by zero rows, so nothing is laid
        // out.
        if (visibleCount == 0) return;
        int lastSlack = Integer.MAX_VALUE;
        int nc = 1;
        int nr;
        int hpad;
        int vpad;
        // Add columns while the difference between horizontal and vertical spacing keeps shrinking
        while (true) {
            // Rows are the ceiling of visibleCount/nc, so a partly filled last row still counts.
            nr = (visibleCount - 1) / nc + 1;
            hpad = (w - maxChildWidth * nc) / (nc + 1);
            vpad = (h - maxChildHeight * nr) / (nr + 1);
            int slack = Math.abs(vpad - hpad);
            // A grid with empty cells gets its slack multiplied by 10, so such a grid wins only
            // when it is clearly better.
            if (nr * nc != visibleCount) {
                slack *= 10;
            }
            if (slack >= lastSlack) {
                // The previous column count was better: go back to it
                nc--;
                nr = (visibleCount - 1) / nc + 1;
                hpad = (w - maxChildWidth * nc) / (nc + 1);
                vpad = (h - maxChildHeight * nr) / (nr + 1);
                break;
            }
            // Once every child fits in one row, more columns cannot reduce the rows, so the search
            // stops.
            if (nr == 1) break;
            nc++;
            lastSlack = slack;
        }
        {
            // Gaps turn negative when the children are wider or taller than the area; they are
            // clamped to 0 so cells shrink instead of overlapping.
            hs = Math.max(0, hpad);
            vs = Math.max(0, vpad);
            // In the example, bWidth=(400-3*66)/2=101 and bHeight=(600-4*75)/3=100. Child 3 lands
            // in row 1, column 1, at x=2*66+101=233 and y=2*75+100=250.
            int bWidth = (w - (nc + 1) * hs) / nc;
            int bHeight = (h - (nr + 1) * vs) / nr;
            for (int i = 0, c = 0; i < count; i++) {
                final View view = vg.getChildAt(i);
                if (view.getVisibility() != GONE) {
                    int nrow = c / nc;
                    int ncol = c % nc;
                    int x = (ncol + 1) * hs + bWidth * ncol;
                    int y = (nrow + 1) * vs + bHeight * nrow;
                    // When a gap has been clamped to zero, the last column and the last row end at
                    // r and b instead of at the computed cell edge.
                    view.layout(x, y, hs == 0 && ncol == nc - 1 ? r : x + bWidth, vs == 0 && nrow == nr - 1 ? b : y + bHeight);
                    c++;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final ViewGroup vg = this;
        maxChildWidth = 0;
        maxChildHeight = 0;
        {
            // The first pass lets each visible child take up to the available size, only to find
            // the largest width and height.
            int wc = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
            int hc = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
            final int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                final View view = vg.getChildAt(i);
                if (view.getVisibility() != GONE) {
                    view.measure(wc, hc);
                    maxChildWidth = Math.max(maxChildWidth, view.getMeasuredWidth());
                    maxChildHeight = Math.max(maxChildHeight, view.getMeasuredHeight());
                }
            }
        }
        {
            // The second pass forces every visible child to exactly the largest size, so all cells
            // match.
            int wmeas = MeasureSpec.makeMeasureSpec(maxChildWidth, MeasureSpec.EXACTLY);
            int hmeas = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
            final int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                final View view = vg.getChildAt(i);
                if (view.getVisibility() != GONE) {
                    view.measure(wmeas, hmeas);
                }
            }
        }
        // resolveSize fits the one-cell size to the parent's spec: the spec size for EXACTLY, the
        // smaller of the two for AT_MOST.
        setMeasuredDimension(resolveSize(maxChildWidth, widthMeasureSpec), resolveSize(maxChildHeight, heightMeasureSpec));
    }

    public DashboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }


    public DashboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
