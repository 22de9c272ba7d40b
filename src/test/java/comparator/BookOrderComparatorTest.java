package comparator;

import static org.junit.Assert.assertEquals;

import br.com.peldafen.bibliasagrada.catolica.model.Verse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BookOrderComparatorTest {

    @Test
    public void sortedBookListIsAlphabeticalWithAccentedTitlesInPlace() {
        List<Verse> books = new ArrayList<Verse>();
        for (String title : Arrays.asList("Gênesis", "Êxodo", "Atos", "Ester")) {
            Verse book = new Verse();
            book.setText(title);
            books.add(book);
        }

        Collections.sort(books, new BookOrderComparator());

        List<String> titles = new ArrayList<String>();
        for (Verse book : books) {
            titles.add(book.getText());
        }
        assertEquals(Arrays.asList("Atos", "Ester", "Êxodo", "Gênesis"), titles);
    }
}
