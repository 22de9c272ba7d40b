/*
 * Restores a backup archive that the activity receives through a VIEW intent, and builds such
 * archives for export. On each resume, the restore copies a ".bkp" file into the app's "mp3" data
 * folder and opens it as a zip, setting the fixed password if the archive is encrypted. It rejects
 * entries that would land outside that folder, deletes the current auxiliar.mp3 and
 * planos_estudos.mp3, extracts the archive and reports the result in a dialog. The static
 * createEncryptedArchive writes whichever of those two files exist into an AES-256 zip in the
 * cache directory, using the same password. Both sides must agree on the folder, the file names
 * and the password.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.util.DialogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

public class BackupManagerActivity extends BaseAppCompatActivity {

	public static final int BACKUP_LIMIT = 500;

	// ------------------------------------------------------
	// Métodos internos:
	// ------------------------------------------------------
	private void restoreBackupFromIntent() {

		// Only VIEW intents carry a backup. Returning here, or at any early return before the
		// copy, also skips hiding the progress text at the end.
		Intent intent = getIntent();
		if(! Intent.ACTION_VIEW.equals(intent.getAction()))
			return;
		
		Uri uri = intent.getData();
		String backupFile = null;
		
		try {
			String filename = null;
			String scheme = uri.getScheme();
			
			if(scheme.equals("file")) {
				List<String> list = uri.getPathSegments();
				if(list.size() > 0)
					filename = list.get(list.size()-1);
			}
			else if(scheme.equals("content")) {
				String[] proj = { "_display_name" };
				Cursor mc = getContentResolver().query(uri, proj, null, null, null);
				mc.moveToFirst();
				
				int columnIndex = mc.getColumnIndex(proj[0]);
				if(columnIndex >= 0)
					filename = mc.getString(columnIndex);
			}

			if(filename == null)
				return;

			// The split is at the last dot, so "meu.dados.bkp" gives the name "meu.dados" and the
			// extension ".bkp". The check is case-sensitive, so ".BKP" is rejected.
			int idx = filename.lastIndexOf(".");
			if(idx == -1)
				return;

			String name = filename.substring(0, idx);
			String extension = filename.substring(idx);

			if(! extension.equals(".bkp"))
				return;

			backupFile = getApplicationInfo().dataDir + "/mp3/" + name + extension;
			
			FileOutputStream fos = null;
			InputStream is = null;

			try {
	            is = getContentResolver().openInputStream(uri);	            
	            fos = new FileOutputStream(backupFile);

	            byte[] buffer = new byte[4096];
	            int count;
	            
	            // The loop copies in 4096-byte chunks until read returns -1 at end of stream.
	            while((count = is.read(buffer)) > 0) {
	                fos.write(buffer, 0, count);
	            }

	            // The streams are closed and nulled before ZipFile opens the copy. This puts every
	            // byte on disk first and stops the finally block from closing them a second time.
	            fos.close();
	            fos = null;
	            is.close();
	            is = null;
	            
	            File compressFile = new File(backupFile);
	        	ZipFile zipFile = new ZipFile(compressFile);
	        	
	        	// The password is set only for encrypted archives and must match the one used in
	        	// createEncryptedArchive.
	        	if(zipFile.isEncrypted()) {
	        		byte[] password = new byte[]{ 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R' };
	        		zipFile.setPassword(new String(password,"UTF-8"));
	        	}

	        	String readingPlansFolder = getApplicationInfo().dataDir + "/mp3";
	        	// The trailing separator stops a sibling folder such as "mp3x" from passing the
	        	// prefix test. An entry like "../x" resolves outside the folder and throws before
	        	// anything is extracted or deleted.
	        	String baseCanonical = new File(readingPlansFolder).getCanonicalPath() + File.separator;
	        	for(Object header : zipFile.getFileHeaders()) {
	        		String entryPath = new File(readingPlansFolder, ((FileHeader) header).getFileName()).getCanonicalPath();
	        		if(! entryPath.startsWith(baseCanonical))
	        			throw new ZipException("invalid entry");
	        	}
	        	String auxiliar = readingPlansFolder + "/auxiliar.mp3";
	        	File auxiliarPlaylist = new File(auxiliar);

	        	// The existing file is removed so the archive's copy replaces it. If deletion
	        	// fails, a warning is shown but the restore goes on. A file missing from the
	        	// archive stays deleted after extraction.
	        	if(auxiliarPlaylist.exists()) {
	        		if(! auxiliarPlaylist.delete()) {
		    			String message = getString(R.string.backup_restoring_error).replace("@", getString(R.string.app_name));
		    			DialogHelper.showInfoDialog(BackupManagerActivity.this, getString(R.string.warning), message);
	        		}
	        	}

	        	String planos_estudos = readingPlansFolder + "/planos_estudos.mp3";
	        	File planosEstudosPlaylist = new File(planos_estudos);

	        	if(planosEstudosPlaylist.exists()) {
	        		if(! planosEstudosPlaylist.delete()) {
		    			String message = getString(R.string.backup_restoring_error).replace("@", getString(R.string.app_name));
		    			DialogHelper.showInfoDialog(BackupManagerActivity.this, getString(R.string.warning), message);
	        		}
	        	}


	        	zipFile.extractAll(readingPlansFolder);

	        	// limpa os arquivos temporários.
	        	if(compressFile.exists() && compressFile.isFile())
	        		compressFile.delete();

	        	DialogHelper.showInfoDialog(BackupManagerActivity.this, getString(R.string.backup), getString(R.string.backup_successfully_restored));
			} 
			catch (Exception e) {
            	TextView backup_restoring = (TextView) findViewById(R.id.backup_restoring);
            	if(backup_restoring != null)
            		backup_restoring.setVisibility(View.INVISIBLE);

    			String message = getString(R.string.backup_restoring_error).replace("@", getString(R.string.app_name));
    			
    			DialogHelper.showInfoDialog(BackupManagerActivity.this, getString(R.string.warning), message);
			}
			finally {
				// The streams are closed here only when an exception interrupted the copy, because
				// the normal path nulls them. The copied archive is always removed from the data
				// folder.
				try {
					if(is != null) is.close();
				} catch (Exception e) {
					String message = getString(R.string.backup_restoring_error).replace("@", getString(R.string.app_name));
					DialogHelper.showInfoDialog(BackupManagerActivity.this, getString(R.string.warning), message);
				}
				try {
					if(fos != null) fos.close();
				} catch (Exception e) {
					String message = getString(R.string.backup_restoring_error).replace("@", getString(R.string.app_name));
					DialogHelper.showInfoDialog(BackupManagerActivity.this, getString(R.string.warning), message);
				}
				if(backupFile != null)
					new File(backupFile).delete();
			}
		} 
		catch (Exception e) {
			TextView backup_restoring = (TextView) findViewById(R.id.backup_restoring);
			if(backup_restoring != null)
				backup_restoring.setVisibility(View.INVISIBLE);

	    	String message = getString(R.string.backup_restoring_error).replace("@", getString(R.string.app_name));
	    	DialogHelper.showInfoDialog(this, getString(R.string.warning), message);
		}

		// After success or failure, the progress text is hidden.
		TextView backup_restoring = (TextView) findViewById(R.id.backup_restoring);
		if(backup_restoring != null)
			backup_restoring.setVisibility(View.INVISIBLE);
	}
    
    // ------------------------------------------------------
	// Métodos externos:
	// ------------------------------------------------------
    public static ZipFile createEncryptedArchive(Activity context, String fileName) {
    	// The method returns the ZipFile even when a ZipException or encoding error was caught, so
    	// the result may be null or an archive without all its files.
    	ZipFile compressedFile = null;
        try {
        	String dataDir = context.getApplicationInfo().dataDir + "/mp3/";
        	File auxiliar = new File(dataDir.concat("auxiliar.mp3"));
    		File plansOfStudy = new File(dataDir.concat("planos_estudos.mp3"));
    		// Only files that exist are added. With neither file present, the list is empty.
    		boolean hasPlaylist = auxiliar.exists();
        	boolean hasPlansOfStudy = plansOfStudy.exists();
        	
    		dataDir.concat(fileName);
    		// The archive goes to the cache directory, so a fileName of "biblia.bkp" yields
    		// <cacheDir>/biblia.bkp.
    		String cacheDir = context.getCacheDir() + File.separator + fileName;
        	compressedFile = new ZipFile(cacheDir);
    		ArrayList<File> list = new ArrayList<File>();
    		
    		if(hasPlaylist) {
	    		list.add(auxiliar);
        	}
    		if(hasPlansOfStudy)
    			list.add(plansOfStudy);

    		// Deflate at the maximum level with 256-bit AES encryption. Restoring needs only the
    		// password, because zip4j reads the method from the archive.
    		ZipParameters parameters = new ZipParameters();
        	parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        	parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_ULTRA);
        	parameters.setEncryptFiles(true);
        	parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
        	parameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
        	
        	byte[] passwrd = new byte[]{ 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R' };
        	parameters.setPassword(new String(passwrd,"UTF-8"));
        	
        	compressedFile.addFiles(list, parameters);
        }
        catch(ZipException | UnsupportedEncodingException e) {
        }
        return compressedFile;
    }
    
    // ------------------------------------------------------
	// Métodos de sobrecarga:
	// ------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The layout supplies the backup_restoring TextView that onResume fills and the restore
        // hides.
        setContentView(R.layout.backup_restoring);
	}

	@Override
	protected void onResume() {
		super.onResume();

        TextView backup_restoring = (TextView) findViewById(R.id.backup_restoring);
        if(backup_restoring != null) {
        	 // The text is parsed as HTML and tinted with the theme color before the restore
        	 // starts.
        	 backup_restoring.setText(HtmlCompat.fromHtml(getString(R.string.backup_restoring), HtmlCompat.FROM_HTML_MODE_LEGACY));
        	 backup_restoring.setTextColor(getThemeColor());
        }
		
		// The restore runs on every resume, so coming back to this activity with the same VIEW
		// intent repeats it.
		restoreBackupFromIntent();
	}
}
