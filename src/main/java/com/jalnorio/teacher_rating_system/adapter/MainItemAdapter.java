/*
 * Feeds a list of AssessVo records to a RecyclerView, one item_performance_appraisal row per
 * record. onCreateViewHolder inflates a row, and its MainViewHolder binds the four child views.
 * onBindViewHolder then fills those views from the record at the given position. The adapter keeps
 * the caller's list by reference and reads it on every bind and count, so the caller must notify
 * the adapter after changing the list.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.model.AssessVo;

import java.util.List;

public class MainItemAdapter extends RecyclerView.Adapter<MainItemAdapter.MainViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<AssessVo> assessList;

    public MainItemAdapter(Context context, List<AssessVo> assessList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.assessList = assessList;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies the layout params.
        View view = inflater.inflate(R.layout.item_performance_appraisal, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        AssessVo assessVo = assessList.get(position);
        holder.appraisalTitle.setText(assessVo.getName());
        // The time line is a fixed label, then the begin and end date strings joined by a hyphen.
        holder.timeTv.setText("考核时间: " + assessVo.getBeginDateStr()+ "-" + assessVo.getEndDateStr());
        // Only a status equal to this exact literal picks the new_title badge, and any other value
        // shows over_title. Because equals is called on the status, a null status throws here.
        if (assessVo.getAssessStatus().equals("最新")) {
            holder.recommend.setImageResource(R.drawable.new_title);
        } else {
            holder.recommend.setImageResource(R.drawable.over_title);
        }

        // The status text reads as completed when the total and already-counted person values
        // compare equal with ==, and as not completed otherwise.
        if (assessVo.getAllPerson() == assessVo.getAlreadyPerson()) {
            holder.statuTv.setText("已完成");
        } else {
            holder.statuTv.setText("未完成");
        }
    }


    @Override
    public int getItemCount() {
        return assessList.size();
    }


    /**
     * Holds the row's views so that each bind can set them without looking them up again.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.appraisal_title)
        TextView appraisalTitle;
        @Bind(R.id.recommend)
        ImageView recommend;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.statu_tv)
        TextView statuTv;

        public MainViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
