/*
 * Describes a reference to a book and chapter, with the verse part kept as text such as "16" or
 * "3-7". getReference builds a display label from the book name, chapter and that text, and
 * getStartVerse parses the first verse number from it. bookName and text are not set by the
 * constructor and must be filled through setters.
 */
package br.com.peldafen.bibliasagrada.catolica.model;

public class Verse2 {

	private int chapter;
	private int bookId;
	private int orderIndex;
	private int parsedStartVerse;
	private int bookNumber;
	private String bookName;
	private String verses;
	private String abbreviation;
	private String text;

	public Verse2(int bookId, int bookNumber, int orderIndex,
                  int chapter, String verses, String abbreviation) {
		super();
		this.bookId = bookId;
		this.bookNumber = bookNumber;
		this.orderIndex = orderIndex;
		this.chapter = chapter;
		this.verses = verses;
		this.abbreviation = abbreviation;
	}

	public String getBookName() {
		return bookName;
	}

	/**
	 * With bookName "Book", chapter 3 and verses "16-18", this gives "Book 3:16-18"; with null or
	 * empty verses the colon is left out, giving "Book 3". If bookName was never set, the label
	 * starts with "null".
	 */
	public String getReference() {
		StringBuilder sb = new StringBuilder();
		sb.append(getBookName());
		sb.append(" ");
		sb.append(getChapter());
		if (getVerses() != null && !getVerses().equals("")) {
			sb.append(":"); //sub section operator
			sb.append(getVerses());
		}
		return sb.toString();
	}

	public int getChapter() {
		return chapter;
	}

	public int getBookId() {
		return bookId;
	}

	public int getOrderIndex() {
		return orderIndex;
	}

	public int getBookNumber() {
		return bookNumber;
	}

	/**
	 * Null or empty verses give 1, "12" gives 12, and " 3 - 7" gives 3, taken from the trimmed
	 * text before the first dash. Non-numeric text makes Integer.parseInt throw
	 * NumberFormatException. Each call also stores the result in parsedStartVerse.
	 */
	public int getStartVerse() {
		if (verses == null || verses.equals(""))
			parsedStartVerse = 1;
		if (verses != null && !verses.equals("") && !verses.contains("-"))
			parsedStartVerse = Integer.parseInt(verses.trim());
		if (verses != null && !verses.equals("") && verses.contains("-")) {
			int endIndex = verses.indexOf("-");
			parsedStartVerse = Integer.parseInt(verses.substring(0, endIndex).trim());
		}
		return parsedStartVerse;
	}

	public String getVerses() {
		return verses;
	}

	public String getText() {
		return text;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public void setChapter(int chapter) {
		this.chapter = chapter;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;
	}

	public void setBookNumber(int bookNumber) {
		this.bookNumber = bookNumber;
	}

	public void setVerses(String verses) {
		this.verses = verses;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}
}
