/*
 * Carries the display options for one menu entry as a serializable bean: a name, a subtitle, an
 * icon type, an optional replacement title and a set of boolean switches. A freshly built item
 * starts with most switches on, so titles, numbers, favorites, pagination and sharing are shown;
 * only hideDirectionalButtons and replaceTitle start off. The one method that makes a decision is
 * getIconResource, which turns the stored icon type into a drawable resource id.
 */
package br.com.peldafen.bibliasagrada.catolica.model;

import br.com.peldafen.bibliasagrada.catolica.R;

import java.io.Serializable;

public class MenuItem2 implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized items keep loading after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;
    private String name;
    private String subtitle;
    private boolean showTitleNumbers = true;
    private boolean showTitleInDetail = true;
    private boolean showAddToFavorite = true;
    private boolean allowMultiLevel = true;
    private boolean hideDirectionalButtons = false;
    private boolean centerHorizontal = true;
    private String iconType;
    private boolean replaceTitle = false;
    /**
     * Stays null until setNewTitle is called, so getNewTitle can return null.
     */
    private String newTitle = null;
    private boolean showPagination = true;
    private boolean shareable = true;
    
    /**
     * No arguments are needed because every field takes its starting value from its declaration.
     */
    public MenuItem2() {
    	
    }
    
    public void setName(String name) {
    	this.name = name;
    }

    /**
     * Static and tied to no instance state; it always returns 1.
     */
    public static long getDefaultVersion() {
        return 1;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * The constant goes on the left of equals, so a null iconType yields 0 instead of throwing;
     * "icon-object" maps to R.drawable.icon_object, and any other value, such as "icon-list", also
     * yields 0.
     */
    public int getIconResource() {
        if ("icon-object".equals(iconType)) {
            return R.drawable.icon_object;
        } else {
            return 0;
        }
    }

    public String getNewTitle() {
        return newTitle;
    }

    public String getName() {
        return this.name;
    }

    public boolean isAllowMultiLevel() {
        return allowMultiLevel;
    }

    public boolean isCenterHorizontal() {
        return centerHorizontal;
    }

    public boolean isShowAddToFavorite() {
        return showAddToFavorite;
    }

    public boolean isHideDirectionalButtons() {
        return hideDirectionalButtons;
    }

    public boolean isReplaceTitle() {
        return replaceTitle;
    }

    public boolean isShareable() {
        return shareable;
    }

    public boolean isShowPagination() {
        return showPagination;
    }

    public boolean isShowTitleInDetail() {
        return showTitleInDetail;
    }

    public boolean isShowTitleNumbers() {
        return showTitleNumbers;
    }

    public void setAllowMultiLevel(boolean allowMultiLevel) {
        this.allowMultiLevel = allowMultiLevel;
    }

    public void setCenterHorizontal(boolean centerHorizontal) {
        this.centerHorizontal = centerHorizontal;
    }

    public void setSubtitle(String text) {
        this.subtitle = text;
    }

    public void setShowAddToFavorite(boolean showAddToFavorite) {
        this.showAddToFavorite = showAddToFavorite;
    }

    public void setHideDirectionalButtons(boolean hideDirectionalButtons) {
        this.hideDirectionalButtons = hideDirectionalButtons;
    }

    public void setIconType(String type) {
        this.iconType = type;
    }

    public void setNewTitle(String text) {
        this.newTitle = text;
    }

    public void setReplaceTitle(boolean replaceTitle) {
        this.replaceTitle = replaceTitle;
    }

    public void setShareable(boolean shareable) {
        this.shareable = shareable;
    }

    public void setShowPagination(boolean showPagination) {
        this.showPagination = showPagination;
    }

    public void setShowTitleInDetail(boolean showTitleInDetail) {
        this.showTitleInDetail = showTitleInDetail;
    }

    public void setShowTitleNumbers(boolean showTitleNumbers) {
        this.showTitleNumbers = showTitleNumbers;
    }
}
