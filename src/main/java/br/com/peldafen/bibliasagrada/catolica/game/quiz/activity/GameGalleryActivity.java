/*
 * Builds the games menu screen from the game list loaded by RemoteConfigRepository. The favorites
 * fill an auto-cycling image slider, and the other lists become rows of cards, each row revealing
 * its section label when it has items. Every card or slide keeps its GameItem. On tap it switches
 * on the item's game type to start the quiz, coloring book, jigsaw or word search screen, passing
 * the file name, quantity and theme as intent extras. Cards are sized from the screen dimensions,
 * and Glide loads their images asynchronously and puts each one on the card's background when it
 * is ready.
 */
package br.com.peldafen.bibliasagrada.catolica.game.quiz.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.BaseActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.DashboardActivity;
import br.com.peldafen.bibliasagrada.catolica.game.coloringbook.PaintMainActivity;
import br.com.peldafen.bibliasagrada.catolica.game.jigsaw.JigsawPuzzleMainGameActivity;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity.WordSearchActivity;
import br.com.peldafen.bibliasagrada.catolica.model.VerseLists;
import br.com.peldafen.bibliasagrada.catolica.repository.RemoteConfigRepository;
import br.com.lanlelin.utils.ButtonTinter;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.LocaleStrings;
import br.com.lanlelin.utils.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

import game.GameItem;
import wordsearch.callbacks.CategoryProvider;

public class GameGalleryActivity extends BaseActivity {
  private SliderView imageSlider;
  private SliderAdapter sliderAdapter;
  private String currentTheme = null;
  private int maxItems = 10;

