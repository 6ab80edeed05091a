/*
 * Leave-request screen where the user picks a start and an end time in a picker dialog, types a
 * number of days and a reason, and submits them. Course and attendance coordination values come
 * from the launching intent and go into the same request. onClick checks the input in a fixed
 * order and passes a field map to FormSubmitPresenter. Its results come back through the LeaveView
 * methods as a progress dialog, a toast or a result dialog. The picker callback stores both times
 * as "yyyy-MM-dd HH:mm:ss" strings and derives dayCount from them, and submission requires
 * dayCount to be non-empty.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;
import com.jalnorio.teacher_rating_system.contract.LeaveView;
import com.jalnorio.teacher_rating_system.presenter.FormSubmitPresenter;
import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.utils.DialogUtil;
import com.jalnorio.teacher_rating_system.utils.NumberValidationUtils;
import com.jalnorio.teacher_rating_system.utils.StringUtil;
import com.jalnorio.teacher_rating_system.view.NormalDialog;
import com.jalnorio.teacher_rating_system.view.pickerview.DateParser;
import com.jalnorio.teacher_rating_system.view.pickerview.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请假界面
 */
public class ReasonForLeaveActivity extends BaseActivity implements LeaveView {
    /**
     * Created in onCreate after binding, and unsubscribed in onDestroy.
     */
    private   FormSubmitPresenter  presenter;
    /**
     * Set once the matching time has been picked; the full pair of times and dayCount are computed
     * only when both flags are true.
     */
    private boolean beginSet = false;
    private boolean endSet=false;
    /**
     * Picked times with ":00" appended so toMillis can parse them; null until picked.
     */
    private String beginDateTime;
    private String endDateTime;

