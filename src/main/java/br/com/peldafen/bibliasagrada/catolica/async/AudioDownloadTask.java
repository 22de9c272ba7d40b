package br.com.peldafen.bibliasagrada.catolica.async;

import android.app.Activity;
import android.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.sjava.advancedasynctask.a_2;
import net.sjava.advancedasynctask.k_2;
import net.sjava.advancedasynctask.m_2;

/**
 * Downloads one file as it is (remote-config JSON...) into dataDir/mp3/&lt;fileName&gt;.
 * The file is written under a temporary name and renamed when complete, so a reader never sees half of it;
 * on a failed download the previous copy stays.
 */
public class AudioDownloadTask extends a_2 {

    private final Activity context;
    private final String url;
    private final AlertDialog dialog;
    private final String fileName;

    public AudioDownloadTask(Activity context, String url, AlertDialog dialog, String fileName) {
        super(k_2.HIGH, m_2.HIGH);
        this.context = context;
        this.url = url;
        this.dialog = dialog;
        this.fileName = fileName;
    }

    @Override
    protected Object g(Object... params) {
        File folder = new File(context.getApplicationInfo().dataDir + "/mp3");
        folder.mkdirs();
        File partial = new File(folder, fileName + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            OutputStream out = null;
            try {
                out = new FileOutputStream(partial);
                byte[] data = new byte[2048];
                int read;
                while ((read = in.read(data)) != -1) {
                    out.write(data, 0, read);
                }
            } finally {
                if (out != null) {
                    out.close();
                }
                in.close();
            }
            partial.renameTo(new File(folder, fileName));
        } catch (Exception e) {
            // no connection or no such file: the previous copy (or the bundled asset) is used
        }
        partial.delete();
        return null;
    }

    @Override
    protected void v(Object result) {
        super.v(result);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
