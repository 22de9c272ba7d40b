/*
 * Read-only summary of one stored game: each field is fixed in the constructor, so a changed value
 * needs a new instance.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model;

/**
 * A stored game as the history lists it: its theme, grid, time played and how many of its words were found.
 */
public class WordPlacement {

    private final int gameId;
    private final String title;
    private final int duration;
    private final int height;
    private final int size;
    private final int wordsCount;
    /**
     * Nothing here keeps answeredCount at or below wordsCount, and wordsCount may be 0, so a
     * progress fraction built from them needs a zero guard.
     */
    private final int answeredCount;

    /**
     * height comes before size here; both are ints, so swapped arguments still compile.
     */
    public WordPlacement(int gameId, String title, int duration, int height, int size, int wordsCount, int answeredCount) {
        this.gameId = gameId;
        this.title = title;
        this.duration = duration;
        this.height = height;
        this.size = size;
        this.wordsCount = wordsCount;
        this.answeredCount = answeredCount;
    }

    public int getGameId() {
        return gameId;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public int getSize() {
        return size;
    }

    public int getWordsCount() {
        return wordsCount;
    }

    public int getAnsweredCount() {
        return answeredCount;
    }
}
