// Stand-in for com.allenliu.badgeview (BadgeView): not served here; only the members this app calls.
// A round count label pinned to the top-right corner of the view it is bound to; e = setBadgeCount.
package com.allenliu.badgeview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

    private final GradientDrawable background = new GradientDrawable();
    private int spaceX, spaceY;

    BadgeView(Context context) {
        super(context);
        background.setShape(GradientDrawable.OVAL);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setTextSize(10);
        setVisibility(GONE);
    }

    void setBadgeColor(int color) {
        background.setColor(color);
    }

    void setSpace(int x, int y) {
        spaceX = x;
        spaceY = y;
    }

    // Puts the target and the badge together in a FrameLayout that takes the target's place in its parent.
    void bind(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (20 * density);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        badgeParams.setMargins(0, (int) (spaceY * density), (int) (spaceX * density), 0);
        frame.addView(this, badgeParams);
        parent.addView(frame, index, params);
    }

    public void e(int count) {
        setText(String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
