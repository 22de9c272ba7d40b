package br.com.peldafen.bibliasagrada.catolica.async;

import android.app.AlertDialog;

import br.com.peldafen.bibliasagrada.catolica.activity.DashboardActivity;
import br.com.peldafen.bibliasagrada.catolica.model.MenuItem2;

import java.io.File;

/**
 * Downloads and unpacks a dictionary, study or hymnal pack, then opens it as the dashboard does
 * for a pack already on the device.
 */
public class DictionaryDownloadTask extends TranslationDownloadTask {

    private final DashboardActivity activity;
    private final MenuItem2 item;

    public DictionaryDownloadTask(DashboardActivity activity, String url, AlertDialog dialog, String fileName, MenuItem2 item) {
        super(activity, url, dialog, fileName);
        this.activity = activity;
        this.item = item;
    }

    @Override
    protected void v(Object result) {
        super.v(result);
        if (success && new File(activity.getApplicationInfo().dataDir + "/mp3/" + item.getName() + ".mp3").exists()) {
            activity.openDictionary(item);
        }
    }
}
