/*
 * Hosts a coloring screen that loads the image whose URL arrives in the "url-image" intent extra
 * into a ColoringBookView, scaled to the screen, and keeps an unpainted copy in originalBitmap.
 * Palette buttons set the view's current color through setLastColor, while the toolbar undoes by
 * popping the view's stack, restores the unpainted copy, saves to the gallery, shares through a
 * chooser, or opens the jigsaw screen. The Glide callback must run before clearing can restore
 * anything, and saveImageToGallery must run before the jigsaw intent reads savedImagePath.
 */
package br.com.peldafen.bibliasagrada.catolica.game.coloringbook;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.BaseAppCompatActivity;
import br.com.peldafen.bibliasagrada.catolica.ads.AdRotationManager;
import br.com.peldafen.bibliasagrada.catolica.game.jigsaw.JigsawPuzzleSelectDifficultyActivity;
import br.com.lanlelin.utils.FlashBarMessages;
import br.com.lanlelin.utils.ScreenUtils;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import model.ShareContent;

public class PaintActivity extends BaseAppCompatActivity {

  private static final int REQUEST_CODE = 2;
  /**
   * A fresh Matrix is the identity, so applying it in the Glide callback draws the bitmap unscaled
   * at the view's top-left corner.
   */
  private Matrix imageMatrix = new Matrix();
  /**
   * Each entry is a "#RRGGBB" string, so Color.parseColor accepts it, and a button's position in
   * this array is also its view id.
   */
  private String[] colorPalette = {"#000000", "#FFFFFF", "#EBDABD", "#D3BC95", "#E9BE93", "#FBDCBD", "#FEC091", "#9FDFF8", "#7DCAF4", "#1EA1D5", "#7083AB", "#4A7AB5", "#00639A", "#005995", "#9AD092", "#A0C287", "#8BB350", "#7DAB48", "#75A043", "#519130", "#00867F", "#BCA287", "#9C8166", "#B08E61", "#AD5E37", "#975B03", "#F9B5CC", "#FFACCA", "#BB5868", "#DA7F7F", "#F3614A", "#F60000", "#B61936", "#952C2C", "#ED9206", "#F87503", "#E96040", "#C5ADD5", "#9A7CAE", "#8B76AF", "#C0C0C0", "#BCB3A4", "#8AA5AE", "#859990", "#948B82", "#595959", "#FDF253", "#F7D410", "#F2C325", "#DCC249"};
  /**
   * Holds the highlighted palette button, or null until the first click, so the next selection can
   * reset its border.
   */
  private Button selectedColorButton;
  private ColoringBookView coloringBookView;
  private RelativeLayout canvasContainer;
  private ImageView undoButton;
  private ImageView shareButton;
  private ImageView saveButton;
  private ImageView clearButton;
  private ImageView jigsawButton;
  /**
   * Set only by the Glide callback, so it stays null if the image never loads, and clearing then
   * does nothing.
   */
  private Bitmap originalBitmap;
  /**
   * Written by saveImageToGallery and by the share action, and read by the jigsaw action as the
   * photo path to pass on.
   */
  String savedImagePath;

