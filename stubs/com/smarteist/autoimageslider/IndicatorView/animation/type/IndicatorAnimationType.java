// Stand-in for com.github.smarteist:autoimageslider (IndicatorAnimationType): not served here; only the members this
// app calls. The stand-in's indicator switches its dots without animation.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    WORM
}
