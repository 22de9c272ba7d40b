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
}
