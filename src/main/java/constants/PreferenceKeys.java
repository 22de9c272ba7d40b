package constants;

/**
 * Preference keys of the reading screens. A key written by one screen and read by the next
 * holds the same string on both sides (MainActivity reads the literals "BOOK_ID",
 * "CHAPTER_NUMBER" and "VERSE_NUMBER").
 */
public final class PreferenceKeys {

    // reading position (MainActivity, pickers, missions)
    public static final String BOOK_ID = "BOOK_ID";
    public static final String CHAPTER_NUMBER = "CHAPTER_NUMBER";
    public static final String VERSE_NUMBER = "VERSE_NUMBER";
    public static final String BOOK_NAME = "BOOK_NAME";
    public static final String BOOK_TITLE = "BOOK_TITLE";
    public static final String CHAPTER_COUNT = "CHAPTER_COUNT";
    public static final String bookIdKey = BOOK_ID;
    public static final String chapterNumberKey = CHAPTER_NUMBER;
    public static final String verseNumberKey = VERSE_NUMBER;
    public static final String translationNameKey = BOOK_TITLE; // MainActivity keeps the book title under it
    public static final String chapterCountKey = CHAPTER_COUNT;
    public static final String bookCountKey = "BOOK_COUNT";
    public static final String verseNumberTextKey = "VERSE_NUMBER_TEXT";
    public static final String speechTextKey = "SPEECH_TEXT";

    // book -> chapter -> verse tabs: BookListFragment writes the book that ChapterGridFragment reads,
    // ChapterGridFragment writes the chapter that ChapterSelectFragment reads
    public static final String SELECTED_BOOK_ID = BOOK_ID;
    public static final String SELECTED_BOOK_NAME = BOOK_NAME;
    public static final String CHAPTER_NUMBER_KEY = BOOK_ID;
    public static final String SELECTED_VERSE_KEY = CHAPTER_NUMBER;
    public static final String BOOK_NAME_KEY = BOOK_NAME;
    public static final String SCREEN_MODE_KEY = "SCREEN_MODE";
    public static final String FONT_NAME_KEY = "FONT_TYPE";
    public static final String CHAPTER_KEY = "CHAPTER_KEY";
    public static final String VERSE_COUNT_KEY = "VERSE_COUNT_KEY";
    public static final String VERSE_RANGE_KEY = "VERSE_RANGE_KEY";
    public static final String SELECTED_CHAPTER_TITLE = "SELECTED_CHAPTER_TITLE";
    public static final String SELECTED_CHAPTER_ID = "SELECTED_CHAPTER_ID";
    public static final String SELECTED_VERSE_START = "SELECTED_VERSE_START";
    public static final String SELECTED_VERSE_END = "SELECTED_VERSE_END";
    public static final String SELECTED_VERSE_TITLE = "SELECTED_VERSE_TITLE";
    public static final String VERSE_COUNT_SELECTED = "VERSE_COUNT_SELECTED";

    // older pickers (SelectBook/SelectChapter/SelectVerseNumber, ShowChaptersTab)
    public static final String CHAPTER_ID = "CHAPTER_ID";
    public static final String CHAPTER_NAME = "CHAPTER_NAME";
    public static final String CHAPTER_TITLE = "CHAPTER_TITLE";
    public static final String VERSE_ID = "VERSE_ID";
    public static final String VERSE_NAME = "VERSE_NAME";
    public static final String VERSE_COUNT = "VERSE_COUNT";
    public static final String BOOK = "BOOK";
    public static final String BOOK_INDEX = BOOK_ID;
    public static final String CHAPTER = CHAPTER_NUMBER; // back from ShowChaptersTab, the reader opens it
    public static final String VERSE = "VERSE";
    public static final String TITLE = "TITLE";
    public static final String LABEL = "LABEL";
    public static final String TAB_INDEX = "currentTabIndex";

    // translation
    public static final String LOCALE_CODE = "TRANSLATION_LOCALE_CODE";
    public static final String INITIALS = "TRANSLATION_INITIALS";
    public static final String TRANSLATION_NAME = "TRANSLATION_NAME";
    public static final String START_CHAPTER = "START_CHAPTER";
    public static final String START_VERSE = "START_VERSE";
    public static final String END_VERSE = "END_VERSE";

    // free-time reading plan (its book is not the reader's book)
    public static final String PLAN_BOOK_ID = "PLAN_BOOK_ID";
    public static final String PLAN_NAME = "PLAN_NAME";
    public static final String PLAN_TITLE = "PLAN_TITLE";
    public static final String PLAN_START = "PLAN_START";
    public static final String PLAN_OFFSET = "PLAN_OFFSET";
    public static final String CHAPTER_START = "CHAPTER_START";

    // missions of Paul
    public static final String MISSION_NAME = "MISSION_NAME";
    public static final String MISSION_INDEX = "MISSION_INDEX";
    public static final String MISSION_LABEL = "MISSION_LABEL";
    public static final String MISSION_STATUS = "MISSION_STATUS";
    public static final String MISSION_START = "MISSION_START";
    public static final String MISSION_END = "MISSION_END";
    public static final String MISSION_URL = "MISSION_URL";
    public static final String SELECTED_VERSE = "SELECTED_VERSE";

    // testament values of the book table (livro.testamento)
    public static final String OLD_TESTAMENT = "AT";
    public static final String NEW_TESTAMENT = "NT";

    private PreferenceKeys() {
    }
}
