/*
 * Reports whether the device has an active Wi-Fi or cellular connection. Both overloads run the
 * same check, one taking an Activity and one a Context. Below Android M it reads the NetworkInfo
 * of the active network; from M on it inspects the transports of the active Network. Any exception
 * ends in false rather than propagating.
 */
package br.com.lanlelin.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkUtils {

    /**
     * Callers passing an Activity get this overload rather than the Context one; both give the
     * same result.
     */
    public static boolean isNetworkAvailable(final Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isNetworkAvailable;
        try {
            if (connectivityManager != null) {
                // getActiveNetwork exists only from API 23, so older devices use the deprecated
                // NetworkInfo path.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    //noinspection deprecation
                    NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                    // No active network means offline. Otherwise the network must be connected and
                    // of Wi-Fi or mobile type, so an Ethernet link reads as unavailable.
                    if (netInfo == null) {
                        return false;
                    }
                    //noinspection deprecation
                    isNetworkAvailable = netInfo.isConnected() &&
                            (netInfo.getType() == ConnectivityManager.TYPE_WIFI || netInfo.getType() == ConnectivityManager.TYPE_MOBILE);
                    return isNetworkAvailable;
                }
                Network network = connectivityManager.getActiveNetwork();
                if (network == null) {
                    return false;
                }
                // From M on only the transport is tested: Wi-Fi or cellular yields true, and any
                // other transport yields false. A null capabilities result makes hasTransport
                // throw, and the catch turns that into false.
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                isNetworkAvailable = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);

            } else {
                // A missing connectivity service counts as no network.
                isNetworkAvailable = false;
            }
        } catch (Exception e) {
            isNetworkAvailable = false;
        }
        return isNetworkAvailable;
    }

    /**
     * Same steps as the Activity overload, for callers that hold only a Context.
     */
    public static boolean isNetworkAvailable(final Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isNetworkAvailable;
        try {
            if (connectivityManager != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    //noinspection deprecation
                    NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                    if (netInfo == null) {
                        return false;
                    }
                    //noinspection deprecation
                    isNetworkAvailable = netInfo.isConnected() &&
                            (netInfo.getType() == ConnectivityManager.TYPE_WIFI || netInfo.getType() == ConnectivityManager.TYPE_MOBILE);
                    return isNetworkAvailable;
                }
                Network network = connectivityManager.getActiveNetwork();
                if (network == null) {
                    return false;
                }
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                isNetworkAvailable = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);

            } else {
                isNetworkAvailable = false;
            }
        } catch (Exception e) {
            isNetworkAvailable = false;
        }
        return isNetworkAvailable;
    }
}
