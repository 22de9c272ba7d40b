/*
 * Supplies the coloring book to the shared picture chooser. The picture URLs come from
 * RemoteConfigRepository, and a tap starts PaintActivity with the chosen URL under the extra
 * "url-image". The chooser's title comes from R.string.coloring_book, passed in the constructor.
 */
package br.com.peldafen.bibliasagrada.catolica.game.coloringbook;

import android.content.Intent;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.game.common.PictureChooserActivity;
import br.com.peldafen.bibliasagrada.catolica.repository.RemoteConfigRepository;

/**
 * The coloring book: the pictures of paint-book.json; the chosen one opens in PaintActivity.
 */
public class PaintMainActivity extends PictureChooserActivity {

    public PaintMainActivity() {
        super(R.string.coloring_book);
    }

    @Override
    protected String[] pictures() {
        return new RemoteConfigRepository().loadPaintBookImages(this);
    }

    @Override
    protected void open(String imageUrl) {
        Intent intent = new Intent(this, PaintActivity.class);
        intent.putExtra("url-image", imageUrl);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
