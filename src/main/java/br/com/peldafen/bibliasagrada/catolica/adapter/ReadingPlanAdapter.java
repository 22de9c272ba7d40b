/*
 * Binds ReadingPlan objects to select_reading_plan_row rows, showing a background drawable and a
 * localized title and subtitle in white, and tagging an id view with the plan id. It also keeps a
 * list of chapter numbers with add, remove, sort and last-value operations, and reads the theme
 * color and translation locale from a lazily created PreferenceStore.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.model.ReadingPlan;
import br.com.lanlelin.utils.LocaleHelper;
import br.com.lanlelin.utils.LocaleStrings;
import br.com.lanlelin.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReadingPlanAdapter extends ArrayAdapter<ReadingPlan> {
    private Context context;
    private PreferenceStore preferences = null;
    private List<Integer> chapters = new ArrayList<Integer>();
    private int themeColor;


    private PreferenceStore getPreferences() {
        if (preferences == null)
            preferences = new PreferenceStore(context);
        return preferences;
    }
    public String getTranslationLocale()
    {
        return getPreferences().getString("TRANSLATION_LOCALE_CODE", "pt");
    }
    /**
     * Sorts in place and returns the largest value; throws IndexOutOfBoundsException when the list
     * is empty.
     */
    public int getLastChapter() {
        Collections.sort(chapters);
        int size = chapters.size();
        return (int) chapters.get(size - 1);
    }
    public int getChapterCount() {
        return chapters.size();
    }
    /**
     * A stored THEME_COLOR of 0 counts as unset and is replaced by the theme color resource; the
     * local variable shadows the field, which this method leaves unchanged.
     */
    public int getThemeColor(Context context) {
        int themeColor = getPreferences().getInt("THEME_COLOR", 0);
        if (themeColor == 0) themeColor = ContextCompat.getColor( context, R.color.theme);
        return themeColor;
    }



    public List<Integer> getChapters() {
        Collections.sort(chapters);
        return chapters;
    }
    public ReadingPlanAdapter(Context context, int resource, int textViewResourceId, List<ReadingPlan> items) {
        super(context, resource, textViewResourceId, items);
        // context must be stored before getThemeColor runs, because the lazy preference store is
        // built from this field.
        this.context = context;
        themeColor = getThemeColor(context);
    }
    public void addChapter(int selectedIndex) {
        chapters.add(selectedIndex);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        LayoutInflater vi;
        vi = (LayoutInflater) super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (v == null) {
            // A reused convertView keeps its earlier background when no drawable is found below.
            v = vi.inflate(R.layout.select_reading_plan_row, null);
        }
        ReadingPlan o = getItem(position);
        int defaultColor = getThemeColor(context);

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.background);
        Drawable d = null;
        // Any failure while resolving backgroundImage is swallowed, and a null drawable leaves the
        // layout background untouched.
        try {
            d = LocaleStrings.getDrawable(context, o.backgroundImage);
        } catch (Exception ex) {
        }
        if (d != null) layout.setBackground(d);
        TextView tt = (TextView) v.findViewById(R.id.readingPlanTitle);
        tt.setTextColor(Color.WHITE);
        tt.setTypeface(null, Typeface.BOLD);
        String locale = getTranslationLocale();
        // Title and subtitle keys are resolved for the locale LocaleHelper reports, not for the
        // TRANSLATION_LOCALE_CODE preference.
        tt.setText(LocaleStrings.getLocalizedString(context, o.getTitle(), LocaleHelper.getLocale(context)));
        tt = (TextView) v.findViewById(R.id.readingPlanSubTitle);
        tt.setText(LocaleStrings.getLocalizedString(context, o.getSubtitleKey(), LocaleHelper.getLocale(context)));
        tt.setTextColor(Color.WHITE);
        TextView idView = (TextView) v.findViewById(R.id.readingPlanId);
        // The id view is optional in the layout; when present, its tag carries the plan id as an
        // Integer.
        if (idView != null) {
            idView.setTag(Integer.valueOf(o.getId()));
        }
        return v;
    }
    public void clearChapters() {
        chapters.clear();
    }
    public void removeChapter(int selectedIndex) {
        // Integer.valueOf makes remove match the value rather than treat it as an index.
        chapters.remove(Integer.valueOf(selectedIndex));
    }

}
