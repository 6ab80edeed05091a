/*
 * Sets up process-wide state when the app starts: it stores itself as a static singleton and
 * builds the app-wide Dagger component from an AppModule and an ApiModule. It then starts push,
 * hot-patch and analytics services, in that order. The signed-in user is cached in a static field
 * and loaded lazily from CookiePrefs. Other code reaches the injection graph through
 * getInstance().getAppComponent(), and getInstance returns null until onCreate has run.
 */
package com.jalnorio.teacher_rating_system;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import cn.jpush.android.api.JPushInterface;

import com.taobao.sophix.SophixManager;
import com.umeng.analytics.MobclickAgent;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;
import com.jalnorio.teacher_rating_system.di.component.DaggerAppComponent;
import com.jalnorio.teacher_rating_system.di.module.ApiModule;
import com.jalnorio.teacher_rating_system.di.module.AppModule;
import com.jalnorio.teacher_rating_system.model.UserInfo;
import com.jalnorio.teacher_rating_system.prefs.CookiePrefs;
import com.jalnorio.teacher_rating_system.utils.DeviceUtils;

public class MyApplication extends Application {
//  基础组件，在java中是单例
    private static MyApplication instance;
    private static UserInfo user;
    private AppComponent appComponent;
  
    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public static UserInfo getAccountInfo() {
        // A null cache makes every call ask CookiePrefs again. If CookiePrefs also returns null,
        // the method returns null and the next call retries.
        if (user == null){
            user = CookiePrefs.getInstance().getUser();
        }
        return user;
    }

    /**
     * Passing null clears the cache, so the next getAccountInfo reloads from CookiePrefs.
     */
    public static void setUser(UserInfo userInfo) {
        user = userInfo;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance is non-null for everything else done in onCreate.
        instance = this;
        // 构建依赖注入组件
        appComponent = DaggerAppComponent.builder()
                .setAppModule(new AppModule(this))
                .setApiModule(new ApiModule())
                .build();

        initJPush();
        initSophix();

        // Starts analytics with this context, an app key and a channel name.
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APP_KEY", "Umeng"));

    }

    /**
     * 初始化热修复
     */
    private void initSophix() {
        // The installed versionName is handed to the patch manager, and initialize must finish
        // before queryAndLoadNewPatch runs below.
        String appVersion = DeviceUtils.getPackageInfo(this).versionName;
        // Debug mode is on only when the FLAG_DEBUGGABLE bit is set in the application flags; for
        // a release build the masked value is 0, so it is off.
        SophixManager.getInstance().setContext(this)
                .setAppVersion(appVersion)//传APP VersionName
                .setAesKey(null)
                .setEnableDebug((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)//调试模式不校验补丁签名，仅调试包打开
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    // The load status is ignored, so a patch failure shows nothing here.
                    @Override
                    public void onLoad(int mode, int code, String info, int handlerCode) {
                        // 补丁加载回调通知，此处不做处理
                    }
                }).initialize();
        SophixManager.getInstance().queryAndLoadNewPatch();
    }

    /**
     * Push debug logging is set off before the service is initialised.
     */
    private void initJPush(){
        /**
         * 设置调试模式（开发时期打开,发布模式关闭）
         */
        JPushInterface.setDebugMode(false);
        // 初始化极光推送服务
        JPushInterface.init(this);
    }

    /**
     * Null until onCreate has built the component.
     */
    public AppComponent getAppComponent(){
        return appComponent;
    }

}
