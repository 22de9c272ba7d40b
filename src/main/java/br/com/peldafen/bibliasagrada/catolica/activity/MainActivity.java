package br.com.peldafen.bibliasagrada.catolica.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteException;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.adapter.VerseAdapter3;
import br.com.peldafen.bibliasagrada.catolica.ads.AdRotationManager;
import br.com.peldafen.bibliasagrada.catolica.listener.VerseColorListener;
import br.com.peldafen.bibliasagrada.catolica.listener.VerseMarkListener;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;
import br.com.peldafen.bibliasagrada.catolica.util.DialogHelper;
import br.com.peldafen.bibliasagrada.catolica.util.SqliteTableUtils;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.AppStoreUtils;
import br.com.lanlelin.utils.AssetUtils;
import br.com.lanlelin.utils.ButtonTinter;
import br.com.lanlelin.utils.ClipboardUtils;
import br.com.lanlelin.utils.FlashBarMessages;
import br.com.lanlelin.utils.ListViewUtils;
import br.com.lanlelin.utils.LocaleStrings;
import br.com.lanlelin.utils.PreferenceStore;
import br.com.lanlelin.utils.ScreenUtils;
import br.com.lanlelin.utils.ShareUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import comparator.BookOrderComparator;
import constants.PreferenceKeys;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * MainActivity é a Activity principal da Bíblia Sagrada Católica.
 * <p>
 * Exibe os versículos de um capítulo, permite navegar entre livros e capítulos, ler em voz alta
 * (TTS) com destaque do versículo atual, personalizar o texto (fontes, tamanhos, modo de tela),
 * marcar, favoritar, anotar, copiar e compartilhar versículos.
 */
