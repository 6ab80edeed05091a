/*
 * Lists scorer records for one assessment and project type, fetched page by page through
 * ScorerPersonPresenter. The presenter reports back through the ViewScoreView callbacks.
 * showScoerPersonList merges each page into personList, which the adapter displays, and moves the
 * page counter forward for the next load-more request. Tapping a row opens ScorePersonActivity for
 * that person, and the presenter is unsubscribed in onDestroy.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.adapter.ViewScoreAdapter;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;
import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.contract.ViewScoreView;
import com.jalnorio.teacher_rating_system.model.ScoerPersonVo;
import com.jalnorio.teacher_rating_system.presenter.ScorerPersonPresenter;
import com.jalnorio.teacher_rating_system.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewScoreActivity extends BaseActivity implements ViewScoreView{
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_tittle)
    TextView mTittle;
    @Bind(R.id.recycler_view)
    RecyclerViewFinal mRecyclerView;
    @Bind(R.id.null_data)
    RelativeLayout nullData;
    private ScorerPersonPresenter presenter;
    private ArrayList<ScoerPersonVo> personList = new ArrayList<>();
    private ViewScoreAdapter adapter;
    private int page = 1;
    private final int pageSize = 1000;
    private String projectType;
    private String assessId;

    /**
     * Nothing is injected here. The presenter is built by hand in onCreate instead.
     */
    @Override
    protected void initComponent(AppComponent appComponent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_score);
        ButterKnife.bind(this);
        // The presenter must exist before initView, because initView reaches loadPage through
        // setupLoadMore.
        presenter = new ScorerPersonPresenter(this);
        initView();
    }

    private void initView() {
        // The launching intent must carry projectType, which is dereferenced just below. Any value
        // other than "VIRTUE" selects the second title.
        projectType = getIntent().getStringExtra("projectType");
        assessId = getIntent().getStringExtra("assessId");
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        if(projectType.equals("VIRTUE")){
            mTittle.setText("查看德");
        }else{
            mTittle.setText("查看能");
        }
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter holds personList itself, so rows added in showScoerPersonList appear once
        // notifyDataSetChanged runs.
        adapter = new ViewScoreAdapter(this,personList,1,null);
        mRecyclerView.setAdapter(adapter);
        setupLoadMore();
        mRecyclerView.setOnItemClickListener(new cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                Intent intent = new Intent(ViewScoreActivity.this,ScorePersonActivity.class);
                // position indexes personList, the same list the adapter shows.
                intent.putExtra("targetId",personList.get(position).getTargetId());
                intent.putExtra("realName",personList.get(position).getRealName());
                intent.putExtra("projectType",projectType);
                startActivity(intent);
            }
        });
    }
    private void setupLoadMore(){
        // The first call uses page 1. Each load-more then uses whatever page showScoerPersonList
        // last set.
        loadPage(page);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadPage(page);
            }
        });
    }
    public void loadPage(int currentPage) {
        presenter.loadScorerPersons(currentPage,pageSize,page,assessId,projectType);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        // After finish, the home item still falls through to the superclass handler.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void showScoerPersonList(List<ScoerPersonVo> list, int pageNum) {
        // Page 1 replaces the list, and any later page appends to it.
        if (pageNum == 1) {
            personList.clear();
        }
        // Example: when page 1 arrives, page becomes 2, so the next loadMore asks for page 2.
        page = pageNum + 1;
        personList.addAll(list);
        // Visibility follows the size of the page just received, not the size of the accumulated
        // list.
        if(list.size() == 0){
            nullData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }else{
            nullData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        // A short page means there is nothing more to load
        if(list.size() < pageSize){
            // With pageSize 1000, a page of 999 rows turns load-more off, and a page of exactly
            // 1000 leaves it on.
            mRecyclerView.setHasLoadMore(false);
        }else {
            mRecyclerView.setHasLoadMore(true);
        }
        // Only later pages come from a load-more request, so only they end the loading-footer
        // state.
        if(pageNum != 1){
            mRecyclerView.onLoadMoreComplete();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void showLoading() {
        DialogUtil.showProgressDialog(this,"数据加载中...");
    }

    @Override
    public void hideLoading() {
        DialogUtil.closeProgressDialog();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is created in onCreate, and the null check covers destruction before that
        // ran.
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }
}
