/*
 * Opens a themed confirmation dialog when a translation row is long-pressed, asking whether to
 * remove that translation. The colour comes from the THEME_COLOR preference, or from the theme
 * colour resource when the stored value is 0, and is applied to the custom title and both buttons.
 * Labels are looked up through LocaleStrings with the fragment's locale code. The affirmative
 * label runs RemoveTranslationListener with the pressed row view, and the other label runs
 * DialogCancelListener. RemoveTranslationListener reads the fragment, list and adapter fields.
 */
package br.com.peldafen.bibliasagrada.catolica.fragment;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.adapter.TranslationAdapter2;
import br.com.lanlelin.utils.LocaleStrings;

import java.util.List;

class TranslationLongClickListener implements AdapterView.OnItemLongClickListener {

    final TranslationSelectFragment fragment;

    final List list;

    final TranslationAdapter2 adapter;

    TranslationLongClickListener(TranslationSelectFragment fragment, List list, TranslationAdapter2 adapter){
        this.fragment = fragment;
        this.list = list;
        this.adapter = adapter;
    }

    @Override
    public boolean onItemLongClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {

        int customColor = fragment.getPreferences().getInt("THEME_COLOR", 0);

        if(customColor == 0){
            customColor = ContextCompat.getColor(fragment.getActivity(), R.color.theme);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());

        final String yes = LocaleStrings.get(fragment.getActivity(), R.string.yes, fragment.getLocaleCode());
        final String no = LocaleStrings.get(fragment.getActivity(), R.string.no, fragment.getLocaleCode());
        final String versions = LocaleStrings.get(fragment.getActivity(), R.string.versions, fragment.getLocaleCode());
        final String wishRemoveTranslation = LocaleStrings.get(fragment.getActivity(), R.string.wish_remove_translation, fragment.getLocaleCode());
        final String translationRemoved = LocaleStrings.get(fragment.getActivity(), R.string.translation_removed, fragment.getLocaleCode());


        final View title = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.custom_dialog_title, null);

        title.setBackgroundColor(customColor);

        builder.setCustomTitle(title);

        LinearLayout titleBackground = (LinearLayout) title.findViewById(R.id.dialogTitleBackground);

        titleBackground.setBackgroundColor(customColor);

        TextView version_title = (TextView) title.findViewById(R.id.dialogTitle);
        version_title.setText(versions);

        builder.setCustomTitle(title);

        // The yes label is placed on the negative button and carries the removal handler, while no
        // sits on the positive button. Swapping the setter calls would swap which side of the
        // dialog each label appears on.
        builder.setMessage(wishRemoveTranslation)
                .setNegativeButton(yes, new RemoveTranslationListener(this, view, translationRemoved, customColor))
                .setPositiveButton(no, new DialogCancelListener(this));

        AlertDialog dialog = builder.create();

        dialog.show();

        // getButton is called only after show, because the dialog creates its buttons when it is
        // shown and can return null before that.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(customColor);
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(customColor);

        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
