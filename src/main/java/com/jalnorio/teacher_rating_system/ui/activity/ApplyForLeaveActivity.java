/*
 * Hosts two tabs, a leave application fragment and a leave record fragment, in a ViewPager linked
 * to a TabLayout. onCreate reads the userTag extra, binds the views and builds the pager. The
 * fragments can read the flag back through isUserTag. The fragment list and the title list are
 * built in matching order, so index 0 pairs the apply page with its title and index 1 pairs the
 * record page with its title.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.adapter.FragmentTabPagerAdapter;
import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;
import com.jalnorio.teacher_rating_system.ui.fragment.LeaveApplyFragment;
import com.jalnorio.teacher_rating_system.ui.fragment.LeaveRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class ApplyForLeaveActivity extends BaseActivity{

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    private List<String> titles;
    private List<Fragment>  fragments;
    @Bind(R.id.toolbar_tittle)
    TextView mTittle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * False when the caller passes no userTag extra; it is read once in onCreate and never
     * changed.
     */
    private boolean userTag;

    public boolean isUserTag() {
        return userTag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_leave);
        userTag = getIntent().getBooleanExtra("userTag",false);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {

    }

    private void initViews() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mTittle.setText("请假申请记录");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fragments = new ArrayList<>();
        fragments.add(new LeaveApplyFragment());
        fragments.add(new LeaveRecordFragment());

        titles = new ArrayList<>();
        titles.add("请假申请");
        titles.add("请假记录");

        // The adapter receives both lists, so their order sets the tab order, and each title must
        // sit at the same index as its fragment.
        FragmentTabPagerAdapter adapter=new FragmentTabPagerAdapter(getSupportFragmentManager(),fragments,titles);
        viewPager.setAdapter(adapter);
        // setupWithViewPager takes the tab labels from the adapter's page titles, so it has to run
        // after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the screen, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both lists are cleared and dropped after super.onDestroy. The null checks cover a
        // destroy before initViews built them.
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        if (titles != null) {
            titles.clear();
            titles = null;
        }

    }
}
