// Stand-in for Google's native-ad templates (nativetemplates module): not served here; only the members this app calls.
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {

    private NativeTemplateStyle() {
    }

    public static class Builder {
        public Builder withCallToActionBackgroundColor(ColorDrawable background) {
            return this;
        }

        public Builder withCallToActionTypefaceColor(int color) {
            return this;
        }

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
