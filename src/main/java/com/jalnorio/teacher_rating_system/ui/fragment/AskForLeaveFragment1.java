/*
 * Entry screen for leave requests that decides which actions to offer from the user's diligence
 * statuses. Once the view exists, it binds the views, builds a DiligenceStatusPresenter with
 * itself as the view and asks for statuses. The presenter answers through showAssessStatuses,
 * which sets visibility and two flags. Clicks then open one of four activities, and two of them
 * get those flags as extras. The presenter is unsubscribed when the fragment is destroyed.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.base.BaseFragment;
import com.jalnorio.teacher_rating_system.model.AssessDiligentVO;
import com.jalnorio.teacher_rating_system.model.Status;
import com.jalnorio.teacher_rating_system.presenter.DiligenceStatusPresenter;
import com.jalnorio.teacher_rating_system.contract.AskForLeaveView;
import com.jalnorio.teacher_rating_system.prefs.CommonPrefs;
import com.jalnorio.teacher_rating_system.ui.activity.ApplyForLeaveActivity;
import com.jalnorio.teacher_rating_system.ui.activity.AskForLeaveActivity;
import com.jalnorio.teacher_rating_system.ui.activity.DaysOffActivity;
import com.jalnorio.teacher_rating_system.ui.activity.LeaveRecordActivity;

import java.util.List;

public class AskForLeaveFragment1 extends BaseFragment implements AskForLeaveView {

    @Bind(R.id.apply)
    TextView mApply;
    @Bind(R.id.days_off)
    TextView daysOff;

    private DiligenceStatusPresenter presenter;

    private int currentPage = 1;
    private final int pageSize = 10;
    /**
     * Becomes true only when some status has value 10, and is sent to ApplyForLeaveActivity as the
     * "userTag" extra.
     */
    private boolean userTag;
    /**
     * Becomes 1 only when the status list comes back null or empty, and is sent to DaysOffActivity
     * as the "tag" extra; otherwise it stays 0.
     */
    private int daysOffTag = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ask_for_leave1;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views are bound and the presenter built before loadData, because the presenter's
        // callback writes to mApply and daysOff.
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        presenter = new DiligenceStatusPresenter(this);
        initClickListeners();
        loadData();
    }

    private void initClickListeners() {
        setClickListeners(R.id.dayoff,R.id.record,R.id.apply,R.id.days_off);
    }

    public void loadData() {
        presenter.loadStatuses();
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Each of the four ids opens its own activity. The record screen always gets tag "my", while
     * the apply and days-off screens get whatever flags showAssessStatuses has set by the time of
     * the click, which are the defaults if statuses have not arrived yet.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.dayoff){
            startActivity(new Intent(getContext(), AskForLeaveActivity.class));
        }else if (v.getId() == R.id.record){
            Intent intent = new Intent(getContext(),LeaveRecordActivity.class);
            intent.putExtra("tag","my");
            startActivity(intent);
        }else if (v.getId() == R.id.apply){
            Intent intent = new Intent(getContext(),ApplyForLeaveActivity.class);
            intent.putExtra("userTag",userTag);
            startActivity(intent);
        }else if (v.getId() == R.id.days_off){
            Intent intent = new Intent(getContext(), DaysOffActivity.class);
            intent.putExtra("tag",daysOffTag);
            startActivity(intent);
        }
    }

    @Override
    public void showAssessDiligentList(List<AssessDiligentVO> assessDiligentVOs, int page) {

    }

    @Override
    public void showAssessEmpty() {

    }

    /**
     * A null or empty list hides apply, shows days-off, sets daysOffTag to 1 and turns on
     * auto-login in CommonPrefs. Otherwise, any status of 0 or 10 shows both entries, and a 10
     * also sets userTag; other values leave visibility as the layout had it. For example, statuses
     * with values 5 and 10 show both entries and set userTag true. Neither flag is cleared here.
     */
    @Override
    public void showAssessStatuses(List<Status> statuses) {
        if (statuses != null && statuses.size() > 0) {
            for (Status status : statuses) {
                if (status.getValue() == 0) {
                    mApply.setVisibility(View.VISIBLE);
                    daysOff.setVisibility(View.VISIBLE);
                } else if (status.getValue() == 10) {
                    mApply.setVisibility(View.VISIBLE);
                    daysOff.setVisibility(View.VISIBLE);
                    userTag = true;
                }
            }
        } else {
            mApply.setVisibility(View.GONE);
            daysOff.setVisibility(View.VISIBLE);
            daysOffTag = 1;
            CommonPrefs.getInstance().setAutoLogin(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is only created in onViewCreated, so it can still be null here if no view
        // was ever made.
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }
}
