// Stand-in for com.github.smarteist:autoimageslider (SliderAnimations): not served here; only the members this app
// calls. SIMPLETRANSFORMATION is the plain sliding of pages.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
