/*
 * Binds the single role_tv view of a role row into SetRoleAdapter.MainViewHolder.roleTv and clears
 * it on unbind; a layout without that id makes bind fail with the quoted field name.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class SetRoleAdapter$MainViewHolder$$ViewBinder<T extends SetRoleAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.role_tv, "field 'roleTv'");
        target.roleTv = finder.castView(view, R.id.role_tv, "field 'roleTv'");
    }

    @Override public void unbind(T target) {
        target.roleTv = null;
    }
}
