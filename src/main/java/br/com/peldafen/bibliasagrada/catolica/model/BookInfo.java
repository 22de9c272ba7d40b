/*
 * Holds one book's identity, names, chapter count and reading progress as a serializable bean;
 * values go in only through the setters and come out through the getters, with nothing computed or
 * checked in between.
 */
package br.com.peldafen.bibliasagrada.catolica.model;

import java.io.Serializable;

public class BookInfo implements Serializable {
    /**
     * The text id is kept separately from the numeric bookId, and each is set on its own.
     */
    private String id;
    private String name;
    private String translatedName;
    /**
     * The read percentage is stored as ready-made text and is not derived here from
     * readChapterCount and chapterCount.
     */
    private String percentRead;
    private int readChapterCount;
    private int bookId;
    private int chapterCount;
    private String testament;

    public int getBookId() {
        return this.bookId;
    }

    public String getTranslatedName() {
        return this.translatedName;
    }

    public String getName() {
        return this.name;
    }

    public int getReadChapterCount() {
        return this.readChapterCount;
    }

    public String getPercentRead() {
        return this.percentRead;
    }

    public String getId() {return this.id;}

    public int getChapterCount() {
        return this.chapterCount;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }


    public void setTranslatedName(String text) {this.translatedName = text;}



    public void setName(String text) {this.name = text; }


    public void setReadChapterCount(int count) { this.readChapterCount = count; }

    public void setPercentRead(String text) {this.percentRead = text; }

    public void setId(String text) {this.id = text;}

    public void setChapterCount(int count) {this.chapterCount = count;}

    public void setTestament(String testament) {this.testament = testament;}
}
