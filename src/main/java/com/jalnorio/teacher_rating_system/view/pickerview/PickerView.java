/*
 * Builds a date dialog from NumberPicker wheels: year and month, plus day when the mode is 2. The
 * Builder holds zero-based starting positions that default to today. build() turns them into wheel
 * values by adding 1, links the day range to the chosen year and month, and wires OK and cancel to
 * OnPickerSelectListener. The static helpers create wheels, compute month lengths, lay out the
 * content and size the window.
 */
package com.jalnorio.teacher_rating_system.view.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnorio.teacher_rating_system.view.NormalDialog;

import java.util.Calendar;

/**
 * 日期选择对话框，每个字段一个滚轮。
 * 模式 1：年、月（选月份）；模式 2：年、月、日（选日期）。
 * 初始位置按字段从 0 数起：年的位置 = 年 - 1，月的位置 = 月 - 1，日的位置 = 日 - 1
 * （即 DateParser 拆出的值减 1）。
 * 点确定时 onSelect 收到实际的值：{年, 月} 或 {年, 月, 日}，月、日从 1 起；点取消或返回键时 onCancel。
 */
public class PickerView extends Dialog {

    /** 年份滚轮的范围 */
    static final int MIN_YEAR = 1970;
    /**
     * These are inclusive bounds, and the year wheel cannot show values outside them.
     */
    static final int MAX_YEAR = 2100;

    /**
     * Private, so instances come only from Builder.build().
     */
    private PickerView(Context context) {
        super(context);
    }

    public interface OnPickerSelectListener {
        /**
         * @param selected {年, 月} 或 {年, 月, 日}
         */
        void onSelect(int[] selected);

        /**
         * Called for the cancel button and for other cancels of the dialog, such as the back key.
         * It is not called after OK.
         */
        void onCancel();
    }

    public static class Builder {
        private final Context context;
        /** 1：年月；2：年月日 */
        private final int mode;
        private OnPickerSelectListener listener;
        private int firstPosition;
        private int secondPosition;
        private int thirdPosition;

        /**
         * Any mode other than 2 builds the year-month form.
         */
        public Builder(Context context, int mode) {
            this.context = context;
            this.mode = mode;
            // 默认停在今天
            Calendar today = Calendar.getInstance();
            // Positions are the value minus one, so the year is reduced by 1. Calendar.MONTH is
            // already zero-based and is used as is. For example, day 5 of month 3 in year Y gives
            // positions Y - 1, 2 and 4, shown as Y, 3 and 5.
            firstPosition = today.get(Calendar.YEAR) - 1;
            secondPosition = today.get(Calendar.MONTH);
            thirdPosition = today.get(Calendar.DAY_OF_MONTH) - 1;
        }

        public Builder setOnPickerSelectListener(OnPickerSelectListener listener) {
            this.listener = listener;
            return this;
        }

        /** 年的位置（年 - 1），同 setFirstPosition */
        public Builder setStartPosition(int position) {
            return setFirstPosition(position);
        }

        /** 月的位置（月 - 1），同 setSecondPosition */
        public Builder setEndPosition(int position) {
            return setSecondPosition(position);
        }

        /** 年的位置（年 - 1） */
        public Builder setFirstPosition(int position) {
            this.firstPosition = position;
            return this;
        }

        /** 月的位置（月 - 1） */
        public Builder setSecondPosition(int position) {
            this.secondPosition = position;
            return this;
        }

        /** 日的位置（日 - 1），模式 2 才用 */
        public Builder setThirdPosition(int position) {
            this.thirdPosition = position;
            return this;
        }

        /** 年的位置（年 - 1），同 setFirstPosition */
        public Builder setSelectedYear(int position) {
            return setFirstPosition(position);
        }

        /** 月的位置（月 - 1），同 setSecondPosition */
        public Builder setSelectedMonth(int position) {
            return setSecondPosition(position);
        }

