/*
 * Shows one row per ScoerPersonVo with an avatar, name, role, a score and a completion badge. The
 * constructor fixes mode and category, and together they decide the score's source: mode 1, or any
 * category other than VIRTUE, shows the person's own score, while VIRTUE with any other mode shows
 * the sum of the scores in getScorePersons(). The badge and check icon depend only on the marking
 * state.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnorio.teacher_rating_system.MyApplication;
import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.model.ScoerPersonVo;
import com.jalnorio.teacher_rating_system.model.ScorePersons;
import com.jalnorio.teacher_rating_system.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ViewScoreAdapter extends RecyclerView.Adapter<ViewScoreAdapter.MainViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<ScoerPersonVo> persons;
    /**
     * Only compared with 1 in bindItem; any other value falls through to the category check.
     */
    private int mode;
    /**
     * Read only when mode is not 1, and then it must not be null because equals is called on it.
     */
    private String category;

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public ViewScoreAdapter(Context context, List<ScoerPersonVo> persons, int mode, String category) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.persons = persons;
        this.mode = mode;
        this.category = category;
    }

    public MainViewHolder createMainViewHolder(final ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_score_person_detail, parent, false);
        return new MainViewHolder(view);
    }

    public void bindItem(final MainViewHolder holder, int position) {
        final ScoerPersonVo data = persons.get(position);
        holder.userName.setText(data.getRealName());
        //头像
        String token = MyApplication.getAccountInfo().getCloudAccountToken();
        String path = data.getPhotoUrl();
        String url = "https://files.example/api/downloadbyte?token=" + Uri.encode(token) + "&path=" + Uri.encode(path);
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.default_avatar)
                .into(holder.headImage);
        holder.roleName.setText(data.getRoleName());

        // One decimal place, with a trailing space in the pattern; for example 7.25 yields 7.2
        // under the default half-even rounding, plus the space, in a dot-decimal locale, before
        // StringUtil.string2Number.
        DecimalFormat df = new DecimalFormat("0.0 ");
        // Accumulator used only by the VIRTUE branch; it starts at 0 on every bind.
        int score = 0;
        if (mode == 1) {
            String number = df.format(data.getScore());
            holder.score.setText(StringUtil.string2Number(number));
        } else {
            if (category.equals("VIRTUE")) {
                ArrayList<ScorePersons> scorePersons = data.getScorePersons();
                // A null or empty list leaves the sum at 0, which formats as 0.0; scores of 3 and
                // 4 sum to 7 and format as 7.0, each followed by the space.
                if (scorePersons != null && scorePersons.size() > 0) {
                    for (ScorePersons p : scorePersons)
                        score += p.getScore();
                }
                String number = df.format(score);
                holder.score.setText(StringUtil.string2Number(number));
            } else {
                String number = df.format(data.getScore());
                holder.score.setText(StringUtil.string2Number(number));
            }

        }

        //status
        if (data.getMarkingState().getValue() == 2) {
            // A marking-state value of 2 hides the check icon with INVISIBLE, which keeps its
            // layout space, and uses the yellow status style; any other value shows the icon and
            // the blue style. Both branches set text, color and background, so a recycled row
            // never keeps the previous row's look, and getMarkingState() must not be null.
            holder.isScore.setVisibility(View.INVISIBLE);
            holder.scoreStatu.setText("未完成");
            holder.scoreStatu.setTextColor(ContextCompat.getColor(context, R.color.textcolor_yellow));
            holder.scoreStatu.setBackgroundResource(R.drawable.textbox_yellow);

        } else {
            holder.isScore.setVisibility(View.VISIBLE);
            holder.scoreStatu.setText("已完成");
            holder.scoreStatu.setTextColor(ContextCompat.getColor(context, R.color.main_color));
            holder.scoreStatu.setBackgroundResource(R.drawable.textbox_blue);
        }
    }

    @Override
    public int getItemCount() {
        // A null persons list counts as empty.
        return persons == null ? 0 : persons.size();
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.head_image)
        RoundedImageView headImage;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.role_name)
        TextView roleName;
        @Bind(R.id.is_score)
        ImageView isScore;
        @Bind(R.id.score_statu)
        TextView scoreStatu;
        @Bind(R.id.score)
        TextView score;

        public MainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
