/*
 * Callback contract returning word list items for a given text.
 */
package wordsearch.callbacks;

import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.WordListItem;

import java.util.List;

public interface WordSource {

    List<WordListItem> fetchWords(String text);

}
