/*
 * Groups the four word search services so a screen needs only one injected field: the progress
 * tracker, the game data manager, the puzzle loader and the history manager. Each is set once in
 * the constructor and every getter returns that same instance, so screens sharing this object
 * share the services.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.features;

import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.GameDataManager;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.GameProgressTracker;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.HistoryManager;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.PuzzleLoader;

/**
 * What the word search screens use: progress, game data, themes and history.
 */
public class WordSearchFeatures {

    private final GameProgressTracker progressTracker;
    private final GameDataManager dataManager;
    private final PuzzleLoader puzzleLoader;
    private final HistoryManager historyManager;

    /**
     * Takes all four parts at once; the fields are final, so they cannot be replaced later.
     */
    public WordSearchFeatures(GameProgressTracker progressTracker, GameDataManager dataManager,
                              PuzzleLoader puzzleLoader, HistoryManager historyManager) {
        this.progressTracker = progressTracker;
        this.dataManager = dataManager;
        this.puzzleLoader = puzzleLoader;
        this.historyManager = historyManager;
    }

    public GameProgressTracker getProgressTracker() {
        return progressTracker;
    }

    public GameDataManager getDataManager() {
        return dataManager;
    }

    public PuzzleLoader getPuzzleLoader() {
        return puzzleLoader;
    }

    public HistoryManager getHistoryManager() {
        return historyManager;
    }
}