        public PickerView build() {
            final PickerView dialog = new PickerView(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout wheels = new LinearLayout(context);
            wheels.setOrientation(LinearLayout.HORIZONTAL);
            wheels.setGravity(Gravity.CENTER);
            // Adding 1 turns positions back into values. A year outside the range is clamped by
            // wheel().
            final NumberPicker yearPicker = wheel(context, MIN_YEAR, MAX_YEAR, firstPosition + 1);
            final NumberPicker monthPicker = wheel(context, 1, 12, secondPosition + 1);
            addWheel(wheels, yearPicker, "年");
            addWheel(wheels, monthPicker, "月");
            final NumberPicker dayPicker;
            if (mode == 2) {
                // The day range starts at the initial month's length, so a day position past it
                // shows the last day. For example, position 30 in a 30-day month asks for day 31
                // and shows 30.
                dayPicker = wheel(context, 1, daysOf(yearPicker.getValue(), monthPicker.getValue()), thirdPosition + 1);
                // Must come after the year and month wheels exist. It replaces any value-change
                // listener already on them.
                linkDays(yearPicker, monthPicker, dayPicker);
                addWheel(wheels, dayPicker, "日");
            } else {
                dayPicker = null;
            }

            // Fires for dialog.cancel(), which the cancel button calls, and for the back key. The
            // dismiss() on OK does not trigger it.
            dialog.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            DialogInterface.OnClickListener onOk = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    // Values are read when OK is pressed, so they reflect the wheels at that
                    // moment. Month and day are one-based.
                    int[] selected = dayPicker == null
                            ? new int[]{yearPicker.getValue(), monthPicker.getValue()}
                            : new int[]{yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue()};
                    // Dismissed first, so the dialog is already closed when onSelect runs.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onSelect(selected);
                    }
                }
            };
            dialog.setContentView(content(context, dialog, mode == 2 ? "选择日期" : "选择月份", wheels, onOk));
            fitWidth(dialog);
            return dialog;
        }
    }

    /**
     * 一个数字滚轮，不可手动输入；超出范围的初始值取最近的边界
     */
    static NumberPicker wheel(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Without wrapping, scrolling stops at the ends instead of cycling from the maximum back
        // to the minimum.
        picker.setWrapSelectorWheel(false);
        // The value is set after the range, so clamping uses the final bounds.
        picker.setValue(value);
        return picker;
    }

    /**
     * 滚轮后面跟一个单位文字
     */
    static void addWheel(LinearLayout wheels, NumberPicker picker, String unit) {
        // Zero width with weight 1 gives every wheel an equal share of the width left after the
        // unit labels.
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView unitView = new TextView(wheels.getContext());
        unitView.setText(unit);
        // Right padding separates each unit label from the next wheel.
        unitView.setPadding(0, 0, NormalDialog.Builder.dp(wheels.getContext(), 8), 0);
        wheels.addView(unitView);
    }

    /**
     * 年或月改变时，日的范围随当月天数变化
     */
    static void linkDays(final NumberPicker yearPicker, final NumberPicker monthPicker, final NumberPicker dayPicker) {
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Year changes matter for February. NumberPicker.setMaxValue lowers the current
                // day when it is past the new end; for example, day 31 becomes 30 when the month
                // changes to 4.
                dayPicker.setMaxValue(daysOf(yearPicker.getValue(), monthPicker.getValue()));
            }
        };
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);
    }

    /**
     * 某年某月的天数，月从 1 起
     */
    static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so only the year, month and day set next define
        // the date.
        calendar.clear();
        // Calendar months are zero-based, hence month - 1. For February the result is 29 in a leap
        // year and 28 otherwise.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 对话框内容：标题、滚轮和取消/确定按钮。取消走 cancel()，由 OnCancelListener 回调。
     */
    static View content(Context context, final Dialog dialog, String title, View wheels, DialogInterface.OnClickListener onOk) {
        int padding = NormalDialog.Builder.dp(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, NormalDialog.Builder.dp(context, 8));

        root.addView(NormalDialog.Builder.title(context, title));

        root.addView(wheels, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(NormalDialog.Builder.button(context, dialog, "取消", 0xFF999999, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // Uses cancel() rather than dismiss(), so the OnCancelListener set in build()
                // reports onCancel.
                dialog.cancel();
            }
        }, DialogInterface.BUTTON_NEGATIVE));
        // The shared helper passes the dialog and BUTTON_POSITIVE to onOk.
        buttons.addView(NormalDialog.Builder.button(context, dialog, "确定", 0xFF38ADFF, onOk, DialogInterface.BUTTON_POSITIVE));
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * 对话框宽度取屏幕宽的 90%，各滚轮平分
     */
    static void fitWidth(Dialog dialog) {
        // Sets the width to 90% of the screen (972 px on a 1080 px screen). build() calls this
        // after setContentView.
        dialog.getWindow().setLayout((int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * 0.9),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
