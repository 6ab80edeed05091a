/*
 * Shows a paged list of score tasks inside RoleListActivity, keeps the scores a teacher picks, and
 * submits them as JSON when the event bus asks. onViewInflated reads context from the activity,
 * subscribes to ScoreEvent, builds the adapter and requests the first page. The presenter answers
 * through showScoreTasks, which appends each page, rebuilds scoreMap and files it under this
 * fragment's bottomTag. Edits from the adapter arrive in onScoreChanged and go into both scoreMap
 * and changedScores, so a later page keeps them. A ScoreEvent with position -2 whose tags match
 * this fragment submits; one with info or position -1 reloads from page 1.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import rx.functions.Func1;
import rx.Subscription;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.adapter.AppraisalItemAdapter;
import com.jalnorio.teacher_rating_system.base.BaseFragment2;
import com.jalnorio.teacher_rating_system.bus.EventSubscriber;
import com.jalnorio.teacher_rating_system.bus.RxEventBus;
import com.jalnorio.teacher_rating_system.bus.SubscriptionManager;
import com.jalnorio.teacher_rating_system.contract.ScoreTaskView;
import com.jalnorio.teacher_rating_system.model.AssessRoleVo;
import com.jalnorio.teacher_rating_system.model.ScoreEvent;
import com.jalnorio.teacher_rating_system.model.ScoreItems;
import com.jalnorio.teacher_rating_system.model.ScoreTasks;
import com.jalnorio.teacher_rating_system.model.SubmitScore;
import com.jalnorio.teacher_rating_system.presenter.ScoreTaskPresenter;
import com.jalnorio.teacher_rating_system.ui.activity.AppraisalDetailActivity;
import com.jalnorio.teacher_rating_system.ui.activity.RoleListActivity;
import com.jalnorio.teacher_rating_system.utils.DialogUtil;
import com.jalnorio.teacher_rating_system.utils.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ScoreChangeListener to receive edits from the adapter and ScoreTaskView to receive
 * presenter callbacks.
 */
