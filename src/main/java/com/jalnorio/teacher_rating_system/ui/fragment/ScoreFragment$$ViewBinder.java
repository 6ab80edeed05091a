/*
 * Connects ScoreFragment's five view fields to the views in its layout. bind finds each id in
 * source, casts the view to the field's type and assigns it. unbind sets all five fields back to
 * null once the fragment's view is gone.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class ScoreFragment$$ViewBinder<T extends ScoreFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, when an id is missing, so the layout
        // must contain all five ids.
        view = finder.findRequiredView(source, R.id.leave_layout, "field 'leaveLayout'");
        target.leaveLayout = finder.castView(view, R.id.leave_layout, "field 'leaveLayout'");
        view = finder.findRequiredView(source, R.id.project_name, "field 'projectTv'");
        target.projectTv = finder.castView(view, R.id.project_name, "field 'projectTv'");
        view = finder.findRequiredView(source, R.id.score, "field 'scoreTv'");
        target.scoreTv = finder.castView(view, R.id.score, "field 'scoreTv'");
        view = finder.findRequiredView(source, R.id.leave_days, "field 'leaveDays'");
        target.leaveDays = finder.castView(view, R.id.leave_days, "field 'leaveDays'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    }

    @Override public void unbind(T target) {
        target.leaveLayout = null;
        target.projectTv = null;
        target.scoreTv = null;
        target.leaveDays = null;
        target.mRecyclerView = null;
    }
}
