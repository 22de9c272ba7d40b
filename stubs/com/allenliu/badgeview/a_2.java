// Stand-in for com.allenliu.badgeview (BadgeFactory): not served here; only the members this app calls, under the
// shrunk names its caller uses: b = create, d = setBadgeBackground, l = setTextColor, k = setSpace, a = bind.
package com.allenliu.badgeview;

import android.content.Context;
import android.view.View;

public class a_2 {

    private final BadgeView badge;

    private a_2(Context context) {
        badge = new BadgeView(context);
    }

    public static a_2 b(Context context) {
        return new a_2(context);
    }

    public a_2 d(int color) {
        badge.setBadgeColor(color);
        return this;
    }

    public a_2 l(int color) {
        badge.setTextColor(color);
        return this;
    }

    public a_2 k(int x, int y) {
        badge.setSpace(x, y);
        return this;
    }

    public BadgeView a(View target) {
        badge.bind(target);
        return badge;
    }
}
