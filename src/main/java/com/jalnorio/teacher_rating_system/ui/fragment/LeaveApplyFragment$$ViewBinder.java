/*
 * Binds the month label and the leave-application list of a LeaveApplyFragment to its layout. Each
 * id is required under the source, and each found view is cast into its field. Unbind clears both
 * fields again.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.jalnorio.teacher_rating_system.R;

public class LeaveApplyFragment$$ViewBinder<T extends LeaveApplyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.date_tv, "field 'dateTv'");
        target.dateTv = finder.castView(view, R.id.date_tv, "field 'dateTv'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    }

    /**
     * Runs through ButterKnife.unbind in the fragment's onDestroyView, leaving both fields null.
     */
    @Override
    public void unbind(T target) {
        target.dateTv = null;
        target.mRecyclerView = null;
    }
}
