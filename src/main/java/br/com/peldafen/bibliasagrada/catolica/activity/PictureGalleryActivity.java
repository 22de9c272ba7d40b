/*
 * Builds a shareable picture from selected Bible verses by drawing the selected text over a chosen
 * background. onCreate loads a verse range from preferences into a list, where taps toggle which
 * verses are selected. Backgrounds come from gradient swatches, from URLs cached as JSON in
 * preferences (seeded from an asset and refreshed from the server on each resume), from the camera
 * or from the device gallery. Every background choice sets shareImageView's drawable and tag and
 * then calls renderShareImage; the tag keeps the undecorated background so later redraws start
 * clean. The save and share buttons write the rendered bitmap as JPEG and either add it to
 * MediaStore or send it through a chooser.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import model.ShareContent;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.adapter.VerseListAdapter;
import br.com.peldafen.bibliasagrada.catolica.async.ImageRequestManager;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.peldafen.bibliasagrada.catolica.util.FileTextUtil;
import br.com.lanlelin.utils.FlashBarMessages;
import br.com.lanlelin.utils.LocaleStrings;
import br.com.lanlelin.utils.PackageUtils;
import br.com.lanlelin.utils.ScreenUtils;
import br.com.lanlelin.utils.TextWrapper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import constants.PreferenceKeys;

public class PictureGalleryActivity extends BaseAppCompatActivity {

    /**
     * Request code used both for the write-permission request and for the camera capture, so
     * onRequestPermissionsResult and onActivityResult both route on it.
     */
    public static final int cameraRequestCode = 567;
    /**
     * Request code used both for the read-permission request and for the gallery pick intent;
     * onActivityResult sends this code to loadPickedImage.
     */
    private static final int readPermissionRequestCode = 123;
    /**
     * Preference key holding the JSON array of background entries; onCreate seeds it from an asset
     * and fetchShareImages overwrites it when the server returns different text.
     */
    public static String sharedPictureUrlKey = "SHARED_PICTURE_URL";
    /**
     * MediaStore row created just before the camera starts; the camera writes into it and
     * onActivityResult decodes the photo from it, so it must survive until the result arrives.
     */
    public Uri cameraImageUri;
    /**
     * Verses for the stored start/end range, loaded in onCreate and handed to the list adapter.
     */
    public List<Verse> verses;
    /**
     * Map handed to VerseListAdapter together with the verse list.
     */
    public HashMap<String, String> verseMap = new HashMap<>();
    public int startIndex = 1;
    /**
     * Preview view: its drawable is the rendered picture with text, while its tag holds the plain
     * background (Bitmap or Drawable) that each redraw starts from.
     */
    private ImageView shareImageView;
    private ShareContent appInfo;
    private ListView bibleListView;
    /**
     * Text drawn on the picture, rebuilt by buildShareText whenever the selection changes; its
     * length is what the selection limit is checked against.
     */
    private String selectedText;
    /**
     * First index read from the "selected-indexes" extra, kept at -1 until one is read so that
     * only the first index scrolls the list.
     */
    private int firstSelectedIndex = -1;
    /**
     * Number of lines from the first wrapping pass in renderShareImage.
     */
    private int lineCount = 0;
    /**
     * Upper bound on selected text length; both the preselection in onCreate and list taps check
     * against it.
     */
    private int maxTextLength = 1550;
    /**
     * Background URLs parsed from the cached JSON; buildGallery makes one thumbnail per entry.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Thumbnail edge in pixels, one fourteenth of the screen width; the preview is made five
     * thumbnails tall.
     */
    private int imageHeight = 0;
    private int imageWidth = 0;

    /**
     * Moves the list so that position appears at the top, keeping the current first child's offset
     * from the top padding; for example a child top of 12 with padding 8 gives offset 4. Any
     * exception is swallowed so the call cannot interrupt onCreate.
     */
    private void scrollToPosition(int position) {

        try {

            View v = bibleListView.getChildAt(0);
            int offset = 0;

            if (v != null) {
                offset = v.getTop() - bibleListView.getPaddingTop();
            }

            bibleListView.setSelectionFromTop(position, offset);
        } catch (Exception err) {
            ;
        }
    }

    /**
     * Fills the horizontal gallery strip with the add-photo icon, a fixed list of two-color
     * gradient swatches, and one Glide-loaded thumbnail per entry of imageUrls, in that order. The
     * first swatch also supplies the starting background, and the current selection is drawn onto
     * it before the rest of the strip is added. Relies on shareImageView having been found in
     * onCreate.
     */
    private void buildGallery() {
        // Margins in raw pixels, shared by the add-photo icon and every URL thumbnail.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageParams.setMargins(10, 20, 10, 30);
        LinearLayout gallery = (LinearLayout) this.findViewById(R.id.gallery);
        gallery.setBackgroundColor(Color.BLACK);
        ImageView iconAddPhoto = (ImageView) this.findViewById(R.id.add_photo);


        // Fallback when the size has not been set yet; a 1080-pixel-wide screen gives 1080 / 14 =
        // 77-pixel squares.
        if (imageHeight == 0 || imageWidth == 0) {
            imageHeight = imageWidth = ScreenUtils.getScreenWidth(this) / 14;
        }

        iconAddPhoto.getLayoutParams().height = imageHeight;
        iconAddPhoto.getLayoutParams().width = imageWidth;
        iconAddPhoto.setLayoutParams(imageParams);
        iconAddPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View button) {

                // Both API levels open the same chooser; the permission checks happen only after
                // an option is picked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showImageSourceDialog();
                } else {
                    showImageSourceDialog();
                }

            }
        });

        // Red-to-blue swatch whose tagged bitmap becomes the preview's starting background.
        ImageView swatch = createColorSwatch(Color.RED, Color.BLUE);
        if (swatch.getTag() != null) {

            // setImageBitmap gives the preview a BitmapDrawable, which renderShareImage needs
            // because it casts the drawable to that type.
            shareImageView.setImageBitmap((Bitmap) swatch.getTag());
            shareImageView.setTag(swatch.getTag());

        }

        if (shareImageView == null) {

            shareImageView = (ImageView) findViewById(R.id.imageToShare);
        } else {
            // createColorSwatch always tags the swatch with a Bitmap, so the Bitmap branch runs
            // here and wraps it in a BitmapDrawable before it is copied.
            Drawable dw = null;
            Object background = swatch.getTag();

            if (background instanceof GradientDrawable) {

                GradientDrawable drawable = (GradientDrawable) background;
                dw = drawable;
            } else if (background instanceof Drawable) {

                Drawable drawable = (Drawable) background;
                dw = drawable;
            } else if (background instanceof Bitmap) {

                Bitmap drawable = (Bitmap) background;
                dw = new BitmapDrawable(getResources(), drawable);
            } else if (background instanceof BitmapDrawable) {

                BitmapDrawable drawable = (BitmapDrawable) background;
                dw = drawable;
            }

            // A drawable made from the constant state is a separate instance over the same bitmap,
            // so later changes to the preview's drawable do not touch the source.
            Drawable mutated = dw.mutate();
            Drawable copy = mutated.getConstantState().newDrawable();
            shareImageView.setImageDrawable(copy);

        }

        // Draws the current selection over the starting background before the strip is filled.
        renderShareImage(shareImageView, selectedText, appInfo);
        gallery.addView(swatch);

        ImageView swatch0 = createColorSwatch(Color.RED, Color.MAGENTA);
        gallery.addView(swatch0);

        ImageView swatch01 = createColorSwatch(Color.RED, Color.YELLOW);
        gallery.addView(swatch01);

        ImageView swatch1 = createColorSwatch(Color.RED, Color.WHITE);
        gallery.addView(swatch1);

        ImageView swatch2 = createColorSwatch(Color.WHITE, Color.RED);
        gallery.addView(swatch2);

        ImageView swatch3 = createColorSwatch(Color.BLUE, Color.WHITE);
        gallery.addView(swatch3);

        ImageView swatch4 = createColorSwatch(Color.WHITE, Color.BLUE);
        gallery.addView(swatch4);

        ImageView swatch5 = createColorSwatch(Color.BLUE, Color.RED);
        gallery.addView(swatch5);

        ImageView swatch6 = createColorSwatch(Color.BLUE, Color.CYAN);
        gallery.addView(swatch6);

        ImageView swatch7 = createColorSwatch(Color.BLUE, Color.DKGRAY);
        gallery.addView(swatch7);

        ImageView swatch8 = createColorSwatch(Color.BLUE, Color.GRAY);
        gallery.addView(swatch8);

        ImageView swatch9 = createColorSwatch(Color.BLUE, Color.GREEN);
        gallery.addView(swatch9);

        ImageView swatch91 = createColorSwatch(Color.BLUE, Color.MAGENTA);
        gallery.addView(swatch91);

        ImageView swatch92 = createColorSwatch(Color.BLUE, Color.BLACK);
        gallery.addView(swatch92);

        ImageView swatch10 = createColorSwatch(Color.GRAY, Color.BLUE);
        gallery.addView(swatch10);

        ImageView swatch11 = createColorSwatch(Color.DKGRAY, Color.BLUE);
        gallery.addView(swatch11);

        ImageView swatch12 = createColorSwatch(Color.WHITE, Color.MAGENTA);
        gallery.addView(swatch12);

        ImageView swatch13 = createColorSwatch(Color.MAGENTA, Color.WHITE);
        gallery.addView(swatch13);

        ImageView swatch14 = createColorSwatch(Color.MAGENTA, Color.BLUE);
        gallery.addView(swatch14);

        ImageView swatch15 = createColorSwatch(Color.MAGENTA, Color.CYAN);
        gallery.addView(swatch15);

        ImageView swatch16 = createColorSwatch(Color.MAGENTA, Color.DKGRAY);
        gallery.addView(swatch16);

        ImageView swatch17 = createColorSwatch(Color.MAGENTA, Color.GRAY);
        gallery.addView(swatch17);

        ImageView swatch18 = createColorSwatch(Color.MAGENTA, Color.YELLOW);
        gallery.addView(swatch18);

        ImageView swatch19 = createColorSwatch(Color.MAGENTA, Color.RED);
        gallery.addView(swatch19);

        ImageView swatch20 = createColorSwatch(Color.MAGENTA, Color.GREEN);
        gallery.addView(swatch20);

        ImageView swatch21 = createColorSwatch(Color.GRAY, Color.MAGENTA);
        gallery.addView(swatch21);

        ImageView swatch22 = createColorSwatch(Color.MAGENTA, Color.GRAY);
        gallery.addView(swatch22);

        ImageView swatch23 = createColorSwatch(Color.MAGENTA, Color.BLACK);
        gallery.addView(swatch23);

        ImageView swatch24 = createColorSwatch(Color.WHITE, Color.YELLOW);
        gallery.addView(swatch24);

        ImageView swatch25 = createColorSwatch(Color.YELLOW, Color.WHITE);
        gallery.addView(swatch25);

        ImageView swatch26 = createColorSwatch(Color.YELLOW, Color.RED);
        gallery.addView(swatch26);

        ImageView swatch27 = createColorSwatch(Color.YELLOW, Color.MAGENTA);
        gallery.addView(swatch27);

        ImageView swatch28 = createColorSwatch(Color.YELLOW, Color.CYAN);
        gallery.addView(swatch28);

        ImageView swatch29 = createColorSwatch(Color.YELLOW, Color.GREEN);
        gallery.addView(swatch29);

        ImageView swatch30 = createColorSwatch(Color.YELLOW, Color.DKGRAY);
        gallery.addView(swatch30);

        ImageView swatch31 = createColorSwatch(Color.DKGRAY, Color.YELLOW);
        gallery.addView(swatch31);

        ImageView swatch32 = createColorSwatch(Color.YELLOW, Color.BLACK);
        gallery.addView(swatch32);

        // Same-color pairs such as green/green give solid squares, because both gradient stops
        // match.
        ImageView swatch33 = createColorSwatch(Color.GREEN, Color.GREEN);
        gallery.addView(swatch33);

        ImageView swatch34 = createColorSwatch(Color.GREEN, Color.WHITE);
        gallery.addView(swatch34);

        ImageView swatch35 = createColorSwatch(Color.GREEN, Color.BLUE);
        gallery.addView(swatch35);

        ImageView swatch36 = createColorSwatch(Color.GREEN, Color.YELLOW);
        gallery.addView(swatch36);

        ImageView swatch37 = createColorSwatch(Color.GREEN, Color.CYAN);
        gallery.addView(swatch37);

        ImageView swatch38 = createColorSwatch(Color.GREEN, Color.DKGRAY);
        gallery.addView(swatch38);

        ImageView swatch39 = createColorSwatch(Color.GREEN, Color.GRAY);
        gallery.addView(swatch39);

        ImageView swatch40 = createColorSwatch(Color.GREEN, Color.MAGENTA);
        gallery.addView(swatch40);

        ImageView swatch41 = createColorSwatch(Color.GREEN, Color.BLACK);
        gallery.addView(swatch41);

        ImageView swatch42 = createColorSwatch(Color.WHITE, Color.GREEN);
        gallery.addView(swatch42);

        ImageView swatch43 = createColorSwatch(Color.GRAY, Color.GREEN);
        gallery.addView(swatch43);

        ImageView swatch44 = createColorSwatch(Color.DKGRAY, Color.GREEN);
        gallery.addView(swatch44);

        ImageView swatch45 = createColorSwatch(Color.CYAN, Color.CYAN);
        gallery.addView(swatch45);

        ImageView swatch46 = createColorSwatch(Color.CYAN, Color.WHITE);
        gallery.addView(swatch46);

        ImageView swatch47 = createColorSwatch(Color.CYAN, Color.BLUE);
        gallery.addView(swatch47);

        ImageView swatch48 = createColorSwatch(Color.CYAN, Color.MAGENTA);
        gallery.addView(swatch48);

        ImageView swatch49 = createColorSwatch(Color.CYAN, Color.YELLOW);
        gallery.addView(swatch49);

        ImageView swatch50 = createColorSwatch(Color.CYAN, Color.GREEN);
        gallery.addView(swatch50);

        ImageView swatch51 = createColorSwatch(Color.CYAN, Color.GRAY);
        gallery.addView(swatch51);

        ImageView swatch52 = createColorSwatch(Color.CYAN, Color.DKGRAY);
        gallery.addView(swatch52);

        ImageView swatch53 = createColorSwatch(Color.CYAN, Color.BLACK);
        gallery.addView(swatch53);

        ImageView swatch54 = createColorSwatch(Color.WHITE, Color.CYAN);
        gallery.addView(swatch54);

        ImageView swatch55 = createColorSwatch(Color.WHITE, Color.WHITE);
        gallery.addView(swatch55);

        ImageView swatch56 = createColorSwatch(Color.GRAY, Color.WHITE);
        gallery.addView(swatch56);

        ImageView swatch57 = createColorSwatch(Color.WHITE, Color.GRAY);
        gallery.addView(swatch57);

        ImageView swatch58 = createColorSwatch(Color.DKGRAY, Color.WHITE);
        gallery.addView(swatch58);

        ImageView swatch59 = createColorSwatch(Color.WHITE, Color.DKGRAY);
        gallery.addView(swatch59);

        ImageView swatch60 = createColorSwatch(Color.WHITE, Color.BLACK);
        gallery.addView(swatch60);

        ImageView swatch61 = createColorSwatch(Color.GRAY, Color.GRAY);
        gallery.addView(swatch61);

        ImageView swatch62 = createColorSwatch(Color.DKGRAY, Color.DKGRAY);
        gallery.addView(swatch62);

        ImageView swatch63 = createColorSwatch(Color.DKGRAY, Color.BLACK);
        gallery.addView(swatch63);

        // For each URL a thumbnail is loaded through Glide. Its tag starts as the URL string and
        // is replaced by a cropped bundled bitmap if the load fails, which changes how a later tap
        // is handled.
        for (String imageUrl : imageUrls) {

            final ImageView imageView = new ImageView(this);
            final ImageView finalImage = new ImageView(this);
            imageView.setLayoutParams(imageParams);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A tap dispatches on the tag type. A String means the URL is still the tag,
                    // so the full image is fetched again. A Drawable, Bitmap or ImageView tag is
                    // copied into the preview. A missing tag falls back to the bundled background
                    // resource.
                    if (v.getTag() != null) {

                        if (v.getTag() instanceof String) {

                            RequestBuilder<Drawable> gif = Glide.with(PictureGalleryActivity.this).load(imageUrl).placeholder(R.drawable.imagem_fundo_preto);

                            // Glide's SIZE_ORIGINAL equals Integer.MIN_VALUE, so this requests the
                            // image at its own size, decoded as ARGB_8888 and never taken from the
                            // memory cache.
                            RequestBuilder<Drawable> same = gif.apply((RequestOptions) new RequestOptions().fitCenter().format(DecodeFormat.PREFER_ARGB_8888).skipMemoryCache(true).override(Integer.MIN_VALUE));

                            same.listener(new RequestListener<Drawable>() {

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object item, Target<Drawable> targe, boolean isFirstResource) {
                                    // Returning false lets Glide carry on with its normal failure
                                    // handling on the preview.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // The listener sets and tags the drawable itself and returns
                                    // true, which stops Glide from also placing the resource on
                                    // the target; the text is then drawn over the new image.
                                    shareImageView.setImageDrawable(resource);
                                    shareImageView.setTag(resource);
                                    renderShareImage(shareImageView, selectedText, appInfo);
                                    return true;
                                }

                            }).into(shareImageView);
                        } else {

                            if (v.getTag() instanceof Drawable) {

                                Drawable drawable = (Drawable) v.getTag();
                                Drawable mutated = drawable.mutate();
                                Drawable copy = mutated.getConstantState().newDrawable();
                                // The preview shows the tagged drawable, and its tag gets an
                                // independent copy for later redraws.
                                shareImageView.setImageDrawable(drawable);
                                shareImageView.setTag(copy);
                            } else if (v.getTag() instanceof Bitmap) {

                                Bitmap drawable = (Bitmap) v.getTag();
                                BitmapDrawable dd = new BitmapDrawable(getResources(), drawable);
                                Drawable mutated = dd.mutate();
                                Drawable copy = mutated.getConstantState().newDrawable();
                                // The raw bitmap goes on the preview, and a drawable copy of it
                                // becomes the redraw source.
                                shareImageView.setImageBitmap(drawable);
                                shareImageView.setTag(copy);
                            } else {

                                ImageView imageview = (ImageView) v.getTag();
                                Drawable drawable = imageview.getDrawable();
                                Drawable mutated = drawable.mutate();
                                Drawable copy = mutated.getConstantState().newDrawable();
                                shareImageView.setImageDrawable(drawable);
                                shareImageView.setTag(copy);
                            }
                        }
                    } else {

                        // An untagged thumbnail falls back to the bundled background picture.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imagem_fundo_1);
                        final Bitmap bmp = bitmap;
                        BitmapDrawable dd = new BitmapDrawable(getResources(), bmp);
                        Drawable mutated = dd.mutate();
                        Drawable copy = mutated.getConstantState().newDrawable();
                        shareImageView.setImageBitmap(bmp);
                        shareImageView.setTag(copy);
                    }

                    // Runs for every branch. For a URL the load is asynchronous, so this first
                    // draws over whatever the preview holds, and onResourceReady draws again once
                    // the image arrives.
                    renderShareImage(shareImageView, selectedText, appInfo);
                }
            });
            // Set before the load starts, so a tap during loading takes the String branch.
            imageView.setTag(imageUrl);
            RequestBuilder<Drawable> gif = Glide.with(PictureGalleryActivity.this).load(imageUrl).placeholder(R.drawable.imagem_fundo_1);

            gif.listener(new RequestListener<Drawable>() {

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> targe, boolean isFirstResource) {

                    // On failure the tag becomes a square crop of the bundled background, so a
                    // later tap takes the Bitmap branch. Returning false leaves the placeholder
                    // handling to Glide.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imagem_fundo_1);
                    final Bitmap bmp = cropToSquare(bitmap);
                    imageView.setTag(bmp);
                    imageView.getLayoutParams().height = imageHeight;
                    imageView.getLayoutParams().width = imageWidth;
                    imageView.setLayoutParams(imageParams);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Applies the thumbnail size once the image has arrived; returning false lets
                    // Glide put the image into the view.
                    imageView.getLayoutParams().height = imageHeight;
                    imageView.getLayoutParams().width = imageWidth;
                    imageView.setLayoutParams(imageParams);
                    return false;
                }

            }).into(imageView);
            gallery.addView(imageView);


        }
    }

    /**
     * A ListView wraps its adapter in HeaderViewListAdapter when headers or footers exist;
     * unwrapping reaches the VerseListAdapter that tracks the selected positions.
     */
    private VerseListAdapter getBibleAdapter() {

        if (bibleListView.getAdapter() instanceof HeaderViewListAdapter) {

            HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) bibleListView.getAdapter();
            return (VerseListAdapter) headerAdapter.getWrappedAdapter();
        } else {

            return (VerseListAdapter) bibleListView.getAdapter();
        }
    }

    /**
     * Cuts out the centered square whose side is the shorter edge. For 400x300 the crop starts at
     * x = 200 - 150 = 50 and is 300x300; for 300x400 it starts at y = 50.
     */
    private Bitmap cropToSquare(Bitmap bitmap) {
        Bitmap output;
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            output = Bitmap.createBitmap(
                    bitmap,
                    bitmap.getWidth() / 2 - bitmap.getHeight() / 2,
                    0,
                    bitmap.getHeight(),
                    bitmap.getHeight()
            );
        } else {
            output = Bitmap.createBitmap(
                    bitmap,
                    0,
                    bitmap.getHeight() / 2 - bitmap.getWidth() / 2,
                    bitmap.getWidth(),
                    bitmap.getWidth()
            );
        }
        return output;
    }

    /**
     * Starts with a heading taken from the list's first item (its text, a space, its book id, then
     * a blank line). It then appends each selected verse's note followed by a space, in the order
     * the positions are given. An empty selection yields the heading alone.
     */
    private String buildShareText(VerseListAdapter bibleAdapter, List<Integer> selectedIndexes) {
        StringBuilder builder = new StringBuilder();
        Verse firstReference = (Verse) bibleListView.getItemAtPosition(0);

        builder.append(firstReference.getText())
                .append(" ")
                .append(firstReference.getBookId())
                .append("\n")
                .append("\n");

        for (Integer selectedIndex : selectedIndexes) {

            Verse verse = (Verse) bibleAdapter.getItem(selectedIndex);
            if (verse != null) {

                builder
                        .append(verse.getNote())
                        .append(" ");
            }
        }

        return builder.toString();
    }

    /**
     * Height of the tight glyph bounds for the paint's current size and typeface, not the font's
     * line height.
     */
    public static int getTextHeight(Paint paint, String paramcharSequence) {

        Rect localRect = new Rect();
        paint.getTextBounds(paramcharSequence, 0, paramcharSequence.length(), localRect);
        return localRect.height();
    }

    /**
     * Width of the inked glyph bounds; the rendering code centers lines by this value.
     */
    public static int getTextWidth(Paint paint, String paramcharSequence) {

        Rect localRect = new Rect();
        paint.getTextBounds(paramcharSequence, 0, paramcharSequence.length(), localRect);
        return localRect.width();
    }

    /**
     * Handles the ACTION_PICK result. It decodes the chosen image from its content URI, crops it
     * square, stores it as both drawable and tag so later redraws start from it, and draws the
     * text. Decode errors are printed and leave the preview unchanged.
     */
    private void loadPickedImage(Intent pictureData) {
        Uri selectedImageUri = pictureData.getData();

        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor imageCursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
        imageCursor.moveToFirst();

        int columnIndex = imageCursor.getColumnIndex(filePathColumn[0]);
        String picturePath = imageCursor.getString(columnIndex);
        imageCursor.close();

        shareImageView = (ImageView) findViewById(R.id.imageToShare);
        try {
            final Bitmap bmp = cropToSquare(BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImageUri)));
            shareImageView.setImageBitmap(bmp);
            shareImageView.setTag(bmp);
            renderShareImage(shareImageView, selectedText, appInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Draws the text onto a copy of the preview bitmap: an inset translucent panel, then lines
     * wrapped and sized by tier, then the app icon beside the first line. The result replaces the
     * preview drawable but not its tag. Callers restore the drawable from the tag before calling
     * again, so text is not stacked onto an earlier render.
     */
    private void renderShareImage(ImageView shareImageView, String paramcharSequence, ShareContent appInfo) {
        Drawable localDrawable = PackageUtils.getAppIcon(this.getPackageName(), this);
        Bitmap bitmap;
        // The cast needs a BitmapDrawable on the preview, which is why callers set bitmaps or
        // BitmapDrawable copies before calling.
        bitmap = ((BitmapDrawable) shareImageView.getDrawable()).getBitmap();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // An RGB_565 target has no alpha channel, so the output is fully opaque.
        Bitmap dummyBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(dummyBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);

        // The margin is 1/28 of each dimension; for an 864-pixel square that is 30 pixels, giving
        // a panel from (30,30) to (834,834).
        int edgeMakgin = dummyBitmap.getWidth() / 28;
        int topEdgeMargin = dummyBitmap.getHeight() / 28;
        Rect shape = new Rect(edgeMakgin, topEdgeMargin, dummyBitmap.getWidth() - edgeMakgin, dummyBitmap.getHeight() - topEdgeMargin);
        paint.setColor(Color.BLACK);
        // An alpha of 90 out of 255 darkens the panel by roughly a third so white text stays
        // readable.
        paint.setAlpha(90);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(shape, paint);

        // A provisional size; each line is drawn with the tier size k instead.
        paint.setTextSize(150);

        paint.setColor(Color.WHITE);

        String[] arrayOfString;
        // First pass: text under 45 characters is split only on newlines, and longer text is
        // wrapped at 45 columns. The number of lines this gives picks the tier below.
        if (paramcharSequence.length() < 45) {

            if (paramcharSequence.contains("\n")) {
                arrayOfString = paramcharSequence.split("\n");
            } else {

                arrayOfString = new String[1];
                arrayOfString[0] = paramcharSequence;
            }
        } else {

            arrayOfString = TextWrapper.wrapText(paramcharSequence, 45);
        }

        // Records the first-pass line count before the tier step rewraps the text.
        lineCount = arrayOfString.length;
        totalLength(arrayOfString);

        int k = 0;
        // More first-pass lines pick a wider rewrap and a smaller font. k is a multiple of
        // width/28, computed with integer division first and then scaled for the locale. For 864
        // pixels the base is 30, so more than 30 lines gives 24-pixel text at 66 columns, while 1
        // to 3 lines gives 90-pixel text at 18 columns.
        if (arrayOfString.length > 30) {
            if (paramcharSequence.length() < 66) {
                arrayOfString[0] = paramcharSequence;
            } else {
                arrayOfString = TextWrapper.wrapText(paramcharSequence, 66);
            }

            k = (int) (dummyBitmap.getWidth() / 28 * .8);
            k = scaleFontSizeForLocale(k);
        } else if (arrayOfString.length > 26) {

            if (paramcharSequence.length() < 58) {
                arrayOfString[0] = paramcharSequence;
            } else {
                arrayOfString = TextWrapper.wrapText(paramcharSequence, 58);
            }

            k = (int) (dummyBitmap.getWidth() / 28 * .9);
            k = scaleFontSizeForLocale(k);
        } else if (arrayOfString.length > 22) {

            if (paramcharSequence.length() < 57) {
                arrayOfString[0] = paramcharSequence;
            } else {
                arrayOfString = TextWrapper.wrapText(paramcharSequence, 57);
            }

            k = (int) (dummyBitmap.getWidth() / 28 * .9);
            k = scaleFontSizeForLocale(k);
        } else if (arrayOfString.length > 18) {

            if (paramcharSequence.length() < 50) {
                arrayOfString[0] = paramcharSequence;
            } else {
                arrayOfString = TextWrapper.wrapText(paramcharSequence, 50);
            }

            k = (int) (dummyBitmap.getWidth() / 28 * 1);
            k = scaleFontSizeForLocale(k);
        } else if (arrayOfString.length > 15) {

            if (paramcharSequence.length() < 44) {
                arrayOfString[0] = paramcharSequence;
            } else {
                arrayOfString = TextWrapper.wrapText(paramcharSequence, 44);
            }

            k = (int) (dummyBitmap.getWidth() / 28 * 1.14);
            k = scaleFontSizeForLocale(k);
        } else if (arrayOfString.length > 12) {

            if (paramcharSequence.length() < 42) {
                arrayOfString[0] = paramcharSequence;
            } else {
                arrayOfString = TextWrapper.wrapText(paramcharSequence, 42);
            }

            k = (int) (dummyBitmap.getWidth() / 28 * 1.22);
            k = scaleFontSizeForLocale(k);
        } else if (arrayOfString.length > 10) {

            if (paramcharSequence.length() < 37) {
                arrayOfString[0] = paramcharSequence;
            } else {
                arrayOfString = TextWrapper.wrapText(paramcharSequence, 37);
            }

            k = (int) (dummyBitmap.getWidth() / 28 * 1.35);
            k = scaleFontSizeForLocale(k);
        } else if (arrayOfString.length > 5) {

            if (paramcharSequence.length() < 33) {
                arrayOfString[0] = paramcharSequence;
            } else {
                arrayOfString = TextWrapper.wrapText(paramcharSequence, 33);
            }

            k = (int) (dummyBitmap.getWidth() / 28 * 1.5);
            k = scaleFontSizeForLocale(k);
        } else if (arrayOfString.length > 3) {

            if (paramcharSequence.length() < 26) {
                // Unlike the other tiers, short text here is split on newlines instead of
                // overwriting the first line.
                arrayOfString = paramcharSequence.split("\n");
            } else {
                arrayOfString = TextWrapper.wrapText(paramcharSequence, 26);
            }

            k = (int) (dummyBitmap.getWidth() / 28 * 1.9);
            k = scaleFontSizeForLocale(k);
        } else if (arrayOfString.length > 0) {

            if (paramcharSequence.length() < 18) {
                arrayOfString[0] = paramcharSequence;
            } else {
                arrayOfString = TextWrapper.wrapText(paramcharSequence, 18);
            }

            k = 3 * (dummyBitmap.getWidth() / 28);
            k = scaleFontSizeForLocale(k);
        }

        // Baseline of the first line, 1.8 margin strips below the top plus one font size; at 864
        // pixels with k = 90 that is 54 + 90 = 144.
        int j = (int) (1.8 * (dummyBitmap.getHeight() / 28)) + k;
        for (int i = 0; i < arrayOfString.length; i++) {

            String line = arrayOfString[i];
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            if(i == 0) {

                paint.setTextSize(k);
                // The first line is centered on the canvas using its measured ink width.
                canvas.drawText(
                        line,
                        (canvas.getWidth() / 2) - (getTextWidth(paint, line) / 2),
                        j,
                        paint
                );

                //draw logo here
                Bitmap bitmapLogo = ((BitmapDrawable) localDrawable).getBitmap();

                // The icon is scaled to a square of 2.5 strips (75 pixels at 864 high). It is
                // placed 3 strips left of the first line's start, with its top at half the first
                // baseline.
                int size = (int)(2.5 * (dummyBitmap.getHeight() / 28));
                bitmapLogo = Bitmap.createScaledBitmap(bitmapLogo, size, size, false);
                canvas.drawBitmap(bitmapLogo, (canvas.getWidth() / 2) - (getTextWidth(paint, line) / 2) - (3 * (dummyBitmap.getHeight() / 28)), j/2, null);
                // Adds an extra 0.8-strip gap after the first line; the compound assignment
                // truncates the double back to int.
                j += 0.8 * (dummyBitmap.getHeight() / 28);
            }
            else {

                if(line != null) {

                    // Drops one leading space left by wrapping, so centering is not pushed right.
                    if(line.startsWith(" ")) {
                        line = line.substring(1, line.length());
                    }
                }

                paint.setTextSize(k);
                int w = getTextWidth(paint, line);
                int h = getTextHeight(paint, line);

                // Centered against the source bitmap width, which equals the canvas width because
                // the canvas bitmap was created at the same size.
                canvas.drawText(
                        line,
                        (bitmap.getWidth() - w)/2,
                        j,
                        paint
                );
            }

            // Line advance is 1.2 times the font size; k = 90 moves the baseline down 108 pixels.
            j += k * 1.2;
        }

        shareImageView.setImageDrawable(new BitmapDrawable(getResources(), dummyBitmap));
    }

    /**
     * Returns a new filtered bitmap rotated by angle degrees; at 90 or 270 degrees the width and
     * height swap.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Offers camera or gallery as the picture source. On API 23 and above the matching storage
     * permission is checked first; if it is missing it is requested, and
     * onRequestPermissionsResult starts the same intent once it is granted.
     */
    private void showImageSourceDialog() {

        DialogOption[] options = new DialogOption[] {

                new DialogOption(getString(R.string.camera), android.R.drawable.ic_menu_camera),
                new DialogOption(getString(R.string.picture_gallery), android.R.drawable.ic_menu_gallery)
        };

        // The adapter is extended to put each option's icon left of its label.
        ArrayAdapter<DialogOption> adapter = new ArrayAdapter<DialogOption>(this,
                android.R.layout.select_dialog_item,
                android.R.id.text1,
                options){

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v.findViewById(android.R.id.text1);

                //Put the image on the TextView
                tv.setCompoundDrawablesWithIntrinsicBounds(options[position].iconResId, 0, 0, 0);
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // 5 density-independent pixels rounded to the nearest pixel; at density 3 that is
                // 15.5, cast down to 15.
                int drawablePadding = (int) (5 * dm.density + 0.5f);
                tv.setCompoundDrawablePadding(drawablePadding);

                return v;
            }
        };

        new AlertDialog.Builder(this)
        .setTitle(getString(R.string.choose_a_picture_from))
        .setAdapter(adapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The option is identified by comparing its label with the string resource, so the
                // two labels must differ.
                if(options[which].label.equals(getString(R.string.camera))) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int writePermission = ContextCompat.checkSelfPermission(PictureGalleryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (writePermission != PackageManager.PERMISSION_GRANTED) {

                            ActivityCompat.requestPermissions(PictureGalleryActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, cameraRequestCode);

                        } else {

                            ContentValues values = new ContentValues();
                            // A timestamp in the title and description makes each capture row
                            // distinct.
                            values.put(MediaStore.Images.Media.TITLE, "New Picture" + System.currentTimeMillis());
                            values.put(MediaStore.Images.Media.DESCRIPTION,"From your Camera" + System.currentTimeMillis());
                            // The returned URI is kept in a field because the camera result
                            // arrives later in onActivityResult.
                            cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                            startActivityForResult(intent, cameraRequestCode);
                        }
                    }
                    else {

                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, "New Picture" + System.currentTimeMillis());
                        values.put(MediaStore.Images.Media.DESCRIPTION,"From your Camera" + System.currentTimeMillis());
                        cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                        startActivityForResult(intent, cameraRequestCode);
                    }
                }
                else if(options[which].label.equals(getString(R.string.picture_gallery))) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int readPermission = ContextCompat.checkSelfPermission(PictureGalleryActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (readPermission != PackageManager.PERMISSION_GRANTED) {

                            ActivityCompat.requestPermissions(PictureGalleryActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, readPermissionRequestCode);

                        } else {

                            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Uses the read request code, which onActivityResult routes to
                            // loadPickedImage.
                            startActivityForResult(intent, readPermissionRequestCode);
                        }
                    }
                    else {

                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, readPermissionRequestCode);
                    }
                }
            }
        })
        .show();
    }

    /**
     * Sums the lengths of the strings; for example {"ab", "cde"} gives 5.
     */
    private int totalLength(String[] strings ) {

        int totalLength = 0;
        for (int i = 0; i < strings.length; i++) {
            totalLength += strings[i].length();
        }
        return totalLength;
    }

    /**
     * First verse of the range to show, from preferences, or 0 when none is stored.
     */
    public int getStartVerse() {

        return (getPrefs().getInt(PreferenceKeys.START_VERSE, 0));
    }

    /**
     * Last verse of the range to show, from preferences, or 0 when none is stored.
     */
    public int getEndVerse() {

        return (getPrefs().getInt(PreferenceKeys.END_VERSE, 0));
    }

    /**
     * Makes a gallery view whose background is a top-to-bottom gradient from startColor to
     * endColor. It also paints the same gradient into a square bitmap 80% of the screen width (864
     * pixels on a 1080-wide screen) and tags the view with it. A tap puts that full-size bitmap on
     * the preview.
     */
    public ImageView createColorSwatch(int startColor, int endColor) {

        final ImageView swatch = new ImageView(this);
        GradientDrawable swatchDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor});
        swatchDrawable.setShape(GradientDrawable.RECTANGLE);

        int widthPixels = ScreenUtils.getDisplayMetrics(this).widthPixels;
        final Bitmap swatchBitmap = Bitmap.createBitmap(
                (int) (widthPixels * .80),
                (int) (widthPixels * .80),
                Bitmap.Config.ARGB_8888
        );
        Canvas swatchCnvas = new Canvas(swatchBitmap);
        swatchDrawable.setBounds(0, 0, swatchCnvas.getWidth(), swatchCnvas.getHeight());
        swatchDrawable.draw(swatchCnvas);

        LinearLayout.LayoutParams swatchParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        swatchParams.setMargins(10, 20, 10, 30);
        swatch.setLayoutParams(swatchParams);
        swatch.setBackground(swatchDrawable);

        swatch.setTag(swatchBitmap);


        // Uses imageHeight and imageWidth as they are when the swatch is created, so they must be
        // set before buildGallery runs.
        swatch.getLayoutParams().height = imageHeight;
        swatch.getLayoutParams().width = imageWidth;

        swatch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (swatch.getTag() != null) {

                    // The preview shows the bitmap itself, while the tag gets an independent
                    // drawable copy for later redraws.
                    BitmapDrawable mutated = new BitmapDrawable(getResources(), swatchBitmap);
                    Drawable copy = mutated.mutate().getConstantState().newDrawable();
                    shareImageView.setImageDrawable(mutated);
                    shareImageView.setTag(copy);
                }

                renderShareImage(shareImageView, selectedText, appInfo);
            }
        });

        return (swatch);
    }

    /**
     * Requests the background list from the server base URL stored in preferences (falling back to
     * a string resource) plus the images path. The response text is stored under
     * sharedPictureUrlKey. The list is parsed only in onCreate, so new entries appear the next
     * time the activity is created.
     */
    public void fetchShareImages() {

        String url = LocaleStrings.encodeUrl(this, getOrCreatePrefs().getString("server_base_url", getString(R.string.base_url_server)).concat(getString(R.string.share_images_url)), "UTF-8");

        JsonArrayRequest post = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray shareImageJSONArray) {
                // Together these two checks write the text when nothing is stored or when it
                // differs from what is stored.
                if(getOrCreatePrefs().getString(sharedPictureUrlKey, null) == null) {

                    getOrCreatePrefs().putString(sharedPictureUrlKey, shareImageJSONArray.toString());
                }

                if(!getOrCreatePrefs().getString(sharedPictureUrlKey, null).equals(shareImageJSONArray.toString())) {

                    getOrCreatePrefs().putString(sharedPictureUrlKey, shareImageJSONArray.toString());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                com.android.volley.VolleyLog.d("MoreAppsActivity", "Error: " + error.getMessage());
            }
        });

        new ImageRequestManager();
        // Queues the request through the shared request manager; the response arrives
        // asynchronously on the listeners above.
        ImageRequestManager.getInstance(this).addRequest(this, post);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent pictureData) {

        super.onActivityResult(requestCode, resultCode, pictureData);

        // 0 is RESULT_CANCELED, so a cancelled pick or capture returns without changing the
        // preview.
        if(resultCode == 0) {

            return;
        }

        switch (requestCode) {

            case readPermissionRequestCode:
                if (resultCode == RESULT_OK && pictureData != null) {

                    loadPickedImage(pictureData);
                }
                break;
            case cameraRequestCode:

                if (resultCode == RESULT_OK) {

                    try {
                        // Reads the full photo the camera wrote to the MediaStore row created
                        // before launch.
                        Bitmap photo = MediaStore.Images.Media.getBitmap(this.getContentResolver(), cameraImageUri);
                        String pathAbsolute = getRealPathFromUri(cameraImageUri);
                        ExifInterface exifObject;
                        try {
                            exifObject = new ExifInterface(pathAbsolute);

                            // A missing orientation tag gives 0. Only 90, 180 and 270 rotate the
                            // photo, so every other value, including mirrored ones, leaves it
                            // unchanged.
                            int orientation = exifObject.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                            switch(orientation) {

                                case ExifInterface.ORIENTATION_ROTATE_90:
                                {
                                    photo = rotateBitmap(photo, 90);
                                    break;
                                }
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                {
                                    photo = rotateBitmap(photo, 180);
                                    break;
                                }
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                {

                                    photo = rotateBitmap(photo, 270);
                                    break;
                                }
                            }
                        }
                        catch(IOException ex) {

                            // An unreadable file only shows a message; the photo continues
                            // unrotated to cropping and display.
                            FlashBarMessages.showBottomMessage(PictureGalleryActivity.this, ex.getLocalizedMessage());
                        }

                        photo = cropToSquare(photo);

                        shareImageView.setImageBitmap(photo);
                        // Tagging the photo makes it the source for later redraws after selection
                        // changes.
                        shareImageView.setTag(photo);
                        renderShareImage(shareImageView, selectedText, appInfo);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sets up the screen in a fixed order: verse list and its tap handler, preselection from the
     * intent, fallback text, sizes, app info, the save and share buttons, preview height, the
     * cached URL list, and finally buildGallery. buildGallery depends on shareImageView, the sizes
     * and imageUrls being ready.
     */
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        setContentView(R.layout.preview_image_share);

        bibleListView = (ListView) findViewById(R.id.bibleContent);
        int startVerse = getStartVerse();
        int endVerse = getEndVerse();
        verses = getDatabaseRepository().getVerses(startVerse, endVerse);

        VerseListAdapter adapter = new VerseListAdapter(
                this,
                R.layout.verse_item,
                R.id.historicDescription,
                verses,
                verseMap
        );

        bibleListView.setAdapter(adapter);
        bibleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View listItem, int i, long l) {

                Verse verse = null;

                if(adapterView != null) {

                    verse = (Verse) adapterView.getItemAtPosition(i);
                }

                if(verse != null) {

                    verse.setRead(!verse.isRead());
                }

                TextView textView = (TextView) listItem.findViewById(R.id.historicDescription);
                boolean callRenderImage = false;
                VerseListAdapter bibleAdapter = getBibleAdapter();
                // After the toggle a false flag means the verse was selected before, so it is
                // removed from the adapter's selection.
                if(verse != null && !verse.isRead()) {

                    callRenderImage = true;
                    bibleAdapter.removeSelected(i);
                    listItem.setBackgroundColor(Color.WHITE);
                    TextView check = (TextView) listItem.findViewById(R.id.selected);
                    check.setText(Boolean.toString(verse.isRead()));
                } else if(selectedText != null && selectedText.length() + verse.getNote().length() > maxTextLength) {

                    verse.setRead(false);
                    FlashBarMessages.showBottomMessage(
                            PictureGalleryActivity.this,
                            getString(R.string.select_verses_limit_reached));
                } else {

                    callRenderImage = true;
                    verse.setRead(true);
                    bibleAdapter.addSelected(i);
                    selectedText = buildShareText(getBibleAdapter(), getBibleAdapter().getSelectedPositions());
                }

                // Modes 0, 1 and 2 choose the row background and text colors, with 1 as the
                // default; other values leave the row as it is.
                int screenMode = getOrCreatePrefs().getInt("SCREEN_MODE", 1);
                switch (screenMode) {
                    case 0:
                        listItem.setBackgroundColor(Color.DKGRAY);
                        textView.setTextColor(Color.WHITE);
                        break;
                    case 1:
                        listItem.setBackgroundColor(Color.WHITE);
                        textView.setTextColor(Color.BLACK);
                        break;
                    case 2:
                        listItem.setBackgroundColor(Color.parseColor("#CCA17F"));
                        textView.setTextColor(Color.BLACK);
                        break;
                }

                // A selected row is shown gray whatever the mode.
                if(verse.isRead()) {
                    listItem.setBackgroundColor(Color.GRAY);
                }

                List<Integer> selectedVerses = bibleAdapter.getSelectedPositions();
                String selectedString = buildShareText(bibleAdapter, selectedVerses);

                selectedText = selectedString;
                if(selectedVerses.size() == 0) {
                    // the preview shows a hint while the stored text keeps the reference only
                    selectedString = getString(R.string.attention).concat("\n\n").concat(getString(R.string.select_at_least_one_verse));
                } else {

                    selectedText = selectedString;
                }

                // Redraws only when the selection changed, so a rejected tap leaves the picture
                // alone. First the drawable is reset to a copy of the tagged background so the
                // text lands on a clean image.
                if(callRenderImage) {

                    final Drawable dw;
                    Object background = shareImageView.getTag();

                    Bitmap myBitmap;
                    if(background instanceof BitmapDrawable) {

                        BitmapDrawable drawable = (BitmapDrawable) background;
                        Drawable mutated = drawable.mutate();
                        Drawable copy = mutated.getConstantState().newDrawable();
                        shareImageView.setImageDrawable(copy);
                    } else  if(background instanceof Bitmap) {

                        myBitmap = (Bitmap) background;
                        BitmapDrawable dd = new BitmapDrawable(getResources(), myBitmap);
                        Drawable mutated = dd.mutate();
                        Drawable copy = mutated.getConstantState().newDrawable();
                        shareImageView.setImageDrawable(copy);
                    } else if(background instanceof  Drawable) {

                        dw = (Drawable) background;
                        Drawable mutated = dw.mutate();
                        Drawable copy = mutated.getConstantState().newDrawable();
                        shareImageView.setImageDrawable(copy);
                    }

                    // Draws selectedString, which can be the hint text, rather than selectedText.
                    renderShareImage(shareImageView, selectedString, createAppInfo());
                }
            }
        });

        // The extra holds comma-separated adapter positions such as "3,4,7". The first one scrolls
        // the list. Each verse is then selected while the running sum of note lengths stays
        // strictly under the limit: notes of 800, 700 and 100 give 800 and then 1500 accepted, and
        // 1600 rejected.
        String selectedVerseIndexes = getIntent().getStringExtra("selected-indexes");
        if (selectedVerseIndexes != null && !selectedVerseIndexes.equals("")) {

            StringTokenizer tokenizer = new StringTokenizer(selectedVerseIndexes, ",");
            int index = 0;
            int charSequenceCount = 0;
            while (tokenizer.hasMoreTokens()) {

                index = Integer.parseInt(tokenizer.nextToken());

                if(firstSelectedIndex == -1) {

                    firstSelectedIndex = index;
                    if (firstSelectedIndex >= 0) {

                        scrollToPosition(firstSelectedIndex);
                    }
                }

                Verse verse = (Verse) adapter.getItem(index);

                if(verse != null && verse.getNote() != null) {

                    if(verse.getNote().length() + charSequenceCount < maxTextLength) {

                        charSequenceCount += verse.getNote().length();
                        verse.setRead(true);
                        List<Integer> selectedVerses = getBibleAdapter().getSelectedPositions();
                        adapter.addSelected(index);

                        selectedText = buildShareText(getBibleAdapter(), selectedVerses);
                    }
                }
            }
        }

        // With no extra, or nothing accepted, the text falls back to the heading alone.
        if (selectedText == null) {

            selectedText = buildShareText(adapter, adapter.getSelectedPositions());
        }

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.share_image));
        // Sets the thumbnail size before buildGallery, whose swatches read it.
        imageWidth = imageHeight = ScreenUtils.getScreenWidth(this) / 14;
        appInfo = createAppInfo();
        FloatingActionButton saveToImageGalleryFab = (FloatingActionButton) findViewById(R.id.saveToImageGallery);
        saveToImageGalleryFab.setColorFilter(Color.WHITE);
        saveToImageGalleryFab.setBackgroundTintList(ColorStateList.valueOf(getThemeColor()));
        saveToImageGalleryFab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Compresses the rendered picture at JPEG quality 100 into the cache file
                // shared.jpg, then adds the bitmap to the device's image collection with a
                // timestamped title.
                Bitmap bitmap = ((BitmapDrawable) shareImageView.getDrawable()).getBitmap();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                File ff = new File(PictureGalleryActivity.this.getCacheDir()+File.separator+"shared.jpg");

                try {

                    ff.createNewFile();
                    FileOutputStream fo = new FileOutputStream(ff);
                    fo.write(bytes.toByteArray());
                    String path = ff.getAbsolutePath();
                    path = MediaStore.Images.Media.insertImage(PictureGalleryActivity.this.getContentResolver(), bitmap, "image1"+ System.currentTimeMillis() , "description1"+ System.currentTimeMillis());
                    FlashBarMessages.showBottomMessage(PictureGalleryActivity.this, getString(R.string.image_saved_to_picture_gallery));
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        });

        FloatingActionButton shareFab = (FloatingActionButton) findViewById(R.id.share);
        shareFab.setColorFilter(Color.WHITE);
        shareFab.setBackgroundTintList(ColorStateList.valueOf(getThemeColor()));
        // Writes the rendered picture to the cache file and offers it through a chooser.
        shareFab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Bitmap bitmap = ((BitmapDrawable) shareImageView.getDrawable()).getBitmap();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                File ff = new File(PictureGalleryActivity.this.getCacheDir() + File.separator + "shared.jpg");
                try {

                    ff.createNewFile();
                    FileOutputStream fo = new FileOutputStream(ff);
                    fo.write(bytes.toByteArray());
                    String path = ff.getAbsolutePath();

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");

                    Uri bmpUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        bmpUri = FileProvider.getUriForFile(PictureGalleryActivity.this, getPackageName() + ".provider", ff);
                    } else {

                        bmpUri = Uri.fromFile(ff);
                    }
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    try {

                        // Adds the app name and links as text; any exception is ignored so the
                        // image is still shared.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, appInfo.getAppName() + "\n\n" + getString(R.string.download_now) + "\n" + appInfo.getDownloadUrl() + "\n\n" + getString(R.string.see_more_at) + "\n" + appInfo.getMoreAppsUrl());
                    } catch (Exception ex) {}

                    // Lets the receiving app open the content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));

                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        });

        shareImageView = (ImageView) findViewById(R.id.imageToShare);
        ViewGroup.LayoutParams layoutHeightParams = shareImageView.getLayoutParams();
        // The preview is five thumbnails tall; 77-pixel thumbnails give 385 pixels.
        layoutHeightParams.height = (this.imageHeight * 5);
        LinearLayout gallery = (LinearLayout) findViewById(R.id.gallery);
        // On first run the cache is seeded from the bundled asset, so the gallery has URLs before
        // any server response.
        if(getPrefs().getString(sharedPictureUrlKey, null) == null) {

            String jsonString = FileTextUtil.readAssetText(this, "share-images.json");
            getPrefs().putString(sharedPictureUrlKey, jsonString);
        }

        String jsonString = getPrefs().getString(sharedPictureUrlKey, null);
        try {

            JSONArray json = new JSONArray(jsonString);
            if(imageUrls != null) {

                imageUrls.clear();
            }

            // Each entry must be an object with a non-empty "url". For
            // [{"url":"a"},{"x":1},{"url":""}] only "a" is kept, because the second entry throws
            // and is skipped and the third is empty. If the whole array fails to parse, only the
            // swatches appear.
            for(int i = 0; i < json.length(); i++) {

                try {

                    JSONObject object = (JSONObject) json.getJSONObject(i);
                    String value = object.getString("url");
                    if(value != null && !"".equals(value)) {

                        imageUrls.add(value);
                    }
                }
                catch(JSONException ex) {

                    ex.printStackTrace();
                }
            }
        }
        catch(Exception ex) {

            ;
        }

        buildGallery();
    }

    /**
     * When the permission is granted, starts the intent the dialog could not launch; a denial does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case readPermissionRequestCode:
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, readPermissionRequestCode);
                }

                break;
            case cameraRequestCode:
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    try {

                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, "New Picture" + System.currentTimeMillis());
                        values.put(MediaStore.Images.Media.DESCRIPTION,"From your Camera" + System.currentTimeMillis());
                        cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                        startActivityForResult(intent, cameraRequestCode);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cached background list on every resume.
        fetchShareImages();
    }

    /**
     * Shrinks the font for the stored translation locale: zh by 0.8, ko by 0.7, ja by 0.45, and
     * others unchanged. Truncation rounds down, so 90 for ja gives 40.5, cast to 40.
     */
    public int scaleFontSizeForLocale(int size) {

        String currentLocale = getPrefs().getString("TRANSLATION_LOCALE_CODE", getTranslationLocaleCode());
        if(currentLocale != null) {
            if(currentLocale.equals("zh")) {

                return (int)(size * .8);
            }
            else if(currentLocale.equals("ko")) {

                return (int)(size * .7);
            }
            else if(currentLocale.equals("ja")) {

                return (int)(size * .45);
            }
        }

        return (size);
    }

    /**
     * Returns the file path in the DATA column for the URI, or null when the query has no rows;
     * onActivityResult passes it to ExifInterface.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        ContentResolver cr = this.getContentResolver();
        Cursor cursor = cr.query(contentUri, projection, null, null, null);
        String path = null;
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            path = cursor.getString(columnIndex);
        }
        cursor.close();
        return path;
    }

    /**
     * Label and icon pair for the source dialog; toString returns the label so ArrayAdapter shows
     * it, and the Integer icon id is unboxed into the int field.
     */
    public static class DialogOption {
        public final String label;
        public final int iconResId;

        public DialogOption(String label, Integer iconResId) {
            this.label = label;
            this.iconResId = iconResId;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
