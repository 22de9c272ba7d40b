/*
 * Plain data holder with two groups of public fields: a passage group (book, chapter, verse range,
 * reference, notes, favourite flag, position, count) and, from id onward, a reading-plan group
 * (duration, pacing, start date, last book and chapter read, table name, active flag, background
 * image). Because the fields are public, the getters and setters are only a convenience and
 * perform no checks. With no constructor, numbers start at 0, strings at null and flags at false.
 */
package br.com.peldafen.bibliasagrada.catolica.model;

public class ReadingPlan{

    public int bookId;
    public String bookName;
    public String reference;
    /**
     * startVerse and endVerse bound the passage; nothing here checks that startVerse is not
     * greater than endVerse.
     */
    public int startVerse;
    public int endVerse;
    public int chapter;
    public String notes;
    public String title;
    public long timestamp;
    public boolean favorite;
    public int position;
    public int bookNumber;
    public int count;
    // a row of plano_leitura (title and subtitle are string resource names)
    public int id;
    public String subtitle;
    public int durationDays;
    public int customDurationDays;
    public int totalChapters;
    public int chaptersPerDay;
    public long startDate;
    public int lastBookRead;
    public int lastChapterRead;
    public String tableName;
    public boolean active;
    public String backgroundImage;

    /**
     * Of the fields from id down, only id and subtitle have getters and none has a setter, so the
     * rest are read and written directly.
     */
    public int getId() {
        return id;
    }

    /**
     * Returns the raw subtitle field unchanged, so the caller must resolve it before showing it.
     */
    public String getSubtitleKey() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public int getBookNumber() {
        return bookNumber;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStartVerse() {
        return startVerse;
    }

    public int getEndVerse() {
        return endVerse;
    }

    public int getBookId() {
        return bookId;
    }

    public String getNotes() {
        return notes;
    }

    public String getReference() {
        return reference;
    }

    public String getBookName() {
        return bookName;
    }

    public int getChapter() {
        return chapter;
    }

    public int getCount() {
        return count;
    }

    public int getPosition() {
        return position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBookNumber(int bookNumber) {
        this.bookNumber = bookNumber;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setStartVerse(int startVerse) {
        this.startVerse = startVerse;
    }

    public void setEndVerse(int endVerse) {
        this.endVerse = endVerse;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