  /**
   * Builds a palette strip one tenth of the screen tall, matching the button height in
   * addColorButtons, so the buttons fill the strip exactly.
   */
  private void setupColorPalette() {
    LinearLayout.LayoutParams observedLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    observedLayoutParams.setMargins(10, 20, 10, 30);

    LinearLayout gallery = (LinearLayout) findViewById(R.id.gallery);

    int buttonHeight = ScreenUtils.getScreenHeight(this) / 10;
    ViewGroup.LayoutParams layoutParams = gallery.getLayoutParams();
    layoutParams.height = buttonHeight;
    gallery.setLayoutParams(layoutParams);

    addColorButtons(gallery, new View.OnClickListener() {
      public void onClick(View view) {
        // The clicked button's id indexes colorPalette, which turns the click back into its color.
        int clickedColor = Color.parseColor(colorPalette[view.getId()]);
        // Clicking the already active color changes nothing visible; only selectedColorButton is
        // reassigned below.
        if (coloringBookView.getLastColor() != clickedColor) {
          GradientDrawable backgroundNew = new GradientDrawable();
          backgroundNew.setShape(GradientDrawable.RECTANGLE);
          // A 20-pixel light-yellow stroke marks the selected swatch; the GradientDrawable
          // replaces the plain color background set in addColorButtons.
          backgroundNew.setStroke(20, Color.parseColor("#FFFF66"));
          backgroundNew.setColor(clickedColor);
          ((Button) view).setBackground(backgroundNew);
          coloringBookView.setLastColor(clickedColor);
          // On the first selection there is no previous button, so nothing is reset.
          if (selectedColorButton != null) {
            GradientDrawable backgroundOld = new GradientDrawable();
            backgroundOld.setShape(GradientDrawable.RECTANGLE);
            int colorOld = Color.parseColor(colorPalette[selectedColorButton.getId()]);
            // The stroke uses the fill color, which hides the border and makes the old swatch look
            // unselected again.
            backgroundOld.setStroke(20, colorOld);
            backgroundOld.setColor(colorOld);
            selectedColorButton.setBackground(backgroundOld);
          }
        }
        // Runs even when the color is unchanged, so the tracked button always matches the last
        // click.
        selectedColorButton = (Button) view;
      }
    }, colorPalette);
  }

