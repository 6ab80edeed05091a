/*
 * Builds a message dialog in code: an optional title or a success/failure icon, a centred message
 * and a button row. The Builder collects texts and listeners, and create() assembles the views.
 * Its static helpers title, button and dp are also used by EditDialog and the date picker, so the
 * dialogs share look and sizing. Buttons only forward clicks to their listeners, so closing the
 * dialog is left to the caller.
 */
package com.jalnorio.teacher_rating_system.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 普通提示对话框：标题（可选）、消息和一到两个按钮（没设置取消按钮时只显示确定）。
 * 按钮只回调监听器，由调用方关闭对话框。
 * 标题为 "icon" 或 "dialog_fail" 时不显示文字，改为显示成功/失败图标（提交结果对话框这样用）。
 */
public class NormalDialog extends Dialog {

    /** 标题写成这个值时显示成功图标 */
    public static final String TITLE_ICON_SUCCESS = "icon";
    /** 标题写成这个值时显示失败图标 */
    public static final String TITLE_ICON_FAIL = "dialog_fail";

    /**
     * Private, so dialogs are created only by Builder.create().
     */
    private NormalDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public NormalDialog create() {
            final NormalDialog dialog = new NormalDialog(context);
            // Requested before setContentView, as Android requires for window features.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            int padding = dp(context, 16);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, dp(context, 8));

            // equals is called on the constants, so a null title does not throw here. It falls to
            // the next branch, which then adds no title row.
            if (TITLE_ICON_SUCCESS.equals(title) || TITLE_ICON_FAIL.equals(title)) {
                boolean success = TITLE_ICON_SUCCESS.equals(title);
                ImageView icon = new ImageView(context);
                // Both images are platform drawables, so no app resource is needed.
                icon.setImageResource(success ? android.R.drawable.checkbox_on_background
                        : android.R.drawable.ic_dialog_alert);
                icon.setContentDescription(success ? "成功" : "失败");
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(context, 48), dp(context, 48));
                iconParams.gravity = Gravity.CENTER_HORIZONTAL;
                root.addView(icon, iconParams);
            } else if (title != null) {
                root.addView(title(context, title));
            }

            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            messageView.setTextColor(0xFF666666);
            messageView.setGravity(Gravity.CENTER);
            messageView.setPadding(0, dp(context, 12), 0, dp(context, 12));
            root.addView(messageView);

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // The negative button appears only when its text was set, even if that text is empty.
            // The positive button is always added, last in the row.
            if (negativeText != null) {
                buttons.addView(button(context, dialog, negativeText, 0xFF999999,
                        negativeListener, DialogInterface.BUTTON_NEGATIVE));
            }
            buttons.addView(button(context, dialog, positiveText, 0xFF38ADFF,
                    positiveListener, DialogInterface.BUTTON_POSITIVE));
            root.addView(buttons, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            dialog.setContentView(root);
            // Sized after the content is set: 85% of the screen width (918 px on a 1080 px
            // screen), with the height wrapping the content.
            dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        /** The centred title line of the dialogs. */
        public static TextView title(Context context, String text) {
            TextView titleView = new TextView(context);
            titleView.setText(text);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setTextColor(0xFF333333);
            titleView.setGravity(Gravity.CENTER);
            return titleView;
        }

        /** A button of the dialogs' button row: it calls the listener with the dialog and which. */
        public static TextView button(Context context, final Dialog dialog, String text, int color,
                               final DialogInterface.OnClickListener listener, final int which) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setTextColor(color);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, dp(context, 12), 0, dp(context, 12));
            // Zero width with weight 1 makes the buttons in a row split its width equally, however
            // many are added.
            button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener the click does nothing, and the dialog stays open.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
            return button;
        }

        public static int dp(Context context, int dp) {
            // Converts dp to pixels, rounding to nearest by adding 0.5 before truncating. For
            // example, 13 dp at density 1.5 is 19.5, plus 0.5 gives 20 px.
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
