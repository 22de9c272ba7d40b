/*
 * Shows nearby ChurchItem entries as rows holding a bold name and an address, with separators
 * turned into line breaks. Also keeps a list of marked positions that callers add to, remove from,
 * clear and read back in ascending order. Theme color comes lazily from a PreferenceStore built on
 * the constructor's context. A text size value is stored and returned, but getView sets a fixed
 * size of 16.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.PreferenceStore;
import br.com.googleplaces.models.ChurchItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NearbyChurchAdapter2 extends ArrayAdapter<ChurchItem> {

    private Context context;

    /**
     * Constructor
     *
     * @param activityParam the context
     * @param resource the resource ID for a layout file containing a TextView to use when
     *                 instantiating views.
     * @param textViewResourceId the id of the TextView within the layout resource to be populated
     * @param items the items from which the data for the ListView will be obtained.
     */
    public NearbyChurchAdapter2(Context activityParam, int resource, int textViewResourceId, List<ChurchItem> items) {
        super(activityParam, resource, textViewResourceId, items);
        this.context = activityParam;
    }

    /**
     * Created on the first getPreferences call and reused after that.
     */
    private PreferenceStore preferences = null;
    private PreferenceStore getPreferences()
    {
        if(this.preferences == null)
            this.preferences = new PreferenceStore(this.context);
        return this.preferences;
    }

    private List<Integer> markedPositions = new ArrayList<Integer>();
    /**
     * Sorts the marks and returns the largest one. For example, marks 7, 2, 5 become 2, 5, 7, so 7
     * is returned. With no marks, last is -1 and get throws IndexOutOfBoundsException.
     */
    public int getLastMarked() {
        Collections.sort(this.markedPositions);
        int last = markedPositions.size() - 1;
        return markedPositions.get(last);
    }

    public int getMarkedCount() {
        return markedPositions.size();
    }
    public int getThemeColor(Context context) {
        // A stored value of 0, or no stored value, falls back to the R.color.theme resource, so 0
        // can't be kept as a chosen color.
        int themeColor = getPreferences().getInt("THEME_COLOR", 0);
        if (themeColor == 0) {
            themeColor = ContextCompat.getColor(context, R.color.theme);
        }
        return themeColor;
    }

    /**
     * Returns the adapter's own list, sorted in place, so a caller's changes to it change the
     * marks.
     */
    public List<Integer> getMarkedPositions() {
        Collections.sort(markedPositions);
        return markedPositions;
    }
    public float getTextSize() {
        return this.textSize;
    }

    /**
     * Defaults to 20 and is changed only through setTextSize.
     */
    private float textSize = 20;

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.nearby_church_map_row, null);
        }
        ChurchItem item = getItem(position);
        TextView missionTitle = convertView.findViewById(R.id.churchName);
        missionTitle.setTypeface(null, Typeface.BOLD);
        TextView missionDescription = convertView.findViewById(R.id.churchAddress);
        int color = getThemeColor(this.context);
        int transparentColor = ColorUtils.shade(color, 0.8f);
        String title = item.getName();
        String description = item.getAddress();

        String titleText = title;
        // Only a spaced dash splits the name. For example, "Igreja Matriz - Centro" is shown on
        // two lines.
        if (titleText.contains(" - ")) {
            titleText = title.replace(" - ", "\n");
        }
        missionTitle.setText(titleText); // Church name
        String descriptionText = description;
        // The address may be null and is then passed to setText unchanged. Every hyphen becomes a
        // line break, so "Rua A-12" shows "Rua A" and "12" on separate lines.
        if (descriptionText != null) {
            if (descriptionText.contains("-")) {
                descriptionText = description.replace("-", "\n");
            }
        }
        missionDescription.setText(descriptionText); // Church address

        missionTitle.setTextSize(16);
        missionDescription.setTextSize(16);
        missionTitle.setTextColor(Color.BLACK);
        return convertView;
    }

    /// Marks a single item at the ListView
    public void markPosition(int position) {
        // Duplicates are kept, so marking 3 twice stores 3 twice and raises getMarkedCount by two.
        markedPositions.add(position);
    }

    public void setTextSize(float value) {
        this.textSize = value;
    }

    public void clearMarks() {
        markedPositions.clear();
    }

    public void unmark(int position) {
        // Integer.valueOf makes this call remove(Object) rather than remove(int index). It drops
        // the first entry equal to position, only one occurrence, and does nothing if the position
        // isn't marked.
        markedPositions.remove(Integer.valueOf(position));
    }
}
