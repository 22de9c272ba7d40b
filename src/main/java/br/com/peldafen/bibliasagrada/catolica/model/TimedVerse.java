/*
 * Extends Verse with a timestamp, a label and an int id, and keeps its own verse number.
 */
package br.com.peldafen.bibliasagrada.catolica.model;

public class TimedVerse extends Verse {
    private static final long serialVersionUID = -656703060610217470L;
    private long timestamp;
    private String label;
    private int verseIndex;
    private int id;

    // row id of the history entry
    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return this.label;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * getVerseNumber and setVerseNumber both go through verseIndex, so through these methods the
     * number is only ever the one stored on this subclass, not Verse's own implementation.
     */
    @Override
    public int getVerseNumber() {
        return this.verseIndex;
    }

    @Override
    public void setVerseNumber(int verseNumber) {
        this.verseIndex = verseNumber;
    }
}
