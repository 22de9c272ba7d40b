/*
 * Groups a span of verses from startVerse to endVerse with a title and body text; the constructor
 * sets all four fields, and each can be changed later through its setter.
 */
package br.com.peldafen.bibliasagrada.catolica.model;

public class VerseRange {
    private int startVerse;
    private int endVerse;
    private String title;
    private String body;

    public VerseRange(int startVerse, int endVerse, String title, String body) {
        this.startVerse = startVerse;
        this.endVerse = endVerse;
        this.title = title;
        this.body = body;
    }

    public String getBody() {
        return this.body;
    }

    public int getEndVerse() {
        return this.endVerse;
    }

    public int getStartVerse() {
        return this.startVerse;
    }

    public String getTitle() {
        return this.title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setEndVerse(int endVerse) {
        this.endVerse = endVerse;
    }

    public void setStartVerse(int startVerse) {
        this.startVerse = startVerse;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Joins the title and the body with a newline, so the title "A" with the body "B" gives
     * "A\nB"; a null part prints as "null".
     */
    public String toString() {
        return this.title + "\n" + this.body;
    }
}
