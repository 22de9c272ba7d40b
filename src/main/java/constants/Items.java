package constants;

/**
 * Keys the reading progress list writes before it opens the chapter tab,
 * which reads the book under PreferenceKeys.CHAPTER_NUMBER_KEY.
 */
public final class Items {

    public static final String READING_BOOK_NAME = PreferenceKeys.BOOK_NAME;
    /**
     * The book id is stored under the chapter tab's key, so that tab reads it.
     */
    public static final String READING_BOOK_ID = PreferenceKeys.CHAPTER_NUMBER_KEY;

    private Items() {
    }
}
