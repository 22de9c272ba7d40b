/*
 * Carries one search hit: an offset and a length as ints, plus a title and a body string.
 */
package br.com.peldafen.bibliasagrada.catolica.model;

public class SearchResult {
    private int offset;
    private int length;
    private String title;
    private String body;

    public SearchResult(int offset, int length, String title, String body) {
        this.offset = offset;
        this.length = length;
        this.title = title;
        this.body = body;
    }

    public String getBody() {
        return this.body;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getLength() {
        return this.length;
    }

    public String getTitle() {
        return this.title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Joins title and body with a newline, and a null part prints as "null"; for example, a null
     * title and body "x" give "null\nx".
     */
    public String toString() {
        return this.title + "\n" + this.body;
    }
}
