/*
 * Static helpers for showing dialogs. showBaseDialog is the one all confirm and alert variants go
 * through: it inflates a custom layout with a message, an optional cancel button and an OK button.
 * A single loading dialog is kept in a static field, so showProgressDialog and closeProgressDialog
 * act on the same instance from anywhere. Plain view and list dialogs use the stock AlertDialog
 * builder.
 */
package com.jalnorio.teacher_rating_system.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnorio.teacher_rating_system.R;

public class DialogUtil {

	public interface OnConfirmClickListener {
		public void onOkClick();

		public void onCancelClick();
	}

	/**
	 * Created lazily by getInstance; the static dialog methods do not use it.
	 */
	private static DialogUtil util;
	/**
	 * The only loading dialog tracked at any time; showing a new one replaces it.
	 */
	private static Dialog loadingDialog;

	private static final String DEFAULT_OKSTR = "确定";
	private static final String DEFAULT_CANCELSTR = "取消";
	private final static boolean DEFAULT_CANCELED_OUTSIDE = true;

	public static DialogUtil getInstance() {

		if (util == null) {
			util = new DialogUtil();
		}
		return util;
	}

	public static Dialog showBaseDialog(Context context, String message, String cancelString, String okString,
			final boolean canceledOnTouchOutside, final OnConfirmClickListener onConfirmDialogClickListener) {

		View view = View.inflate(context, R.layout.x_dialog, null);

		TextView titleTv = (TextView) view.findViewById(R.id.titleTv);
		TextView cancelTv = (TextView) view.findViewById(R.id.cancelTv);
		TextView confirmTv = (TextView) view.findViewById(R.id.confirmTv);

		titleTv.setText(message);

		// Null or empty cancel text hides the cancel button, which turns the dialog into a
		// single-button alert.
		if (cancelString != null && !"".equals(cancelString)) {
			cancelTv.setText(cancelString);
			cancelTv.setVisibility(View.VISIBLE);
		} else {
			cancelTv.setVisibility(View.GONE);
		}

		cancelTv.setText(cancelString);
		confirmTv.setText(okString);

		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, R.style.Theme_Transparent)) {
				};
		builder.setView(view);
		final Dialog dialog = builder.create();
		// The dialog is shown before the click listeners are attached. Each button calls the
		// listener, if one is given, and then dismisses the dialog.
		dialog.show();
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (onConfirmDialogClickListener != null) {
					onConfirmDialogClickListener.onCancelClick();
				}
				dialog.dismiss();
			}

		});

		confirmTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (onConfirmDialogClickListener != null) {
					onConfirmDialogClickListener.onOkClick();
				}
				dialog.dismiss();
			}

		});

		// showDialog passes DEFAULT_CANCELED_OUTSIDE, which is true, so those dialogs close on an
		// outside touch without calling either listener method.
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

		return dialog;
	}

	/**
	 * 显示一个确认对话框
	 */
	public static Dialog showDialog(Context context, String message, String cancelString, String okString,
			final OnConfirmClickListener onConfirmDialogClickListener) {
		return showBaseDialog(context, message, cancelString, okString, DEFAULT_CANCELED_OUTSIDE,
				onConfirmDialogClickListener);
	}

	public static void showAlertDialog(Context context, String message) {
		// No cancel text, so only the OK button appears; with no listener, OK just closes the
		// dialog.
		showDialog(context, message, null, DEFAULT_OKSTR, null);
	}

	public static void showAlertDialog(Context context, String message,
			final OnConfirmClickListener onConfirmDialogClickListener) {
		showDialog(context, message, null, DEFAULT_OKSTR, onConfirmDialogClickListener);
	}

	public static void showConfirmDialog(Context context, String message, OnConfirmClickListener listener) {
		showDialog(context, message, DEFAULT_CANCELSTR, DEFAULT_OKSTR, listener);
	}

	/**
	 * A dialog of an earlier call that is still on screen is closed first; one whose window went
	 * with its destroyed activity is left alone.
	 */
	public static Dialog showProgressDialog(Context context, String message) {
		if (loadingDialog != null && loadingDialog.getWindow().getDecorView().isAttachedToWindow()) {
			loadingDialog.dismiss();
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		// 得到加载view
		View v = inflater.inflate(R.layout.dialog_loading, null);
		// 加载布局
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		ImageView image = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
		image.startAnimation(AnimationUtils.loadAnimation(context, R.anim.load_animation));
		tipTextView.setText(message);

		loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式的dialog
		// If the user closes it with Back, loadingDialog still holds the dialog until the next
		// showProgressDialog or closeProgressDialog call.
		loadingDialog.setCancelable(true);// 可以用“返回键”取消
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		return loadingDialog;
	}

	public static void closeProgressDialog() {
		if (loadingDialog!= null) {
			loadingDialog.dismiss();
			// Cleared so that a second call does nothing.
			loadingDialog = null;
		}
	}

	/**
	 * 显示一个对话框
	 */
	public static Dialog showDialog(Activity activity, View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(view);
		final Dialog dialog = builder.create();
		dialog.show();
		return dialog;
	}

	/**
	 * 设置对话框的宽高参数
	 */
	private static void setParams(WindowManager.LayoutParams params, Activity mContext) {
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Rect frame = new Rect();
		mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		params.height = dm.heightPixels - statusBarHeight;
		params.width = dm.widthPixels;

	}

	public static void showListDialog(Context context, final String[] items,
			final DialogInterface.OnClickListener listener) {

		// Tapping an item passes its index in items to the listener.
		new AlertDialog.Builder(context).setItems(items, listener).show();
	}

}
