package br.com.peldafen.bibliasagrada.catolica.model;

import br.com.peldafen.bibliasagrada.catolica.R;

import java.io.Serializable;

public class MenuItem2 implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String subtitle;
    private boolean visible = true;
    private boolean enabled = true;
    private boolean pinned = true;
    private boolean badgeEnabled = true;
    private boolean hidden = false;
    private boolean iconEnabled = true;
    private String iconType;
    private boolean newItem = false;
    private String link = null;
    private boolean locked = true;
    private boolean trackable = true;
    
    public MenuItem2() {
    	
    }
    
    public void setName(String name) {
    	this.name = name;
    }

    public static long getDefaultVersion() {
        return 1;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIconResource() {
        if ("icon-object".equals(iconType)) {
            return R.drawable.icon_object;
        } else {
            return 0;
        }
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return this.name;
    }

    public boolean isBadgeEnabled() {
        return badgeEnabled;
    }

    public boolean isIconEnabled() {
        return iconEnabled;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isNewItem() {
        return newItem;
    }

    public boolean isTrackable() {
        return trackable;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setBadgeEnabled(boolean badgeEnabled) {
        this.badgeEnabled = badgeEnabled;
    }

    public void setIconEnabled(boolean iconEnabled) {
        this.iconEnabled = iconEnabled;
    }

    public void setSubtitle(String text) {
        this.subtitle = text;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setIconType(String type) {
        this.iconType = type;
    }

    public void setLink(String text) {
        this.link = text;
    }

    public void setNewItem(boolean newItem) {
        this.newItem = newItem;
    }

    public void setTrackable(boolean trackable) {
        this.trackable = trackable;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
