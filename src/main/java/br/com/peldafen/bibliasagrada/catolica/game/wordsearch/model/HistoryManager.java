/*
 * Each method forwards straight to one GameController call, with no state or checks here; the
 * history list arrives through the listener given to loadHistory.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model;

import wordsearch.callbacks.GameController;

/**
 * The stored games: lists them and deletes one or all.
 */
public class HistoryManager {

    private final GameController controller;

    public HistoryManager(GameController controller) {
        this.controller = controller;
    }

    public void loadHistory(GameController.WordsLoadedListener listener) {
        controller.loadWords(listener);
    }

    /**
     * The id is passed on unchecked.
     */
    public void delete(int gameId) {
        controller.setDifficulty(gameId);
    }

    public void clear() {
        controller.clearSelection();
    }
}
