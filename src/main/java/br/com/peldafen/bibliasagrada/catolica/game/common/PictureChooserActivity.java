/*
 * Base screen for the picture games. A subclass passes its title to the constructor, supplies the
 * picture URLs through pictures(), and decides in open() where a tap leads. onCreate builds one
 * ImageView per URL, loads each with Glide, and adds them to the games_pictures layout.
 */
package br.com.peldafen.bibliasagrada.catolica.game.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.BaseAppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * A column of the game's pictures (the url-images of its remote-config list); a tap opens the chosen one in the game.
 */
public abstract class PictureChooserActivity extends BaseAppCompatActivity {

    private final int titleId;

    protected PictureChooserActivity(int titleId) {
        this.titleId = titleId;
    }

    protected abstract String[] pictures();

    protected abstract void open(String imageUrl);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.games_picture_chooser);
        findViewById(R.id.games_chooser_header).setBackgroundColor(getThemeColor());
        ((TextView) findViewById(R.id.games_chooser_title)).setText(titleId);

        LinearLayout list = findViewById(R.id.games_pictures);
        // Each row is a third of the screen height whatever the picture's own size; for example,
        // 600 px on a display 1800 px tall.
        int height = getResources().getDisplayMetrics().heightPixels / 3;
        for (String imageUrl : pictures()) {
            ImageView picture = new ImageView(this);
            picture.setPadding(0, 16, 0, 16);
            Glide.with(this).load(imageUrl).into(picture);
            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // imageUrl is the loop variable, captured fresh on each iteration, so each row
                    // opens its own picture.
                    open(imageUrl);
                }
            });
            list.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
    }
}
