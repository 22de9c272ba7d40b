/*
 * Loads text either from the app's bundled assets or from an mp3 folder under the app's data
 * directory. readAssetLines passes each asset line through AesCipher.decryptAes with a fixed key
 * and joins the results with newlines. The other two methods read a whole stream into one byte
 * array and build a String with the platform default charset. The methods share no state and can
 * be called in any order.
 */
package br.com.peldafen.bibliasagrada.catolica.util;

import android.app.Activity;

import br.com.lanlelin.utils.AesCipher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileTextUtil
{    
	/**
	 * Each line is decrypted on its own, so the asset must hold one encrypted value per line. Any
	 * exception ends the loop and returns what was built so far: a failure on the third line
	 * returns the first two decrypted lines, each followed by "\n", and an asset that cannot be
	 * opened returns "".
	 */
	public static String readAssetLines(Activity activity, String fileName)
    {
        StringBuilder strBuilder = new StringBuilder();
        BufferedReader in;
        File file;
        InputStream input;

        try 
		{
            file = new File(fileName);
            input = activity.getAssets().open(fileName);
            in = new BufferedReader(new InputStreamReader(input));

            String line = in.readLine();

            while (line != null)
            {
                String decrypt = AesCipher.decryptAes(line, "segredo         ");
                strBuilder.append(decrypt);
                strBuilder.append("\n");
                line = in.readLine();
            }
        } catch (Exception e)
        {
        }

        return strBuilder.toString();
    }

    /**
     * Returns null on IOException, so callers must check for null before using the text.
     */
    public static String readAssetText(Activity activity, String fileName)
    {
        try 
		{
            InputStream input = activity.getAssets().open(fileName);
            // The buffer length comes from available(), and a single read call is made into it.
            int size = input.available();
            byte[] buffer = new byte[size];
            input.read(buffer);
            input.close();

            return new String(buffer);
        } catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Builds the path as dataDir + "/mp3/" + fileName, so "a.mp3" becomes "<dataDir>/mp3/a.mp3". A
     * missing file throws FileNotFoundException, which is an IOException, so the method returns
     * null.
     */
    public static String readMp3Data(Activity activity, String fileName)
    {
        try
        {
        	String path = activity.getApplicationInfo().dataDir + "/mp3/"  +  fileName;
        	File file = new File(path);
            InputStream input = new FileInputStream(file);
            int size = input.available();
            byte[] buffer = new byte[size];
            input.read(buffer);
            input.close();

            return new String(buffer);
        } catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
