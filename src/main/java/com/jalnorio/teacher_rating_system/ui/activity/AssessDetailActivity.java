/*
 * Shows one assessment's scores as one tab per project, with a total in the header. onCreate binds
 * the views and calls initData, which reads the title, assessId, roleId and score extras, sets up
 * the toolbar and asks the presenter for the project details. The AssessDetailView callback
 * showProjectDetails fills the shared projects list, adds a tab per project through addTab and
 * sums the project scores. ScorePagerAdapter reads projects and projectNames by the same position,
 * so both lists must stay in the same order.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;
import com.jalnorio.teacher_rating_system.model.ProjeAndItemDetail;
import com.jalnorio.teacher_rating_system.presenter.ProjectDetailPresenter;
import com.jalnorio.teacher_rating_system.contract.AssessDetailView;
import com.jalnorio.teacher_rating_system.ui.fragment.ScoreFragment;
import com.jalnorio.teacher_rating_system.utils.DialogUtil;
import com.jalnorio.teacher_rating_system.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 考核详情
 */

public class AssessDetailActivity extends BaseActivity implements AssessDetailView {

    @Bind(R.id.total_score)
    TextView mTotalScore;
    @Bind(R.id.toolbar_tittle)
    TextView mTittle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.remind)
    LinearLayout remind;
    @Bind(R.id.null_data)
    RelativeLayout nullData;
    private ScorePagerAdapter pagerAdapter;
    /**
     * Project details from the latest load; the pager pulls each page's items, score and name from
     * here by position.
     */
    private ArrayList<ProjeAndItemDetail> projects = new ArrayList<>();
    /**
     * Tab titles, one added per project in addTab; its size is the adapter's page count.
     */
    private ArrayList<String> projectNames = new ArrayList<>();
    private ProjectDetailPresenter presenter;
    private String title;
    private String assessId;
    private String roleId;
    /**
     * Total passed in by the launching intent; 0.0, also the default when the extra is missing,
     * means the header shows the summed totalScore instead.
     */
    private double score;
    /**
     * Running sum of project scores, added to in showProjectDetails.
     */
    private double totalScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_performance);
        ButterKnife.bind(this);
        presenter = new ProjectDetailPresenter(this);
        initData();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {

    }

    private void initData() {
        title = getIntent().getStringExtra("title");
        assessId = getIntent().getStringExtra("assessId");
        roleId = getIntent().getStringExtra("roleId");
        score = getIntent().getDoubleExtra("score", 0.00);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mTittle.setText(title);
        // A score of exactly 0.0 is treated as absent, so the header is left for
        // showProjectDetails to fill from the project scores.
        if (score != 0.0) {
            mTotalScore.setText("" + StringUtil.double2Number(score));
        }

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs last, after the toolbar and header are set; results come back through
        // showProjectDetails.
        presenter.loadProjectDetails(roleId, assessId);
    }


    @Override
    public void showProjectDetails(List<ProjeAndItemDetail> projectList) {
        // Replaces the previous list instead of appending to it.
        projects.clear();
        projects.addAll(projectList);
        // projects is never null here, so only the size check decides; an empty result hides the
        // tabs and pager and shows the empty-data view.
        if (projects != null && projects.size() > 0) {
            for (ProjeAndItemDetail p : projects) {
                //计算表头
                totalScore += p.getScore();
                addTab(p.getProjectName());
            }
            // With no intent score, projects scoring 12.5 and 30 give totalScore 42.5, which the
            // pattern formats to "42.50 " before StringUtil.string2Number produces the header
            // text.
            if (score == 0.0) {
                DecimalFormat df = new DecimalFormat("0.00 ");
                mTotalScore.setText(StringUtil.string2Number(df.format(totalScore)));
            }
        } else {
            nullData.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
    }

    /**
     * The first call creates the adapter and links the tabs to the pager. Later calls only notify,
     * and because getItemPosition returns POSITION_NONE, every page is rebuilt.
     */
    private void addTab(String name) {
        projectNames.add(name);
        if (pagerAdapter == null) {
            pagerAdapter = new ScorePagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        } else {
            pagerAdapter.notifyDataSetChanged();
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

    /**
     * The message argument is not shown; every call shows the same fixed network-error text.
     */
    @Override
    public void showMessage(String message) {
        showToast("网络异常,请检查网络");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter stays null if onCreate stopped before creating it, so the check prevents a
        // crash here.
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    //标题栏返回键功能实现
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow closes the activity, and the event is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Each page is a ScoreFragment built from the project at the same position in projects.
     */
    public class ScorePagerAdapter extends FragmentPagerAdapter {

        public ScorePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for
            // this position yet.
            return ScoreFragment.newInstance(projects.get(position).getItems(), projects.get(position).getScore(), projects.get(position).getProjectName());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment the fragment manager already kept, which getItem would
            // not refresh. updateData therefore pushes the current project's items, score and name
            // into it.
            ScoreFragment f = (ScoreFragment) super.instantiateItem(container, position);
            f.updateData(projects.get(position).getItems(), projects.get(position).getScore(), projects.get(position).getProjectName());
            return f;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and re-instantiate every page, so each
            // one passes through instantiateItem again and gets fresh data.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return projectNames.get(position);
        }

        @Override
        public int getCount() {
            // The count follows projectNames, while getItem and instantiateItem index projects, so
            // the two lists must be the same length.
            return projectNames.size();
        }
    }
}
