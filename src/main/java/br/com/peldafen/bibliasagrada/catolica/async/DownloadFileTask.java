package br.com.peldafen.bibliasagrada.catolica.async;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Downloads a content pack (a zip named *.jpg) into dataDir/mp3 and unpacks it there,
 * as TranslationDownloadTask does; the launcher uses it for the self-help pack.
 */
public class DownloadFileTask extends TranslationDownloadTask {

    public DownloadFileTask(Activity context, String url, AlertDialog dialog, String fileName) {
        super(context, url, dialog, fileName);
    }
}
