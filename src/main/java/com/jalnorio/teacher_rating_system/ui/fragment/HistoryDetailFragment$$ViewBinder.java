/*
 * Binds the time header, score header and score-item list of a HistoryDetailFragment to its
 * layout. Each id must be present under the source, or binding fails, and each found view is cast
 * into its field. Unbind clears all three fields.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.jalnorio.teacher_rating_system.R;

public class HistoryDetailFragment$$ViewBinder<T extends HistoryDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
        view = finder.findRequiredView(source, R.id.socre_tv, "field 'socreTv'");
        target.socreTv = finder.castView(view, R.id.socre_tv, "field 'socreTv'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    }

    /**
     * Called from the fragment's onDestroyView through ButterKnife.unbind, so the fields are null
     * after the view is gone.
     */
    @Override
    public void unbind(T target) {
        target.timeTv = null;
        target.socreTv = null;
        target.mRecyclerView = null;
    }
}
