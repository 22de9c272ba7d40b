/*
 * Holds the data of one app share in mutable fields that are set one by one and read back through
 * getters. Several getters return the same field under different names: getName, getAppName and
 * getTitle all return appName, getBody and getDownloadUrl return the store page, and getLink and
 * getMoreAppsUrl return the publisher page. getAuthor and getShareText join two fields with a
 * fixed separator and do no null checks.
 */
package model;

import java.io.Serializable;

/**
 * What a share carries about the app: its name and description, the publisher,
 * the store page of the app and the publisher's page ("see more at").
 */
public class ShareContent implements Serializable {

    private static final long serialVersionUID = 1L;
    private String packageName;
    private String appName;
    private String description;
    private String by;
    private String publisherName;
    private String publisherStoreUrl;
    private String appStoreUrl;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Stored as description, which getSubtitle returns and getShareText appends after the app
     * name.
     */
    public void setPlatformDescription(String description) {
        this.description = description;
    }

    public void setBy(String by) {
        this.by = by;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public void setPublisherStoreUrl(String publisherStoreUrl) {
        this.publisherStoreUrl = publisherStoreUrl;
    }

    /**
     * Fills appStoreUrl, the field that both getBody and getDownloadUrl return.
     */
    public void setRateUrl(String appStoreUrl) {
        this.appStoreUrl = appStoreUrl;
    }

    public String getPackageId() {
        return packageName;
    }

    public String getName() {
        return appName;
    }

    public String getAppName() {
        return appName;
    }

    public String getTitle() {
        return appName;
    }

    public String getSubtitle() {
        return description;
    }

    // "by <publisher>"
    public String getAuthor() {
        // A field that was never set joins as the text "null": for example, by "by" with no
        // publisher name set gives "by null".
        return by + " " + publisherName;
    }

    public String getShareText() {
        // For example, appName "Verses" and description "Daily reading" give "Verses - Daily
        // reading".
        return appName + " - " + description;
    }

    // the app's store page, written under the share image
    public String getBody() {
        return appStoreUrl;
    }

    public String getDownloadUrl() {
        return appStoreUrl;
    }

    public String getLink() {
        return publisherStoreUrl;
    }

    public String getMoreAppsUrl() {
        return publisherStoreUrl;
    }
}
