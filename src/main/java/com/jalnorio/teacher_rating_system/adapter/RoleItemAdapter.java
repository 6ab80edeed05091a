/*
 * Shows a list of AssessRoleVo role names in a RecyclerView, one item_role_tv row each. The holder
 * binds its single text view when it is constructed. onBindViewHolder sets the role name and picks
 * a background from the row's position, so the colour follows the row's place in the list, not the
 * role. getItemCount reads the list's size directly, so the list must be non-null.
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
import com.jalnorio.teacher_rating_system.model.AssessRoleVo;

import java.util.List;

public class RoleItemAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<AssessRoleVo> roles;

    public RoleItemAdapter(Context context, List<AssessRoleVo> roles) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.roles = roles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MainViewHolder) holder, position);
    }

    public MainViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_role_tv, parent, false);
        return new MainViewHolder(view);
    }

    public void bindItem(MainViewHolder holder, int position) {
        // position stays below getItemCount, which is this list's size.
        final AssessRoleVo item = roles.get(position);
        holder.roleTv.setText(item.getRoleName());
        // The four backgrounds repeat in the order green, login, orange, red over the positions.
        if (position % 4 == 0) {
            holder.roleTv.setBackgroundResource(R.drawable.green_bg);
        } else if (position % 4 == 1) {
            holder.roleTv.setBackgroundResource(R.drawable.login_bg);
        } else if (position % 4 == 2) {
            holder.roleTv.setBackgroundResource(R.drawable.orange_bg);
        } else if (position % 4 == 3) {
            holder.roleTv.setBackgroundResource(R.drawable.red_bg);
        }
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }

    //ViewHolder
    class MainViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.role_tv)
        TextView roleTv;

        public MainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
