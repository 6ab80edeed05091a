/*
 * Shows the user's own assessment results, one item_my_performance row per AssessRankVo. Each bind
 * switches the row between an in-progress look and a finished look and formats the score. For
 * ranks 1 through 10 it also shows a tappable rank that opens RankingActivity with the
 * assessment's name and id. The list is held by reference. The context is used both to inflate
 * rows and to call startActivity from the click handler.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.model.AssessRankVo;
import com.jalnorio.teacher_rating_system.ui.activity.RankingActivity;

import java.text.DecimalFormat;
import java.util.List;

public class MyItemAdapter extends RecyclerView.Adapter<MyItemAdapter.MainViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<AssessRankVo> rankList;

    public MyItemAdapter(Context context, List<AssessRankVo> rankList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.rankList = rankList;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_performance, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // Declared final so the anonymous click listener below can capture this row's record.
        final AssessRankVo vo = rankList.get(position);
        holder.appraisalTitle.setText(vo.getName());
        holder.timeTv.setText("考核时间: " + vo.getBeginDate()+ "-" + vo.getEndDate());
        // A state value of 0 shows the counting layout and the new badge and hides the more
        // section. Any other value shows the counted layout, the more section and the over badge.
        // Both branches set all four of these views, so a recycled row never keeps the visibility
        // of the other state.
        if (vo.getAssessState().getValue() == 0) {
            holder.countingLayout.setVisibility(View.VISIBLE);
            holder.countedLayout.setVisibility(View.GONE);
            holder.recommend.setImageResource(R.drawable.new_title);
            holder.moreLinearLayout.setVisibility(View.GONE);
        } else {
            holder.moreLinearLayout.setVisibility(View.VISIBLE);
            holder.countingLayout.setVisibility(View.GONE);
            holder.countedLayout.setVisibility(View.VISIBLE);
            holder.recommend.setImageResource(R.drawable.over_title);
        }

        // Whole scores are shown without a decimal part
        int score = (int) vo.getScore();
        // The cast truncates toward zero. A score of 90.0 gives 90, which equals the score, so the
        // row shows 90. A score of 87.5 gives 87, which does not equal it, so it goes through the
        // format.
        if (score == vo.getScore()) {
            holder.score.setText(score + "");
        } else {
            // The pattern keeps exactly one decimal digit and ends with a literal space, so 87.5
            // prints as 87.5 followed by a space, and 87.46 also rounds to 87.5 with the space.
            DecimalFormat format = new DecimalFormat("0.0 ");
            holder.score.setText(format.format(vo.getScore()));
        }

        if (vo.getRank() > 0) {
            holder.rankLayout.setVisibility(View.VISIBLE);
            // Appending an empty string turns the rank into text, because setText given a bare int
            // treats it as a string resource id.
            holder.ranking.setText(vo.getRank() + "");
            // A new listener is set on every bind, replacing the one from the row's previous
            // position, so a recycled row opens its own assessment.
            holder.rankLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, RankingActivity.class);
                    intent.putExtra("title", vo.getName());
                    intent.putExtra("assessId", vo.getAssessId());
                    context.startActivity(intent);
                }
            });

            // The layout was just made visible and given a listener, but ranks above 10 hide it
            // again. Rank 3 stays visible, while rank 12 is hidden.
            if (vo.getRank() > 10) {
                holder.rankLayout.setVisibility(View.GONE);
            } else {
                holder.rankLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // A rank of 0 or below hides the layout. Any listener left from an earlier bind stays
            // attached but cannot be tapped while the layout is gone.
            holder.rankLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return rankList.size();
    }


    class MainViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.appraisal_title)
        TextView appraisalTitle;
        @Bind(R.id.recommend)
        ImageView recommend;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.statu_tv)
        TextView statuTv;
        @Bind(R.id.score)
        TextView score;
        @Bind(R.id.ranking)
        TextView ranking;
        @Bind(R.id.rank_layout)
        LinearLayout rankLayout;
        @Bind(R.id.counted_layout)
        LinearLayout countedLayout;
        @Bind(R.id.counting_layout)
        LinearLayout countingLayout;
        @Bind(R.id.more_layout)
        LinearLayout moreLinearLayout;

        public MainViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
