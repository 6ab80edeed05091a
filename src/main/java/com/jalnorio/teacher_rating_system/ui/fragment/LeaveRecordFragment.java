/*
 * Lists diligence records from DiligenceStatusPresenter ten at a time, with load-more paging and
 * an empty-state view; tapping a record opens LeaveRecordActivity for that record's user.
 * onViewCreated sets up the list, sends the first request through initLoadMore and subscribes to
 * AssessDiligentVOEvent on RxEventBus, and each such event reloads from page 1. Answers arrive in
 * showAssessDiligentList, which clears or appends records, moves page on and switches between the
 * list and the null_data layout. The bus subscription is registered with SubscriptionManager and
 * removed in onDestroyView.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import rx.functions.Func1;
import rx.Subscription;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.adapter.RecordDetailAdapter;
import com.jalnorio.teacher_rating_system.base.BaseFragment;
import com.jalnorio.teacher_rating_system.bus.EventSubscriber;
import com.jalnorio.teacher_rating_system.bus.RxEventBus;
import com.jalnorio.teacher_rating_system.bus.SubscriptionManager;
import com.jalnorio.teacher_rating_system.model.AssessDiligentVO;
import com.jalnorio.teacher_rating_system.model.AssessDiligentVOEvent;
import com.jalnorio.teacher_rating_system.model.Status;
import com.jalnorio.teacher_rating_system.contract.AskForLeaveView;
import com.jalnorio.teacher_rating_system.presenter.DiligenceStatusPresenter;
import com.jalnorio.teacher_rating_system.ui.activity.LeaveRecordActivity;

import java.util.ArrayList;
import java.util.List;

public class LeaveRecordFragment extends BaseFragment implements AskForLeaveView {

    @Bind(R.id.recycler_view)
    RecyclerViewFinal mRecyclerView;
    @Bind(R.id.null_data)
    RelativeLayout nullData;

    private List<AssessDiligentVO> records = new ArrayList<>();
    private RecordDetailAdapter adapter;

    private DiligenceStatusPresenter presenter;
    /**
     * The next page to request: set to the answered page plus one, and reset to 1 by a bus event.
     */
    private int page = 1;

    private Subscription subscription;
    /**
     * A page with fewer than 10 records is treated as the last one.
     */
    private final int pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.layout_common_null_data;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        /*创建presenter*/
        presenter = new DiligenceStatusPresenter(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new RecordDetailAdapter(getContext(), records);
        mRecyclerView.setAdapter(adapter);
        // The tapped position indexes records directly, and the activity receives that record's
        // name, photo URL and userId.
        mRecyclerView.setOnItemClickListener(new cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                AssessDiligentVO assessDiligentVO = records.get(position);

                Intent leaveIntent = new Intent(getContext(), LeaveRecordActivity.class);
                leaveIntent.putExtra("tag", "other");
                leaveIntent.putExtra("realName", assessDiligentVO.getRealName());
                leaveIntent.putExtra("photoUrl", assessDiligentVO.getPhotoUrl());
                leaveIntent.putExtra("userId", assessDiligentVO.getUserId());
                startActivity(leaveIntent);
            }
        });

        // presenter must already exist here, because initLoadMore sends the first request at once.
        initLoadMore();
        subscribeEvents();
    }

    private void subscribeEvents() {
        // Drops any earlier subscription first, so a repeat call, such as the one from onError,
        // replaces the old subscription instead of adding a second.
        SubscriptionManager.removeSubscription(subscription);
        // The bus delivers Object, so map casts each item to AssessDiligentVOEvent.
        subscription = RxEventBus.getInstance().observe(AssessDiligentVOEvent.class).map(new Func1<Object, AssessDiligentVOEvent>() {
            @Override
            public AssessDiligentVOEvent call(Object o) {
                return (AssessDiligentVOEvent) o;
            }
        }).subscribe(new EventSubscriber<AssessDiligentVOEvent>() {
            @Override
            protected void onEvent(AssessDiligentVOEvent assessDiligentVOEvent) {
                // Any event restarts paging at 1, so the answer replaces the whole list instead of
                // appending.
                page = 1;
                requestRecords(page);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // resubscribe so later events are still received
                subscribeEvents();
            }
        });
        // Registered so that onDestroyView can remove it; otherwise events would keep sending
        // requests after the views are gone.
        SubscriptionManager.addSubscription(subscription);
    }

    private void initLoadMore() {
        // page is still 1 here, so this is the first page.
        requestRecords(page);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多--set loadmorelistener
            @Override
            public void loadMore() {
                requestRecords(page);
            }
        });
    }


    public void requestRecords(int page) {
        presenter.loadDiligence(page, pageSize, this.page);
    }

    @Override
    public void showAssessDiligentList(List<AssessDiligentVO> list, int page) {
        // A page 1 answer (the first load or a reload after an event) replaces the list; later
        // pages append.
        if (page == 1) {
            records.clear();
        }

        // For example, an answer for page 1 sets page to 2, so the next load-more asks for page 2;
        // a failed request leaves page unchanged.
        this.page = page + 1;
        records.addAll(list);

        // 10 records keep load-more on; 0 to 9 records turn it off.
        if (list.size() < pageSize) {
            mRecyclerView.setHasLoadMore(false);
        } else {
            mRecyclerView.setHasLoadMore(true);
        }

        // Page 1 does not come from load-more, so only later pages end a load-more.
        if (page != 1) {
            mRecyclerView.onLoadMoreComplete();
        }

        // An empty result shows null_data and hides the list.
        if (records != null && records.size() > 0) {
            nullData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            nullData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * These callbacks do nothing here; the list and the empty state are driven only by
     * showAssessDiligentList.
     */
    @Override
    public void showAssessEmpty() {
    }

    @Override
    public void showAssessStatuses(List<Status> statuses) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String error) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.unsubscribe();
        }
        // Removes the bus subscription, so events after the view is destroyed no longer send
        // requests.
        SubscriptionManager.removeSubscription(subscription);
    }
}
