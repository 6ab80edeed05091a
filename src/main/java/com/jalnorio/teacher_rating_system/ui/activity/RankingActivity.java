/*
 * Shows one assessment's ranking list. The title and assessment id come from the launching
 * intent's extras. A presenter built in onCreate loads the ranks, and showRanks copies them into
 * the list the adapter already holds. Loading callbacks drive a progress dialog, and the toolbar's
 * home button closes the screen.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.adapter.RankingItemAdapter;
import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.contract.RankView;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;
import com.jalnorio.teacher_rating_system.model.RankVO;
import com.jalnorio.teacher_rating_system.presenter.RankPresenter;
import com.jalnorio.teacher_rating_system.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 绩效排行
 */

public class RankingActivity extends BaseActivity implements RankView {

    @Bind(R.id.toolbar_tittle)
    TextView mTittle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerViewFinal mRecyclerView;
    /**
     * Built directly in onCreate, because initComponent injects nothing here.
     */
    private RankPresenter presenter;
    private RankingItemAdapter adapter;
     /**
      * The adapter holds this same list object, so showRanks must change its contents rather than
      * replace it.
      */
     private ArrayList<RankVO> rankList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        ButterKnife.bind(this);
        presenter = new RankPresenter(this);
        initViews();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {

    }

    private void initViews() {
        String title = getIntent().getStringExtra("title");
        String assessId = getIntent().getStringExtra("assessId");
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mTittle.setText(title);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new RankingItemAdapter(this, rankList);
        mRecyclerView.setAdapter(adapter);
        // The load starts only after the adapter is attached, so returned ranks have a list to
        // fill.
        presenter.loadRanks(assessId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void showRanks(List<RankVO> rankList) {
        // The incoming list must be non-null, since addAll is called on it; an empty list clears
        // the display.
        this.rankList.clear();
        this.rankList.addAll(rankList);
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
    public void showMessage(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate has created the presenter.
        if (presenter != null)
            presenter.unsubscribe();
    }
}
