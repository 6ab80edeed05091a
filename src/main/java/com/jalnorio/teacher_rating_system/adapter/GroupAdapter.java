/*
 * Lists groups by child name in a RecyclerView and highlights exactly one row, the selected
 * position, in the main color. Every other row is shown in gray. Changing the selection rebinds
 * the whole list so the old and new rows both repaint.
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
import com.jalnorio.teacher_rating_system.model.Groups;

import java.util.ArrayList;

/**
 * 功能简介: 班群适配器
 */
public class GroupAdapter extends RecyclerView.Adapter {


    private LayoutInflater inflater;

    private Context context;

    /**
     * An adapter position, not a group id. When no row has this index, nothing is highlighted.
     */
    private int selectedPosition ;

    private ArrayList<Groups> groups;


    public GroupAdapter(Context context, ArrayList<Groups> groups) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        // The first row starts out selected.
        setSelectedPosition(0);
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full data-set refresh is used because the previously selected row also has to lose its
        // color.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GroupAdapter.MainViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public GroupAdapter.MainViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_role_vo_tv, parent, false);
        return new GroupAdapter.MainViewHolder(view);
    }

    public void bindItem(GroupAdapter.MainViewHolder holder, int position) {
        final Groups group = groups.get(position);
        holder.roleTv.setText(group.getChildName());
        if (selectedPosition == position) {
            holder.roleTv.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        } else {
            holder.roleTv.setTextColor(ContextCompat.getColor(context, R.color.textcolor_gray));
        }
        // The role layout is hidden on every row.
        holder.roleLayout.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null group list is treated as empty.
        return groups == null ? 0 : groups.size();
    }

    class MainViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.role_tv)
        TextView roleTv;
        @Bind(R.id.role_layout)
        View roleLayout;

        public MainViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
