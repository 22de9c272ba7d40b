/*
 * Installs a translation. It downloads an archive, named from the stored locale code and initials,
 * into the mp3 folder under the data directory, checks and extracts it there with zip4j, and
 * deletes it. On success it writes the translation preference values back to the store. Backup
 * values are read before the download, and if the install ends in an IOException, including one
 * raised because any error code was set, they replace the current keys when all four backup
 * strings are non-null. g resets errorCode and runs installTranslation; v clears the stored
 * processing flag, then either restarts MainActivity or shows a warning, plus a message for
 * errorCode 1 to 3.
 */
package br.com.peldafen.bibliasagrada.catolica.async;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.MainActivity;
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

public class TranslationInstallTask extends a_2 {

    private AlertDialog dialog;
    /**
     * 0 means no error; 1 is a copy failure, 2 a failure to open the archive and 3 a failed path
     * check or extraction. v maps these to messages and resets the code to 0.
     */
    private int errorCode = 0;
    private String fileName;
    private String url;
    /**
     * Set true only after extraction and cleanup finish with errorCode still 0.
     */
    public boolean success = false;

    private PreferenceStore prefs;
    private Context context;

    public TranslationInstallTask(Context context, String url, AlertDialog dialog, String fileName) {
        super(k_2.HIGH, m_2.HIGH);
        this.context = context;
        this.fileName = fileName;
        this.url = url;
        this.dialog = dialog;

    }

    /**
     * Sets the same fields as the Context overload; an Activity argument resolves to this one.
     */
    public TranslationInstallTask(Activity context, String url, AlertDialog dialog, String fileName) {
        super(k_2.HIGH, m_2.HIGH);
        this.context = context;
        this.fileName = fileName;
        this.url = url;
        this.dialog = dialog;

    }

