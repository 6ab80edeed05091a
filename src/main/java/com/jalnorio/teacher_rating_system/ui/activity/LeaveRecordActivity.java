/*
 * Lists one month of leave records, ten per page, for the signed-in user or for another teacher
 * chosen by the Intent's tag extra. initView fills the header, sets the current month and starts
 * the first load. DiligentDetailPresenter replies through showDiligentDetails with the page it
 * loaded: page 1 resets the list and the summary, and every reply moves pageIndex to the next page
 * for the load-more listener. Picking a month, or the result of undoing a leave through
 * RecordItemAdapter, onUndo and cancelLeave, resets to page 1 and reloads.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnorio.teacher_rating_system.MyApplication;
import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.adapter.RecordItemAdapter;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;
import com.jalnorio.teacher_rating_system.contract.LeaveRecordView;
import com.jalnorio.teacher_rating_system.presenter.DiligentDetailPresenter;
import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.model.AssessDiligentVO;
import com.jalnorio.teacher_rating_system.model.MyDiligentDetail;
import com.jalnorio.teacher_rating_system.utils.DialogUtil;
import com.jalnorio.teacher_rating_system.utils.StringUtil;
import com.jalnorio.teacher_rating_system.view.pickerview.DateParser;
import com.jalnorio.teacher_rating_system.view.pickerview.PickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LeaveRecordActivity extends BaseActivity implements  RecordItemAdapter.UndoListener, LeaveRecordView {
    private DiligentDetailPresenter presenter;
    /**
     * userId stays empty when showing the user's own records and is taken from the Intent
     * otherwise. currentMonth holds the selected month as year-month text, and both are sent with
     * every load.
     */
    private String userId, currentMonth;
    @Bind(R.id.toolbar_tittle)
    TextView mTittle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.head_image)
    RoundedImageView headImage;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.role_tv)
    TextView roleTv;
    @Bind(R.id.date_tv)
    TextView dateTv;
    @Bind(R.id.times_tv)
    TextView timesTv;
    @Bind(R.id.hours_tv)
    TextView hoursTv;
    @Bind(R.id.recycler_view)
    RecyclerViewFinal mRecyclerView;
    private RecordItemAdapter adapter;

    private List<AssessDiligentVO> diligentList = new ArrayList<>();
    /**
     * pageIndex is the 1-based page that the next load will request; showDiligentDetails advances
     * it.
     */
    private int pageIndex = 1;
    /**
     * A reply with fewer items than this is taken as the last page.
     */
    private final int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_record);
        ButterKnife.bind(this);
        presenter = new DiligentDetailPresenter(this);
        initView();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
    }


    private void initView() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        String tag = getIntent().getStringExtra("tag");

        // A missing or empty tag and the tag "my" both show the signed-in account; any other tag
        // shows the teacher named by the realName, photoUrl and userId extras.
        if (TextUtils.isEmpty(tag)) {
            mTittle.setText("我的请假记录");
            userName.setText(MyApplication.getAccountInfo().getRealName());
            userId = "";
            // The account token and photo path are URI-encoded so that characters such as & or
            // spaces cannot break the query string; Glide shows the default avatar until the image
            // loads.
            String url = "https://files.example/api/downloadbyte?token=" + Uri.encode(MyApplication.getAccountInfo().getCloudAccountToken()) + "&path=" + Uri.encode(MyApplication.getAccountInfo().getPhotoUrl());
            Glide.with(this).load(url).placeholder(R.drawable.default_avatar).into(headImage);
        } else {
            if ("my".equals(tag)) {
                mTittle.setText("我的请假记录");
                userName.setText(MyApplication.getAccountInfo().getRealName());
                userId = "";
                String url = "https://files.example/api/downloadbyte?token=" + Uri.encode(MyApplication.getAccountInfo().getCloudAccountToken()) + "&path=" + Uri.encode(MyApplication.getAccountInfo().getPhotoUrl());
                Glide.with(this).load(url).placeholder(R.drawable.default_avatar).into(headImage);
            } else {
                mTittle.setText("老师请假记录");
                String realName = getIntent().getStringExtra("realName");
                String photoUrl = getIntent().getStringExtra("photoUrl");
                userName.setText(realName);
                userId = getIntent().getStringExtra("userId");
                String url = "https://files.example/api/downloadbyte?token=" + Uri.encode(MyApplication.getAccountInfo().getCloudAccountToken()) + "&path=" + Uri.encode(photoUrl);
                Glide.with(this).load(url).placeholder(R.drawable.default_avatar).into(headImage);
            }
        }
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The choose_date control is handled in onClick, which opens the month picker.
        setClickListeners(new int[]{R.id.choose_date});
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        // The format yields a four-digit year and a zero-padded month, which is the same shape the
        // picker callback builds.
        currentMonth = format.format(new Date(System.currentTimeMillis()));
        dateTv.setText(currentMonth);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);


        // The tag is passed on so that the adapter knows whose records it shows; this activity is
        // set as its undo listener.
        adapter = new RecordItemAdapter(this, diligentList, tag);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnItemClickListener(new cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                Intent intent = new Intent(LeaveRecordActivity.this, ApplyDetailActivity.class);
                // The tapped record is sent as an extra to the detail screen, together with a
                // fixed tag value.
                intent.putExtra("diligentVO", diligentList.get(position));
                intent.putExtra("tag", "tag");
                startActivity(intent);
            }
        });

        setupLoadMore();
    }

    private void setupLoadMore(){
        // The first page is requested before the load-more listener is attached.
        loadRecords(pageIndex);

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // This reloads with pageIndex, which the last reply already moved one page
                // forward.
                loadRecords(pageIndex);
            }
        });

    }

    public void loadRecords(int page) {
        // page and pageIndex carry the same value in every call here.
        presenter.loadDiligentDetails(page, currentMonth, pageSize, pageIndex, userId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId()==R.id.choose_date) {
            // The stored month is parsed back into a year and a month to preselect the picker.
            showDatePicker(DateParser.parse(currentMonth));
        }
    }

    private void showDatePicker(List<Integer> dateList) {
        PickerView.Builder builder = new PickerView.Builder(this, 1);
        builder.setOnPickerSelectListener(new PickerView.OnPickerSelectListener() {
                    @Override
                    public void onSelect(int[] date) {
                        // The month is padded to two digits: month 3 becomes "03", while month 11
                        // stays "11".
                        currentMonth = date[0] + "-" + (date[1]>9?date[1]:("0" + date[1]));
                        dateTv.setText(currentMonth);
                        // Going back to page 1 makes the reply replace the list and the totals
                        // instead of appending to them.
                        pageIndex = 1;
                        loadRecords(pageIndex);
                    }

                    @Override
                    public void onCancel() {
                        showToast("取消");
                    }
                }).setSelectedYear(dateList.get(0)-1)
                .setSelectedMonth(dateList.get(1)-1);
        builder.build().show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.unsubscribe();
    }

    @Override
    public void showDiligentDetails(List<MyDiligentDetail> details, int pageIndex) {
        // Only the first element of the reply is read; it carries both the totals and the page's
        // records.
        MyDiligentDetail diligentDetail = details.get(0);
        // The count and total-days header is refreshed only on a first page, when the list also
        // starts over.
        if (pageIndex==1) {
            diligentList.clear();
            timesTv.setText(diligentDetail.getDiligentCount() + "次");
            double day = diligentDetail.getDiligentTime();
            hoursTv.setText(StringUtil.double2Number(day) + "天");
        }
        // The parameter shadows the field. After page 2 arrives, for example, the next load-more
        // asks for page 3.
        this.pageIndex = pageIndex + 1;
        List<AssessDiligentVO> list = diligentDetail.getAllList();
        diligentList.addAll(list);
        // A page of 7 items, for example, is below 10, so load-more is switched off and its footer
        // hidden; a full page of 10 keeps it on.
        if (list.size()<pageSize) {
            mRecyclerView.setHasLoadMore(false);
            mRecyclerView.setNoLoadMoreHideView(true);
        } else {
            mRecyclerView.setHasLoadMore(true);
        }
        // Only later pages come from the load-more listener, so only they end its loading state.
        if (pageIndex!=1)
            mRecyclerView.onLoadMoreComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUndo(String diligentId, int position) {
        // The record id and its list position go to the presenter, whose result comes back through
        // showDiligentStatus.
        presenter.cancelLeave(diligentId, position);
    }

    @Override
    public void showDiligentStatus(String message, int status){
        // A toast appears only when status is 0, but the list is reloaded from page 1 in every
        // case so that it shows the cancellation.
        if (status == 0) {
            showToast(message);
        }
        pageIndex = 1;
        loadRecords(pageIndex);
    }

    @Override
    public void showMessage(String message) {
        // The presenter's text is not shown; every error shows the same network-error toast.
        showToast("网络异常,请检查网络");
    }

    @Override
    public void showLoading() {
        DialogUtil.showProgressDialog(this, "数据加载中...");
    }

    @Override
    public void hideLoading() {
        DialogUtil.closeProgressDialog();
    }
}
