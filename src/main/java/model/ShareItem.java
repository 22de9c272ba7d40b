/*
 * Holds one row of the share dialog as an icon, a label and a package name. The three-argument
 * constructor fills all three at once, and the empty constructor leaves them null until the
 * setters are called.
 */
package model;

import android.graphics.drawable.Drawable;

/**
 * One row of the share dialog: an app (or a share option) with its icon.
 */
public class ShareItem {

    private Drawable icon;
    private String label;
    private String packageName;

    public ShareItem() {
    }

    public ShareItem(Drawable icon, String label, String packageName) {
        this.icon = icon;
        this.label = label;
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * Returns the label that setLabel or the constructor stored.
     */
    public String getAppName() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
