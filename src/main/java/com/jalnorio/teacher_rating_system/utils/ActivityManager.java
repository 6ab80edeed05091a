/*
 * Lazily created singleton that keeps activities in registration order, so a single call can
 * finish every screen still open.
 */
package com.jalnorio.teacher_rating_system.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理类：BaseActivity 创建时登记、销毁时移除，退出登录时一次关闭全部。
 */
public class ActivityManager {

    private static ActivityManager instance;
    /**
     * Duplicates are not filtered: adding the same activity twice keeps two entries, and remove()
     * drops only the first.
     */
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getActivityManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * 登记Activity
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 移除指定的Activity。
     * 只在它的 onDestroy 里调用，此时它已在销毁（也可能是旋转屏幕后重建），所以不再调 finish()。
     */
    public void finishActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 结束所有已登记的Activity
     */
    public void finishAllActivity() {
        // 复制一份再遍历，结束的Activity销毁时会从列表中移除自己
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Empties the list at once. When each finished activity later removes itself, that removal
        // is a no-op.
        activities.clear();
    }
}