public class ScoreTasksFragment extends BaseFragment2
        implements AppraisalItemAdapter.ScoreChangeListener, ScoreTaskView {

    /**
     * Set by the view binder in onViewInflated and reset to null in onDestroyView.
     */
    @Bind(R.id.recycler_view)
    RecyclerViewFinal mRecyclerView;
    /**
     * Tasks of every page loaded so far and the list handed to the adapter; page 1 replaces the
     * contents and onDestroy drops it.
     */
    private List<ScoreTasks> scoreTasksList;
    private AppraisalItemAdapter itemAdapter;
    private String assessStatus;
    private AssessRoleVo assessRole;
    private String headmaster;
    private String topTitle;
    /**
     * Next page to request; showScoreTasks sets it to the page just shown plus one, and reloads
     * reset it to 1.
     */
    private int pageNo = 1;
    private RoleListActivity roleListActivity;
    private String roleId;
    private String childId;
    private int repeated;
    private String projectId;
    private String title;
    /**
     * topTag and bottomTag must both match a submit event for this fragment to act on it;
     * bottomTag also names its entry in scoresByBottomTag.
     */
    private int topTag;
    public int bottomTag;
    private LinearLayout submitLinear;
    private String assessId;
    private ScoreTaskPresenter scoreTaskPresenter;
    /**
     * A page with fewer items than this ends load-more.
     */
    private final int pageSize = 10;
    private List<SubmitScore> submitScores = new ArrayList<>();
    /**
     * Maps teacher and target id to its score for every scored item, whether loaded or edited.
     * Each teacher keeps only the latest score of an item.
     */
    private Map<String, SubmitScore> scoreMap = new HashMap<>();
    /**
     * Edits made through onScoreChanged since the last page-1 load, laid over scoreMap after each
     * later page so values rebuilt from tasks don't replace them.
     */
    private Map<String, SubmitScore> changedScores = new HashMap<>();
    /**
     * Keyed by bottomTag as a string; the value stored is the scoreMap object itself, not a copy.
     */
    private Map<String, Map<String, SubmitScore>> scoresByBottomTag = new HashMap<>();
    /**
     * Set to totalPage times the item count of the first task, e.g. 3 pages with 4 items each give
     * 12.
     */
    private int totalCount = 0;
    private ViewPager pager;
    private boolean autoLoad = true;
    private boolean pendingSubmit = false;
    /**
     * Event bus subscription, replaced by each subscribeScoreEvents call and removed in onDestroy.
     */
    private Subscription subscription;

    @Override
    protected int getStubLayoutId() {
        return R.layout.layout_common_content1;
    }


    @Override
    protected void onViewInflated(View view) {
        // Binding comes first because mRecyclerView is used below.
        ButterKnife.bind(this, view);
        // The host must be RoleListActivity or the cast throws; the status and titles read from it
        // feed the adapter and the detail intent.
        roleListActivity = (RoleListActivity) getActivity();
        scoreTaskPresenter = new ScoreTaskPresenter(this, roleListActivity);
        assessStatus = roleListActivity.getAssessStatus();
        headmaster = roleListActivity.getRoleTitle();
        topTitle = roleListActivity.getProjectType();
        title = roleListActivity.getActivityTitle();
        scoreTasksList = new ArrayList<>();
        submitLinear = (LinearLayout) roleListActivity.findViewById(R.id.submit_linear);
        subscribeScoreEvents();
        // Entries from a previous view are dropped; showScoreTasks puts this tag's entry back once
        // a page arrives.
        scoresByBottomTag.clear();
        LinearLayoutManager manager = new LinearLayoutManager(roleListActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        itemAdapter = new AppraisalItemAdapter(getContext(), scoreTasksList, assessStatus, headmaster);
        Log.e("test", "adapter-----" + itemAdapter.toString() + "--fragment----------" + this.toString() + "--position----" + bottomTag);
        itemAdapter.setScoreChangeListener(this);
        mRecyclerView.setAdapter(itemAdapter);
        mRecyclerView.setOnItemClickListener(new cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int i) {
                // Passes the tapped task, taken from scoreTasksList at index i, plus this
                // fragment's ids and tags to the detail screen.
                Intent intent = new Intent(roleListActivity, AppraisalDetailActivity.class);
                intent.putExtra("roleId", roleId);
                intent.putExtra("scoreTasks", (Serializable) scoreTasksList.get(i));
                intent.putExtra("position", i);
                intent.putExtra("title", title);
                intent.putExtra("assessStatus", assessStatus);
                intent.putExtra("groupChildId", childId);
                intent.putExtra("repeated", repeated);
                intent.putExtra("topTag", topTag);
                intent.putExtra("bottomTag", bottomTag);
                intent.putExtra("headmaster", headmaster);
                intent.putExtra("topTitle", topTitle);
                startActivity(intent);
            }
        });

        // Runs last so the presenter and adapter exist before the first page is requested.
        setupLoading();
    }

    @SuppressLint("ValidFragment")
    public ScoreTasksFragment(ViewPager pager) {
        // When Android recreates the fragment it uses the no-argument constructor, so pager is
        // null then; the lint warning is suppressed.
        this.pager = pager;
    }

    public ScoreTasksFragment() {
    }

    /**
     * roleId is stored as "roleId" and childId (the group's child id) as "childId". onCreate reads
     * them back into the roleId and childId fields.
     */
    public static ScoreTasksFragment newInstance(AssessRoleVo assessRole, String roleId, String childId, int repeated, String projectId, String assessId, int topTag, int bottomTag, ViewPager pager) {
        ScoreTasksFragment fragment = new ScoreTasksFragment(pager);
        Bundle bundle = new Bundle();
        bundle.putSerializable("roleVo", assessRole);
        bundle.putString("roleId", roleId);
        bundle.putString("childId", childId);
        bundle.putInt("repeated", repeated);
        bundle.putString("projectId", projectId);
        bundle.putString("assessId", assessId);
        bundle.putInt("topTag", topTag);
        bundle.putInt("bottomTag", bottomTag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Missing keys leave strings null and ints 0; with no arguments every field keeps its
        // default.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            assessRole = (AssessRoleVo) getArguments().getSerializable("roleVo");
            roleId = getArguments().getString("roleId");
            childId = getArguments().getString("childId");
            projectId = getArguments().getString("projectId");
            assessId = getArguments().getString("assessId");
            repeated = getArguments().getInt("repeated");
            topTag = getArguments().getInt("topTag");
            bottomTag = getArguments().getInt("bottomTag");
        }
    }

    /**
     * Changes the fields at once and rewrites the bundle so a recreated fragment restores the new
     * values; it starts no reload, so the new ids apply from the next loadPage.
     */
    public void updateArguments(AssessRoleVo assessRole, String roleId, String childId, int repeated, String projectId, String assessId, int topTag, int bottomTag) {
        this.assessRole = assessRole;
        this.roleId = roleId;
        this.childId = childId;
        this.repeated = repeated;
        this.projectId = projectId;
        this.assessId = assessId;
        this.topTag = topTag;
        this.bottomTag = bottomTag;
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putSerializable("roleVo", assessRole);
            bundle.putString("roleId", roleId);
            bundle.putString("childId", this.childId);
            bundle.putInt("repeated", repeated);
            bundle.putString("projectId", projectId);
            bundle.putString("assessId", assessId);
            bundle.putInt("topTag", topTag);
            bundle.putInt("bottomTag", bottomTag);
        }
    }

    /**
     * 初始化加载，以及上拉加载更多
     */
    private void setupLoading() {
        // pageNo is 1 on this first call; each load-more requests whatever page showScoreTasks
        // last advanced it to.
        loadPage(pageNo);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadPage(pageNo);
            }
        });
    }


    private void loadPage(int pageNo) {
        // Sends both the requested page and the pageNo field; assessRole must be non-null because
        // its role id is read here.
        scoreTaskPresenter.loadScoreTasks(assessId, roleId,
                assessRole.getRoleId(), projectId,
                childId, pageNo, pageSize, this.pageNo);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends presenter work and removes the bus subscription, then empties and drops the task
        // list.
        if (scoreTaskPresenter != null) {
            scoreTaskPresenter.unsubscribe();
        }
        SubscriptionManager.removeSubscription(subscription);
        if (scoreTasksList != null) {
            scoreTasksList.clear();
            scoreTasksList = null;
        }
    }

    @Override
    public void showScoreTasks(List<ScoreTasks> scoreTasks, int page, int totalPage) {
        // Page 1 starts over: tasks, loaded scores and unsaved edits are all discarded.
        if (page == 1) {
            scoreTasksList.clear();
            scoreMap.clear();
            changedScores.clear();
        }
        // For example, showing page 2 means the next load-more asks for page 3.
        this.pageNo = page + 1;
        scoreTasksList.addAll(scoreTasks);
        // A full page of 10 keeps load-more on; a page of 7 turns it off.
        if (scoreTasks.size() < pageSize) {
            this.mRecyclerView.setHasLoadMore(false);
        } else {
            this.mRecyclerView.setHasLoadMore(true);
        }
        // Only a load-more page has a pending footer to finish; page 1 comes from the first load
        // or a reload.
        if (page != 1)
            this.mRecyclerView.onLoadMoreComplete();
        // Rebuilds scoreMap from every loaded task, not just the new page, then lays the edits made
        // in the list over it. childCount comes from the first task alone and stays 0 if that task
        // has no items.
        int childCount = 0;
        for (int i = 0; i < scoreTasksList.size(); i++) {
            ScoreTasks tasks = scoreTasksList.get(i);
            List<ScoreItems> scoreItems = tasks.getScoreItems();
            if (scoreItems != null && scoreItems.size() > 0) {
                if (i == 0) {
                    childCount = scoreItems.size();
                }
                String userId = tasks.getUserId();
                for (ScoreItems item : scoreItems) {
                    // Only items with a chosen standard are stored, and their score string must
                    // parse as a double or parseDouble throws.
                    if (!TextUtils.isEmpty(item.getSelectedScoreStandardId())) {
                        SubmitScore score = new SubmitScore();
                        score.setScore(Double.parseDouble(item.getScore()));
                        score.setScorePersonId(userId);
                        score.setScoreStandardId(item.getSelectedScoreStandardId());
                        score.setScoreTargetId(item.getAssessTargetId());
                        score.setExt1(1);
                        // Keyed by teacher and target id, so each teacher keeps one score per item.
                        scoreMap.put(userId + item.getAssessTargetId(), score);
                    }
                }
            }
        }
        // Edits override rebuilt values under the same teacher and target key.
        scoreMap.putAll(changedScores);
        // Stores the same map object, so later puts into scoreMap show up under this key.
        scoresByBottomTag.put("" + bottomTag, scoreMap);
        totalCount = totalPage * childCount;
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void showScoreSubmitted() {
        showToast("打分成功");
        // Reloading page 1 clears changedScores, so the list then shows the scores as the
        // presenter returns them.
        pageNo = 1;
        loadPage(pageNo);
    }

    @Override
    public void onScoreChanged(double score, String targetId, String stdId, String stdName, String userId) {
        // The key joins userId and targetId, e.g. u1 and t5 give u1t5, so a second edit of the
        // same item replaces the first. Expects showScoreTasks to have stored an entry for the
        // current bottomTag, since that entry is read without a null check.
        SubmitScore submitScore = new SubmitScore();
        submitScore.setScore(score);
        submitScore.setScorePersonId(userId);
        submitScore.setScoreStandardId(stdId);
        submitScore.setScoreTargetId(targetId);
        submitScore.setExt1(1);
        scoreMap.put(userId + targetId, submitScore);
        changedScores.put(userId + targetId, submitScore);
        Map<String, SubmitScore> tempScores = scoresByBottomTag.get("" + bottomTag);
        // While bottomTag is unchanged this entry is scoreMap itself, so this put repeats the one
        // above.
        tempScores.put(userId + targetId, submitScore);
        scoresByBottomTag.put("" + bottomTag, tempScores);
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        DialogUtil.closeProgressDialog();
    }

    @Override
    public void showMessage(String message) {
        // The message argument is ignored; every error shows the same network toast.
        showToast("网络异常,请检查网络");
    }


    private void subscribeScoreEvents() {
        // Removing the old subscription first keeps repeated calls, from inflation or from
        // onError, from stacking handlers.
        SubscriptionManager.removeSubscription(subscription);
        subscription = RxEventBus.getInstance().observe(ScoreEvent.class)
                .map(new Func1<ScoreEvent, ScoreEvent>() {
                    @Override
                    public ScoreEvent call(ScoreEvent event) {
                        return event;
                    }
                })
                .subscribe(new EventSubscriber<ScoreEvent>() {
                    @Override
                    protected void onEvent(ScoreEvent event) {
                        // An event with info or position -1 reloads every subscribed fragment
                        // regardless of tags; -2 submits only in the fragment whose topTag and
                        // bottomTag match; other positions are ignored.
                        if (event.info != null) {
                            pageNo = 1;
                            loadPage(pageNo);
                        } else if (event.position == -1) {
                            pageNo = 1;
                            loadPage(pageNo);
                        } else if (event.position == -2) {
                            int targetTag = event.topTag;
                            int selfTag = event.bottomTag;
                            if (targetTag == topTag && selfTag == bottomTag) {
                                // Cleared so scores from an earlier submit aren't sent twice.
                                submitScores.clear();
                                Map<String, SubmitScore> tempScores = scoresByBottomTag.get("" + selfTag);
                                // Sends every stored score for this tag, including ones loaded
                                // from the server, not only changedScores. Before a page has
                                // loaded there is no entry, which counts as nothing scored.
                                if (tempScores != null && tempScores.size() > 0) {
                                    submitScores.addAll(tempScores.values());
                                    String jsonStr = JsonUtil.toJson(submitScores);
                                    // The dialog stays up until the presenter calls hideLoading.
                                    DialogUtil.showProgressDialog(getContext(), "正在提交...");
                                    scoreTaskPresenter.submitScore(jsonStr);
                                } else {
                                    showToast("暂未打分,无法提交");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Resubscribes after an error so the fragment keeps receiving score
                        // events.
                        subscribeScoreEvents();
                    }
                });
        SubscriptionManager.addSubscription(subscription);
    }
}
