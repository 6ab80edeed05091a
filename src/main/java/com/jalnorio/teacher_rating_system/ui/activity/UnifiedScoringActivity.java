/*
 * Lets a user give one score per item for a group of targets and submit all the scores together.
 * initViews reads ids and labels from the intent, adds a submit footer only when assessStatus
 * equals a fixed value, and asks ScoreSubmitPresenter for the items. showSubmitScore fills the
 * shared scoreItems list and stores taskTargetIds for the later submit. The adapter reports each
 * score through onScoreChanged into scoreMap, and the submit click sends them once every item has
 * a score. On success, showScoreSubmitted posts a ScoreEvent carrying topTag and bottomTag on
 * RxEventBus and closes the screen.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.adapter.AppraisalDetailAdapter;
import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.bus.RxEventBus;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;
import com.jalnorio.teacher_rating_system.model.ScoreEvent;
import com.jalnorio.teacher_rating_system.model.ScoreItems;
import com.jalnorio.teacher_rating_system.model.ScoreVo;
import com.jalnorio.teacher_rating_system.model.SubmitScore;
import com.jalnorio.teacher_rating_system.contract.UnifiedScoringView;
import com.jalnorio.teacher_rating_system.presenter.ScoreSubmitPresenter;
import com.jalnorio.teacher_rating_system.utils.DialogUtil;
import com.jalnorio.teacher_rating_system.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnifiedScoringActivity extends BaseActivity implements AppraisalDetailAdapter.ScoreChangeListener, UnifiedScoringView {


    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_tittle)
    TextView mTittle;
    @Bind(R.id.recycler_view)
    RecyclerViewFinal mRecyclerView;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.role_tv)
    TextView roleTv;

    private TextView submitTv;
    private LinearLayout submitLayout;

    private AppraisalDetailAdapter adapter;
    private List<ScoreItems> scoreItems = new ArrayList<>();
    private List<ScoreItems> allItems = new ArrayList<>();
    private ScoreSubmitPresenter presenter;
    /**
     * Keyed by assessTargetId, so scoring an item again replaces its entry. The map's size is the count
     * of distinct items scored.
     */
    private Map<String, SubmitScore> scoreMap = new HashMap<>();
    /**
     * Rebuilt from scoreMap on each submit and used only to produce the JSON body.
     */
    private List<SubmitScore> submitList = new ArrayList<>();
    private String roleId;
    private String projectId;
    private String assessId;
    private String assessStatus;
    private String taskTargetRoleId;
    private String childId;
    /**
     * topTag and bottomTag come from the intent and are passed unchanged into the ScoreEvent
     * posted after a successful submit.
     */
    private int topTag;
    private int bottomTag;
    /**
     * Set only from the loaded ScoreVo and sent along with the submission.
     */
    private String taskTargetIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unified_scoring);
        ButterKnife.bind(this);
        presenter = new ScoreSubmitPresenter(this);
        initViews();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {

    }

    private void initViews() {
        Intent intent = getIntent();
        roleId = intent.getStringExtra("roleId");
        projectId = intent.getStringExtra("projectId");
        assessId = intent.getStringExtra("assessId");
        taskTargetRoleId = intent.getStringExtra("taskTargetRoleId");
        childId = intent.getStringExtra("childId");
        assessStatus = intent.getStringExtra("assessStatus");
        String roleName = intent.getStringExtra("roleName");
        // Defaults to 0 when the extra is missing, so the label then reads 0 followed by the unit.
        int size = intent.getIntExtra("size", 0);
        topTag = intent.getIntExtra("topTag", 0);
        bottomTag = intent.getIntExtra("bottomTag", 0);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mTittle.setText("统一打分");
        userName.setText(roleName);
        roleTv.setText(size+"人");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Only this status gets the submit footer; for other statuses submitTv and submitLayout
        // stay null, which showSubmitScore checks.
        if (assessStatus != null && assessStatus.equals("最新")) {
            // Inflated with the list as parent to get its layout params, but not attached, because
            // addFooterView adds it.
            View header = LayoutInflater.from(this).inflate(R.layout.bottom_commit, mRecyclerView, false);
            mRecyclerView.addFooterView(header);
            submitTv = (TextView) header.findViewById(R.id.submit_tv);
            submitLayout = (LinearLayout) header.findViewById(R.id.submit_layout);
            // Clicks on the footer button go to this activity's onClick.
            submitTv.setOnClickListener(this);
        }
        adapter = new AppraisalDetailAdapter(this, scoreItems, assessStatus, 1,"",0);
        adapter.setScoreChangeListener(this);
        mRecyclerView.setAdapter(adapter);
        loadScoreItems();
    }

    public void loadScoreItems() {
        presenter.loadScore(roleId, projectId, assessId, taskTargetRoleId, childId);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit_tv:
                // Every loaded item must have a score. Example: with 5 items and 3 scored, a toast
                // reports 2 left. The count works because scoreMap holds one entry per distinct
                // assessTargetId.
                if (scoreItems.size() == scoreMap.size()) {
                    Collection<SubmitScore> collection = scoreMap.values();
                    submitList.clear();
                    submitList.addAll(collection);
                    String submitData= JsonUtil.toJson(submitList);
                    // The dialog is shown here directly, with its own message, rather than through
                    // showLoading.
                    DialogUtil.showProgressDialog(this, "正在提交...");
                    presenter.submitEvaluation(submitData, roleId, childId,taskTargetIds);
                } else {
                    showToast("你还有" + (scoreItems.size() - scoreMap.size()) + "个选项没打分" );
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //点击图标时会调用此方法，固定写法
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showSubmitScore(ScoreVo scoreVo) {
        List<ScoreItems> items = scoreVo.getScoreItems();
        taskTargetIds = scoreVo.getTaskTargetIds();
        // Replaces the contents in place so the adapter, which holds this same list, sees the new
        // items.
        scoreItems.clear();
        scoreItems.addAll(items);
        // Null when the footer was not added.
        if (submitLayout != null) {
            submitLayout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showScoreSubmitted() {
        RxEventBus.getInstance().post(new ScoreEvent(null, -1, topTag, bottomTag));
        finish();
    }

    @Override
    public void onScoreChanged(double score, String assessTargetId, String scoreStandardId, String oldScore) {
        SubmitScore submitScore = new SubmitScore();
        submitScore.setScore(score);
        submitScore.setScoreStandardId(scoreStandardId);
        submitScore.setAssessTargetId(assessTargetId);
        // oldScore is ignored; the new SubmitScore is built from the latest values alone.
        scoreMap.put(assessTargetId, submitScore);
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
    public void showMessage(String info) {
        // The info argument is ignored; every message shows the same network-error toast.
        showToast("网络异常,请检查网络");
    }

}
