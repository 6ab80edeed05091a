/*
 * Shows assessments in a list with a header row, 100 per page, and opens RoleListActivity for a
 * tapped item. onViewCreated binds the views, gets presenter from the app component, installs the
 * refresh and load-more listeners, and then starts a refresh. Refresh asks for page 1 and
 * load-more for the stored page, both through requestItems. showAssessList merges the answer into
 * items, advances page and ends whichever indicator is running. showLoading and hideLoading show
 * and close a progress dialog.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;

import com.jalnorio.teacher_rating_system.MyApplication;
import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.adapter.MainItemAdapter;
import com.jalnorio.teacher_rating_system.base.BaseFragment;
import com.jalnorio.teacher_rating_system.di.module.MainModule;
import com.jalnorio.teacher_rating_system.model.AssessVo;
import com.jalnorio.teacher_rating_system.contract.MainPresenter;
import com.jalnorio.teacher_rating_system.presenter.AssessScorePresenter;
import com.jalnorio.teacher_rating_system.ui.activity.RoleListActivity;
import com.jalnorio.teacher_rating_system.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Paged assessment list with pull-to-refresh. presenter is injected rather than constructed.
 */
public class MainFragment extends BaseFragment implements MainPresenter {

    @Bind(R.id.recycler_view)
    RecyclerViewFinal mRecyclerView;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayoutFinal mSwipeRefreshLayout;
    private MainItemAdapter adapter;
    private int page = 1;
    /**
     * A page with fewer items than this ends paging and hides the load-more footer.
     */
    private final int pageSize = 100;
    /**
     * The list that adapter shows: replaced by a page 1 answer and extended by later pages.
     */
    private ArrayList<AssessVo> items = new ArrayList<>();
    @Inject
    AssessScorePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_performance_appraisal;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        /*创建presenter*/
        MyApplication.getInstance().getAppComponent().newMainComponent(new MainModule(this)).inject(this);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Inflated with mRecyclerView as the parent for layout params but not attached to it,
        // since addHeaderView adds it.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.head_performance_appraisal, mRecyclerView, false);
        mRecyclerView.addHeaderView(headView);

        /*adapter*/
        adapter = new MainItemAdapter(getContext(), items);
        mRecyclerView.setAdapter(adapter);

        setupRefreshAndLoadMore();

        mRecyclerView.setOnItemClickListener(new cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {

                // The tapped position indexes items directly; the item's name becomes the title,
                // and its uniqueId and assessStatus go along.
                AssessVo bean = items.get(position);

                Intent intent = new Intent(getContext(), RoleListActivity.class);
                intent.putExtra("title", bean.getName());
                intent.putExtra("uniqueId", bean.getUniqueId());
                intent.putExtra("assessStatus", bean.getAssessStatus());
                startActivity(intent);
            }
        });
    }

    private void setupRefreshAndLoadMore() {//刷新加载
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so showAssessList clears the list. page moves only when
                // the page arrives, so after a failed refresh load-more still asks for the next one.
                requestItems(1);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多--set loadmorelistener
            @Override
            public void loadMore() {
                requestItems(page);
            }
        });

        // Called only after both listeners are installed, so the refresh it starts is handled by
        // them.
        mSwipeRefreshLayout.autoRefresh();
    }

    public void requestItems(int page) {
        // Refresh passes 1 and load-more passes the stored page; answers come back through
        // showAssessList.
        presenter.loadAssessScores(page, pageSize, page);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        /*释放Presenter*/
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    @Override
    public void onClick(View v) {
        // Only forwards to BaseFragment; this screen handles no view clicks of its own.
        super.onClick(v);
    }

    @Override
    public void showAssessList(List<AssessVo> items, int page) {
        // Page 1 comes from a refresh, so it replaces the list; any other page appends.
        if (page == 1) {
            this.items.clear();
        }

        // For example, a full page 1 of 100 items sets page to 2 for the next load-more.
        this.page = page + 1;

        this.items.addAll(items);

        // Fewer than 100 items means there is no further page, so load-more is disabled and its
        // footer hidden.
        if (items.size() < pageSize) {
            mRecyclerView.setNoLoadMoreHideView(true);
            mRecyclerView.setHasLoadMore(false);
        } else {
            mRecyclerView.setHasLoadMore(true);
        }
        // Ends the indicator that matches the request: the refresh spinner for page 1, the
        // load-more footer for any other page.
        if (page == 1) {
            mSwipeRefreshLayout.onRefreshComplete();
        } else {
            mRecyclerView.onLoadMoreComplete();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // Shows a progress dialog with a loading message; hideLoading closes it.
        DialogUtil.showProgressDialog(getContext(), "数据加载中...");
    }

    @Override
    public void hideLoading() {
        DialogUtil.closeProgressDialog();
    }

    @Override
    public void showMessage(String error) {
        // Every error shows the same network message, whatever error holds, and ends both a refresh
        // and a load-more, so either can be tried again.
        showToast("网络异常,请检查网络");
        mSwipeRefreshLayout.onRefreshComplete();
        mRecyclerView.onLoadMoreComplete();
    }
}
