/*
 * Shows one page of an outer pager: a horizontal strip of assessment groups above a tabbed pager
 * of ScoreTasksFragment pages, one page per role of the selected group. Arguments arrive through
 * newInstance and onCreate, or later through updateArguments. onViewInflated binds the views,
 * attaches itself to SignViewPager, subscribes to AddProjectEvent and builds the group UI.
 * Selecting a group replaces groupChildId, repeatedScore and roles, and RolePagerAdapter reads
 * those fields whenever it rebuilds pages. The add button opens AddProjectActivity with topTag and
 * bottomTag. A matching AddProjectEvent moves the role pager, and the subscription is dropped in
 * onDestroyView.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import rx.Subscription;
import rx.functions.Func1;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.adapter.GroupAdapter;
import com.jalnorio.teacher_rating_system.base.BaseFragment2;
import com.jalnorio.teacher_rating_system.bus.EventSubscriber;
import com.jalnorio.teacher_rating_system.bus.RxEventBus;
import com.jalnorio.teacher_rating_system.bus.SubscriptionManager;
import com.jalnorio.teacher_rating_system.model.AddProjectEvent;
import com.jalnorio.teacher_rating_system.model.AssessRoleVo;
import com.jalnorio.teacher_rating_system.model.Groups;
import com.jalnorio.teacher_rating_system.ui.activity.AddProjectActivity;
import com.jalnorio.teacher_rating_system.ui.activity.RoleListActivity;
import com.jalnorio.teacher_rating_system.view.SignViewPager;

import java.util.ArrayList;

import shanyao.tabpagerindictor.TabPageIndicator;

public class AppraisalListFragment extends BaseFragment2 {
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tab_layout)
    TabPageIndicator tabLayout;
    @Bind(R.id.center_recycler)
    RecyclerViewFinal centerRecycler;
    @Bind(R.id.add_layout)
    LinearLayout addLayout;
    @Bind(R.id.center_layout)
    LinearLayout centerLayout;
    private String roleId;
    private GroupAdapter groupAdapter;
    private String projectId;
    private ArrayList<Groups> groups;
    /**
     * Index of this fragment in the outer pager. It is passed to attachView and to each
     * ScoreTasksFragment, and compared with an event's topTag.
     */
    private int position;
    private String assessId;
    /**
     * Roles of the selected group, read by RolePagerAdapter for its page count, titles and page
     * fragments.
     */
    private ArrayList<AssessRoleVo> roles;
    private RolePagerAdapter pagerAdapter;
    private Subscription subscription;
    private String groupChildId;
    private int repeatedScore;
    /**
     * The host context, cast in onViewInflated. A host that is not a RoleListActivity throws
     * ClassCastException there.
     */
    private RoleListActivity roleActivity;
    /**
     * Set by the one-argument constructor used in newInstance. After the no-argument constructor
     * it is looked up in the host activity when the view is inflated.
     */
    private SignViewPager signViewPager;
    private String projectState;

    @Override
    protected int getStubLayoutId() {
        return R.layout.fragment_appraisal_detail;
    }

    @Override
    protected void onViewInflated(View view) {
        ButterKnife.bind(this, view);
        // A fragment recreated by the system has no pager from the constructor; it takes the host's.
        if (signViewPager == null) {
            signViewPager = (SignViewPager) getActivity().findViewById(R.id.view_pager);
        }
        // signViewPager must be non-null by this point, either from the constructor or from the
        // host's view_pager.
        signViewPager.attachView(view,position);
        roleActivity = (RoleListActivity) getContext();
        // The subscription is made before showGroups, so the handler exists once viewPager has its
        // adapter.
        subscribeAddProjectEvent();
        showGroups();
    }

    public AppraisalListFragment() {}

    /**
     * The system recreates fragments only through the no-argument constructor, so signViewPager is
     * not restored on recreation; onViewInflated then takes the host activity's pager.
     */
    @SuppressLint("ValidFragment")
    public AppraisalListFragment(SignViewPager signViewPager) {
        this.signViewPager = signViewPager;
    }

    /**
     * Every value except signViewPager goes into the argument bundle, so onCreate can read it
     * back. The pager travels only through the constructor.
     */
    public static AppraisalListFragment newInstance(int position,String roleId,ArrayList<Groups> groups,String projectId,String assessId,SignViewPager signViewPager) {
        AppraisalListFragment fragment = new AppraisalListFragment(signViewPager);
        Bundle args = new Bundle();
        args.putInt("position",position);
        args.putString("roleId", roleId);
        args.putSerializable("groups",groups);
        args.putString("projectId",projectId);
        args.putString("assessId",assessId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every field stays null or 0 and showGroups builds nothing.
        if (getArguments() != null) {
            roleId = getArguments().getString("roleId");
            groups = (ArrayList<Groups>) getArguments().getSerializable("groups");
            position = getArguments().getInt("position");
            projectId = getArguments().getString("projectId");
            assessId = getArguments().getString("assessId");
        }
    }
    /**
     * Updates the fields, and also the existing argument bundle so that a later onCreate sees the
     * new values. When there is no bundle, only the fields change. Nothing is redrawn here.
     */
    public void updateArguments(int position,String roleId,ArrayList<Groups> groups,String projectId,String assessId){
        this.position = position;
        this.roleId = roleId;
        this.groups = groups;
        this.projectId = projectId;
        this.assessId = assessId;
        Bundle args = getArguments();
        if(args != null){
            args.putInt("position",this.position);
            args.putString("roleId", this.roleId);
            args.putSerializable("groups",this.groups);
            args.putString("projectId",this.projectId);
            args.putString("assessId",this.assessId);
        }
    }

    private void showGroups() {
        // A null or empty groups list leaves the strip, the add button and the role pager
        // untouched.
        if(groups != null && groups.size()>0){
            // Only the first group's display value decides the strip: a value of 1 hides it.
            if(groups.get(0).getDisplay().getValue() == 1){
                centerLayout.setVisibility(View.GONE);
            }else {
                centerLayout.setVisibility(View.VISIBLE);
                // The add button's click listener, this fragment's onClick, is registered only in
                // this branch.
                addLayout.setOnClickListener(this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                centerRecycler.setLayoutManager(layoutManager);
                groupAdapter = new GroupAdapter(getContext(), groups);
                centerRecycler.setAdapter(groupAdapter);
                centerRecycler.setOnItemClickListener(new cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder viewHolder, int i) {
                        centerRecycler.smoothScrollToPosition(i);
                        // Each group carries its own operatTargetAuth. A value of 1 hides the add
                        // button while that group is selected.
                        if(groups.get(i).getOperatTargetAuth().getValue() == 1){
                            addLayout.setVisibility(View.GONE);
                        }else {
                            addLayout.setVisibility(View.VISIBLE);
                        }
                        groupChildId = groups.get(i).getGroupChildId();
                        repeatedScore = groups.get(i).getRepeatedScore().getValue();
                        roles = groups.get(i).getRoles();
                        groupAdapter.setSelectedPosition(i);
                        // Because getItemPosition returns POSITION_NONE, this rebuilds every role
                        // page from the newly selected group's roles.
                        pagerAdapter.notifyDataSetChanged();
                    }
                });
            }
            // Initially group 0 counts as selected, so its auth, child id, roles and repeatedScore
            // are applied.
            if(groups.get(0).getOperatTargetAuth().getValue() == 1){
                addLayout.setVisibility(View.GONE);
            }else {
                addLayout.setVisibility(View.VISIBLE);
            }
            groupChildId = groups.get(0).getGroupChildId();
            roles = groups.get(0).getRoles();
            repeatedScore = groups.get(0).getRepeatedScore().getValue();
            if (roles != null) {
                // The adapter, tabs and listener are wired once, even for a group without roles, so
                // that selecting another group can refresh them; later calls only refresh.
                if (pagerAdapter == null) {
                    pagerAdapter = new RolePagerAdapter(getChildFragmentManager());
                    // Keeps one role page on each side of the current one alive.
                    viewPager.setOffscreenPageLimit(1);
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setViewPager(viewPager);
                    tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Reports the selected role index to the host activity.
                            roleActivity.setCurrentScore(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    configureTabs();
                } else {
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    private void configureTabs() {
        // Styling only, applied once, after the indicator is linked to viewPager.
        tabLayout.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_NOWEIGHT_EXPAND_SAME);
        tabLayout.setDividerColor(Color.parseColor("#00bbcf"));
        tabLayout.setDividerPadding(10);
        tabLayout.setIndicatorColor(Color.parseColor("#38adff"));
        tabLayout.setTextColorSelected(Color.parseColor("#38adff"));
        tabLayout.setTextColor(Color.parseColor("#797979"));
        tabLayout.setTextSize(28);
    }
    private void subscribeAddProjectEvent(){
        // Drops any earlier subscription so that re-inflation or an error resubscribe does not
        // deliver each event twice.
        SubscriptionManager.removeSubscription(subscription);
        subscription = RxEventBus.getInstance()
                .observe(AddProjectEvent.class)
                .map(new Func1<AddProjectEvent, AddProjectEvent>() {
                    @Override
                    public AddProjectEvent call(AddProjectEvent addProjectEvent) {
                        return addProjectEvent;
                    }
                })
                .subscribe(new EventSubscriber<AddProjectEvent>() {
                    @Override
                    protected void onEvent(AddProjectEvent addProjectEvent) {
                        int topTag = addProjectEvent.topTag;
                        // Only the fragment whose position equals topTag reacts. Example: topTag 2
                        // and bottomTag 1 move the role pager of the fragment at position 2 to
                        // role page 1.
                        if(position == topTag){
                            int bottomTag = addProjectEvent.bottomTag;
                            viewPager.setCurrentItem(bottomTag);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Subscribe again so later events are still received
                        subscribeAddProjectEvent();
                    }
                });
        // Registered with SubscriptionManager so that onDestroyView can remove it.
        SubscriptionManager.addSubscription(subscription);
    }
    /**
     * Reads roles, roleId, groupChildId, repeatedScore, projectId and assessId from the enclosing
     * fragment each time it is called. Its pages therefore follow whatever group is currently
     * selected.
     */
    public class RolePagerAdapter extends FragmentStatePagerAdapter {
        private FragmentManager fragmentManager;

        public RolePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragmentManager = fragmentManager;
        }

        @Override
        public int getCount() {
            // The count follows the current roles list, so it changes with the group.
            return roles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new page from the current group's values, the outer position, this role
            // index and the role pager.
            return ScoreTasksFragment.newInstance(roles.get(position), roleId,groupChildId,repeatedScore,projectId,assessId, AppraisalListFragment.this.position,position,viewPager);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass can return a fragment it already holds instead of calling getItem.
            // updateArguments then pushes the current group's values into that fragment.
            ScoreTasksFragment fragment = (ScoreTasksFragment) super.instantiateItem(container, position);
            fragment.updateArguments(roles.get(position), roleId,groupChildId,repeatedScore,projectId,assessId, AppraisalListFragment.this.position,position);
            return fragment;
        }

        // Forces pages to be rebuilt whenever the selected group changes
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles are the role names.
            return roles.get(position).getRoleName();
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_layout:
                // The status is read from the host at click time. Only "最新" opens
                // AddProjectActivity, and null or any other status shows a toast instead.
                projectState = roleActivity.getAssessStatus();
                if(projectState != null && projectState.equals("最新")){
                    Intent intent = new Intent(getContext(), AddProjectActivity.class);
                    intent.putExtra("projectId",projectId);
                    intent.putExtra("childId",groupChildId);
                    intent.putExtra("roleId",roleId);
                    intent.putExtra("topTag",position);
                    // The current role page travels as bottomTag, and position as topTag, which
                    // are the values an AddProjectEvent is matched against.
                    intent.putExtra("bottomTag",viewPager.getCurrentItem());
                    startActivity(intent);
                }else {
                    showToast("考核已结束");
                }
                break;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are unbound and the AddProjectEvent subscription is removed together, so the
        // handler is not left holding the discarded viewPager.
        ButterKnife.unbind(this);
        SubscriptionManager.removeSubscription(subscription);
    }
}
