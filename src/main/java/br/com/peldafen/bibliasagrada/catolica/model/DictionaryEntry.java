/*
 * Plain data holder for one dictionary word: a code and name given at construction, plus optional
 * fields such as definition, example, synonyms and translation filled in through setters. Every
 * field is a String and none is checked, so any of them may be null.
 */
package br.com.peldafen.bibliasagrada.catolica.model;

public class DictionaryEntry {
    private String code;
    private String name;
    private String phonetic;
    private String definition;
    private String example;
    private String translation;
    private String synonyms;
    private String partOfSpeech;
    private String pronunciation;

    public DictionaryEntry(String code, String name, String phonetic) {
        this.code = code;
        this.name = name;
        this.phonetic = phonetic;
    }

    /**
     * Leaves phonetic null; use the three-argument form when a phonetic spelling is known.
     */
    public DictionaryEntry(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public String getSynonyms() {
        return synonyms;
    }

    public String getTranslation() {
        return translation;
    }

    public String getExample() {
        return example;
    }

    public String getDefinition() {
        return definition;
    }

    public String getCode() {
        return code;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public String getName() {
        return name;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public void setPartOfSpeech(String partOfSpeech) {
        this.partOfSpeech = partOfSpeech;
    }

    public void setSynonyms(String synonyms) {
        this.synonyms = synonyms;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns only the code, so string concatenation and anything else relying on toString show
     * the code rather than the name; it returns null when code is null.
     */
    @Override
    public String toString() {
        return code;
    }
}
