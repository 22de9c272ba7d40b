/*
 * Shows the final score of the QuizSession passed as the serializable extra "quiz" and offers
 * three ways on. Review sends the same session back to QuizActivity. Play again starts a new quiz
 * from the session's note as the fileName, with the same number of questions. Back returns to
 * GameGalleryActivity. Both quiz paths go through openQuiz, which also finishes this screen.
 */
package br.com.peldafen.bibliasagrada.catolica.game.quiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.BaseActivity;
import br.com.peldafen.bibliasagrada.catolica.game.quiz.QuizSession;

/**
 * The end of a quiz (extra "quiz"): the score and its percentage; review the answers, play the same file again,
 * or go back to the games.
 */
public class QuizResultsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_results);
        final QuizSession quiz = (QuizSession) getIntent().getSerializableExtra("quiz");

        int themeColor = getThemeColor();
        // A theme colour of 0 leaves the header's layout background in place.
        if (themeColor != 0) {
            findViewById(R.id.quiz_results_header).setBackgroundColor(themeColor);
        }
        ((TextView) findViewById(R.id.quiz_results_score)).setText(
                getString(R.string.quiz_results_score, quiz.getScore(), quiz.getQuestions().size()));
        ((TextView) findViewById(R.id.quiz_results_percent)).setText(quiz.getProgressPercent());

        findViewById(R.id.quiz_results_review).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuizResultsActivity.this, QuizActivity.class);
                // Passing the session itself, rather than a file name, hands QuizActivity the quiz
                // that was just played.
                intent.putExtra("quiz", quiz);
                openQuiz(intent);
            }
        });
        findViewById(R.id.quiz_results_play_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuizResultsActivity.this, QuizActivity.class);
                // The session's note is passed as the fileName, together with the same question
                // count, so the new quiz is set up from the same source.
                intent.putExtra("fileName", quiz.getNote());
                intent.putExtra("number_questions", quiz.getQuestions().size());
                openQuiz(intent);
            }
        });
        findViewById(R.id.quiz_results_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /** Opens the quiz in place of the one that ended. */
    private void openQuiz(Intent intent) {
        // CLEAR_TOP closes any activities above an existing QuizActivity, and finish closes this
        // results screen, so the stack does not grow with each replay.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super closes this screen first. The gallery is then started with CLEAR_TOP, so an
        // existing gallery lower in the stack comes forward instead of a second one opening.
        super.onBackPressed();
        startActivity(new Intent(this, GameGalleryActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
