/*
 * Shows day-off records in a vertical recycler list, narrows them by a typed name, and submits
 * rest-time edits made in the list rows. Loading is delegated to a DaysOffPresenter created with
 * this fragment as its view. showDaysOff stores each result in allBeans and in displayedBeans, the
 * list the adapter was built on, and the keyword watcher rebuilds displayedBeans from allBeans.
 * Row saves arrive through onDaySave, which sends one serialized RestSubmit to the presenter.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.adapter.SetDayOffAdaperNew;
import com.jalnorio.teacher_rating_system.base.BaseFragment;
import com.jalnorio.teacher_rating_system.presenter.DaysOffPresenter;
import com.jalnorio.teacher_rating_system.contract.SetOffView;
import com.jalnorio.teacher_rating_system.model.AssessRestRoleVo;
import com.jalnorio.teacher_rating_system.model.DaysOffBean;
import com.jalnorio.teacher_rating_system.model.RestSubmit;
import com.jalnorio.teacher_rating_system.utils.DialogUtil;
import com.jalnorio.teacher_rating_system.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetOffFragment extends BaseFragment
                            implements SetDayOffAdaperNew.DayOffSaveListener,SetOffView{
    private SetDayOffAdaperNew adapter;
    private List<AssessRestRoleVo> roles = new ArrayList<>();
    /**
     * This exact ArrayList instance is handed to the adapter, so it is only cleared and refilled
     * in place. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<DaysOffBean.ObjectBean> displayedBeans = new ArrayList<>();
    private List<DaysOffBean.ObjectBean> filteredBeans = new ArrayList<>();
    /**
     * Unfiltered copy of the last loaded items; the keyword filter always reads from here.
     */
    private List<DaysOffBean.ObjectBean> allBeans = new ArrayList<>();
    @Bind(R.id.recycler_view)RecyclerViewFinal mRecyclerView;
    @Bind(R.id.keyword)EditText keyword;
    @Bind(R.id.search)TextView search;
    @Bind(R.id.outside)RelativeLayout outside;
    private DaysOffPresenter presenter;

    private int pageIndex =1;
    /**
     * Each load asks for up to 100 records at once.
     */
    private final int pageSize = 100;
    @Override
    public int getLayoutId() {
        return R.layout.layout_common_content;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because outside, mRecyclerView and keyword are bound fields and stay
        // null until this call.
        ButterKnife.bind(this,view);
        presenter = new DaysOffPresenter(this);
        outside.setVisibility(View.VISIBLE);


        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new SetDayOffAdaperNew(getContext(),(ArrayList<DaysOffBean.ObjectBean>)displayedBeans);
        mRecyclerView.setAdapter(adapter);


        adapter.setListener(this);
        // Loading starts only after the adapter and its listener exist, because showDaysOff calls
        // adapter.notifyDataSetChanged.
        loadInitialPage();

        keyword.addTextChangedListener(new KeywordTextWatcher());

    }

    private void loadInitialPage() {
        loadPage(pageIndex);
    }

    public void loadPage(int pageIndex) {
        presenter.loadDaysOff(pageIndex,pageSize,this.pageIndex);

    }

    // Filters the loaded list by real name as the keyword changes
    private class KeywordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String key = keyword.getText().toString();
            // An empty box restores every loaded item. Otherwise String.contains does a
            // case-sensitive substring match: the key "ab" keeps a name containing "ab" but drops
            // one that only contains "AB".
            if(TextUtils.isEmpty(key)){
                displayedBeans.clear();
                displayedBeans.addAll(allBeans);
            }
            else{
                // filteredBeans is a scratch list reused on every change. It is cleared first so
                // matches from earlier keys don't pile up.
                filteredBeans.clear();
                for(int i = 0; i< allBeans.size(); i++){
                    DaysOffBean.ObjectBean bean = allBeans.get(i);
                    if(bean.getRealName().contains(key)){
                        filteredBeans.add(allBeans.get(i));
                    }
                }
                displayedBeans.clear();
                displayedBeans.addAll(filteredBeans);
            }
            adapter.notifyDataSetChanged();

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    @Override
    public void showDaysOff(List<DaysOffBean.ObjectBean> items,int totalItemCount) {
        // Both lists are replaced by the new items, so a keyword already typed is not reapplied
        // until the text changes again.
        displayedBeans.clear();
        displayedBeans.addAll(items);
        allBeans.clear();
        allBeans.addAll(items);

        // When items is empty, the lists are still cleared, but the adapter is not notified.
        if(displayedBeans!=null && displayedBeans.size()>0)
        {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        DialogUtil.showProgressDialog(getContext(),"数据加载中...");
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
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.unsubscribe();
        }

    }

    /**
     * Reused for each save and cleared first, so every request carries only the entry from the
     * latest row save.
     */
    private List<RestSubmit> restSubmits = new ArrayList<>();
    @Override
    public void onDaySave(String dayStr,String restId) {
        RestSubmit restSubmit = new RestSubmit();
        restSubmit.setRestTimeLong(dayStr);
        restSubmit.setRestId(restId);

        // The map holds a single key, so values() yields one RestSubmit. For example,
        // onDaySave("2", "r5") sends JsonUtil's JSON for a one-element list holding restTimeLong
        // "2" and restId "r5".
        Map<String, RestSubmit> map = new HashMap<>();
        map.put(restId, restSubmit);

        Collection<RestSubmit> values = map.values();

        restSubmits.clear();
        restSubmits.addAll(values);

        presenter.setRestTime(JsonUtil.toJson(restSubmits));
    }

    @Override
    public void showRestTimeSet() {
        showToast("调休设置成功");
    }

    @Override
    public void showRestTimeRejected() {
        showToast("调休时间设置过大,请重新设置");
    }
}
