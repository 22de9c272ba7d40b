/*
 * Orders LabeledValue items by label through a Collator for the default locale, so accents and
 * case follow that locale's rules, not char codes.
 */
package comparators;

import br.com.peldafen.bibliasagrada.catolica.model.LabeledValue;

import java.text.Collator;
import java.util.Comparator;

/**
 * Sorts the topics alphabetically by their translated label.
 */
public class ThemeComparator implements Comparator<LabeledValue> {

    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(LabeledValue first, LabeledValue second) {
        return collator.compare(first.getLabel(), second.getLabel());
    }
}
