/*
 * Lists roles in a RecyclerView, one item_set_off_tv row per AssessRestRoleVo, each showing the
 * role name followed by how many rests the role holds. onCreateViewHolder and onBindViewHolder
 * delegate to createMainViewHolder and bindItem, and bindItem reads only the role name and the
 * size of its rests list.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.model.AssessRestRoleVo;

import java.util.ArrayList;
import java.util.List;

public class SetRoleAdapter extends RecyclerView.Adapter<SetRoleAdapter.MainViewHolder> {
    private LayoutInflater inflater;
    private List<AssessRestRoleVo> roles;

    public SetRoleAdapter(Context context, List<AssessRestRoleVo> roles) {
        inflater = LayoutInflater.from(context);
        this.roles = roles;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public MainViewHolder createMainViewHolder(final ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_set_off_tv, parent, false);
        return new MainViewHolder(view);
    }

    public void bindItem(final MainViewHolder holder, int position) {
        AssessRestRoleVo role = roles.get(position);
        ArrayList rests = role.getRests();
        // For a role with three rests the label is the role name, a space, then 3 and a suffix
        // inside parentheses; getRests() must not return null here.
        holder.roleTv.setText(role.getRoleName() + " (" + rests.size() + "人)");
    }

    @Override
    public int getItemCount() {
        // roles must not be null, since its size is read without a guard.
        return roles.size();
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.role_tv)
        TextView roleTv;

        public MainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
