/*
 * Shows the roles of one assessment as a horizontal strip and, for the selected role, its projects
 * as tabbed pages of AppraisalListFragment. onCreate reads uniqueId, assessStatus and title from
 * the intent, then loadRoles asks ProjectPresenter for roles. The AssessView callback
 * showAssessRoles picks the first role and requests its projects, and showProjects fills the
 * pager. Tapping another role clears the pager and requests that role's projects. assessId, roleId
 * and the roles and projects lists are shared state that the adapters and fragments read when they
 * are built.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.adapter.RoleItemAdapter;
import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.bus.RxEventBus;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;
import com.jalnorio.teacher_rating_system.model.AssessRoleVo;
import com.jalnorio.teacher_rating_system.model.Groups;
import com.jalnorio.teacher_rating_system.model.Project;
import com.jalnorio.teacher_rating_system.model.ScoreEvent;
import com.jalnorio.teacher_rating_system.presenter.ProjectPresenter;
import com.jalnorio.teacher_rating_system.contract.AssessView;
import com.jalnorio.teacher_rating_system.ui.fragment.AppraisalListFragment;
import com.jalnorio.teacher_rating_system.utils.ClickLimit;
import com.jalnorio.teacher_rating_system.utils.DialogUtil;
import com.jalnorio.teacher_rating_system.view.SignViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 类别列表界面 可以进行打分
 */
public class RoleListActivity extends BaseActivity implements AssessView {


    /**
     * Created in onCreate before loadRoles runs, and unsubscribed in onDestroy.
     */
    private ProjectPresenter presenter;
    @Bind(R.id.toolbar_tittle)
    TextView mTittle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerViewFinal mRecyclerView;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    SignViewPager viewPager;
    @Bind(R.id.role_tv)
    TextView roleTv;
    @Bind(R.id.role_layout)
    LinearLayout roleLayout;
    @Bind(R.id.de_tv)
    TextView deTv;
    @Bind(R.id.neng_tv)
    TextView nengTv;
    @Bind(R.id.myscrollview)
    LinearLayout myScrollview;
    @Bind(R.id.fl_empty_view)
    RelativeLayout flEmptyView;
    @Bind(R.id.empty_view)
    ImageView emptyView;
    @Bind(R.id.submit_linear)
    LinearLayout submitLayout;

    private String uniqueId;

    private String title;
    private RoleItemAdapter roleAdapter;
    /**
     * The same list instance is given to RoleItemAdapter, so it is refilled in place and the
     * adapter is notified rather than replaced.
     */
    private ArrayList<AssessRoleVo> roles = new ArrayList<>();
    /**
     * Read by index by ProjectPagerAdapter and the page listener, so each page position matches an
     * entry here.
     */
    private ArrayList<Project> projects = new ArrayList<>();
    /**
     * Null means no pager is set up for the current role. showProjects then builds a fresh adapter
     * and listener; otherwise it only notifies the existing adapter.
     */
    private FragmentStatePagerAdapter pagerAdapter;
    private String assessId;
    private String roleId;
    private String roleName;
    /**
     * Compared with "最新" to decide whether the submit bar shows on ABILITY pages.
     */
    private String assessStatus;
    /**
     * Held for setCurrentScore and getCurrentScore; onClick sends it with the submit event.
     */
    private int currentScore;
    /**
     * Changes in onPageSelected, and goes back to 0 when a new adapter starts the pager at page 0.
     * It is sent with the submit event.
     */
    private int currentPage;
    /**
     * "校长" when the selected role's user role value is 101 and empty for other values; unchanged
     * when the role has no user role.
     */
    private String roleTitle;
    /**
     * "ABILITY" when the current page's template type name is ABILITY and "VIRTUE" for any other
     * name; null until showProjects builds a pager.
     */
    private String projectType;


    public String getProjectType() {
        return projectType;
    }

    public int getCurrentScore() {
        return currentScore;
    }

    public void setCurrentScore(int currentScore) {
        this.currentScore = currentScore;
    }

    public String getRoleTitle() {
        return roleTitle;
    }

    public String getActivityTitle() {
        return title;
    }

