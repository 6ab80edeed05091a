/*
 * Binds the apply and days-off text views of an AskForLeaveFragment1 to its layout, and clears
 * them again. Bind looks each id up under the source, failing if the view is absent, and casts it
 * into the matching field.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class AskForLeaveFragment1$$ViewBinder<T extends AskForLeaveFragment1> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.apply, "field 'mApply'");
        target.mApply = finder.castView(view, R.id.apply, "field 'mApply'");
        view = finder.findRequiredView(source, R.id.days_off, "field 'daysOff'");
        target.daysOff = finder.castView(view, R.id.days_off, "field 'daysOff'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields lets the fragment drop its references to the old view tree.
        target.mApply = null;
        target.daysOff = null;
    }
}
