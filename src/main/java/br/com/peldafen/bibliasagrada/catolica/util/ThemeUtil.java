/*
 * Recolors Android views for a screen mode read from the "SCREEN_MODE" preference.
 * applyThemeToViews walks a ViewGroup tree and sends each child to per-widget helpers; callers can
 * also use the other helpers directly on single views. Modes 0 and 3 use dark gray backgrounds,
 * and mode 1 uses white backgrounds with black text. Any other mode value leaves views unchanged.
 * Several helpers skip views whose ids appear in fixed exclusion lists, and those views keep
 * whatever colors they already had.
 */
package br.com.peldafen.bibliasagrada.catolica.util;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.lanlelin.utils.PreferenceStore;

public class ThemeUtil
{
	/**
	 * Returns the stored mode, or 1 when the key has never been written.
	 */
	public static int getScreenMode(PreferenceStore preferenceStore)
    {
        return preferenceStore.getInt("SCREEN_MODE", 1);
    }

    /**
     * The type checks are separate ifs, not else-ifs, so one view can pass through several helpers
     * in order, and a later helper overrides an earlier one. Button extends TextView, so in mode 1
     * a Button first gets black text from applyTextViewTheme and then white text from
     * applyButtonTheme, which wins. A SwitchCompat is a TextView, a Button and a SwitchCompat, so
     * it goes through three helpers.
     */
    public static void applyThemeToViews(int screenMode, ViewGroup viewGroup)
    {
        for (int i = 0; i < viewGroup.getChildCount(); i++)
        {
            View view = viewGroup.getChildAt(i);

            if(view instanceof LinearLayout)
                applyLayoutTheme(screenMode, (LinearLayout) view);

            if(view instanceof TextView)
                applyTextViewTheme(screenMode, (TextView) view);

            if(view instanceof Button)
                applyButtonTheme(screenMode, (Button) view);
			
			if(view instanceof AutoCompleteTextView)
                applyAutoCompleteTheme(screenMode, (AutoCompleteTextView) view);
				
			if(view instanceof TimePicker)
			{
			}
                				
			if(view instanceof SwitchCompat)
				applySwitchTheme(screenMode, (SwitchCompat) view);

            // Recursion is depth-first. A LinearLayout is recolored itself first and then its
            // children. Other ViewGroups, such as a TimePicker, are not recolored but are still
            // descended into.
            if(view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0)
                applyThemeToViews(screenMode, (ViewGroup) view);
        }
    }

    /**
     * Uses the same id exclusion list as applyLayoutTheme but accepts any View. applyThemeToViews
     * never calls it.
     */
    public static void applyViewBackground(int screenMode, View view)
    {
        if(view == null)
            return;

        switch(screenMode)
        {
            case 0:
            {
                // A view with no id returns View.NO_ID, which is not in the list, so that view is
                // recolored.
                if(view.getId() != R.id.dailyBreadTitleContainer && view.getId() != R.id.readingPlanTitleContainer
                        && view.getId() != R.id.wordOfDayTitleContainer && view.getId() != R.id.fontSizeTitleContainer
                        && view.getId() != R.id.searchTitleContainer && view.getId() != R.id.linearlayoutx
                        && view.getId() != R.id.readinPlanTitleLayout)
                    view.setBackgroundColor(Color.DKGRAY);

                break;
            }

            case 1:
            {
                if(view.getId() != R.id.dailyBreadTitleContainer && view.getId() != R.id.readingPlanTitleContainer
                        && view.getId() != R.id.wordOfDayTitleContainer && view.getId() != R.id.fontSizeTitleContainer
                        && view.getId() != R.id.searchTitleContainer && view.getId() != R.id.linearlayoutx
                        && view.getId() != R.id.readinPlanTitleLayout)
                    view.setBackgroundColor(Color.WHITE);

                break;
            }

            case 3:
            {
                if(view.getId() != R.id.dailyBreadTitleContainer && view.getId() != R.id.readingPlanTitleContainer
                        && view.getId() != R.id.wordOfDayTitleContainer && view.getId() != R.id.fontSizeTitleContainer
                        && view.getId() != R.id.searchTitleContainer && view.getId() != R.id.linearlayoutx
                        && view.getId() != R.id.readinPlanTitleLayout)
                    view.setBackgroundColor(Color.DKGRAY);

                break;
            }
        }
    }
	
	/**
	 * Modes 0 and 1 change only the hint color. Mode 3 changes only the background and leaves the
	 * hint color as it was.
	 */
	public static void applyAutoCompleteTheme(int screenMode, AutoCompleteTextView autoCompleteTextView)
    {
        if(autoCompleteTextView == null)
            return;

        switch(screenMode)
        {
            case 0:
            {
                autoCompleteTextView.setHintTextColor(Color.WHITE);
                break;
            }

            case 1:
            {
                autoCompleteTextView.setHintTextColor(Color.BLACK);
                break;
            }

            case 3:
            {
                autoCompleteTextView.setBackgroundColor(Color.DKGRAY);
                break;
            }
        }
    }

