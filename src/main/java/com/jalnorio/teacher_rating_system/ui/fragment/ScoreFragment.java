/*
 * Shows one score, together with either a leave-days line or a list of scored items, from data
 * passed in through fragment arguments. newInstance stores the items, score and project name as
 * arguments, onCreate reads them back into fields, and onViewCreated picks a mode from the first
 * item. updateData rewrites both the fields and the arguments, so the new values survive
 * recreation and appear when the view is next created.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.adapter.ScoreItemAdapter;
import com.jalnorio.teacher_rating_system.base.BaseFragment;
import com.jalnorio.teacher_rating_system.model.Items;
import com.jalnorio.teacher_rating_system.utils.StringUtil;

import java.util.ArrayList;

public class ScoreFragment extends BaseFragment {

    private ScoreItemAdapter adapter;

    /**
     * Must hold at least one entry by the time onViewCreated runs, because that method reads
     * items.get(0).
     */
    private ArrayList<Items> items;

    private double score;

    @Bind(R.id.recycler_view)
    RecyclerViewFinal mRecyclerView;

    @Bind(R.id.leave_layout)
    LinearLayout leaveLayout;

    @Bind(R.id.project_name)
    TextView projectTv;
    @Bind(R.id.score)
    TextView scoreTv;
    @Bind(R.id.leave_days)
    TextView leaveDays;

    private String projectName;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_score_detail;
    }

    public static ScoreFragment newInstance(ArrayList<Items> itemList, double score, String projectName) {
        ScoreFragment fragment = new ScoreFragment();
        Bundle args = new Bundle();
        // The list is stored as a Serializable, so the Items it holds must be serializable for the
        // arguments to be saved with the fragment's state.
        args.putSerializable("items", itemList);
        args.putDouble("score", score);
        args.putString("projectName", projectName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments items stays null, so the fragment needs arguments before its view is
        // created.
        if (getArguments() != null) {
            score = getArguments().getDouble("score");
            // Unchecked cast: the value is whatever ArrayList was stored under "items".
            items = (ArrayList<Items>) getArguments().getSerializable("items");
            projectName = getArguments().getString("projectName");
        }
    }

    /**
     * Only updates fields and arguments, so views change the next time onViewCreated runs.
     */
    public void updateData(ArrayList<Items> itemList, double score, String projectName) {
        this.items = itemList;
        this.score = score;
        this.projectName = projectName;
        Bundle bundle = this.getArguments();
        // Arguments are changed in place only when they exist; a fragment built without them keeps
        // the new values in its fields alone, and recreation loses them.
        if (null != bundle) {
            bundle.putSerializable("items", itemList);
            bundle.putDouble("score", score);
            bundle.putString("projectName", projectName);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The score is formatted through StringUtil.double2Number in both modes.
        scoreTv.setText(StringUtil.double2Number(score));
        // A non-empty param on the first item switches to leave mode: the leave line shows that
        // value as days, and the item list and project name are hidden. Otherwise the list shows
        // every item, and projectName is handed to its adapter.
        if (!TextUtils.isEmpty(items.get(0).getParam())) {
            leaveLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            leaveDays.setText(StringUtil.string2Number(items.get(0).getParam()));
            projectTv.setVisibility(View.GONE);
        } else {
            leaveLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            projectTv.setVisibility(View.VISIBLE);
            LinearLayoutManager lm = new LinearLayoutManager(getContext());
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(lm);
            adapter = new ScoreItemAdapter(getContext(), items, projectName);
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
