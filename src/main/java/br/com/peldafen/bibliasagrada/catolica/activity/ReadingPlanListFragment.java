/*
 * Lists the active reading plans and opens the one the user taps. The list's scroll position and
 * the chosen plan id, title and subtitle are kept in the preference store. A tap activates the
 * plan if needed, then starts the free-reading activity for plan id 1 or the general plan activity
 * for any other id. While building the view, the fragment may also show a reading-plan offer
 * dialog, depending on two boolean preferences.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.adapter.ReadingPlanAdapter;
import br.com.peldafen.bibliasagrada.catolica.model.ReadingPlan;
import br.com.peldafen.bibliasagrada.catolica.repository.ReadingPlanRepository;
import br.com.peldafen.bibliasagrada.catolica.util.DialogHelper;
import br.com.lanlelin.utils.IntentUtils;

import java.util.List;

import constants.ReadingPlanKeys;

public class ReadingPlanListFragment extends Fragment {


    private ReadingPlanRepository readingPlanRepository;
    private ListView listView = null;
    private br.com.lanlelin.utils.PreferenceStore preferences;

    /**
     * Scrolls to index, keeping the first visible child's offset. With top 40 and padding 16 the
     * offset is 24. When no child is laid out yet, the offset is 0.
     */
    private void restoreScrollPosition(final int index) {
        View list_item = listView.getChildAt(0);
        int position = 0;
        if (list_item != null) {
            position = list_item.getTop() - listView.getPaddingTop();
        }
        listView.setSelectionFromTop(index, position);
    }

    private ReadingPlanRepository getReadingPlanRepository() {
        if (readingPlanRepository == null) {
            readingPlanRepository = new ReadingPlanRepository(getActivity());
        }
        return readingPlanRepository;
    }

    private br.com.lanlelin.utils.PreferenceStore getPreferences() {
        if (preferences == null) {
            preferences = new br.com.lanlelin.utils.PreferenceStore(getActivity());
        }
        return preferences;
    }

    /**
     * A stored 0 counts as "not set" and falls back to the theme color resource, so a color whose
     * int value is 0 can't be kept.
     */
    public int getThemeColor() {
        int themeColor = this.getPreferences().getInt("THEME_COLOR", 0);
        if (themeColor == 0) {
            themeColor = getResources().getColor(R.color.theme);
        }
        return themeColor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_reading_plan, container, false);
        LinearLayout selectReadingPlanLayout = view.findViewById(R.id.select_reading_plan_layout);
        if (selectReadingPlanLayout != null) {
            // The gray background is applied only when the layout contains this container.
            selectReadingPlanLayout.setBackgroundColor(Color.GRAY);
        }
        List<ReadingPlan> adapterReadingPlan = getReadingPlanRepository().getActivePlans();

        listView = view.findViewById(R.id.selectReadingPlanlistView);
        final ReadingPlanAdapter adapter = new ReadingPlanAdapter(getActivity(), R.layout.select_reading_plan_row, R.id.readingPlanId, adapterReadingPlan);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);

        listView.setDivider(null);
        int selectedPlan = 1;
        // Defaults to 1 when no plan id has been stored.
        selectedPlan = this.getPreferences().getInt("planIdint", selectedPlan);

        // The index saved by the click handler, so a returning user sees the list where they last
        // tapped.
        int startPositionIndex = this.getPreferences().getInt(ReadingPlanKeys.READING_PLAN_LIST_SELECTED_ITEM_INT, 0);

        restoreScrollPosition(startPositionIndex);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                getPreferences().putInt(ReadingPlanKeys.READING_PLAN_LIST_SELECTED_ITEM_INT, position);

                ReadingPlan planItem = adapter.getItem(position);
                // A null item gives plan id 0, which routes to ReadingPlanActivity below.
                int planIdInt = planItem != null ? planItem.getId() : 0;
                getPreferences().putInt("planIdint", planIdInt);

                planIdInt = getPreferences().getInt("planIdint", 1);

                ReadingPlanRepository readingPlanRepository = getReadingPlanRepository();
                boolean isPlanActive = readingPlanRepository.isPlanActive(planIdInt);
                // Copies the tapped row's displayed title and subtitle into preferences before the
                // next screen starts.
                getPreferences().putString("titleString", ((TextView) view.findViewById(R.id.readingPlanTitle)).getText().toString());
                getPreferences().putString("subTitleString", ((TextView) view.findViewById(R.id.readingPlanSubTitle)).getText().toString());
                // The plan is activated before launch, so it is active by the time the next
                // activity starts.
                if (!isPlanActive) {
                    readingPlanRepository.activatePlan(planIdInt);
                }
                // Only plan id 1 goes to the free-time activity; every other id, including 0, goes
                // to ReadingPlanActivity.
                if (planIdInt != 1) {
                    IntentUtils.start(getActivity(), ReadingPlanActivity.class);
                } else {
                    IntentUtils.start(getActivity(), AllBibleFreeTimeReadingPlanActivity.class);
                }
            }
        });
        boolean isReadingPlanOn = this.getPreferences().getBoolean("READING_PLAN_ON", true);
        boolean offerReadingPlanNotification = this.getPreferences().getBoolean("OFFER_READING_PLAN_NOTIFICATION", true);
        // On first run both flags default to true, so the offer shows once and the flag is
        // cleared. Afterwards it shows again each time the view is built, but only while
        // READING_PLAN_ON is false.
        if (!isReadingPlanOn || offerReadingPlanNotification) {
            DialogHelper.showReadingPlanOffer(getActivity());
            this.getPreferences().putBoolean("OFFER_READING_PLAN_NOTIFICATION", false);
        }

        return view;
    }

}
