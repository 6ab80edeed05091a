/*
 * Shows one leave request, received through the intent as a serialized AssessDiligentVO, and lets
 * the reviewer reject or pass it. onCreate binds the views, creates a StatusPresenter with this
 * activity as its view, and then calls initViews, which fills every label from the record and
 * decides whether the reject/pass buttons appear. A tap on either button ends in submitApproval,
 * which builds the request map for the presenter. The presenter answers through showStatus, which
 * updates assessVo in place, posts it on RxEventBus with its list position and closes the screen.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnorio.teacher_rating_system.MyApplication;
import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.bus.RxEventBus;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;
import com.jalnorio.teacher_rating_system.model.ApprovalType;
import com.jalnorio.teacher_rating_system.model.AssessDiligentVO;
import com.jalnorio.teacher_rating_system.model.AssessDiligentVOEvent;
import com.jalnorio.teacher_rating_system.model.Status;
import com.jalnorio.teacher_rating_system.presenter.StatusPresenter;
import com.jalnorio.teacher_rating_system.contract.ApplyView;
import com.jalnorio.teacher_rating_system.utils.DialogUtil;
import com.jalnorio.teacher_rating_system.utils.StringUtil;
import com.jalnorio.teacher_rating_system.view.EditDialog;

import java.util.HashMap;
import java.util.Map;

public class ApplyDetailActivity extends BaseActivity implements ApplyView {
    /**
     * Built in onCreate and unsubscribed in onDestroy; it reports results through the ApplyView
     * callbacks below.
     */
    private StatusPresenter presenter;
    /**
     * The record read from the diligentVO extra; showStatus mutates it and sends it back on the
     * event bus.
     */
    private AssessDiligentVO assessVo;
    /**
     * Caller-supplied index, 0 when absent, returned unchanged in the event so the receiver can
     * find the matching item.
     */
    private int position;
    @Bind(R.id.head_image)
    RoundedImageView headImage;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.role_tv)
    TextView roleTv;
    @Bind(R.id.create_time)
    TextView createTime;
    @Bind(R.id.rejected_tv)
    TextView rejectedTv;
    @Bind(R.id.pass_tv)
    TextView passTv;
    @Bind(R.id.time_long)
    TextView timeLong;
    @Bind(R.id.approval_tv)
    TextView approvalTv;
    @Bind(R.id.toolbar_tittle)
    TextView mTittle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.pass_layout)
    LinearLayout passLayout;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.course_tv)
    TextView courseTv;
    @Bind(R.id.course_content)
    TextView courseContent;
    @Bind(R.id.onduty_tv)
    TextView ondutyTv;
    @Bind(R.id.onduty_content)
    TextView ondutyContent;
    @Bind(R.id.cause_tv)
    TextView causeTv;
    @Bind(R.id.no_pass_tv)
    TextView noPassTv;
    @Bind(R.id.no_pass_cause)
    LinearLayout noPassCause;
    /**
     * Set to 0 by the reject button and 1 by the pass button; showStatus reads it only when ext5
     * is 1.
     */
    private int approvalChoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_detail);
        // Binding must follow setContentView so the ids exist, and it must precede initViews,
        // which uses every bound field.
        ButterKnife.bind(this);
        presenter = new StatusPresenter(this);
        initViews();
    }

    /**
     * Does nothing with the AppComponent; the presenter is created by hand in onCreate instead.
     */
    @Override
    protected void initComponent(AppComponent appComponent) {

    }

    /**
     * Requires the diligentVO extra, since assessVo and its approval type are dereferenced without
     * a null check.
     */
    private void initViews() {
        // The toolbar's built-in title is blanked so that only mTittle's text shows as the title.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mTittle.setText("请假申请记录详情");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        assessVo = ((AssessDiligentVO) getIntent().getSerializableExtra("diligentVO"));
        position = getIntent().getIntExtra("position", 0);
        // A non-empty tag hides the buttons in every branch below; a missing extra gives null,
        // which TextUtils.isEmpty treats as empty.
        String tag = getIntent().getStringExtra("tag");
        userName.setText(assessVo.getRealName());
        // The token and the photo path are each encoded with Uri.encode, so characters such as &
        // or / in them don't split the query string.
        String avatarUrl = "https://files.example/api/downloadbyte?token=" + Uri.encode(MyApplication.getAccountInfo().getCloudAccountToken())
                + "&path=" + Uri.encode(assessVo.getPhotoUrl());
        Glide.with(this).load(avatarUrl).placeholder(R.drawable.default_avatar).into(headImage);
        // The label starts as the type's own description. The branches below only recolour it or,
        // for value 10, swap the text based on ext5. Values other than 0, 5, 10 and 15 keep the
        // default colour.
        approvalTv.setText(assessVo.getApprovalType().getDesc());
        if(assessVo.getApprovalType().getValue()==0){
            approvalTv.setTextColor(ContextCompat.getColor(this, R.color.text_yellow));
        } else if(assessVo.getApprovalType().getValue()==5){
            approvalTv.setTextColor(ContextCompat.getColor(this, R.color.text_red));
        } else if(assessVo.getApprovalType().getValue()==10){
            // Inside value 10, ext5 picks the label: 1 shows the revoking text without a colour
            // change, 3 shows the revoked-leave text, and 2 or any other value shows the
            // description in green.
            if(assessVo.getExt5()==1){
                approvalTv.setText("撤销中");
            } else if(assessVo.getExt5()==2){
                approvalTv.setText(assessVo.getApprovalType().getDesc());
                approvalTv.setTextColor(ContextCompat.getColor(this, R.color.text_green));
            } else if(assessVo.getExt5()==3){
                approvalTv.setText("请假撤销");
            } else {
                approvalTv.setTextColor(ContextCompat.getColor(this, R.color.text_green));
                approvalTv.setText(assessVo.getApprovalType().getDesc());
            }
        } else if(assessVo.getApprovalType().getValue()==15){
            approvalTv.setTextColor(ContextCompat.getColor(this, R.color.slate_gray));
        }

        timeTv.setText(assessVo.getsDate() + "－" + assessVo.geteDate());
        // The day count goes through StringUtil.double2Number before the day suffix is appended.
        timeLong.setText("时长：" + StringUtil.double2Number(assessVo.getTimeLong()) + "天");
        causeTv.setText("事由：" + assessVo.getCause());
        createTime.setText("申请时间：" + assessVo.getScreateDate());
        // Any non-zero flag counts as yes and is drawn in the main colour.
        if (assessVo.getCoordinationCourse() == 0) {//0表示不需要
            courseTv.setText("是否需要协调课程：" + "否");
            courseTv.setTextColor(ContextCompat.getColor(ApplyDetailActivity.this, R.color.textcolor_black));
        } else {
            courseTv.setText("是否需要协调课程：" + "是");
            courseTv.setTextColor(ContextCompat.getColor(ApplyDetailActivity.this, R.color.main_color));
        }
        // With no remark the line is set to GONE instead of showing blank text, so it takes no
        // space in the layout.
        if (!TextUtils.isEmpty(assessVo.getCoordinationCourseRemark())) {
            courseContent.setText(assessVo.getCoordinationCourseRemark());
            courseContent.setVisibility(View.VISIBLE);
        } else {
            courseContent.setVisibility(View.GONE);
        }
        if (assessVo.getCoordinationAttendance() == 0) {//0表示不需要
            ondutyTv.setText("是否需要协调值班：" + "否");
            ondutyTv.setTextColor(ContextCompat.getColor(ApplyDetailActivity.this, R.color.textcolor_black));
        } else {
            ondutyTv.setText("是否需要协调值班：" + "是");
            ondutyTv.setTextColor(ContextCompat.getColor(ApplyDetailActivity.this, R.color.main_color));
        }
        if (!TextUtils.isEmpty(assessVo.getCoordinationAttendanceRemark())) {
            ondutyContent.setText(assessVo.getCoordinationAttendanceRemark());
            ondutyContent.setVisibility(View.VISIBLE);
        } else {
            ondutyContent.setVisibility(View.GONE);
        }
        // The buttons appear in only two cases, both with no tag: value 0, or value 10 with ext5
        // equal to 1. Value 5 instead reveals the block holding processRemark.
        if(assessVo.getApprovalType().getValue()==0){
            if (TextUtils.isEmpty(tag)) {
                passLayout.setVisibility(View.VISIBLE);
                // Listeners are attached only where the buttons are shown, so hidden buttons never
                // reach onClick.
                setClickListeners(R.id.rejected_tv, R.id.pass_tv);
            } else {
                passLayout.setVisibility(View.GONE);
            }
        } else if(assessVo.getApprovalType().getValue()==5){

            passLayout.setVisibility(View.GONE);
            noPassCause.setVisibility(View.VISIBLE);
            noPassTv.setText(assessVo.getProcessRemark());
        } else if(assessVo.getApprovalType().getValue()==10){
           if(TextUtils.isEmpty(tag)){
               if(assessVo.getExt5()==1){
                   passLayout.setVisibility(View.VISIBLE);
                   setClickListeners(R.id.rejected_tv, R.id.pass_tv);
                   // In the ext5 == 1 case the same buttons are relabelled as disagree and agree.
                   rejectedTv.setText("不同意");
                   passTv.setText("同意");
               } else {
                   passLayout.setVisibility(View.GONE);
               }
           } else {
               passLayout.setVisibility(View.GONE);
           }
        } else {
            passLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches first restyle the pair so that the tapped button looks selected (white text on
     * login_bg) and the other one looks unselected.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.rejected_tv) {
            rejectedTv.setTextColor(ContextCompat.getColor(this, R.color.textcolor_white));
            rejectedTv.setBackground(ContextCompat.getDrawable(this, R.drawable.login_bg));
            passTv.setTextColor(ContextCompat.getColor(this, R.color.main_color));
            passTv.setBackground(ContextCompat.getDrawable(this, R.drawable.blue_bg));
            // Rejecting an ordinary request asks for a reason first. When ext5 is 1, the rejection
            // is sent at once with an empty remark.
            if(assessVo.getExt5()!=1){
                showRejectDialog();
            } else {
                submitApproval(0,"");
            }
            // approvalChoice is assigned after the submit call; only showStatus reads it.
            approvalChoice=0;

        } else if (view.getId() == R.id.pass_tv) {
            rejectedTv.setTextColor(ContextCompat.getColor(this, R.color.main_color));
            rejectedTv.setBackground(ContextCompat.getDrawable(this, R.drawable.blue_bg));
            passTv.setTextColor(ContextCompat.getColor(this, R.color.textcolor_white));
            passTv.setBackground(ContextCompat.getDrawable(this, R.drawable.login_bg));
            // Passing always sends an empty remark. That empty remark is what showStatus treats as
            // a pass.
            submitApproval(1, "");
            approvalChoice = 1;
        }

    }

    /**
     * The positive button shows a toast for an empty reason and does not dismiss the dialog
     * itself. Only a non-empty reason dismisses the dialog and submits a rejection with that text.
     */
    public void showRejectDialog() {
        final EditDialog.Builder builder = new EditDialog.Builder(this);
        builder.setTitle("请输入驳回理由");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String input = builder.getInputText();
                if (TextUtils.isEmpty(input)) {
                    showToast("输入不能为空");
                } else {
                    dialog.dismiss();
                    submitApproval(0, input);
                }
            }
        });

        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().
                show();
    }


    /**
     * state 0 maps to APPROVAL_FAIL and any other value to APPROVAL_PASS. The record's status sets
     * rest: 0 gives false, 1 gives true, and any other value leaves the key out. content goes into
     * processRemark and is also passed separately to the presenter.
     */
    private void submitApproval(int state, String content) {
        Map<String, Object> map = new HashMap<>();
        if (state == 0) {
            map.put("approvalType", "APPROVAL_FAIL");//审核结果
        } else {
            map.put("approvalType", "APPROVAL_PASS");//审核结果
        }
        map.put("uniqueId", assessVo.getUniqueId());
        map.put("userId", assessVo.getUserId());
        map.put("realName", assessVo.getRealName());
        map.put("processRemark", content);
        if (assessVo.getStatus().getValue() == 0) {
            map.put("rest", false);
        } else if (assessVo.getStatus().getValue() == 1) {
            map.put("rest", true);
        }
        presenter.submitStatus(content, map);
    }

    /**
     * The home arrow finishes the screen, and the item is still passed on to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * For an ordinary request, a non-empty content means a rejection. The shared ApprovalType is
     * changed in place to 5 with the rejected description, and the reason is stored. For example,
     * rejecting with "x" leaves value 5 and processRemark "x", while an empty content gives value
     * 10. When ext5 is 1, the record is left untouched and approvalChoice only selects the toast.
     */
    @Override
    public void showStatus(String content, Status model) {
        if(assessVo.getExt5()!=1){
            ApprovalType approvalType = assessVo.getApprovalType();
            if (!TextUtils.isEmpty(content)) {
                showToast("审核已驳回");
                approvalType.setValue(5);
                approvalType.setDesc("已驳回");
                assessVo.setProcessRemark(content);
            } else {
                showToast("审核已通过");
                approvalType.setValue(10);
                approvalType.setDesc("已通过");
            }
        } else {
            if(approvalChoice==0){
                showToast("不同意撤销");
            } else {
                showToast("同意撤销");
            }
        }

        // The event carries the changed record and its original position so the receiver can
        // update that entry, and only then does the screen close.
        RxEventBus.getInstance().post(new AssessDiligentVOEvent(assessVo, position));
        finish();
    }

    @Override
    public void showLoading() {

    }

    /**
     * showLoading does nothing, while this callback closes the progress dialog through DialogUtil.
     */
    @Override
    public void hideLoading() {
        DialogUtil.closeProgressDialog();
    }

    /**
     * The message argument is ignored; every error shows the same network toast.
     */
    @Override
    public void showMessage(String message) {
        showToast("网络异常,请检查网络");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check guards the unsubscribe call in case presenter was never assigned.
        if (presenter != null) {
            presenter.unsubscribe();
        }

    }
}
