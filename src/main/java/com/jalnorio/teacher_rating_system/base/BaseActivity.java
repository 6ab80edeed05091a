/*
 * Base activity that, on creation, registers itself with ActivityManager, writes the screen size
 * into the shared Global fields, then passes the application's component to the subclass through
 * initComponent. On destroy it deregisters itself and cancels every subscription gathered through
 * addSubscription. Between those points it reports resume and pause to MobclickAgent, hides the
 * soft keyboard on unhandled touches, reuses a single Toast and binds click listeners by view id.
 */
package com.jalnorio.teacher_rating_system.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import rx.Subscription;

import com.umeng.analytics.MobclickAgent;
import com.jalnorio.teacher_rating_system.MyApplication;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;
import com.jalnorio.teacher_rating_system.utils.ActivityManager;
import com.jalnorio.teacher_rating_system.utils.DeviceUtils;
import com.jalnorio.teacher_rating_system.utils.Global;

import rx.subscriptions.CompositeSubscription;

/**
 * BaseActivity
 */

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Collects every subscription added by this activity so onDestroy can cancel them together.
     */
    CompositeSubscription subscriptions;
    /**
     * A single Toast is kept and re-shown so a new hint replaces the text on screen instead of
     * queueing a second toast.
     */
    public Toast toast = null;

    /**
     * Invoked at the end of onCreate, after the screen size has been stored, with the component
     * held by MyApplication.
     */
    protected abstract void initComponent(AppComponent appComponent);

    public void addSubscription(Subscription subscription) {
        // Created lazily on the first add; later ones join the same composite.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * CompositeSubscription.unsubscribe also marks the composite as unsubscribed, so anything
     * passed to addSubscription afterwards is cancelled at once, because the same instance is
     * kept.
     */
    public void cancelSubscriptions() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getActivityManager().addActivity(this);

        DisplayMetrics displayMetrics = DeviceUtils.getScreenPix(this);
        // Each created activity overwrites these shared values, so they hold the size measured by
        // the most recently created one.
        Global.SCREEN_WIDTH = displayMetrics.widthPixels;
        Global.SCREEN_HEIGHT = displayMetrics.heightPixels;

        initComponent(MyApplication.getInstance().getAppComponent());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches no child view consumed arrive here; with a focused view the keyboard is
        // hidden and hideSoftInputFromWindow's result is returned, otherwise the event is reported
        // as consumed.
        if (this.getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        return true;
    }

    /**
     * 显示Toast
     *
     * @param hint
     */
    protected void showToast(String hint) {
        showToast(hint, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast
     *
     * @param hint
     * @param length
     */
    protected void showToast(String hint, int length) {
        // length applies only when the toast is first made; later calls change just the text, so a
        // first LENGTH_SHORT stays short even if LENGTH_LONG is passed later.
        if (toast == null) {
            toast = Toast.makeText(this, hint, length);
        } else {
            toast.setText(hint);
        }
        toast.show();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 设置多个View的点击监听器
     *
     * @param views View的Id组
     */
    public void setClickListeners(int... views) {
        // Every id must match a view in the current layout, since a null from findViewById would
        // throw here.
        for (int id : views) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity is removed from ActivityManager before its subscriptions are cancelled.
        ActivityManager.getActivityManager().finishActivity(this);
        cancelSubscriptions();
    }

}