  private void addColorButtons(LinearLayout linearLayout, View.OnClickListener onClickListener, String[] colors) {
    // Each swatch is one seventh of the screen wide, so about seven fit across before the strip
    // must scroll, and one tenth of the screen tall.
    int buttonWidth = ScreenUtils.getScreenWidth(this) / 7;
    int buttonHeight = ScreenUtils.getScreenHeight(this) / 10;

    for (int i = 0; i < colors.length; i++) {
      Button colorButton = new Button(this);
      colorButton.setBackgroundColor(Color.parseColor(colors[i]));
      // the button id is the index of its color in the palette
      colorButton.setId(i);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);

      colorButton.setLayoutParams(params);
      colorButton.setOnClickListener(onClickListener);
      linearLayout.addView(colorButton);
    }
  }

  /**
   * Must be called after show(), because AlertDialog.getButton returns null for buttons that are
   * not yet created; the null checks skip those.
   */
  private void styleDialogButtons(AlertDialog dialog) {
    Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    if (btnPositive != null) {
      btnPositive.setTextColor(Color.BLACK);
    }
    Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
    if (btnNegative != null) {
      btnNegative.setTextColor(Color.BLACK);
    }
  }

  /**
   * Fits landscape bitmaps to the screen width and all others to three quarters of the screen
   * height, keeping the aspect ratio with integer math. For example, 800x600 on a 1080-wide screen
   * gives 1080x810, and 600x800 on a 1920-high screen gives 1080x1440.
   */
  public Bitmap scaleBitmapToScreen(Bitmap bitmap) {
    final int newWidth;
    final int newHeight;
    int bitmapWidth = bitmap.getWidth();
    int bitmapHeight = bitmap.getHeight();
    // A square image is not strictly wider, so it takes the height branch.
    if (bitmapWidth > bitmapHeight) {
      newWidth = ScreenUtils.getScreenWidth(this);
      int scaledHeight = newWidth * bitmapHeight / bitmapWidth;
      newHeight = scaledHeight;
    } else {
      // The division happens before the multiplication, so the remainder is lost first: a height
      // of 1921 gives 480*3 = 1440.
      int availableHeight = (ScreenUtils.getScreenHeight(this) / 4) * 3;
      newHeight = availableHeight;
      int scaledWidth = newHeight * bitmapWidth / bitmapHeight;
      newWidth = scaledWidth;
    }

    return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
  }

  /**
   * Assumes the drawable is a BitmapDrawable; any other type throws ClassCastException, and it
   * returns the drawable's own bitmap rather than a new one.
   */
  public Bitmap drawableToBitmap(Drawable drawable) {
    Bitmap bitmap = null;
    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
    bitmap = bitmapDrawable.getBitmap();
    return bitmap;
  }

  /**
   * Compresses the current painting as a quality-100 JPEG, writes it under a timestamped name in
   * the cache directory, records that path in savedImagePath, and inserts the bitmap into
   * MediaStore. IOExceptions from the file steps are caught here, and with no drawable nothing
   * happens and savedImagePath keeps its previous value.
   */
  public void saveImageToGallery() throws IOException {
    BitmapDrawable drawable = (BitmapDrawable) coloringBookView.getDrawable();
    if (drawable != null) {
      Bitmap bitmap = drawable.getBitmap();
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
      // The millisecond timestamp gives each save its own cache file instead of overwriting the
      // previous one.
      String jigsaw = "jigsaw" + System.currentTimeMillis() + ".jpg";
      File file = new File(this.getCacheDir() + File.separator + jigsaw);
      try {
        file.createNewFile();
        new FileOutputStream(file).write(bytes.toByteArray());
        String filePath = file.getAbsolutePath();
        savedImagePath = filePath;
        // The gallery copy is inserted from the bitmap itself, separately from the cache file that
        // the jigsaw screen reads.
        MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "jigsaw" + System.currentTimeMillis(), "description1" + System.currentTimeMillis());
        FlashBarMessages.showShortBottomMessage(PaintActivity.this, getString(R.string.image_saved_to_picture_gallery));
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Called after super so the right-side animation replaces the default exit transition.
    overridePendingTransition(R.anim.right_in, R.anim.right_out);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.paint_activity_main);
    // Locks portrait, so the screen-size math used for scaling and the palette is not redone on
    // rotation.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    saveButton = (ImageView) findViewById(R.id.save);
    saveButton.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        FlashBarMessages.showShortBottomMessage(PaintActivity.this, getString(R.string.save));
        return true;
      }
    });
    saveButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        // Saving asks for confirmation first; only the positive button writes anything.
        final AlertDialog dialog = new AlertDialog.Builder(PaintActivity.this).create();
        dialog.setTitle(getString(R.string.save));
        dialog.setMessage(getString(R.string.save_painting_to_gallery));

        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.no), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {

            // With no drawable yet, for example before Glide finishes, the dialog just closes.
            BitmapDrawable drawable = (BitmapDrawable) coloringBookView.getDrawable();
            if (drawable == null) {
              dialog.dismiss();
              return;
            }
            Bitmap bitmap = drawable.getBitmap();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            // Uses one fixed cache name, so each save overwrites the previous shared.jpg; the
            // gallery insert below is what keeps each painting.
            File file = new File(PaintActivity.this.getCacheDir() + File.separator + "shared.jpg");

            try {
              file.createNewFile();
              new FileOutputStream(file).write(bytes.toByteArray());
              file.getAbsolutePath();

              MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "image1" + System.currentTimeMillis(), "description1" + System.currentTimeMillis());
              FlashBarMessages.showShortBottomMessage(PaintActivity.this, getString(R.string.image_saved_to_picture_gallery));
            } catch (IOException e) {
              e.printStackTrace();
            }

            dialog.dismiss();
          }
        });
        dialog.show();

        // Styled after show(), as styleDialogButtons requires.
        styleDialogButtons(dialog);

      }
    });


    // Null when the launching intent lacks the extra; the value is handed straight to Glide.
    final String imageUrl = getIntent().getStringExtra("url-image");
    coloringBookView = new ColoringBookView(this);
    coloringBookView.setRestrictBounds(true);
    canvasContainer = (RelativeLayout) findViewById(R.id.relative_layout);
    canvasContainer.addView(coloringBookView);
    coloringBookView.setVisibility(View.VISIBLE);


    // The listener sets the bitmap itself, so the scaled copy and originalBitmap are prepared
    // before display.
    Glide.with(PaintActivity.this).load(imageUrl).listener(new RequestListener<Drawable>() {

      // Returning true tells Glide the resource was handled, so Glide does not also set the
      // unscaled drawable on the view.
      @Override
      public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

        Bitmap bitmap = drawableToBitmap(resource);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        final int newWidth;
        final int newHeight;
        // Same sizing rule as scaleBitmapToScreen, computed inline from the loaded bitmap.
        if (bitmapWidth > bitmapHeight) {
          newWidth = ScreenUtils.getScreenWidth(PaintActivity.this);
          int scaledHeight = newWidth * bitmapHeight / bitmapWidth;
          newHeight = scaledHeight;
        } else {
          int availableHeight = (ScreenUtils.getScreenHeight(PaintActivity.this) / 4) * 3;
          newHeight = availableHeight;
          int scaledWidth = newHeight * bitmapWidth / bitmapHeight;
          newWidth = scaledWidth;
        }

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);

        // keep a copy of the unpainted image for restarting the painting
        originalBitmap = Bitmap.createScaledBitmap(scaledBitmap, newWidth, newHeight, false);
        // Shows the scaled working bitmap, which is separate from originalBitmap, so restarting
        // can fall back to the unpainted copy.
        coloringBookView.setImageBitmap(scaledBitmap);
        // MATRIX scale type draws the bitmap through imageMatrix instead of fitting it to the
        // view, so the scaled pixels appear 1:1.
        coloringBookView.setScaleType(ImageView.ScaleType.MATRIX);
        coloringBookView.setImageMatrix(imageMatrix);
        return true;
      }

      @Override
      public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide carry on with its normal failure handling on the target.
        return false;
      }
    }).into(coloringBookView);

    undoButton = (ImageButton) findViewById(R.id.undo);
    undoButton.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        FlashBarMessages.showShortBottomMessage(PaintActivity.this, getString(R.string.undo_paint));
        return true;
      }
    });
    undoButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        try {
          // Any exception from popping, such as one thrown for an empty stack, is swallowed by the
          // empty catch, so undo with nothing stored does nothing.
          Bitmap bitmap = (Bitmap) coloringBookView.getStack().pop();
          if (bitmap != null) {
            coloringBookView.setImageBitmap(bitmap);
            // Resets to the identity matrix so the restored bitmap is drawn at the same position
            // as the loaded image.
            coloringBookView.setImageMatrix(new Matrix());
          }
        } catch (Exception e) {}
      }
    });

    shareButton = (ImageView) findViewById(R.id.share);
    shareButton.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        FlashBarMessages.showShortBottomMessage(PaintActivity.this, getString(R.string.share));
        return true;
      }
    });
    shareButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        try {
          // A missing drawable makes this throw, and the outer empty catch then cancels the whole
          // share silently.
          BitmapDrawable drawable = (BitmapDrawable) coloringBookView.getDrawable();
          Bitmap bitmap = drawable.getBitmap();
          ByteArrayOutputStream bytes = new ByteArrayOutputStream();
          bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
          String jigsaw = "jigsaw" + System.currentTimeMillis() + ".jpg";
          File file = new File(getCacheDir() + File.separator + jigsaw);
          try {
            file.createNewFile();
            new FileOutputStream(file).write(bytes.toByteArray());
            String filePath = file.getAbsolutePath();
            savedImagePath = filePath;
            // Sharing also writes the painting to the gallery and shows the saved message before
            // the chooser opens.
            MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "jigsaw" + System.currentTimeMillis(), "description1" + System.currentTimeMillis());
            FlashBarMessages.showShortBottomMessage(PaintActivity.this, getString(R.string.image_saved_to_picture_gallery));
          } catch (IOException e) {
            e.printStackTrace();
          }

          Intent shareIntent = new Intent();
          shareIntent.setAction(Intent.ACTION_SEND);
          Uri fileUri = null;
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(PaintActivity.this, getPackageName() + ".provider", file);
          } else fileUri = Uri.fromFile(file);

          try {
            ShareContent appInfo = createAppInfo();
            // Share text is added only when app info is available; a failure while building it is
            // swallowed, so the image is still shared.
            if (appInfo != null) {
              shareIntent.putExtra(Intent.EXTRA_TEXT, createAppInfo().getShareText() + "\n\n" + getString(R.string.download_now) + "\n" + appInfo.getDownloadUrl() + "\n\n" + getString(R.string.see_more_at) + "\n" + appInfo.getMoreAppsUrl());
            }
          } catch (Exception e) {}
          // Lets the receiving app read the content URI without holding its own storage
          // permission.
          shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

          shareIntent.setType("image/jpeg");
          // The chooser lets the user pick a target app on every share instead of using a default.
          startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.share_via)));


        } catch (Exception e) {}
      }


    });

    jigsawButton = (ImageButton) findViewById(R.id.jigsaw);

    jigsawButton.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        FlashBarMessages.showShortBottomMessage(PaintActivity.this, getString(R.string.play_jigsaw));
        return true;
      }
    });


    jigsawButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {

        final AlertDialog.Builder dialog = new AlertDialog.Builder(PaintActivity.this);

        AlertDialog dialogShowing = dialog.create();
        LayoutInflater inflater = LayoutInflater.from(PaintActivity.this);
        final View dialogTitleLayout = inflater.inflate(R.layout.custom_dialog_title, null);

        LinearLayout dialogTitleBackground = (LinearLayout) dialogTitleLayout.findViewById(R.id.dialogTitleBackground);
        // The custom title takes the theme color, unlike the plain titles of the save and clear
        // dialogs.
        dialogTitleBackground.setBackgroundColor(getThemeColor());

        TextView dialogTitle = (TextView) dialogTitleLayout.findViewById(R.id.dialogTitle);
        dialogTitle.setText(getString(R.string.jigsaw));

        dialogShowing.setCustomTitle(dialogTitleLayout);
        dialogShowing.setMessage(getString(R.string.play_puzzles_with_painting));
        dialogShowing.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes), new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            try {
              // Must come before the extra below, because it sets the savedImagePath that is
              // passed on; if there is no drawable, the previous value is sent.
              saveImageToGallery();
              Intent intent = new Intent(PaintActivity.this, JigsawPuzzleSelectDifficultyActivity.class);
              // The jigsaw difficulty screen reads this cache file path under the key
              // "currentPhotoPath".
              intent.putExtra("currentPhotoPath", savedImagePath);
              startIntentWithAd(JigsawPuzzleSelectDifficultyActivity.class, 3, intent);
              overridePendingTransition(R.anim.left_in, R.anim.left_out);
            } catch (IOException e) {
              e.printStackTrace();
            }

          }
        });

        dialogShowing.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.no), new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
        dialogShowing.show();
        styleDialogButtons(dialogShowing);

      }
    });

    clearButton = (ImageButton) findViewById(R.id.clear);
    clearButton.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        FlashBarMessages.showShortBottomMessage(PaintActivity.this, getString(R.string.new_painting));
        return true;
      }
    });
    clearButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        final AlertDialog dialog = new AlertDialog.Builder(PaintActivity.this).create();
        dialog.setTitle(getString(R.string.new_painting));
        dialog.setMessage(getString(R.string.restart_painting));

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            try {

              // Nothing is restored until the Glide callback has stored the unpainted copy.
              if (originalBitmap != null) {
                // originalBitmap already has the screen-fitted size, so rescaling gives the same
                // dimensions, apart from integer rounding in the height branch.
                Bitmap bitmap = scaleBitmapToScreen(originalBitmap);

                if (coloringBookView != null && coloringBookView.getStack() != null) {
                  // Emptying the undo stack keeps undo from bringing back strokes made before the
                  // restart.
                  coloringBookView.getStack().clear();
                  coloringBookView.setImageBitmap(bitmap);
                  coloringBookView.setImageMatrix(new Matrix());
                }
              }
            } catch (Exception e) {}
            // Runs after the empty catch, so the dialog closes even when restoring fails.
            dialog.dismiss();
          }
        });

        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.no), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });

        dialog.show();
        styleDialogButtons(dialog);

      }
    });

    // Runs after coloringBookView is assigned above, which the palette click handler depends on.
    setupColorPalette();

    new AdRotationManager(PaintActivity.this).destroyAds();

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // The settings item is consumed without any action; every other item goes to the superclass.
    if (id == R.id.action_settings) {
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
  }
}
