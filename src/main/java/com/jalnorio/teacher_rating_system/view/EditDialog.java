/*
 * Builds an input dialog in code: a title, an optional score-range hint, a single-line text box
 * and a cancel/confirm row. The Builder collects the settings, and create() lays out the views and
 * keeps the EditText so getInputText can read it later, usually from inside the confirm listener.
 * The row buttons come from NormalDialog.Builder.button and only forward clicks. The caller
 * therefore calls dismiss() when it accepts the input.
 */
package com.jalnorio.teacher_rating_system.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 输入对话框：标题、分值范围（可选）、输入框和取消/确定两个按钮。
 * 按钮只回调监听器，是否关闭由调用方决定（输入不合法时对话框保持打开）。
 * 输入内容通过 Builder.getInputText() 读取。
 */
public class EditDialog extends Dialog {

    /**
     * Private, so dialogs are made only through Builder.create().
     */
    private EditDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String scoreInterval;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Assigned by create(). getInputText throws NullPointerException before create() runs, and
         * after a second create() it reads the newer dialog's box.
         */
        private EditText editText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 分值范围，如 "0-10"；设置后输入框只接受数字
         */
        public Builder setScoreInterval(String scoreInterval) {
            this.scoreInterval = scoreInterval;
            return this;
        }

        /**
         * 输入框的初始内容
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * 文字为空时显示“取消”
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * 输入框中的文字（去掉首尾空格）；create() 之后可用
         */
        public String getInputText() {
            return editText.getText().toString().trim();
        }

        public EditDialog create() {
            final EditDialog dialog = new EditDialog(context);
            // The no-title feature must be requested before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            int padding = NormalDialog.Builder.dp(context, 16);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, NormalDialog.Builder.dp(context, 8));

            root.addView(NormalDialog.Builder.title(context, title));

            // Both null and empty skip the hint row. The same test decides the numeric input type
            // below.
            if (!TextUtils.isEmpty(scoreInterval)) {
                TextView intervalView = new TextView(context);
                intervalView.setText("分值范围：" + scoreInterval);
                intervalView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                intervalView.setTextColor(0xFF999999);
                intervalView.setGravity(Gravity.CENTER);
                intervalView.setPadding(0, NormalDialog.Builder.dp(context, 8), 0, 0);
                root.addView(intervalView);
            }

            editText = new EditText(context);
            editText.setSingleLine(true);
            if (!TextUtils.isEmpty(scoreInterval)) {
                // Accepts digits and a decimal point. The signed flag is not set, so a minus sign
                // is not accepted.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
            if (message != null) {
                editText.setText(message);
                // Puts the cursor after the preset text, so typing appends to it.
                editText.setSelection(message.length());
            }
            LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            editParams.topMargin = NormalDialog.Builder.dp(context, 12);
            root.addView(editText, editParams);

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // TextUtils.isEmpty treats null and "" alike, so either one shows the default 取消. The
            // positive button text is used as given.
            buttons.addView(NormalDialog.Builder.button(context, dialog, TextUtils.isEmpty(negativeText) ? "取消" : negativeText, 0xFF999999,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE));
            buttons.addView(NormalDialog.Builder.button(context, dialog, positiveText, 0xFF38ADFF,
                    positiveListener, DialogInterface.BUTTON_POSITIVE));
            LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonsParams.topMargin = NormalDialog.Builder.dp(context, 12);
            root.addView(buttons, buttonsParams);

            dialog.setContentView(root);
            // Sized after setContentView: 85% of the screen width (918 px on a 1080 px screen),
            // with the height following the content.
            dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
    }
}
