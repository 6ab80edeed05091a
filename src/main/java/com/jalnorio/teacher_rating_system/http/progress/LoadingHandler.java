/*
 * Android Handler that shows or hides one loading dialog in response to messages: what 1 builds
 * and shows it, what 2 dismisses it and forgets it, and any other code is ignored. The no-argument
 * Handler constructor binds it to the looper of the thread that creates it, so senders on any
 * thread get the dialog touched on that thread. Cancelling the dialog, when allowed, is forwarded
 * to the CancelCallback.
 */
package com.jalnorio.teacher_rating_system.http.progress;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnorio.teacher_rating_system.R;

/**
 * 描述：显示和隐藏加载框处理
 */

public class LoadingHandler extends Handler {
    private Context context;
    /**
     * Non-null only while a dialog exists; dismissDialog clears it so the next show message builds
     * a fresh dialog.
     */
    private Dialog dialog;
    private CancelCallback listener;
    private boolean cancelable;

    public LoadingHandler(Context context, CancelCallback listener, boolean cancelable) {
        this.context = context;
        this.listener = listener;
        this.cancelable = cancelable;
    }

    private void showDialog() {
        // Repeated show messages do nothing while a dialog exists; show is reached only for a
        // freshly created dialog.
        if (dialog == null) {
            dialog = createDialog(context, "数据加载中...");
            dialog.setCancelable(cancelable);
            // A back-press cancel reaches the callback only when cancelable is true; touches
            // outside never cancel, because createDialog turns that off.
            if (cancelable) {
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                });
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Inflates the loading layout, starts the animation on the image, sets the tip text and wraps
     * the layout in a styled Dialog. It also assigns the dialog field, so a direct call replaces
     * whatever dialog the handler was tracking.
     */
    public Dialog createDialog(Context context, String msg) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_loading, null);// 得到加载view
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);// 加载布局
        ImageView img = (ImageView) view.findViewById(R.id.img);
        TextView tipTextView = (TextView) view.findViewById((R.id.tipTextView));// 提示文字

        // 加载动画
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.load_animation);

        // 使用ImageView显示动画
        img.startAnimation(animation);

        // 设置加载信息
        tipTextView.setText(msg);

        dialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        dialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        dialog.setCanceledOnTouchOutside(false);
        return dialog;

    }

    @Override
    public void handleMessage(Message msg) {
        // The codes must match what senders pass to obtainMessage: 1 shows, 2 hides.
        switch (msg.what) {
            case 1:
                showDialog();
                break;
            case 2:
                dismissDialog();
                break;
            default:

                break;
        }
    }
}
