/*
 * Runs the settings screen: it fills in the signed-in user's name and avatar, dispatches taps on
 * the about, feedback, log-out and version views, and checks the server's app version as soon as
 * the view exists. The version check and the download thread report back through updateHandler,
 * whose messages rewrite the version label or announce a failed download. onDestroyView clears and
 * nulls that handler. Logging out is handed to LogoutPresenter, built with this fragment as its
 * SettingView; showLoggedOut then clears the stored user and opens the login screen.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnorio.teacher_rating_system.MyApplication;
import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.base.BaseFragment;
import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.model.AppVersion;
import com.jalnorio.teacher_rating_system.model.UserInfo;
import com.jalnorio.teacher_rating_system.presenter.LogoutPresenter;
import com.jalnorio.teacher_rating_system.contract.SettingView;
import com.jalnorio.teacher_rating_system.prefs.CookiePrefs;
import com.jalnorio.teacher_rating_system.ui.activity.AboutSettingActivity;
import com.jalnorio.teacher_rating_system.ui.activity.LoginActivity;
import com.jalnorio.teacher_rating_system.utils.ActivityManager;
import com.jalnorio.teacher_rating_system.utils.DeviceUtils;
import com.jalnorio.teacher_rating_system.utils.DialogUtil;
import com.jalnorio.teacher_rating_system.utils.HttpAgent;
import com.jalnorio.teacher_rating_system.view.NormalDialog;

import java.io.File;

public class SettingFragment extends BaseFragment implements SettingView {
    @Bind(R.id.head_image) RoundedImageView headImage;
    @Bind(R.id.user_name) TextView userName;
    @Bind(R.id.tv_school_name)TextView mTvSchoolName;
    @Bind(R.id.versions)TextView versions;
    private LogoutPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound fields must be set before userName, headImage and versions are used below.
        ButterKnife.bind(this,view);
        presenter = new LogoutPresenter(this);
        UserInfo user = MyApplication.getAccountInfo();
        userName.setText(user.getRealName());

        // The token and the photo path are each run through Uri.encode, so characters such as & or
        // spaces cannot break the query string.
        String path = "https://storage.example/api/downloadbyte?token="+ Uri.encode(user.getCloudAccountToken()) +"&path="+Uri.encode(user.getPhotoUrl());
        // Glide.with(this) ties the request to the fragment's lifecycle; the placeholder stays
        // until the image loads.
        Glide.with(this).load(path).placeholder(R.drawable.user2).into(headImage);
        setClickListeners(R.id.about_us,R.id.feedback,R.id.log_out,R.id.versions);

        checkVersion();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.about_us:
                String version = DeviceUtils.getPackageInfo(getContext()).versionName;
                Intent aboutUsIntent = new Intent(getContext(), AboutSettingActivity.class);
                aboutUsIntent.putExtra("key","about_us");
                aboutUsIntent.putExtra("version", version);
                startActivity(aboutUsIntent);
                break;
            case R.id.feedback:
                Intent feedBackIntent = new Intent(getContext(), AboutSettingActivity.class);
                feedBackIntent.putExtra("key", "feedback");
                startActivity(feedBackIntent);
                break;
            case R.id.log_out:
                presenter.logout();
                break;
            case R.id.versions:
                // Acts only when the label holds the text written by handler message 0. A tap
                // before the check finishes, or after an up-to-date result, does nothing.
                if (versions.getText().toString().equals("立即更新"))
                    showUpdateDialog();
                break;
        }
    }

    protected void checkVersion() {
        // Parsed before the request so the result handler can compare numbers; a local version
        // name such as "2.1" becomes 2.1.
        final double versionName = Double.parseDouble(DeviceUtils.getPackageInfo(getContext()).versionName);
        // The request runs on the io scheduler and its callbacks on the main thread; the
        // subscription is registered through addSubscription.
        addSubscription(ApiServiceHolder.INSTANCE.getApi().checkVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("网络异常,请检查网络");
                    }

                    @Override
                    public void onNext(Object appVersion) {
                        handleVersion((AppVersion) appVersion);
                    }

                    private void handleVersion(AppVersion appVersion) {
                        try{
                            // Example: a server version "2.3" against local 2.1 sends message 0,
                            // and the label becomes the update prompt; "2.1" or lower sends 2. A
                            // server string that doesn't parse is caught and logged, leaving the
                            // label as it was.
                            if (Double.parseDouble(appVersion.getVersion()) > versionName){
                                updateHandler.sendEmptyMessage(0);
                            }else{
                                updateHandler.sendEmptyMessage(2);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }));
    }

    protected void showUpdateDialog(){
        // Yes starts downloadUpdate and closes the dialog; No only closes it.
        final NormalDialog.Builder builder = new NormalDialog.Builder(getContext());
        builder.setTitle("版本升级");

        builder.setMessage("检测到新版本，是否及时更新?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                downloadUpdate();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // 显示
        builder.create().show();
    }

    // 0: update available, 1: download failed, 2: already up to date
    @SuppressLint("HandlerLeak")
    Handler updateHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the looper of the thread that created the fragment. Codes 0 and 2 rewrite
            // the version label, 1 only shows a long toast, and any other code is ignored.
            switch (msg.what){
                case 0:
                    versions.setText("立即更新");
                    break;
                case 1:
                    showToast("下载新版本失败",Toast.LENGTH_LONG);
                    break;
                case 2:
                    versions.setText("当前已是最新版本");
                    break;
            }

        }
    };

    protected void downloadUpdate() {

        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        // A horizontal bar that outside taps can't dismiss. The dialog itself is passed to
        // HttpAgent.getFileFromServer along with the download.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgressDrawable(ContextCompat.getDrawable(getContext(),R.drawable.progressbar_horizontal));
        progressDialog.setMessage("正在下载更新");
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.show();
        // The download runs on its own thread because Android forbids network I/O on the main
        // thread.
        new Thread(){
            public void run() {
                try {
                    File file = HttpAgent.getFileFromServer(progressDialog);
                    sleep(1000);
                    installApk(file);
                    progressDialog.dismiss();
                } catch (Exception e) {
                    // Any failure here closes the dialog: in the download, the one-second sleep or
                    // starting the installer. If the handler still exists, it also reports code 1.
                    progressDialog.dismiss();
                    // 界面已销毁时 updateHandler 为 null
                    Handler handler = updateHandler;
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                    e.printStackTrace();
                }
            };
        }.start();
    }


    /**
     * Hands the downloaded file to the system package installer through ACTION_VIEW, with the APK
     * MIME type and a file Uri.
     */
    private void installApk(File file){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
        startActivity(intent);
	}




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.unsubscribe();
        }
        // Pending version and failure messages are dropped and the field is nulled, so the
        // download thread's null check skips reporting once the view is gone.
        updateHandler.removeCallbacksAndMessages(null);
        updateHandler = null;
    }

    @Override
    public void showLoggedOut() {
        // Clears the stored user first, then starts LoginActivity and calls finishAllActivity,
        // before the push-alias and analytics calls below.
        CookiePrefs.getInstance().clearUser();
        navigateTo(LoginActivity.class);
        ActivityManager.getActivityManager().finishAllActivity();
        JPushInterface.setAlias(getContext(),"",null);

        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void showLoading() {
        DialogUtil.showProgressDialog(getContext(),"正在退出...");
    }

    @Override
    public void hideLoading() {
        DialogUtil.closeProgressDialog();
    }

    @Override
    public void showMessage(String msg) {
        // Unlike the fixed network toasts elsewhere in this class, this shows the presenter's own
        // message.
        showToast(msg);
    }
}
