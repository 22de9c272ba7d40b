package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model;

/**
 * A word search theme: its name and the XML asset holding its words.
 */
public class BibleCategory {

    private final int id;
    private final String name;
    private final String fileName;

    public BibleCategory(int id, String name, String fileName) {
        this.id = id;
        this.name = name;
        this.fileName = fileName;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Returning the name lets adapters that print items with toString show the theme's name.
     */
    @Override
    public String toString() {
        return name;
    }
}
