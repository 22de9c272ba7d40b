package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model;

import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.generator.GridGenerator;

import wordsearch.callbacks.GameController;
import wordsearch.callbacks.WordSource;
import wordsearch.data.WordSearchDataConverter;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Creates new games from a theme's word list and loads stored ones.
 */
public class GameDataManager {

    private final GameController controller;
    private final WordSource source;
    private final WordSearchDataConverter converter = new WordSearchDataConverter();

    public GameDataManager(GameController controller, WordSource source) {
        this.controller = controller;
        this.source = source;
    }

    /**
     * Builds a grid of {@code rows} x {@code cols} hiding up to max(rows, cols) words of the list (letters only,
     * without accents, upper case), stores the game and returns it.
     */
    public WordSearchGame newGame(String title, String wordsFile, int rows, int cols) {
        Set<String> words = new LinkedHashSet<>();
        for (WordListItem item : source.fetchWords(wordsFile)) {
            String word = Normalizer.normalize(item.getText(), Normalizer.Form.NFD)
                    .replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT);
            if (word.length() > 1 && word.length() <= Math.max(rows, cols)) {
                words.add(word);
            }
        }
        List<String> chosen = new ArrayList<>(words);
        Collections.shuffle(chosen);
        chosen = chosen.subList(0, Math.min(chosen.size(), Math.max(rows, cols)));

        WordSearchGame game = new WordSearchGame();
        game.setTitle(title);
        game.setGridSize(new GridSize(rows, cols));
        game.setWords(new GridGenerator().generate(chosen, game.getGridSize().getCells()));
        game.setIndex((int) controller.saveGame(converter.toData(game)));
        return game;
    }

    public void loadGame(int gameId, GameController.GameLoadedListener listener) {
        controller.loadGrid(gameId, listener);
    }
}
