package wordsearch.callbacks;

import android.app.Activity;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.BibleCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * CategoryProvider builds the list of available
 * {@link BibleCategory} instances for the Word Search game, pairing
 * localized names with their XML asset filenames.
 */
public class CategoryProvider {

    /**
     * Builds the list of 6 fixed Bible-related categories for the Word Search game.
     * The localized category names are resolved via string resources and the XML
     * filenames are determined based on the given language suffix.
     *
     * @param activity the host activity used to resolve strings
     * @param sufix the language suffix used to select the XML asset; {@code null} means "pt"
     * @return a list of configured {@link BibleCategory} instances
     */
    public List<BibleCategory> buildCategories(Activity activity, String sufix) {
        if (sufix == null) {
            sufix = "pt";
        }

        List<BibleCategory> categories = new ArrayList<>();
        categories.add(new BibleCategory(1, activity.getString(R.string.GOD_attributes), "attributes_of_GOD_" + sufix + ".xml"));
        categories.add(new BibleCategory(2, activity.getString(R.string.bible_characters), "bible_characters_" + sufix + ".xml"));
        categories.add(new BibleCategory(3, activity.getString(R.string.biblical_places), "bible_places_" + sufix + ".xml"));

        categories.add(new BibleCategory(4, activity.getString(R.string.bible_books), "books_" + sufix + ".xml"));
        categories.add(new BibleCategory(5, activity.getString(R.string.minor_and_major_prophets), "minor_and_major_prophets_" + sufix + ".xml"));
        categories.add(new BibleCategory(6, activity.getString(R.string.apostles_of_Jesus_Christ), "apostol_christ_" + sufix + ".xml"));

        return categories;
    }

}
