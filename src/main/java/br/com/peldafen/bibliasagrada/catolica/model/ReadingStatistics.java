/*
 * Carries reading-progress data at two levels. The first is one book's identity (name,
 * abbreviation, order, number, testament, chapter count), with BookInfo lists for its chapters and
 * summaries. The second is whole-Bible totals split into Old and New Testament book lists, read
 * counts, totals and percentages. Every getter returns its stored field and every setter stores
 * its argument as is, so nothing is computed here. Whoever fills the object must keep read counts,
 * totals and percentage strings consistent.
 */
package br.com.peldafen.bibliasagrada.catolica.model;

import java.io.Serializable;
import java.util.List;

public class ReadingStatistics implements Serializable {

	private String name;
	private int order;
	private int bookNumber;
	private int testament;
	private int chapterCount;
	private List<BookInfo> chapters;
	private List<BookInfo> summaries;
	private String abbreviation;
	// whole-Bible progress: read chapters, chapters, percentage per testament
	private List<BookInfo> oldTestamentBooks;
	private List<BookInfo> newTestamentBooks;
	/**
	 * Counts default to 0, and lists and strings to null, until their setters run.
	 */
	private int oldTestamentRead;
	private int newTestamentRead;
	private int oldTestamentTotal;
	private int newTestamentTotal;
	/**
	 * Percentages are held as ready-made text, so their format and rounding come from whoever sets
	 * them; for example, 230 of 929 chapters read could be stored as "24.8%" or "25%".
	 */
	private String oldTestamentPercent;
	private String newTestamentPercent;

	public List<BookInfo> getSummaries() {
		return summaries;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public List<BookInfo> getChapters() {
		return chapters;
	}

	public String getName() {
		return name;
	}

	public int getOrder() {
		return order;
	}

	public int getBookNumber() {
		return bookNumber;
	}

	public int getTestament() {
		return testament;
	}

	public int getChapterCount() {
		return chapterCount;
	}

	public void setSummaries(List<BookInfo> summaries) {
		this.summaries = summaries;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	/**
	 * The list setters keep the caller's list object itself, so later changes to that list show
	 * through the getters.
	 */
	public void setChapters(List<BookInfo> chapters) {
		this.chapters = chapters;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setBookNumber(int bookNumber) {
		this.bookNumber = bookNumber;
	}

	public void setTestament(int testament) {
		this.testament = testament;
	}

	public void setChapterCount(int chapterCount) {
		this.chapterCount = chapterCount;
	}

	public List<BookInfo> getOldTestamentBooks() {
		return oldTestamentBooks;
	}

	public List<BookInfo> getNewTestamentBooks() {
		return newTestamentBooks;
	}

	public String getOldTestamentPercent() {
		return oldTestamentPercent;
	}

	public String getNewTestamentPercent() {
		return newTestamentPercent;
	}

	public int getOldTestamentRead() {
		return oldTestamentRead;
	}

	public int getNewTestamentRead() {
		return newTestamentRead;
	}

	public int getOldTestamentTotal() {
		return oldTestamentTotal;
	}

	public int getNewTestamentTotal() {
		return newTestamentTotal;
	}

	public void setOldTestamentBooks(List<BookInfo> books) {
		this.oldTestamentBooks = books;
	}

	public void setNewTestamentBooks(List<BookInfo> books) {
		this.newTestamentBooks = books;
	}

	public void setOldTestamentRead(int read) {
		this.oldTestamentRead = read;
	}

	public void setNewTestamentRead(int read) {
		this.newTestamentRead = read;
	}

	public void setOldTestamentTotal(int total) {
		this.oldTestamentTotal = total;
	}

	public void setNewTestamentTotal(int total) {
		this.newTestamentTotal = total;
	}

	public void setOldTestamentPercent(String percent) {
		this.oldTestamentPercent = percent;
	}

	public void setNewTestamentPercent(String percent) {
		this.newTestamentPercent = percent;
	}
}
