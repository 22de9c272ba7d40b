package br.com.lanlelin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import br.com.lanlelin.utils.adapter.ShareAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.ShareContent;
import model.ShareItem;

/*
+------------------------------+----------------------------------------------------------------+
| Método                       | Resumo objetivo                                                |
+------------------------------+----------------------------------------------------------------+
| createBitmapWithText         | Desenha texto centralizado sobre imagem                        |
| createShareBitmap            | Monta bitmap completo para compartilhar conteúdo com layout    |
| shareImageExcludingFacebook  | Filtra intents para compartilhar imagem em outros apps         |
| shareJpegToFacebook          | Gera JPEG temporário e envia direto ao Facebook                |
| shareTextToApp               | Envia texto com link para app específico                       |
| shareToWhatsApp              | Encaminha mensagem e link completo ao WhatsApp                 |
| shareImageViaSdcard          | Salva imagem simples no cache e compartilha                    |
| shareImageWithText           | Renderiza bitmap com texto, salva em cache e opcional Facebook |
| shareCachedImage             | Compartilha imagem previamente gerada no cache                 |
| shareText                    | Envia link da loja para menu de compartilhamento               |
| shareTextWithAppLink         | Texto com informações do app e link                            |
| showTextShareDialog          | Lista ícones para escolher app de compartilhamento textual     |
| showAppPickerDialog          | Diálogo com todos os aplicativos compatíveis                   |
| showAudioAwarePickerDialog   | Picker que também mostra TTS                                   |
| showShareOptionsDialog       | Menu principal com formatos e aplicativos                      |
| renderTextToBitmap           | Gera bitmap básico com texto alinhado                          |
+------------------------------+----------------------------------------------------------------+
*/

/**
 * Utility class for sharing content as text, images and audio.
 *
 * <p><strong>Sharing Capabilities:</strong></p>
 * <ul>
 *   <li><strong>Text Sharing:</strong> Plain text, structured content, and app-specific formatting</li>
 *   <li><strong>Image Sharing:</strong> Bitmap generation with text overlay</li>
 *   <li><strong>Audio Sharing:</strong> Text-to-speech narration</li>
 *   <li><strong>Platform Integration:</strong> Specialized handling for Facebook, WhatsApp, and generic apps</li>
 * </ul>
 *
 * <p><strong>File Handling:</strong></p>
 * <ul>
 *   <li>Cache directory for temporary image files</li>
 *   <li>FileProvider authority ({@code <package>.provider}) on API 24+</li>
 *   <li>Existing file is deleted before writing</li>
 * </ul>
 *
 * @see br.com.lanlelin.utils.adapter.ShareAdapter
 * @see model.ShareContent
 */
public class ShareUtils {

    // ======================= ESTADO ÚLTIMO COMPARTILHAMENTO =======================

    public static String lastTitle;
    public static int lastRequestCode;
    public static ShareContent lastShareInfo;
    public static String lastMessage;
    public static String lastExtra;
    public static int lastSelectedIndex;

    // ======================= CONSTRUTOR PRIVADO =====================================

    /**
     * Private constructor to prevent external instantiation
     */
    private ShareUtils() {
    }

    // ======================= CRIAÇÃO DE IMAGEM ======================================

