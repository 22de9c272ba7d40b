/*
 * Fetches an image over HTTP from the URL given at construction, decodes it to a Bitmap and shows
 * it in an ImageView. Method w clears the view's bitmap, g downloads through downloadBitmap, and v
 * sets the result on the view. If the result is null, v leaves the view unchanged, so a failed
 * download after w leaves it blank.
 */
package br.com.peldafen.bibliasagrada.catolica.async;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.sjava.advancedasynctask.a_2;
import net.sjava.advancedasynctask.k_2;
import net.sjava.advancedasynctask.m_2;

public class ImageDownloadTask2 extends a_2<String, Integer, Bitmap> {

    private ImageView imageView;
    private final String imageUrl;

    public ImageDownloadTask2(Activity context, ImageView imageView, String imageUrl) {
        super(k_2.HIGH, m_2.HIGH);
        this.imageView = imageView;
        this.imageUrl = imageUrl;
    }

    @Override
    protected void x(Integer... values) {
    }

    @Override
    protected void w() {
        this.imageView.setImageBitmap(null);
    }

    @Override
    protected Bitmap g(String... params) {
        Log.d("doInBackground", "starting download of image");
        // The varargs parameters are ignored, and the URL always comes from the constructor.
        String imageUrl = this.imageUrl;

        return downloadBitmap(imageUrl);
    }

    // Downloads and decodes the image; returns null on any download error.
    private Bitmap downloadBitmap(String imageUrl) {

        URL url;
        Bitmap result = null;

        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        Exception exception = null;

        try {
            url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            inputStream = connection.getInputStream();
            // The returned length is unused, because the body is read until end of stream instead.
            connection.getContentLength();
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] data = new byte[2048];
            int read = 0;

            // Each read copies at most 2048 bytes until read returns -1. A 5000-byte body might
            // arrive as 2048, 2048 and 904.
            while ((read = inputStream.read(data, 0, 2048)) != -1) {
                byteArrayOutputStream.write(data, 0, read);
            }

            byte[] imageBytes = byteArrayOutputStream.toByteArray();
            // decodeByteArray returns null for bytes it cannot decode, so result can be null even
            // when nothing was thrown.
            result = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        } catch (Exception exp) {
            exception = exp;
        } finally {
            // Both streams are closed on success and on failure. An IOException from either close
            // is swallowed and does not change the result.
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                // errors while closing are ignored
            }
        }

        // Any exception during connecting, reading or decoding is recorded above and turned into a
        // null result here.
        if (exception != null) {
            return null;
        }

        return result;
    }

    @Override
    protected void v(Bitmap image) {
        if (image != null) {
            this.imageView.setImageBitmap(image);
        }
    }
}
