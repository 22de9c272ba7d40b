package br.com.peldafen.bibliasagrada.catolica.async;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class ImageRequestManager {

    public static final String TAG = "k";
    private static ImageRequestManager instance;

    private ImageLoader imageLoader;
    private RequestQueue requestQueue;

    /**
     * Gets the instance of the request manager.
     *
     * @return the request manager.
     */
    public synchronized static ImageRequestManager getInstance(Activity context) {

        if (instance == null) {
            instance = new ImageRequestManager();
        }

        return instance;
    }

    /**
     * Adds a new request using the default TAG
     *
     * @param request
     * @param <T>
     */
    public <T> void addRequest(Activity context, Request<T> request) {
        request.setTag(TAG);
        getRequestQueue(context).add(request); // use the default tag name
    }

    /**
     * Adds a new request using a tag. If the tag is empty then TAG will be used instead.
     *
     * @param request
     * @param tag
     * @param <T>
     */
    public <T> void addRequestWithTag(Activity context, Request<T> request, String tag) {
        String theTag = TextUtils.isEmpty(tag) ? TAG : tag;
        request.setTag(theTag);
        getRequestQueue(context).add(request); // use the given tag name
    }

    /**
     * Cancels all requests queued with a matching tag
     * @param tag
     */
    public void cancelAll(Object tag) {
        if(requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public ImageLoader getImageLoader(Activity context) {

        getRequestQueue(context); // forces the request queue to initialize prior to accessing the image loader.

        if (imageLoader == null) {
            imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());
        }

        return imageLoader;
    }

    public RequestQueue getRequestQueue(Activity context) {

        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(context);
        }
        return this.requestQueue;
    }
}
