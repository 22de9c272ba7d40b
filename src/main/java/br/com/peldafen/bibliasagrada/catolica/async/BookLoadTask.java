package br.com.peldafen.bibliasagrada.catolica.async;

import android.content.Context;

import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;

import java.util.List;

import net.sjava.advancedasynctask.a_2;
import net.sjava.advancedasynctask.k_2;
import net.sjava.advancedasynctask.m_2;

/**
 * Loads the list of Catholic books in the background (the dashboard keeps a slot for it and cancels it on exit).
 */
public class BookLoadTask extends a_2 {

    private final Context context;
    public List<Verse> books;

    public BookLoadTask(Context context) {
        super(k_2.HIGH, m_2.HIGH);
        this.context = context;
    }

    @Override
    protected Object g(Object... params) {
        books = new BibleRepository(context).getCatholicBooks();
        return null;
    }
}
