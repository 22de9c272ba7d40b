package constants;

/**
 * Preference keys of the reading plan lists: the last tapped row of each tab.
 */
public final class ReadingPlanKeys {

    public static final String READING_PLAN_LIST_SELECTED_ITEM_INT = "READING_PLAN_LIST_SELECTED_ITEM_INT";
    public static final String READING_PLAN_SELECTED_ITEM_KEY = "READING_PLAN_SELECTED_ITEM";

    private ReadingPlanKeys() {
    }
}
