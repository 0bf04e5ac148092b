/*
 * Holds the real app setup for the Tinker-loaded Application. MultiDex and Bugly's Tinker support
 * are installed when the base context attaches. Then onCreate fills BaseConfig, the registry and
 * the SpUtils preferences before it starts Koin. The AppListener it installs reset the session,
 * clear preferences and open LoginActivity whenever the token is invalid or a login is required.
 */
package com.caldenex.child.app.hotfix;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.caldenex.child.app.ApplicationExtKt;
import com.caldenex.child.module.login.LoginActivity;

import lib.base.account.manager.SessionManager;
import lib.base.core.init.AppListener;
import lib.base.core.init.BaseConfig;
import lib.base.core.init.BaseEntry;
import lib.base.core.util.SpUtils;
import lib.base.user.data.UserInfo;
import lib.registry.core.DefaultEntry;
import lib.registry.core.Registry;

public class HotFixApplicationLike extends DefaultApplicationLike {

    public HotFixApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Base setup runs first, so BaseConfig, BaseEntry and SpUtils are in place before Koin
        // starts and DefaultEntry is added.
        initBaseApplication();
        initSDK();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only on emulators, so this uninit is not reached on real
        // devices.
        Beta.unInit();

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // during startup.
        MultiDex.install(base);
        Beta.installTinker(this);
    }


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication()
                .registerActivityLifecycleCallbacks(callbacks);
    }


    private void initBaseApplication() {
        Application application = getApplication();
        AppListener listener = new AppListener() {
            @Override
            public String getToken() {
                // The token is read at each call, so a later login is seen without registering the
                // listener again.
                return UserInfo.token;
            }

            @Override
            public void onTokenInvalid() {
                toLogin();
            }

            @Override
            public void onLoginRequired() {
                toLogin();
            }
        };
        BaseConfig.application = application;
        BaseConfig.listener = listener;

        Registry.instance.entries.add(new BaseEntry());

        // Shared preferences used across the app
        SpUtils.sp = application.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        SpUtils.sp1 = application.getSharedPreferences("app_config_static", Context.MODE_PRIVATE);
        // The editors are taken from sp and sp1, so these lines must come after the two
        // assignments above.
        SpUtils.editor = SpUtils.sp.edit();
        SpUtils.editor1 = SpUtils.sp1.edit();
    }

    private void toLogin() {

        SessionManager.getInstance().reset(true, null);
        SpUtils.clear();
        // NEW_TASK is needed because the Intent is started from the Application context and not
        // from an Activity.
        Intent i = new Intent(getApplication(), LoginActivity.class);
        //关闭所有 Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplication().startActivity(i);
    }

    private void initSDK() {

        //初始化Koin框架
        ApplicationExtKt.initKoin(getApplication());
        Registry.instance.entries.add(new DefaultEntry());

    }

    /**
     * The flag is static and starts false until setIsToMsgActivity sets it.
     */
    private static boolean startMsgActivity;

    public static boolean getIsToMsgActivity() {
        return startMsgActivity;
    }

    public static void setIsToMsgActivity(boolean startActivity) {
        startMsgActivity = startActivity;
    }


}
