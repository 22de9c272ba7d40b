package br.com.lanlelin.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

public class ClipboardUtils {

    /** Puts the text on the clipboard and tells the user so with the message. */
    public static void copy(Context context, String text, String message) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(message, text));
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void copyText(Context context, String text, String message) {
        copy(context, text, message);
    }
}
