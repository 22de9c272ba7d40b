package br.com.peldafen.bibliasagrada.catolica.game.common;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.BaseAppCompatActivity;
import br.com.peldafen.bibliasagrada.catolica.model.VerseLists;
import br.com.peldafen.bibliasagrada.catolica.repository.RemoteConfigRepository;

import com.bumptech.glide.Glide;

import java.util.List;

import game.GameItem;

/**
 * A column of the game menu's pictures (their url-image); a tap opens the chosen one in the game.
 */
public abstract class PictureChooserActivity extends BaseAppCompatActivity {

    private final int titleId;

    protected PictureChooserActivity(int titleId) {
        this.titleId = titleId;
    }

    protected abstract List<GameItem> pictures(VerseLists menu);

    protected abstract void open(String imageUrl);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.games_picture_chooser);
        findViewById(R.id.games_chooser_header).setBackgroundColor(getThemeColor());
        ((TextView) findViewById(R.id.games_chooser_title)).setText(titleId);

        LinearLayout list = findViewById(R.id.games_pictures);
        int height = getResources().getDisplayMetrics().heightPixels / 3;
        for (GameItem item : pictures(new RemoteConfigRepository().loadGameMenu(this))) {
            ImageView picture = new ImageView(this);
            picture.setPadding(0, 16, 0, 16);
            Glide.with(this).load(item.getImageUrl()).into(picture);
            picture.setOnClickListener(v -> open(item.getImageUrl()));
            list.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
    }
}