    /**
     * 1:开始时间
     * 2：结束时间
     */
    private int pickTarget;
    @Bind(R.id.toolbar_tittle)
    TextView mTittle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.begin_time)     //开始时间
            TextView beginTime;
    @Bind(R.id.end_time)   //结束时间
            TextView endTime;
    @Bind(R.id.duration)  //请假天数
            EditText duration;
    @Bind(R.id.reason)           //原因
            EditText reason;
    /**
     * Days between the picked times as a float string; empty when the end precedes the begin, and
     * null until both times are picked.
     */
    private String dayCount;
    /**
     * Trimmed text of the duration field, refreshed on every change; null until the field first
     * changes.
     */
    private String durationText;
    /**
     * Coordination values read from the launching intent and copied into the submitted map.
     */
    private int courseTag;
    private String courseStr;
    private String onDutyStr;
    private int onDutyTag;
    private boolean  isRest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind looks up the annotated views in it, and
        // binding must come before initViews, which uses those views.
        setContentView(R.layout.activity_reason_for_leave);
        ButterKnife.bind(this);//绑定
        presenter = new FormSubmitPresenter(this);

        initViews();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {

    }



    private void initViews() {
        // The toolbar's own title is blanked so only mTittle shows the screen name.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        mTittle.setText("请假");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //左侧按钮可点击，返回箭头

        // String extras stay null when absent, and submitLeave then leaves out the matching remark
        // keys; the int and boolean extras default to 0 and false.
        courseStr = getIntent().getStringExtra("courseStr");
        onDutyStr = getIntent().getStringExtra("onDutyStr");
        courseTag = getIntent().getIntExtra("courseTag", 0);
        onDutyTag = getIntent().getIntExtra("onDutyTag", 0);
        isRest = getIntent().getBooleanExtra("isRest", false);

        setClickListeners(R.id.submit_tv,R.id.choose_begin_time,R.id.choose_end_time);

        // The cursor stays hidden until the field is tapped.
        reason.setCursorVisible(false);
        reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reason.setCursorVisible(true);
            }
        });
        duration.setCursorVisible(false);
        duration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                duration.setCursorVisible(true);
            }
        });
        // Only afterTextChanged is used: it keeps durationText in step with the field so onClick
        // can check it without reading the view.
        duration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                durationText = duration.getText().toString().trim();
            }
        });
    }

    /**
     * Builds the request map and passes it to presenter.submit. Remark keys are added only for
     * non-null extras, and approvalType is always an empty string.
     */
    private void submitLeave(String sDate, String eDate, String timeLong, String cause) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("sDate", sDate);
        map.put("eDate", eDate);
        map.put("timeLong", timeLong);
        map.put("cause", cause);
        map.put("approvalType", "");
        map.put("rest", isRest);
        map.put("coordinationCourse", courseTag);
        if (courseStr != null) {
            map.put("coordinationCourseRemark", courseStr);
        }
        map.put("coordinationAttendance", onDutyTag);
        if (onDutyStr != null) {
            map.put("coordinationAttendanceRemark", onDutyStr);
        }
        presenter.submit(map);


    }

    @Override
    public void showSubmitted() {
        showResultDialog(true,null);
    }

    @Override
    public void showSubmitFailed(String result) {
        showResultDialog(false, result);
    }

    @Override
    public void showLoading() {
        DialogUtil.showProgressDialog(this, "数据加载中...");
    }

    @Override
    public void hideLoading() {
        DialogUtil.closeProgressDialog();
    }

    @Override
    public void showMessage(String msg) {
        showToast("网络异常,请检查网络");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
         if(view.getId()==R.id.choose_begin_time)
        {
            // Formats the current time as dash-separated fields for DateParser. showTimePicker
            // reads the result by index as year, month, day, hour and minute.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
            Date date = new Date(System.currentTimeMillis());
            // Set before the picker opens so its callback knows which time field to fill.
            pickTarget = 1;
            showTimePicker(DateParser.toFields(sdf.format(date)));
        }
         else if(view.getId()==R.id.choose_end_time)
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
            Date date = new Date(System.currentTimeMillis());
            pickTarget = 2;
            showTimePicker(DateParser.toFields(sdf.format(date)));
        }
         else if(view.getId()== R.id.submit_tv)
        {
            // Checks run in order, and each failure shows one toast and stops, so only the first
            // problem is reported.
            if (TextUtils.isEmpty(beginDateTime)) {
                showToast("请输入请假开始时间");
            } else if (TextUtils.isEmpty(endDateTime)) {
                showToast("请输入请假结束时间");
            } else {
                String reasonText = reason.getText().toString();
                if (TextUtils.isEmpty(reasonText)) {
                    showToast("请输入请假原因");
                } else if (TextUtils.isEmpty(durationText)) {
                    showToast("请输入请假时间");
                }
                else   if (!NumberValidationUtils.isRealNumber(durationText))
                {
                    showToast("请输入有效的请假天数");
                }
                else  if(Float.parseFloat(durationText)<=0 || Float.parseFloat(durationText)>999)
                {
                    showToast("请输入有效的请假天数");
                }
                else if(Double.parseDouble(durationText)%0.25!=0)
                {
                    showToast("请输入0.25倍数的天数");
                }
                else {
                    if (!NumberValidationUtils.is2Decimal(durationText))
                    {
                        showToast("只保留2位小数");
                    }
                    durationText=StringUtil.foalt2Number(durationText);
                    // Writing the normalized text back also refreshes durationText through the
                    // watcher.
                    duration.setText(durationText);
                    // dayCount is empty when the end was picked before the begin. It cannot be
                    // null here, because endDateTime is only set once both times are picked.
                    if (!TextUtils.isEmpty(dayCount)) {
                        submitLeave(beginDateTime, endDateTime, durationText, reasonText);
                    } else {
                        showToast("请假时间输入有误,请重新输入");
                    }
                }
            }
        }
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string to epoch milliseconds in the default time zone. On a
     * parse failure it prints the stack trace and returns 0.
     */
    public long  toMillis(String time)
    {
         SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         Date parse=null;
         try {
              parse = format.parse(time);
         } catch (ParseException e) {
             e.printStackTrace();
         }
         return  parse==null?0:parse.getTime();
    }



    private void showTimePicker(List<Integer> initTime) {
        // Year, month and day are passed one lower than the values in initTime, while hour and
        // minute are passed unchanged.
        TimePickerDialog.Builder builder = new TimePickerDialog.Builder(this);

        builder.setOnTimeSelectListener(new TimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(int[] time) {
                // Any pickTarget other than 1 fills the end time.
                if (pickTarget == 1) {
                    // Month, day, hour and minute below 10 get a leading zero, so month 3 becomes
                    // "03"; the year is used as is.
                    beginTime.setText(time[0] + "-" + (time[1] > 9 ? time[1] : "0" + time[1]) + "-"
                            + (time[2] > 9 ? time[2] : "0" + time[2]) + " "
                            + (time[3] > 9 ? time[3] : "0" + time[3]) + ":"
                            + (time[4] > 9 ? time[4] : "0" + time[4]));
                     beginSet=true;
                     // Stored with seconds right away, so a begin pick alone already passes the
                     // begin-time check in onClick.
                     beginDateTime = beginTime.getText().toString() + ":00";
                } else {
                    endTime.setText(time[0] + "-" + (time[1] > 9 ? time[1] : "0" + time[1]) + "-"
                            + (time[2] > 9 ? time[2] : "0" + time[2]) + " "
                            + (time[3] > 9 ? time[3] : "0" + time[3]) + ":"
                            + (time[4] > 9 ? time[4] : "0" + time[4]));
                    endSet=true;
                   // Warns when the end is picked before any begin.
                   if(!beginSet) {  showToast("请输入请假开始时间");}
                }

                // Both times must have been picked in this session. If the end is picked first,
                // beginDateTime stays null and submit stops at the begin-time check; with the begin
                // alone, it stops at the end-time check.
                if (beginSet&&endSet) {
                    beginDateTime = beginTime.getText().toString();
                    endDateTime = endTime.getText().toString();
                    beginDateTime = beginDateTime + ":00";
                    endDateTime = endDateTime + ":00";

                    long endMillis = toMillis(endDateTime);
                    long startMillis = toMillis(beginDateTime);

                    // An end before the begin makes dayCount empty, which blocks submission.
                    if (endMillis < startMillis) {
                        dayCount = "";
                    } else {
                        // Only whole hours count. For example, 08:00 to 14:30 the next day is
                        // 109800 s, giving day 1 and hour 6, so dayTotal is 1 + 6/24 = 1.25 and
                        // dayCount is "1.25"; the 30 minutes are dropped.
                        long intervalSeconds = (endMillis - startMillis) / 1000;
                        int hour = (int) ((intervalSeconds / 60) / 60 % 24);
                        int day = (int) ((intervalSeconds / 60) / 60 / 24);
                        float hourCount = (float) hour / 24;
                        float dayTotal = day + hourCount;
                        dayCount = dayTotal + "";
                    }
                }
            }
            @Override
            public void onCancel() {
            }
        }).setInitialYear(initTime.get(0) - 1)
                .setInitialMonth(initTime.get(1) - 1)
                .setInitialDay(initTime.get(2) - 1)
                .setInitialHour(initTime.get(3))
                .setInitialMinute(initTime.get(4));
        builder.create().show();
    }


    /**
     * 显示结果
     *
     * @param success
     * @param result
     */
    public void showResultDialog(final boolean success, @Nullable String result) {

        //提交成功显示固定的语句
        result = success?"请假已提交！":result;
        // On success the dialog shows a fixed message and closes the screen when OK is tapped. On
        // failure it shows the text passed to showSubmitFailed and leaves the form filled in.
        NormalDialog.Builder dialogBuilder = new NormalDialog.Builder(this);
        dialogBuilder.setTitle(success ? NormalDialog.TITLE_ICON_SUCCESS : NormalDialog.TITLE_ICON_FAIL);
        dialogBuilder.setMessage(result);
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (success){ //提交成功，关闭该界面
                    finish();
                }
            }


        });
        dialogBuilder.create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home arrow set up in initViews finishes the screen, and super is still called
            // afterwards.
            case android.R.id.home:  //回退按钮

                finish(); //结束当前活动
                break;

        }

        return  super.onOptionsItemSelected(item);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers onDestroy running before onCreate has created the presenter.
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }
}
