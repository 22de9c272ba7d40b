package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model;

/**
 * One word of a theme's word list.
 */
public class WordListItem {

    private final String text;

    public WordListItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
