/*
 * Shows one scored person's details read from the launching intent: name, role, an avatar loaded
 * through Glide, and a vertical list of that person's ScorePersons entries. onCreate sets the
 * layout and binds views, then initView fills everything in one pass. Nothing is loaded later, so
 * the screen depends only on the "scoerPersonVo" extra.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnorio.teacher_rating_system.MyApplication;
import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.adapter.ScoreDetailAdapter;
import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;
import com.jalnorio.teacher_rating_system.model.ScoerPersonVo;
import com.jalnorio.teacher_rating_system.model.ScorePersons;

import java.util.ArrayList;

public class ScoreDetailActivity extends BaseActivity {

    @Bind(R.id.toolbar_tittle)
    TextView mTittle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerViewFinal mRecyclerView;
    @Bind(R.id.head_image)
    RoundedImageView headImage;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.role_tv)
    TextView roleTv;
    @Bind(R.id.history_layout)
    LinearLayout historyLayout;
    @Bind(R.id.color_view)
    View colorView;
    @Bind(R.id.submit_layout)
    LinearLayout submit_layout;

    private ScoreDetailAdapter detailAdapter;
    private ScoerPersonVo scorePerson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraisal_detail);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {

    }

    private void initView() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mTittle.setText("打分详情");
        // initView reads from this object directly, so the caller must supply a ScoerPersonVo
        // under this key.
        scorePerson = (ScoerPersonVo) getIntent().getSerializableExtra("scoerPersonVo");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        userName.setText(scorePerson.getRealName());

        roleTv.setText(scorePerson.getRoleName());
        // The avatar address puts the account's cloud token and the person's photo path in query
        // parameters. Each goes through Uri.encode, so characters such as & or spaces in them
        // cannot split the query.
        String url = "https://files.example/api/downloadbyte?token=" + Uri.encode(MyApplication.getAccountInfo().getCloudAccountToken()) + "&path=" + Uri.encode(scorePerson.getPhotoUrl());
        // Glide shows default_avatar while the image loads.
        Glide.with(this).load(url)
                .placeholder(R.drawable.default_avatar)
                .into(headImage);
        // The layout's history section and submit bar are hidden, leaving the person's header, the
        // color strip and the score list.
        historyLayout.setVisibility(View.GONE);
        submit_layout.setVisibility(View.GONE);
        colorView.setVisibility(View.VISIBLE);
        ArrayList<ScorePersons> scorePersons = scorePerson.getScorePersons();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // The adapter is built on the list taken straight from the extra; no copy is made here.
        detailAdapter = new ScoreDetailAdapter(this,scorePersons);
        mRecyclerView.setAdapter(detailAdapter);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow closes this screen; the event still goes to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
