/*
 * error, success, info, warning and normal differ only in the drawable and colour they pass to
 * custom. normal passes icon 0 with withIcon false, so its icon is always hidden.
 */
package com.velvinex.wgh.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvinex.wgh.R;

/**
 * Styled toasts: the text in white on a rounded background of its kind's colour, with an optional
 * icon. Each method only builds the Toast; the caller shows it.
 */
public class Toasty {

    /**
     * Parsed once when the class loads and shared by every toast.
     */
    private static final int ERROR_COLOR = Color.parseColor("#D50000");
    private static final int SUCCESS_COLOR = Color.parseColor("#388E3C");
    private static final int INFO_COLOR = Color.parseColor("#3F51B5");
    private static final int WARNING_COLOR = Color.parseColor("#FFA900");
    private static final int NORMAL_COLOR = Color.parseColor("#353A3E");

    public static Toast error(Context context, CharSequence text, int duration, boolean withIcon) {
        return custom(context, text, R.drawable.toasty_ic_error, ERROR_COLOR, duration, withIcon);
    }

    public static Toast success(Context context, CharSequence text, int duration, boolean withIcon) {
        return custom(context, text, R.drawable.toasty_ic_success, SUCCESS_COLOR, duration, withIcon);
    }

    public static Toast info(Context context, CharSequence text, int duration, boolean withIcon) {
        return custom(context, text, R.drawable.toasty_ic_info, INFO_COLOR, duration, withIcon);
    }

    public static Toast warning(Context context, CharSequence text, int duration, boolean withIcon) {
        return custom(context, text, R.drawable.toasty_ic_warning, WARNING_COLOR, duration, withIcon);
    }

    public static Toast normal(Context context, CharSequence text, int duration) {
        return custom(context, text, 0, NORMAL_COLOR, duration, false);
    }

    private static Toast custom(Context context, CharSequence text, int iconRes,
                                int backgroundColor, int duration, boolean withIcon) {
        Toast toast = new Toast(context);
        // Inflated with a null parent because the view is handed to the Toast rather than
        // attached, so layout params from the root element are not applied.
        View layout = LayoutInflater.from(context).inflate(R.layout.toasty_layout, null);
        ImageView icon = layout.findViewById(R.id.toast_icon);
        TextView textView = layout.findViewById(R.id.toast_text);

        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        // 24 dp converted to pixels: on a screen of density 3.0 the corner radius is 72 px.
        background.setCornerRadius(24 * context.getResources().getDisplayMetrics().density);
        // Replaces any background set in the layout file.
        layout.setBackground(background);

        // The icon shows only with both withIcon and a non-zero resource; otherwise it is GONE and
        // the text takes its space.
        if (withIcon && iconRes != 0) {
            icon.setImageResource(iconRes);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        textView.setText(text);
        textView.setTextColor(Color.WHITE);

        toast.setView(layout);
        // duration goes straight to Toast, so callers pass Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        toast.setDuration(duration);
        return toast;
    }
}
