package br.com.peldafen.bibliasagrada.catolica.game.jigsaw;

import android.content.Intent;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.game.common.PictureChooserActivity;
import br.com.peldafen.bibliasagrada.catolica.repository.RemoteConfigRepository;

/**
 * The jigsaw: the pictures of jigsaw.json; the chosen one goes on to the choice of the number of pieces.
 */
public class JigsawPuzzleMainGameActivity extends PictureChooserActivity {

    public JigsawPuzzleMainGameActivity() {
        super(R.string.jigsaw);
    }

    @Override
    protected String[] pictures() {
        return new RemoteConfigRepository().loadJigsawImages(this);
    }

    @Override
    protected void open(String imageUrl) {
        Intent intent = new Intent(this, JigsawPuzzleSelectDifficultyActivity.class);
        intent.putExtra("currentPhotoPath", imageUrl);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
