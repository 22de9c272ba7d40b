/*
 * Loads the Catholic book titles through a lazily created BibleRepository, then sets the public
 * ready flag. Method v then dismisses the dialog passed in at construction if it is showing.
 */
package br.com.peldafen.bibliasagrada.catolica.async;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;

import net.sjava.advancedasynctask.a_2;
import net.sjava.advancedasynctask.k_2;
import net.sjava.advancedasynctask.m_2;

public class PrepareRepositoryTask extends a_2 {

    private AlertDialog dialog;

    private Context context;
    private BibleRepository repository;
    private int state = 0;
    public boolean ready = false;

    public PrepareRepositoryTask(Context context, AlertDialog dialog) {
        super(k_2.HIGH, m_2.HIGH);
        this.context = context;
        this.dialog = dialog;

    }

    public PrepareRepositoryTask(Activity context, AlertDialog dialog) {
        super(k_2.HIGH, m_2.HIGH);
        this.context = context;
        this.dialog = dialog;

    }

    /**
     * Builds the repository on first use and returns the same instance on later calls.
     */
    private BibleRepository getRepository() {
        if (repository == null) {
            repository = new BibleRepository(context);
        }
        return repository;
    }

    @Override
    protected void w() {
        super.w();
    }

    @Override
    protected Object g(Object... params) {
        state = 0;
        // The returned titles are discarded, and g itself returns null.
        getRepository().getCatholicBookTitles();
        // ready is set only if the titles call returns without throwing.
        ready = true;
        return null;
    }

    @Override
    protected void v(Object result) {
        super.v(result);

        // A null or hidden dialog is skipped, and any exception from isShowing or dismiss is
        // swallowed so it never propagates out of v.
        try {
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }


}
