package br.com.peldafen.bibliasagrada.catolica.game.coloringbook;

import android.content.Intent;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.game.common.PictureChooserActivity;
import br.com.peldafen.bibliasagrada.catolica.model.VerseLists;

import java.util.List;

import game.GameItem;

/**
 * The coloring book: the game menu's coloring pictures; the chosen one opens in PaintActivity.
 */
public class PaintMainActivity extends PictureChooserActivity {

    public PaintMainActivity() {
        super(R.string.coloring_book);
    }

    @Override
    protected List<GameItem> pictures(VerseLists menu) {
        return menu.getRecent();
    }

    @Override
    protected void open(String imageUrl) {
        Intent intent = new Intent(this, PaintActivity.class);
        intent.putExtra("url-image", imageUrl);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
