package update;

import java.util.Date;

/** An app update to announce (AppDialogs.showUpdateAvailable): when, what, its icon and where to get it. */
public class UpdateInfo {
    private final Date date;
    private final String title;
    private final String messageFormat;
    private final int icon;
    private final String url;

    public UpdateInfo(Date date, String title, String messageFormat, int icon, String url) {
        this.date = date;
        this.title = title;
        this.messageFormat = messageFormat;
        this.icon = icon;
        this.url = url;
    }

    public Date getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    /** A format with one %s, filled with the title. */
    public String getMessageFormat() {
        return messageFormat;
    }

    public int getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
