/*
 * Holds one verse: its text, where it sits (book id, chapter, verse number, list position) and the
 * reader's bookmark, favorite and read flags, along with an optional audio path, book name, verse
 * count and note. The flags can be set from booleans or from stored strings, and in the string
 * form only the exact text "true" turns a flag on. The three public key constants are plain names
 * for book id, chapter number and verse number; the class itself never reads them.
 */
package br.com.peldafen.bibliasagrada.catolica.model;

import java.io.Serializable;

public class Verse implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized verses readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 3314171231701790074L;
	public static final String VERSE_NUMBER_KEY = "VERSE_NUMBER";
	public static final String BOOK_ID_KEY = "BOOK_ID";
	public static final String CHAPTER_NUMBER_KEY = "CHAPTER_NUMBER";
	private String text;
    private String reference;
    private int bookId;
	private int chapterNumber;
    private int verseNumber;
    private int position;
    private boolean bookmarked;
    private boolean favorite;
    private boolean read;
    private String audioPath;
    private String bookName;
    private int verseCount;
    private String note;

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setVerseCount(int verseCount) {
        this.verseCount = verseCount;
    }

    public String getAudioPath() {
		return this.audioPath;
	}

    public int getChapterNumber() {
        return this.chapterNumber;
    }

    public String getReference() {
        return this.reference;
    }

    public String getText() {
        return this.text;
    }

    public int getBookId() {
        return this.bookId;
    }

    public int getVerseNumber() {
        return this.verseNumber;
    }

    public int getPosition() {
        return this.position;
    }

    public String getBookName() {
        return this.bookName;
    }

    public String getNote() {
        return this.note;
    }

	public int getVerseCount() {
		return this.verseCount;
	}

	/**
	 * Both a null path and an empty string count as having no audio.
	 */
	public boolean hasNoAudio() {
        return this.audioPath == null || this.audioPath.isEmpty();
    }

    public boolean hasBook() {
        return this.chapterNumber > 0;
    }

    public boolean hasVerseNumber() {
        return this.verseCount > 0;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public boolean isRead() {
        return read;
    }

    public void setAudioPath(String path) {
		this.audioPath = path;
	}

	public void setChapterNumber(int number) {
		this.chapterNumber = number;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setBookId(int id) {
		this.bookId = id;
	}

	/**
	 * A null value is first replaced by "false" so the equals call cannot throw; the match is
	 * exact and case-sensitive, so "True", "TRUE" or "1" all leave the flag false.
	 */
	public void setFavoriteFromString(String value) {
		if (value == null) value = "false";
        this.favorite = value.equals("true");
    }

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public void setVerseNumber(int number) {
		this.verseNumber = number;
	}

	public void setPosition(int pos) {
		this.position = pos;
	}

    /**
     * Follows the same rule as setFavoriteFromString: null counts as false, and only the exact
     * string "true" sets the bookmark.
     */
    public void setBookmarkedFromString(String value) {
        if (value == null) value = "false";
        this.bookmarked = value.equals("true");
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
