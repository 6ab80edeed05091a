/*
 * Shows, as a vertical list, the scorers recorded for one target whose id, name and project type
 * arrive as intent extras. initViews sets up the toolbar and the adapter over the shared
 * scoreList, then initLoadMore requests the first page through ScorerPresenter. The presenter
 * answers through showScoerPersons, which appends the results, advances page and decides whether
 * load-more stays enabled. The load-more listener reads the same page field, so each later request
 * asks for the page the last response left in it. Tapping a row opens ScoreDetailActivity with
 * that row's object.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.adapter.ViewScoreAdapter;
import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;
import com.jalnorio.teacher_rating_system.model.ScoerPersonVo;
import com.jalnorio.teacher_rating_system.contract.ScorePersonView;
import com.jalnorio.teacher_rating_system.presenter.ScorerPresenter;
import com.jalnorio.teacher_rating_system.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ScorePersonActivity extends BaseActivity implements ScorePersonView {


    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_tittle)
    TextView mTittle;
    @Bind(R.id.recycler_view)
    RecyclerViewFinal mRecyclerView;

    private ViewScoreAdapter adapter;
    private ScorerPresenter presenter;
    /**
     * Owned here and shared with the adapter; it is changed in place and never replaced, so
     * notifyDataSetChanged sees the new rows.
     */
    private ArrayList<ScoerPersonVo> scoreList = new ArrayList<>();
    /**
     * Next page to request; it starts at 1 and is set to one past each page received.
     */
    private int page = 1;
    /**
     * A response with fewer rows than this marks the last page.
     */
    private final int pageSize = 1000;
    private String targetId;
    private String realName;
    private String projectType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_score);
        ButterKnife.bind(this);
        // Created before initViews, because initViews issues the first request through it.
        presenter = new ScorerPresenter(this);
        initViews();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {

    }

    private void initViews() {
        Intent intent = getIntent();
        targetId = intent.getStringExtra("targetId");
        realName = intent.getStringExtra("realName");
        projectType = intent.getStringExtra("projectType");
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // The title is the target's name followed by a fixed suffix; a missing extra shows up as
        // the text null.
        mTittle.setText(realName+"的打分列表");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ViewScoreAdapter(ScorePersonActivity.this, scoreList, 2, projectType);
        mRecyclerView.setAdapter(adapter);
        initLoadMore();
        mRecyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                Intent intent = new Intent(ScorePersonActivity.this, ScoreDetailActivity.class);
                // The position indexes scoreList directly, so the extra is the object behind the
                // tapped row.
                intent.putExtra("scoerPersonVo", scoreList.get(position));
                startActivity(intent);
            }
        });
    }

    private void initLoadMore() {
        // The first page is requested here, before the listener is set.
        loadPage(page);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadPage(page);
            }
        });
    }

    public void loadPage(int pageNum) {
        // Both the argument and the page field are passed; when called from initLoadMore or the
        // listener they hold the same value.
        presenter.loadScorers(pageNum, pageSize, page, targetId);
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
    public void showScoerPersons(List<ScoerPersonVo> scoerPersons, int pageNum) {
        if (pageNum == 1) {
            scoreList.clear();
        }
        // Example: page 1 arriving sets page to 2, so the next load-more asks for page 2.
        page = pageNum + 1;
        scoreList.addAll(scoerPersons);
        // Example: 1000 rows keeps load-more on; 400 rows turns it off because the page came back
        // short.
        if (scoerPersons.size() < pageSize) {
            mRecyclerView.setHasLoadMore(false);
        } else {
            mRecyclerView.setHasLoadMore(true);
        }
        // Only later pages, reached through load-more, call onLoadMoreComplete() on the list view.
        if (pageNum != 1) {
            mRecyclerView.onLoadMoreComplete();
        }
        adapter.notifyDataSetChanged();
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

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the presenter is only assigned in onCreate.
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }
}