    public String getAssessStatus() {
        return assessStatus;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and the views must be bound before
        // initView touches them.
        setContentView(R.layout.activity_performance_appraisal);
        ButterKnife.bind(this);
        presenter = new ProjectPresenter(this);
        // The extras are read before loadRoles, which needs uniqueId, and before any showProjects
        // call compares assessStatus.
        uniqueId = getIntent().getStringExtra("uniqueId");
        assessStatus = getIntent().getStringExtra("assessStatus");
        title = getIntent().getStringExtra("title");
        initView();
        loadRoles();
    }


    @Override
    protected void initComponent(AppComponent appComponent) {
    }


    private void initView() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        roleAdapter = new RoleItemAdapter(this, roles);
        mRecyclerView.setAdapter(roleAdapter);
        mRecyclerView.setOnItemClickListener(new cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {

                // Taps that ClickLimit.canClick rejects are dropped, so rapid taps do not start
                // overlapping project loads.
                if (!ClickLimit.canClick(500)) {
                    return;
                }
                mRecyclerView.smoothScrollToPosition(position);

                // The tapped role becomes current. For title T and role R the toolbar reads
                // "T(R)", and assessId and roleId switch to that role's values, which later loads
                // and the pager fragments use.
                roleName = roles.get(position).getRoleName();
                mTittle.setText(title + "(" + roleName + ")");
                assessId = roles.get(position).getAssessId();
                roleId = roles.get(position).getRoleId();
                // Value 101 shows the two score-view buttons. Without a user role, visibility and
                // roleTitle keep the previous role's settings.
                if (roles.get(position).getUserRole() != null) {
                    if (roles.get(position).getUserRole().getValue() == 101) {
                        roleTitle = "校长";
                        deTv.setVisibility(View.VISIBLE);
                        nengTv.setVisibility(View.VISIBLE);
                    } else {
                        deTv.setVisibility(View.GONE);
                        nengTv.setVisibility(View.GONE);
                        roleTitle = "";
                    }
                }
                //清除
                viewPager.removeAllViews();
                if (pagerAdapter != null) {
                    pagerAdapter = null;
                }
                //加载项目
                loadProjects(assessId, roleId, 1);
            }
        });
        setClickListeners(new int[]{R.id.de_tv,R.id.neng_tv,R.id.submit_view});
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both score-view buttons open ViewScoreActivity for the current assessId and differ only
        // in the projectType extra, "VIRTUE" or "ABILITY".
        if(v.getId() ==R.id.de_tv){
            Intent intent = new Intent(this,ViewScoreActivity.class);
            intent.putExtra("projectType","VIRTUE");
            intent.putExtra("assessId",assessId);
            startActivity(intent);
        }else if(v.getId() == R.id.neng_tv){
            Intent intent = new Intent(this,ViewScoreActivity.class);
            intent.putExtra("projectType","ABILITY");
            intent.putExtra("assessId",assessId);
            startActivity(intent);
        }else if(v.getId() == R.id.submit_view){
            //提交按钮
            int score = getCurrentScore();
            // Broadcasts a ScoreEvent on RxEventBus with the page on screen and the score last
            // stored through setCurrentScore.
            RxEventBus.getInstance().post(new ScoreEvent(null, -2,currentPage,score));
        }
    }

    /**
     * 加载角色
     */
    public void loadRoles() {
        presenter.loadRoles(uniqueId);
    }


    /**
     * 加载项目
     *
     * @param assessId  assessId
     * @param roleId    roleId
     * @param pageIndex pageIndex
     */
    public void loadProjects(String assessId, String roleId, int pageIndex) {
        // pageIndex goes to the presenter unchanged. The activity passes 0 for the first role
        // after roles load and 1 after a tap.
        presenter.loadProjects(assessId, roleId, pageIndex);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }


    @Override
    public void showAssessRoles(List<AssessRoleVo> roleList) {
        // Refilled in place because RoleItemAdapter holds this same instance. An empty result
        // leaves the title, ids and pager as they were and loads no projects.
        roles.clear();
        roles.addAll(roleList);
        roleAdapter.notifyDataSetChanged();
        if (roles != null && roles.size() > 0) {
            mTittle.setText(title + "(" + roles.get(0).getRoleName() + ")");
            assessId = roles.get(0).getAssessId();
            roleId = roles.get(0).getRoleId();
            // Applies the same 101 check as a tap to the first role, so its buttons and roleTitle
            // match before any tap.
            if (roles.get(0).getUserRole() != null) {
                if (roles.get(0).getUserRole().getValue() == 101) {
                    roleTitle = "校长";
                    deTv.setVisibility(View.VISIBLE);
                    nengTv.setVisibility(View.VISIBLE);
                } else {
                    deTv.setVisibility(View.GONE);
                    nengTv.setVisibility(View.GONE);
                    roleTitle = "";
                }
            }
            //加载项目
            loadProjects(assessId, roleId, 0);
        }
    }

    @Override
    public void showProjects(List<Project> projectsList, int pageIndex) {
        projects.clear();
        projects.addAll(projectsList);

        if (projects != null && projects.size() > 0) {
            if (pagerAdapter == null) {
                // First load for a role: a new adapter is attached, and the tabs are rebuilt from
                // its page titles.
                pagerAdapter = new ProjectPagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(viewPager);
                if(projects.size()>0) {
                    // The submit bar's first state comes from the first project: visible only for
                    // ABILITY with assessStatus "最新". For example, a VIRTUE first project hides
                    // the bar and sets projectType to VIRTUE.
                    if (projects.get(0).getTemplateType().getName().equals("ABILITY")) {
                        //最新
                        if (assessStatus.equals("最新")) {
                            submitLayout.setVisibility(View.VISIBLE);
                        } else {
                            submitLayout.setVisibility(View.GONE);
                        }
                        projectType = "ABILITY";
                    } else {
                        submitLayout.setVisibility(View.GONE);
                        projectType = "VIRTUE";
                    }
                }

                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // On each page change, the submit bar and projectType follow that page's
                        // template type by the same rule as for page 0.
                        currentPage = position;
                        viewPager.selectPage(position);
                        if (projects.get(position).getTemplateType().getName().equals("ABILITY")) {
                            if (assessStatus.equals("最新")) {
                                submitLayout.setVisibility(View.VISIBLE);
                            } else {
                                submitLayout.setVisibility(View.GONE);
                            }
                            projectType = "ABILITY";
                        } else {
                            submitLayout.setVisibility(View.GONE);
                            projectType = "VIRTUE";
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                viewPager.selectPage(0);
                currentPage = 0;
            } else {
                // Same role reloaded: because getItemPosition returns POSITION_NONE, this
                // notification makes the pager rebuild every page from the new projects.
                pagerAdapter.notifyDataSetChanged();
            }
            myScrollview.setVisibility(View.VISIBLE);
            flEmptyView.setVisibility(View.GONE);
        } else {
            // No projects: the content area is swapped for the empty-state image.
            myScrollview.setVisibility(View.GONE);
            flEmptyView.setVisibility(View.VISIBLE);
            emptyView.setImageResource(R.drawable.null_datas);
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
        // Shows a fixed network-error toast whatever message is passed.
        showToast("网络异常,请检查网络");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes the screen; the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An inner class, so it reads the activity's current projects, roleId and assessId whenever a
     * page is created, not values captured at construction.
     */
    public class ProjectPagerAdapter extends FragmentStatePagerAdapter {

        public ProjectPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return projects.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Builds the page's fragment from that project's groups and id, plus the current role
            // and assessment.
            ArrayList<Groups> groups = projects.get(position).getGroups();
            String projectId = projects.get(position).getProjectId();

            return AppraisalListFragment.newInstance(position, roleId, groups, projectId, assessId, viewPager);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentStatePagerAdapter can return a fragment it kept or restored instead of
            // calling getItem, so the fragment's arguments are refreshed here to match the current
            // project at this position.
            AppraisalListFragment frag = (AppraisalListFragment) super.instantiateItem(container, position);

            ArrayList<Groups> groups = projects.get(position).getGroups();
            String projectId = projects.get(position).getProjectId();


            frag.updateArguments(position, roleId, groups, projectId, assessId);

            return frag;
        }

        @Override
        public int getItemPosition(Object object) {
            // Treating every page as gone makes notifyDataSetChanged destroy and recreate all
            // pages, which is how a reload replaces stale fragments.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels come from the project names.
            return projects.get(position).getProjectName();
        }
    }

}
