/*
 * Shows one past scoring session: its date, the list of scored items and their average. Score
 * items come from a ScoreItemsPresenter and fill a list shared with AppraisalDetailAdapter. When
 * the status is "最新", a submit footer is added and edits can be sent back. Each edit reported by
 * the adapter is stored per target in a map and the average is recomputed. Submitting turns the
 * stored edits into JSON for modifyHistoryScore, with a progress dialog that hideLoading closes.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.adapter.AppraisalDetailAdapter;
import com.jalnorio.teacher_rating_system.base.BaseFragment;
import com.jalnorio.teacher_rating_system.model.ScoreHistoryVo;
import com.jalnorio.teacher_rating_system.model.ScoreItems;
import com.jalnorio.teacher_rating_system.model.SubmitScore;
import com.jalnorio.teacher_rating_system.presenter.ScoreItemsPresenter;
import com.jalnorio.teacher_rating_system.contract.HistoryDetailView;
import com.jalnorio.teacher_rating_system.utils.DialogUtil;
import com.jalnorio.teacher_rating_system.utils.JsonUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryDetailFragment extends BaseFragment implements AppraisalDetailAdapter.ScoreChangeListener, HistoryDetailView {

    /**
     * Filled from the arguments in onCreate. initView and loadItems dereference it, so the
     * fragment must be created through newInstance or given arguments some other way.
     */
    private ScoreHistoryVo scoreHistory;
    private String assessStatus;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.socre_tv)
    TextView socreTv;
    @Bind(R.id.recycler_view)
    RecyclerViewFinal mRecyclerView;
    private ScoreItemsPresenter presenter;
    /**
     * The adapter holds this same list, so results are copied into it in place rather than
     * replacing the reference.
     */
    private List<ScoreItems> scoreItems = new ArrayList<>();
    private AppraisalDetailAdapter adapter;
    private LinearLayout submitLayout;
    private TextView submitTv;
    private List<SubmitScore> submitScores = new ArrayList<>();
    /**
     * Keyed by target id, so a later edit to the same target replaces the earlier one and only the
     * last value per target is submitted.
     */
    private Map<String, SubmitScore> scoreMap = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_detail;
    }

    public static HistoryDetailFragment newInstance(ScoreHistoryVo scoreHistory, String assessStatus) {
        HistoryDetailFragment historyDetailFragment = new HistoryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("scoreHistoryVo", scoreHistory);
        bundle.putString("assessStatus", assessStatus);
        historyDetailFragment.setArguments(bundle);
        return historyDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            scoreHistory = (ScoreHistoryVo) getArguments().getSerializable("scoreHistoryVo");
            assessStatus = getArguments().getString("assessStatus");
        }
    }

    /**
     * Updates the fields and, if arguments exist, the stored bundle, so a re-created fragment sees
     * the new values. It neither rebuilds the views nor reloads the items.
     */
    public void updateArguments(ScoreHistoryVo scoreHistory, String assessStatus) {
        this.scoreHistory = scoreHistory;
        this.assessStatus = assessStatus;
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putSerializable("scoreHistoryVo", scoreHistory);
            bundle.putString("assessStatus", assessStatus);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first, because initView writes to the bound views and the presenter's
        // answer to loadItems fills the adapter that initView creates.
        ButterKnife.bind(this, view);
        presenter = new ScoreItemsPresenter(this, getContext());
        initView();
        loadItems();
    }

    private void initView() {
        timeTv.setText("打分时间 : " + scoreHistory.getScoreDate());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        //底部提交
        if (assessStatus != null && assessStatus.equals("最新")) {
            // Only the "最新" status gets the footer, so submitTv and submitLayout stay null in
            // every other case.
            View bottomView = LayoutInflater.from(getContext()).inflate(R.layout.bottom_commit, mRecyclerView, false);
            mRecyclerView.addFooterView(bottomView);
            submitTv = (TextView) bottomView.findViewById(R.id.submit_tv);
            submitLayout = (LinearLayout) bottomView.findViewById(R.id.submit_layout);
            submitTv.setOnClickListener(this);
        }

        adapter = new AppraisalDetailAdapter(getContext(), scoreItems, assessStatus, 1, "", 0);
        adapter.setScoreChangeListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    public void loadItems() {
        presenter.loadScoreItemsList(scoreHistory.getRoleId(), scoreHistory.getScoreTargetId(), scoreHistory.getChildId(), scoreHistory.getScoreDate());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    /**
     * The loop adds every item's current score before the edited item is overwritten, so the sum
     * still holds the old value; subtracting oldScore and adding score corrects it. For example,
     * with scores 8, 6 and 10 and the 6 changed to 8, the sum is 24 − 6 + 8 = 26. The average 26 /
     * 3 ≈ 8.667 is not whole, so "8.7" is shown. A score string that is not a number makes
     * parseDouble throw.
     */
    @Override
    public void onScoreChanged(double score, String targetId, String standardId, String oldScore) {
        SubmitScore submitScore = new SubmitScore();
        submitScore.setScore(score);
        submitScore.setScorePersonId(scoreHistory.getUserId());
        submitScore.setScoreStandardId(standardId);
        submitScore.setScoreTargetId(targetId);
        submitScore.setExt1(1);
        scoreMap.put(targetId, submitScore);
        double sum = 0;
        int length = scoreItems.size();
        if (scoreItems != null && length > 0) {
            for (ScoreItems item : scoreItems) {
                sum += Double.parseDouble(item.getScore());
                if (item.getAssessTargetId().equals(targetId)) {
                    item.setScore(score + "");
                }
            }
            sum = sum - Double.parseDouble(oldScore);
            sum = sum + score;
            // The float cast applies to sum before the division. A result equal to its truncation,
            // such as 9.0, is shown as "9"; otherwise one decimal is shown.
            float avgSum = (float) sum / length;
            int avgSum1 = (int) avgSum;
            if (avgSum1 == avgSum)
                socreTv.setText("得分：" + avgSum1);
            else {
                DecimalFormat df = new DecimalFormat("0.0");
                socreTv.setText("得分：" + df.format(avgSum));
            }
        }
    }

    @Override
    public void showScoreItemList(List<ScoreItems> scoreItemList) {
        // Shows the submit footer, if one exists, only once items have arrived, then shows the
        // unweighted average of all item scores, using the same whole-or-one-decimal rule as
        // onScoreChanged.
        scoreItems.clear();
        scoreItems.addAll(scoreItemList);
        if (submitLayout != null)
            submitLayout.setVisibility(LinearLayout.VISIBLE);
        double sum = 0;
        int length = scoreItems.size();
        if (scoreItems != null && length > 0) {
            for (ScoreItems item : scoreItems) {
                sum += Double.parseDouble(item.getScore());
            }
            float avgSum = (float) sum / length;
            int avgSum1 = (int) avgSum;
            if (avgSum1 == avgSum)
                socreTv.setText("得分：" + avgSum1);
            else {
                DecimalFormat df = new DecimalFormat("0.0");
                socreTv.setText("得分：" + df.format(avgSum));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showScoreModified() {
        showToast("打分修改成功");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.submit_tv) {
            submitScores.clear();
            // Sends a snapshot of the pending edits, one per changed target. With no edits, an
            // empty list is serialized.
            submitScores.addAll(scoreMap.values());
            String json = JsonUtil.toJson(submitScores);
            DialogUtil.showProgressDialog(getContext(), "正在提交...");
            presenter.modifyHistoryScore(json);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        DialogUtil.closeProgressDialog();
    }

    /**
     * The presenter's message is ignored, and any failure shows the same network-error toast.
     */
    @Override
    public void showMessage(String msg) {
        showToast("网络异常,请检查网络");
    }
}
