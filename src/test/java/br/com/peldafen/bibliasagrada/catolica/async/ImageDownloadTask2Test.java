package br.com.peldafen.bibliasagrada.catolica.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import net.sjava.advancedasynctask.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

/** An async task started the app's way (c_2.b): its background result reaches its callback on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class ImageDownloadTask2Test {

    @Test
    public void downloadedImageReachesTheImageView() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ImageView view = new ImageView(activity);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";

            c_2.b(new ImageDownloadTask2(activity, view, url), "");

            long deadline = System.currentTimeMillis() + 10000;
            while (((BitmapDrawable) view.getDrawable()).getBitmap() == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            assertNotNull(shown);
            assertEquals(7, shown.getWidth());
        } finally {
            server.stop(0);
        }
    }
}
