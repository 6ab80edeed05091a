/*
 * Lists leave applications for one month, in "yyyy-MM" form, ten per page, through an
 * AssessDiligentPresenter. pageIndex holds the next page to fetch: each result advances it, while
 * a month pick or an AssessDiligentVOEvent from the RxEventBus resets it to 1 and reloads.
 * Scrolling to the end fetches the next page until a short page arrives. Tapping an entry opens
 * ApplyDetailActivity with that entry and its position. The event subscription and the presenter
 * are released when the view is destroyed.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import rx.functions.Func1;
import rx.Subscription;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.adapter.ApplyDetailAdapter;
import com.jalnorio.teacher_rating_system.base.BaseFragment;
import com.jalnorio.teacher_rating_system.bus.EventSubscriber;
import com.jalnorio.teacher_rating_system.bus.RxEventBus;
import com.jalnorio.teacher_rating_system.bus.SubscriptionManager;
import com.jalnorio.teacher_rating_system.model.AssessDiligentVO;
import com.jalnorio.teacher_rating_system.model.AssessDiligentVOEvent;
import com.jalnorio.teacher_rating_system.presenter.AssessDiligentPresenter;
import com.jalnorio.teacher_rating_system.contract.LeaveApplyView;
import com.jalnorio.teacher_rating_system.ui.activity.ApplyDetailActivity;
import com.jalnorio.teacher_rating_system.ui.activity.ApplyForLeaveActivity;
import com.jalnorio.teacher_rating_system.utils.DialogUtil;
import com.jalnorio.teacher_rating_system.view.pickerview.DateParser;
import com.jalnorio.teacher_rating_system.view.pickerview.PickerView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LeaveApplyFragment extends BaseFragment implements LeaveApplyView {


    @Bind(R.id.date_tv)
    TextView dateTv;
    @Bind(R.id.recycler_view)
    RecyclerViewFinal mRecyclerView;
    private AssessDiligentPresenter presenter;
    private String dateStr;
    private ApplyDetailAdapter adapter;
    private List<AssessDiligentVO> diligentList = new ArrayList<>();
    /**
     * Set to page + 1 by showAssessDiligent, so after page 2 arrives it holds 3 for the next
     * load-more.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;
    /**
     * The cast requires the host to be an ApplyForLeaveActivity, whose isUserTag decides the list
     * filter.
     */
    private ApplyForLeaveActivity parentActivity;
    private Subscription subscription;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_leave_apply;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        presenter = new AssessDiligentPresenter(this);
        parentActivity = (ApplyForLeaveActivity) getActivity();
        // Starts on the current month, as a four-digit year, a dash and a two-digit month, which
        // is the same form the picker writes back.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        dateStr = sdf.format(new Date(System.currentTimeMillis()));
        dateTv.setText(dateStr);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ApplyDetailAdapter(getContext(), diligentList);
        mRecyclerView.setAdapter(adapter);
        setClickListeners(R.id.choose_date);
        mRecyclerView.setOnItemClickListener(new cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                Intent intent = new Intent(LeaveApplyFragment.this.getContext(), ApplyDetailActivity.class);
                intent.putExtra("diligentVO", (Serializable) diligentList.get(position));
                intent.putExtra("position", position);
                LeaveApplyFragment.this.startActivity(intent);
            }
        });
        // The event subscription is made before the first load, so a reload event during that load
        // is not missed.
        subscribeEvents();
        initData();
    }

    private void initData() {
        loadPage(pageIndex);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadPage(pageIndex);
            }
        });
    }

    /**
     * Every caller here passes the pageIndex field itself, so both page arguments carry the same
     * number.
     */
    public void loadPage(int pageIndex) {
        presenter.loadDiligent(pageIndex, dateStr, pageSize, this.pageIndex);
    }

    private  void subscribeEvents(){
        // Dropping the old subscription first keeps the re-subscribe in onError from stacking
        // listeners.
        SubscriptionManager.removeSubscription(subscription);
        subscription = RxEventBus.getInstance().observe(AssessDiligentVOEvent.class)
                .map(new Func1<AssessDiligentVOEvent, AssessDiligentVOEvent>() {
                    @Override
                    public AssessDiligentVOEvent call(AssessDiligentVOEvent assessDiligentVOEvent) {
                        return assessDiligentVOEvent;
                    }
                })
                .subscribe(new EventSubscriber<AssessDiligentVOEvent>() {


                    // Any posted event reloads from the first page, replacing the list.
                    @Override
                    protected void onEvent(AssessDiligentVOEvent event) {
                        pageIndex = 1;
                        loadPage(pageIndex);
                    }

                    // After an error, a fresh subscription is made, so the fragment keeps reacting
                    // to later events.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        subscribeEvents();
                    }
                });
        SubscriptionManager.addSubscription(subscription);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.choose_date) {
            // The first two numbers from DateParser, each reduced by one, become the picker's
            // start and end positions.
            showDatePicker(DateParser.parse(this.dateStr));
        }
    }

    //日期选择器
    private void showDatePicker(final List<Integer> dateList) {
        PickerView.Builder builder = new PickerView.Builder(getContext(), 1);
        builder.setOnPickerSelectListener(new PickerView.OnPickerSelectListener() {
            @Override
            public void onSelect(int[] item) {
                StringBuilder sb = new StringBuilder();
                sb.append(item[0]);
                sb.append("-");
                sb.append(item[1] > 9 ? item[1] : ("0" + item[1]));
                LeaveApplyFragment.this.dateStr = sb.toString();
                dateTv.setText(LeaveApplyFragment.this.dateStr);
                pageIndex = 1;
                loadPage(pageIndex);
            }

            @Override
            public void onCancel() {
                showToast("取消");
            }
        })
                .setStartPosition(dateList.get(0) - 1)
                .setEndPosition(dateList.get(1) - 1);
        builder.build().show();
    }

    /**
     * Page 1 replaces the list, and later pages append to it. For a user-tag host, only entries
     * with approval type 10 and ext5 other than 1 are kept. The end-of-data test uses the
     * unfiltered count, so a page of ten raw entries still allows load-more even if fewer are
     * shown, while seven raw entries stop it.
     */
    @Override
    public void showAssessDiligent(List<AssessDiligentVO> assessDiligentVOs, int page) {
        if (page == 1)
            diligentList.clear();
        pageIndex = page + 1;
        if (parentActivity.isUserTag()) {
            for (AssessDiligentVO assessDiligentVO : assessDiligentVOs) {
                if (assessDiligentVO.getApprovalType().getValue() == 10 && assessDiligentVO.getExt5() != 1)
                    diligentList.add(assessDiligentVO);
            }
        } else {
            diligentList.addAll(assessDiligentVOs);
        }
        if (assessDiligentVOs.size() < pageSize)
            mRecyclerView.setHasLoadMore(false);
        else
            mRecyclerView.setHasLoadMore(true);

        // The first page is loaded directly rather than through load-more, so only later pages end
        // a load-more.
        if (page != 1) {
            mRecyclerView.onLoadMoreComplete();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        DialogUtil.showProgressDialog(getContext(), "数据加载中...");
    }

    @Override
    public void hideLoading() {
        DialogUtil.closeProgressDialog();
    }

    @Override
    public void showMessage(String msg) {
        // The presenter's message is ignored, and any failure shows the same network-error toast.
        showToast("网络异常,请检查网络");
        // Ends a failed load-more, so reaching the end asks again.
        mRecyclerView.onLoadMoreComplete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.unsubscribe();
        }
        // Removing the bus subscription stops events from reloading the list after its views are
        // unbound.
        SubscriptionManager.removeSubscription(subscription);
    }
}
