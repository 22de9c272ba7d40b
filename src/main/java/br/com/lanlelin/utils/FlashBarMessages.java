/*
 * Passes a message string from an Activity through one com.andrognito.flashbar builder chain per
 * call. The four builder methods repeat that chain. They differ only in the d_2 constant given to
 * G0 (BOTTOM or TOP) and the number given to n (4000, 3000, 1200 or 1500). getThemeColor is
 * separate and reads THEME_COLOR through PreferenceStore.
 */
package br.com.lanlelin.utils;

import android.app.Activity;
import android.graphics.Color;

public class FlashBarMessages {
    /**
     * A new PreferenceStore is built on every read; nothing is cached in this class.
     */
    private static PreferenceStore preferences(final Activity activity) {
        return new PreferenceStore(activity);
    }
    /**
     * Passes 0 as the second argument alongside the key, and returns whatever getInt yields.
     */
    public static int getThemeColor(final Activity activity) {
        return preferences(activity).getInt("THEME_COLOR", 0);
    }
    /**
     * showMessage, showInfo and showWarning add nothing of their own. They route to
     * showBottomMessage, showShortBottomMessage and showTopMessage. showShortTopMessage has no
     * such alias.
     */
    public static void showMessage(Activity activity, String msg) {
        showBottomMessage(activity, msg);
    }
    public static void showInfo(Activity activity, String msg) {
        showShortBottomMessage(activity, msg);
    }
    public static void showWarning(Activity activity, String msg) {
        showTopMessage(activity, msg);
    }
    public static void showBottomMessage(Activity activity, String msg) {
        // Any exception from building or the final calls is caught and dropped, so a caller cannot
        // tell whether the chain completed.
        try{
            new com.andrognito.flashbar.c_2.a_2(activity)
                    .G0(com.andrognito.flashbar.c_2.d_2.BOTTOM)
                    .n(4000)
                    .a1(17.0f)
                    .a(Color.rgb(96, 96, 96))
                    .m3(android.R.color.white)
                    .q(com.andrognito.flashbar.anim.b_2.c(activity).a().e(1000).b())
                    .V0(msg)
                    .g()
                    .h();
        } catch (Exception e){
            //Do Nothing
        }
    }

    /**
     * Same chain as showBottomMessage except TOP and 3000.
     */
    public static void showTopMessage(Activity activity, String msg) {
        try{
            new com.andrognito.flashbar.c_2.a_2(activity)
                    .G0(com.andrognito.flashbar.c_2.d_2.TOP)
                    .n(3000)
                    .a1(17.0f)
                    .a(Color.rgb(96, 96, 96))
                    .m3(android.R.color.white)
                    .q(com.andrognito.flashbar.anim.b_2.c(activity).a().e(1000).b())
                    .V0(msg)
                    .g()
                    .h();
        } catch (Exception e){
            //Do Nothing
        }
    }
    /**
     * Same chain as showBottomMessage except 1200 for n.
     */
    public static void showShortBottomMessage(Activity activity, String msg) {
        try{
            new com.andrognito.flashbar.c_2.a_2(activity)
                    .G0(com.andrognito.flashbar.c_2.d_2.BOTTOM)
                    .n(1200)
                    .a1(17.0f)
                    .a(Color.rgb(96, 96, 96))
                    .m3(android.R.color.white)
                    .q(com.andrognito.flashbar.anim.b_2.c(activity).a().e(1000).b())
                    .V0(msg)
                    .g()
                    .h();
        } catch (Exception e){
            //Do Nothing
        }
    }

    /**
     * Same chain as showShortBottomMessage except TOP and 1500.
     */
    public static void showShortTopMessage(Activity activity, String msg) {
        try{
            new com.andrognito.flashbar.c_2.a_2(activity)
                    .G0(com.andrognito.flashbar.c_2.d_2.TOP)
                    .n(1500)
                    .a1(17.0f)
                    .a(Color.rgb(96, 96, 96))
                    .m3(android.R.color.white)
                    .q(com.andrognito.flashbar.anim.b_2.c(activity).a().e(1000).b())
                    .V0(msg)
                    .g()
                    .h();
        } catch (Exception e){
            //Do Nothing
        }
    }    
}
