/*
 * Shows leave and rest records in two lists, a paged list for one day and a list for one month,
 * with a picker for each. Requests go to AssessRestPresenter through requestData, tagged with
 * assignedType. Answers come back to showAssessRest, which fills dayRecords or monthRecords and
 * refreshes the matching adapter. page, selectedDate, selectedMonth and statusFlag are shared by
 * the click handlers, the pickers and the load-more listener, and each request reads statusFlag
 * when it is sent. The first day request goes out during onViewCreated; the month list fills only
 * after statistics is pressed or a month is picked.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;

import com.jalnorio.teacher_rating_system.MyApplication;
import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.adapter.LeaveOffAdapter;
import com.jalnorio.teacher_rating_system.base.BaseFragment;
import com.jalnorio.teacher_rating_system.model.AssessRestVo;
import com.jalnorio.teacher_rating_system.contract.AssessRestView;
import com.jalnorio.teacher_rating_system.presenter.AssessRestPresenter;
import com.jalnorio.teacher_rating_system.view.pickerview.DateParser;
import com.jalnorio.teacher_rating_system.view.pickerview.PickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LeaveOffFragment extends BaseFragment implements AssessRestView {

    /**
     * Read from the arguments in onCreate. 0, which is also the value when there are no arguments,
     * keeps only records whose userId matches MyApplication.getAccountInfo().getUniqueId().
     */
    private int tag;
    @Bind(R.id.date_tv)
    TextView dateTv;
    @Bind(R.id.recycler_view)
    RecyclerViewFinal mRecyclerView;
    @Bind(R.id.null_data)
    RelativeLayout nullData;
    private ArrayList<AssessRestVo> dayRecords = new ArrayList<>();
    private AssessRestPresenter presenter;
    private LeaveOffAdapter dayAdapter;
    /**
     * Next day page to request. showAssessRest sets it to the answered page plus one; month
     * requests leave it alone.
     */
    private int page = 1;
    /**
     * A day page with fewer records than this is taken as the last one, which turns load-more off.
     */
    private final int pageSize = 100;

    /**
     * selectedDate is formatted yyyy-MM-dd for the day list and selectedMonth yyyy-MM for the
     * month list; both start from today's date.
     */
    private String selectedDate;
    private String selectedMonth;

    /**
     * Sent as a string: "false" for day queries (set again by each one), "true" once statistics are
     * requested or a month is picked.
     */
    private String statusFlag;

    private TextView submitTv;
    private LinearLayout submitLayout;

    private TextView dateTv2;
    @Bind(R.id.recycler_view2)
    RecyclerViewFinal mRecyclerView2;

    private LeaveOffAdapter monthAdapter;
    /**
     * Cleared and refilled on every month answer, because month requests always ask for page 1.
     */
    private ArrayList<AssessRestVo> monthRecords = new ArrayList<>();
    private TextView chooseDate2Tv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_leave_off;
    }


    /**
     * Stores tag in the fragment arguments, which the framework keeps when it recreates the
     * fragment, so onCreate can restore it without a constructor parameter.
     */
    public static Fragment newInstance(int tag) {
        LeaveOffFragment leaveOffFragment = new LeaveOffFragment();
        //创建捆绑对象
        Bundle bundle = new Bundle();
        //向捆绑对象中写数值
        bundle.putInt("tag", tag);
        //将捆绑对象赋值给fragment
        leaveOffFragment.setArguments(bundle);
        return leaveOffFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments tag stays 0, which turns on the userId filter in showAssessRest.
        if (getArguments() != null) {
            tag = getArguments().getInt("tag");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any bound field below is used, since dateTv, mRecyclerView and
        // mRecyclerView2 are null until bound.
        ButterKnife.bind(this, view);
        /*创建presenter*/
        presenter = new AssessRestPresenter(this);

        selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        /*初始化布局日期*/
        String[] date = selectedDate.split("-");
        // Splitting yyyy-MM-dd on '-' gives year, month and day; joining the first two again gives
        // the yyyy-MM string shown on dateTv2.
        selectedMonth = date[0] + "-" + date[1];
        dateTv.setText(selectedDate);
        statusFlag = "false";

        /*确定查询按钮设置*/
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        submitTv = (TextView) view.findViewById(R.id.submit_tv);
        submitTv.setText("统  计");
        // The statistics button routes to onClick, which queries the month list.
        submitTv.setOnClickListener(this);
        submitLayout = (LinearLayout) view.findViewById(R.id.submit_layout);
        submitLayout.setVisibility(View.VISIBLE);


        // The last argument tells LeaveOffAdapter which list it renders: 0 here for days, 1 for
        // the month adapter below.
        dayAdapter = new LeaveOffAdapter(getContext(), dayRecords, 0);
        mRecyclerView.setAdapter(dayAdapter);

        setClickListeners(R.id.choose_date);
        // This sends the first day request, so presenter, selectedDate and statusFlag must be
        // set before it.
        setupLoadMore();

        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getContext());
        mLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView2.setLayoutManager(mLayoutManager2);
        mRecyclerView2.setNestedScrollingEnabled(false);
        dateTv2 = (TextView) view.findViewById(R.id.date_tv2);
        // Shows the month derived above until the month picker replaces it.
        dateTv2.setText(selectedMonth);
        chooseDate2Tv = (TextView) view.findViewById(R.id.choose_date2);
        chooseDate2Tv.setOnClickListener(this);
        monthAdapter = new LeaveOffAdapter(getContext(), monthRecords, 1);
        mRecyclerView2.setAdapter(monthAdapter);

    }

    private void setupLoadMore() {
        // page is still 1 here, so the first request is for page 1 of today.
        requestData(page, selectedDate, 1);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多--set loadmorelistener
            @Override
            public void loadMore() {
                // A statistics or month request may have left statusFlag at "true", so each
                // load-more sets it back before asking for the page that showAssessRest stored.
                statusFlag = "false";
                requestData(page, selectedDate, 1);
            }
        });
    }

    /**
     * Requests the given page: day callers pass this.page, or 1 right after resetting it; month
     * callers pass 1. assignedType 1 is the day list; showAssessRest treats any other value as the
     * month list.
     */
    public void requestData(int page, String selectedDate, int assignedType) {
        // statusFlag is read at send time, so every caller sets it before calling this.
        presenter.loadAssessRest(page, pageSize, page, selectedDate, statusFlag, assignedType);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks on choose_date, submit_tv and choose_date2 arrive here; each picker opens at the
        // value currently selected.
        if (v.getId() == R.id.choose_date) {
            showDatePicker(DateParser.parseDay(selectedDate));
        } else if (v.getId() == R.id.submit_tv) {
            // Statistics: queries page 1 of selectedMonth, and reveals the second list.
            statusFlag = "true";
            requestData(1, selectedMonth, 2);
            mRecyclerView2.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.choose_date2) {
            showMonthPicker(DateParser.parseMonth(selectedMonth));
        }
    }

    /*时间*/
    private void showDatePicker(List<Integer> defaultSelect) {
        // The picker's first, second and third columns start at the values from DateParser minus
        // one. Choosing a date replaces the day list; cancelling does nothing.
        PickerView.Builder builder = new PickerView.Builder(getContext(), 2);
        builder.setOnPickerSelectListener(new PickerView.OnPickerSelectListener() {
            @Override
            public void onSelect(int[] selectArr) {
                // A month or day below 10 gets a leading zero so the string stays yyyy-MM-dd; for
                // example, selectArr {y, 3, 12} gives y-03-12.
                selectedDate = selectArr[0] + "-" + (selectArr[1] > 9 ? selectArr[1] : "0" + selectArr[1])
                        + "-" + (selectArr[2] > 9 ? selectArr[2] : "0" + selectArr[2]);
                dateTv.setText(selectedDate);
                // A new day restarts paging at 1, so its answer clears dayRecords instead of
                // adding to the old day's records.
                page = 1;
                statusFlag = "false";
                requestData(page, selectedDate, 1);
            }

            @Override
            public void onCancel() {}
        }).setFirstPosition(defaultSelect.get(0) - 1).setSecondPosition(defaultSelect.get(1) - 1)
                .setThirdPosition(defaultSelect.get(2) - 1);
        builder.build().show();
    }

    @Override
    public void showAssessRest(AssessRestVo assessRestVo, int page, int assignedType) {
        if (assignedType == 1) {
            ArrayList<AssessRestVo> items = assessRestVo.getDetails();

            // Page 1 means a new query (the first load or a picked day), so earlier records are
            // dropped; later pages append.
            if (page == 1) {
                dayRecords.clear();
            }

            // Set from the answered page, not the requested one, so a failed request leaves page
            // unchanged and the next load-more asks for the same page. For example, an answer for
            // page 2 sets page to 3.
            this.page = page + 1;

            if (tag == 0) {
                for (AssessRestVo record : items) {
                    // With tag 0 at most one record is kept: the first whose userId equals the
                    // account's uniqueId, and only while dayRecords is still empty. Once one is
                    // found, later pages add nothing.
                    if (record.getUserId().equals(MyApplication.getAccountInfo().getUniqueId()) && dayRecords.size() == 0) {
                        dayRecords.add(record);
                    }
                }
            } else {
                // Any other tag shows every record of the page.
                dayRecords.addAll(items);
            }

            // Uses the size of the answered page, not of what was kept, so the tag 0 filter does
            // not stop paging. For example, 100 items keep load-more on and 40 turn it off.
            if (items.size() < pageSize) {
                mRecyclerView.setHasLoadMore(false);
            } else {
                mRecyclerView.setHasLoadMore(true);
            }

            if (page != 1) {
                // Page 1 comes from the initial request or the picker, not from load-more, so only
                // later pages end a load-more.
                mRecyclerView.onLoadMoreComplete();
            }
            dayAdapter.notifyDataSetChanged();
        } else {
            ArrayList<AssessRestVo> items = assessRestVo.getDetails();
            // The month list has no paging: every answer replaces it and leaves page untouched.
            monthRecords.clear();
            if (tag == 0) {
                for (AssessRestVo record : items) {
                    // Unlike the day list, tag 0 keeps every matching record here, not only the
                    // first.
                    if (record.getUserId().equals(MyApplication.getAccountInfo().getUniqueId())) {
                        monthRecords.add(record);
                    }
                }
            } else {
                monthRecords.addAll(items);
            }
            monthAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Left empty, so this screen shows no progress indicator.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String error) {
        // Ends a failed load-more of the day list, so reaching its end asks again.
        mRecyclerView.onLoadMoreComplete();
    }

    private void showMonthPicker(List<Integer> defaultSelect) {
        // The two picker columns start at the values from DateParser minus one. A pick rebuilds
        // selectedMonth and requests page 1 of the month list; it does not change mRecyclerView2's
        // visibility.
        PickerView.Builder builder = new PickerView.Builder(getContext(), 1);
        builder.setOnPickerSelectListener(new PickerView.OnPickerSelectListener() {
            @Override
            public void onSelect(int[] selectArr) {
                // A month below 10 is zero-padded, so selectArr {y, 4} gives y-04, the same
                // yyyy-MM form that onViewCreated builds.
                selectedMonth = selectArr[0] + "-" + (selectArr[1] > 9 ? selectArr[1] : "0" + selectArr[1]);
                dateTv2.setText(selectedMonth);
                statusFlag = "true";
                requestData(1, selectedMonth, 2);
            }

            @Override
            public void onCancel() {
            }
        }).setFirstPosition(defaultSelect.get(0) - 1).setSecondPosition(defaultSelect.get(1) - 1);
        builder.build().show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first. presenter is null if onViewCreated never ran, hence the null
        // check.
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }
}
