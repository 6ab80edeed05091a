/*
 * Builds a five-wheel dialog for year, month, day, hour and minute. The Builder keeps zero-based
 * start positions, and create() turns them back into wheel values, lays the wheels out in one row
 * and wires the buttons. The day wheel's range comes from the year and month wheels, and the three
 * are then linked through PickerView. Pressing 确定 reads all five wheels before dismissing and
 * hands the values to the listener. Cancelling reaches the listener through the dialog's cancel
 * callback instead.
 */
package com.jalnorio.teacher_rating_system.view.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 时间选择对话框：年、月、日、时、分五个滚轮。
 * 初始位置按字段从 0 数起：年、月、日的位置 = 值 - 1，时、分的位置 = 值
 * （即 DateParser.toFields 拆出的年月日减 1，时分原样）。
 * 点确定时 onTimeSelect 收到实际的值 {年, 月, 日, 时, 分}，月、日从 1 起；点取消或返回键时 onCancel。
 */
public class TimePickerDialog extends Dialog {

    /**
     * Private, so a dialog is only made through Builder.create(), which supplies its content.
     */
    private TimePickerDialog(Context context) {
        super(context);
    }

    public interface OnTimeSelectListener {
        /**
         * @param time {年, 月, 日, 时, 分}
         */
        void onTimeSelect(int[] time);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private OnTimeSelectListener listener;
        private int yearPosition;
        private int monthPosition;
        private int dayPosition;
        private int hourPosition;
        private int minutePosition;

        public Builder(Context context) {
            this.context = context;
            // 默认停在当前时间
            Calendar now = Calendar.getInstance();
            // Calendar.MONTH is already zero-based and needs no subtraction, while year and day
            // do. For 2024-03-15 14:05 the positions become 2023, 2, 14, 14 and 5.
            yearPosition = now.get(Calendar.YEAR) - 1;
            monthPosition = now.get(Calendar.MONTH);
            dayPosition = now.get(Calendar.DAY_OF_MONTH) - 1;
            hourPosition = now.get(Calendar.HOUR_OF_DAY);
            minutePosition = now.get(Calendar.MINUTE);
        }

        public Builder setOnTimeSelectListener(OnTimeSelectListener listener) {
            // The handlers built in create() read this field only when they fire, so a listener
            // set after create() is still called. A null listener leaves both events silent.
            this.listener = listener;
            return this;
        }

        /** 年的位置（年 - 1） */
        public Builder setInitialYear(int position) {
            // Stored without a range check; create() adds 1 and gives the result to the year
            // wheel.
            this.yearPosition = position;
            return this;
        }

        /** 月的位置（月 - 1） */
        public Builder setInitialMonth(int position) {
            this.monthPosition = position;
            return this;
        }

        /** 日的位置（日 - 1） */
        public Builder setInitialDay(int position) {
            this.dayPosition = position;
            return this;
        }

        /** 时（0-23） */
        public Builder setInitialHour(int position) {
            this.hourPosition = position;
            return this;
        }

        /** 分（0-59） */
        public Builder setInitialMinute(int position) {
            this.minutePosition = position;
            return this;
        }

        public TimePickerDialog create() {
            final TimePickerDialog dialog = new TimePickerDialog(context);
            // Comes before setContentView at the end of create(), because Android refuses window
            // features once content has been set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout wheels = new LinearLayout(context);
            wheels.setOrientation(LinearLayout.HORIZONTAL);
            wheels.setGravity(Gravity.CENTER);
            // Each position is turned back into a value: year, month and day add 1, while hour and
            // minute are used as they are.
            final NumberPicker yearPicker = PickerView.wheel(context, PickerView.MIN_YEAR, PickerView.MAX_YEAR, yearPosition + 1);
            final NumberPicker monthPicker = PickerView.wheel(context, 1, 12, monthPosition + 1);
            // The day range is read from the year and month wheels rather than the stored
            // positions, so it follows the values those wheels actually hold.
            final NumberPicker dayPicker = PickerView.wheel(context, 1,
                    PickerView.daysOf(yearPicker.getValue(), monthPicker.getValue()), dayPosition + 1);
            final NumberPicker hourPicker = PickerView.wheel(context, 0, 23, hourPosition);
            final NumberPicker minutePicker = PickerView.wheel(context, 0, 59, minutePosition);
            PickerView.linkDays(yearPicker, monthPicker, dayPicker);
            PickerView.addWheel(wheels, yearPicker, "年");
            PickerView.addWheel(wheels, monthPicker, "月");
            PickerView.addWheel(wheels, dayPicker, "日");
            PickerView.addWheel(wheels, hourPicker, "时");
            PickerView.addWheel(wheels, minutePicker, "分");

            // Runs on a cancel such as the back key, but not on the dismiss() in the 确定 handler,
            // so a confirmed pick never also reports onCancel.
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
                    // Read before dismiss(), so the array holds exactly what the wheels showed
                    // when 确定 was pressed. Month and day are 1-based here, unlike the Builder's
                    // positions.
                    int[] time = {yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue(),
                            hourPicker.getValue(), minutePicker.getValue()};
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onTimeSelect(time);
                    }
                }
            };
            dialog.setContentView(PickerView.content(context, dialog, "选择时间", wheels, onOk));
            PickerView.fitWidth(dialog);
            return dialog;
        }
    }
}
