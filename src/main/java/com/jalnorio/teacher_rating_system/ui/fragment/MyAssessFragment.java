/*
 * Shows assessment rank entries as a paged list with pull-to-refresh and load-more, and opens a
 * detail screen for a tapped row. onViewCreated binds the views, injects the presenter, wires the
 * adapter and listeners, and then starts a refresh. Both listeners go through loadAssess to the
 * presenter, which answers through showAssessRank or showMessage. assessList is shared by the
 * adapter and the click handler, and pageNum records the next page to ask for.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.jalnorio.teacher_rating_system.MyApplication;
import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.base.BaseFragment;
import com.jalnorio.teacher_rating_system.contract.AssessListView;
import com.jalnorio.teacher_rating_system.di.module.AssessModule;
import com.jalnorio.teacher_rating_system.adapter.MyItemAdapter;
import com.jalnorio.teacher_rating_system.presenter.AssessRankPresenter;
import com.jalnorio.teacher_rating_system.model.AssessRankVo;
import com.jalnorio.teacher_rating_system.ui.activity.AssessDetailActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyAssessFragment extends BaseFragment implements AssessListView {

    @Bind(R.id.recycler_view)
    RecyclerViewFinal mRecyclerView;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayoutFinal mSwipeRefreshLayout;
    @Bind(R.id.empty_view)
    ImageView emptyView;
    @Bind(R.id.fl_empty_view)
    RelativeLayout flEmptyView;


    /**
     * Next page for load-more to request; it starts at 1 and is set only in showAssessRank, to one
     * past the page just received.
     */
    private int pageNum = 1;

    /**
     * Rows asked for per page; a page shorter than this is taken as the last one.
     */
    private final int pageSize = 100;

    private MyItemAdapter adapter;

    /**
     * Handed to the adapter by reference, so changes made here appear after notifyDataSetChanged;
     * the click listener also indexes into it.
     */
    private ArrayList<AssessRankVo> assessList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_performance_appraisal;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before any of the lines below touch them.
        ButterKnife.bind(this, view);
        // Injects presenter; this has to run before setupRefresh, whose autoRefresh leads through
        // the refresh listener to loadAssess and the presenter.
        MyApplication.getInstance().getAppComponent().newAssessComponent(new AssessModule(this)).inject(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(lm);
        adapter = new MyItemAdapter(getContext(), assessList);
        mRecyclerView.setAdapter(adapter);
        setupRefresh();

        mRecyclerView.setOnItemClickListener(new cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // position indexes assessList directly, so the adapter's row order must match the
                // list.
                AssessRankVo vo = assessList.get(position);
                // Rows whose assessment state value is 0 ignore taps; every other row opens the
                // detail screen with its name, position, ids and score.
                if (vo.getAssessState().getValue() != 0) {
                    Intent intent = new Intent(getContext(), AssessDetailActivity.class);
                    intent.putExtra("title", vo.getName());
                    intent.putExtra("position", position);
                    intent.putExtra("assessId", vo.getAssessId());
                    intent.putExtra("roleId", vo.getRoleId());
                    intent.putExtra("score", vo.getScore());
                    startActivity(intent);
                }
            }
        });
    }

    private void setupRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, which makes showAssessRank clear the list. The
                // field moves only when the page arrives, so after a failed refresh load-more still
                // asks for the page after the last one received.
                loadAssess(1);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Unlike the refresh listener this uses the field, so after page 1 arrives it asks
                // for page 2, then 3, and so on.
                loadAssess(pageNum);
            }
        });

        mSwipeRefreshLayout.autoRefresh();
    }

    @Inject
    AssessRankPresenter presenter;

    /**
     * The parameter hides the field of the same name; the one number is passed to the presenter as
     * both the first and the third argument.
     */
    public void loadAssess(int pageNum) {
        presenter.loadAssessRanks(pageNum, pageSize, pageNum);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The null check covers the case where presenter was never injected.
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    @Override
    public void showAssessRank(List<AssessRankVo> assessRankList, int requestPageNum) {
        // A page 1 answer replaces the list, and later pages append to it.
        if (requestPageNum == 1) {
            assessList.clear();
        }
        // Example: a page 1 answer of 100 rows sets pageNum to 2 and keeps load-more on; a page 2
        // answer of 40 rows sets pageNum to 3 and, since 40 < 100, turns load-more off and hides
        // its footer.
        pageNum = requestPageNum + 1;
        assessList.addAll(assessRankList);
        if (assessRankList.size() < pageSize) {
            mRecyclerView.setNoLoadMoreHideView(true);
            mRecyclerView.setHasLoadMore(false);
        } else {
            mRecyclerView.setHasLoadMore(true);
        }
        // The list is swapped for the empty image while nothing at all has been received, and back
        // once rows arrive.
        if (assessList.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            flEmptyView.setVisibility(View.VISIBLE);
            emptyView.setImageResource(com.jalnorio.teacher_rating_system.R.drawable.null_datas);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            flEmptyView.setVisibility(View.GONE);
        }
        // A page 1 answer ends the refresh indicator, and any other page ends the load-more
        // footer.
        if (requestPageNum == 1) {
            mSwipeRefreshLayout.onRefreshComplete();
        } else {
            mRecyclerView.onLoadMoreComplete();
        }
        // The adapter shares assessList, so this one call covers both the cleared rows and the
        // appended rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String msg) {
        // Every error shows the same fixed network message, whatever msg holds, and ends both a
        // refresh and a load-more, so either can be tried again.
        showToast("网络异常,请检查网络");
        mSwipeRefreshLayout.onRefreshComplete();
        mRecyclerView.onLoadMoreComplete();
    }
}
