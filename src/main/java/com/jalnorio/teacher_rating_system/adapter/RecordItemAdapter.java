/*
 * Shows a list of AssessDiligentVO leave records in a RecyclerView, one item_leave_record row
 * each. onCreateViewHolder inflates a row, and its holder binds the views. onBindViewHolder fills
 * the row from the record at that position, then sets the approval text colour and the undo
 * action's visibility from the approval value and ext5. A tap on undo passes the record's unique
 * ID and the state captured at bind time to the UndoListener given to setListener, if one is set.
 * The list is held by reference, and its size is the row count.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.model.AssessDiligentVO;
import com.jalnorio.teacher_rating_system.utils.StringUtil;

import java.util.List;

public class RecordItemAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<AssessDiligentVO> records;
    /**
     * Receives undo taps; it may stay null, and taps then do nothing.
     */
    private UndoListener listener;
    /**
     * Starts at 0 and is set to 0 for approval value 0 and to 1 for value 10. Other values leave
     * whatever an earlier bound row stored, so it is always 0 or 1.
     */
    private int approvalState;
    /**
     * When equal to "other", every row hides its undo action, whatever its approval state.
     */
    private String category;

    public RecordItemAdapter(Context context, List<AssessDiligentVO> records,String category) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.records = records;
        this.category = category;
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
        View view = inflater.inflate(R.layout.item_leave_record, parent, false);
        return new MainViewHolder(view);
    }

    public void bindItem(MainViewHolder holder, int position) {
        // position comes from RecyclerView and stays below getItemCount, which is the size of this
        // same list.
        final AssessDiligentVO item = records.get(position);

        // The range shows as start date, full-width dash, end date.
        holder.timeTv.setText(item.getsDate() + "－" + item.geteDate());

        holder.timeLong.setText("时长：" + StringUtil.double2Number(item.getTimeLong()) + "天");
        holder.causeTv.setText("事由：" + item.getCause());
        holder.createTime.setText("申请时间：" + item.getScreateDate());

        // With no approval type the row shows no approval text and no undo action.
        if (item.getApprovalType() != null) {
            holder.approvalTv.setText(item.getApprovalType().getDesc());
            // Value 0 gets yellow text and offers undo, with state 0.
            if (item.getApprovalType().getValue() == 0) {
                approvalState = 0;
                holder.approvalTv.setTextColor(ContextCompat.getColor(context, R.color.text_yellow));
                holder.undoTx.setVisibility(View.VISIBLE);
            } else if (item.getApprovalType().getValue() == 5) {
                holder.approvalTv.setTextColor(ContextCompat.getColor(context, R.color.text_red));
                holder.undoTx.setVisibility(View.GONE);
            } else if (item.getApprovalType().getValue() == 10) {
                // Value 10 splits further on ext5. Values 1 and 3 show fixed grey labels, and 2
                // shows the description in green. Any other ext5 shows green text with undo
                // offered, and that is the only case here that keeps undo visible.
                approvalState = 1;

                if (item.getExt5() == 1) {
                    holder.approvalTv.setText("撤销中");
                    holder.approvalTv.setTextColor(ContextCompat.getColor(context, R.color.slate_gray));
                    holder.undoTx.setVisibility(View.GONE);
                } else if (item.getExt5() == 2) {
                    holder.approvalTv.setText(item.getApprovalType().getDesc());
                    holder.approvalTv.setTextColor(ContextCompat.getColor(context, R.color.text_green));
                    holder.undoTx.setVisibility(View.GONE);
                } else if (item.getExt5() == 3) {
                    holder.approvalTv.setText("请假撤销");
                    holder.approvalTv.setTextColor(ContextCompat.getColor(context, R.color.slate_gray));
                    holder.undoTx.setVisibility(View.GONE);
                } else
                {
                    holder.approvalTv.setTextColor(ContextCompat.getColor(context, R.color.text_green));
                    holder.approvalTv.setText(item.getApprovalType().getDesc());
                    holder.undoTx.setVisibility(View.VISIBLE);
                }
            } else if (item.getApprovalType().getValue() == 15) {
                // Value 15 keeps the description in grey and hides undo. A value outside 0, 5, 10
                // and 15 sets only the description text, so colour and undo visibility stay as the
                // reused holder had them.
                holder.approvalTv.setTextColor(ContextCompat.getColor(context, R.color.slate_gray));
                holder.undoTx.setVisibility(View.GONE);
            }
        } else {
            holder.approvalTv.setText("");
            holder.undoTx.setVisibility(View.GONE);
        }

        // A missing status clears the text, so a reused row does not show the previous record's
        // status.
        if (item.getStatus() != null) {
            holder.statuTv.setText(item.getStatus().getDesc());
        } else {
            holder.statuTv.setText("");
        }
        // "other".equals also tolerates null, so the outer check only excludes the empty string.
        // This runs after the approval branches and overrides any VISIBLE set there.
        if (!TextUtils.isEmpty(category)){
            if ("other".equals(category)){
                holder.undoTx.setVisibility(View.GONE);
            }
        }

        // the state of this row, taken when it is bound
        final int state = approvalState;
        // Each bind replaces the holder's old click handler, so a tap always reports the record
        // bound last. The listener field is read at tap time, so a listener set after binding
        // still receives taps.
        holder.undoTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onUndo(item.getUniqueId(), state);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public void setListener(UndoListener listener) {
        this.listener = listener;
    }

    //ViewHolder
    class MainViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.time_long)
        TextView timeLong;
        @Bind(R.id.cause_tv)
        TextView causeTv;
        @Bind(R.id.create_time)
        TextView createTime;
        @Bind(R.id.approval_tv)
        TextView approvalTv;
        @Bind(R.id.statu_tv)
        TextView statuTv;
        @Bind(R.id.undo_tx)
        TextView undoTx;

        public MainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped record's unique ID and the 0 or 1 state captured when its row was bound.
     */
    public interface UndoListener {
        void onUndo(String uniqueId, int approvalState);
    }
}
