// Stand-in for com.andrognito.flashbar (Flashbar): not served here; only the members this app calls, under the shrunk
// names FlashBarMessages uses: a_2 = Builder, d_2 = Gravity, h = show. The message shows as a coloured bar at the top
// or bottom of the activity's content for the set duration.
package com.andrognito.flashbar;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.andrognito.flashbar.anim.b_2;

public class c_2 {

    private final a_2 builder;

    private c_2(a_2 builder) {
        this.builder = builder;
    }

    public void h() {
        Activity activity = builder.activity;
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView bar = new TextView(activity);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        bar.setText(builder.message);
        bar.setTextSize(builder.textSize);
        bar.setTextColor(activity.getColor(builder.messageColorRes));
        bar.setBackgroundColor(builder.backgroundColor);
        content.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, builder.gravity == d_2.TOP ? Gravity.TOP : Gravity.BOTTOM));
        if (builder.enterAnimation != null) {
            bar.setAlpha(0f);
            bar.animate().alpha(1f).setDuration(builder.enterAnimation.duration);
        }
        bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(bar);
            }
        }, builder.duration);
    }

    public enum d_2 {
        TOP, BOTTOM
    }

    public static class a_2 {
        private final Activity activity;
        private d_2 gravity = d_2.BOTTOM;
        private long duration = 2000;
        private float textSize = 14f;
        private int backgroundColor;
        private int messageColorRes = android.R.color.white;
        private b_2 enterAnimation;
        private String message;

        public a_2(Activity activity) {
            this.activity = activity;
        }

        public a_2 G0(d_2 gravity) {
            this.gravity = gravity;
            return this;
        }

        public a_2 n(long duration) {
            this.duration = duration;
            return this;
        }

        public a_2 a1(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public a_2 a(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public a_2 m3(int messageColorRes) {
            this.messageColorRes = messageColorRes;
            return this;
        }

        public a_2 q(b_2 enterAnimation) {
            this.enterAnimation = enterAnimation;
            return this;
        }

        public a_2 V0(String message) {
            this.message = message;
            return this;
        }

        public c_2 g() {
            return new c_2(this);
        }
    }
}
