// Stand-in for Google's native-ad templates (nativetemplates module): not served here; only the members this app
// calls. A plain FrameLayout: no native ad ever loads into it.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
    }

    /**
     * Draws nothing, unlike the real template.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