    /**
     * Creates a share bitmap combining a decorative image, the wrapped text content
     * and the content metadata.
     *
     * <p><strong>Bitmap Composition Process:</strong></p>
     * <ol>
     *   <li><strong>Canvas:</strong> Width is 70% of the screen dimension, height grows with the line count</li>
     *   <li><strong>Image Overlay:</strong> Scales the decorative image to 1/5 of the width, centered horizontally</li>
     *   <li><strong>Text Layout:</strong> Text wrapped at 51 characters, text size is 1/29 of the width</li>
     *   <li><strong>Metadata Addition:</strong> Appends title, author line and body below the main text</li>
     *   <li><strong>Typography:</strong> Uses bold headlines and standard body text for hierarchy</li>
     * </ol>
     *
     * <p><strong>Layout Structure:</strong></p>
     * <pre>
     * Canvas (width = 0.7 * screen dimension)
     * ┌─────────────────────────────────────────────┐
     * │ Decorative Image (center-top, 1/5 width)    │
     * ├─────────────────────────────────────────────┤
     * │ Main Text Lines (wrapped to 51 chars)       │
     * │ - First line: Bold, 1.5x font size          │
     * │ - Subsequent lines: Regular, standard       │
     * ├─────────────────────────────────────────────┤
     * │ Bold: Title                                 │
     * │ Bold: "Name Author Subtitle."               │
     * │ Regular: Body text (if provided)            │
     * └─────────────────────────────────────────────┘
     * </pre>
     *
     * @param context     Android context (an Activity) for resource access and screen dimension queries
     * @param text        Main content text to display, wrapped to 51 characters per line
     * @param string2     Unused
     * @param resourceId  Drawable resource ID for the decorative image
     * @param contentInfo Content metadata drawn below the text
     * @return Generated bitmap, or null if the text is shorter than 51 characters or generation fails early
     */
    private static Bitmap createShareBitmap(Context context, String text, String string2, int resourceId, ShareContent contentInfo) {

        Bitmap bitmap = null;

        int measuredWidth = 0;
        int measuredHeight = 0;
        String[] textParagraphs = null;

        try {
            // Without resources the decorative image cannot be decoded, so the method gives up
            // with null.
            if (context.getResources() == null)
                return bitmap;

            // Maximum number of characters per wrapped line
            int i = 51;

            // Texts shorter than one line produce no bitmap
            if (text.length() < i) {
                // Throwing null raises a NullPointerException, which the catch below turns into a
                // null return because bitmap is still null here. Callers see the same null for
                // short text, a null text or a non-Activity context.
                throw null;
            } else {
                textParagraphs = TextWrapper.wrapText(text, i);
            }

            // The cast requires an Activity. Any other Context throws ClassCastException before
            // the bitmap exists, so the method returns null.
            int minScreenDimension = ScreenUtils.getMinScreenDimension((Activity) context);
            measuredWidth = (int) (minScreenDimension * 0.7);
            int textSize = measuredWidth / 29;
            // Reserve room for the metadata lines and the wrapped body lines
            int bodyLineCount = contentInfo.getBody() != null ? TextWrapper.wrapText(contentInfo.getBody(), i).length : 0;
            // The height reserves room for every drawn line. For example, with a 1080 px minimum
            // dimension: width 756, textSize 26, 3 text lines and 2 body lines give (3 * 36 + 756)
            // * 0.9 = 777, plus (2 + 4) * 26 * 1.3 = 202, for a total of 979 px.
            measuredHeight = (int) ((textParagraphs.length * (textSize + 10) + measuredWidth) * 0.9)
                    + (int) ((bodyLineCount + 4) * textSize * 1.3);

            // Create mutable bitmap with calculated dimensions
            bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
            bitmap = bitmap.copy(bitmap.getConfig(), true);

            // Set up drawing tools
            Canvas canvas = new Canvas(bitmap);
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.rgb(61, 61, 61));
            textPaint.setTextSize(textSize);

            // Paint background white
            Rect bounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(Color.WHITE);
            // The white fill covers the whole canvas and must come before any drawing. Anything
            // drawn earlier would be painted over.
            canvas.drawPaint(textPaint);
            textPaint.setColor(Color.BLACK);

            // Draw scaled decorative image positioned at center-top
            Bitmap background = BitmapFactory.decodeResource(context.getResources(), resourceId);
            // The decorative image is forced to a square of one fifth of the width, so non-square
            // resources are stretched. With width 756 it is 151 px.
            background = Bitmap.createScaledBitmap(background, measuredWidth / 5, measuredWidth / 5, false);
            // The image is centered horizontally and placed textSize + 10 px from the top. With
            // width 756 and textSize 26 it sits at x = (756 - 151) / 2 = 302, y = 36.
            canvas.drawBitmap(background, (measuredWidth - measuredWidth / 5) / 2, textSize + 10, null);

            // Starting Y position for text, below the top third of the canvas
            int yPosition = measuredWidth / 3 + textSize;
            for (int i1 = 0; i1 < textParagraphs.length; i1++) {
                String shareText = textParagraphs[i1];

                // The size and typeface are set on every iteration because the first line changes
                // both. The later lines must restore them.
                if (i1 == 0) {
                    textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    textPaint.setTextSize((float) (textSize * 1.5));
                    canvas.drawText(shareText, textSize + 20, yPosition, textPaint);
                } else {
                    textPaint.setTypeface(Typeface.DEFAULT);
                    textPaint.setTextSize(textSize);
                    canvas.drawText(shareText, textSize + 20, yPosition, textPaint);
                }
                // The line step always uses the base textSize, even after the larger first line.
                // With textSize 26 the step is (int)(26 * 1.3) = 33 px.
                yPosition += (int) (textSize * 1.3);
            }

            // Add metadata below main text with extra spacing
            yPosition += (int) (textSize * 1.3);

            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setColor(Color.BLACK);

            // The title keeps whatever text size the loop left: 1.5 times the base when the text
            // wrapped to a single line, the base size otherwise.
            canvas.drawText(contentInfo.getTitle(), textSize + 20, yPosition, textPaint);

            // Build author line
            String authorInfo = contentInfo.getName() + " " + contentInfo.getAuthor() + " " + contentInfo.getSubtitle() + ".";
            // The two steps leave a blank line between the title and the author line: 2 * (int)(26
            // * 1.2) = 62 px at textSize 26.
            yPosition += (int) (textSize * 1.2);
            yPosition += (int) (textSize * 1.2);
            canvas.drawText(authorInfo, textSize + 20, yPosition, textPaint);

            // Add body content in regular typeface
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setColor(Color.BLACK);

            String authorBibliography = contentInfo.getBody();

            String[] authorBibliographyParagraphs = null;

            if (authorBibliography != null) {
                authorBibliographyParagraphs = TextWrapper.wrapText(authorBibliography, i);
            }

            yPosition += (int) (textSize * 1.2);

            for (String paragraph : authorBibliographyParagraphs) {
                canvas.drawText(paragraph, textSize + 20, yPosition, textPaint);
                yPosition += (int) (textSize * 1.2);
            }

        } catch (Exception e) {
            // Return the bitmap as drawn so far
            return bitmap;
        }

