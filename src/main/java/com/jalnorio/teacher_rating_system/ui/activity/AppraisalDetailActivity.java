/*
 * Shows the scoring sheet for one ScoreTasks entry, lets the user score its items, and submits the
 * scores through ScoreDetailPresenter. initViews reads the task and display flags from the
 * launching intent, sets up the header, history row and submit bar, attaches the adapter, and only
 * then asks the presenter for the detail. Scores are collected in submitScoreMap: showScoreVo
 * seeds it with items that already have a selected standard, and onScoreChanged adds or replaces
 * entries as the user edits. onClick applies the submission rule for topTitle, serializes the map
 * values with JsonUtil and hands them to the presenter; showScoreSubmitted then posts a ScoreEvent
 * and closes the screen.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnorio.teacher_rating_system.MyApplication;
import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.adapter.AppraisalDetailAdapter;
import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.bus.RxEventBus;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;
import com.jalnorio.teacher_rating_system.model.ScoreEvent;
import com.jalnorio.teacher_rating_system.model.ScoreItems;
import com.jalnorio.teacher_rating_system.model.ScoreTasks;
import com.jalnorio.teacher_rating_system.model.ScoreVo;
import com.jalnorio.teacher_rating_system.model.SubmitScore;
import com.jalnorio.teacher_rating_system.contract.AppraisalDetailView;
import com.jalnorio.teacher_rating_system.presenter.ScoreDetailPresenter;
import com.jalnorio.teacher_rating_system.utils.DialogUtil;
import com.jalnorio.teacher_rating_system.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppraisalDetailActivity extends BaseActivity implements AppraisalDetailAdapter.ScoreChangeListener, AppraisalDetailView {

    @Bind(R.id.toolbar_tittle)
    TextView mTittle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerViewFinal mRecyclerView;
    @Bind(R.id.head_image)
    RoundedImageView headImage;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.role_tv)
    TextView roleTv;
    @Bind(R.id.history_layout)
    LinearLayout historyLayout;
    @Bind(R.id.color_view)
    View colorView;
    @Bind(R.id.submit_tv)
    TextView mSubmit;
    @Bind(R.id.submit_layout)
    LinearLayout submitLayout;
    private AppraisalDetailAdapter adapter;
    private String assessStatus;
    private String headmaster;
    private String topTitle;

    private ScoreDetailPresenter presenter;
    private List<ScoreItems> scoreItems = new ArrayList<>();
    private List<ScoreItems> items = new ArrayList<>();
    private List<SubmitScore> submitScores = new ArrayList<>(); //要提交被打分数的集合
    /**
     * Holds one entry per score target id, so re-scoring a target replaces its earlier score
     * instead of adding a second one. onClick compares its size with scoreItems to count the items
     * still unscored.
     */
    private Map<String, SubmitScore> submitScoreMap = new HashMap<>();
    private String roleId;
    private String groupChildId;
    private ScoreTasks scoreTasks;
    private String userId;
    /**
     * position, topTag and bottomTag are used here only to be sent back in the ScoreEvent after a
     * successful submit. Each one defaults to 0 when its extra is missing.
     */
    private int position;
    private int topTag;
    private int bottomTag;
    /**
     * A value of 1 shows the history row and hides colorView. Any other value, including a missing
     * extra, does the reverse.
     */
    private int repeated;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraisal_detail);
        // Binding must come before initViews, which reads the bound fields immediately.
        ButterKnife.bind(this);
        // The presenter is handed this activity as its AppraisalDetailView.
        presenter = new ScoreDetailPresenter(this);
        initViews();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {

    }

    private void initViews() {

        String title = getIntent().getStringExtra("title");
        roleId = getIntent().getStringExtra("roleId");
        groupChildId = getIntent().getStringExtra("groupChildId");
        // scoreTasks is required: it is dereferenced at once for the user id, and later for the
        // names, photo, state and request ids.
        scoreTasks = (ScoreTasks) getIntent().getSerializableExtra("scoreTasks");
        userId = scoreTasks.getUserId();
        position = getIntent().getIntExtra("position", 0);
        topTag = getIntent().getIntExtra("topTag", 0);
        bottomTag = getIntent().getIntExtra("bottomTag", 0);
        repeated = getIntent().getIntExtra("repeated", 0);
        assessStatus = getIntent().getStringExtra("assessStatus");
        headmaster = getIntent().getStringExtra("headmaster");
        topTitle = getIntent().getStringExtra("topTitle");
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        mTittle.setText(title);
        userName.setText(scoreTasks.getRealName());
        roleTv.setText(scoreTasks.getRoleName());
        // The avatar address is built from the account's cloud token and the task's photo path,
        // each URI-encoded so its characters cannot break the query string. Glide shows
        // default_avatar until the image arrives.
        String url = "https://files.example/api/downloadbyte?token=" + Uri.encode(MyApplication.getAccountInfo().getCloudAccountToken()) + "&path=" + Uri.encode(scoreTasks.getPhotoUrl());
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.default_avatar)
                .into(headImage);
        if (repeated == 1) {
            historyLayout.setVisibility(View.VISIBLE);
            // The history row gets a click listener only when it is visible. onClick handles its
            // id by opening HistoryScoreActivity.
            setClickListeners(new int[]{R.id.history_layout});
            colorView.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.GONE);
            colorView.setVisibility(View.VISIBLE);
        }

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The list is vertical. On the next line, change animations are switched off so item
        // updates redraw in place instead of cross-fading.
        mRecyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The submit bar appears only for the status string compared here. Under the VIRTUE title
        // it also needs task state value 0, so VIRTUE with state 1 hides it. Any other title shows
        // it whatever the state. The activity itself listens to the submit button, so taps arrive
        // in onClick.
        if (assessStatus != null && assessStatus.equals("最新")) {
            if (topTitle.equals("VIRTUE")) {
                if (scoreTasks.getState().getValue() == 0) {
                    submitLayout.setVisibility(View.VISIBLE);
                } else {
                    submitLayout.setVisibility(View.GONE);
                }
            } else {
                submitLayout.setVisibility(View.VISIBLE);
            }

            mSubmit.setOnClickListener(this);
        } else {
            submitLayout.setVisibility(View.GONE);
        }


        // The adapter gets the status, repeat flag, headmaster value and task state along with the
        // item list. Score edits come back through onScoreChanged.
        adapter = new AppraisalDetailAdapter(this, scoreItems, assessStatus, repeated, headmaster, scoreTasks.getState().getValue());
        adapter.setScoreChangeListener(this);
        mRecyclerView.setAdapter(adapter);

        // Loading starts only after the adapter is set, so showScoreVo always has an adapter to
        // notify.
        loadScoreItems();

    }

    /**
     * Requests the detail using the task's user, role, project and assessment ids, plus the role
     * id and group child id taken from the intent.
     */
    public void loadScoreItems() {
        presenter.loadScoreDetail(roleId, scoreTasks.getUserId(), scoreTasks.getRoleId(), scoreTasks.getProjectId(), scoreTasks.getAssessId(), groupChildId);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.submit_tv) {
            if (topTitle.equals("VIRTUE")) {
                // Under VIRTUE every item must be scored. For example, with 8 items and 6 scored
                // targets the toast reports 2 unscored and nothing is sent; only 8 of 8 submits.
                if (scoreItems.size() == submitScoreMap.size()) {
                    submitScores.clear();
                    submitScores.addAll(submitScoreMap.values());
                    String list = JsonUtil.toJson(submitScores);
                    DialogUtil.showProgressDialog(this, "正在提交...");
                    presenter.confirmSubmit(list);
                } else {
                    showToast("你还有" + (scoreItems.size() - submitScoreMap.size()) + "个选项没打分");
                }
            } else {
                // The buffer is cleared before each fill so that a retried submit does not send
                // the previous round's entries a second time.
                submitScores.clear();
                // For other titles, state value 1 submits whatever the map holds, even an empty
                // list. Any other state needs at least one score first.
                if (scoreTasks.getState().getValue() == 1) {
                    submitScores.addAll(submitScoreMap.values());
                    String list = JsonUtil.toJson(submitScores);
                    DialogUtil.showProgressDialog(this, "正在提交...");
                    presenter.confirmSubmit(list);
                } else {
                    if (submitScoreMap.size() > 0) {
                        submitScores.addAll(submitScoreMap.values());
                        String list = JsonUtil.toJson(submitScores);
                        DialogUtil.showProgressDialog(this, "正在提交...");
                        presenter.confirmSubmit(list);
                    } else {
                        showToast("暂未打分,无法提交");
                    }
                }
            }
        } else if (v.getId() == R.id.history_layout) {
            // groupChildId is sent under the key childId on this path.
            Intent intent = new Intent(this, HistoryScoreActivity.class);
            intent.putExtra("roleId", roleId);
            intent.putExtra("childId", groupChildId);
            intent.putExtra("scoreTargetId", scoreTasks.getTaskTargetId());
            intent.putExtra("assessStatus", assessStatus);
            startActivity(intent);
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
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home arrow closes the screen; the super call still runs afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showScoreVo(ScoreVo scoreVo) {
        List<ScoreItems> itemsList = scoreVo.getScoreItems();
        scoreItems.clear();
        scoreItems.addAll(itemsList);
        adapter.notifyDataSetChanged();
        // Items whose selected standard id is anything other than the empty string are seeded into
        // the map, with the item's score parsed as a double. They then count as scored in
        // onClick's check. The keys are assess target ids, the same keys onScoreChanged uses, so a
        // later edit replaces the seeded entry.
        for (ScoreItems scoreItem : scoreItems) {
            if (!"".equals(scoreItem.getSelectedScoreStandardId())) {
                SubmitScore item = new SubmitScore();
                item.setScore(Double.parseDouble(scoreItem.getScore()));
                item.setScorePersonId(userId);
                item.setScoreStandardId(scoreItem.getSelectedScoreStandardId());
                item.setScoreTargetId(scoreItem.getAssessTargetId());
                item.setExt1(1);
                submitScoreMap.put(scoreItem.getAssessTargetId(), item);
            }
        }
    }

    @Override
    public void showScoreSubmitted() {
        // The event carries the task, plus the position and tags from the launching intent, to
        // RxEventBus subscribers before the screen finishes.
        RxEventBus.getInstance().post(new ScoreEvent(scoreTasks, position, topTag, bottomTag));
        finish();
        showToast("打分成功");
    }

    @Override
    public void showMessage(String message) {
        showToast("网络异常,请检查网络");
    }

    @Override
    public void onScoreChanged(double score, String scoreTargetId, String scoreStandardId, String selectedScore) {
        SubmitScore item = new SubmitScore();
        item.setScore(score);
        item.setScorePersonId(userId);
        item.setScoreStandardId(scoreStandardId);
        item.setScoreTargetId(scoreTargetId);
        item.setExt1(1);
        submitScoreMap.put(scoreTargetId, item);
    }

    /**
     * The submit paths in onClick open the same DialogUtil progress dialog, showing a submitting
     * message instead.
     */
    @Override
    public void showLoading() {
        DialogUtil.showProgressDialog(this, "数据加载中...");
    }

    @Override
    public void hideLoading() {
        DialogUtil.closeProgressDialog();
    }
}
