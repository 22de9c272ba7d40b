package comparator;

import br.com.peldafen.bibliasagrada.catolica.model.Verse;

import java.text.Collator;
import java.util.Comparator;

/**
 * Sorts the book list alphabetically by the (translated) book title, which book rows keep in the text field.
 */
public class BookOrderComparator implements Comparator<Verse> {

    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(Verse first, Verse second) {
        return collator.compare(first.getText(), second.getText());
    }
}
