/*
 * Downloads an archive from a URL into the mp3 folder under the app's data directory, checks that
 * every entry would land inside that folder, extracts it there with zip4j and then deletes the
 * archive. g resets errorCode and calls downloadTranslation, which records the outcome in the
 * success flag and in errorCode: 1 for a copy failure, 2 for opening the archive, 3 for the path
 * check or extraction. v then dismisses the dialog and shows a warning when success is false. It
 * also shows a message chosen by errorCode, then resets the code to 0, so it relies on the fields
 * that g leaves behind.
 */
package br.com.peldafen.bibliasagrada.catolica.async;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.util.DialogHelper;
import br.com.lanlelin.utils.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.sjava.advancedasynctask.a_2;
import net.sjava.advancedasynctask.k_2;
import net.sjava.advancedasynctask.m_2;

public class TranslationDownloadTask extends a_2 {

    private AlertDialog dialog;
    /**
     * 0 means no error; downloadTranslation sets 1, 2 or 3, and v turns the code into a message
     * and then resets it to 0.
     */
    private int errorCode = 0;
    private String fileName;
    private String url;
    /**
     * Cleared by w and at the start of downloadTranslation; it is set true once the steps finish
     * without an IOException.
     */
    public boolean success = false;

    private PreferenceStore prefs;
    private Context context;

    public TranslationDownloadTask(Context context, String url, AlertDialog dialog, String fileName) {
        super(k_2.HIGH, m_2.HIGH);
        this.context = context;
        this.fileName = fileName;
        this.url = url;
        this.dialog = dialog;

    }

    /**
     * Sets the same fields as the Context overload; an Activity argument resolves to this one.
     */
    public TranslationDownloadTask(Activity context, String url, AlertDialog dialog, String fileName) {
        super(k_2.HIGH, m_2.HIGH);
        this.context = context;
        this.fileName = fileName;
        this.url = url;
        this.dialog = dialog;

    }

    /**
     * Returns the mp3 folder path, or null when an IOException escapes, for example from opening
     * the connection or creating the output file. Errors recorded in errorCode don't leave the
     * method, so the later steps still run.
     */
    private String downloadTranslation(String fileUrl)
    {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        String destinationFolderPath = null;
        success = false;

        try {
            URL url = new URL(fileUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            inputStream = connection.getInputStream();
            String destinationFilePath = context.getApplicationInfo().dataDir + "/mp3/" + fileName;
            File destinationFolder = new File(context.getApplicationInfo().dataDir + "/mp3");
            // mkdir creates only the last path element, so dataDir must already exist.
            if(!destinationFolder.exists()) {
                destinationFolder.mkdir();
            }
            fileOutputStream = new FileOutputStream(destinationFilePath);
            // Copies in 2048-byte chunks until read returns -1, and a short read writes only its
            // count; e.g. 5000 bytes go as 2048, 2048 and 904.
            byte[] data = new byte[2048];
            int read = 0;

            try {
                while ((read = inputStream.read(data)) != -1) {
                    fileOutputStream.write(data, 0, read);
                }
                fileOutputStream.close();
                inputStream.close();
            } catch (Exception e) {
                // A failure while copying or closing is recorded as code 1 rather than thrown, so
                // the archive steps below still run on whatever was written.
                errorCode = 1;
            }

            File downloadedFile = new File(destinationFilePath);
            net.lingala.zip4j.core.ZipFile zipFile = null;
            try {
                zipFile = new net.lingala.zip4j.core.ZipFile(downloadedFile);
                // The fixed password is applied only when zip4j reports the archive as encrypted;
                // plain archives extract without one.
                if (zipFile.isEncrypted()) {
                    byte[] password = {'Z', 'I', 'P', '_', 'P', 'A', 'S', 'S', 'W', 'O', 'R', 'D'};
                    String passwordStr = new String(password, "UTF-8");
                    zipFile.setPassword(passwordStr);
                }
            } catch (net.lingala.zip4j.exception.ZipException e) {
                errorCode = 2;
            }

            destinationFolderPath = context.getApplicationInfo().dataDir + "/mp3";
            try {
                // extractAll runs only after every entry name has resolved inside the folder;
                // otherwise code 3 is set and nothing is extracted.
                if (entriesStayInside(downloadedFile, destinationFolderPath)) {
                    zipFile.extractAll(destinationFolderPath);
                } else {
                    errorCode = 3;
                }
            } catch (net.lingala.zip4j.exception.ZipException e) {
                errorCode = 3;
            }

            // The archive is removed whether or not extraction worked.
            if(downloadedFile.exists() && downloadedFile.isFile())
            {
                downloadedFile.delete();
            }

            // Reached whenever no IOException escaped, so success can be true while errorCode is
            // nonzero; v handles the two separately.
            success = true;

        } catch (IOException e)
        {
            destinationFolderPath = null;
            success = false;
        }

        return destinationFolderPath;

    }

    /**
     * Resolves each entry name against folderPath and compares canonical paths. An entry passes if
     * it equals the folder or starts with the folder path plus a separator. Example: with folder
     * /d/mp3, entry ../a.db gives /d/a.db and fails, while sub/a.db gives /d/mp3/sub/a.db and
     * passes. The separator suffix rejects a sibling such as /d/mp3x. An archive that can't be
     * read also returns false.
     */
    private static boolean entriesStayInside(File archive, String folderPath) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(archive);
            String basePath = new File(folderPath).getCanonicalPath();
            String basePrefix = basePath + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String target = new File(folderPath, entries.nextElement().getName()).getCanonicalPath();
                if (!target.equals(basePath) && !target.startsWith(basePrefix)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Closes the archive on every path, including the early false return; errors on close
            // are ignored.
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Built lazily from the stored context on first use.
     */
    private PreferenceStore getPrefs() {
        if (prefs == null) {
            prefs = new PreferenceStore(context);
        }
        return prefs;
    }

    public String getLocaleCode() {
        // Defaults to pt when no locale code is stored.
        return getPrefs().getString("TRANSLATION_LOCALE_CODE", "pt");
    }

    public boolean isProcessingDownload() {
        return getPrefs().getBoolean("TRANSLATION_IS_PROCESSING_DOWNLOAD", false);
    }

    @Override
    protected void w() {
        super.w();
        success = false;
    }

    @Override
    protected Object g(Object... params) {
        // Cleared before each run so a code from an earlier run isn't shown again; the folder path
        // returned by downloadTranslation is discarded.
        errorCode = 0;
        downloadTranslation(this.url);
        return null;
    }

    @Override
    protected void v(Object result) {
        super.v(result);

        if(this.success) {
            try {
                if(dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception ex) {
            }
        }
        else {

            try {
                if(dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                DialogHelper.showYesNoDialog(context,context.getString(R.string.warning),context.getString(R.string.translation_not_available));
            } catch(Exception ex) {}
        }

        // A nonzero code shows this second dialog even after success; a code outside 1 to 3 would
        // leave message null.
        if (errorCode > 0) {
            String message = null;
            if (errorCode == 1) {
                message = context.getString(R.string.exception_no_disk_space_available);
            }
            if (errorCode == 2) {
                message = context.getString(R.string.exception_wrong_password);
            }
            if (errorCode == 3) {
                message = context.getString(R.string.exception_unzip_file);
            }

            try {
                DialogHelper.showYesNoDialog(context, context.getString(R.string.attention), message);
            } catch(Exception ex) {}

            errorCode = 0;
        }
    }


}
