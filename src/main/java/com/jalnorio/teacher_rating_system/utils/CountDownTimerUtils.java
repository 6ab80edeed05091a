/*
 * Counts down on a TextView, typically a "get code" button. While it runs, the view is
 * unclickable, shows whole seconds left and uses the pressed background. When it finishes, the
 * view becomes clickable again with the normal background and a retry label.
 */
package com.jalnorio.teacher_rating_system.utils;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.widget.TextView;

import com.jalnorio.teacher_rating_system.R;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long
            countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division rounds down, so 59,999 ms left shows "59s".
        mTextView.setText(millisUntilFinished / 1000 + "s");
        mTextView.setBackgroundResource(R.drawable.bg_identify_code_press);
        mTextView.setText(new SpannableString(mTextView.getText().toString()));
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
        mTextView.setBackgroundResource(R.drawable.bg_identify_code_normal);
    }
}