  /**
   * Feeds the favorites to the SliderView: items holds the slides, getCount gives the page count,
   * and each add, remove or replace calls notifyDataSetChanged so the slider redraws.
   */
  public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderViewHolder> {
    private List<GameItem> items = new ArrayList<>(); // List of slide items
    private Context context;
    // Constructor for initializing the slider adapter with a context
    public SliderAdapter(Context context) {
      this.context = context;
    }
    // Method to remove an item from the slider
    public void removeItem(int position) {
      // position must lie between 0 and getCount() - 1, or the list throws
      // IndexOutOfBoundsException.
      items.remove(position);
      notifyDataSetChanged(); // Update the UI to reflect changes
    }
    // Callback called when the view is bound; used to set data into the view holder
    @Override
    public void onBindViewHolder(SliderViewHolder viewHolder, int position) {
      GameItem item = items.get(position); // Get the slide item at the current position
      // Set the title from the item's title
      viewHolder.titleText.setText(item.getTitle());
      viewHolder.titleText.setTextSize(16);
      viewHolder.titleText.setTextColor(Color.WHITE);
      // Load and display the item's image using Glide
      Glide.with(viewHolder.root).load(item.getImageUrl()).fitCenter() // Load the image from the item's URL
          .into(viewHolder.image); // Display it in the viewHolder's imageView

      // Taps on a slide use the same game-type dispatch as addImageCards, but the quiz goes
      // through the ad-aware launcher.
      viewHolder.root.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Handle the click event for the item
          GameItem item = items.get(position);
          // The item is looked up again by its bound position at tap time. Its game type must not
          // be null, since switching on a null String throws NullPointerException; unknown types
          // match no case and do nothing.
          String gameType = item.getGame();
          switch (gameType) {
            case "quiz":
              Intent quizIntent = new Intent(getApplicationContext(), QuizActivity.class);
              quizIntent.putExtra("fileName", item.getFileName());
              quizIntent.putExtra("number_questions", item.getQuantity());
              // The quiz screen receives the questions file and how many questions to ask, and is
              // started through the base activity's ad-aware launcher; the slide-in animation is
              // applied after the start call.
              startIntentWithAd(QuizActivity.class, 3, quizIntent);
              overridePendingTransition(R.anim.left_in, R.anim.left_out);
              break;
            case "coloring_book":
              IntentUtils.openActivity(GameGalleryActivity.this, PaintMainActivity.class);
              break;
            case "jigsaw":
              IntentUtils.openActivity(GameGalleryActivity.this, JigsawPuzzleMainGameActivity.class);
              break;
            case "word_search":
              // The word list categories are built for the stored language, which defaults to pt,
              // before the word search starts; ROW and COL both get the item's quantity.
              String language = getPrefs().getString("userlanguage", "pt");
              new CategoryProvider().buildCategories(GameGalleryActivity.this, language);
              Intent newIntent = new Intent(GameGalleryActivity.this, WordSearchActivity.class);
              newIntent.putExtra("ROW", item.getQuantity());
              newIntent.putExtra("COL", item.getQuantity());
              newIntent.putExtra("THEME_NAME", item.getThemeName());
              newIntent.putExtra("THEME_DATA_WORDS", item.getFileName());
              startActivity(newIntent);
              break;
          }
        }
      });
    }
    // Method called when creating a new ViewHolder for displaying slides
    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent) {
      View inflate = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.image_slider_layout_item, null);
      return new SliderViewHolder(inflate); // Create and return a new SliderViewHolder
    }
    // Method to set the list of items in the slider and trigger a UI update
    public void setItems(List<GameItem> items) {
      // The given list is kept by reference, not copied, so later addItem and removeItem calls
      // change the caller's list too.
      this.items = items;
      notifyDataSetChanged();
    }
    // Method to get the total number of items in the slider
    @Override
    public int getCount() {
      return items.size();
    }
    // Method to add a new slide item to the slider and trigger a UI update
    public void addItem(GameItem item) {
      // Each call redraws the slider; onCreate adds the favorites one at a time this way.
      items.add(item);
      notifyDataSetChanged();
    }
    // ViewHolder for holding UI elements of each slide in the slider
    class SliderViewHolder extends SliderViewAdapter.ViewHolder {
      ImageView image; // ImageView for displaying the slide image
      ImageView gifContainer; // ImageView for displaying a GIF
      TextView titleText; // TextView for displaying the slide title
      View root; // Root view of the ViewHolder

      // Constructor for the SliderViewHolder that initializes the root view and UI elements
      public SliderViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.iv_auto_image_slider); // Find the ImageView by ID
        gifContainer =
            itemView.findViewById(R.id.iv_gif_container); // Find the GIF ImageView by ID
        titleText = itemView.findViewById(R.id.tv_auto_image_slider); // Find the TextView by ID
        this.root = itemView; // Set the root view of the ViewHolder
      }
    }
  }

  /**
   * Adds one card per item to the given section and acts only when the list has items, so an empty
   * or null list leaves both the container and its label untouched.
   */
  private void addQuizButtons(LinearLayout container, List<GameItem> items) {


    if (items != null && items.size() > 0) {
      // Show the section label
      View oldTestament = findViewById(container.getId() == R.id.old_testament ? R.id.old_testament_label : container.getId() == R.id.qc ? R.id.qc_label : R.id.new_testament_label);
      // The label follows the container: old_testament shows old_testament_label, qc shows
      // qc_label, and any other container shows new_testament_label.
      oldTestament.setVisibility(View.VISIBLE);

      // Card size comes from the screen: on a 1080 by 2340 screen the width is 1080 / 2.6 =
      // 415.38, truncated to 415, and the height is 2340 / 6 = 390 by integer division.
      double qtd = ScreenUtils.getScreenWidth(this) / 2.6;
      int width = (int) qtd;
      int height = ScreenUtils.getScreenHeight(this) / 6;
      for (GameItem item : items) {
        CardView card = new CardView(this);
        card.setRadius(40);

        card.setPadding(120, 120, 120, 120);

        AppCompatButton button = new AppCompatButton(this);
        button.setText(item.getTitle());
        // The click handler reads the GameItem back from the tapped view's tag.
        button.setTag(item);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setPadding(5, 5, 5, 5);
        button.setTextColor(Color.WHITE);
        // Backgrounds are applied in order. The tint comes first, then a named shape drawable,
        // resolved to a resource id from the item's shape string, replaces it. A loaded image
        // replaces it again later.
        ButtonTinter.tint(button, Color.DKGRAY);
        if (item.getShape() != null && !item.getShape().isEmpty()) {
          int shapeID = LocaleStrings.getResourceId(this, item.getShape());
          button.setBackgroundResource(shapeID);
        }
        if (item.getImageUrl() != null) {
          ImageView imageView = new ImageView(this);
          // The ImageView created above serves only as Glide's load target. onResourceReady copies
          // the loaded drawable onto the button's background, and returning false lets Glide still
          // deliver the image to that target. A failed load changes nothing, so the current
          // background stays.
          Glide.with(this).load(item.getImageUrl()).override(width, height).listener(new RequestListener<Drawable>() {
            @Override public boolean onLoadFailed(@Nullable GlideException e, Object model,
                Target<Drawable> target, boolean isFirstResource) {
              return false;
            }

            @Override public boolean onResourceReady(Drawable resource, Object model,
                Target<Drawable> target, DataSource dataSource,
                boolean isFirstResource) {
              button.setBackground(resource);
              return false;
            }
          }).into(imageView);
        }
        // The card size computed above is applied to the button inside the card.
        button.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        button.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            GameItem item = (GameItem) view.getTag();
            String gameType = item.getGame();
            // Only the quiz type is handled here; any other game type on these buttons is ignored.
            switch (gameType) {
              case "quiz":
                Intent intent = new Intent(getApplicationContext(), QuizActivity.class);
                intent.putExtra("fileName", item.getFileName());
                intent.putExtra("number_questions", item.getQuantity());
                startIntentWithAd(QuizActivity.class, 3, intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            }
          }
        });
        card.addView(button);
        container.addView(card);

        // An empty layout with a 20 pixel minimum width follows each card as a spacer, so the
        // container gains two children per item.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setMinimumWidth(20);
        container.addView(linearLayout);
      }
    }
  }
  /**
   * Uses the same card layout and sizing as addQuizButtons, but it always reveals other_label, and
   * its cards launch only word search games.
   */
  private void addOtherButtons(LinearLayout container, List<GameItem> items) {
    if (items != null && items.size() > 0) {

      // Show the section label
      View oldTestament = findViewById(R.id.other_label);
      oldTestament.setVisibility(View.VISIBLE);

      double qtd = ScreenUtils.getScreenWidth(this) / 2.6;
      int width =  (int)qtd;
      int height = ScreenUtils.getScreenHeight(this) / 6;
      for (GameItem item : items) {
        CardView card = new CardView(this);
        card.setRadius(40);

        card.setPadding(120, 120, 120, 120);

        AppCompatButton button = new AppCompatButton(this);
        button.setTextColor(Color.WHITE);
        button.setText(item.getTitle());
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setTag(item);
        button.setPadding(5, 5, 5, 5);
        ButtonTinter.tint(button, Color.DKGRAY);

        if (item.getShape() != null && !item.getShape().isEmpty()) {
          int shapeID = LocaleStrings.getResourceId(this, item.getShape());
          button.setBackgroundResource(shapeID);
        }
        if (item.getImageUrl() != null) {
          button.post(new Runnable(){
            @Override
            public void run(){
            }
          });
        }
        button.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        button.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            GameItem item = (GameItem) view.getTag();
            String gameType = item.getGame();
            switch (gameType) {
              // Here the word search starts through the ad-aware launcher; the slider and
              // addImageCards call startActivity directly instead.
              case "word_search":
                String language = getPrefs().getString("userlanguage", "pt");
                new CategoryProvider().buildCategories(GameGalleryActivity.this, language);

                Intent newIntent = new Intent(GameGalleryActivity.this, WordSearchActivity.class);
                newIntent.putExtra("ROW", item.getQuantity());
                newIntent.putExtra("COL", item.getQuantity());
                newIntent.putExtra("THEME_NAME", item.getThemeName());
                newIntent.putExtra("THEME_DATA_WORDS", item.getFileName());
                startIntentWithAd(WordSearchActivity.class, 3, newIntent);
                break;
            }
          }
        });
        card.addView(button);
        container.addView(card);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setMinimumWidth(20);
        container.addView(linearLayout);
      }
    }
  }

  /**
   * Builds image-only cards: each loaded picture becomes the ImageView's background, and taps
   * handle all four game types as the slider does.
   */
  private void addImageCards(LinearLayout container, List<GameItem> items) {
    if (items != null && items.size() > 0) {

      // Show the section label
      View gameCard = findViewById(R.id.new_testament_label);
      // This label is revealed whatever container is passed in.
      gameCard.setVisibility(View.VISIBLE);

      double qtd = ScreenUtils.getScreenWidth(this) / 2.6;
      int width =  (int)qtd;
      int height = ScreenUtils.getScreenHeight(this) / 6;
      for (GameItem item : items) {
        CardView card = new CardView(this);
        card.setRadius(40);

        card.setPadding(120, 120, 120, 120);

        ImageView image = new ImageView(this);
        image.setTag(item);
        image.setPadding(5, 5, 5, 5);
        if (item.getShape() != null && !item.getShape().isEmpty()) {
          int shapeID = LocaleStrings.getResourceId(this, item.getShape());
          image.setBackgroundResource(shapeID);
        }

        if (item.getImageUrl() != null) {
          ImageView imageView = new ImageView(this);
          Glide.with(this).load(item.getImageUrl()).override(width, height).listener(new RequestListener<Drawable>() {
            @Override public boolean onLoadFailed(@Nullable GlideException e, Object model,
                Target<Drawable> target, boolean isFirstResource) {
              return false;
            }

            @Override public boolean onResourceReady(Drawable resource, Object model,
                Target<Drawable> target, DataSource dataSource,
                boolean isFirstResource) {
              image.setBackground(resource);
              return false;
            }
          }).into(imageView);
        }
        image.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        image.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            GameItem item = (GameItem) view.getTag();
            String gameType = item.getGame();
            switch (gameType) {
              case "quiz":
                Intent quizIntent = new Intent(getApplicationContext(), QuizActivity.class);
                quizIntent.putExtra("fileName", item.getFileName());
                quizIntent.putExtra("number_questions", item.getQuantity());
                // The quiz is started with startActivity directly here, without the ad-aware
                // launcher used by the buttons and the slider.
                startActivity(quizIntent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
              case "coloring_book":
                IntentUtils.openActivity(GameGalleryActivity.this, PaintMainActivity.class);
                break;
              case "jigsaw":
                IntentUtils.openActivity(GameGalleryActivity.this, JigsawPuzzleMainGameActivity.class);
                break;
              case "word_search":
                String language = getPrefs().getString("userlanguage", "pt");
                new CategoryProvider().buildCategories(GameGalleryActivity.this, language);
                Intent newIntent = new Intent(GameGalleryActivity.this, WordSearchActivity.class);
                newIntent.putExtra("ROW", item.getQuantity());
                newIntent.putExtra("COL", item.getQuantity());
                newIntent.putExtra("THEME_NAME", item.getThemeName());
                newIntent.putExtra("THEME_DATA_WORDS", item.getFileName());
                startActivity(newIntent);
                break;
            }
          }
        });
        card.addView(image);
        container.addView(card);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setMinimumWidth(20);
        container.addView(linearLayout);
      }
    }
  }

  /**
   * A plain mutable pair of a title and a subtitle.
   */
  public class LabelPair {
    private String title;
    private String subtitle;

    public LabelPair(String title, String subtitle) {
      this.title = title;
      this.subtitle = subtitle;
    }

    public String getTitle() {
      return title;
    }

    public String getSubtitle() {
      return subtitle;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
    }
  }

  /**
   * After the default back handling, the dashboard is opened explicitly.
   */
  @Override public void onBackPressed() {
    super.onBackPressed();
    IntentUtils.openActivity(this, DashboardActivity.class);
  }
  /**
   * Called when the activity is starting
   *
   * @param savedInstanceState If the activity is being re-initialized after previously being
   * shut down then this Bundle contains the data it most recently supplied in
   * onSaveInstanceState(Bundle). Otherwise it is null.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    // setContentView must come before the findViewById lookups below, which return views from
    // game_gallery.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.game_gallery);
    RemoteConfigRepository repository = new RemoteConfigRepository();
    // One menu object supplies every section: favorites fill the slider, history the others row,
    // notes the qc row, highlights the new_testament row and bookmarks the old_testament row.
    VerseLists data = repository.loadGameMenu(this);
    imageSlider = findViewById(R.id.imageSlider);
    // Size the slider relative to the screen
    int fixedWidth = ScreenUtils.getScreenWidth(this) * 1;
    // The slider spans the full screen width and 1/3.2 of the height, so a 2340 pixel screen gives
    // 2340 / 3.2 = 731.25, cast to 731.
    double height = ScreenUtils.getScreenHeight(this) / 3.2;
    // Set the width and height for the slider using Layout Params
    imageSlider.setLayoutParams(new FrameLayout.LayoutParams(fixedWidth, (int)height));
    // Initialize the slider adapter
    sliderAdapter = new SliderAdapter(this);
    // Add items to the slider
    List<GameItem> favorites = data.getFavorites();
    // getFavorites must not return null, because the for-each loop dereferences it. Each addItem
    // also triggers a redraw, even before the adapter is attached.
    for (GameItem item : favorites) {
      sliderAdapter.addItem(item);
    }
    // Set adapter to the slider
    imageSlider.setSliderAdapter(sliderAdapter);
    imageSlider.setIndicatorAnimation(IndicatorAnimationType.WORM); // Set indicator animation
    imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
    imageSlider.setAutoCycleDirection(2);
    imageSlider.setIndicatorSelectedColor(Color.WHITE); // Set selected indicator color
    imageSlider.setIndicatorUnselectedColor(Color.GRAY); // Set unselected indicator color
    imageSlider.setScrollTimeInSec(3); // Set the scroll duration
    imageSlider.setAutoCycle(true); // Enable auto-cycling
    imageSlider.k();
    // Set an OnIndicatorClickListener
    imageSlider.setOnIndicatorClickListener(new DrawController.ClickListener() {
      @Override
      public void onIndicatorClicked(int i2) {
      }
    });

    // Get the current theme color
    View themedContainer = findViewById(R.id.titleContainer);
    // The title bar takes the color the base activity reports for the current theme.
    int themedContainerBackgroundColor = getThemeColor();
    themedContainer.setBackgroundColor(themedContainerBackgroundColor);

    // Get the "others" container to add its buttons
    LinearLayout container = findViewById(R.id.others);
    addOtherButtons(container, data.getHistory());

    // Get the "qc" container to add its buttons
    LinearLayout qc = findViewById(R.id.qc);
    List<GameItem> notes = data.getNotes();
    TextView title = findViewById(R.id.qc_label);
    // The qc label is shown or hidden here according to notes, and addQuizButtons sets it visible
    // again when there are items.
    if (notes != null && notes.size() > 0) {
      if (title != null) {
        title.setVisibility(View.VISIBLE);
      }
      addQuizButtons(qc, notes);
    } else {
      if (title != null) {
        title.setVisibility(View.GONE);
      }
    }


    // Get the New testament container to add its buttons
    LinearLayout ntContainer = findViewById(R.id.new_testament);
    List<GameItem> highlights = data.getHighlights();
    // For these two sections an empty or null list leaves each label with the visibility the
    // layout gives it.
    addQuizButtons(ntContainer, highlights);

    // Get the Old testament container to add its buttons
    LinearLayout otContainer = findViewById(R.id.old_testament);
    List<GameItem> bookmarks = data.getBookmarks();
    addQuizButtons(otContainer, bookmarks);
  }

  @Override protected void onResume() {
    super.onResume();
  }

  /**
   * Builds a solid rounded rectangle. RoundRectShape takes the eight radii as x and y pairs per
   * corner, starting top-left and going clockwise, and a null inset keeps the shape filled with no
   * inner hole.
   */
  public Drawable createRoundedBackground() {
    float[] radii =
        new float[] { 10, 10, 10, 10, 10, 10, 10, 10 }; // 4 corners with 10px radius each
    RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);

    ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
    shapeDrawable.getPaint().setColor(Color.parseColor("#FF0000")); // Red color
    shapeDrawable.getPaint().setStyle(Paint.Style.FILL); // Solid fill
    shapeDrawable.getPaint().setAntiAlias(true); // Smooth edges
    // setFlags replaces the whole flag set with ANTI_ALIAS_FLAG alone, which keeps antialiasing
    // on.
    shapeDrawable.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG); // Anti-aliasing flag

    return shapeDrawable;
  }
}
