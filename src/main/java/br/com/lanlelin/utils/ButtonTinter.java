package br.com.lanlelin.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

public class ButtonTinter {

    /** Tints the view's background with the colour. */
    public static void tint(View view, int color) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
    }

    /** Tints the view's background with the colour resource; -1 takes the tint away (the default look). */
    public static void tint(Context context, View view, int colorRes) {
        ViewCompat.setBackgroundTintList(view, colorRes == -1 ? null : ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
    }

    public static void tintBackground(Context context, View view, int colorRes) {
        tint(context, view, colorRes);
    }
}
