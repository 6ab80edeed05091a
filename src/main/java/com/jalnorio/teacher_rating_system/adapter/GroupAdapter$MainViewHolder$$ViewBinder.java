/*
 * Attaches GroupAdapter.MainViewHolder's text view and its role layout by resource id, and nulls
 * both on unbind.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class GroupAdapter$MainViewHolder$$ViewBinder<T extends GroupAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.role_tv, "field 'roleTv'");
        target.roleTv = finder.castView(view, R.id.role_tv, "field 'roleTv'");
        view = finder.findRequiredView(source, R.id.role_layout, "field 'roleLayout'");
        // roleLayout is declared as a plain View, so the found view is assigned without a cast.
        target.roleLayout = view;
    }

    @Override
    public void unbind(T target) {
        target.roleTv = null;
        target.roleLayout = null;
    }
}
