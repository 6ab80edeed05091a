/*
 * Shows a list of scoring items as RecyclerView rows, each with a title and either edit and delete
 * buttons or a wrapped row of tags for its score standards. bindItem picks the row mode from the
 * item's remove state. Button clicks go to a ProjectItemListener, with delete passing through a
 * confirmation dialog from showDeleteDialog first. Until setListener is called, clicks do nothing.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.model.ScoreItems;
import com.jalnorio.teacher_rating_system.model.ScoreStandards;
import com.jalnorio.teacher_rating_system.utils.ScoreStandardFormulaType;
import com.jalnorio.teacher_rating_system.utils.StringUtil;
import com.jalnorio.teacher_rating_system.view.FlowLayout;
import com.jalnorio.teacher_rating_system.view.NormalDialog;
import com.jalnorio.teacher_rating_system.view.TagAdapter;
import com.jalnorio.teacher_rating_system.view.TagFlowLayout;

import java.util.List;

public class AddProjectAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ScoreItems> items;
    private LayoutInflater inflater;
    private ProjectItemListener listener;

    public void setListener(ProjectItemListener listener) {
        this.listener = listener;
    }

    /**
     * items is stored as given, not copied, so the caller's later changes show once the
     * RecyclerView is notified.
     */
    public AddProjectAdapter(Context context, List<ScoreItems> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }


    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.head_project_detail, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       bindItem((MainViewHolder) holder, position);
    }

    public void bindItem(final MainViewHolder holder, final int position){
        final ScoreItems item = items.get(position);
        holder.title.setText(item.getItem()) ;
        // Remove state 1 is a read-only mode: the buttons are hidden and the score standards are
        // shown as tags instead; any other value shows the buttons and hides the tags. Both
        // branches set all three visibilities, because a recycled holder may come from the other
        // mode.
        if(item.getRemoveState().getValue() == 1){
            holder.editIv.setVisibility(View.GONE);
            holder.deleteIv.setVisibility(View.GONE);
            holder.flowLayout.setVisibility(View.VISIBLE);
            List<ScoreStandards> scoreStandardsList = item.getScoreStandards();

            // A new TagAdapter is built on every bind over this item's own standards list, so the
            // tags always match the bound item.
            TagAdapter flowAdapter = new TagAdapter<ScoreStandards>(scoreStandardsList) {
                @Override
                public View getView(FlowLayout parent, int position, ScoreStandards s) {
                    TextView tv = (TextView) AddProjectAdapter.this.inflater.inflate(R.layout.item_flowlayout_head,
                            holder.flowLayout, false);
                    // Score type 0 shows the name, a space and the fixed score; any other type
                    // appends formula text built from the lower and upper scores, with the formula
                    // type looked up by its name through ScoreStandardFormulaType.valueOf.
                    if(s.getScoreType().getValue() == 0){
                        tv.setText(s.getName() + " " + StringUtil.double2Number(s.getFixedScore()));
                    }else {
                        String formulaValue  = ScoreStandardFormulaType.getText(ScoreStandardFormulaType.valueOf(s.getScoreType().getFormulaType().getName()), s.getLowerScore(), s.getUpperScore());
                        tv.setText(s.getName() + formulaValue);
                    }

                    return tv;
                }
            };

            // 设置adapter
            holder.flowLayout.setAdapter(flowAdapter);

        }else{
            holder.editIv.setVisibility(View.VISIBLE);
            holder.deleteIv.setVisibility(View.VISIBLE);
            holder.flowLayout.setVisibility(View.GONE);
        }

        // Listeners are set on every bind, even when the buttons are hidden, so a recycled holder
        // reports the item and position of its current row.
        holder.editIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if(listener != null){
                    listener.onEdit(item, position);
               }
            }
        });

        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog(item,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Fields are package-visible so the binder class can assign them; ButterKnife.bind in the
     * constructor fills them once per holder.
     */
    class MainViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.edit_iv)
        ImageView editIv;
        @Bind(R.id.line_view)
        View lineView;
        @Bind(R.id.delete_iv)
        ImageView deleteIv;
        @Bind(R.id.flow_layout)
        TagFlowLayout flowLayout;

        public MainViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The positive button dismisses and then calls onDelete with the captured item and position;
     * the negative button only dismisses. The adapter itself removes nothing from items.
     */
    public void showDeleteDialog(final ScoreItems item, final int position){
        NormalDialog.Builder builder = new NormalDialog.Builder(context);
        builder.setMessage("确定删除?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(listener !=null){
                    listener.onDelete(item,position);
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Both callbacks receive the item and the position it had when its row was last bound.
     */
    public interface ProjectItemListener{
        void onEdit(ScoreItems items, int position);
        void onDelete(ScoreItems items, int position);
    }

}