    /**
     * Modes 0 and 1 both set white text. Mode 3 sets only the background.
     */
    public static void applyButtonTheme(int screenMode, Button button)
    {
        if(button == null)
            return;

        switch(screenMode)
        {
            case 0:
            {
                button.setTextColor(Color.WHITE);
                break;
            }

            case 1:
            {
                button.setTextColor(Color.WHITE);
                break;
            }

            case 3:
            {
                button.setBackgroundColor(Color.DKGRAY);
                break;
            }
        }
    }

    /**
     * applyThemeToViews never calls this. EditText children reached by the walk are handled only
     * through the TextView branch.
     */
    public static void applyEditTextTheme(int screenMode, EditText editText)
    {
        if(editText == null)
            return;

        switch(screenMode)
        {
            case 0:
            {
                editText.setHintTextColor(Color.WHITE);
                editText.setBackgroundColor(Color.DKGRAY);
                break;
            }

            case 1:
            {
                editText.setHintTextColor(Color.BLACK);
                editText.setBackgroundColor(Color.WHITE);
                break;
            }

            case 3:
            {
                editText.setBackgroundColor(Color.DKGRAY);
                break;
            }
        }
    }

    /**
     * applyThemeToViews calls this for every LinearLayout it finds, including nested ones.
     */
    public static void applyLayoutTheme(int screenMode, LinearLayout linearLayout)
    {
        if(linearLayout == null)
            return;

        switch(screenMode)
        {
            case 0:
            {
                if(linearLayout.getId() != R.id.dailyBreadTitleContainer && linearLayout.getId() != R.id.readingPlanTitleContainer
                    && linearLayout.getId() != R.id.wordOfDayTitleContainer && linearLayout.getId() != R.id.fontSizeTitleContainer
                    && linearLayout.getId() != R.id.searchTitleContainer && linearLayout.getId() != R.id.linearlayoutx
                    && linearLayout.getId() != R.id.readinPlanTitleLayout)
					linearLayout.setBackgroundColor(Color.DKGRAY);
                    
                break;
            }

            case 1:
            {
				if(linearLayout.getId() != R.id.dailyBreadTitleContainer && linearLayout.getId() != R.id.readingPlanTitleContainer
                    && linearLayout.getId() != R.id.wordOfDayTitleContainer && linearLayout.getId() != R.id.fontSizeTitleContainer
                    && linearLayout.getId() != R.id.searchTitleContainer && linearLayout.getId() != R.id.linearlayoutx
                    && linearLayout.getId() != R.id.readinPlanTitleLayout)
                	linearLayout.setBackgroundColor(Color.WHITE);
                	
                break;
            }

            case 3:
            {
				if(linearLayout.getId() != R.id.dailyBreadTitleContainer && linearLayout.getId() != R.id.readingPlanTitleContainer
                    && linearLayout.getId() != R.id.wordOfDayTitleContainer && linearLayout.getId() != R.id.fontSizeTitleContainer
                    && linearLayout.getId() != R.id.searchTitleContainer && linearLayout.getId() != R.id.linearlayoutx
                    && linearLayout.getId() != R.id.readinPlanTitleLayout)
                	linearLayout.setBackgroundColor(Color.DKGRAY);

                break;
            }
        }
    }

    /**
     * No ids are excluded here. The tree walk never calls this, so callers must theme a ListView
     * explicitly.
     */
    public static void applyListViewTheme(int screenMode, ListView listView)
    {
        if(listView == null)
            return;

        switch(screenMode)
        {
            case 0:
            {
                listView.setBackgroundColor(Color.DKGRAY);
                break;
            }

            case 1:
            {
                listView.setBackgroundColor(Color.WHITE);
                break;
            }

            case 3:
            {
                listView.setBackgroundColor(Color.DKGRAY);
                break;
            }
        }
    }

    /**
     * This exclusion list also contains readingPlanTitle, which applyTextColor does not skip.
     */
    public static void applyTextViewTheme(int screenMode, TextView textView)
    {
        if(textView == null)
            return;

        switch(screenMode)
        {
            case 0:
            {
                if(textView.getId() != R.id.gameTitle && textView.getId() != R.id.title && textView.getId() != R.id.setupDailyBreadTitle
                    && textView.getId() != R.id.setupReadingPlanTitle && textView.getId() != R.id.setupVerseOfDayTitle
                    && textView.getId() != R.id.readingPlanTitle && textView.getId() != R.id.abbreviation_translation
                    && textView.getId() != R.id.dialogTitle)
				textView.setTextColor(Color.WHITE);
				
                break;
            }

            case 1:
            {
                if(textView.getId() != R.id.gameTitle && textView.getId() != R.id.title && textView.getId() != R.id.setupDailyBreadTitle
                    && textView.getId() != R.id.setupReadingPlanTitle && textView.getId() != R.id.setupVerseOfDayTitle
                    && textView.getId() != R.id.readingPlanTitle && textView.getId() != R.id.abbreviation_translation
                    && textView.getId() != R.id.dialogTitle)
					textView.setTextColor(Color.BLACK);
					
                break;
            }

            case 3:
            {
                // In mode 3 the background is changed and the text color is left as it was.
                if(textView.getId() != R.id.gameTitle && textView.getId() != R.id.title && textView.getId() != R.id.setupDailyBreadTitle
                    && textView.getId() != R.id.setupReadingPlanTitle && textView.getId() != R.id.setupVerseOfDayTitle
                    && textView.getId() != R.id.readingPlanTitle && textView.getId() != R.id.abbreviation_translation
                    && textView.getId() != R.id.dialogTitle)
					textView.setBackgroundColor(Color.DKGRAY);
					
                break;
            }
        }
    }
	
