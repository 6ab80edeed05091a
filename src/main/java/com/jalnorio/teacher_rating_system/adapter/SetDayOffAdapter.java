/*
 * Renders an editable day-off row for each AssessRestVo: the person's name, an avatar fetched with
 * Glide, and the available amount in an EditText. createMainViewHolder inflates item_set_day_off,
 * and bindItem fills the row and wires its listeners. Pressing save validates the trimmed text,
 * normalizes it to two decimals, writes it back into the field and reports it with the row's rest
 * id through the DayOffSaveListener given to setListener. The AssessRestVo objects themselves are
 * never changed.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnorio.teacher_rating_system.MyApplication;
import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.model.AssessRestVo;
import com.jalnorio.teacher_rating_system.utils.NumberValidationUtils;
import com.jalnorio.teacher_rating_system.utils.StringUtil;
import com.jalnorio.teacher_rating_system.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SetDayOffAdapter extends RecyclerView.Adapter<SetDayOffAdapter.MainViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The list the caller passed in; a null list reports zero rows.
     */
    private ArrayList<AssessRestVo> daysOff;

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public interface DayOffSaveListener {
        void onDaySave(String day, String restId);
    }

    /**
     * Optional; without it, save still shows toasts for bad input but does nothing with a valid
     * number.
     */
    private DayOffSaveListener listener;

    public void setListener(DayOffSaveListener listener) {
        this.listener = listener;
    }

    public SetDayOffAdapter(Context context, ArrayList<AssessRestVo> daysOff) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.daysOff = daysOff;
    }

    public MainViewHolder createMainViewHolder(final ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_set_day_off, parent, false);
        return new MainViewHolder(view);
    }

    /**
     * Because holders are recycled, this reassigns the touch and click listeners on every bind,
     * and each new pair captures the current row's data and holder.
     */
    public void bindItem(final MainViewHolder holder, int position) {
        final AssessRestVo data = daysOff.get(position);
        holder.userName.setText(data.getRealName());
        //加载头
        String token = MyApplication.getAccountInfo().getCloudAccountToken();
        String path = data.getPhotoUrl();
        // The account token and photo path become query parameters, URI-encoded so their own
        // reserved characters stay inside each value.
        String url = "https://files.example/api/downloadbyte?token=" + Uri.encode(token) + "&path=" + Uri.encode(path);
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.default_avatar)
                .into(holder.headImage);
        //加载几天

        holder.content.setCursorVisible(false);
        // The field starts with no visible cursor and shows the stored available time through
        // StringUtil.double2Number.
        holder.content.setText(StringUtil.double2Number(data.getAvailableTimeLong()));
        holder.content.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        holder.content.setCursorVisible(true);
                        // On press down the cursor appears and the caret jumps past the last
                        // character, so typing appends.
                        holder.content.setSelection(holder.content.getText().toString().length());
                        break;
                }
                // Not consuming the event leaves focusing and editing to the EditText's own
                // handling.
                return false;
            }
        });
        holder.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = holder.content.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    // Text that is empty after trimming and text that NumberValidationUtils
                    // rejects each show their own toast and stop there.
                    if (NumberValidationUtils.isRealNumber(content)) {
                        if (listener != null) {
                            double value = Double.parseDouble(content);
                            // Example: an entry of 2 parses to 2.0, and the 0.00 pattern makes
                            // 2.00 with a trailing space, which StringUtil.string2Number turns
                            // into the saved string; the separator follows the default locale.
                            String number = StringUtil.string2Number(new DecimalFormat("0.00 ").format(value));
                            holder.content.setText(number);
                            listener.onDaySave(number, data.getRestId());
                            holder.content.setCursorVisible(false);
                        }
                    } else {
                        ToastUtil.showToast(context, "请输入有效的调休天数");
                    }
                } else {
                    ToastUtil.showToast(context, "请输入调休的天数");
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return daysOff == null ? 0 : daysOff.size();
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.head_image)
        RoundedImageView headImage;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.content)
        EditText content;
        @Bind(R.id.role_tv)
        TextView roleTv;
        @Bind(R.id.save)
        TextView save;

        public MainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