public class MainActivity extends BaseActivity
        implements TextToSpeech.OnInitListener, ActivityCompat.OnRequestPermissionsResultCallback {

  /**
   * Código da requisição de permissão usada ao compartilhar.
   */
  public static final int PERMISSION_REQUEST_CODE = 77;

  /**
   * Engine de TTS (text-to-speech) usada na leitura em voz alta
   */
  public TextToSpeech tts;

  /**
   * Texto para compartilhar via outras apps
   */
  private String shareText;

  public int bookId;
  /**
   * Play button whose click listener is registered in setupViews with an empty body, so tapping it
   * has no effect.
   */
  public Button playButton;
  private ImageButton increaseFontButton;
  private ImageButton decreaseFontButton;
  private ImageButton dismissButton;
  private ImageButton copyButton;
  private ImageButton annotationButton;
  private ImageButton favoriteButton;
  private ImageButton shareButton;
  /**
   * Verse rows plus the non-selectable footer that setupViews adds. The adapter set on it is
   * wrapped in a HeaderViewListAdapter, which is why getVerseAdapter unwraps it.
   */
  ListView verseList;
  /**
   * Starts and stops read-aloud. Its background switches between play_black, set on stop or
   * navigation, and stop_black, set by HighlightVerseTask while a verse is spoken.
   */
  Button playMp3Button;
  /**
   * Assigned in findModeButtons. Its background icon reflects screenMode through applyScreenMode.
   */
  private Button dayNightButton;

  /**
   * Created lazily by getSettings. SpeakVerseTask.getSettings also creates it through the outer
   * instance, so both read and write the same store object.
   */
  public PreferenceStore settings;

  /**
   * Lista de versículos a serem exibidos na ListView
   */
  public List<Verse> verses;

  /**
   * Número de livros do Antigo Testamento (o Novo Testamento começa no livro seguinte)
   */
  private int ntStartBook;

  /**
   * Posição/índice do versículo corrente dentro da lista (0-based)
   */
  public static int currentVerseIndex;

  /**
   * Thread usada para a leitura em voz alta (Text To Speech)
   */
  public SpeechThread speechThread;

  /**
   * Handler do main thread
   */
  private Handler handler;

  /**
   * Never read or written by the methods shown; footer visibility is driven by the
   * IS_FULL_SCREEN_MODE setting instead.
   */
  public boolean keepFooterHidden = false;

  /**
   * Modo de tela (0 - noite, 1 - dia, 2 - sépia)
   */
  public int screenMode = 1;

  /**
   * Footer da lista de versículos
   */
  private ViewGroup footerGroup;

  /**
   * Flag para manter a tela ligada (evitar sleep)
   */
  public boolean keepScreenActive = false;

  public boolean isAudioActive = false;

  public double speechRateValue = 0.0;

  /**
   * Indica se o botão de áudio está oculto (definido nas configurações)
   */
  public boolean removeAudioButton = false;

  /**
   * Not read by the methods shown; verse selection is tracked through the adapter's marked
   * positions.
   */
  public int selectedVerseIndex = 0;

  /**
   * Resultado da verificação de idioma da engine de TTS
   */
  private int ttsLanguageStatus;

  int tapCount = 0;

  /**
   * Flag indicando se o TTS está pronto para uso (inicializado corretamente)
   */
  boolean ttsReady = false;

  /**
   * Mapa de títulos usados na lista de versículos
   */
  public HashMap<String, String> bookTitles = new HashMap<>();

  /**
   * Guarda estado de leitura em voz alta atual
   */
  public static boolean isSpeaking;

  /**
   * Cor do tema atual
   */
  private int textColor;

  /**
   * Botão de troca/alteração de tradução
   */
  private Button translationButton;

  /**
   * Container do botão de leitura em voz alta
   */
  private LinearLayout mp3Container;

  private FloatingActionButton leftArrowButton;
  private FloatingActionButton floatingButton;

  private BibleRepository repository;

  /**
   * Botão de seleção de book na toolbar
   */
  protected Button bookButton;

  /**
   * Botão de seleção de chapter na toolbar
   */
  public Button chapterButton;

  /**
   * Última vez em que navegou por book/chapter, para debounce de setas
   */
  private long lastNavigationTime;

  /**
   * Engine de TTS usada para verificar o idioma da tradução
   */
  private TextToSpeech localeTts;

  /**
   * Grows the verse text by 2 units while the current size is at most ntStartBook + 1. With
   * ntStartBook set to 46 in setupViews, a size of 46 becomes 48, and a size of 48 stays unchanged
   * because 48 > 47.
   */
  private void increaseFontSize() {
    VerseAdapter3 adapter = getVerseAdapter();

    float fontSize = adapter.getTextSize();

    // The upper limit reuses ntStartBook, so changing that field also moves the maximum font size.
    if (fontSize <= (ntStartBook + 1)) {
      float newFontSize = fontSize + 2;
      // Only the rows currently attached to the list are resized here. The new size is also stored
      // on the adapter and persisted under FONT_SIZE.
      for (int i = 0; i < verseList.getChildCount(); i++) {

        LinearLayout linearLayout = (LinearLayout) verseList.getChildAt(i);
        TextView textView = linearLayout.findViewById(R.id.historicDescription);
        newFontSize = (float) (fontSize + 2);
        if (textView != null) {
          textView.setTextSize(newFontSize);
        }
      }
      // Skipped when the limit is reached, so the adapter and the preference keep their old size.
      adapter.setTextSize(newFontSize);
      getSettings().putFloat("FONT_SIZE", newFontSize);
    }
  }

  /**
   * Fills the shared verses field with the book list and records the book count that the right
   * arrow uses as its upper bound. onResume calls this before loadChapter, which then replaces
   * verses with the chapter's verses.
   */
  private void loadBooks() {
    try {
      // On any failure the method returns early, leaving the previous book count in preferences.
      verses = getDatabaseRepository().getCatholicBooks();

    } catch (Exception e) {
      // Sem livros carregados, não há o que ordenar nem contar.
      return;
    }

    // Reorders the books with BookOrderComparator only when SORT_BOOK_ORDER is set. The book count
    // does not depend on the order.
    boolean sortOrder = getSettings().getBoolean("SORT_BOOK_ORDER", false);

    if (sortOrder) {
      // Utiliza um Comparator personalizado para ordenar a lista
      Collections.sort(verses, new BookOrderComparator());
    }

    // An NT-only translation lists only NT books but keeps their global ids, so ntStartBook is
    // added. For example, 27 listed books give a count of 27 + 46 = 73.
    if (isOnlyNt()) {
      setBookCount(verses.size() + ntStartBook);
    } else {
      setBookCount(verses.size());
    }
  }

  /**
   * Rebuilds bookTitles from a text asset of "key@value" lines chosen by the translation locale.
   * The resulting map is passed to every VerseAdapter3 that loadChapter creates, so onResume runs
   * this before loadChapter.
   */
  private void loadTitles() {
    String mLine = null;
    BufferedReader reader = null;
    try {
      // The "?locale?" placeholder is replaced by TRANSLATION_LOCALE_CODE, defaulting to "pt". For
      // example, "es" gives "fonts/OpenSans-Regulares.ttf".
      String fontPath = "fonts/OpenSans-Regular?locale?.ttf".replace("?locale?",
          getPrefs().getString("TRANSLATION_LOCALE_CODE", "pt"));

      // Tries the application context's assets first, then the activity's, then the resources'
      // assets, taking the first one that is not null.
      AssetManager assetManager = null;

      if (getApplicationContext() != null) {
        if (getApplicationContext().getAssets() != null) {
          assetManager = getApplicationContext().getAssets();
        }
      }

      if (assetManager == null) {
        if (getAssets() != null) {
          assetManager = getAssets();
        }
      }

      if (assetManager == null) {
        if (getResources() != null) {
          if (getResources().getAssets() != null) {
            assetManager = getResources().getAssets();
          }
        }
      }

      // Prefers the locale-specific asset and falls back to the "en" asset. If neither exists,
      // reader stays null and the read loop below throws, which the generic catch absorbs, leaving
      // the map empty.
      if (assetManager != null && AssetUtils.assetExists(MainActivity.this, fontPath)) {
        reader = new BufferedReader(new InputStreamReader(assetManager.open(fontPath)));
      } else if (AssetUtils.assetExists(MainActivity.this, "fonts/OpenSans-Regularen.ttf")) {
        reader = new BufferedReader(
            new InputStreamReader(assetManager.open("fonts/OpenSans-Regularen.ttf")));
      } else {
        reader = null;
      }

      // Cleared before reading because repeated keys are concatenated. Without this, a second
      // onResume would append every title to the ones already loaded.
      bookTitles.clear();
      while ((mLine = reader.readLine()) != null) {
        String key = "";
        String value = "";
        // Splits at the first "@". Lines without one are skipped, and everything after the first
        // "@" is kept as the value.
        int position = mLine.indexOf("@");
        if (position > -1) {
          key = mLine.substring(0, position);
          value = mLine.substring(position + 1);

          // Caso já exista a key, concatena os valores separados por "#"
          if (bookTitles.containsKey(key)) {
            // A repeated key joins values with "#", after turning any "#" inside the new value
            // into a space. For example, "10@A" then "10@B#C" gives "A#B C".
            value = bookTitles.get(key) + "#" + (value.contains("#") ? value.replace("#", " ") :
                value);
            bookTitles.remove(key);
            bookTitles.put(key, value);
          } else {
            bookTitles.put(key, value.contains("#") ? value.replace("#", " ") : value);
          }
        }
      }
    } catch (IOException e) {
      // Parsing stops at the first failing line, and the entries read before it stay in
      // bookTitles.
      e.printStackTrace();
      System.out.println(mLine);
    } catch (Exception ex) {
      ex.printStackTrace();
      System.out.println(mLine);
    } finally {
      // Closes the reader on every path, ignoring a failure to close.
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException ignored) {
        }
      }
    }
  }

  /**
   * Faz carregar um chapter.
   */
  private void loadChapter(int bookId, int chapterNumber) {
    // Stored first so that the footer's read-toggle listener and later getBookId and
    // getChapterNumber calls see the chapter being shown.
    setBookId(bookId);
    setChapterNumber(chapterNumber);

    String chapterNumberText = Integer.toString(chapterNumber);
    // The title is localized with "userlanguage" when set, otherwise with the translation's locale
    // code.
    String language = getPrefs().getString("userlanguage", getTranslationLocaleCode());

    setTranslationName(LocaleStrings.localizeBookTitle(this,
        getDatabaseRepository().getBookTitle(bookId), language));

    bookButton.setText(getTranslationName());
    chapterButton.setText(chapterNumberText);

    // An SQLiteException means the current translation database cannot be read. The handler
    // switches the translation preferences to the backup or to Portuguese, then opens
    // DashboardActivity and finishes this activity.
    try {
      verses = getDatabaseRepository().getChapterVerses(bookId, chapterNumber);
    } catch (SQLiteException e) {
      String localeCode = getBackupLocaleCode();
      String initials = getBackupInitials();
      String versePath = getBackupVersePath();
      String dictionaryPath = getBackupDictionaryPath();
      boolean isOnlyOt = isBackupOnlyOt();
      boolean isOnlyNt = isBackupOnlyNt();

      // The backup is used only when locale, initials and verse path are all non-null. The
      // dictionary path is copied even if it is null, and getBackupLocaleCode falls back to the
      // current locale code.
      if (localeCode != null && initials != null && versePath != null) {
        getPrefs().putString("TRANSLATION_DB_VERSE_ALIAS", "versiculo");
        getPrefs().putString("TRANSLATION_DB_DICTIONARY_ALIAS", "dicionario");
        getPrefs().putString("TRANSLATION_LOCALE_CODE", localeCode);
        getPrefs().putString("TRANSLATION_INITIALS", initials);
        getPrefs().putString("TRANSLATION_DB_VERSE_FILE_PATH", versePath);
        getPrefs().putString("TRANSLATION_DB_DICTIONARY_PATH", dictionaryPath);
        getPrefs().putBoolean("TRANSLATION_ONLY_OT", isOnlyOt);
        getPrefs().putBoolean("TRANSLATION_ONLY_NT", isOnlyNt);
      }
      else {
        // Sem backup válido, volta para a tradução em português.
        getPrefs().putString("TRANSLATION_DB_VERSE_ALIAS", "versiculo");
        getPrefs().putString("TRANSLATION_DB_DICTIONARY_ALIAS", "dicionario");
        getPrefs().putString("TRANSLATION_LOCALE_CODE", "pt");
        getPrefs().putString("TRANSLATION_INITIALS", "PT");
        // The default Portuguese files are expected under the app's data directory in "mp3/". The
        // OT-only and NT-only flags are rewritten with their current values.
        String basePath = getApplicationInfo().dataDir + "/mp3/";
        getPrefs().putString("TRANSLATION_DB_VERSE_FILE_PATH", basePath + "pt_pt.mp3");
        getPrefs().putString("TRANSLATION_DB_DICTIONARY_PATH", basePath + getDictionaryFileName());
        getPrefs().putBoolean("TRANSLATION_ONLY_OT", isOnlyOt());
        getPrefs().putBoolean("TRANSLATION_ONLY_NT", isOnlyNt());
      }
      // Clears any pending download state and asks the dashboard to show its list of languages
      // available for download.
      getPrefs().putBoolean("TRANSLATION_IS_PROCESSING_DOWNLOAD", false);
      getPrefs().putBoolean("DashboardActivity.showAvailableLanguagesToDownload", true);

      IntentUtils.startActivity(MainActivity.this, DashboardActivity.class);
      finish();
    } catch (IllegalStateException ise) {
      try {
        verses = getDatabaseRepository().getChapterVerses(bookId, chapterNumber);
      } catch (Exception ignored) {

      }
    }

    // The adapter gets the verse list and the title map. The title map must already be filled by
    // loadTitles for titles to appear.
    final VerseAdapter3 verseAdapter = new VerseAdapter3(MainActivity.this,
        R.layout.verse_item, R.id.historicDescription, verses, bookTitles);

    // footerGroup is inflated in setupViews, so loadChapter must not run before setupViews.
    Button markChapterAsRead =
        footerGroup.findViewById(R.id.btn_mark_chapter_as_read);
    markChapterAsRead.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        String text;
        String bars;
        // The tag holds the chapter's read state as Boolean.TRUE or Boolean.FALSE, and the
        // identity comparison relies on exactly those constants being set. Each tap flips tag,
        // text and colour, then persists the new tag with setChapterRead.
        if (v.getTag() == Boolean.TRUE) {
          v.setTag(Boolean.FALSE);

          text = getString(R.string.chapter_not_readed);
          bars = getString(R.string.chapter_marked_as_not_readed);
          FlashBarMessages.showInfo(MainActivity.this, bars);

          markChapterAsRead.setText(text);
          markChapterAsRead.setBackgroundColor(textColor);
        } else {
          v.setTag(Boolean.TRUE);

          text = getString(R.string.chapter_readed);
          markChapterAsRead.setText(text);

          bars = getString(R.string.chapter_marked_as_readed);
          FlashBarMessages.showInfo(MainActivity.this, bars);

          markChapterAsRead.setBackgroundColor(Color.GRAY);
        }

        getDatabaseRepository()
          .setChapterRead(getBookId(), getChapterNumber(), (Boolean) v.getTag());
      }
    });

    selectionKey();

    // Adiciona a coluna de controle de leitura.
    if (!SqliteTableUtils.hasColumn(getDatabaseRepository().getWritableDatabase(),
        "versiculo_compl", "lido")) {
      SqliteTableUtils.addColumn(getDatabaseRepository().getWritableDatabase(),
          "versiculo_compl", "lido", "boolean", "false");
    }

    // Caso exista preferência a migrar, faz.
    String chaptersRead = getPrefs().getString("chapters-read", "");
    // Migrates a legacy comma-separated list of "book:chapter" pairs into the database. For
    // example, "1:3,2:5" marks book 1 chapter 3 and book 2 chapter 5 as read, and malformed tokens
    // are skipped one by one.
    if (!chaptersRead.equals("")) {
      StringTokenizer st = new StringTokenizer(
          chaptersRead, ",");
      while (st.hasMoreElements()) {
        try {
          String chapter = st.nextToken();

          int bookIdx = chapter.indexOf(":");
          String bId = chapter.substring(0, bookIdx);
          String cNumber = chapter.substring(bookIdx + 1);

          getDatabaseRepository().setChapterRead(Integer.valueOf(bId),
              Integer.valueOf(cNumber), true);
        } catch (Exception e) {
          // Não faz nada...
        }
      }

      // Zera o conteúdo.
      getPrefs().putString("chapters-read", "");
    }

    // Sets the footer button's text, tag and colour to the stored state so that the first tap
    // toggles from the right value.
    if (getDatabaseRepository().isChapterRead(getBookId(), getChapterNumber())) {
      markChapterAsRead.setText(getString(R.string.chapter_readed));
      markChapterAsRead.setTag(Boolean.TRUE);

      markChapterAsRead.setBackgroundColor(Color.GRAY);
    } else {
      markChapterAsRead.setText(getString(R.string.chapter_not_readed));
      markChapterAsRead.setTag(Boolean.FALSE);

      markChapterAsRead.setBackgroundColor(textColor);
    }

    // The footer was added in setupViews, so the list wraps this adapter and getVerseAdapter has
    // to unwrap it.
    verseList.setAdapter(verseAdapter);

    // Restores the verse stored under VERSE_NUMBER, defaulting to 1. The arrow buttons set it to 1
    // before loading a new chapter.
    int verseNumber = getPrefs().getInt("VERSE_NUMBER", 1);
    scrollToVerse(verseNumber);

    // The verse-number text preference receives the chapter number text here.
    setVerseNumberText(chapterNumberText);

    // Records the visit in history with verse 1, whatever verse the list was scrolled to.
    getDatabaseRepository().saveHistory(bookId, chapterNumber, 1);
  }

  /**
   * Rola a lista de versículos até o número informado, mantendo o deslocamento atual do
   * primeiro item visível. Internamente usa índice 0-based.
   *
   * @param verseNumber número do versículo a exibir (1-based)
   */
  private void scrollToVerse(int verseNumber) {
    // Worked example: verse 5 becomes list position 4. The first child's top minus the list
    // padding is reused, so the target row keeps the current vertical offset.
    int offset = verseNumber - 1; // converte para índice 0-based
    int topPadding = 0;
    View firstChild = verseList.getChildAt(0);
    if (firstChild != null) {
      topPadding = firstChild.getTop() - verseList.getPaddingTop();
    }
    verseList.setSelectionFromTop(offset, topPadding);
  }

  /**
   * SHOW_ADS defaults to true when it has never been set.
   */
  private boolean shouldShowAds() {
    return getPrefs().getBoolean("SHOW_ADS", true);
  }

  /**
   * Shows ten font choices, each row rendered in its own font at size 22 and centred. Picking one
   * dismisses the dialog, applies the font to the attached verse rows, and stores a FONT_TYPE
   * string for it.
   */
  private void showFontDialog() {
    final View view = View.inflate(this, R.layout.listview, null);
    final ListView listview = view.findViewById(R.id.listView);

    final AlertDialog.Builder builder = new AlertDialog.Builder(this);

    LayoutInflater inflater = LayoutInflater.from(this);
    View titleView = inflater.inflate(R.layout.custom_dialog_title, null);

    LinearLayout dialogTitleBackground = titleView.findViewById(R.id.dialogTitleBackground);
    dialogTitleBackground.setBackgroundColor(textColor);

    TextView dialogTitle = titleView.findViewById(R.id.dialogTitle);
    dialogTitle.setText(getString(R.string.select_font_type));

    builder.setCustomTitle(titleView);

    final AlertDialog alertDlg = builder.create();
    // The dialog body is set with zero padding on all sides so the list fills it.
    alertDlg.setView(view, 0, 0, 0, 0);

    // The order of these labels must match the position cases in getView and in the click
    // listener, because fonts are chosen by index and not by label.
    final String[] items = new String[] {
        "MONOSPACE",
        "SAN-SERIF",
        "SERIF",
        "NORMAL",
        "Book Antiqua",
        "Bookman Old Style",
        "Century Schoolbook",
        "Georgia",
        "Goudy Old Style",
        "Palatino Linotype"
    };

    listview.setAdapter(new ArrayAdapter<CharSequence>(
        MainActivity.this, android.R.layout.simple_spinner_dropdown_item, items) {

      @Override
      public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = super.getDropDownView(position, convertView, parent);
        ((TextView) v).setGravity(Gravity.CENTER);
        return v;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);

        switch (position) {
          case 0:
            ((TextView) view).setTypeface(Typeface.MONOSPACE);
            break;
          case 1:
            ((TextView) view).setTypeface(Typeface.SANS_SERIF);
            break;
          case 2:
            ((TextView) view).setTypeface(Typeface.SERIF);
            break;
          case 3:
            ((TextView) view).setTypeface(Typeface.DEFAULT);
            break;
          case 4:
            ((TextView) view).setTypeface(Typeface.createFromAsset(AssetUtils.getAssetManager(MainActivity.this),
                "fonts/BookAntiqua.ttf"));
            break;
          case 5:
            ((TextView) view).setTypeface(Typeface.createFromAsset(AssetUtils.getAssetManager(MainActivity.this),
                "fonts/BookmanOldStyle.ttf"));
            break;
          case 6:
            ((TextView) view).setTypeface(Typeface.createFromAsset(AssetUtils.getAssetManager(MainActivity.this),
                "fonts/CenturySchoolbook.ttf"));
            break;
          case 7:
            ((TextView) view).setTypeface(Typeface.createFromAsset(AssetUtils.getAssetManager(MainActivity.this),
                "fonts/Georgia.ttf"));
            break;
          case 8:
            ((TextView) view).setTypeface(Typeface.createFromAsset(AssetUtils.getAssetManager(MainActivity.this),
                "fonts/GoudyOldStyle.ttf"));
            break;
          case 9:
            ((TextView) view).setTypeface(Typeface.createFromAsset(AssetUtils.getAssetManager(MainActivity.this),
                "fonts/PalatinoLinotype.ttf"));
            break;
        }
        ((TextView) view).setTextSize(22);
        ((TextView) view).setGravity(Gravity.CENTER);
        return view;
      }
    });
    listview.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view,
          int position, long id) {
        if (alertDlg != null) {
          if (alertDlg.isShowing()) {
            alertDlg.dismiss();
          }
        }

        // FONT_TYPE is written inside this loop once per attached row that has a text view. If no
        // row is attached, the choice is applied nowhere and not stored.
        for (int i = 0; i < verseList.getChildCount(); i++) {
          LinearLayout linearLayout = (LinearLayout) verseList.getChildAt(i);
          TextView textView = linearLayout.findViewById(R.id.historicDescription);
          if (textView != null) {
            switch (position) {
              case 0:
                textView.setTypeface(Typeface.MONOSPACE);
                getSettings().putString("FONT_TYPE", "Typeface.MONOSPACE");
                break;
              case 1:
                textView.setTypeface(Typeface.SANS_SERIF);
                getSettings().putString("FONT_TYPE", "Typeface.SANS_SERIF");
                break;
              case 2:
                textView.setTypeface(Typeface.SERIF);
                getSettings().putString("FONT_TYPE", "Typeface.SERIF");
                break;
              case 3:
                textView.setTypeface(Typeface.DEFAULT);
                getSettings().putString("FONT_TYPE", "Typeface.DEFAULT");
                break;
              case 4:
                textView.setTypeface(Typeface.createFromAsset(AssetUtils.getAssetManager(MainActivity.this),
                    "fonts/BookAntiqua.ttf"));
                getSettings().putString("FONT_TYPE", "Book Antiqua");
                break;
              case 5:
                textView.setTypeface(Typeface.createFromAsset(AssetUtils.getAssetManager(MainActivity.this),
                    "fonts/BookmanOldStyle.ttf"));
                getSettings().putString("FONT_TYPE", "Bookman Old Style");
                break;
              case 6:
                textView.setTypeface(Typeface.createFromAsset(AssetUtils.getAssetManager(MainActivity.this),
                    "fonts/CenturySchoolbook.ttf"));
                getSettings().putString("FONT_TYPE", "Century Schoolbook");
                break;
              case 7:
                textView.setTypeface(Typeface.createFromAsset(AssetUtils.getAssetManager(MainActivity.this),
                    "fonts/Georgia.ttf"));
                getSettings().putString("FONT_TYPE", "Georgia");
                break;
              case 8:
                textView.setTypeface(Typeface.createFromAsset(AssetUtils.getAssetManager(MainActivity.this),
                    "fonts/GoudyOldStyle.ttf"));
                getSettings().putString("FONT_TYPE", "Goudy Old Style");
                break;
              case 9:
                textView.setTypeface(Typeface.createFromAsset(AssetUtils.getAssetManager(MainActivity.this),
                    "fonts/PalatinoLinotype.ttf"));
                getSettings().putString("FONT_TYPE", "Palatino Linotype");
                break;
              default:
                textView.setTypeface(Typeface.DEFAULT);
                getSettings().putString("FONT_TYPE", "Typeface.DEFAULT");
                break;
            }
          }
        }
      }
    });

    // Prevents showing a dialog window for an activity that is already closing.
    if (!isFinishing()) {
      alertDlg.show();
    }
  }

  /**
   * The static defaultTab is set before launching, so the selector opens on tab 0 for books; the
   * chapter selector below uses tab 1.
   */
  private void openBookSelector() {
    int defaultTabIndex = 0;
    SelectBookChapterVerseTabActivity.defaultTab = defaultTabIndex;
    IntentUtils.openActivity(this, SelectBookChapterVerseTabActivity.class);
  }

  private void openChapterSelector() {
    int defaultTabIndex = 1;
    SelectBookChapterVerseTabActivity.defaultTab = defaultTabIndex;
    IntentUtils.startActivity(this, SelectBookChapterVerseTabActivity.class);
  }

  /**
   * A THEME_COLOR of 0 means no custom colour was chosen, so the title bar falls back to
   * R.color.theme. After that, the action buttons are tinted and the share icon is forced to
   * white.
   */
  private void applyTheme() {
    int colorValue = getSettings().getInt("THEME_COLOR", 0);
    LinearLayout linearLayout = findViewById(R.id.mainTitle);
    if (colorValue == 0) {
      int color = ContextCompat.getColor(this, R.color.theme);
      linearLayout.setBackgroundColor(color);
    } else {
      linearLayout.setBackgroundColor(colorValue);
    }

    ButtonTinter.tint(this, dismissButton, -1);
    ButtonTinter.tint(this, copyButton, -1);
    ButtonTinter.tint(this, annotationButton, -1);
    ButtonTinter.tint(this, favoriteButton, -1);
    ButtonTinter.tint(this, shareButton, -1);

    // API 29 and above take a BlendModeColorFilter; older devices use the PorterDuff overload with
    // the same SRC_ATOP mode.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      shareButton.setColorFilter(
          new BlendModeColorFilter(Color.WHITE, BlendMode.SRC_ATOP));
    } else {
      shareButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }
  }

  /**
   * Swaps the footer bar for the colour palette; hideColorPalette reverses it.
   */
  private void showColorPalette() {
    LinearLayout footer = findViewById(R.id.footer);
    LinearLayout colorPalete = findViewById(R.id.color_palete);

    footer.setVisibility(View.GONE);
    colorPalete.setVisibility(View.VISIBLE);
  }

  /**
   * Shrinks the verse text by 2 units while the size is above 16. For example, 18 becomes 16 and
   * 16 stays, while an odd size like 17 becomes 15 because only the starting size is checked.
   */
  private void decreaseFontSize() {
    VerseAdapter3 adapter = getVerseAdapter();

    float fontSize = adapter.getTextSize();

    if (fontSize <= 16) {} else {
      float newFontSize = fontSize - 2;
      for (int i = 0; i < verseList.getChildCount(); i++) {

        LinearLayout linearLayout = (LinearLayout) verseList.getChildAt(i);
        TextView textView = linearLayout.findViewById(R.id.historicDescription);
        newFontSize = (float) (fontSize - 2);
        if (textView != null) {
          textView.setTextSize(newFontSize);
        }
      }
      adapter.setTextSize(newFontSize);
      getSettings().putFloat("FONT_SIZE", newFontSize);
    }
  }

  private void hideColorPalette() {
    LinearLayout footer = findViewById(R.id.footer);
    LinearLayout colorPalete = findViewById(R.id.color_palete);

    colorPalete.setVisibility(View.GONE);

    // In full-screen mode the footer stays hidden after the palette closes.
    if (!getSettings().getBoolean("IS_FULL_SCREEN_MODE", false)) {
      footer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Ends a verse selection. For each marked position it clears the verse's read flag, which the
   * list uses as the selection flag, and repaints the row with its bookmark colour or the
   * screen-mode background. The marked list is then cleared.
   */
  private void clearSelection() {
    List<Integer> selected = getVerseAdapter().getMarkedPositions();
    for (Integer pos : selected) {
      final int position = pos;
      Verse verse = getVerseAdapter().getItem(position);
      verse.setRead(false);
      int color;

      // May return null when the row is not available; every repaint below checks for that.
      View view = ListViewUtils.getListItemView(position, verseList);

      // Bookmark codes 2 to 10 each map to their own colour resource. Codes of 0 or less and any
      // other value use color_to_appy_1, so code 11 gets the same colour as code 1.
      if (verse.isBookmarked()) {
        int code = verse.getPosition();
        if (code > 0) {
          switch (code) {
            case 2:
              color = R.color.color_to_appy_2;
              break;
            case 3:
              color = R.color.color_to_appy_3;
              break;
            case 4:
              color = R.color.color_to_appy_4;
              break;
            case 5:
              color = R.color.color_to_appy_5;
              break;
            case 6:
              color = R.color.color_to_appy_6;
              break;
            case 7:
              color = R.color.color_to_appy_7;
              break;
            case 8:
              color = R.color.color_to_appy_8;
              break;
            case 9:
              color = R.color.color_to_appy_9;
              break;

            case 10:
              color = R.color.color_to_appy_10;
              break;

            default:
              color = R.color.color_to_appy_1;
              break;
          }
        } else {
          color = R.color.color_to_appy_1;
        }

        if (view != null) {
          view.setBackgroundResource(color);
        }
      } else {
        // Rows that are not bookmarked get the background for the mode: 0 black, 1 white, 2
        // "#CCA17F". The footer is repainted the same way only while a row view is found.
        switch (screenMode) {
          case 0: {
            if (view != null) {
              view.setBackgroundColor(Color.BLACK);
              if (footerGroup != null) {
                footerGroup.setBackgroundColor(Color.BLACK);
              }
            }
            break;
          }
          case 1: {
            if (view != null) {
              view.setBackgroundColor(Color.WHITE);
              if (footerGroup != null) {
                footerGroup.setBackgroundColor(-1);
              }
            }
            break;
          }
          case 2: {
            if (view != null) {
              view.setBackgroundColor(Color.parseColor("#CCA17F"));
              if (footerGroup != null) {
                footerGroup.setBackgroundColor(Color.parseColor("#CCA17F"));
              }
            }
            break;
          }
        }
      }
    }

    selected.clear();
  }

  /**
   * Hides the selection toolbar (menu_actions), shows the filter bar and the footer unless in
   * full-screen mode, and clears the selection. Every action handler calls this to end a
   * selection.
   */
  private void showActionMenu() {
    LinearLayout menuActions = findViewById(R.id.menu_actions);
    LinearLayout filter = findViewById(R.id.filter);
    LinearLayout footer = findViewById(R.id.footer);

    menuActions.setVisibility(View.GONE);
    filter.setVisibility(View.VISIBLE);

    // O footer não fica visível quando o fullscreen mode estiver ativo.
    if (!getSettings().getBoolean("IS_FULL_SCREEN_MODE", false)) {
      footer.setVisibility(View.VISIBLE);
    }

    clearSelection();
  }

  /**
   * Called from every onResume, so the layout is inflated again and all listeners are rebound each
   * time the activity comes back to the foreground.
   */
  private void setupViews() {
    setContentView(R.layout.main);

    playMp3Button = findViewById(R.id.playMp3);
    shareButton = findViewById(R.id.shareVerseBtn);
    translationButton = findViewById(R.id.abbreviation_translation);
    bookButton = findViewById(R.id.book);
    chapterButton = findViewById(R.id.chapter);
    playButton = findViewById(R.id.playButton);
    verseList = findViewById(R.id.bibleContent);
    mp3Container = findViewById(R.id.plaMp3Container);

    ImageButton changeFontTypeBtn = findViewById(R.id.changeFontTypeBtn);

    dismissButton = findViewById(R.id.dismissBtn);
    ImageButton arrowLeft = (FloatingActionButton) findViewById(R.id.arrow_left);
    ImageButton arrowRight = (FloatingActionButton) findViewById(R.id.arrow_right);
    favoriteButton = findViewById(R.id.favoriteBtn);
    annotationButton = findViewById(R.id.edit_annotationsBtn);
    copyButton = findViewById(R.id.copy_to_clipboardBtn);

    // Starts the debounce clock, so an arrow tap within 200 ms of setup is ignored.
    lastNavigationTime = System.currentTimeMillis();

    // Clears the stored speaking flag and, two lines below, the reading index "XXX", because every
    // view rebuild starts with no reading in progress.
    getPrefs().putBoolean("IS_SPEAKING", false);

    // Must be set before onResume clamps the book id and before loadBooks computes the NT-only
    // count, because both read it.
    ntStartBook = 46;

    getPrefs().putInt("XXX", 0);

    // The TTS engine is created only when the audio button is enabled in the settings.
    removeAudioButton = getSettings().getBoolean("REMOVE_AUDIO_BIBLE_BUTTON", false);
    if (!removeAudioButton) {
      ensureTts();
    }

    // The listener resets the play button icon because opening the translation selector stops any
    // reading.
    TranslationsClickListener translationsClickListener = new TranslationsClickListener(this,
        playMp3Button, getPrefs());
    translationButton.setOnClickListener(translationsClickListener);

    // Na primeira vez, mostra uma descrição sobre o botão de traduções.
    if (getPrefs().getBoolean("SHOW_DOWNLOAD_TRANSLATIONS", true)) {
      new MaterialTapTargetPrompt.Builder(this)
          .setTarget(translationButton)
          .setBackgroundColour(getThemeColor())
          .setPrimaryText(getString(R.string.translations))
          .setSecondaryText(getString(R.string.tap_translations_description))
          .setFocalRadius(65.0F)
          .setPromptStateChangeListener(
              new MaterialTapTargetPrompt.PromptStateChangeListener() {
                @Override
                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {

                }
              }).show();

      getPrefs().putBoolean("SHOW_DOWNLOAD_TRANSLATIONS", false);
    }

    bookButton.setMaxLines(2);
    bookButton.setOnClickListener(new OnClickListener() {
      public void onClick(View v) {
        stopSpeaking();
        openBookSelector();
        playMp3Button.setBackgroundResource(R.drawable.play_black);
      }
    });
    chapterButton.setOnClickListener(new OnClickListener() {
      public void onClick(View v) {
        stopSpeaking();
        playMp3Button.setBackgroundResource(R.drawable.play_black);

        openChapterSelector();
      }
    });

    playButton.setOnClickListener(new OnClickListener() {
      public void onClick(View v) {
      }
    });

    if (removeAudioButton) {
      mp3Container.setVisibility(View.GONE);
    } else {
      mp3Container.setVisibility(View.VISIBLE);
    }

    changeFontTypeBtn.setOnClickListener(new OnClickListener() {
      public void onClick(View v) {
        showFontDialog();
      }
    });

    // The arrows are drawn semi-transparent so they stay over the verse text without hiding it.
    arrowLeft.setAlpha(0.4f);
    arrowLeft.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {

        long currentTime = System.currentTimeMillis();

        // Taps closer than 200 ms to the previous navigation are ignored. For example, a tap 150
        // ms after the last move does nothing except close any selection and the palette below.
        if (currentTime - lastNavigationTime > 200) {
          String verseNumberText = getVerseNumberText();

          int chapterCount = getChapterNumber();

          playMp3Button.setBackgroundResource(R.drawable.play_black);

          int bookId = getBookId();
          int chapterCountBook = getDatabaseRepository().getLastChapter(bookId);

          // Inside the current book, the chapter goes down by one. For NT-only translations, books
          // up to ntStartBook keep their chapter; otherwise the chapter is decremented.
          if (chapterCount > 1) {
            // Com apenas o NT, só volta o capítulo a partir dos livros do NT.
            if (isOnlyNt()) {
              if (bookId > ntStartBook) {
                --chapterCount;
              }
            } else {
              --chapterCount;
            }
            verseNumberText = Integer.toString(chapterCount);
            chapterButton.setText(verseNumberText);

            setVerseNumber(1);

            getSettings().putInt("VERSE_NUMBER", getVerseNumber());

            loadChapter(bookId, chapterCount);
          } else if (bookId > 1) {
            // At chapter 1 of an OT-only translation, the previous book opens at its last chapter.
            // The bookId > 1 check above keeps book 1 from going lower.
            if (isOnlyOt()) {
              --bookId;
              chapterCount = getDatabaseRepository().getLastChapter(bookId);

              setTranslationName(getDatabaseRepository().getBookTitle(bookId));

              verseNumberText = Integer.toString(chapterCount);

              chapterButton.setText(verseNumberText);

              setVerseNumber(1);

              getSettings().putInt("VERSE_NUMBER", getVerseNumber());

              loadChapter(bookId, chapterCount);
              chapterCountBook = chapterCount;
            }
            // An NT-only translation cannot go below book ntStartBook + 1. With ntStartBook 46,
            // book 48 chapter 1 moves to book 47's last chapter, while book 47 chapter 1 stays
            // put.
            if (isOnlyNt() && bookId > ntStartBook + 1) {
              --bookId;
              chapterCountBook = getDatabaseRepository().getLastChapter(bookId);

              setTranslationName(getDatabaseRepository().getBookTitle(bookId));

              verseNumberText = Integer.toString(chapterCountBook);

              chapterButton.setText(verseNumberText);

              setVerseNumber(1);

              getSettings().putInt("VERSE_NUMBER", getVerseNumber());

              loadChapter(bookId, chapterCountBook);
              chapterCount = chapterCountBook;
            }
            // With no testament restriction, chapter 1 of any book after the first opens the
            // previous book's last chapter.
            if (!isOnlyOt() && !isOnlyNt()) {
              --bookId;
              chapterCount = getDatabaseRepository().getLastChapter(bookId);

              setTranslationName(getDatabaseRepository().getBookTitle(bookId));

              verseNumberText = Integer.toString(chapterCount);

              chapterButton.setText(verseNumberText);

              setVerseNumber(1);

              getSettings().putInt("VERSE_NUMBER", getVerseNumber());

              loadChapter(bookId, chapterCount);
              chapterCountBook = chapterCount;
            }
          }

          // BOOK_ID and CHAPTER_NUMBER are what onResume reads back to reopen the same position.
          getSettings().putInt("BOOK_ID", bookId);
          getSettings().putInt("CHAPTER_NUMBER", chapterCount);

          // Stopping after the load resets any reading state that was tied to the old chapter's
          // verses.
          stopSpeaking();

          lastNavigationTime = System.currentTimeMillis();

          setBookId(bookId);
          setChapterNumber(chapterCount);
          // In the same-book case chapterCountBook is still the last chapter of that book, which
          // getLastChapter returned before the move.
          setChapterCount(chapterCountBook);

          setVerseNumberText(verseNumberText);
        }

        // Runs even when the tap was debounced, so any open selection and palette are always
        // closed.
        showActionMenu();
        hideColorPalette();
      }
    });

    arrowRight.setAlpha(0.4f);
    arrowRight.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {

        long currentTime = System.currentTimeMillis();
        if (currentTime - lastNavigationTime > 200) {
          int chapterCount = getChapterNumber();

          playMp3Button.setBackgroundResource(R.drawable.play_black);

          String verseNumberText = null;

          int bookId = getBookId();
          int chapterCountBook = getDatabaseRepository().getLastChapter(bookId);

          // Below the book's last chapter, the next chapter of the same book opens. Otherwise the
          // next book opens at chapter 1, as long as bookId is below getBookCount. For example,
          // with no restriction, the last chapter of book 1 leads to book 2 chapter 1.
          if (chapterCount < chapterCountBook) {
            ++chapterCount;

            verseNumberText = Integer.toString(chapterCount);

            chapterButton.setText(verseNumberText);

            setVerseNumber(1);

            getSettings().putInt("VERSE_NUMBER", getVerseNumber());

            loadChapter(bookId, chapterCount);
          } else if (bookId < getBookCount()) {
            // The three checks apply the testament limits. OT-only advances only below
            // ntStartBook, NT-only only above it, and an unrestricted translation always advances.
            if (isOnlyOt() && bookId < ntStartBook) {
              ++bookId;
            }
            if (isOnlyNt() && bookId > ntStartBook) {
              ++bookId;
            }
            if (!isOnlyOt() && !isOnlyNt()) {
              ++bookId;
            }
            // If the new book's last chapter cannot be read, the previous book's chapter count is
            // kept.
            try {
              chapterCountBook = getDatabaseRepository().getLastChapter(bookId);
            } catch (Exception ignored) {
            }

            setTranslationName(getDatabaseRepository().getBookTitle(bookId));
            bookButton.setText(getTranslationName());

            verseNumberText = Integer.toString(1);

            chapterButton.setText(verseNumberText);

            setVerseNumber(1);

            getSettings().putInt("VERSE_NUMBER", getVerseNumber());

            loadChapter(bookId, 1);

            chapterCount = 1;
          }

          getSettings().putInt("BOOK_ID", bookId);
          getSettings().putInt("CHAPTER_NUMBER", chapterCount);

          stopSpeaking();

          lastNavigationTime = System.currentTimeMillis();

          setBookId(bookId);
          setChapterNumber(chapterCount);
          setChapterCount(chapterCountBook);

          setVerseNumberText(verseNumberText);
        }

        showActionMenu();
        hideColorPalette();
      }
    });

    dismissButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        showActionMenu();
        hideColorPalette();
      }
    });

    dismissButton.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        FlashBarMessages.showMessage(MainActivity.this,
            getString(R.string.dismiss));
        return true;
      }
    });

    changeFontTypeBtn.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        FlashBarMessages.showInfo(MainActivity.this, getString(R.string.change_font));
        return true;
      }
    });

    shareButton.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        FlashBarMessages.showMessage(MainActivity.this,
            getString(R.string.share_selected));
        return true;
      }
    });
    favoriteButton.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View view) {
        // Each marked verse is stored as a favourite by chapter, book and verse number before
        // showActionMenu clears the selection, so the order of these two steps matters.
        for (Integer position : getVerseAdapter().getMarkedPositions()) {

          Verse verse = getVerseAdapter().getItem(position);

          getDatabaseRepository().setFavorite(verse.getChapterNumber(), verse.getBookId(),
              verse.getVerseCount(), true);
        }

        String text;
        showActionMenu();
        hideColorPalette();

        text = getString(R.string.added_to_favorites);

        FlashBarMessages.showMessage(MainActivity.this, text);
      }
    });

    favoriteButton.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        FlashBarMessages.showMessage(MainActivity.this,
            getString(R.string.add_to_favorites));
        return true;
      }
    });

    annotationButton.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View view) {
        VerseAdapter3 adapter = getVerseAdapter();
        List<Integer> selected = adapter.getMarkedPositions();

        Verse verse;
        Integer position = -1;

        // Only the most recently marked verse is annotated. With nothing marked, the click does
        // nothing.
        int index = (selected.size() - 1);
        if (index >= 0) {
          position = selected.get(index);
          verse = adapter.getItem(position);

          View v = ListViewUtils.getListItemView(position, verseList);

          // The row's annotation button and text view are passed to the dialog, so it can update
          // that row in place when the note is saved.
          final Button btnSeeAnnotation = v.findViewById(R.id.btnSeeAnnotation);
          btnSeeAnnotation.setText(getString(R.string.see_annotations));
          TextView annotationTextView = v.findViewById(R.id.annotation);

          DialogHelper.showEditAnnotationDialog(MainActivity.this, verse, btnSeeAnnotation,
              annotationTextView);

          showActionMenu();
          hideColorPalette();
        }
      }
    });

    annotationButton.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        FlashBarMessages.showMessage(MainActivity.this, getString(R.string.add_annotations));
        return true;
      }
    });
    copyButton.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View view) {
        VerseAdapter3 adapter = getVerseAdapter();
        List<Integer> selected = adapter.getMarkedPositions();

        StringBuilder textToCopy = new StringBuilder();

        // The copied text starts with the first list item's text and its book id, followed by a
        // blank line and one line per marked verse's note. For example: "<header> 1\n\n<note
        // A>\n<note B>\n".
        Verse verse = (Verse) verseList.getItemAtPosition(0);
        textToCopy.append(verse.getText()).append(" ").append(verse.getBookId()).append("\n\n");

        for (Integer pos : selected) {
          final int position = pos;
          verse = adapter.getItem(position);

          textToCopy.append(verse.getNote()).append("\n");
        }

        String copyText = textToCopy.toString();

        String copyToClipBoardText = getString(R.string.copied_to_clipboard);
        ClipboardUtils.copy(MainActivity.this, copyText, copyToClipBoardText);

        showActionMenu();
        hideColorPalette();
      }
    });

    copyButton.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        FlashBarMessages.showMessage(MainActivity.this, getString(R.string.copy_text));
        return true;
      }
    });

    // The first colour button uses VerseColorListener and buttons 2 to 10 use VerseMarkListener.
    // Each receives the numeric code shown.
    ImageButton color1Btn = findViewById(R.id.color1Btn);
    color1Btn.setOnClickListener(new VerseColorListener(this, verseList, 1));

    Button color2Btn = findViewById(R.id.color2Btn);
    color2Btn.setOnClickListener(new VerseMarkListener(this, verseList, 2));

    Button color3Btn = findViewById(R.id.color3Btn);
    color3Btn.setOnClickListener(new VerseMarkListener(this, verseList, 3));

    Button color4Btn = findViewById(R.id.color4Btn);
    color4Btn.setOnClickListener(new VerseMarkListener(this, verseList, 4));

    Button color5Btn = findViewById(R.id.color5Btn);
    color5Btn.setOnClickListener(new VerseMarkListener(this, verseList, 5));

    Button color6Btn = findViewById(R.id.color6Btn);
    color6Btn.setOnClickListener(new VerseMarkListener(this, verseList, 6));

    Button color7Btn = findViewById(R.id.color7Btn);
    color7Btn.setOnClickListener(new VerseMarkListener(this, verseList, 7));

    Button color8Btn = findViewById(R.id.color8Btn);
    color8Btn.setOnClickListener(new VerseMarkListener(this, verseList, 8));

    Button color9Btn = findViewById(R.id.color9Btn);
    color9Btn.setOnClickListener(new VerseMarkListener(this, verseList, 9));

    Button color10Btn = findViewById(R.id.color10Btn);
    color10Btn.setOnClickListener(new VerseMarkListener(this, verseList, 10));

    findModeButtons();
    // Cycles screen mode 0 → 1 → 2 → 0. It repaints the footer, updates the button icon and list
    // through applyScreenMode, and persists the result under SCREEN_MODE.
    dayNightButton.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        switch (screenMode) {
          case 0: {
            screenMode = 1;
            break;
          }
          case 1: {
            screenMode = 2;
            break;
          }
          case 2: {
            screenMode = 0;
            break;
          }
        }
        if (footerGroup != null) {
          switch (screenMode) {
            case 0: {
              footerGroup.setBackgroundColor(-12303292);
              break;
            }
            case 1: {
              footerGroup.setBackgroundColor(-1);
              break;
            }
            case 2: {
              footerGroup.setBackgroundColor(Color.parseColor("#CCA17F"));
              break;
            }
          }
        }

        applyScreenMode(screenMode);
        getSettings().putInt("SCREEN_MODE", screenMode);
      }
    });

    dayNightButton.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        FlashBarMessages.showInfo(MainActivity.this,
            getString(R.string.day_night_mode));
        return true;
      }
    });
    increaseFontButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        increaseFontSize();
      }
    });
    increaseFontButton.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        FlashBarMessages.showInfo(MainActivity.this, getString(R.string.increase_font));
        return true;
      }
    });
    decreaseFontButton.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View view) {
        decreaseFontSize();
      }
    });
    decreaseFontButton.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        FlashBarMessages.showInfo(MainActivity.this, getString(R.string.decrease_font));
        return true;
      }
    });

    playMp3Button.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        FlashBarMessages.showInfo(MainActivity.this,
            getString(R.string.play_audio));
        return true;
      }
    });

    // This value from ThemeUtil is used only to theme the ad layout. screenMode is replaced
    // further down by the SCREEN_MODE setting.
    screenMode = ThemeUtil.getScreenMode(getPrefs());
    LinearLayout mainLayout = findViewById(R.id.adView);
    ThemeUtil.applyLayoutTheme(screenMode, mainLayout);
    // Tapping a row opens the colour palette and toggles the verse's read flag, which serves as
    // its selection flag. A selected verse is marked in the adapter and shows the action toolbar.
    // Deselecting the last marked verse restores the default bars.
    verseList.setOnItemClickListener(new OnItemClickListener() {
      public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        showColorPalette();

        Verse verse = null;
        if (a != null) {
          verse = (Verse) a.getItemAtPosition(position);
        }

        if (verse != null) {
          verse.setRead(!verse.isRead());
        }
        TextView tv = v.findViewById(R.id.historicDescription);

        LinearLayout selected = findViewById(R.id.menu_actions);
        VerseAdapter3 adapter = getVerseAdapter();
        if (verse != null && verse.isRead()) {
          selected.setVisibility(View.VISIBLE);
          findViewById(R.id.filter).setVisibility(View.GONE);

          adapter.markPosition(position);
        } else {
          adapter.unmark(position);

          if (adapter.getMarkedCount() == 0) {
            showActionMenu();
            hideColorPalette();
          }
        }

        // Selected rows turn gray. A deselected row returns to its bookmark colour or, when not
        // bookmarked, to the mode background, with white text in mode 0 and black text in modes 1
        // and 2.
        if (verse != null && verse.isRead()) {
          v.setBackgroundColor(Color.GRAY);
        } else {
          int color;
          if (verse != null && verse.isBookmarked()) {
            int code = verse.getPosition();
            if (code > 0) {
              switch (code) {
                case 2:
                  color = R.color.color_to_appy_2;
                  break;
                case 3:
                  color = R.color.color_to_appy_3;
                  break;
                case 4:
                  color = R.color.color_to_appy_4;
                  break;
                case 5:
                  color = R.color.color_to_appy_5;
                  break;
                case 6:
                  color = R.color.color_to_appy_6;
                  break;
                case 7:
                  color = R.color.color_to_appy_7;
                  break;

                case 8:
                  color = R.color.color_to_appy_8;
                  break;

                case 9:
                  color = R.color.color_to_appy_9;
                  break;

                case 10:
                  color = R.color.color_to_appy_10;
                  break;

                default:
                  color = R.color.color_to_appy_1;
                  break;
              }
            } else {
              color = R.color.color_to_appy_1;
            }
            v.setBackgroundResource(color);
          } else {
            switch (screenMode) {
              case 0: {
                v.setBackgroundColor(-12303292);
                break;
              }
              case 1: {
                v.setBackgroundColor(Color.WHITE);
                break;
              }
              case 2: {
                v.setBackgroundColor(Color.parseColor("#CCA17F"));
                break;
              }
            }
          }
          switch (screenMode) {
            case 0: {
              tv.setTextColor(Color.WHITE);
              break;
            }
            case 1:
            case 2: {
              tv.setTextColor(Color.BLACK);
              break;
            }
          }

          TextView tvs = v.findViewById(R.id.selected);
          // The hidden "selected" view stores the selection state as the text "true" or "false".
          tvs.setText(Boolean.toString(verse.isRead()));
        }
      }
    });

    // Warns once per view setup when the translation covers only one testament.
    if (isOnlyNt()) {
      DialogHelper.showAttentionDialog(this, getString(R.string.only_nt_msg));
    }

    if (isOnlyOt()) {
      DialogHelper.showAttentionDialog(this, getString(R.string.only_ot_msg));
    }

    // Inflated against verseList for its layout parameters but not attached, then added as a
    // non-selectable footer. This happens before loadChapter sets the adapter.
    footerGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.listview_footer, verseList, false);
    verseList.addFooterView(footerGroup, null, false);

    // Show ad
    try {
      // Errors while showing the ad are swallowed. Because the footer colouring shares this try
      // block, an ad failure also leaves the footer unpainted, although the mode is read again
      // below.
      AdRotationManager ad = new AdRotationManager(MainActivity.this);
      ad.showMediumRectangle();

      screenMode = getSettings().getInt("SCREEN_MODE", 1);

      switch (screenMode) {
        case 0: {
          footerGroup.setBackgroundColor(-12303292);
          break;
        }
        case 1: {
          footerGroup.setBackgroundColor(-1);
          break;
        }
        case 2: {
          footerGroup.setBackgroundColor(Color.parseColor("#CCA17F"));
          break;
        }
      }
    } catch (Exception e) {
      e.getMessage();
    }

    screenMode = getSettings().getInt("SCREEN_MODE", 1);

    // Toggles read-aloud when the engine reports the language as LANG_AVAILABLE. Otherwise it
    // tries to open the system's TTS data installer, and if that fails, the Play Store page of the
    // Google TTS package.
    playMp3Button.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // ttsReady is set by initTts's listener and ttsLanguageStatus by onInit for the main
        // engine, so both callbacks must have run before reading can start.
        if (ttsReady && ttsLanguageStatus == TextToSpeech.LANG_AVAILABLE) {
          if (tts != null && tts.isSpeaking()) {
            View v = getVerseView(currentVerseIndex);
            if (v != null) {
              switch (screenMode) {
                case 0: {
                  v.setBackgroundColor(Color.WHITE);
                  break;
                }
                case 1: {
                  v.setBackgroundColor(Color.BLACK);
                  break;
                }
                case 2: {
                  v.setBackgroundColor(Color.parseColor("#CCA17F"));
                  break;
                }
              }
            }
            scrollToVerse(1);

            // Marked as speaking just before stopSpeaking, which sets the flag back to false and
            // shuts the engine down.
            isSpeaking = true;
            getPrefs().putBoolean("IS_SPEAKING", isSpeaking);

            stopSpeaking();
          } else {
            isSpeaking = false;
            getPrefs().putBoolean("IS_SPEAKING", isSpeaking);

            // SpeechThread is posted as a plain Runnable to the main looper, so its run executes
            // on the UI thread and no new thread is started. The reading index "XXX" is reset to 0
            // first, so reading begins at the top.
            handler = new Handler(Looper.getMainLooper());
            currentVerseIndex = 0;
            getPrefs().putInt("XXX", currentVerseIndex);

            speechThread = new SpeechThread();
            handler.post(speechThread);
          }
        } else {
          try {
            Intent intent = new Intent();
            intent.setAction(
                TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            startActivity(intent);
          } catch (Exception e) {
            try {
              String packageName = "com.google.android.tts";
              String storeUrl = AppStoreUtils.buildPlayStoreUrl(packageName);
              IntentUtils.openUrl(MainActivity.this, storeUrl);
            } catch (Exception ex) {
              // Não faz nada...
            }
          }
        }
      }
    });

    // Builds the share text the same way as copying, skipping null verses, and stores it in
    // shareText for onRequestPermissionsResult. The marked positions are passed as a string like
    // "3,5,".
    shareButton.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        stopSpeaking();

        VerseAdapter3 adapter = getVerseAdapter();
        List<Integer> selected = adapter.getMarkedPositions();

        final Verse selectedVerse = (Verse) verseList.getItemAtPosition(0);

        StringBuilder textToCopy = new StringBuilder();
        textToCopy.append(selectedVerse.getText()).append(" ").append(selectedVerse.getBookId())
            .append("\n\n");
        for (Integer pos : selected) {
          final int position = pos;
          Verse verse = adapter.getItem(position);

          if (verse != null) {
            textToCopy.append(verse.getNote()).append("\n");
          }
        }

        shareText = textToCopy.toString();

        if (shareText == null) {
          shareText = "";
        }

        String toShare = getString(R.string.share_via);

        float speechRate = getPrefs().getFloat("AUDIO_BIBLE_SPEECH_RATE", 1.0f);

        // Refreshes textColor from the theme so the share dialog and later footer repaints use the
        // current colour.
        textColor = getThemeColor();

        List<Integer> selectedVerses = getVerseAdapter().getMarkedPositions();

        StringBuilder selectedAsString = new StringBuilder();

        for (Integer selectedVersePosition : selectedVerses) {
          selectedAsString.append(selectedVersePosition.intValue()).append(",");
        }

        String verses = selectedAsString.toString();

        int imageResId = R.drawable.icon_splash;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          ShareUtils.showShareOptionsDialog(MainActivity.this, shareText, imageResId, createAppInfo(),
              toShare, getTranslationLocaleCode(), speechRate, textColor, PictureGalleryActivity.class, verses);
        } else {
          ShareUtils.showShareOptionsDialog(MainActivity.this, shareText, imageResId, createAppInfo(),
              toShare, getTranslationLocaleCode(), speechRate, textColor, PictureGalleryActivity.class, verses);
        }

        showActionMenu();
        hideColorPalette();

        showActionMenu();
        hideColorPalette();
      }
    });
  }

  private void findModeButtons() {
    dayNightButton = findViewById(R.id.day_night_mode);
    increaseFontButton = findViewById(R.id.increase_font);
    decreaseFontButton = findViewById(R.id.decrease_font);
  }

  /**
   * Full teardown used when leaving the screen. Unlike stopSpeaking, it does not recreate the
   * engine, and it also shuts down the locale engine. It returns early when the main engine is
   * already null, and any failure during shutdown is ignored.
   */
  private void stopSpeech() {
    try {
      TextToSpeech tts = this.tts;
      if (tts == null) return;

      isSpeaking = false;
      getPrefs().putBoolean("IS_SPEAKING", isSpeaking);

      tts.stop();
      tts.shutdown();
      this.tts = null;

      currentVerseIndex = 0;
      getPrefs().putInt("XXX", currentVerseIndex);

      if (localeTts != null) {
        localeTts.stop();
        localeTts.shutdown();
        localeTts = null;
      }
    } catch (Exception e) {
      // Ignora falhas ao encerrar as engines de TTS.
    }
  }

  /**
   * Builds a "book:chapter," key, such as "3:12," for book 3 chapter 12.
   */
  @NonNull
  private String selectionKey() {
    return getBookId() + ":" + getChapterNumber() + ",";

  }

  /**
   * With a footer attached, ListView.getAdapter returns a HeaderViewListAdapter, so the
   * VerseAdapter3 inside it has to be unwrapped.
   */
  private VerseAdapter3 getVerseAdapter() {
    // Com o footer adicionado, a ListView embrulha o adapter num HeaderViewListAdapter.
    if (verseList.getAdapter() instanceof HeaderViewListAdapter) {
      return (VerseAdapter3) (((HeaderViewListAdapter) verseList.getAdapter()).getWrappedAdapter());
    }
    return (VerseAdapter3) verseList.getAdapter();
  }

  /**
   * Lazily creates the settings store on first use and then reuses the same object.
   */
  private PreferenceStore getSettings() {
    if (settings == null) {
      settings = new PreferenceStore(this);
    }
    return settings;
  }

  /**
   * Reads from getPrefs and defaults to 0, unlike the VERSE_NUMBER default of 1 that loadChapter
   * uses.
   */
  public int getVerseNumber() {
    return getPrefs().getInt(PreferenceKeys.verseNumberKey, 0);
  }

  /**
   * Retrieves the current verse view for a given index.
   *
   * @param index the verse index
   * @return the View hosting the verse item
   */
  public View getVerseView(int index) {
    // For a visible index it returns the attached row at index minus the first visible position.
    // For example, with first visible 10 and 8 children, index 12 gives child 2. Other indexes get
    // a view built by the adapter with no recycled view, which is not one of the list's children.
    View view = null;
    try {
      if (index >= 0 && verseList != null && verseList.getAdapter() != null && index < verseList.getAdapter().getCount()) {
        int firstVisible = verseList.getFirstVisiblePosition();
        int lastVisible = firstVisible + verseList.getChildCount() - 1;
        if (index >= firstVisible && index <= lastVisible) {
          view = verseList.getChildAt(index - firstVisible);
        } else {
          view = verseList.getAdapter().getView(index, null, verseList);
        }
      }
    } catch (IndexOutOfBoundsException ignored) {
    }
    return view;
  }

  public boolean isBackupOnlyNt() {
    return getPrefs().getBoolean("BACKUP_TRANSLATION_ONLY_NT", false);
  }

  public boolean isBackupOnlyOt() {
    return getPrefs().getBoolean("BACKUP_TRANSLATION_ONLY_OT", false);
  }

  /**
   * Testament flags are read from preferences on every call, so a translation switch takes effect
   * without reloading this activity.
   */
  public boolean isOnlyNt() {
    return getPrefs().getBoolean("TRANSLATION_ONLY_NT",false);
  }

  public boolean isOnlyOt() {
    return getPrefs().getBoolean("TRANSLATION_ONLY_OT",false);
  }

  public boolean isProcessingDownload() {
    return getPrefs().getBoolean("TRANSLATION_IS_PROCESSING_DOWNLOAD", false);
  }

  public void setTranslationName(String translationName) {
    getPrefs().putString(PreferenceKeys.translationNameKey, translationName);
  }

  public void setBookId(int bookId) {
    getPrefs().putInt(PreferenceKeys.bookIdKey, bookId);
  }
  public void setVerseNumberText(String verseNumberText) {
    getPrefs().putString(PreferenceKeys.verseNumberTextKey, verseNumberText);
  }
  public void setChapterNumber(int chapterNumber) {
    getPrefs().putInt(PreferenceKeys.chapterNumberKey, chapterNumber);
  }

  public void setBookCount(int bookCount) {
    getPrefs().putInt(PreferenceKeys.bookCountKey, bookCount);
  }

  public void setChapterCount(int chapterCount) {
    getPrefs().putInt(PreferenceKeys.chapterCountKey, chapterCount);
  }
  public void setSpeechText(String speechText) {
    getPrefs().putString(PreferenceKeys.speechTextKey, speechText);
  }
  public void setVerseNumber(int verseNumber) {
    getPrefs().putInt(PreferenceKeys.verseNumberKey, verseNumber);
  }

  public void setBackupLocaleCode(String backupLocaleCode) {
    getPrefs().putString("BACKUP_TRANSLATION_LOCALE_CODE", backupLocaleCode);
  }

  public void setProcessingDownload(boolean isProcessingDownload) {
    getPrefs().putBoolean("TRANSLATION_IS_PROCESSING_DOWNLOAD", isProcessingDownload);
  }
  /**
   * applyScreenMode adapta botão de dia/noite.
   *
   * @param screenMode Código dia/noite.
   */
  public void applyScreenMode(int screenMode) {
    // Sets the day/night button icon for the mode, tints it, then sets the adapter again so every
    // row is rebound with the new colours.
    switch (screenMode) {
      case 0: {
        dayNightButton.setBackgroundResource(R.drawable.moon);
        break;
      }
      case 1: {
        dayNightButton.setBackgroundResource(R.drawable.sun);
        break;
      }
      case 2: {
        dayNightButton.setBackgroundResource(R.drawable.sepia);
        break;
      }
    }

    ButtonTinter.tintBackground(MainActivity.this, dayNightButton,
        R.color.button_color);
    VerseAdapter3 vp = getVerseAdapter();
    verseList.setAdapter(vp);
  }

  /**
   * Creates a separate engine, shutting down the previous one, to check the translation's
   * language. On success it marks TTS ready and shows the audio container when the language is
   * available. On failure it clears ttsReady but still shows the container.
   */
  public void initTts(String locale) {
    if (localeTts != null) {
      localeTts.shutdown();
    }
    localeTts = new TextToSpeech(
        MainActivity.this, new TextToSpeech.OnInitListener() {
      @Override
      public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
          ttsReady = true;
          if (localeTts != null) {
            if (localeTts.isLanguageAvailable(new Locale(getTranslationLocaleCode())) == TextToSpeech.LANG_AVAILABLE) {
              try {
                localeTts.setLanguage(new Locale(getTranslationLocaleCode()));
                if (mp3Container != null) {
                  mp3Container.setVisibility(View.VISIBLE);
                }
              } catch (Exception e) { /* Bloco de captura vazio */ }
            }
          }
        } else {
          ttsReady = false;
          if (mp3Container != null) {
            mp3Container.setVisibility(View.VISIBLE);
          }
        }
      }
    });
  }

  /**
   * Stops and shuts down the main engine, restores the highlighted verse's background and bookmark
   * colour, and resets the play icon and the reading index. It then creates a fresh engine through
   * ensureTts, whose onInit arrives later. The index reset and the thread cleanup run even when no
   * engine exists.
   */
  public void stopSpeaking() {
    if (tts != null) {
      isSpeaking = false;
      getPrefs().putBoolean("IS_SPEAKING", isSpeaking);

      if (tts.isSpeaking()) {
        tts.stop();
      }

      tts.shutdown();

      // The view is fetched before the index is reset, so it is the row that was being read.
      View v = getVerseView(currentVerseIndex);

      switch (screenMode) {
        case 0: {
          if (v != null) {
            v.setBackgroundColor(Color.BLACK);
          }
          break;
        }
        case 1: {
          if (v != null) {
            v.setBackgroundColor(Color.WHITE);
          }
          break;
        }
        case 2: {
          if (v != null) {
            v.setBackgroundColor(Color.parseColor("#CCA17F"));
          }
          break;
        }
      }

      currentVerseIndex = 0;
      getPrefs().putInt("XXX", currentVerseIndex);

      Verse verse = null;
      // Falls back to an empty Verse when the index is out of range or verses is null, so the
      // bookmark check below always has a verse to read.
      if (currentVerseIndex > -1 && verses != null && currentVerseIndex < verses.size()) {
        verse = verses.get(currentVerseIndex);
      } else {
        verse = new Verse();
      }

      if (verse.isBookmarked()) {
        int color;

        int code = verse.getPosition();
        if (code > 0) {
          switch (code) {
            case 2:
              color = R.color.color_to_appy_2;
              break;
            case 3:
              color = R.color.color_to_appy_3;
              break;
            case 4:
              color = R.color.color_to_appy_4;
              break;
            case 5:
              color = R.color.color_to_appy_5;
              break;
            case 6:
              color = R.color.color_to_appy_6;
              break;
            case 7:
              color = R.color.color_to_appy_7;
              break;
            case 8:
              color = R.color.color_to_appy_8;
              break;
            case 9:
              color = R.color.color_to_appy_9;
              break;

            case 10:
              color = R.color.color_to_appy_10;
              break;

            default:
              color = R.color.color_to_appy_1;
              break;
          }

        } else {
          color = R.color.color_to_appy_1;
        }
        if (v != null) {
          v.setBackgroundResource(color);
        }
      }

      playMp3Button.setBackgroundResource(R.drawable.play_black);

      // The engine is cleared before ensureTts, which builds a new one only when tts is null.
      tts = null;

      currentVerseIndex = 0;
      getPrefs().putInt("XXX", currentVerseIndex);

      // Cria uma nova instância de TTS para a próxima leitura.
      ensureTts();
    }
    currentVerseIndex = 0;
    getPrefs().putInt("XXX", currentVerseIndex);

    try {
      if (speechThread != null) {
        speechThread.interrupt();
      }

      speechThread = null;
    } catch (Exception ex) {
      // Não faz nada.
    }
  }

  /**
   * Retorna o nome do livro atual.
   */
  public String getTranslationName() {
    return getPrefs().getString(PreferenceKeys.translationNameKey, "");
  }

  /**
   * Retorna o ID do livro.
   */
  public int getBookId() {
    return getPrefs().getInt(PreferenceKeys.bookIdKey, 0);
  }

  public String getBackupDictionaryPath() {
    return getPrefs().getString("BACKUP_TRANSLATION_DB_DICTIONARY_PATH", null);
  }

  public String getBackupVersePath() {
    return getPrefs().getString("BACKUP_TRANSLATION_DB_VERSE_FILE_PATH", null);
  }

  public String getBackupLocaleCode() {
    return getPrefs().getString("BACKUP_TRANSLATION_LOCALE_CODE", getTranslationLocaleCode());
  }

  public String getBackupInitials() {
    return getPrefs().getString("BACKUP_TRANSLATION_INITIALS", null);
  }

  public String getVerseNumberText() {
    return getPrefs().getString(PreferenceKeys.verseNumberTextKey, "");
  }
  
  public int getChapterNumber() {
    return getPrefs().getInt(PreferenceKeys.chapterNumberKey, 0);
  }

  public String getDictionaryPath() {
    return getPrefs().getString("TRANSLATION_DB_DICTIONARY_PATH", null);
  }

  /**
   * Stops all speech engines, returns to DashboardActivity, and uses a custom close animation with
   * no enter animation.
   */
  @Override
  public void onBackPressed() {
    stopSpeech();
    IntentUtils.startActivity(this, DashboardActivity.class);
    finish();
    overridePendingTransition(0, R.anim.play_panel_close_background);
  }

  @Override
  public void onCreate(Bundle bundle) {
    // All view and data setup happens in onResume, so it runs again each time the activity returns
    // to the foreground.
    super.onCreate(bundle);
  }

  @Override
  protected void onDestroy() {
    // Teardown order: stop the engines, drop the speech thread, then remove every pending
    // callback, so a posted SpeechThread cannot run after destruction.
    super.onDestroy();
    try {
      stopSpeech();
    } catch (Exception ignored) {
    }

    try {
      if (speechThread != null) {
        speechThread.interrupt();
        speechThread = null;
      }
    } catch (Exception ex) {
      // Não faz nada.
    }
    try {
      if (handler != null) {
        handler.removeCallbacksAndMessages(null);
        handler = null;
      }
    } catch (Exception e) {
      // nothing
    }
  }

  /**
   * Callback for the main engine created in ensureTts. It picks the translation's locale, falling
   * back to the device default and then English if setting the language throws. The resulting
   * status is stored for the play button check, and the audio container is shown.
   */
  @Override
  public void onInit(int status) {
    if (status == TextToSpeech.SUCCESS) {
      if (tts != null) {
        int languageStatus;
        try {
          // Usa o idioma da tradução configurada.
          Locale desiredLocale = new Locale(getTranslationLocaleCode());
          languageStatus = tts.isLanguageAvailable(desiredLocale);
          if (languageStatus == TextToSpeech.LANG_AVAILABLE) {
            // When the locale is available, the stored status becomes the setLanguage result
            // rather than the availability result.
            languageStatus = tts.setLanguage(desiredLocale);
          }
        } catch (Exception e) {
          Locale defaultLocale;
          try {
            defaultLocale = Locale.getDefault();
            languageStatus = tts.isLanguageAvailable(defaultLocale);
            if (languageStatus == TextToSpeech.LANG_AVAILABLE) {
              tts.setLanguage(defaultLocale);
            }
          } catch (Exception ex) {
            // Em último caso, usa o inglês.
            defaultLocale = Locale.ENGLISH;
            languageStatus = tts.isLanguageAvailable(defaultLocale);
            if (languageStatus == TextToSpeech.LANG_AVAILABLE) {
              tts.setLanguage(defaultLocale);
            }
          }
        }
        ttsLanguageStatus = languageStatus;

        if (mp3Container == null) {
          mp3Container = findViewById(R.id.plaMp3Container);
        }
        
        mp3Container.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Screen-on is released whenever the activity pauses; onResume sets it again when
    // KEEP_SCREEN_ACTIVE is on.
    ScreenUtils.clearKeepScreenOn(this);
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode,
      String[] permissions,
      int[] grantResults) {

    // Runs only for code 77 when the first permission is granted. It reopens the share dialog with
    // the shareText saved by the last share tap and the currently marked verses.
    if (requestCode == PERMISSION_REQUEST_CODE) {
      if (grantResults != null && grantResults.length > 0
          && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        String toShares = getString(R.string.share_via);

        float speechRates = getPrefs().getFloat("AUDIO_BIBLE_SPEECH_RATE", 1.0f);

        List<Integer> selectedVerses = getVerseAdapter().getMarkedPositions();

        StringBuilder selectedAsString = new StringBuilder();

        for (Integer selectedVersePosition : selectedVerses) {
          selectedAsString.append(selectedVersePosition.intValue()).append(",");
        }

        String verses = selectedAsString.toString();

        int imageResId = R.drawable.icon_splash;

        ShareUtils.showShareOptionsDialog(MainActivity.this, shareText, imageResId, createAppInfo(), toShares,
            getTranslationLocaleCode(), speechRates, textColor, PictureGalleryActivity.class, verses);
      }
    }
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // Recreates the main engine, which onStop shut down through stopSpeech.
    ensureTts();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Views and listeners are rebuilt first, because every later step here uses the fields that
    // setupViews assigns.
    setupViews();

    if (!getSettings().getBoolean("REMOVE_TITLES", false)) {
      loadTitles();
    }
    // Runs before loadChapter, so on the first resume the list may have no adapter yet when it is
    // set again.
    applyScreenMode(screenMode);
    if (!removeAudioButton) {
      initTts(getTranslationLocaleCode());
    }
    translationButton.setText(getTranslationInitials());
    loadBooks();
    applyTheme();
    textColor = getThemeColor();
    bookButton.setTextColor(textColor);
    bookButton.setBackgroundColor(Color.WHITE);
    chapterButton.setTextColor(textColor);
    chapterButton.setBackgroundColor(Color.WHITE);
    translationButton.setTextColor(textColor);
    translationButton.setBackgroundColor(Color.WHITE);

    boolean isFullScreenMode = getSettings().getBoolean("IS_FULL_SCREEN_MODE", false);

    LinearLayout footer = findViewById(R.id.footer);

    if (isFullScreenMode) {
      footer.setVisibility(View.GONE);
    }

    screenMode = getSettings().getInt("SCREEN_MODE", 1);

    // Screen-on is the default when KEEP_SCREEN_ACTIVE has never been set.
    keepScreenActive = getSettings().getBoolean("KEEP_SCREEN_ACTIVE", true);

    removeAudioButton = getSettings().getBoolean("REMOVE_AUDIO_BIBLE_BUTTON", false);

    if (keepScreenActive) { // Mantém a tela ativa
      ScreenUtils.keepScreenOn(this);
    }

    getPrefs().getBoolean("SHOW_NOT_RELEVANTS_ADS", false);

    boolean isOnlyOt = getPrefs().getBoolean("TRANSLATION_ONLY_OT", false);
    boolean isOnlyNt = getPrefs().getBoolean("TRANSLATION_ONLY_NT", false);

    int bookId = getPrefs().getInt("BOOK_ID", 1);
    int chapterNumber = getPrefs().getInt("CHAPTER_NUMBER", 1);

    // Saved positions are clamped to the translation's testament. For example, OT-only with book
    // 50 saved opens 1:1, and NT-only with book 10 saved opens 47:1.
    if (isOnlyOt) {
      if (bookId > ntStartBook) {
        bookId = 1;
        chapterNumber = 1;
      }
    }
    if (isOnlyNt) {
      if (bookId < ntStartBook + 1) {
        bookId = ntStartBook + 1;
        chapterNumber = 1;
      }
    }

    // The BOOK_ID and CHAPTER_NUMBER defaults are 1, so the fallback branch runs only when a
    // stored value is zero or negative.
    if (bookId > 0 && chapterNumber > 0) {
      loadChapter(bookId, chapterNumber);
    } else {
      bookId = 1;
      chapterNumber = 1;
      int numStartVerse = 1;
      setTranslationName(getDatabaseRepository().getBookTitle(bookId));
      setVerseNumberText(Integer.toString(numStartVerse));
      loadChapter(bookId, chapterNumber);
    }

    // Stores the position that was actually opened, after clamping.
    setBookId(bookId);
    setChapterNumber(chapterNumber);
  }

  @Override
  protected void onStop() {
    super.onStop();
    try {
      // Speech ends whenever the activity is no longer visible; onRestart brings the engine back.
      stopSpeech();
    } catch (Exception ignored) {
    }
  }

  public String getVersePath() {
    return getPrefs().getString("TRANSLATION_DB_VERSE_FILE_PATH", null);
  }

  /**
   * Retorna o nome da imagem para utilizar no background do share e da galeria.
   *
   * @return Nome da imagem para utilizar no background.
   */
  public String getBackgroundImageName() {
    // Builds "<locale>_<initials>.jpg" in lower case. For example, locale "PT" and initials "XY"
    // give "pt_xy.jpg", and a null locale leaves out the prefix.
    StringBuilder result = new StringBuilder();

    String language = getTranslationLocaleCode();

    if (language != null) {
      result.append(language.toLowerCase()).append("_");
    }

    result.append(getTranslationInitials().toLowerCase()).append(".jpg");

    return result.toString();
  }

  /**
   * Retorna o código do idioma da tradução.
   *
   * @return Código do idioma.
   */
  public String getLocaleCode(Activity a) {
    // Reads TRANSLATION_LOCALE_CODE with a default of "pt".
    return getPrefs().getString("TRANSLATION_LOCALE_CODE", "pt");
  }

  /**
   * For example, locale code "es" gives "dicionario_es.mp3".
   */
  public String getDictionaryFileName() {
    StringBuilder result = new StringBuilder();

    result.append("dicionario")
        .append("_")
        .append(getTranslationLocaleCode())
        .append(".mp3");

    return result.toString();
  }

  /**
   * Retorna a quantidade de books.
   *
   * @return Quantidade de books.
   */
  public int getBookCount() {
    return getPrefs().getInt(PreferenceKeys.bookCountKey, 0);
  }

  /**
   * Retorna a quantidade de chapters.
   *
   * @return Quantidade de chapters.
   */
  public int getChapterCount() {
    return getPrefs().getInt(PreferenceKeys.chapterCountKey, 0);
  }

  /**
   * Retorna a sigla da tradução.
   *
   * @return Tradução.
   */
  public String getTranslationInitials() {
    return getPrefs().getString("TRANSLATION_INITIALS", null);
  }

  /**
   * Stops any speech in progress and creates an engine only when none exists. The new engine
   * reports readiness asynchronously through onInit, so it cannot speak right after this returns.
   */
  public TextToSpeech ensureTts() {
    try {
      if (tts != null && tts.isSpeaking()) {
        tts.stop();
      }
    } catch (Exception ex) {
      // Apenas como medida de proteção.
    }
    if (tts == null) {
      tts = new TextToSpeech(this, this);
    }
    return tts;
  }

  public String getSpeechText() {
    return getPrefs().getString(PreferenceKeys.speechTextKey, "");
  }

  /**
   * Stops reading, records "MainActivity" under the key "RequestFromActivityConstants" so the
   * translation selector knows where the request came from, opens that selector, and resets the
   * given button's icon.
   */
  private static class TranslationsClickListener implements OnClickListener {
    private MainActivity activity;
    private Button button;
    private PreferenceStore settings;

    protected TranslationsClickListener(MainActivity activity, Button button, PreferenceStore settings) {
      this.activity = activity;
      this.button = button;
      this.settings = settings;
    }

    @Override
    public void onClick(View v) {
      MainActivity activity = this.activity;
      PreferenceStore settings = this.settings;
      Button button = this.button;

      activity.stopSpeaking();
      String value;
      final String activityName = "RequestFromActivityConstants";

      value = "MainActivity";
      settings.putString(activityName, value);
      IntentUtils.startActivity(activity, SelectBibleTranslationTabActivity.class);

      button.setBackgroundResource(R.drawable.play_black);
    }
  }

  /** Highlights the verse being spoken and scrolls the list to it. */
  static class HighlightVerseTask implements Runnable {
    private PreferenceStore settings;
    public Button button;
    public ListView listView;
    public Context context;

    private HighlightVerseTask() {
    }

    /**
     * Scrolls the list view to the given verse, keeping the current offset of the first item.
     *
     * @param versePosition position to scroll to (1-based index)
     */
    private void scrollToVerse(int versePosition) {
      // Same offset rule as the activity's scrollToVerse: position 1 maps to list index 0, keeping
      // the first child's top offset.
      int offset = versePosition - 1;
      try {
        int marginTop = 0;
        View firstChild = listView.getChildAt(0);
        if (firstChild != null) {
          marginTop = firstChild.getTop() - listView.getPaddingTop();
        }
        listView.setSelectionFromTop(offset, marginTop);
      } catch (Exception e) {
        // Silent fallback for safety
      }
    }

    /**
     * Lazily creates a store from the context passed to the constructor.
     */
    private PreferenceStore getSettings() {
      if (settings == null) {
        settings = new PreferenceStore(context);
      }

      return settings;
    }

    /**
     * Retrieves the current verse view for a given index.
     *
     * @param index the verse index
     * @return the View hosting the verse item
     */
    public View getVerseView(int index) {
      View view = null;
      try {
        if (index >= 0 && listView != null && listView.getAdapter() != null && index < listView.getAdapter().getCount()) {
          int firstVisible = listView.getFirstVisiblePosition();
          int lastVisible = firstVisible + listView.getChildCount() - 1;
          if (index >= firstVisible && index <= lastVisible) {
            view = listView.getChildAt(index - firstVisible);
          } else {
            view = listView.getAdapter().getView(index, null, listView);
          }
        }
      } catch (IndexOutOfBoundsException ignored) {
      }
      return view;
    }

    /**
     * Applies highlight color to current verse and scrolls list for visual sync.
     */
    @Override
    public void run() {
      try {
        button.setBackgroundResource(R.drawable.stop_black);
        getSettings().putInt("XXX", currentVerseIndex);

        int versePosition = currentVerseIndex + 1;
        scrollToVerse(versePosition);
        View verseView = getVerseView(currentVerseIndex);
        verseView.setBackgroundColor(Color.LTGRAY);
      } catch (Exception ignored) {
      }
    }

    public HighlightVerseTask(Button button, ListView listView, Context context) {
      this.button = button;
      this.listView = listView;
      this.context = context;
    }
  }

  /**
   * One step of the read-aloud chain. Each run restores the verse just read, advances the reading
   * index and speaks the next verse. Its utterance listener posts a HighlightVerseTask on start
   * and a new SpeakVerseTask on done.
   */
  private class SpeakVerseTask implements Runnable {
    public Button button;
    public ListView listView;
    public Activity activity;

    private SpeakVerseTask() {
    }

    /**
     * Shares the activity's settings field, creating it on first use.
     */
    private PreferenceStore getSettings() {
      if (MainActivity.this.settings == null) {
        MainActivity.this.settings = new PreferenceStore(
            MainActivity.this);
      }

      return MainActivity.this.settings;
    }

    /**
     * Same lookup as the activity's getVerseView, but it catches every exception and returns null.
     */
    public View getVerseView(int index) {
      View view = null;
      try {
        if ((index >= 0) && (listView != null)) {
          if (listView.getAdapter() != null) {
            if (index < listView.getAdapter().getCount()) {
              int fv = listView.getFirstVisiblePosition();
              int lv = listView.getFirstVisiblePosition()
                  + listView.getChildCount() - 1;

              if (index >= fv && index <= lv) {
                view = listView.getChildAt(index - fv);
              } else {
                view = listView.getAdapter()
                    .getView(index, null, listView);
              }
            }
          }
        }
      } catch (Exception ignored) {
      }

      return view;
    }

    /**
     * Waits 250 ms on the calling thread, which is the UI thread when run through runOnUiThread.
     * It then speaks the current verse only if the engine is idle, with the rate from
     * AUDIO_BIBLE_SPEECH_RATE, defaulting to 1.0.
     */
    public void speakCurrentVerse() {
      SystemClock.sleep(250);
      if (tts != null && !tts.isSpeaking()) {
        isSpeaking = true;
        getSettings().putBoolean("IS_SPEAKING", isSpeaking);

        float speechRate = getSettings().getFloat("AUDIO_BIBLE_SPEECH_RATE", 1.0f);

        tts.setSpeechRate(speechRate);

        Verse verse = null;
        String textToSpeech;
        if (currentVerseIndex > -1 && verses != null && currentVerseIndex < verses.size()) {
          verse = verses.get(currentVerseIndex);
        } else {
          verse = new Verse();
        }
        textToSpeech = verse.getNote();

        verses.size();

        String trLanguage = getSettings().getString("TRANSLATION_LOCALE_CODE", "pt");
        Locale designatedLocale = new Locale(trLanguage);
        // Switches to the translation's locale only when it is fully available. If setting it
        // throws, the device default is tried, and a warning is shown when that is not available
        // either.
        if (tts.isLanguageAvailable(designatedLocale) == TextToSpeech.LANG_AVAILABLE) {
          try {
            tts.setLanguage(designatedLocale);
          } catch (Exception e) {
            try {
              designatedLocale = Locale.getDefault();
              if (tts.isLanguageAvailable(designatedLocale) == TextToSpeech.LANG_AVAILABLE) {
                tts.setLanguage(designatedLocale);
              } else {
                String message = "Sorry... Text to Speech not available for this Bible Translation Language. Try to install another Voice Engine that support this language on Google Play. :(";
                FlashBarMessages.showWarning(MainActivity.this, message);
              }
            } catch (Exception e2) {
              String message = "Sorry... Text to Speech not available for this Bible Translation Language. Try to install another Voice Engine that support this language on Google Play. :(";
              FlashBarMessages.showWarning(MainActivity.this, message);
            }
          }
        }

        // This parameter map is used only by the pre-Lollipop speak overload below.
        HashMap<String, String> myHashAlarm = new HashMap<>();
        myHashAlarm.put("utteranceId", "UniqueID");

          // Utterance callbacks are delivered off the main thread, so both are sent to the UI
          // thread. onStart highlights the verse and onDone starts the next step; errors end the
          // chain silently.
          tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onDone(String utteranceId) {
              activity.runOnUiThread(
                  new SpeakVerseTask(button, listView, activity));
            }

            @Override
            public void onError(String utteranceId) {
              // Não faz nada!
            }

            @Override
            public void onError(String utteranceId, int errorCode) {
              // Não faz nada!
            }

            @Override
            public void onStart(String utteranceId) {
              activity.runOnUiThread(
                  new HighlightVerseTask(button, listView, activity));
            }
          });

        // Retira o número do versículo do texto de leitura.
        if (textToSpeech != null) {
          // Drops everything up to and including the first ".", which removes the leading verse
          // number. For example, "12. Text" becomes " Text". If "." is the last character, the
          // whole text is kept.
          int idx = textToSpeech.indexOf(".");
          if (idx > -1) {
            ++idx;
            if (idx < textToSpeech.length()) {
              textToSpeech = textToSpeech.substring(
                  idx, textToSpeech.length());
            }
          }
        }

        if (textToSpeech != null) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Every verse is queued with the same utterance id, and QUEUE_ADD appends to anything
            // already queued.
            tts.speak(textToSpeech, TextToSpeech.QUEUE_ADD, null, "utteranceId");
          } else {
            tts.speak(textToSpeech, TextToSpeech.QUEUE_ADD, myHashAlarm);
          }
        }
      }
    }

    /** Restaura a cor do versículo lido e passa para o próximo. */
    @Override
    public void run() {
      // Restores the play icon and the finished verse's background from the mode that ThemeUtil
      // reads from the settings. It then paints the bookmark colour for bookmarked verses.
      button.setBackgroundResource(R.drawable.play_black);

      View view = getVerseView(currentVerseIndex);

      int mode = ThemeUtil.getScreenMode(getSettings());
      switch (mode) {
        case 0: {
          view.setBackgroundColor(Color.BLACK);
          break;
        }
        case 1: {
          view.setBackgroundColor(Color.WHITE);
          break;
        }
        case 2: {
          view.setBackgroundColor(Color.parseColor("#CCA17F"));
          break;
        }
      }

      Verse verse = null;
      if (currentVerseIndex > -1 && verses != null && currentVerseIndex < verses.size()) {
        verse = verses.get(currentVerseIndex);
      } else {
        verse = new Verse();
      }
      if (verse.isBookmarked()) {
        int color;

        int code = verse.getPosition();
        if (code > 0) {
          switch (code) {
            case 2:
              color = R.color.color_to_appy_2;
              break;
            case 3:
              color = R.color.color_to_appy_3;
              break;
            case 4:
              color = R.color.color_to_appy_4;
              break;
            case 5:
              color = R.color.color_to_appy_5;
              break;
            case 6:
              color = R.color.color_to_appy_6;
              break;
            case 7:
              color = R.color.color_to_appy_7;
              break;
            case 8:
              color = R.color.color_to_appy_8;
              break;
            case 9:
              color = R.color.color_to_appy_9;
              break;

            case 10:
              color = R.color.color_to_appy_10;
              break;

            default:
              color = R.color.color_to_appy_1;
              break;
          }
        } else {
          color = R.color.color_to_appy_1;
        }
        view.setBackgroundResource(color);
      }

      // Advances and stores the index, then speaks the next verse. After the last verse the chain
      // stops because no new utterance is queued.
      ++currentVerseIndex;
      getSettings().putInt("XXX", currentVerseIndex);

      int count = verses.size();
      if (currentVerseIndex < count) {
        speakCurrentVerse();
      }
    }

    public SpeakVerseTask(Button button, ListView listView, Activity activity) {
      this.button = button;
      this.listView = listView;
      this.activity = activity;
    }
  }

  /**
   * Starts a reading from the stored index. It extends Thread, but the play button posts it to a
   * main-looper Handler, so run executes on the UI thread.
   */
  public class SpeechThread extends Thread {
    final MainActivity activity = MainActivity.this;

    public void speakFromCurrentVerse() {
      SystemClock.sleep(250);
      if (tts != null && !tts.isSpeaking()) {
        isSpeaking = true;
        getPrefs().putBoolean("IS_SPEAKING", isSpeaking);

        float speechRate = getPrefs().getFloat("AUDIO_BIBLE_SPEECH_RATE", 1.0f);

        tts.setSpeechRate(speechRate);

        Verse verse = null;
        String textToSpeech;
        if (currentVerseIndex > -1 && verses != null && currentVerseIndex < verses.size()) {
          verse = verses.get(currentVerseIndex);
        } else {
          verse = new Verse();
        }
        // The verse's note is used as the spoken text.
        textToSpeech = verse.getNote();

        int count = verses.size();
        Locale locale = new Locale(getTranslationLocaleCode());
        // Unlike SpeakVerseTask, the language is set without checking availability first.
        tts.setLanguage(locale);

        HashMap<String, String> myHashAlarm = new HashMap<>();
        myHashAlarm.put("utteranceId", "UniqueID");

        // The progress listener receives this task and the verse count, the value it is given to
        // compare reading progress against.
        tts.setOnUtteranceProgressListener(new SpeechProgressListener(this, count));

        // Retira o número do versículo do texto de leitura.
        if (textToSpeech != null) {
          int idx = textToSpeech.indexOf(".");
          if (idx > -1) {
            ++idx;
            if (idx < textToSpeech.length()) {
              textToSpeech = textToSpeech.substring(
                  idx, textToSpeech.length());
            }
          }
        }

        if (textToSpeech != null) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(textToSpeech, TextToSpeech.QUEUE_ADD, null, "utteranceId");
          } else {
            tts.speak(textToSpeech, TextToSpeech.QUEUE_ADD, myHashAlarm);
          }
        }
      }
    }

      /**
       * Clears the highlight and applies the bookmark colour of the row at the current index, then
       * reloads the index from "XXX", which the play button set to 0, and speaks from there.
       */
      @Override
    public void run() {

      if( playMp3Button != null ){
        playMp3Button.setBackgroundResource(R.drawable.play_black);
      }


      View view = getVerseView(currentVerseIndex);

      if (view != null){
        switch (screenMode) {
          case 0: {
            view.setBackgroundColor(Color.BLACK);
            break;
          }
          case 1: {
            view.setBackgroundColor(Color.WHITE);
            break;
          }
          case 2: {
            view.setBackgroundColor(Color.parseColor("#CCA17F"));
            break;
          }
        }
      }

      // The index is read back from preferences, so the value stored by the play button decides
      // where reading starts.
      currentVerseIndex = getPrefs().getInt("XXX", 0);

      Verse verse = null;
      if (currentVerseIndex > -1 && verses != null && currentVerseIndex < verses.size()) {
        verse = verses.get(currentVerseIndex);
      } else {
        verse = new Verse();
      }

      if (verse != null && verse.isBookmarked()) {
        int color;

        int code = verse.getPosition();
        if (code > 0) {
          switch (code) {
            case 2:
              color = R.color.color_to_appy_2;
              break;
            case 3:
              color = R.color.color_to_appy_3;
              break;
            case 4:
              color = R.color.color_to_appy_4;
              break;
            case 5:
              color = R.color.color_to_appy_5;
              break;
            case 6:
              color = R.color.color_to_appy_6;
              break;
            case 7:
              color = R.color.color_to_appy_7;
              break;
            case 8:
              color = R.color.color_to_appy_8;
              break;
            case 9:
              color = R.color.color_to_appy_9;
              break;

            case 10:
              color = R.color.color_to_appy_10;
              break;

            default:
              color = R.color.color_to_appy_1;
              break;
          }
        } else {
          color = R.color.color_to_appy_1;
        }
        if (view != null){
          view.setBackgroundResource(color);
        }
      }

      // Reading starts only when verses is loaded and the index is inside the list; otherwise the
      // task ends without speaking.
      if (verses != null) {
        int count = verses.size();
        if (currentVerseIndex < count) {
          speakFromCurrentVerse();
        }
      }

    }
  }
}
