package wordsearch.settings;

import android.text.TextUtils;

import filenames.FileNameBuilder;

/**
 * <h2>DownloadSettings</h2>
 *
 * <p>Settings object used to configure a download.
 *
 * <p>Supports:
 * <ul>
 *   <li>Simplified storage budgets</li>
 * </ul>
 *
 */
public class DownloadSettings {

    /** Endpoint URL from which the content will be fetched. */
    private String baseUrl;

    /** Filename for the stored asset; derived from {@code baseUrl} when empty. */
    private String fileName;

    /** Logical key/identifier for the download. */
    private String key;

    /** Connect timeout. */
    private int connectTimeout;

    /** Read timeout. */
    private int readTimeout;

    /** Write timeout. */
    private int writeTimeout;

    /** Number of attempts. */
    private int attempts;

    /** Maximum allowed size, in bytes. */
    private long maxBytes;

    /** Bytes already used. */
    private long bytesUsed;

    /** If true, bypasses {@code maxBytes} and treat the download as unlimited by budget. */
    private boolean unlimited;

    /** Default configuration. */
    public DownloadSettings() {
        this.connectTimeout = 10_000;
        this.readTimeout = 10_000;
        this.writeTimeout = 10_000;
        this.maxBytes = 300L * 1024;
        this.unlimited = false;
        this.bytesUsed = 0L;
        this.key = null;
        this.attempts = 0;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setBytesUsed(long bytesUsed) {
        this.bytesUsed = bytesUsed;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }

    public boolean isConfigured() {
            if (TextUtils.isEmpty(this.baseUrl) || TextUtils.isEmpty(this.key) || TextUtils.isEmpty(this.getFileName())) {
                return false;
            }
            return true;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setMaxBytes(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        if(TextUtils.isEmpty(this.fileName)) {
            this.fileName = FileNameBuilder.build(baseUrl);
        }
        return fileName;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    /** @return {@code maxBytes} limit. */
    public long getMaxBytes() {
        return maxBytes;
    }

    /** @return connect timeout. */
    public int getConnectTimeout() {
        return connectTimeout;
    }

    /** @return read timeout. */
    public int getReadTimeout() {
        return readTimeout;
    }

    /** @return write timeout. */
    public int getWriteTimeout() {
        return writeTimeout;
    }

    /**
     * Budget checker.
     *
     * @return {@code true} when {@code unlimited} is set or {@code bytesUsed <= maxBytes};
     *         otherwise {@code false}.
     */
    public boolean isWithinLimit() {
        if (unlimited) return true;
        return bytesUsed <= maxBytes;
    }
}
