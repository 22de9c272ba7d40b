package br.com.peldafen.bibliasagrada.catolica.async;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Downloads a database pack (&lt;server&gt;/bd/&lt;file&gt;.jpg, a zip) into dataDir/mp3 and unpacks it there,
 * as TranslationDownloadTask does; used by BaseActivity.downloadDatabase (daily bread packs...).
 */
public class TranslationAudioDownloadTask extends TranslationDownloadTask {

    public TranslationAudioDownloadTask(Activity context, String url, AlertDialog dialog, String fileName) {
        super(context, url, dialog, fileName);
    }
}
