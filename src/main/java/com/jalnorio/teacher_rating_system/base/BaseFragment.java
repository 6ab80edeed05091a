/*
 * Base fragment that inflates the layout named by getLayoutId, reuses one Toast, binds click
 * listeners on views found in the host activity and opens activities by class. Subscriptions added
 * through addSubscription are cleared in onDestroyView, so they live only as long as the
 * fragment's view.
 */
package com.jalnorio.teacher_rating_system.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import rx.Subscription;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Collects the subscriptions added by this fragment; they are cancelled when the view is
     * destroyed.
     */
    CompositeSubscription subscriptions;
    public Toast toast = null;

    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    public void cancelSubscriptions() {
        if (subscriptions != null) {
            // clear unsubscribes the current members but leaves the composite usable, so
            // subscriptions added after the view is recreated still run.
            subscriptions.clear();
        }
    }

    public abstract int getLayoutId();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the container only supplies layout parameters and the fragment
        // manager attaches the view.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * 显示Toast
     *
     * @param hint
     */
    protected void showToast(String hint) {
        showToast(hint, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast
     *
     * @param hint
     * @param length
     */
    protected void showToast(String hint, int length) {
        if (toast == null) {
            // getContext is overridden below to return the host activity, so the toast is built on
            // the activity.
            toast = Toast.makeText(getContext(), hint, length);
        } else {
            toast.setText(hint);
        }
        toast.show();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 设置多个View的点击监听器
     *
     * @param views View的Id组
     */
    public void setClickListeners(int... views) {
        for (int id : views) {
            // Ids are searched in the whole activity's view tree, not only this fragment's view,
            // so the activity must already hold them.
            getActivity().findViewById(id).setOnClickListener(this);
        }
    }

    protected void navigateTo(Class<?> clz) {
        // A null class is ignored and nothing is started.
        if (clz != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), clz);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelSubscriptions();
    }
}
