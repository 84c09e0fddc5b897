// Stand-in for sweet-alert-dialog (cn.pedant.SweetAlert): an alert dialog with title, text, confirm and cancel buttons.
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An alert: an icon for the type, a title, an optional text, a confirm button and a cancel
 * button that shows only once cancel text or a cancel listener is given. Types: 0 normal, 1 error
 * (red cross), 2 success (green tick). A button with no listener dismisses the dialog.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

    public static final int ERROR_TYPE = 1;

    /**
     * Click listener of the confirm and cancel buttons.
     */
    public interface a_2 {
        void a(SweetAlertDialog dialog);
    }

    private final TextView title, content;
    private final Button confirm, cancel;
    private a_2 confirmListener, cancelListener;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * dp);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth((int) (280 * dp));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(6 * dp);
        root.setBackground(background);
        if (alertType == ERROR_TYPE || alertType == 2) {
            TextView icon = new TextView(context);
            icon.setText(alertType == ERROR_TYPE ? "\u2715" : "\u2713");
            icon.setTextSize(32);
            icon.setTextColor(Color.WHITE);
            icon.setGravity(Gravity.CENTER);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(alertType == ERROR_TYPE ? 0xFFF27474 : 0xFFA5DC86);
            icon.setBackground(circle);
            root.addView(icon, new LinearLayout.LayoutParams((int) (64 * dp), (int) (64 * dp)));
        }
        title = text(root, 20, 0xFF575757);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        content = text(root, 15, 0xFF797979);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        buttons.setPadding(0, pad, 0, 0);
        cancel = button(buttons, "Cancel", 0xFFD0D0D0);
        cancel.setVisibility(View.GONE);
        confirm = button(buttons, "OK", 0xFF8CD4F5);
        root.addView(buttons);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView text(LinearLayout parent, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, (int) (8 * getContext().getResources().getDisplayMetrics().density), 0, 0);
        view.setVisibility(View.GONE);
        // Wrapped width: a matched width would be re-measured at the one-line height.
        parent.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private Button button(LinearLayout parent, String label, int color) {
        Button view = new Button(getContext());
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setOnClickListener(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(8, 0, 8, 0);
        parent.addView(view, params);
        return view;
    }

    public SweetAlertDialog setTitleText(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        content.setText(text);
        content.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Sets the confirm button's text.
     */
    public SweetAlertDialog b(String text) {
        confirm.setText(text);
        return this;
    }

    /**
     * Sets the confirm button's listener.
     */
    public SweetAlertDialog b(a_2 listener) {
        confirmListener = listener;
        return this;
    }

    /**
     * Sets the cancel button's text and shows the button.
     */
    public SweetAlertDialog a(String text) {
        cancel.setText(text);
        cancel.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Sets the cancel button's text and listener and shows the button.
     */
    public SweetAlertDialog a(String text, a_2 listener) {
        cancelListener = listener;
        return a(text);
    }

    /**
     * Closes the dialog.
     */
    public void a() {
        dismiss();
    }

    @Override
    public void onClick(View view) {
        a_2 listener = view == confirm ? confirmListener : cancelListener;
        if (listener != null) {
            listener.a(this);
        } else {
            dismiss();
        }
    }
}
