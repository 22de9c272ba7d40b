package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model;

import wordsearch.callbacks.GameController;

/**
 * Keeps a game's progress stored while it is played: the words found and the time played.
 */
public class GameProgressTracker {

    private final GameController controller;

    public GameProgressTracker(GameController controller) {
        this.controller = controller;
    }

    public void markFound(WordEntry word) {
        word.setAnswered(true);
        controller.selectWord(word);
    }

    public void saveDuration(int gameId, int seconds) {
        controller.selectRange(gameId, seconds);
    }

    public void loadSummary(int gameId, GameController.WordFoundListener listener) {
        controller.requestCategoryWords(gameId, listener);
    }
}
