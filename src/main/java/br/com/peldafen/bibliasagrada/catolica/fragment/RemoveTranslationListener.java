/*
 * Carries out the removal of a downloaded translation after the user confirms. The row view's tag
 * supplies the WordAudio, and the owning long-click listener supplies the fragment, list and
 * adapter. A translation whose language code matches the fragment's stored initials is refused
 * with a message. Otherwise its file at the audio path is deleted, the row's button goes back to
 * the download icon in the theme colour, and the entry is dropped from the adapter.
 */
package br.com.peldafen.bibliasagrada.catolica.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.adapter.TranslationAdapter;
import br.com.peldafen.bibliasagrada.catolica.model.WordAudio;
import br.com.lanlelin.utils.ButtonTinter;
import br.com.lanlelin.utils.FileUtils;
import br.com.lanlelin.utils.FlashBarMessages;
import br.com.lanlelin.utils.LocaleStrings;

class RemoveTranslationListener implements DialogInterface.OnClickListener{

    final TranslationLongClickListener longClickListener;

    final View view;

    final String message;

    final int color;

    RemoveTranslationListener(TranslationLongClickListener longClickListener, View view, String message, int color){
        this.longClickListener = longClickListener;
        this.view = view;
        this.message = message;
        this.color = color;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        final WordAudio translation = (WordAudio) view.getTag();

        if (translation != null) {

            // The language code is null-checked before equals, so a null code never matches and
            // the translation goes on to deletion.
            if(translation.getLanguageCode() != null && translation.getLanguageCode().equals(longClickListener.fragment.getInitials())){
                FlashBarMessages.showTopMessage(longClickListener.fragment.getActivity(), longClickListener.fragment.getString(R.string.translation_in_use));
            }else {

                FileUtils.deleteFile(translation.getAudioPath());

                dialog.dismiss();

                FlashBarMessages.showShortTopMessage(longClickListener.fragment.getActivity(), message);
                Button bookAction = (Button) view.findViewById(R.id.download_status);

                bookAction.setBackgroundResource(R.drawable.download);

                ButtonTinter.tint(bookAction,color);

                // Adapter removal and refresh run only when the listener was given a list, and any
                // exception they throw is caught and ignored.
                if (longClickListener.list != null) {
                    try {
                        longClickListener.adapter.remove(translation);
                        TranslationAdapter adapter = (TranslationAdapter) longClickListener.fragment.listView.getAdapter();
                        adapter.notifyDataSetChanged();
                    } catch (Exception ex) {}
                }
            }
        }
    }
}
