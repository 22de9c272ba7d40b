package br.com.peldafen.bibliasagrada.catolica.model;

public class AppInfo {
	private String title;
	private String abbreviation;
	private String copyright;
	private String language;
	private String version;
	private String packageName;
	
	/**
	 * Leaves every field null, so callers fill them through the setters.
	 */
	public AppInfo(){
		
	}
	
	public String getLanguage() {
		return language;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getCopyright() {
		return copyright;
	}
	
	public String getAbbreviation() {
		return abbreviation;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}
	
	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}
	
	public AppInfo(String title, String abbreviation, String language, String copyright){
		super();
		this.abbreviation = abbreviation;
		this.title = title;
		this.language = language;
		this.copyright = copyright;
	}
}
