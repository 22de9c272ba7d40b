/*
 * Runs a multiple-choice Bible quiz of up to six options per question, either as a live game or as
 * a review of a finished session passed in through the intent. In the live game, onResume reads a
 * JSON array from saved preferences, or from the remote file text if nothing is saved. It builds,
 * shuffles and trims the questions and wraps them in a QuizSession. showQuestion then redraws the
 * screen for questionIndex each time that index changes. Option clicks record the choice in the
 * question, and the next button first grades the choice, then advances, and after the last
 * question opens QuizResultsActivity with the session.
 */
package br.com.peldafen.bibliasagrada.catolica.game.quiz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.Nullable;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.BaseActivity;
import br.com.peldafen.bibliasagrada.catolica.ads.AdRotationManager;
import br.com.peldafen.bibliasagrada.catolica.game.quiz.QuizQuestion;
import br.com.peldafen.bibliasagrada.catolica.game.quiz.QuizSession;
import br.com.peldafen.bibliasagrada.catolica.repository.RemoteConfigRepository;
import br.com.peldafen.bibliasagrada.catolica.util.DialogHelper;
import br.com.lanlelin.utils.ButtonTinter;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.NetworkUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one quiz run's state across onCreate, onResume and repeated showQuestion calls. Only the
 * per-question answer fields are reset for each question; score and questionIndex carry over the
 * whole run.
 */
public class QuizActivity extends BaseActivity {
    public QuizActivity() {
        super();
    }

    /**
     * onCreate picks REVIEW_GAME_QUESTIONS when the intent carries a "quiz" session and leaves
     * NORMAL otherwise; showQuestion and onResume branch on it.
     */
    public enum QuizMode {
        CHALLENGE,
        NORMAL,
        REVIEW_GAME_QUESTIONS
    }

    private QuizMode mode = QuizMode.NORMAL;

    private boolean started = false;
    /**
     * Number of extra Collections.shuffle passes that onResume applies after the list is trimmed.
     */
    private int shuffleCount = 3;
    /**
     * Position in the session's question list. The next and previous listeners move it only within
     * 0..size-1, and showQuestion reads it.
     */
    private int questionIndex = 0;
    private Timer timer;
    /**
     * Count of correct answers from the grading step. In NORMAL mode it is stored in the session
     * through setAnsweredCount before the results screen opens.
     */
    private int score = 0;
    private TextView scoreView;
    private boolean answerable = false;
    /**
     * True once the current question has been graded. The next button uses it to choose between
     * grading and advancing, and option clicks stop changing the selection while it is true.
     */
    private boolean answerSubmitted = false;
    /**
     * Both this field and selectedIndex use -1 for "none"; showQuestion resets them for every
     * question.
     */
    private int correctIndex = 0;
    private int selectedIndex = 0;
    private Button nextButton;
    private Button previousButton;
    private Button commentButton;

    /**
     * Last option button clicked, kept so that its gray highlight can be cleared when another
     * option is picked before grading.
     */
    private Button selectedButton;
    /**
     * Intent extra used as the preferences key and as the remote file name, and stored in the
     * session as its note when a NORMAL game ends.
     */
    private String fileName;
    private QuizSession quiz;

    /**
     * Upper limit on how many parsed questions are kept; it is 10 when the intent has no
     * "number_questions" extra.
     */
    private int numberQuestions = 10;

