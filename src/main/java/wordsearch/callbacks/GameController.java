package wordsearch.callbacks;

import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.WordEntry;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.WordPlacement;

import wordsearch.data.WordSearchData;

import java.util.List;

public interface GameController {

    // Geração básica
    void setDifficulty(int difficulty);
    void loadGrid(int index, GameLoadedListener listener);

    void loadWords(WordsLoadedListener listener);

    // Seleção (events)
    void selectRange(int start, int end);
    void clearSelection();
    // Persistência
    long saveGame(WordSearchData data);

    /**
     * Receives a loaded game.
     */
    interface GameLoadedListener {
        /**
         * Called when the game data is ready.
         *
         * @param wordSearchData the loaded game data
         */
        void onGameLoaded(WordSearchData wordSearchData);
    }

    /**
     * Receives the loaded word placements.
     */
    interface WordsLoadedListener {
        /**
         * Called when the word placements are ready.
         *
         * @param words the loaded placements
         */
        void onWordsLoaded(List<WordPlacement> words);
    }

    /**
     * Receives a single word placement.
     */
    interface WordFoundListener {
        /**
         * Called with a word placement.
         *
         * @param placement the placement
         */
        void onWordFound(WordPlacement placement);
    }

    void requestCategoryWords(int start, WordFoundListener listener);

    void selectWord(WordEntry entry);

}
