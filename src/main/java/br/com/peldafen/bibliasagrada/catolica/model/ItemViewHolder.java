/*
 * Wraps a list row's title TextView and icon ImageView and fills them in bind. bind derives one
 * color from the given color, tints the icon and colors the title with it, and can optionally
 * attach a count badge to the icon through the BadgeView library.
 */
package br.com.peldafen.bibliasagrada.catolica.model;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;

import com.allenliu.badgeview.BadgeView;

public class ItemViewHolder {
    private TextView titleView;
    private ImageView iconView;
    private boolean selected = false;
    private int badgeCount = 0;

    /**
     * Looks up both views once. itemView must contain item_title and item_img, otherwise
     * findViewById returns null and bind fails on the first view access.
     */
    public ItemViewHolder(View itemView) {
        this.titleView = itemView.findViewById(R.id.item_title);
        this.iconView = itemView.findViewById(R.id.item_img);
    }

    public void bind(Context context, int id, int iconId, String title, int color, boolean showBadge, int count) {
        // The same derived color tints the icon and colors the title, which keeps the two matched.
        int lowColor = br.com.lanlelin.utils.ColorUtils.adjustColor(color, .7f);
        iconView.setImageResource(iconId);
        Drawable drawable = iconView.getDrawable();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // BlendModeColorFilter is available from API 29 on.
            drawable.mutate().setColorFilter(new BlendModeColorFilter(lowColor, BlendMode.SRC_ATOP));
        } else {
            // Before API 29 the PorterDuff overload applies the same SRC_ATOP tint. In both
            // branches mutate() keeps the tint from reaching other drawables that share this
            // resource's state.
            drawable.mutate().setColorFilter(lowColor, PorterDuff.Mode.SRC_ATOP);
        }

        if( showBadge ) {
            // Any exception while building or attaching the badge is caught and dropped, so the
            // title is still set. The count is passed on only when the badge is non-null and the
            // count is positive.
            try {
                BadgeView badgeView = com.allenliu.badgeview.a_2.b(context).d(Color.RED).l(Color.WHITE).k(5, 5).a(iconView);
                if (badgeView != null && count > 0) badgeView.e(count);
            } catch(Exception exp) {
            }
        }

        this.titleView.setText(title);
        this.titleView.setTextColor(lowColor);
    }

    public int getBadgeCount() {
        return this.badgeCount;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setBadgeCount(int count) {
        this.badgeCount = count;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
