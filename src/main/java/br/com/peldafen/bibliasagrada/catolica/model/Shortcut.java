/*
 * Serializable description of a shortcut entry with a title, name, url, image url and active flag.
 * It can be built empty and filled through setters, or set in one step by the four-argument
 * constructor.
 */
package br.com.peldafen.bibliasagrada.catolica.model;

import java.io.Serializable;

public class Shortcut implements Serializable {
    /**
     * A fixed version id lets serialized instances stay readable after recompiling, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String title;
    private String name;
    private String url;
    private boolean active;
    private String imageUrl;

    public Shortcut() {

    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getName() {
        return this.name;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sets every field except name, which stays null.
     */
    public Shortcut(String title, boolean active, String url, String imageUrl) {
    	this.title = title;
    	this.active = active;
    	this.url = url;
    	this.imageUrl = imageUrl;
    }
}
