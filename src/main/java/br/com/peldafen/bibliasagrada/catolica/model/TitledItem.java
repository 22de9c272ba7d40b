/*
 * Adds title, subtitle and link strings to AppInfo. The fields are package-private, so classes in
 * this package can also read and write them directly.
 */
package br.com.peldafen.bibliasagrada.catolica.model;

public class TitledItem extends AppInfo {
    String title;
    String subtitle;
    String link;

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public String getLink() {
        return this.link;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
