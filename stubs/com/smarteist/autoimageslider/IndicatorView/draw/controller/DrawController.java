// Stand-in for com.github.smarteist:autoimageslider (DrawController): not served here; only the members this app calls.
package com.smarteist.autoimageslider.IndicatorView.draw.controller;

public class DrawController {

    public interface ClickListener {
        void onIndicatorClicked(int position);
    }
}
