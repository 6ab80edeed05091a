/*
 * Hosts the four main tabs as a ViewPager of fragments kept in step with a bottom navigation bar
 * and a toolbar title. A tap on the bar only moves the pager, and the pager's page-change callback
 * then updates the checked item and the title. On creation it asks the server for the current
 * version; a newer one posts message 0 to the handler, which shows the upgrade dialog. Accepting
 * the upgrade downloads the package on a background thread and installs it only if its package
 * name and signatures match this app; otherwise message 1 shows a failure toast. Exiting with Back
 * takes two presses within two seconds.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.jalnorio.teacher_rating_system.MyApplication;
import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.adapter.FragmentTabPagerAdapter;
import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;
import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.model.AppVersion;
import com.jalnorio.teacher_rating_system.ui.fragment.AskForLeaveFragment1;
import com.jalnorio.teacher_rating_system.ui.fragment.MainFragment;
import com.jalnorio.teacher_rating_system.ui.fragment.MyAssessFragment;
import com.jalnorio.teacher_rating_system.ui.fragment.SettingFragment;
import com.jalnorio.teacher_rating_system.utils.BottomNavigationViewHelper;
import com.jalnorio.teacher_rating_system.utils.DeviceUtils;
import com.jalnorio.teacher_rating_system.utils.HttpAgent;
import com.jalnorio.teacher_rating_system.utils.MyHandler;
import com.jalnorio.teacher_rating_system.view.NormalDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {

    /**
     * exitPending is true during the two seconds after a first Back press and is cleared by the
     * timer's thread; exitTimer is kept so a second press can cancel that reset.
     */
    private boolean exitPending;
    private Timer exitTimer;
    /**
     * Entry i is the title for page i, so it must keep the same length and order as the fragment
     * list and the bottom menu.
     */
    private String[] titles = {"教师绩效管理系统", "我的绩效", "考核", "设置"};
    /**
     * Message 0 shows the upgrade dialog and message 1 the download-failure toast. onDestroy sets
     * this field to null, which is why the download thread copies it into a local and checks for
     * null.
     */
    @SuppressLint("HandlerLeak") Handler handler = new MyHandler(this) {
        @Override
        protected void disposeMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showUpdateDialog();
                    break;
                case 1://更新失败
                    showToast("下载新版本失败");
                    break;
            }
        }
    };
    private List<Fragment> fragments;
    /**
     * The item onPageSelected last checked. It is null before the first page change, so that first
     * change unchecks item 0 instead.
     */
    private MenuItem selectedMenuItem;
    @Bind(R.id.toolbar_tittle)
    TextView mTittle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.bottom_navigation)
    BottomNavigationView mBottomNavigation;

    private void setupViews() {
        // The toolbar's own title is blanked; the visible title is the text in mTittle.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mTittle.setText(titles[0]);
        BottomNavigationViewHelper.disableShiftMode(mBottomNavigation);
        //底部导航(标识按钮)的选择监听
        mBottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.item_performance_appraisal://教师绩效管理系统
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.item_my_performance://我的绩效
                        mViewPager.setCurrentItem(1);
                        break;

                    case R.id.item_day_off://考核
                        mViewPager.setCurrentItem(2);
                        break;

                    case R.id.item_setting://设置
                        mViewPager.setCurrentItem(3);
                        break;
                }
                // Returning false leaves the bar's own selection unchanged, so the checked item
                // changes only in onPageSelected, whether the page was reached by tap or by swipe.
                return false;
            }
        });

        //viewpager 变化的监听(主要用于适配底部导航和标题)
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (selectedMenuItem != null) {
                    selectedMenuItem.setChecked(false);
                } else {
                    mBottomNavigation.getMenu().getItem(0).setChecked(false);
                }
                // Assumes menu index equals page index; position 2 checks the third item and shows
                // titles[2].
                selectedMenuItem = mBottomNavigation.getMenu().getItem(position);
                selectedMenuItem.setChecked(true);
                mTittle.setText(titles[position]);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setupViewPager();
    }

    private void setupViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new MainFragment());
        fragments.add(new MyAssessFragment());
        fragments.add(new AskForLeaveFragment1());
        fragments.add(new SettingFragment());

        FragmentTabPagerAdapter adapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every fragment in memory instead of destroying pages
        // that are far from the current one.
        mViewPager.setOffscreenPageLimit(4);
    }


    /**
     * 检查是否有新版本,有则提示更新
     */
    protected void checkUpdate() {

        // versionName must be a plain decimal such as "1.2"; parseDouble throws on a value like
        // "1.2.3", and this call sits outside any try.
        final double versionName = Double.parseDouble(DeviceUtils.getPackageInfo(this).versionName);

        addSubscription(ApiServiceHolder.INSTANCE.getApi().checkVersion()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void onVersionReceived(AppVersion appVersion) {
                        try {
                            // For example, installed 1.2 and server "1.3" gives 1.3 > 1.2, so
                            // message 0 is sent; an unparseable server version is caught here and
                            // no dialog appears.
                            if (Double.parseDouble(appVersion.getVersion()) > versionName) {//判断版本是否为最新的版本
                                handler.sendEmptyMessage(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error from the version request, not only a network one, shows this
                        // toast.
                        showToast("网络异常,请检查网络");
                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber is raw, so each item is cast here; an item of another
                        // type would throw ClassCastException.
                        onVersionReceived((AppVersion) o);
                    }
                }));
    }


    protected void showUpdateDialog() {
        final NormalDialog.Builder builder = new NormalDialog.Builder(this);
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
        builder.create().show();
    }


    protected void downloadUpdate() {
        final ProgressDialog mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.progressbar_horizontal));
        mProgressDialog.setMessage("正在下载更新");
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        // The download and the signature check run off the main thread; the progress dialog is
        // dismissed on success, on mismatch and on any exception.
        new Thread() {
            public void run() {
                try {
                    File file = HttpAgent.getFileFromServer(mProgressDialog);
                    sleep(1000);
                    // 界面已销毁时 handler 为 null
                    Handler handler = MainActivity.this.handler;
                    // Installs only a package that passes hasSameSignature; otherwise the file is
                    // deleted and message 1 is posted if the activity is still alive.
                    if (hasSameSignature(file)) {
                        installApk(file);
                    } else {
                        file.delete();
                        if (handler != null) {
                            handler.sendEmptyMessage(1);
                        }
                    }
                    mProgressDialog.dismiss();

                } catch (Exception e) {
                    // Catches any exception from the download, the check or the install, including
                    // a null file reaching hasSameSignature.
                    mProgressDialog.dismiss();
                    Handler handler = MainActivity.this.handler;
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * True only if the archive can be read, carries at least one signature, has this app's package
     * name, and has a signature array equal element by element to the installed one; an unknown
     * package name yields false.
     */
    private boolean hasSameSignature(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Hands the file to whatever activity views the package-archive MIME type.
     */
    private void installApk(File file) {
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    //双击返回确认退出程序
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-up of Back is handled here; every other event, including the Back key-down,
        // goes straight to super.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!exitPending) {
                exitPending = true;
                exitTimer = new Timer();
                exitTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        exitPending = false;

                    }
                }, 2000);
                Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                // The first press is consumed, so nothing else reacts to it.
                return true;
            } else {
                // A second press inside the window cancels the pending reset and finishes, and the
                // event still falls through to super.
                exitTimer.cancel();
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views must be bound before setupViews, which uses all four.
        ButterKnife.bind(this);
        setupViews();
        checkUpdate();
        // Registers the account's unique id as the push alias; only response code 0 is logged, and
        // other codes are ignored.
        JPushInterface.setAlias(this, MyApplication.getAccountInfo().getUniqueId(), new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                if (responseCode == 0) {
                    Log.e("MyApplication", "设置别名成功");
                }
            }
        });
    }

    @Override
    protected void initComponent(AppComponent appComponent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages, then clears the field so the download thread's null check skips
        // posting to a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
