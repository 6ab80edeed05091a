/*
 * Lets the user list, create, rename and delete the assessment items of one child and project.
 * onCreate reads projectId, childId, roleId and two int tags from the intent, builds the list,
 * then asks AssessPresenter to load the items. The presenter answers through the AssessView
 * callbacks, which change the shared items list and notify the adapter. Every add, edit or remove
 * sets dataChanged, and leaving through the home button or the back key then posts an
 * AddProjectEvent and a ScoreEvent carrying the tags so other screens can reload. The presenter's
 * subscriptions are released in onDestroy.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.adapter.AddProjectAdapter;
import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.bus.RxEventBus;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;
import com.jalnorio.teacher_rating_system.model.AddProjectEvent;
import com.jalnorio.teacher_rating_system.model.RemoveState;
import com.jalnorio.teacher_rating_system.model.ScoreEvent;
import com.jalnorio.teacher_rating_system.model.ScoreItems;
import com.jalnorio.teacher_rating_system.mvp.contract.AssessView;
import com.jalnorio.teacher_rating_system.presenter.AssessPresenter;
import com.jalnorio.teacher_rating_system.utils.DialogUtil;
import com.jalnorio.teacher_rating_system.view.EditDialog;

import java.util.ArrayList;
import java.util.List;

public class AddProjectActivity extends BaseActivity implements AddProjectAdapter.ProjectItemListener,AssessView {

    @Bind(R.id.toolbar_tittle)
    TextView mTittle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerViewFinal mRecyclerView;

    private  LayoutInflater inflater;
    private AddProjectAdapter adapter;
    private AssessPresenter presenter;

    private  String projectId;
    private String childId;
    private String roleId;

    /**
     * Missing extras leave both tags at 0; they are only passed on in the events sent when
     * leaving.
     */
    private int topTag;
    private int bottomTag;

    private ArrayList<ScoreItems> items = new ArrayList<>();

    /**
     * Stays false until a presenter callback changes the list, so leaving without edits posts
     * nothing.
     */
    private boolean dataChanged=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_project);
        ButterKnife.bind(this);
        presenter=new AssessPresenter(this);

        this.projectId=getIntent().getStringExtra("projectId");
        this.childId=getIntent().getStringExtra("childId");
        this.roleId=getIntent().getStringExtra("roleId");
        this.topTag=getIntent().getIntExtra("topTag",0);
        this.bottomTag=getIntent().getIntExtra("bottomTag",0);

        // setupViews must come before loadItems so the adapter is set when showScoreItems is
        // called back.
        setupViews();
        loadItems();
    }

    private void loadItems() {
       presenter.loadScoreItems(childId,projectId);
    }

    @Override
    protected void initComponent(AppComponent appComponent) {

    }

    private void setupViews() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mTittle.setText("创建考核项目");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        inflater = LayoutInflater.from(this);
        setClickListeners(new int[]{R.id.warn_layout});

        //make my RecyclerView
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        //add footerView
        View footerView = inflater.inflate(R.layout.bottom_add_project, mRecyclerView, false);
        mRecyclerView.addFooterView(footerView);
        footerView.findViewById(R.id.creat_project).setOnClickListener(this);
        // The adapter is handed the items list that the callbacks below change in place.
        adapter=new AddProjectAdapter(this,items);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish does not return early, so the events below are still posted after it.
            finish();
            if (dataChanged) {
                RxEventBus.getInstance().post(new AddProjectEvent(topTag, bottomTag));
                RxEventBus.getInstance().post(new ScoreEvent(null, -1, topTag, -1));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDelete(ScoreItems scoreItem,int position) {
        // Deletion is left to the presenter; this class changes items only in removeScoreItem.
        presenter.removeTarget(scoreItem,position);
    }

    @Override
    public void onEdit(ScoreItems scoreItem,int position) {
        showEditDialog(position,scoreItem);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId()==R.id.creat_project){
            // Position -1 with a null item marks a new entry. The dialog then creates it through
            // createTarget instead of editTarget.
            showEditDialog(-1,null);
        }else if(v.getId()==R.id.warn_layout){
            startActivity(new Intent(this,AttentionActivity.class));
        }
    }

    public void showEditDialog(final int position,final ScoreItems scoreItem){
        final EditDialog.Builder builder = new EditDialog.Builder(this);
        builder.setTitle("请输入考核项目");
        if (scoreItem!=null)
        builder.setMessage(scoreItem.getItem());
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Empty input shows a toast without dismissing here; non-empty input dismisses the
				// dialog and goes to createTarget for a new item, or to editTarget with the row
				// position otherwise.
				String item = builder.getInputText();
				if (TextUtils.isEmpty(item)) {
					showToast("输入不能为空");
				} else {
					dialog.dismiss();
					if (scoreItem == null) {
						presenter.createTarget(childId,item,roleId);
					}else{
						presenter.editTarget(item, position, scoreItem);
					}
				}
			}
		});
		builder.setNegativeButton("", new DialogInterface.OnClickListener() {
			@Override
            public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
    }

    @Override
    public void showScoreItems(List<ScoreItems> scoreItemses) {
        items.clear();
        items.addAll(scoreItemses);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addScoreItem(String assessTargetId,String name) {
        // Only the name, the assess target id and a RemoveState of 0 are set; the item is
        // appended, so the inserted position is the last index.
        ScoreItems scoreItem = new ScoreItems();
        scoreItem.setItem(name);
        scoreItem.setAssessTargetId(assessTargetId);
        RemoveState state = new RemoveState();
        state.setValue(0);
        scoreItem.setRemoveState(state);
        items.add(scoreItem);
        adapter.notifyItemInserted(items.size()-1);
        dataChanged=true;
    }

    @Override
    public void updateScoreItem(int position,ScoreItems scoreItem,String newItem) {
        scoreItem.setItem(newItem);
        // Removing and re-adding at the same index keeps the row order while putting the renamed
        // object in that slot.
        items.remove(position);
        items.add(position,scoreItem);
        adapter.notifyDataSetChanged();
        dataChanged=true;
    }

    @Override
    public void removeScoreItem(ScoreItems item,int position) {
        items.remove(position);
        adapter.notifyItemRemoved(position);
        // Rows after the removed one are rebound so their positions stay current: with 5 items,
        // removing position 1 leaves 4 and refreshes positions 1 to 3, a count of 4 - 1 = 3.
        adapter.notifyItemRangeChanged(position, items.size()-position);
        dataChanged=true;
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
    public void showMessage(String msg) {
        showToast("网络异常,请检查网络");
    }



    @Override
    public void onBackPressed() {
        // Posts the same events as the home button; super runs first, but the posts below still
        // execute.
        super.onBackPressed();
        if (dataChanged){
            RxEventBus.getInstance().post(new AddProjectEvent(topTag, bottomTag));
            RxEventBus.getInstance().post(new ScoreEvent(null, -1, topTag, -1));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check guards the presenter, which onCreate assigns, before its subscriptions
        // are released.
        if (presenter!=null)
            presenter.unsubscribe();
    }
}
