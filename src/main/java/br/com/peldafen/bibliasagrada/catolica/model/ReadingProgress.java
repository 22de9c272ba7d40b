/*
 * Records where reading stopped: the book name, the chapter number, the last verse as a string,
 * and a night-mode flag.
 */
package br.com.peldafen.bibliasagrada.catolica.model;

public class ReadingProgress {

    private String bookName;
    private int chapterNumber;
    private boolean nightMode;
    private String lastVerse;

    /**
     * Starts at verse "0" with night mode off, while bookName stays null and chapterNumber stays 0
     * until set.
     */
    public ReadingProgress() {
        lastVerse = "0";
        nightMode = false;
    }

    public ReadingProgress(String book, int chapter) {
        nightMode = false;
        lastVerse = "0";
        bookName = book;
        chapterNumber = chapter;
    }

    /**
     * Takes every value as given, so unlike the other constructors it lets lastVerse be null or
     * any string.
     */
    public ReadingProgress(String book, int chapter, boolean night, String verse) {
        bookName = book;
        chapterNumber = chapter;
        nightMode = night;
        lastVerse = verse;
    }

    public String getLastVerse() {
        return lastVerse;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public int getChapterNumber() {
        return chapterNumber;
    }

    public void setLastVerse(String verse) {
        this.lastVerse = verse;
    }

    public void setNightMode(boolean mode) {
        this.nightMode = mode;
    }

    public void setChapterNumber(int number) {
        this.chapterNumber = number;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) { this.bookName = bookName; }
}
