/*
 * An AlertDialog whose body and title come from layout resources chosen by a numeric mode, with
 * the layout's own buttons exposed for callers to label and wire. The constructor inflates the
 * content for the chosen mode, keeps references to whichever buttons and checkbox it contains, and
 * installs a light gray custom title. setTitle writes into that title view, the icon setters do
 * nothing, and onCreate recolors the platform title text once the dialog is built.
 */
package br.com.lanlelin.utils.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.lanlelin.utils.ResourceIds;

public class CustomDialog extends AlertDialog {

    /**
     * Mode values for the constructor's numButtons; each selects a content layout and decides
     * which button fields get set.
     */
    public static final int ONE_BUTTON = 1;
    public static final int TWO_BUTTONS = 2;
    public static final int THREE_BUTTONS = 3;
    public static final int ONE_BUTTON_CHECKBOX = 4;
    public static final int TWO_BUTTONS_CHECKBOX = 5;
    public static final int NO_BUTTONS = 6;
    public static final int TWO_BUTTONS_MEDIUM_BANNER = 7;

    /**
     * These fields stay null when the chosen layout lacks them: dontShowAgain is set only in the
     * two checkbox modes and neutralButton only in THREE_BUTTONS.
     */
    private View titleView;
    private View contentView;
    private Button cancelButton;
    private Button neutralButton;
    private Button okButton;
    private CheckBox dontShowAgain;
    private EditText input;

    /**
     * Unknown mode values fall through to the two-button layout. NO_BUTTONS inflates no content,
     * so setView receives null and every button field stays null.
     */
    public CustomDialog(Context context, int numButtons, boolean showTitle) {
        super(context);

        int layoutTitle = ResourceIds.Layout2.custom_dialog_title;

        LayoutInflater inflater = LayoutInflater.from(context);
        switch (numButtons) {
            case ONE_BUTTON_CHECKBOX:
                contentView = inflater.inflate(
                        ResourceIds.Layout2.custom_dialog_one_button_checkbox, null);
                dontShowAgain = (CheckBox) contentView.findViewById(ResourceIds.Id.dont_show_again);
                okButton = (Button) contentView.findViewById(ResourceIds.Id.btn_ok);
                break;
            case ONE_BUTTON:
                contentView = inflater.inflate(
                        ResourceIds.Layout2.custom_dialog_one_button, null);
                okButton = (Button) contentView.findViewById(ResourceIds.Id.btn_ok);
                break;
            case THREE_BUTTONS:
                contentView = inflater.inflate(
                        ResourceIds.Layout2.custom_dialog_three_buttons, null);
                cancelButton = (Button) contentView.findViewById(ResourceIds.Id.btn_cancel);
                neutralButton = (Button) contentView.findViewById(ResourceIds.Id.btn_neutral);
                okButton = (Button) contentView.findViewById(ResourceIds.Id.btn_ok);
                break;
            case TWO_BUTTONS_CHECKBOX:
                contentView = inflater.inflate(
                        ResourceIds.Layout2.custom_dialog_two_buttons_checkbox, null);
                dontShowAgain = (CheckBox) contentView.findViewById(ResourceIds.Id.dont_show_again);
                cancelButton = (Button) contentView.findViewById(ResourceIds.Id.btn_cancel);
                okButton = (Button) contentView.findViewById(ResourceIds.Id.btn_ok);
                break;
            case NO_BUTTONS:
                break;
            case TWO_BUTTONS_MEDIUM_BANNER:
                contentView = inflater.inflate(
                        ResourceIds.Layout2.custom_dialog_two_buttons_with_medium_banner, null);
                cancelButton = (Button) contentView.findViewById(ResourceIds.Id.btn_cancel);
                okButton = (Button) contentView.findViewById(ResourceIds.Id.btn_ok);
                break;
            case TWO_BUTTONS:
            default:
                contentView = inflater.inflate(
                        ResourceIds.Layout2.custom_dialog_two_buttons, null);
                cancelButton = (Button) contentView.findViewById(ResourceIds.Id.btn_cancel);
                okButton = (Button) contentView.findViewById(ResourceIds.Id.btn_ok);
        }

        titleView = inflater.inflate(layoutTitle, null);
        setView(contentView);
        titleView.setBackgroundColor(Color.LTGRAY);
        setCustomTitle(titleView);
    }

    public CheckBox getDontShowAgain() {
        return dontShowAgain;
    }

    public EditText getInput() {
        return input;
    }

    /**
     * Sets the label and returns the button so the caller can attach a listener. It throws
     * NullPointerException in modes with no cancel button: ONE_BUTTON, ONE_BUTTON_CHECKBOX and
     * NO_BUTTONS.
     */
    public Button setCancelText(String text) {
        cancelButton.setText(text);
        return cancelButton;
    }

    /**
     * Only THREE_BUTTONS assigns neutralButton, so any other mode throws here.
     */
    public Button setNeutralText(String text) {
        neutralButton.setText(text);
        return neutralButton;
    }

    /**
     * okButton is set in every mode except NO_BUTTONS.
     */
    public Button setOkText(String text) {
        okButton.setText(text);
        return okButton;
    }

    /**
     * Only stored for getInput; nothing in this class adds the field to the view.
     */
    public void setInput(EditText input) {
        this.input = input;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getContext().getResources();
        // Stays 0, a fully transparent color, if the color lookup throws.
        int dividerColor = 0;
        try {
            dividerColor = ContextCompat.getColor(getContext(), ResourceIds.Dimen.dialog_title_divider);
        } catch (Exception ignored) { }

        // Platform ids are resolved by name at runtime; getIdentifier returns 0 for a name the
        // platform lacks.
        int res_title   = res.getIdentifier("alertTitle", "id", "android");
        int res_divider = res.getIdentifier("titleDivider", "id", "android");

        // The view found is the platform title text, which gets the color above; it is recolored
        // only when present.
        View divider = findViewById(res_title);
        if (divider != null) {
            ((TextView) divider).setTextColor(dividerColor);
        }
        findViewById(res_divider);
    }

    /**
     * Both icon setters are no-ops, so icons passed by callers never appear.
     */
    @Override
    public void setIcon(int resId) { }

    @Override
    public void setIcon(Drawable icon) { }

    /**
     * Writes into the custom title view rather than the platform title; a null title is ignored
     * and leaves the previous text.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title != null) {
            TextView titleText = titleView.findViewById(ResourceIds.Id.dialogTitle);
            titleText.setText(title);
            titleText.setTextColor(Color.BLACK);
        }
    }
}
