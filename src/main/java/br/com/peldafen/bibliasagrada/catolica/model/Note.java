/*
 * A note tied to a chapter and verse, carrying a title and body that are set at construction and
 * can be replaced through setters.
 */
package br.com.peldafen.bibliasagrada.catolica.model;

public class Note {

	private int chapter;
	private int verse;
	private String title;
	private String body;
	
	public Note(int chapter, int verse, String title, String body){
		super();
		this.chapter = chapter;
		this.verse = verse;
		this.title = title;
		this.body = body;
	}
	
	public String getBody() {
		return body;
	}
	
	public int getVerse() {
		return verse;
	}
	
	public int getChapter() {
		return chapter;
	}
	
	public String getTitle() {
		return title;
	}

	public void setBody(String body) {
		this.body = body;
	}
	
	public void setVerse(int verse) {
		this.verse = verse;
	}
	
	public void setChapter(int chapter) {
		this.chapter = chapter;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Joins title and body with a line break, so title "A" and body "B" print as two lines; a null
	 * part prints as "null".
	 */
	@Override
	public String toString(){
		return (this.title + "\n" + this.body);
	}
}
