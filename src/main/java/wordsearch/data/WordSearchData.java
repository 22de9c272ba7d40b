/*
 * Mutable holder for one stored word search game: index, title, width, height, size, a text form
 * of the grid, and its word entries. Each field has a plain getter and setter with no validation.
 */
package wordsearch.data;

import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.WordEntry;

import java.util.List;

public class WordSearchData {

    private int index;
    private String title;
    /**
     * Written by the converter from GridSize.toString; when null or empty, toModel skips filling
     * the grid cells.
     */
    private String text;
    private int width;
    private int height;
    /**
     * Passed with height into the GridSize constructor when the converter rebuilds the model.
     */
    private int size;
    private List<WordEntry> words;

    /**
     * Title starts as an empty string, but text and words start as null, so readers must
     * null-check those two.
     */
    public WordSearchData() {

        index = 0;
        title = "";
        width = 0;
        height = 0;
        size = 0;
        text = null;
        words = null;

    }

    public int getWidth() {
        return width;
    }

    public int getSize() {
        return size;
    }

    public String getText() {
        return text;
    }

    public int getHeight() {
        return height;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public List<WordEntry> getWords() {
        return words;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWords(List<WordEntry> words) {
        this.words = words;
    }
}
