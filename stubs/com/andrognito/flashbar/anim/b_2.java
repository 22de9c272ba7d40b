// Stand-in for com.andrognito.flashbar (FlashAnim): not served here; only the members this app calls, under the shrunk
// names FlashBarMessages uses: c = with, a = animateBar, e = duration, b = alpha. The bar fades in over the duration.
package com.andrognito.flashbar.anim;

import android.app.Activity;

public class b_2 {

    public long duration = 500;

    public static b_2 c(Activity activity) {
        return new b_2();
    }

    public b_2 a() {
        return this;
    }

    public b_2 e(long duration) {
        this.duration = duration;
        return this;
    }

    public b_2 b() {
        return this;
    }
}
