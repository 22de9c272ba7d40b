/*
 * Sets a TextView's typeface from the "FONT_TYPE" preference. The four strings naming built-in
 * Typeface constants map to those constants. Six other names load a matching .ttf file from the
 * assets "fonts" folder.
 */
package br.com.peldafen.bibliasagrada.catolica.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import br.com.lanlelin.utils.AssetUtils;
import br.com.lanlelin.utils.PreferenceStore;

public class TypefaceUtil
{
	public static void applyFontType(Context context, TextView textView, PreferenceStore preferenceStore)
    {
        String fontType = preferenceStore.getString("FONT_TYPE", null);

        // An unset preference falls back to DEFAULT. A name that matches none of the checks leaves
        // the current typeface unchanged.
        if(fontType == null || fontType.equals("Typeface.DEFAULT"))
            textView.setTypeface(Typeface.DEFAULT);

        // The checks are not chained, but every compared name is different, so at most one branch
        // applies.
        if(fontType != null && fontType.equals("Typeface.MONOSPACE"))
            textView.setTypeface(Typeface.MONOSPACE);

        if(fontType != null && fontType.equals("Typeface.SANS_SERIF"))
            textView.setTypeface(Typeface.SANS_SERIF);

        if(fontType != null && fontType.equals("Typeface.SERIF"))
            textView.setTypeface(Typeface.SERIF);

        // createFromAsset builds a new Typeface on every call, so each call reads the font file
        // again.
        if(fontType != null && fontType.equals("Palatino Linotype"))
            textView.setTypeface(Typeface.createFromAsset(AssetUtils.getAssets(context), "fonts/PalatinoLinotype.ttf"));

        if(fontType != null && fontType.equals("Goudy Old Style"))
            textView.setTypeface(Typeface.createFromAsset(AssetUtils.getAssets(context), "fonts/GoudyOldStyle.ttf"));

        if(fontType != null && fontType.equals("Georgia"))
            textView.setTypeface(Typeface.createFromAsset(AssetUtils.getAssets(context), "fonts/Georgia.ttf"));

        if(fontType != null && fontType.equals("Century Schoolbook"))
            textView.setTypeface(Typeface.createFromAsset(AssetUtils.getAssets(context), "fonts/CenturySchoolbook.ttf"));

        if(fontType != null && fontType.equals("Bookman Old Style"))
            textView.setTypeface(Typeface.createFromAsset(AssetUtils.getAssets(context), "fonts/BookmanOldStyle.ttf"));

        if(fontType != null && fontType.equals("Book Antiqua"))
            textView.setTypeface(Typeface.createFromAsset(AssetUtils.getAssets(context), "fonts/BookAntiqua.ttf"));
    }
}