	/**
	 * Mode 3 sets only the background, so the text color from an earlier applyTextViewTheme call
	 * in the walk stays.
	 */
	public static void applySwitchTheme(int screenMode, SwitchCompat switchCompat)
    {
        if(switchCompat == null)
            return;

        switch(screenMode)
        {
            case 0:
            {
                switchCompat.setBackgroundColor(Color.DKGRAY);
                switchCompat.setTextColor(Color.WHITE);
										
                break;
            }

            case 1:
            {		
                switchCompat.setBackgroundColor(Color.WHITE);
                switchCompat.setTextColor(Color.BLACK); 
                                	
                break;
            }

            case 3:
            {				
                switchCompat.setBackgroundColor(Color.DKGRAY);
                                	
                break;
            }
        }
    }

    /**
     * The color argument is used only in mode 1. applyTextColor(1, tv, Color.RED) gives red text,
     * while applyTextColor(0, tv, Color.RED) gives white text. Mode 3 changes only the background.
     */
    public static void applyTextColor(int screenMode, TextView textView, int color)
    {
        if(textView == null)
            return;

        switch(screenMode)
        {
            case 0:
            {
                if(textView.getId() != R.id.gameTitle && textView.getId() != R.id.title && textView.getId() != R.id.setupDailyBreadTitle
                        && textView.getId() != R.id.setupReadingPlanTitle && textView.getId() != R.id.setupVerseOfDayTitle
                        && textView.getId() != R.id.abbreviation_translation && textView.getId() != R.id.dialogTitle)
                    textView.setTextColor(Color.WHITE);
					
                break;
            }

            case 1:
            {
                if(textView.getId() != R.id.gameTitle && textView.getId() != R.id.title && textView.getId() != R.id.setupDailyBreadTitle
                        && textView.getId() != R.id.setupReadingPlanTitle && textView.getId() != R.id.setupVerseOfDayTitle
                        && textView.getId() != R.id.abbreviation_translation && textView.getId() != R.id.dialogTitle)
                    textView.setTextColor(color);
					
                break;
            }

            case 3:
            {
                if(textView.getId() != R.id.gameTitle && textView.getId() != R.id.title && textView.getId() != R.id.setupDailyBreadTitle
                        && textView.getId() != R.id.setupReadingPlanTitle && textView.getId() != R.id.setupVerseOfDayTitle
                        && textView.getId() != R.id.abbreviation_translation && textView.getId() != R.id.dialogTitle)
					textView.setBackgroundColor(Color.DKGRAY);
                	
                break;
            }
        }
    }

    /**
     * Handles only modes 0 and 1. With mode 3 the layout is left unchanged, unlike
     * applyLayoutTheme.
     */
    public static void applyLayoutBackground(int screenMode, LinearLayout linearLayout)
    {
        if(linearLayout == null)
            return;

        switch(screenMode)
        {
            case 0:
            {
                if(linearLayout.getId() != R.id.dailyBreadTitleContainer && linearLayout.getId() != R.id.readingPlanTitleContainer
                        && linearLayout.getId() != R.id.wordOfDayTitleContainer && linearLayout.getId() != R.id.fontSizeTitleContainer
                        && linearLayout.getId() != R.id.searchTitleContainer && linearLayout.getId() != R.id.linearlayoutx
                        && linearLayout.getId() != R.id.readinPlanTitleLayout)
                    linearLayout.setBackgroundColor(Color.DKGRAY);

                break;
            }

            case 1:
            {
                if(linearLayout.getId() != R.id.dailyBreadTitleContainer && linearLayout.getId() != R.id.readingPlanTitleContainer
                        && linearLayout.getId() != R.id.wordOfDayTitleContainer && linearLayout.getId() != R.id.fontSizeTitleContainer
                        && linearLayout.getId() != R.id.searchTitleContainer && linearLayout.getId() != R.id.linearlayoutx
                        && linearLayout.getId() != R.id.readinPlanTitleLayout)
                    linearLayout.setBackgroundColor(Color.WHITE);

                break;
            }
        }
    }
}
