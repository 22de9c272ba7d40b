/*
 * Value for one hidden word: GridGenerator.generate builds it with both end cells, and only id and
 * answered change afterwards, through their setters.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model;

/**
 * A word hidden in a game: its letters, the line it lies on (first and last cell) and whether it was found.
 */
public class WordEntry {

    /**
     * Stays 0 until setId is called; the constructor leaves it unset.
     */
    private long id;
    private final String text;
    private final int startRow;
    private final int startCol;
    /**
     * The end cell is inclusive: a 4-letter word from (2,1) going down-right ends at (5,4), start
     * plus 3 steps.
     */
    private final int endRow;
    private final int endCol;
    private boolean answered;

    public WordEntry(String text, int startRow, int startCol, int endRow, int endCol) {
        this.text = text;
        this.startRow = startRow;
        this.startCol = startCol;
        this.endRow = endRow;
        this.endCol = endCol;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public int getStartRow() {
        return startRow;
    }

    public int getStartCol() {
        return startCol;
    }

    public int getEndRow() {
        return endRow;
    }

    public int getEndCol() {
        return endCol;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }
}
