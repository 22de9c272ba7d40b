// Stand-in for Angtrim's FiveStarsDialog (angtrim.com.fivestarslibrary): not served here; only the members this app
// calls, under the shrunk names its caller uses. A rate prompt shown after N launches (counted in SharedPreferences):
// a rating at or above the upper bound opens the store page, a lower one writes an e-mail to the developer.
package angtrim.com.fivestarslibrary;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class FiveStarsDialog {

    private static final String LAUNCHES = "numOfAccess";
    private static final String DISABLED = "disabled";

    private final Context context;
    private final String email;
    private final String appName;
    private final String subject;
    private final SharedPreferences prefs;
    private String title, rateText, highText, lowText, neverText, laterText, reviewText, complaintText;
    private boolean forceMode;
    private int upperBound = 4;
    private int color;

    public FiveStarsDialog(Context context, String email, String appName, String subject) {
        this.context = context;
        this.email = email;
        this.appName = appName;
        this.subject = subject;
        this.prefs = context.getSharedPreferences(context.getPackageName() + ".fivestars", Context.MODE_PRIVATE);
    }

    // The language of the texts: the caller passes them already translated.
    public FiveStarsDialog A(String language) { return this; }
    public FiveStarsDialog L(String title) { this.title = title; return this; }
    public FiveStarsDialog F(String rateText) { this.rateText = rateText; return this; }
    public FiveStarsDialog y(boolean forceMode) { this.forceMode = forceMode; return this; }
    public FiveStarsDialog N(int upperBound) { this.upperBound = upperBound; return this; }
    public FiveStarsDialog M(int color) { this.color = color; return this; }
    public FiveStarsDialog B(String highText) { this.highText = highText; return this; }
    public FiveStarsDialog C(String lowText) { this.lowText = lowText; return this; }
    public FiveStarsDialog z(String neverText) { this.neverText = neverText; return this; }
    public FiveStarsDialog E(String laterText) { this.laterText = laterText; return this; }
    public FiveStarsDialog I(String reviewText) { this.reviewText = reviewText; return this; }
    public FiveStarsDialog H(String complaintText) { this.complaintText = complaintText; return this; }

    // Counts this launch and shows the prompt once the count reaches launches.
    public void P(int launches) {
        int count = prefs.getInt(LAUNCHES, 0) + 1;
        prefs.edit().putInt(LAUNCHES, count).apply();
        if (count >= launches) {
            Q();
        }
    }

    public void Q() {
        if (prefs.getBoolean(DISABLED, false)) {
            return;
        }
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, 0);
        TextView message = new TextView(context);
        message.setText(rateText);
        layout.addView(message);
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        if (color != 0) {
            ratingBar.setProgressTintList(ColorStateList.valueOf(color));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(ratingBar, params);
        TextView hint = new TextView(context);
        layout.addView(hint);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(reviewText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (ratingBar.getRating() >= upperBound) {
                            openStore();
                        } else if (ratingBar.getRating() > 0) {
                            sendEmail();
                        }
                        disable();
                    }
                })
                .setNeutralButton(laterText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        prefs.edit().putInt(LAUNCHES, 0).apply();
                    }
                })
                .setNegativeButton(neverText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        disable();
                    }
                })
                .create();
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                boolean high = rating >= upperBound;
                hint.setText(high ? highText : lowText);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(high ? reviewText : complaintText);
                if (forceMode && high) {
                    openStore();
                    disable();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private void disable() {
        prefs.edit().putBoolean(DISABLED, true).apply();
    }

    private void openStore() {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    private void sendEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, appName + " - " + subject);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
