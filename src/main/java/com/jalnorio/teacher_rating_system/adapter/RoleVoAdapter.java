/*
 * Shows a list of AssessRoleVo role names in a RecyclerView with one row marked. Each
 * item_role_vo_tv row holds the name text and a roleLayout view. onBindViewHolder compares the
 * row's position with selectedPosition. A match gets the main colour and a visible roleLayout, and
 * any other row gets grey text with roleLayout hidden. A null list yields zero rows.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.model.AssessRoleVo;

import java.util.ArrayList;

public class RoleVoAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<AssessRoleVo> roles;
    /**
     * Starts at 0, so the first row is the marked one unless the field is changed.
     */
    private int selectedPosition;//点中的行

    public RoleVoAdapter(Context context, ArrayList<AssessRoleVo> roles) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
        View view = inflater.inflate(R.layout.item_role_vo_tv, parent, false);
        return new MainViewHolder(view);
    }

    public void bindItem(MainViewHolder holder, int position) {
        final AssessRoleVo item = roles.get(position);
        holder.roleTv.setText(item.getRoleName());

        // Both branches set colour and visibility because holders are reused, and a holder once
        // marked would otherwise stay marked. For example, with selectedPosition 0, row 0 shows
        // main_color with roleLayout visible, while rows 1 and 2 show textcolor_gray with
        // roleLayout gone.
        if (selectedPosition == position){
            holder.roleTv.setTextColor(ContextCompat.getColor(context, R.color.main_color));
            holder.roleLayout.setVisibility(View.VISIBLE);
        }else{
            holder.roleTv.setTextColor(ContextCompat.getColor(context, R.color.textcolor_gray));
            holder.roleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so bindItem never indexes it.
        return roles == null ? 0 : roles.size();
    }

    //ViewHolder
    class MainViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.role_tv)
        TextView roleTv;
        @Bind(R.id.role_layout)
        View roleLayout;

        public MainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
