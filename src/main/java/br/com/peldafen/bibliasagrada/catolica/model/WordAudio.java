/*
 * Describes one dictionary word's audio clip: text fields for the word, translation, language and
 * category, a word number, a base URL, and eight state flags for selection, loading, playback,
 * caching and visibility. Two methods build clip paths from baseUrl and dictionaryCode in
 * different layouts. The flags all start false and are independent, since no setter touches
 * another flag, so callers must keep combinations such as playing and paused consistent.
 */
package br.com.peldafen.bibliasagrada.catolica.model;

public class WordAudio {
    private int wordNumber;
    private String word;
    private String dictionaryCode;
    private String translation;
    private String languageCode;
    private String baseUrl;
    private String title;
    private String category;
    private boolean ready = false;
    private boolean selected = false;
    private boolean loaded = false;
    private boolean playing = false;
    private boolean paused = false;
    private boolean cached = false;
    private boolean enabled = false;
    private boolean visible = false;

    public void setDictionaryCode(String code) {
        this.dictionaryCode = code;
    }

    public void setPaused(boolean value) {
        this.paused = value;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public void setLanguageCode(String code) {
        this.languageCode = code;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Concatenates baseUrl, the fixed prefix "dicionario_", the code and ".mp3"; baseUrl "a/" with
     * code "12" gives "a/dicionario_12.mp3". baseUrl must carry its own trailing separator, and
     * any null field appears as the text "null".
     */
    public String getLocalizedAudioPath() {
        return this.baseUrl + "dicionario_" + this.dictionaryCode + ".mp3";
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public String getWord() {
        return this.word;
    }

    public int getWordNumber() {
        return this.wordNumber;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDictionaryCode() {
        return this.dictionaryCode;
    }

    public String getTranslation() {
        return this.translation;
    }

    public String getLanguageCode() {
        return this.languageCode;
    }

    public String getCategory() {
        return this.category;
    }

    /**
     * Builds baseUrl, code, an underscore, the lowercased language and ".mp3"; "a/", "12" and "PT"
     * give "a/12_pt.mp3". A null languageCode is skipped but the underscore stays, giving
     * "a/12_.mp3", while a null baseUrl or code is appended as "null".
     */
    public String getAudioPath() {
        StringBuilder bld = new StringBuilder();
        bld.append(baseUrl);
        bld.append(dictionaryCode);
        bld.append("_");
        if( languageCode != null ) bld.append(languageCode.toLowerCase());
        bld.append(".mp3");
        return bld.toString();
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isCached() {
        return this.cached;
    }

    public boolean isReady() {
        return this.ready;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public boolean isPlaying() {
        return this.playing;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWordNumber(int wordNumber) {
        this.wordNumber = wordNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
