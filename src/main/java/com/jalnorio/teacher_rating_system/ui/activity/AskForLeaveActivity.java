/*
 * Collects the choices for a leave request and passes them on to ReasonForLeaveActivity. Three
 * checkbox pairs act as yes/no switches: checking one box unchecks its partner and locks the
 * checked box, so each pair keeps one box ticked. Their state is mirrored into courseTag,
 * onDutyTag and isRest. A shared TextWatcher keeps courseStr and onDutyStr equal to the trimmed
 * text of the two message fields. On submit, a yes on course or duty requires its matching text
 * before the next screen opens and this one finishes.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;

/**
 * 请假界面
 */
public class AskForLeaveActivity extends BaseActivity {
    @Bind(R.id.toolbar_tittle)
    TextView mTittle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar; 
    @Bind(R.id.first_message)
    EditText firstMessage;
    @Bind(R.id.second_message)
    EditText secondMessage;
    @Bind(R.id.submit_tv)
    TextView submitTv;
    @Bind(R.id.istrue_first)
    CheckBox istrueFirst;
    @Bind(R.id.isfasle_first)
    CheckBox isfasleFirst;
    @Bind(R.id.istrue_second)
    CheckBox istrueSecond;
    @Bind(R.id.isfasle_second)
    CheckBox isfasleSecond;
    @Bind(R.id.istrue_third)
    CheckBox istrueThird;
    @Bind(R.id.isfasle_third)
    CheckBox isfasleThird;

    /**
     * Trimmed texts of the two message fields. Both stay null until the first edit, and
     * TextUtils.isEmpty treats null as empty.
     */
    private String courseStr, onDutyStr;
    /**
     * Each tag is 1 when the istrue box of the first or second pair is ticked, and 0 otherwise.
     * isRest does the same job for the third pair.
     */
    private int courseTag, onDutyTag;
    private boolean isRest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_for_leave);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {

    }

    private void initViews() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mTittle.setText("请假");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setClickListeners(new int[]{R.id.submit_tv});

        // The defaults are set before any listener is attached, so these setChecked calls fire no
        // callbacks. That is why the tags and the flag are set by hand just below, and why the
        // default boxes are locked so the user cannot untick them.
        isfasleFirst.setChecked(true);
        isfasleSecond.setChecked(true);
        isfasleThird.setChecked(true);

        courseTag = 0;
        onDutyTag = 0;
        isRest = false;
        isfasleFirst.setClickable(false);
        isfasleSecond.setClickable(false);
        isfasleThird.setClickable(false);

        firstMessage.setCursorVisible(false);
        // The cursor stays hidden until the field is touched. Returning false lets the EditText
        // still handle the touch normally, with focus and cursor placement.
        firstMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                firstMessage.setCursorVisible(true);
                return false;
            }
        });
        secondMessage.setCursorVisible(false);
        secondMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                secondMessage.setCursorVisible(true);
                return false;
            }
        });

        // Each listener acts only when its box becomes checked. The partner's resulting uncheck
        // reaches the other listener with false and is ignored, so a pair cannot bounce back and
        // forth.
        isfasleFirst.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    istrueFirst.setChecked(false);
                    //不协调
                    courseTag = 0;
                    isfasleFirst.setClickable(false);
                    istrueFirst.setClickable(true);


                }
            }
        });
        // Worked example: ticking istrueFirst unchecks isfasleFirst, sets courseTag to 1, locks
        // istrueFirst and frees isfasleFirst. Ticking isfasleFirst afterwards reverses all of
        // this.
        istrueFirst.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isfasleFirst.setChecked(false);
                    //协调
                    courseTag = 1;
                    istrueFirst.setClickable(false);
                    isfasleFirst.setClickable(true);

                }
            }
        });
        isfasleSecond.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    istrueSecond.setChecked(false);
                    //不协调
                    onDutyTag = 0;
                    isfasleSecond.setClickable(false);
                    istrueSecond.setClickable(true);
                }
            }
        });
        istrueSecond.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isfasleSecond.setChecked(false);
                    //协调
                    onDutyTag = 1;
                    isfasleSecond.setClickable(true);
                    istrueSecond.setClickable(false);
                }
            }
        });
        // The third pair has no text field of its own; it only toggles isRest.
        isfasleThird.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    istrueThird.setChecked(false);
                    isRest = false;
                    isfasleThird.setClickable(false);
                    istrueThird.setClickable(true);
                }
            }
        });
        istrueThird.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isfasleThird.setChecked(false);
                    isRest = true;
                    isfasleThird.setClickable(true);
                    istrueThird.setClickable(false);
                }
            }
        });

        // One watcher serves both fields and always re-reads both, so it does not matter which
        // field changed.
        firstMessage.addTextChangedListener(textWatcher);
        secondMessage.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.submit_tv) {
            // Example: choosing yes on course with empty or whitespace-only course text shows the
            // first toast. The duty check runs only when the course check passes, so at most one
            // toast appears per tap.
            if (istrueFirst.isChecked()&&TextUtils.isEmpty(courseStr)) {
                showToast("请输入要协调的课程");
            } else if ( istrueSecond.isChecked()&&TextUtils.isEmpty(onDutyStr)) {
                showToast("请输入要协调的值班");
            }  else {
                // All five values are passed even when a pair is set to no, so courseStr or
                // onDutyStr may arrive as null if its field was never edited. finish follows so
                // the back button does not return to this form.
                Intent intent = new Intent(AskForLeaveActivity.this, ReasonForLeaveActivity.class);
                intent.putExtra("courseTag", courseTag);
                intent.putExtra("onDutyTag", onDutyTag);
                intent.putExtra("isRest", isRest);
                intent.putExtra("courseStr", courseStr);
                intent.putExtra("onDutyStr", onDutyStr);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Runs after every edit to either field. Trimming means whitespace alone counts as empty
        // in the submit checks.
        @Override
        public void afterTextChanged(Editable s) {
            courseStr = firstMessage.getText().toString().trim();
            onDutyStr = secondMessage.getText().toString().trim();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the shared watcher from both fields when the screen is destroyed.
        firstMessage.removeTextChangedListener(textWatcher);
        secondMessage.removeTextChangedListener(textWatcher);
    }
}
