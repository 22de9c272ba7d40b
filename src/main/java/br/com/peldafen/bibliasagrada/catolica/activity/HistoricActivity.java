/*
 * Shows the stored verse history as a tappable list. onCreate wires the delete-all button to
 * DialogHelper and shows a one-time tap-target hint on it. Each onResume recolours the title bar,
 * builds a loading dialog, and reloads history from the database repository. Each verse's note is
 * then rewritten as HTML before the list goes to HistoricAdapter, and VerseSelectListener handles
 * taps. The historicList field is assigned only when a load finds at least one entry, and the
 * delete dialog receives whatever it holds at click time.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.adapter.HistoricAdapter;
import br.com.peldafen.bibliasagrada.catolica.listener.VerseSelectListener;
import br.com.peldafen.bibliasagrada.catolica.model.TimedVerse;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.peldafen.bibliasagrada.catolica.util.DialogHelper;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.FlashBarMessages;
import br.com.lanlelin.utils.PreferenceStore;

import dmax.dialog.SpotsDialog;

import java.util.List;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * This activity shows the history of the verses searched in the Bible.
 */
public class HistoricActivity extends BaseActivity {
    private PreferenceStore prefs4;

    /**
     * Assigned in displayHistory, so it stays null until history has an entry; it is cleared of
     * its adapter when a later load finds history empty.
     */
    private ListView historicList;

    /**
     * Rebuilt on every onResume, before loadHistory runs, and dismissed after a non-empty load.
     */
    private AlertDialog loadingDialog;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.historic);

        // add a click listener to the button for deleting all history.
        final ImageButton deleteHistoricBtn = (ImageButton) findViewById(R.id.deleteHistoricBtn);
        deleteHistoricBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // historicList is read when the button is clicked, not when the listener is made,
                // so the dialog gets the list from the latest non-empty load, or null if there was
                // none.
                DialogHelper.showDeleteHistoryDialog(HistoricActivity.this, historicList);
            }
        });

        // The flag defaults to true and is set to false right after the prompt is shown, so the
        // hint appears only the first time this screen opens.
        if(getPrefs().getBoolean("SHOW_WISH_DELETE_HISTORIC", true)) {
            new MaterialTapTargetPrompt.Builder(this)
                    .setTarget(deleteHistoricBtn)
                    .setBackgroundColour(getThemeColor())
                    .setPrimaryText(getString(R.string.wish_delete_historic))
                    .setSecondaryText(getString(R.string.tap_delete_historic))
                    .setFocalRadius(65.0F)
                    .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                        @Override
                        public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                        }
                    })
                    .show();

            getPrefs().putBoolean("SHOW_WISH_DELETE_HISTORIC", false);
        }
    }

    /**
     * Runs on every return to the screen, so changes to history made elsewhere are reloaded and
     * the theme colour is reapplied.
     */
    @Override
    protected void onResume() {
        super.onResume();

        final LinearLayout historicTitleLayout = (LinearLayout) this.findViewById(R.id.historicTitleLayout);

        final int themeColor = getThemeColor();
        // A theme colour of 0 means none is stored, so the title layout keeps its layout-defined
        // background.
        if(themeColor != 0) {
            historicTitleLayout.setBackgroundColor(themeColor);
        }

        loadingDialog = new SpotsDialog.Builder().setContext(HistoricActivity.this).setMessage(getString(R.string.loading)).setCancelable(false).build();

        final TextView historicTitle = (TextView) this.findViewById(R.id.historicTitle);
        historicTitle.setText(getString(R.string.historic));

        // Must come after loadingDialog is built, since loadHistory dismisses it on a non-empty
        // result.
        loadHistory();

        // Applies the stored screen mode to the ad container layout.
        ThemeUtil.applyLayoutTheme(ThemeUtil.getScreenMode(getPrefs()), (LinearLayout) findViewById(R.id.adView));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    /**
     * On empty history, shows a short top message and detaches any previous adapter so old rows
     * disappear; otherwise it formats and shows the rows.
     */
    private void loadHistory() {
        final List<TimedVerse> historyList = getDatabaseRepository().getHistory();
        final int historyListSize = historyList.size();
        if(historyListSize == 0) {
            getThemeColor();
            // Showing that there are no verses currently in the history.
            FlashBarMessages.showShortTopMessage(HistoricActivity.this, getString(R.string.search_no_historic));
            if(historicList != null) {
                historicList.setAdapter(null);
            }
        } else {
            displayHistory(historyList);
            if(loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * This is a private method for displaying in the screen the history searched.
     *
     * @param historyList the verses of the history
     */
    private void displayHistory(List<TimedVerse> historyList) {
        final String boldBTag = "<b>";
        final String boldBClose = "</b>";
        String fontColorTag;
        for (Verse verse : historyList) {
            // Drops everything before the first space in the note but keeps the space itself, e.g.
            // "12 a note" becomes " a note"; a note without a space is kept whole.
            int firstIndex = verse.getNote().indexOf(" ");
            if (firstIndex > -1) {
                verse.setNote(verse.getNote().substring(firstIndex));
            }
            final StringBuilder note = new StringBuilder();

            // Falls back to the app theme resource colour when no theme colour is stored.
            int themeColor = getThemeColor();
            if(themeColor == 0) {
                themeColor = ContextCompat.getColor(this, R.color.theme);
            }

            // Masking with 0xFFFFFF drops the alpha byte, so %06X always yields six hex digits,
            // e.g. an adjusted colour 0xFF1A2B3C gives "#1A2B3C".
            fontColorTag = " " + boldBTag + "<" + "font color=\"" + String.format("#%06X", (0xFFFFFF & ColorUtils.adjustColor(themeColor, 0.8F))) + "\">";
            // Builds "<b><font>text</font></b> <b><font>bookId:verseCount </font></b>- note",
            // which replaces the note so the adapter can render it.
            note.append(fontColorTag).append(verse.getText()).append("</font>").append(boldBClose);
            note.append(fontColorTag).append(verse.getBookId())
                    .append(":").append(verse.getVerseCount()).append(" </font>")
                    .append(boldBClose)
                    .append("- ").append(verse.getNote());
            verse.setNote(note.toString());
        }// end for()

        historicList = (ListView) findViewById(R.id.historicResults);

        // SCREEN_MODE defaults to 1; 0 gives dark grey, 1 gives white, and any other value leaves
        // the background unchanged.
        int screenMode = getPrefs().getInt("SCREEN_MODE", 1);
        LinearLayout linearLayout = (LinearLayout) this.findViewById(R.id.linearlayout);
        switch (screenMode) {
            case 0:
                linearLayout.setBackgroundColor(Color.DKGRAY);
                break;
            case 1:
                linearLayout.setBackgroundColor(Color.WHITE);
                break;
        }

        final HistoricAdapter adapter =
                new HistoricAdapter(this, R.layout.historic_item, R.id.historicDescription, historyList);

        historicList.setAdapter(adapter);

        historicList.setOnItemClickListener(new VerseSelectListener(this));

        // Make sure the list has the focus.
        historicList.requestFocus();

    }

}
