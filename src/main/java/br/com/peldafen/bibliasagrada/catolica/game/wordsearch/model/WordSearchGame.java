/*
 * Mutable holder that GameDataManager.newGame fills in order: title, grid, words from
 * GridGenerator, and index last, from the controller's saveGame result.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model;

import java.util.List;

/**
 * A word search game: its id (index), theme (title), seconds played (width), letter grid and hidden words.
 */
public class WordSearchGame {

    private int index;
    private String title;
    /**
     * newGame never sets width, so a fresh game reads 0 until setWidth is called.
     */
    private int width;
    private GridSize gridSize;
    /**
     * May hold fewer words than were chosen, since generate leaves out any word that finds no
     * room.
     */
    private List<WordEntry> words;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public GridSize getGridSize() {
        return gridSize;
    }

    public void setGridSize(GridSize gridSize) {
        this.gridSize = gridSize;
    }

    public List<WordEntry> getWords() {
        return words;
    }

    public void setWords(List<WordEntry> words) {
        this.words = words;
    }
}
