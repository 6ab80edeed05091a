/*
 * Lists the rest entries passed in the "rests" argument and sends each one the user saves to the
 * presenter as JSON. onCreate reads the list, onViewCreated binds views, creates the presenter and
 * builds the adapter, which calls back through onDaySave. The presenter reports the outcome
 * through showRestTimeSet, showRestTimeRejected or showMessage.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.adapter.SetDayOffAdapter;
import com.jalnorio.teacher_rating_system.base.BaseFragment;
import com.jalnorio.teacher_rating_system.contract.DayOffView;
import com.jalnorio.teacher_rating_system.model.AssessRestVo;
import com.jalnorio.teacher_rating_system.model.RestSubmit;
import com.jalnorio.teacher_rating_system.presenter.TaskActionPresenter;
import com.jalnorio.teacher_rating_system.utils.DialogUtil;
import com.jalnorio.teacher_rating_system.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetDayOffFragment extends BaseFragment
        implements SetDayOffAdapter.DayOffSaveListener, DayOffView {

    @Bind(R.id.recycler_view)
    RecyclerViewFinal mRecyclerView;
    private ArrayList<AssessRestVo> rests;
    private SetDayOffAdapter dayOffAdapter;
    private TaskActionPresenter dayOffPresenter;
    private List<RestSubmit> restSubmits = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.layout_common_content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked cast of the serialized list; with no arguments rests stays null and the
            // adapter receives null.
            rests = (ArrayList<AssessRestVo>) getArguments().getSerializable("rests");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must precede setupRecycler, which uses mRecyclerView.
        ButterKnife.bind(this, view);
        dayOffPresenter = new TaskActionPresenter(this);
        setupRecycler();
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        dayOffAdapter = new SetDayOffAdapter(getContext(), rests);
        dayOffAdapter.setListener(this);
        mRecyclerView.setAdapter(dayOffAdapter);
    }

    @Override
    public void onDestroyView() {
        // Presenter requests are ended together with the view rather than in onDestroy.
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (dayOffPresenter != null) {
            dayOffPresenter.unsubscribe();
        }
    }


    @Override
    public void onDaySave(String restTime, String restId) {
        RestSubmit restSubmit = new RestSubmit();
        restSubmit.setRestTimeLong(restTime);
        restSubmit.setRestId(restId);
        Map<String, RestSubmit> map = new HashMap<>();
        map.put(restId, restSubmit);
        Collection<RestSubmit> value = map.values();
        restSubmits.clear();
        restSubmits.addAll(value);
        dayOffPresenter.setRestTime(JsonUtil.toJson(restSubmits));
    }


    /**
     * Shows the success toast.
     */
    @Override
    public void showRestTimeSet() {
        showToast("调休设置成功");
    }

    @Override
    public void showRestTimeRejected() {
        // Shown when the presenter rejects the chosen rest time.
        showToast("调休时间设置过大,请重新设置");
    }

    @Override
    public void showLoading() {
        // Paired with hideLoading, which closes this dialog.
        DialogUtil.showProgressDialog(getContext(), "数据加载中...");
    }

    @Override
    public void hideLoading() {
        DialogUtil.closeProgressDialog();
    }

    @Override
    public void showMessage(String message) {
        // The message argument is ignored; every error shows the same network toast.
        showToast("网络异常,请检查网络");
    }


}
