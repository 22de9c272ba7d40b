package br.com.peldafen.bibliasagrada.catolica.model;

import java.io.Serializable;

public class BookInfo implements Serializable {
    private String id;
    private String name;
    private String abbreviation;
    private String imageName;
    private int order;
    private int chapterCount;
    private int pageCount;
    private String testament;

    public int getChapterCount() {
        return this.chapterCount;
    }

    public String getAbbreviation() {
        return this.abbreviation;
    }

    public String getName() {
        return this.name;
    }

    public int getOrder() {
        return this.order;
    }

    public String getImageName() {
        return this.imageName;
    }

    public String getId() {return this.id;}

    public int getPageCount() {
        return this.pageCount;
    }

    public void setChapterCount(int count) {
        this.chapterCount = count;
    }


    public void setAbbreviation(String text) {this.abbreviation = text;}



    public void setName(String text) {this.name = text; }


    public void setOrder(int order) { this.order = order; }

    public void setImageName(String text) {this.imageName = text; }

    public void setId(String text) {this.id = text;}

    public void setPageCount(int count) {this.pageCount = count;}

    public void setTestament(String testament) {this.testament = testament;}
}
