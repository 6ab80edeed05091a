/*
 * Shows the time-off (调休) screen as tabs whose pages depend on the intent's tag. onCreate reads
 * tag before initView, which sets up the toolbar and fills fragments and titles in matching order.
 * Both lists go to FragmentTabPagerAdapter, which is linked to the tab layout. onDestroy clears
 * and drops both lists.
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
import com.jalnorio.teacher_rating_system.ui.fragment.LeaveOffFragment;
import com.jalnorio.teacher_rating_system.ui.fragment.SetOffFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 请假Activity
 */
public class DaysOffActivity extends BaseActivity {
    @Bind(R.id.toolbar_tittle)
    TextView mTittle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    private List<Fragment> fragments;
    private List<String> titles;
    /**
     * 1 gives a single record page. Any other value, including the default 0 when the extra is
     * missing, gives a settings page followed by a record page.
     */
    private int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_leave);
        ButterKnife.bind(this);
        // Must be read before initView, which chooses the pages from it.
        tag = getIntent().getIntExtra("tag", 0);
        initView();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {

    }

    private void initView() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mTittle.setText("调休");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // With tag 1, the LeaveOffFragment gets argument 0 and is the only page; otherwise it gets
        // argument 1 and comes after SetOffFragment.
        if (tag == 1) {
            fragments.add(LeaveOffFragment.newInstance(0));//调休
            titles.add("调休记录");
        } else {
            fragments.add(new SetOffFragment());
            fragments.add(LeaveOffFragment.newInstance(1));//调休
            titles = new ArrayList<>();
            titles.add("调休设置");
            titles.add("调休记录");
        }
        // fragments and titles are added in the same order, so each page gets the tab title at its
        // own index.
        FragmentTabPagerAdapter adapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    //标题栏返回键功能实现
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover the case where initView never ran.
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
