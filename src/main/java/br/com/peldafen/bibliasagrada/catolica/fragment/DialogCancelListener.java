/*
 * Dismisses the dialog whose button was clicked and does nothing else; it handles the decline
 * button of the translation-removal dialog.
 */
package br.com.peldafen.bibliasagrada.catolica.fragment;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final TranslationLongClickListener longClickListener;

    DialogCancelListener(TranslationLongClickListener longClickListener){
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