    /**
     * Returns the mp3 folder path on success, or null after an IOException. Any nonzero errorCode
     * is turned into an IOException after cleanup, so every recorded error reaches the rollback in
     * the catch.
     */
    private String installTranslation(String fileUrl)
    {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        String destinationFolderPath = null;

        // Backups are read before anything changes. getBackupLocaleCode falls back to the current
        // locale code, while the other three default to null, and a null among them skips the
        // restore.
        String backupLocaleCode = getBackupLocaleCode();
        String backupInitials = getBackupInitials();
        String backupVerseFilePath = getBackupVerseFilePath();
        String backupDictionaryPath = getBackupDictionaryPath();

        success = false;

        try {
            URL url = new URL(fileUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            inputStream = connection.getInputStream();
            // The archive name comes from getImageFileName, not from the fileName field; e.g.
            // locale pt and initials ABC give pt_abc.jpg.
            String destinationFilePath = context.getApplicationInfo().dataDir + "/mp3/" + getImageFileName();
            File destinationFolder = new File(context.getApplicationInfo().dataDir + "/mp3");
            if(!destinationFolder.exists()) {
                destinationFolder.mkdir();
            }
            fileOutputStream = new FileOutputStream(destinationFilePath);
            byte[] data = new byte[2048];
            int read = 0;

            try {
                // Copies in 2048-byte chunks until read returns -1; a short read writes only its
                // count.
                while ((read = inputStream.read(data)) != -1) {
                    fileOutputStream.write(data, 0, read);
                }
                fileOutputStream.close();
                inputStream.close();
            } catch (Exception e) {
                // A failure while copying or closing is recorded rather than thrown, so the
                // archive is still opened and later turned into a failure.
                errorCode = 1;
            }

            File downloadedFile = new File(destinationFilePath);
            net.lingala.zip4j.core.ZipFile zipFile = null;
            try {
                zipFile = new net.lingala.zip4j.core.ZipFile(downloadedFile);
                // The fixed password is set only when zip4j reports the archive as encrypted.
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
                // Extraction happens only if every entry resolves inside the folder; otherwise
                // code 3 is set.
                if (entriesStayInside(downloadedFile, destinationFolderPath)) {
                    zipFile.extractAll(destinationFolderPath);
                } else {
                    errorCode = 3;
                }
            } catch (net.lingala.zip4j.exception.ZipException e) {
                errorCode = 3;
            }

            // The archive is deleted before the error check, so it is gone on failure too.
            if(downloadedFile.exists() && downloadedFile.isFile())
            {
                downloadedFile.delete();
            }

            // Any code from 1 to 3 fails the install here, and the catch below restores the
            // backups.
            if (errorCode != 0) {
                throw new IOException("Translation install failed");
            }

            success = true;

            // Each put writes back what the matching getter reads from the same key. Existing
            // values stay, and a missing locale code or OT/NT flag is written with its default, pt
            // or false.
            getPrefs().putString("TRANSLATION_LOCALE_CODE", getLocaleCode());
            getPrefs().putString("TRANSLATION_INITIALS", getInitials());
            getPrefs().putString("TRANSLATION_DB_VERSE_FILE_PATH", getVerseFilePath());
            getPrefs().putString("TRANSLATION_DB_DICTIONARY_PATH", getDictionaryPath());
            getPrefs().putBoolean("TRANSLATION_ONLY_OT", isOnlyOT());
            getPrefs().putBoolean("TRANSLATION_ONLY_NT", isOnlyNT());

            setProcessingDownload(false);

        } catch (IOException e)
        {
            destinationFolderPath = null;
            success = false;
            setProcessingDownload(false);
            // The restore needs all four backup strings; the OT/NT backups default to false when
            // absent.
            if ((backupLocaleCode != null) && (backupInitials != null) && (backupVerseFilePath != null) && (backupDictionaryPath != null)) {
                getPrefs().putString("TRANSLATION_LOCALE_CODE", backupLocaleCode);
                getPrefs().putString("TRANSLATION_INITIALS", backupInitials);
                getPrefs().putString("TRANSLATION_DB_VERSE_FILE_PATH", backupVerseFilePath);
                getPrefs().putString("TRANSLATION_DB_DICTIONARY_PATH", backupDictionaryPath);
                getPrefs().putBoolean("TRANSLATION_ONLY_OT", isBackupOnlyOT());
                getPrefs().putBoolean("TRANSLATION_ONLY_NT", isBackupOnlyNT());
            }
        }

        return destinationFolderPath;

    }

    /**
     * Resolves each entry against folderPath and requires its canonical path to equal the folder
     * or start with the folder plus a separator. Example: folder /d/mp3 with entry x/../../b
     * resolves to /d/b and is rejected. Read errors return false, and the archive is closed in the
     * finally block.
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

    public String getBackupDictionaryPath() {
        return getPrefs().getString("BACKUP_TRANSLATION_DB_DICTIONARY_PATH", null);
    }

    public String getBackupVerseFilePath() {
        return getPrefs().getString("BACKUP_TRANSLATION_DB_VERSE_FILE_PATH", null);
    }

    public String getBackupLocaleCode() {
        // Falls back to the current locale code instead of null.
        return getPrefs().getString("BACKUP_TRANSLATION_LOCALE_CODE", getLocaleCode());
    }

    public String getBackupInitials() {
        return getPrefs().getString("BACKUP_TRANSLATION_INITIALS", null);
    }

    public String getDictionaryPath() {
        return getPrefs().getString("TRANSLATION_DB_DICTIONARY_PATH", null);
    }

    public String getVerseFilePath() {
        return getPrefs().getString("TRANSLATION_DB_VERSE_FILE_PATH", null);
    }

    /**
     * Builds a lowercase locale_initials.jpg name and drops the locale part and underscore when
     * the code is null. Initials must be stored, since toLowerCase is called on them directly.
     */
    public String getImageFileName() {
        String code = getLocaleCode();
        StringBuilder imageFileNameStr = new StringBuilder();
        if(code != null) {
            imageFileNameStr.append(code.toLowerCase());
            imageFileNameStr.append("_");
        }
        imageFileNameStr.append(getInitials().toLowerCase());
        imageFileNameStr.append(".jpg");

        return imageFileNameStr.toString();

    }

    public String getLocaleCode() {
        return getPrefs().getString("TRANSLATION_LOCALE_CODE", "pt");
    }

    public String getInitials() {
        return getPrefs().getString("TRANSLATION_INITIALS", null);
    }

    public boolean isBackupOnlyNT() {
        return getPrefs().getBoolean("BACKUP_TRANSLATION_ONLY_NT", false);
    }

    public boolean isBackupOnlyOT() {
        return getPrefs().getBoolean("BACKUP_TRANSLATION_ONLY_OT", false);
    }

    public boolean isOnlyNT() {
        return getPrefs().getBoolean("TRANSLATION_ONLY_NT", false);
    }

    public boolean isOnlyOT() {
        return getPrefs().getBoolean("TRANSLATION_ONLY_OT", false);
    }

    public boolean isProcessingDownload() {
        return getPrefs().getBoolean("TRANSLATION_IS_PROCESSING_DOWNLOAD", false);
    }

    public void setBackupLocaleCode(String localeCode) {
        getPrefs().putString("BACKUP_TRANSLATION_LOCALE_CODE", localeCode);
    }

    /**
     * Persists the flag in the preference store; it is cleared on both outcomes of
     * installTranslation and again in v.
     */
    public void setProcessingDownload(boolean processingDownload) {
        getPrefs().putBoolean("TRANSLATION_IS_PROCESSING_DOWNLOAD", processingDownload);
    }

    @Override
    protected void w() {
        super.w();
        success = false;
    }

    @Override
    protected Object g(Object... params) {
        // Cleared before each run; the folder path returned by installTranslation is discarded.
        errorCode = 0;
        installTranslation(this.url);
        return null;
    }

    @Override
    protected void v(Object result) {
        super.v(result);

        setProcessingDownload(false);

        if(this.success) {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception ex) {
            }

            setProcessingDownload(false);
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        else {

            try {
                // The warning is shown before the dialog is dismissed; if showing it throws, the
                // inner handler still tries to dismiss the dialog.
                success = false;
                DialogHelper.showMessageDialog(context, context.getString(R.string.warning), context.getString(R.string.translation_not_available));

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            } catch(Exception ex) {
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception ex2) {
                }
            }
        }


        // After a failure with a code, a second dialog appears alongside the warning; a code
        // outside 1 to 3 would leave message null.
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
