/*
 * Lists the rest entries passed in the "rests" intent extra and lets the user set a rest duration
 * for each one. SetDayOffAdapter calls back onDaySave for an entry. That builds one RestSubmit,
 * serializes it as a one-element JSON list and sends it through TaskActionPresenter.setRestTime.
 * The outcome comes back as showRestTimeSet or showRestTimeRejected, each shown as a toast.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.adapter.SetDayOffAdapter;
import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;
import com.jalnorio.teacher_rating_system.model.AssessRestVo;
import com.jalnorio.teacher_rating_system.model.RestSubmit;
import com.jalnorio.teacher_rating_system.contract.DayOffView;
import com.jalnorio.teacher_rating_system.presenter.TaskActionPresenter;
import com.jalnorio.teacher_rating_system.utils.DialogUtil;
import com.jalnorio.teacher_rating_system.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetDayOffActivity extends BaseActivity implements SetDayOffAdapter.DayOffSaveListener, DayOffView {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_tittle)
    TextView mTittle;
    @Bind(R.id.recycler_view)
    RecyclerViewFinal mRecyclerView;

    private SetDayOffAdapter adapter;
    /**
     * Reused buffer for the JSON payload; it is cleared on every save, so only the latest entry is
     * sent.
     */
    private List<RestSubmit> submitList = new ArrayList<>();
    private TaskActionPresenter presenter;
    private ArrayList<AssessRestVo> rests;

    @Override
    protected void initComponent(AppComponent appComponent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_view_score layout; binding only succeeds if that layout contains the
        // toolbar, title and list ids.
        setContentView(R.layout.activity_view_score);
        ButterKnife.bind(this);
        presenter = new TaskActionPresenter(this);

        Intent intent = getIntent();
        // The cast is unchecked; if the extra is absent, rests is null and is handed to the
        // adapter as is.
        rests = (ArrayList<AssessRestVo>) intent.getSerializableExtra("rests");
        String appraisalName = intent.getStringExtra("title");

        initViews(appraisalName);
    }

    private void initViews(String appraisalName) {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        mTittle.setText(appraisalName);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SetDayOffAdapter(this, rests);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //点击图标时会调用此方法，固定写法
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the superclass teardown.
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    @Override
    public void onDaySave(String restTimeLong, String restTimeId) {
        RestSubmit submit = new RestSubmit();
        submit.setRestTimeLong(restTimeLong);
        submit.setRestId(restTimeId);
        // The map is created anew on every call, so it only ever holds this one entry and
        // submitList ends up with exactly one RestSubmit.
        Map<String,RestSubmit> scoreMap = new HashMap<>();
        scoreMap.put(restTimeId, submit);

        Collection<RestSubmit> collection = scoreMap.values();
        submitList.clear();
        submitList.addAll(collection);
        presenter.setRestTime(JsonUtil.toJson(submitList));
    }

    @Override
    public void showRestTimeSet() {
        showToast("调休设置成功");
    }

    @Override
    public void showRestTimeRejected() {
        showToast("调休时间设置过大,请重新设置");
    }

    @Override
    public void showLoading() {
        DialogUtil.showProgressDialog(this, "数据加载中...");
    }

    @Override
    public void hideLoading() {
        DialogUtil.closeProgressDialog();
    }

    @Override
    public void showMessage(String info) {
        // The info argument is ignored; every message becomes the same network-error toast.
        showToast("网络异常,请检查网络");
    }
}