    /**
     * Builds the click listener for one option button. Only NORMAL mode reacts to the click, so in
     * review mode the colors painted by showQuestion stay as they are.
     */
    private View.OnClickListener createOptionListener(
            final QuizQuestion question,
            final Button alt1,
            final Button alt2,
            final Button alt3,
            final Button alt4,
            final Button alt5,
            final Button alt6) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Normal Mode
                if (mode == QuizMode.NORMAL) {
                    Button clicked = (Button) v;

                    // Reseta o botão anterior clicado
                    if (!answerSubmitted && selectedButton != null && selectedButton != clicked) {
                        // Returns the previously chosen button to white so that only one option
                        // looks selected at a time.
                        selectedButton.setBackgroundColor(Color.WHITE);
                    }

                    // Atualiza a seleção atual
                    selectedButton = clicked;

                    // Resposta ainda não foi enviada
                    if (!answerSubmitted) {
                        // The tag is the Integer option index that the loop in showQuestion sets,
                        // so a button's tag always matches its position in the options list.
                        selectedIndex = (int) v.getTag();
                        answerable = true;

                        v.setBackgroundColor(Color.GRAY);

                        // Salva a opção escolhida no modelo da questão
                        question.setPoints(selectedIndex);
                    }

                }
            }
        };
    }

    /**
     * Redraws the screen for questions.get(questionIndex). It clears the answer state and loads
     * the optional image, wires the previous and comment buttons in review mode, and replaces the
     * next button's listener. It then shows one button per option and, in review mode, paints the
     * saved answer. Each call installs new listeners that capture this questions list and this
     * question.
     */
    private void showQuestion(final List<QuizQuestion> questions) {
        // Resetting to -1 makes the grading step treat the new question as having no selection
        // until an option is clicked.
        answerable = false;
        answerSubmitted = false;
        correctIndex = -1;
        selectedIndex = -1;

        TextView questionView = findViewById(R.id.question);
        QuizQuestion question = questions.get(questionIndex);
        correctIndex = question.getAnswerIndex();

        // A one-element array gives the anonymous Glide listener a fixed reference to the image
        // view.
        final ImageView[] quizImage = {findViewById(R.id.quizImage)};
        // The image starts hidden, so a question with no URL, or a device with no network, shows
        // no image left over from the previous question.
        quizImage[0].setVisibility(View.GONE);
        // The URL loaded here is the value that onResume stores through setAudioUrl, which comes
        // from the JSON "i-url" field.
        if (question.getAudioUrl() != null && !question.getAudioUrl().isEmpty()) {

            if (NetworkUtils.isNetworkAvailable(this)) {

                quizImage[0].setVisibility(View.VISIBLE);
                try {
                    Glide.with(this)
                            .load(question.getAudioUrl())
                            .listener(new RequestListener<Drawable>() {

                                // Returning true tells Glide the resource was handled, so this
                                // callback sets the drawable on the view itself.
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                               DataSource dataSource, boolean isFirstResource) {
                                    quizImage[0].setImageDrawable(null);
                                    quizImage[0].setBackground(null);
                                    quizImage[0].setVisibility(View.VISIBLE);
                                    if (quizImage[0] != null) {
                                        quizImage[0].setImageDrawable(resource);
                                    }
                                    return true;
                                }

                                // Returning false lets Glide carry out its normal failure handling
                                // on the target.
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(quizImage[0]);
                } catch (Exception e) {
                }
            }
        }

        questionView.setText(question.getTitle());
        // Only the first six options get a button; the switch in the option loop ignores any
        // higher index.
        List<String> options = question.getOptions();

        Button alt1 = findViewById(R.id.alt1);
        Button alt2 = findViewById(R.id.alt2);
        Button alt3 = findViewById(R.id.alt3);
        Button alt4 = findViewById(R.id.alt4);
        Button alt5 = findViewById(R.id.alt5);
        Button alt6 = findViewById(R.id.alt6);

        if (mode == QuizMode.REVIEW_GAME_QUESTIONS) {
            previousButton = findViewById(R.id.previous);

            // The previous button is made visible only once the review has moved past the first
            // question.
            if (mode == QuizMode.REVIEW_GAME_QUESTIONS && this.questionIndex > 0) {
                previousButton.setVisibility(View.VISIBLE);

            }
            previousButton.setText(R.string.previous);
            ButtonTinter.tint(previousButton, getThemeColor());
            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stepping back is guarded at zero, then the screen is redrawn and the number
                    // label refreshed.
                    if (questionIndex > 0) {
                        questionIndex--;
                        showQuestion(questions);
                        updateQuestionNumber();
                    }
                }
            });
        }

        if (mode == QuizMode.REVIEW_GAME_QUESTIONS) {

            commentButton = findViewById(R.id.comments);

            commentButton.setText(R.string.comment);

            if (commentButton != null) {

                // The comment button is hidden when the question has no description, so the dialog
                // is offered only when there is text to show.
                if (question.getDescription() == null || question.getDescription().isEmpty()) {
                    commentButton.setVisibility(View.GONE);
                } else {
                    commentButton.setVisibility(View.VISIBLE);
                }
            }

            ButtonTinter.tint(commentButton, getThemeColor());
            commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuizQuestion q = question;

                    if (q == null || q.getDescription() == null || q.getDescription().isEmpty()) {
                        return;
                    }

                    String title = getString(R.string.comment) + ":";
                    // Builds the answer line from the big label. For example, answer index 2 gives
                    // the right_answer string followed by ": C ".
                    String message = getString(R.string.right_answer) + ":" + formatOptionLabel(question.getAnswerIndex(), true);
                    String description = q.getDescription();

                    DialogHelper.showQuizAnswerDialog(QuizActivity.this, title, message, description);

                    // After the dialog opens, the button itself is made scrollable, with at most
                    // 10 visible lines.
                    commentButton.setVisibility(View.VISIBLE);

                    // Configuração do scroll
                    commentButton.setScroller(new Scroller(QuizActivity.this));
                    commentButton.setMaxLines(10);
                    commentButton.setVerticalScrollBarEnabled(true);
                    commentButton.setMovementMethod(new ScrollingMovementMethod());
                }
            });
        }

        // nextButton is assigned in onCreate, which must run before this method.
        ButtonTinter.tint(nextButton, getThemeColor());
        // Muda o texto inicial do botão "Próxima"
        if (answerable) nextButton.setText(R.string.next);
        else nextButton.setText(R.string.answer);

        // Configura o listener do botão "Próxima"
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In review mode the next button only moves forward without grading, and on the
                // last question it reopens the results screen with the same session.
                if(mode==QuizMode.REVIEW_GAME_QUESTIONS){

                    if (questionIndex == (questions.size() - 1)) {

                        Intent islamQuizResultIntent = new Intent(getApplicationContext(), QuizResultsActivity.class);
                        // The session travels as a Serializable extra, the same way onCreate reads
                        // it back with getSerializableExtra.
                        islamQuizResultIntent.putExtra("quiz", quiz);

                        startActivity(islamQuizResultIntent);
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);

                    } else {
                        questionIndex++;

                        showQuestion(questions);
                        updateQuestionNumber();


                    }

                }else {

                    // Ultima questão e Quiz finalizado
                    if (questionIndex == (questions.size() - 1) && answerSubmitted) {

                        // Only NORMAL mode writes the file name and score into the session before
                        // the results screen opens.
                        if (mode == QuizMode.NORMAL) {

                            quiz.setNote(fileName);
                            quiz.setAnsweredCount(score);

                        }

                        Intent islamQuizResultIntent = new Intent(getApplicationContext(), QuizResultsActivity.class);
                        islamQuizResultIntent.putExtra("quiz", quiz);

                        startActivity(islamQuizResultIntent);
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);

                    } else if (answerSubmitted) {

                        // A question that is already graded moves on to the next one;
                        // questionIndex stays in range because the last-question case is handled
                        // first.
                        questionIndex++;

                        showQuestion(questions);
                        updateQuestionNumber();

                    } else {
                        // Verifica resposta enviada e se está correta

                        if (selectedIndex >= 0) {

                            // Correct choice: only the matching button is painted theme46 and the
                            // score goes up. For example, selected 2 and answer 2 paints alt3, and
                            // the score goes from 3 to 4.
                            if (selectedIndex == correctIndex) {
                                // Resposta correta
                                switch (correctIndex) {
                                    case 0:
                                        alt1.setBackgroundResource(R.color.theme46);
                                        break;
                                    case 1:
                                        alt2.setBackgroundResource(R.color.theme46);
                                        break;
                                    case 2:
                                        alt3.setBackgroundResource(R.color.theme46);
                                        break;
                                    case 3:
                                        alt4.setBackgroundResource(R.color.theme46);
                                        break;
                                    case 4:
                                        alt5.setBackgroundResource(R.color.theme46);
                                        break;
                                    case 5:
                                        alt6.setBackgroundResource(R.color.theme46);
                                        break;
                                }

                                score++;

                                // The score label is refreshed right away, so the shown points
                                // match score after every correct answer.
                                scoreView.setText(getString(R.string.points) + " " + Integer.toString(score));

                                String message = "\n" + "\n" + getString(R.string.congratulations);

                                if (mode == QuizMode.NORMAL) {

                                    DialogHelper.showInfoDialog(QuizActivity.this, getString(R.string.right_answer), message);

                                }
                            } else {

                                // Resposta incorreta
                                switch (selectedIndex) {
                                    // Wrong choice: the chosen button is painted theme17 and then
                                    // the correct one theme46. For example, selected 0 and answer
                                    // 3 paints alt1 theme17 and alt4 theme46.
                                    case 0:
                                        alt1.setBackgroundResource(R.color.theme17);
                                        break;
                                    case 1:
                                        alt2.setBackgroundResource(R.color.theme17);
                                        break;
                                    case 2:
                                        alt3.setBackgroundResource(R.color.theme17);
                                        break;
                                    case 3:
                                        alt4.setBackgroundResource(R.color.theme17);
                                        break;
                                    case 4:
                                        alt5.setBackgroundResource(R.color.theme17);
                                        break;
                                    case 5:
                                        alt6.setBackgroundResource(R.color.theme17);
                                        break;
                                }

                                switch (correctIndex) {
                                    case 0:
                                        alt1.setBackgroundResource(R.color.theme46);
                                        break;
                                    case 1:
                                        alt2.setBackgroundResource(R.color.theme46);
                                        break;
                                    case 2:
                                        alt3.setBackgroundResource(R.color.theme46);
                                        break;
                                    case 3:
                                        alt4.setBackgroundResource(R.color.theme46);
                                        break;
                                    case 4:
                                        alt5.setBackgroundResource(R.color.theme46);
                                        break;
                                    case 5:
                                        alt6.setBackgroundResource(R.color.theme46);
                                        break;
                                }

                                String rightAnswerLabel = getString(R.string.right_answer) + ":";
                                String rightAnswerValue = formatOptionLabel(question.getAnswerIndex(), true);

                                if (mode == QuizMode.NORMAL) {
                                    // The wrong-answer dialog shows only in NORMAL mode and names
                                    // the correct letter through formatOptionLabel.
                                    DialogHelper.showInfoDialog(QuizActivity.this, getString(R.string.wrong_answer), "\n\n" + rightAnswerLabel + rightAnswerValue);

                                }
                            }

                            // Marking the question graded makes the next click advance instead of
                            // grading again.
                            answerSubmitted = true;

                            if (answerSubmitted && questionIndex == (questions.size() - 1) && mode == QuizMode.NORMAL) {
                            }

                            // The label switches from "answer" to "next" once the answer is
                            // graded.
                            nextButton.setText(R.string.next);

                        } else {
                            // Nenhuma opção selecionada
                            DialogHelper.showInfoDialog(QuizActivity.this, getString(R.string.attention), getString(R.string.choose_the_answer));
                        }

                    }

                }
            }
        });

        // All six buttons are hidden first, so a question with fewer options does not show
        // leftover buttons from the previous one.
        for (Button alt : new Button[]{alt1, alt2, alt3, alt4, alt5, alt6}) {
            alt.setVisibility(View.GONE);
        }
        // Each visible button gets its index as the tag, a white background that clears the
        // grading colors from the previous question, and a new listener bound to this question.
        for (int i = 0; i < options.size(); i++) {
            switch (i) {
                case 0:
                    alt1.setVisibility(View.VISIBLE);
                    alt1.setTag(i);
                    alt1.setBackgroundColor(Color.WHITE);
                    // The small label is the prefix. For example, i = 1 gives "b) " followed by
                    // the option text.
                    alt1.setText(formatOptionLabel(i, false) + options.get(i));
                    alt1.setOnClickListener(createOptionListener(question, alt1, alt2, alt3, alt4, alt5, alt6));
                    break;
                case 1:
                    alt2.setVisibility(View.VISIBLE);
                    alt2.setTag(i);
                    alt2.setBackgroundColor(Color.WHITE);
                    alt2.setText(formatOptionLabel(i, false) + options.get(i));
                    alt2.setOnClickListener(createOptionListener(question, alt1, alt2, alt3, alt4, alt5, alt6));
                    break;
                case 2:
                    alt3.setVisibility(View.VISIBLE);
                    alt3.setTag(i);
                    alt3.setBackgroundColor(Color.WHITE);
                    alt3.setText(formatOptionLabel(i, false) + options.get(i));
                    alt3.setOnClickListener(createOptionListener(question, alt1, alt2, alt3, alt4, alt5, alt6));
                    break;
                case 3:
                    alt4.setVisibility(View.VISIBLE);
                    alt4.setTag(i);
                    alt4.setBackgroundColor(Color.WHITE);
                    alt4.setText(formatOptionLabel(i, false) + options.get(i));
                    alt4.setOnClickListener(createOptionListener(question, alt1, alt2, alt3, alt4, alt5, alt6));
                    break;
                case 4:
                    alt5.setVisibility(View.VISIBLE);
                    alt5.setTag(i);
                    alt5.setBackgroundColor(Color.WHITE);
                    alt5.setText(formatOptionLabel(i, false) + options.get(i));
                    alt5.setOnClickListener(createOptionListener(question, alt1, alt2, alt3, alt4, alt5, alt6));
                    break;
                case 5:
                    alt6.setVisibility(View.VISIBLE);
                    alt6.setTag(i);
                    alt6.setBackgroundColor(Color.WHITE);
                    alt6.setText(formatOptionLabel(i, false) + options.get(i));
                    alt6.setOnClickListener(createOptionListener(question, alt1, alt2, alt3, alt4, alt5, alt6));
                    break;
            }
        }

        // Review mode shows the session's stored score and paints the saved result; the option
        // listener ignores clicks in this mode.
        if (mode == QuizMode.REVIEW_GAME_QUESTIONS) {
            scoreView.setText(getString(R.string.points) + " " + Integer.toString(quiz.getAnsweredCount()));
            answerable = true;

            // In review mode this is the same list that showQuestion received, because onResume
            // passes quiz.getQuestions().
            QuizQuestion questionReview = quiz.getQuestions().get(questionIndex);

            correctIndex = questionReview.getAnswerIndex();

            // getPoints returns the option index that createOptionListener saved through setPoints
            // during the game.
            selectedIndex = questionReview.getPoints();

            // The chosen button is painted theme17 only when it differs from the answer. The
            // correct button always gets theme46 afterwards, so a right answer ends up fully in
            // theme46.
            if (correctIndex != selectedIndex) {

                switch (selectedIndex) {
                    case 0:
                        alt1.setBackgroundResource(R.color.theme17);
                        break;
                    case 1:
                        alt2.setBackgroundResource(R.color.theme17);
                        break;
                    case 2:
                        alt3.setBackgroundResource(R.color.theme17);
                        break;
                    case 3:
                        alt4.setBackgroundResource(R.color.theme17);
                        break;
                    case 4:
                        alt5.setBackgroundResource(R.color.theme17);
                        break;
                    case 5:
                        alt6.setBackgroundResource(R.color.theme17);
                        break;
                }

            }

            // For example, saved choice 4 with answer 1 paints alt5 theme17 and alt2 theme46.
            switch (correctIndex) {
                case 0:
                    alt1.setBackgroundResource(R.color.theme46);
                    break;
                case 1:
                    alt2.setBackgroundResource(R.color.theme46);
                    break;
                case 2:
                    alt3.setBackgroundResource(R.color.theme46);
                    break;
                case 3:
                    alt4.setBackgroundResource(R.color.theme46);
                    break;
                case 4:
                    alt5.setBackgroundResource(R.color.theme46);
                    break;
                case 5:
                    alt6.setBackgroundResource(R.color.theme46);
                    break;
            }

            nextButton.setText(R.string.next);

        }
    }

    private void updateQuestionNumber() {
        // Replaces the "@" placeholder in the question string with the 1-based position. For
        // example, questionIndex 4 becomes "5".
        String num = getString(R.string.question).replace("@", Integer.toString(questionIndex + 1));
        TextView numberView = findViewById(R.id.question_number);
        numberView.setText(num);
    }

    /**
     * Maps a lowercase answer letter to a zero-based index string. For example, "d" gives "3".
     * Every other value, including "a" and uppercase letters, gives "0". A null answer throws
     * NullPointerException in the string switch.
     */
    public String mapAnswerToIndex(String answer) {
        switch (answer) {
            case "b":
                return "1";
            case "c":
                return "2";
            case "d":
                return "3";
            case "e":
                return "4";
            case "f":
                return "5";
            default:
                return "0"; // Default to A
        }
    }

    @Override
    public void onBackPressed() {

        // super finishes this screen, and then the game gallery is opened with a right-slide
        // transition.
        super.onBackPressed();

        IntentUtils.openActivity(QuizActivity.this, GameGalleryActivity.class);
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz);

        // nextButton is bound here because showQuestion, which runs from onResume, tints it and
        // replaces its listener.
        nextButton = findViewById(R.id.next);
        nextButton.setText(R.string.next);

        if (getIntent().getExtras() != null) {
            fileName = getIntent().getStringExtra("fileName");
            numberQuestions = getIntent().getIntExtra("number_questions", 10);
            // A session in the extras means a finished game is being reviewed, and onResume then
            // skips loading questions.
            quiz = (QuizSession) getIntent().getSerializableExtra("quiz");

            if (quiz != null) {
                mode = QuizMode.REVIEW_GAME_QUESTIONS;

            }

        }

        // Ads are torn down through a new AdRotationManager each time this screen is created.
        AdRotationManager manager = new AdRotationManager(QuizActivity.this);
        manager.destroyAds();

    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen. Questions are loaded only while quiz is null, so a
        // later resume reuses the same session and order.
        super.onResume();

        LinearLayout searchTitleContainer = findViewById(R.id.searchTitleContainer);

        // The number label is set before the question is drawn, so it matches questionIndex when
        // the screen opens or resumes.
        updateQuestionNumber();

        TextView title = findViewById(R.id.title);
        title.setText(getString(R.string.bible_quiz));

        int themeColor = getThemeColor();
        // A theme color of 0 is treated as unset, and the title bar keeps its layout background.
        if (themeColor != 0) {
            searchTitleContainer.setBackgroundColor(themeColor);
        }

        // scoreView must be bound before showQuestion, because both review drawing and grading
        // write to it.
        scoreView = findViewById(R.id.score);

        if (mode == QuizMode.NORMAL && quiz == null) {

            RemoteConfigRepository rc = new RemoteConfigRepository();
            // The remote file text is only the fallback value; a string saved in preferences under
            // fileName takes precedence.
            final String rcData = rc.loadRemoteFile(QuizActivity.this, fileName);

            final String jsonString = getOrCreatePrefs().getString(fileName, rcData);

            List<QuizQuestion> questions = new ArrayList<>();

            try {
                // Each element needs the keys "i-url", "a-url", "alt", "q", "c" and "a". A missing
                // key throws JSONException and jumps to the catch, which keeps the questions
                // parsed so far without shuffling or trimming them.
                JSONArray jsonArray = new JSONArray(jsonString);

                for (int i = 0; i < jsonArray.length(); i++) {

                    List<String> options = new ArrayList<>();

                    // Verifica se há um objeto na posição atual
                    if (i < jsonArray.length()) {

                        // Each element becomes one QuizQuestion built from these fields.
                        JSONObject element = jsonArray.getJSONObject(i);

                        // Recupera os campos individuais do JSON
                        final String imageUrl = element.getString("i-url");
                        final String audioUrl = element.getString("a-url");
                        JSONArray altArray = element.getJSONArray("alt");
                        if (altArray != null) {
                            for (int j = 0; j < altArray.length(); j++) {
                                options.add(altArray.getString(j));
                            }
                        }

                        final String questionTitle = element.getString("q"); // A questão (pergunta)
                        final String description = element.getString("c"); // Comentário ou descrição
                        // The letter becomes an index string and then an int. For example, "c"
                        // gives "2", then 2.
                        final String mappedIndex = mapAnswerToIndex(element.getString("a")); // Alternativa correta

                        QuizQuestion question = new QuizQuestion();

                        // The "i-url" value goes into the audio-url field and the "a-url" value
                        // into the image-url field; showQuestion displays the audio-url field as
                        // the image.
                        question.setAudioUrl(imageUrl);
                        question.setImageUrl(audioUrl);
                        question.setTitle(questionTitle);
                        question.setAnswerIndex(Integer.parseInt(mappedIndex.trim()));
                        question.setOptions(options);
                        question.setDescription(description);

                        questions.add(question);
                    }
                }

                // The list is shuffled and reversed twice before it is cut, so which questions
                // survive the limit varies from run to run.
                Collections.shuffle(questions);
                Collections.reverse(questions);
                Collections.shuffle(questions);
                Collections.reverse(questions);

                // Limita a lista ao número de questões escolhido
                List<QuizQuestion> limitedQuestions = new ArrayList<>();
                int totalQuestions = questions.size();

                // Calcula o número máximo de elementos permitidos
                int limit = Math.min(numberQuestions, totalQuestions);

                // Adiciona os primeiros elementos da lista até o limite
                for (int i = 0; i < limit; i++) {
                    // Keeps the first min(numberQuestions, total) questions. For example, 25
                    // parsed questions with a limit of 10 keep 10, and 4 parsed questions keep all
                    // 4.
                    limitedQuestions.add(questions.get(i));
                }
                questions = limitedQuestions;


            } catch (JSONException e) {
            }

            // The starting score is shown before the first question appears.
            scoreView.setText(getString(R.string.points) + " " + Integer.toString(score));

            // The kept questions get shuffleCount more shuffles, which changes their order but not
            // which questions were kept.
            for (int i = 0; i < shuffleCount; i++) {
                Collections.shuffle(questions);
            }

            // An empty list would make questions.get(0) throw in showQuestion, so the screen
            // closes instead.
            if (questions.isEmpty()) {
                finish();
                return;
            }

            // The session is created only after parsing succeeds with at least one question, and
            // review mode reuses it for navigation and results.
            quiz = new QuizSession(QuizActivity.this, questions);

        }

        // The question is redrawn only if it has not been graded, so returning to the screen after
        // grading does not reset the painted answer.
        if (!answerSubmitted) {
            showQuestion(quiz.getQuestions());
        }

    }

    /**
     * With isBig set, it gives the spaced capital letter used in answer messages, such as " A ";
     * otherwise it gives the button prefix, such as "a) ". An index outside 0..5 returns null,
     * which string concatenation renders as "null".
     */
    public String formatOptionLabel(int i, boolean isBig) {

        switch (i) {
            case 0:
                return isBig ? " A " : "a) ";
            case 1:
                return isBig ? " B " : "b) ";
            case 2:
                return isBig ? " C " : "c) ";
            case 3:
                return isBig ? " D " : "d) ";
            case 4:
                return isBig ? " E " : "e) ";
            case 5:
                return isBig ? " F " : "f) ";
            default:
                return null;
        }

    }
}
