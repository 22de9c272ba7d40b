/*
 * Filters items by typed text ignoring case and accents: normalizeConstraint lowercases the query
 * and strips combining marks once, and matchesFilter tests each item's label prepared the same
 * way. It also keeps a settable limit, read back through getLimit.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.content.Context;

import br.com.peldafen.bibliasagrada.catolica.model.LabeledValue;

import java.text.Normalizer;
import java.util.List;

public class AccentInsensitiveAdapter<ObjectType> extends FilterArrayAdapter<ObjectType, String>  {
    private int limit;
    public AccentInsensitiveAdapter(Context context, int resource, int textViewResourceId, int limit, List<ObjectType> objects) {
        super(context, resource, textViewResourceId, objects);
        this.limit = limit;
    }

    /**
     * NFD splits an accented letter into its base letter plus combining marks, which the regex
     * then deletes, so "Gênesis" becomes "Genesis"; null gives an empty string.
     */
    public static String stripAccents(String s)
    {
        if (s == null)
        {
            s = "";
        }
        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        s = s.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
        return s;
    }

    /**
     * Items must be LabeledValue or the cast throws; a null item is tested as an empty label.
     */
    @Override
    protected boolean matchesFilter(ObjectType item, String constraint) {
        LabeledValue lv = (LabeledValue)item;
        if (lv == null) {
            lv = new LabeledValue(0, "");
        }
        String label = lv.getLabel().toLowerCase();
        if (stripAccents(label).contains(constraint))
            return true;
        String[] words = label.split("");
        for (String word:words) {
            if (word.startsWith(constraint))
                return true;
        }
        return false;
    }

    @Override
    protected String normalizeConstraint(CharSequence constraint) {
        if (constraint == null) {
            constraint = "";
        }
        return stripAccents(constraint.toString().toLowerCase());
    }

    @Override
    public int getLimit() {
        return limit;
    }

    @Override
    public void setLimit(int value) {
        this.limit = value;
    }
}