        return bitmap;
    }

    // ======================= BITMAP COM TEXTO ======================================


    /**
     * Creates a bitmap with centered text overlay for decorative content sharing.
     *
     * <p>Generates bitmap from drawable resource with programmatically rendered text.</p>
     *
     * <p><strong>Technical Implementation:</strong></p>
     * <ul>
     *   <li><strong>Image Source:</strong> Loads drawable from app resources</li>
     *   <li><strong>Text Rendering:</strong> Uses StaticLayout, center-aligned</li>
     *   <li><strong>Positioning:</strong> Text width is the image width minus 16dp, centered on the image</li>
     *   <li><strong>Typography:</strong> White 14dp text with dark gray shadow for visibility</li>
     * </ul>
     *
     * @param mContext Application context for resource access and display metrics
     * @param res      Drawable resource ID for background image
     * @param text     Text string to render on the image
     * @return Bitmap with rendered background and centered text overlay
     */
    public static Bitmap createBitmapWithText(Context mContext, int res, String text) {

        Resources mResources = mContext.getResources();
        final float mScale = ScreenUtils.getDisplayMetrics(mContext).density;

        Bitmap mBackgroundImage = BitmapFactory.decodeResource(mResources, res);

        Bitmap.Config mCfg = mBackgroundImage.getConfig();

        // getConfig returns null for formats without a known config, so ARGB_8888 is used for the
        // copy in that case.
        if (mCfg == null) {
            mCfg = Bitmap.Config.ARGB_8888;
        }
        // decodeResource returns an immutable bitmap, and a Canvas can only draw on a mutable one.
        // The copy makes drawing possible.
        mBackgroundImage = mBackgroundImage.copy(mCfg, true);

        Canvas mCanvas = new Canvas(mBackgroundImage);

        TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize((int) (14 * mScale));
        mTextPaint.setShadowLayer(1f, 0f, 1f, Color.DKGRAY);

        StaticLayout mTextLayout;
        int add = (int) (16 * mScale);
        // The text box is the image width minus 16 dp. At density 2.0 on a 600 px image that is
        // 600 - 32 = 568 px, with the text drawn at 28 px.
        int width = mCanvas.getWidth() - add;
        // StaticLayout.Builder needs API 23. Both branches use the same settings: centered
        // alignment, multiplier 1, extra spacing 0 and no font padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTextLayout = StaticLayout.Builder.obtain(text, 0, text.length(), mTextPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setLineSpacing(0, 1)
                    .setIncludePad(false)
                    .build();
        } else {
            mTextLayout = new StaticLayout(text, mTextPaint, width, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
        }

        int textHeight = mTextLayout.getHeight();
        // The integer division happens before the conversion to float, so an odd difference loses
        // half a pixel. For example, (601 - 568) / 2 gives 16, not 16.5.
        float x = (mBackgroundImage.getWidth() - width) / 2;
        float y = (mBackgroundImage.getHeight() - textHeight) / 2;

        // StaticLayout draws at the canvas origin, so the translate places it. The restore keeps
        // the offset from affecting later drawing.
        mCanvas.save();
        mCanvas.translate(x, y);
        mTextLayout.draw(mCanvas);
        mCanvas.restore();

        return mBackgroundImage;
    }

    // ======================= URI RECURSO DRAWABLE ==================================

    /**
     * Converts drawable resource ID to URI suitable for sharing intents.
     *
     * <p>URI format follows Android's resource reference scheme:
     * {@code android.resource://[package]/[resource_type]/[resource_name]}</p>
     *
     * @param mContext   Application context for package and resource metadata
     * @param drawableId Drawable resource ID to convert to URI
     * @return URI representing the drawable resource, or null if context is null
     */
    private static Uri getResourceUri(Context mContext, int drawableId) {
        if (mContext == null) {
            return null;
        }
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + mContext.getResources().getResourcePackageName(drawableId) + '/'
                + mContext.getResources().getResourceTypeName(drawableId) + '/'
                + mContext.getResources().getResourceEntryName(drawableId));
    }

    // ======================= COMPARTILHAR TEXTO SIMPLES ============================

    /**
     * Shares the Play Store link built from the given value through the standard share chooser.
     *
     * @param mContext           Activity context for intent launching
     * @param name               Value used to build the Play Store link
     * @param translatedMessage2 Chooser dialog title
     */
    public static void shareText(Activity mContext, String name, String translatedMessage2) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String sAux = name;
        // The shared text is only the store URL built from name. No other message is added.
        sAux = AppStoreUtils.buildPlayStoreUrl(sAux);
        sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
        mContext.startActivity(Intent.createChooser(sendIntent, translatedMessage2));
    }

    // ======================= COMPARTILHAR TEXTO COM LINK ===========================

    /**
     * Shares text content with the app's Play Store link and an external link.
     *
     * <p>Any exception is ignored.</p>
     *
     * @param mContext Activity context for operations
     * @param message  Primary message content
     * @param pkg      Package name of the app for Play Store URL
     * @param link     External URL to include in sharing
     * @param shareVia Chooser dialog title
     */
    public static void shareTextWithAppLink(Activity mContext, String message, String pkg, String link, String shareVia) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The text is the message with a colon, the store URL, a blank line, the see-more
            // label and the link, each on its own line.
            String sAux = message + ":"
                    + "\n"
                    + AppStoreUtils.buildPlayStoreUrl(pkg)
                    + "\n"
                    + "\n"
                    + mContext.getString(R.string.see_more_at)
                    + "\n"
                    + link;
            sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
            mContext.startActivity(Intent.createChooser(sendIntent, shareVia));
        } catch (Exception e) {
            // ignored
        }
    }

    // ======================= WHATSAPP COM LINK =====================================

    /**
     * Shares formatted text and content link directly to WhatsApp.
     *
     * <p>Filters the share targets for the WhatsApp package only, with pre-formatted
     * content including name, subtitle, message and external link.</p>
     *
     * @param mContext Activity context for operations
     * @param message  Message content to send
     * @param info     Content information containing name, subtitle and link
     * @param shareVia Chooser dialog title
     */
    public static void shareToWhatsApp(Activity mContext, String message, ShareContent info, String shareVia) {

        String seeMoreAt = mContext.getString(R.string.see_more_at);

        List<Intent> targetedShareIntents = new ArrayList<>();

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(share, 0);

        for (ResolveInfo matchInfo : resInfo) {
            String packageName = matchInfo.activityInfo.packageName;
            // Only the exact WhatsApp package is kept. Other apps that accept text are skipped.
            if (packageName.equals("com.whatsapp")) {
                Intent targetedShare = new Intent(Intent.ACTION_SEND);
                targetedShare.setType("text/plain");

                // Result is not used
                AppStoreUtils.buildPlayStoreUrl(info.getPackageId());

                // The message is "Name - Subtitle", a blank line, the text, and then the see-more
                // label and link.
                String sMessage = info.getName() + " - " + info.getSubtitle() + "\n\n" + message;
                try {
                    sMessage = sMessage
                            +
                            "\n\n"
                            +
                            "\n\n"
                            +
                            seeMoreAt
                            + "\n"
                            + info.getLink();
                } catch (Exception e) {
                    // ignored
                }
                targetedShare.putExtra(Intent.EXTRA_TEXT, sMessage);
                targetedShare.setPackage(packageName);
                targetedShareIntents.add(targetedShare);
            }
        }
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), shareVia);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
        mContext.startActivity(chooserIntent);
    }

    // ======================= PICKER APLICATIVOS ====================================

    /**
     * Shows app picker dialog with all available text sharing targets.
     *
     * <p>Lists an audio entry followed by the installed apps capable of receiving text shares.
     * Choosing Facebook shares a generated image; any other entry shares text to that package.</p>
     *
     * @param mContext Activity context for dialog creation and operations
     * @param message  Content message for sharing
     * @param res      Drawable resource ID for images
     * @param info     Content information with structured data
     * @param shareVia Dialog title
     */
    public static void showAppPickerDialog(final Activity mContext, final String message, final int res, final ShareContent info, final String shareVia) {
        final View constrainView = View.inflate(mContext, R.layout.listview, null);
        final ListView listView = constrainView.findViewById(R.id.listView);
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(shareVia);
        final AlertDialog popUpDialog = builder.create();
        popUpDialog.setView(constrainView, 0, 0, 0, 0);
        // The dialog is shown before the list is filled. The adapter set at the end populates it
        // on the same thread before the next frame.
        popUpDialog.show();
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The click is dispatched on the text of the row's R.id.packageName view,
                        // so the row layout used by ShareAdapter must keep that view holding the
                        // package name.
                        String pkg = (String) ((TextView) view.findViewById(R.id.packageName)).getText();
                        // Facebook receives a generated image instead of text, with the general
                        // chooser (false) rather than a Facebook-only target.
                        if (!pkg.equals("com.facebook.katana")) {
                            ShareUtils.shareTextToApp(mContext, pkg, message, info, shareVia);
                        } else {
                            String generatingImageWaitMessage = mContext.getString(R.string.generating_share_image);
                            shareImageWithText(mContext, message, generatingImageWaitMessage, res, info, shareVia, false);
                        }
                        popUpDialog.dismiss();
                    }
                });
        final List<ShareItem> list = new ArrayList<>();
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        final List<ResolveInfo> resList = mContext.getPackageManager().queryIntentActivities(emailIntent, 0);
        final PackageManager packageManager = mContext.getPackageManager();

        // The audio entry is always first, ahead of the installed apps.
        final ShareItem audioItem = new ShareItem();
        audioItem.setLabel(mContext.getString(R.string.audio));
        audioItem.setIcon(ContextCompat.getDrawable(mContext, R.drawable.share_audio));
        audioItem.setPackageName("audio");
        list.add(audioItem);

        String applicationLabel = null;
        for (ResolveInfo ri : resList) {
            String packageName = ri.activityInfo.packageName;
            Drawable icon = PackageUtils.getAppIcon(packageName, mContext);

            try {
                ApplicationInfo application = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                applicationLabel = (String) packageManager.getApplicationLabel(application);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            final ShareItem item = new ShareItem();
            item.setLabel(applicationLabel);
            item.setIcon(icon);
            item.setPackageName(packageName);
            list.add(item);
        }
        listView.setAdapter(new ShareAdapter(mContext, R.layout.item_share_row, list));
        listView.setDivider(null);
    }

    // ======================= PICKER COM OPÇÃO DE ÁUDIO ============================

    /**
     * Shows app picker dialog with additional audio sharing option.
     *
     * <p>Extended version of {@link #showAppPickerDialog} where the audio entry shares
     * the message as text-to-speech audio.</p>
     *
     * @param mContext     Activity context for operations
     * @param message      Content message for sharing
     * @param res          Drawable resource ID for images
     * @param info         Content information
     * @param shareVia     Dialog title
     * @param localeString Language code for TTS
     * @param talkRate     Speech speed multiplier
     */
    public static void showAudioAwarePickerDialog(final Activity mContext, final String message, final int res, final ShareContent info, final String shareVia, final String localeString, final float talkRate) {
        final View constrainView = View.inflate(mContext, R.layout.listview, null);
        final ListView listView = constrainView.findViewById(R.id.listView);
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(shareVia);
        final AlertDialog popUpDialog = builder.create();
        popUpDialog.setView(constrainView, 0, 0, 0, 0);
        popUpDialog.show();
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String pkg = (String) ((TextView) view.findViewById(R.id.packageName)).getText();
                        if (!pkg.equals("com.facebook.katana")) {
                            if (pkg.equals("audio")) {
                                // localeString is used as a language code only. A tag such as
                                // "pt-BR" is not split into language and country by this
                                // constructor.
                                Locale localeObject = new Locale(localeString);
                                TextToSpeechSharer.shareTextAsAudio(mContext, localeObject, message, talkRate);
                            } else {
                                ShareUtils.shareTextToApp(mContext, pkg, message, info, shareVia);
                            }
                        } else {
                            String generatingImageWaitMessage = mContext.getString(R.string.generating_share_image);
                            shareImageWithText(mContext, message, generatingImageWaitMessage, res, info, shareVia, false);
                        }
                        popUpDialog.dismiss();
                    }
                });
        final List<ShareItem> list = new ArrayList<>();
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        final List<ResolveInfo> resList = mContext.getPackageManager().queryIntentActivities(emailIntent, 0);
        final PackageManager packageManager = mContext.getPackageManager();

        final ShareItem audioItem = new ShareItem();
        audioItem.setLabel(mContext.getString(R.string.audio));
        audioItem.setIcon(ContextCompat.getDrawable(mContext, R.drawable.share_audio));
        audioItem.setPackageName("audio");
        list.add(audioItem);

        String applicationLabel = null;
        for (ResolveInfo ri : resList) {
            String packageName = ri.activityInfo.packageName;
            Drawable icon = PackageUtils.getAppIcon(packageName, mContext);

            try {
                ApplicationInfo application = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                applicationLabel = (String) packageManager.getApplicationLabel(application);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            final ShareItem item = new ShareItem();
            item.setLabel(applicationLabel);
            item.setIcon(icon);
            item.setPackageName(packageName);
            list.add(item);
        }
        listView.setAdapter(new ShareAdapter(mContext, R.layout.item_share_row, list));
        listView.setDivider(null);
    }

    // ======================= MENU COMPARTILHAMENTO =================================

    /**
     * Displays sharing options dialog with multiple format choices.
     *
     * <p>Creates dialog interface with options for:</p>
     * <ul>
     *   <li><strong>Text Sharing:</strong> Plain text with formatting</li>
     *   <li><strong>Image Sharing:</strong> Decorative image with text overlay</li>
     *   <li><strong>Gallery Selection:</strong> Choose custom images</li>
     *   <li><strong>Audio Sharing:</strong> Text-to-speech narration</li>
     *   <li><strong>App-specific:</strong> WhatsApp and Facebook, when installed</li>
     * </ul>
     *
     * @param mContext          Activity context for dialog and operations
     * @param shareDefaultText  Default text content for sharing
     * @param decorativeImageId Drawable resource ID for decorative images
     * @param shareInfo         Content information for sharing
     * @param shareTitle        Unused
     * @param localeString      Language code for TTS
     * @param talkRate          Speech speed multiplier for audio sharing
     * @param titleBgColor      Background color for dialog title bar
     * @param returnToClass     Activity class started for gallery selection
     * @param selectedIndexes   String containing selected indexes passed to the gallery activity
     */
    public static void showShareOptionsDialog(final Activity mContext, final String shareDefaultText, final int decorativeImageId,
                                              final ShareContent shareInfo, final String shareTitle, final String localeString,
                                              final float talkRate, int titleBgColor, final Class<? extends AppCompatActivity> returnToClass,
                                              final String selectedIndexes) {

        final AlertDialog.Builder builder;
        final android.app.AlertDialog popUpDialog;

        final View constrainView = View.inflate(mContext, R.layout.listview, null);
        final ListView listView = constrainView.findViewById(R.id.listView);
        listView.setDivider(null);
        builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogTitleLayout = inflater.inflate(R.layout.custom_dialog_title, null);
        builder.setCustomTitle(dialogTitleLayout);
        LinearLayout dialogTitleBackground = (LinearLayout) dialogTitleLayout.findViewById(R.id.dialogTitleBackground);
        dialogTitleBackground.setBackgroundColor(titleBgColor);
        TextView dialogTextView = (TextView) dialogTitleLayout.findViewById(R.id.dialogTitle);
        dialogTextView.setText(mContext.getString(R.string.share_as));
        popUpDialog = builder.create();
        popUpDialog.setView(constrainView, 0, 0, 0, 0);

        String audio = mContext.getString(R.string.audio);
        String imageWaitMessage = mContext.getString(R.string.image);
        String selectImage = mContext.getString(R.string.custom_image);

        String text = mContext.getString(R.string.text);

        final List<ShareItem> list = new ArrayList<ShareItem>();
        list.add(new ShareItem(ContextCompat.getDrawable(mContext, R.drawable.text), text, "other-apps"));
        list.add(new ShareItem(ContextCompat.getDrawable(mContext, R.drawable.image), imageWaitMessage, "image"));
        list.add(new ShareItem(ContextCompat.getDrawable(mContext, R.drawable.picture_gallery), selectImage, "gallery"));
        list.add(new ShareItem(ContextCompat.getDrawable(mContext, R.drawable.share_audio), audio, "audio"));

        // An entry is added only when the app is installed and its icon could be loaded.
        boolean isWhatsAppInstalled = PackageUtils.isAppInstalled(mContext, "com.whatsapp");
        Drawable whatsApp = PackageUtils.getAppIcon("com.whatsapp", mContext);

        if (isWhatsAppInstalled && whatsApp != null) {
            list.add(new ShareItem(whatsApp, "WhatsApp", "com.whatsapp"));
        }

        boolean isFacebookUnstalled = PackageUtils.isAppInstalled(mContext, "com.facebook.katana");
        Drawable facebook = PackageUtils.getAppIcon("com.facebook.katana", mContext);

        if (isFacebookUnstalled && facebook != null) {
            list.add(new ShareItem(facebook, "Facebook", "com.facebook.katana"));
        }

        final ShareAdapter adapter = new ShareAdapter(mContext, R.layout.item_share_row, list);
        listView.setAdapter(adapter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // These positions follow the order of the four fixed entries added above.
                        // Reordering that list means changing these indexes too.
                        if (position == 0) {
                            String title = mContext.getString(R.string.share_via);
                            ShareUtils.showTextShareDialog(mContext, shareInfo, shareDefaultText, title);
                        }

                        if (position == 1) {
                            String title = mContext.getString(R.string.share_via);
                            String generatingImageWaitMessage = mContext.getString(R.string.generating_share_image);
                            shareImageWithText(mContext, shareDefaultText, generatingImageWaitMessage, decorativeImageId, shareInfo, title, false);
                        }

                        if (position == 2) {
                            final Intent mIntent = new Intent(mContext, returnToClass);
                            // The target activity must read these exact extra keys. ShareContent
                            // has to be Parcelable or Serializable for putExtra to accept it.
                            mIntent.putExtra("appianfo", shareInfo);
                            mIntent.putExtra("message", shareDefaultText);
                            mIntent.putExtra("selected-indexes", selectedIndexes);
                            mContext.startActivity(mIntent);
                        }

                        if (position == 3) {
                            Locale localeObject = new Locale(localeString);
                            TextToSpeechSharer.shareTextAsAudio(mContext, localeObject, shareDefaultText, talkRate);
                        }
                        // WhatsApp and Facebook sit after the fixed entries, and either may be
                        // absent. They are therefore matched by package name, not by position.
                        if (position > 3) {
                            if (((ShareItem) adapter.getItem(position)).getPackageName().equals("com.whatsapp")) {
                                String title = mContext.getString(R.string.share_via);
                                ShareUtils.shareToWhatsApp(mContext, shareDefaultText, shareInfo, title);
                            }
                            if (((ShareItem) adapter.getItem(position)).getPackageName().equals("com.facebook.katana")) {
                                String title = mContext.getString(R.string.share_via);
                                String generatingImageWaitMessage = mContext.getString(R.string.generating_share_image);
                                // Only this Facebook entry passes true, which restricts the image
                                // share to the Facebook app.
                                shareImageWithText(mContext, shareDefaultText, generatingImageWaitMessage, decorativeImageId, shareInfo, title, true);
                            }
                        }
                        // The dialog is dismissed after any choice, including ones that start
                        // another dialog.
                        if (popUpDialog.isShowing()) {
                            popUpDialog.dismiss();
                        }
                    }
                });
        // The dialog is shown only after the adapter and listener are in place.
        popUpDialog.show();
    }

    // ======================= COMPARTILHAR IMAGEM CACHE =============================

    /**
     * Shares previously cached image file from application cache directory.
     *
     * @param mContext Activity context for operations
     * @param res      Unused
     * @param shareVia Chooser dialog title
     */
    // Share cached image
    public static void shareCachedImage(Activity mContext, int res, String shareVia) {

        Intent sdShareIntent = new Intent(Intent.ACTION_SEND);
        sdShareIntent.setType("image/*");
        // Nothing in this class writes this file. It must already exist in the cache directory
        // before the share is started.
        File cachedFile = new File(mContext.getCacheDir() + "/myImage.png");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", cachedFile);
        } else {
            uri = Uri.fromFile(cachedFile);
        }
        // The read grant lets the receiving app open the content URI. Without it, a FileProvider
        // URI cannot be read.
        sdShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sdShareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        mContext.startActivity(Intent.createChooser(sdShareIntent, shareVia));
    }

    // ======================= COMPARTILHAR IMAGEM EXCLUINDO FACEBOOK ================

    /**
     * Shares image resource excluding Facebook from available share targets.
     *
     * @param mContext Activity context for operations
     * @param res      Drawable resource ID to share
     * @param shareVia Chooser dialog title
     */
    public static void shareImageExcludingFacebook(Activity mContext, final int res, String shareVia) {
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

        List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(share, 0);

        for (ResolveInfo matchInfo : resInfo) {
            String packageName = matchInfo.activityInfo.packageName;
            // Every share target except the main Facebook package receives the drawable resource
            // URI.
            if (!packageName.equals("com.facebook.katana")) {
                Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                targetedShare.setType("image/*");
                targetedShare.putExtra(Intent.EXTRA_STREAM, getResourceUri(mContext, res));
                targetedShare.setPackage(packageName);
                targetedShareIntents.add(targetedShare);
            }
        }

        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), shareVia);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
        mContext.startActivity(chooserIntent);
    }

    // ======================= COMPARTILHAR JPEG PARA FACEBOOK =======================

    /**
     * Creates JPEG file from a decorative bitmap with text and shares it to the Facebook app.
     *
     * @param mContext         Activity context for operations
     * @param shareDefaultText Text drawn on the decorative image
     * @param sdcardTargetPath Unused
     * @param decorativeImage  Unused
     * @param shareInfo        Unused
     * @param shareVia         Chooser dialog title
     */
    public static void shareJpegToFacebook(Activity mContext, String shareDefaultText, String sdcardTargetPath, int decorativeImage, ShareContent shareInfo, String shareVia) {

        // The background is always R.drawable.landscape, whatever decorativeImage holds.
        Bitmap decorativeBitmap = createBitmapWithText(mContext, R.drawable.landscape, shareDefaultText);
        List<Intent> targetedShareIntents = new ArrayList<Intent>();

        // Save the file to be shared
        File pictureFile;
        Uri imageUri;
        Intent shareIntent = null;
        FileOutputStream fos = null;

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // Quality 100 is the maximum JPEG quality, so the file is the largest this format gives
        // for the bitmap.
        decorativeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        // shareJpegToFacebook, shareImageViaSdcard and shareImageWithText all write this same
        // cache file. Each call replaces the image the previous one wrote.
        pictureFile = new File(mContext.getCacheDir() + File.separator + "shared.jpg");

        // Use FileProvider for API 24+ to avoid FileUriExposedException
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The URI is built from the path alone, so it can be taken before the file is deleted
            // and rewritten below. The authority must match a FileProvider declared in the
            // manifest whose paths cover the cache directory, or getUriForFile throws
            // IllegalArgumentException.
            imageUri = FileProvider.getUriForFile(
                    mContext,
                    mContext.getPackageName() + ".provider",
                    pictureFile
            );
        } else {
            imageUri = Uri.fromFile(pictureFile);
        }

        // The old file is deleted so createNewFile starts from an empty file rather than appending
        // to or keeping stale bytes.
        if (pictureFile.exists() && pictureFile.isFile()) {
            pictureFile.delete();
        }

        try {
            pictureFile.createNewFile();
            fos = new FileOutputStream(pictureFile);
            fos.write(outStream.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Share to Facebook using the file URI
        shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setPackage("com.facebook.katana");

        // Grant temporary read permission to Facebook app
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Add targeted intent to the list
        targetedShareIntents.add(shareIntent);

        mContext.startActivity(Intent.createChooser(shareIntent, shareVia));
    }

    // ======================= COMPARTILHAR IMAGEM VIA SDCARD ========================

    /**
     * Renders text into a bitmap, saves it as JPEG in the cache directory and shares
     * the saved file.
     *
     * <p>Shows a flash message while the bitmap is generated.</p>
     *
     * @param mContext         Activity context for operations
     * @param shareDefaultText Text content for bitmap
     * @param sendingMessage   Flash message to display
     * @param shareVia         Chooser dialog title
     */
    public static void shareImageViaSdcard(Activity mContext, String shareDefaultText, String sendingMessage, String shareVia) {

        // Show top flash message indicating the image is being generated
        FlashBarMessages.showTopMessage(mContext, sendingMessage);

        // Renders an entire text into an picture
        Bitmap decorativeBitmap = renderTextToBitmap(mContext, shareDefaultText);
        Intent sdShareIntent = new Intent(android.content.Intent.ACTION_SEND);

        sdShareIntent.setType("image/jpeg");
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // The whole JPEG is built in memory first, then written to the file in one call.
        decorativeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

        File pictureFile;
        FileOutputStream fos;
        pictureFile = new File(mContext.getCacheDir() + File.separator + "shared.jpg");

        if (pictureFile.exists() && pictureFile.isFile()) {
            pictureFile.delete();
        }
        try {
            pictureFile.createNewFile();
            fos = new FileOutputStream(pictureFile);
            fos.write(outStream.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }

        Uri imageUri;
        // This follows the same API 24 split as the other image shares: a FileProvider content URI
        // on newer devices and a file URI before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", pictureFile);
        } else {
            imageUri = Uri.fromFile(pictureFile);
        }
        sdShareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        sdShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        mContext.startActivity(Intent.createChooser(sdShareIntent, shareVia));
    }

    // ======================= COMPARTILHAR IMAGEM RENDERIZADA =======================

    /**
     * Creates and shares rendered bitmap with content and metadata.
     *
     * <p>Generates bitmap using {@link #createShareBitmap} combining decorative
     * image, text content, and structured metadata. Supports both
     * general app sharing and Facebook-specific sharing. Nothing is shared
     * when the bitmap could not be generated.</p>
     *
     * @param mContext           Activity context for operations
     * @param shareDefaultText   Text content to include in bitmap
     * @param shareViaFacebook   Flash message shown during generation
     * @param decorativeImage    Decorative image resource ID
     * @param shareInfo          Content information for metadata
     * @param shareVia           Chooser dialog title
     * @param displayInFacebook2 If true, targets Facebook app directly
     */
    public static void shareImageWithText(Activity mContext, String shareDefaultText, String shareViaFacebook, int decorativeImage, ShareContent shareInfo, String shareVia, boolean displayInFacebook2) {
        // Show top flash message indicating the image is being generated
        FlashBarMessages.showTopMessage(mContext, shareViaFacebook);
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        // createShareBitmap ignores its third argument, so the link here only matters in
        // EXTRA_TEXT below.
        Bitmap decorativeBitmap = createShareBitmap(mContext, shareDefaultText, shareInfo.getLink(), decorativeImage, shareInfo);

        if (decorativeBitmap != null) {
            File pictureFile;
            Uri imageUri;
            Intent mShareIntent = null;
            FileOutputStream fos = null;

            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            decorativeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            pictureFile = new File(mContext.getCacheDir() + File.separator + "shared.jpg");

            // Use FileProvider for API 24+ to avoid FileUriExposedException
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(
                        mContext,
                        mContext.getPackageName() + ".provider",
                        pictureFile
                );
            } else {
                imageUri = Uri.fromFile(pictureFile);
            }

            if (pictureFile.exists() && pictureFile.isFile()) {
                pictureFile.delete();
            }

            try {
                pictureFile.createNewFile();
                fos = new FileOutputStream(pictureFile);
                fos.write(outStream.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Share the image using the file URI
            mShareIntent = new Intent(android.content.Intent.ACTION_SEND);
            mShareIntent.setType("image/jpeg");
            mShareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            try {
                // A failure while building the caption is ignored, and the image is shared without
                // the extra text.
                mShareIntent.putExtra(Intent.EXTRA_TEXT, shareInfo.getName() + "\n\n\n\n" + mContext.getString(R.string.see_more_at) + "\n" + shareInfo.getLink());
            } catch (Exception e) {
                // ignored
            }

            // Grant temporary read permission to the receiving app
            mShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            if (displayInFacebook2) {
                // Find Facebook app and add to the list
                List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(mShareIntent, 0);
                for (ResolveInfo ri : resInfo) {
                    if (ri.activityInfo.packageName.equals("com.facebook.katana")) {
                        mShareIntent.setPackage("com.facebook.katana");
                        targetedShareIntents.add(mShareIntent);
                        break;
                    } else if (ri.activityInfo.packageName.equals("com.facebook.lite")) {
                        mShareIntent.setPackage("com.facebook.katana");
                        targetedShareIntents.add(mShareIntent);
                        break;
                    }
                }
                // When no Facebook app is found the list stays empty and nothing is started.
                if (targetedShareIntents.size() > 0) {
                    Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), shareVia);
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                    mContext.startActivity(chooserIntent);
                }

            } else {
                // The general path shows the full system chooser for the image, with no package
                // filter.
                targetedShareIntents.add(mShareIntent);
                mContext.startActivity(Intent.createChooser(mShareIntent, shareVia));
            }

        }
    }

    // ======================= COMPARTILHAR TEXTO APP ESPECÍFICO ====================

    /**
     * Shares formatted text content to a specific package.
     *
     * <p>Used by {@link #showAppPickerDialog} and {@link #showAudioAwarePickerDialog}.</p>
     *
     * @param mContext Activity context for operations
     * @param thePkg   Package name of the target app
     * @param message  Primary message to share
     * @param info     Content information with links and metadata
     * @param shareVia Chooser dialog title
     */
    public static void shareTextToApp(Activity mContext, String thePkg, String message, ShareContent info, String shareVia) {

        List<Intent> targetedShareIntents = new ArrayList<Intent>();

        Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
        targetedShare.setType("text/plain");

        String shareURL = AppStoreUtils.buildPlayStoreUrl(info.getPackageId());
        String linkMsg = mContext.getString(R.string.see_more_at);

        // The shared text is laid out as message, blank line, "Name:", the store URL, blank line,
        // the see-more label and the link.
        String sMessage = message + "\n\n" + info.getName() + ":" + "\n" + shareURL + "\n\n" + linkMsg + "\n" + info.getLink();

        targetedShare.putExtra(Intent.EXTRA_TEXT, sMessage);
        targetedShare.setPackage(thePkg);
        targetedShareIntents.add(targetedShare);

        // With a single targeted intent, remove(0) leaves the list empty, so EXTRA_INITIAL_INTENTS
        // is an empty array.
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), shareVia);
        chooserIntent.putExtra(Intent.EXTRA_STREAM, "");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
        mContext.startActivity(chooserIntent);
    }

    // ======================= DIÁLOGO COMPARTILHAMENTO TEXTO =======================

    /**
     * Shows app selection dialog for text-only sharing.
     *
     * <p>Lists all text-capable applications except Facebook and sends the formatted
     * text directly to the chosen one.</p>
     *
     * @param mContext         Activity context for operations
     * @param info             Content information for sharing
     * @param shareDefaultText Text message for sharing
     * @param shareVia         Unused
     */
    public static void showTextShareDialog(final Activity mContext, final ShareContent info, final String shareDefaultText, String shareVia) {

        StringBuilder s = new StringBuilder();
        // The text is built once, before the dialog opens, as "Name - Subtitle", a blank line and
        // the message. The see-more label and link follow when available.
        s.append(info.getName()).append(" - ").append(info.getSubtitle()).append("\n\n").append(shareDefaultText);
        try {
            s.append("\n\n").append(mContext.getString(R.string.see_more_at)).append("\n").append(info.getLink());
        } catch (Exception e) {
            // ignored
        }
        final String shareText = s.toString();

        final AlertDialog.Builder builder;
        final AlertDialog popUpDialog;
        final View constrainView = View.inflate(mContext, R.layout.listview, null);
        final ListView listView = constrainView.findViewById(R.id.listView);
        builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogTitleLayout = inflater.inflate(R.layout.custom_dialog_title, null);
        builder.setCustomTitle(dialogTitleLayout);
        LinearLayout dialogTitleBackground = (LinearLayout) dialogTitleLayout.findViewById(R.id.dialogTitleBackground);
        // The title bar color and text are fixed here. The shareVia argument does not affect them.
        dialogTitleBackground.setBackgroundColor(Color.DKGRAY);
        TextView dialogTextView = (TextView) dialogTitleLayout.findViewById(R.id.dialogTitle);
        dialogTextView.setText(mContext.getString(R.string.share_via));
        popUpDialog = builder.create();
        popUpDialog.setView(constrainView, 0, 0, 0, 0);
        popUpDialog.show();
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        try {

                            String pkg = (String) ((TextView) view.findViewById(R.id.packageName)).getText();
                            // The package comes from the adapter item at the clicked position,
                            // replacing the value read from the row view.
                            pkg = ((ShareItem) parent.getAdapter().getItem(position)).getPackageName();
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.setPackage(pkg);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                            try {
                                // The intent goes straight to the chosen package with no chooser.
                                // A missing target is ignored and the dialog still closes.
                                mContext.startActivity(sendIntent);
                            } catch (ActivityNotFoundException ex) {
                                // ignored
                            }
                            popUpDialog.dismiss();

                        } catch (Exception e) {
                            // ignored
                        }
                    }
                });
        List<ShareItem> list = new ArrayList<ShareItem>();

        final Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        final List<ResolveInfo> resList = mContext.getPackageManager().queryIntentActivities(sendIntent, 0);
        final PackageManager packageManager = mContext.getPackageManager();
        for (ResolveInfo ri : resList) {
            String packageName = ri.activityInfo.packageName;
            // Only the main Facebook package is left out of the text list.
            if (packageName.equals("com.facebook.katana")) continue;

            Drawable icon = PackageUtils.getAppIcon(packageName, mContext);
            String applicationLabel;
            try {
                ApplicationInfo application = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                applicationLabel = (String) packageManager.getApplicationLabel(application);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                applicationLabel = null;
            }
            final ShareItem item = new ShareItem();
            item.setLabel(applicationLabel);
            item.setIcon(icon);
            item.setPackageName(packageName);
            list.add(item);
        }

        listView.setAdapter(new ShareAdapter(mContext, R.layout.item_share_row, list));
        listView.setDivider(null);
    }

    // ======================= RENDERIZAR TEXTO BITMAP ===============================

    /**
     * Renders text content directly into a bitmap image.
     *
     * <p>Creates a 450px wide bitmap with the text wrapped at 38 characters using
     * {@link TextWrapper} and {@code displayMetrics.density} for the text size.</p>
     *
     * <p><strong>Rendering Features:</strong></p>
     * <ul>
     *   <li><strong>Text Wrapping:</strong> Automatic line wrapping for readability</li>
     *   <li><strong>Font Scaling:</strong> Density-aware text sizing</li>
     *   <li><strong>Height Calculation:</strong> Height based on the number of lines</li>
     *   <li><strong>Anti-aliasing:</strong> Anti-aliased text rendering</li>
     * </ul>
     *
     * @param mContext Application context for density information
     * @param text     Text string to render into bitmap
     * @return Bitmap with rendered text content
     */
    private static Bitmap renderTextToBitmap(Context mContext, String text) {
        final float scale = ScreenUtils.getDisplayMetrics(mContext).density;
        String[] paragraphs = TextWrapper.wrapText(text, 38);
        // The width is fixed at 450 px and each wrapped line gets 31 px. For example, 4 lines give
        // a 124 px tall bitmap.
        Bitmap bitmap = Bitmap.createBitmap(450, 31 * paragraphs.length, Bitmap.Config.ARGB_8888);
        bitmap = bitmap.copy(bitmap.getConfig(), true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(61, 61, 61));
        // The text size is 5 dp, so it scales with density while the bitmap width stays fixed in
        // pixels.
        int textSize = (int) (5 * scale);
        paint.setTextSize(textSize);
        Rect textLengthInBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textLengthInBounds);
        // The first baseline grows with the line count. With 4 lines and density 3.0 it is (4 + 2)
        // * 5 = 30, then steps of (int)(15 * 1.2) = 18 put the baselines at 30, 48, 66 and 84, all
        // within 124.
        int padding = (paragraphs.length + 2) * 5;
        String shareText;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawPaint(paint);
        paint.setColor(Color.BLACK);
        for (int i = 0; i < paragraphs.length; i++) {
            shareText = paragraphs[i];
            canvas.drawText(shareText, 25, padding, paint);
            padding += (int) (textSize * 1.2);
        }
        return bitmap;
    }
}
