package com.caldenex.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start path (issue 4): the manifest's launcher (the splash) leads to MainActivity, and agreeing
 * to the first-run privacy dialog starts the SDKs through AppInitializer. The app classes are named
 * by string so this compiles before they are in the build; until the manifest's application is
 * MyApplication it is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void startPathBuilt() throws Exception {
        Assume.assumeTrue("the start path is not in the build yet",
                RuntimeEnvironment.getApplication().getClass().getName().equals("com.caldenex.child.app.MyApplication"));
        com.caldenex.child.support.AppTestSupport.server();
    }

    /** Each test starts the application, and with it Koin, again. */
    @After
    public void stopKoin() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void splashLeadsToMainActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.caldenex.child.module.main.MainActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void privacyConsentStartsAppInitializer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Class.forName("com.caldenex.child.module.main.MainActivity").asSubclass(Activity.class))
                .setup();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tvSave).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(app.getSharedPreferences("app_config_static", Context.MODE_PRIVATE).getBoolean("state_protocol", false));
        Object companion = Class.forName("app.sdk.init.AppInitializer").getField("Companion").get(null);
        assertEquals(true, companion.getClass().getMethod("getInitialized").invoke(companion));
    }
}
