/*
 * Shows a person's past score records, one record per tab page. The role, target and child ids and
 * the assess status come from the launching Intent. The ids go to ScoreHistoryPresenter, which
 * answers through showScoreHistory. That callback refills two parallel lists that the inner pager
 * adapter reads: record numbers become tab titles, and each record is handed with assessStatus to
 * a HistoryDetailFragment. An empty answer swaps the tabs and pager for a no-data view. The
 * presenter's subscription is released in onDestroy.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.contract.HistoryScoreView;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;
import com.jalnorio.teacher_rating_system.presenter.ScoreHistoryPresenter;
import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.model.ScoreHistoryVo;
import com.jalnorio.teacher_rating_system.ui.fragment.HistoryDetailFragment;
import com.jalnorio.teacher_rating_system.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryScoreActivity extends BaseActivity implements HistoryScoreView {
    private ScoreHistoryPresenter presenter;
    private String roleId, scoreTargetId, childId;
    private String assessStatus;
    @Bind(R.id.toolbar_tittle)
    TextView mTittle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.null_data)
    RelativeLayout nullData;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Parallel lists: index i of numberList is the number of record i in scoreHistoryList.
     * getCount counts numberList while getItem indexes scoreHistoryList, so both must be filled
     * together and in the same order.
     */
    private List<ScoreHistoryVo> scoreHistoryList = new ArrayList<>();
    private ArrayList<String> numberList = new ArrayList<>();
    private HistoryPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_score);
        // The views must be bound before initView, which uses the toolbar and title fields
        // straight away.
        ButterKnife.bind(this);
        presenter = new ScoreHistoryPresenter(this);
        initView();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {

    }

    private void initView() {
        // A missing extra gives null here, and the value is passed on to the presenter as it is.
        roleId = getIntent().getStringExtra("roleId");
        scoreTargetId = getIntent().getStringExtra("scoreTargetId");
        childId = getIntent().getStringExtra("childId");
        assessStatus = getIntent().getStringExtra("assessStatus");

        // The toolbar's own title is blanked so that only the text in mTittle shows.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mTittle.setText("历史打分记录");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The request is sent last, once the toolbar is set up; its results arrive through
        // showScoreHistory.
        loadScoreHistory();
    }

    public void loadScoreHistory() {
        presenter.loadScoreHistory(roleId, scoreTargetId, childId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.unsubscribe();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showScoreHistory(List<ScoreHistoryVo> historyVos) {
        // The lists are replaced, not appended to, so a repeated load shows only the newest
        // answer.
        scoreHistoryList.clear();
        scoreHistoryList.addAll(historyVos);
        numberList.clear();
        //如果历史数据为空，提示无数据，否则加载数据列表
        if (scoreHistoryList!=null && scoreHistoryList.size()>0) {
            for (ScoreHistoryVo vo : scoreHistoryList) {
                numberList.add(vo.getNumber());
            }
            // The first non-empty answer creates the adapter and links the tabs to the pager.
            // Later answers only notify, and getItemPosition then forces every page to be rebuilt.
            // For example, three records numbered 1, 2 and 3 give three tabs titled with those
            // numbers.
            if (pagerAdapter==null) {
                pagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                // Up to four pages on each side of the current one are kept alive instead of being
                // recreated when swiped back to.
                viewPager.setOffscreenPageLimit(4);
                tabLayout.setupWithViewPager(viewPager);
            } else {
                pagerAdapter.notifyDataSetChanged();
            }
        } else {
            // With no records, the placeholder is shown and the tabs and pager are hidden.
            nullData.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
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
    public void showMessage(String message) {
        // The presenter's message is not shown; a fixed network-error toast is used for every
        // error.
        showToast("网络异常,请检查网络");
    }


    /**
     * Reads the activity's two lists directly, so its page count and contents always follow the
     * latest showScoreHistory call.
     */
    public class HistoryPagerAdapter extends FragmentStatePagerAdapter {

        public HistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return numberList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return HistoryDetailFragment.newInstance(scoreHistoryList.get(position), assessStatus);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The state-saving adapter may return an existing or restored fragment here rather
            // than calling getItem. Pushing the current record and status into it keeps a reused
            // page from showing stale data.
            HistoryDetailFragment fragment = (HistoryDetailFragment) super.instantiateItem(
                    container, position);
            fragment.updateArguments(scoreHistoryList.get(position), assessStatus);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and recreate all
            // pages, so a changed record list is fully redrawn.
            return POSITION_NONE;
        }

        @Override public CharSequence getPageTitle(int position) {
            return numberList.get(position);
        }
    }
}
