package br.com.peldafen.bibliasagrada.catolica.async;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Loads the image of a campaign or redirect dialog into its ImageView; the view shows the theme colour
 * while loading and is hidden when the image cannot be loaded or the dialog was closed meanwhile.
 */
public class ImageDownloadTask extends ImageDownloadTask2 {

    private final ImageView imageView;
    private final AlertDialog dialog;
    private final int color;

    public ImageDownloadTask(Activity context, ImageView imageView, AlertDialog dialog, String imageUrl, int color) {
        super(context, imageView, imageUrl);
        this.imageView = imageView;
        this.dialog = dialog;
        this.color = color;
    }

    @Override
    protected void w() {
        super.w();
        imageView.setBackgroundColor(color);
    }

    @Override
    protected void v(Bitmap image) {
        imageView.setBackgroundColor(0);
        if (image == null || !dialog.isShowing()) {
            imageView.setVisibility(View.GONE);
        } else {
            super.v(image);
        }
    }
}
