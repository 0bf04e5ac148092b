package com.caldenex.child.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * "Start the program": launches the manifest's LAUNCHER activity under Robolectric, writes a PNG of its window
 * and a text dump of the view tree. Not a real test: skipped unless -Dapp.out=DIR is given (see tools/run-app.sh).
 * -Dapp.activity=.SomeActivity launches another activity, -Dapp.click=id1,id2 clicks views first. It starts the
 * stand-in server (stubs/server) in this process unless -Dapp.server=URL names a running one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test public void launch() throws Exception {
        String out = System.getProperty("app.out");
        Assume.assumeTrue("set -Dapp.out=DIR to run", out != null && !out.isEmpty());
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai")); // the phone's clock is in China, like the server's
        standin.StandInServer standIn = null;
        if (System.getProperty("app.server", "").isEmpty()) { // the app's server: the stand-in in stubs/server
            standIn = standin.StandInServer.start(0);
            System.setProperty("app.server", standIn.url());
        }
        // a validated network, which the app checks before each request (NetworkUtils)
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        File dir = new File(out);
        dir.mkdirs();

        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        String activityName = System.getProperty("app.activity", ""); // optional: launch this one instead
        Intent launch = activityName.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg)
                : new Intent().setClassName(pkg, activityName.startsWith(".") ? pkg + activityName : activityName);
        if (launch == null) throw new AssertionError("no LAUNCHER activity in the manifest");
        String clicks = System.getProperty("app.click", ""); // optional: comma-separated id names to click
        // the launcher, then each screen it starts (the splash starts the home screen), each shown once settled
        Activity activity = open(launch);
        int shot = 0;
        for (int hop = 0; ; hop++) {
            settle();
            write(activity, dir, ++shot + "-" + activity.getClass().getSimpleName());
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null || hop == 3) break;
            activity = open(next);
        }
        // then the clicks, on the last screen or its dialog, each followed by a picture: "id" clicks that view,
        // "id=text" types text into it; "@words" names the shown view by its text or hint instead of its id
        // (a click goes to the view under those words that takes taps, as a finger's would);
        // a screen that a click starts becomes the screen of the next step; one that closes shows the one under it again
        ShadowActivity.PermissionsRequest allowed = null;
        for (String step : clicks.split(",")) {
            if (step.isBlank()) continue;
            step = step.trim();
            if (step.equals("v")) { // "v" swipes the innermost list that can scroll down by half a screen
                swipeUp(activity.getWindow().getDecorView());
                settle();
                write(activity, dir, ++shot + "-" + activity.getClass().getSimpleName() + "-after-swipe");
                continue;
            }
            boolean press = step.startsWith("~"); // "~words": a long press on the shown view with that text
            String idName = (step.startsWith("@") || press ? step.substring(1) : step).split("=", 2)[0];
            Dialog over = shownDialog(activity); // a dialog over the screen takes the taps and the back key
            View root = over != null ? over.getWindow().getDecorView() : activity.getWindow().getDecorView();
            boolean waiting = step.equals("wait"); // the person waits ten seconds more, looking at the screen
            if (waiting) for (int i = 0; i < 3; i++) settle();
            if (step.equals("back")) { if (over != null) over.onBackPressed(); else activity.onBackPressed(); } // the device's back key
            // of two shown views with those words (a title and a button), a click goes to the one that takes taps
            View view = waiting || step.equals("back") ? root : !step.startsWith("@") && !press ? null
                    : !step.contains("=") && shown(root, idName, true) != null ? shown(root, idName, true) : shown(root, idName, false);
            if (view == null && idName.contains("#")) { // "id#n": the n-th shown view with that id, as in the n-th row of a list
                int id = activity.getResources().getIdentifier(idName.split("#")[0], "id", pkg);
                java.util.List<View> all = new java.util.ArrayList<>();
                collect(root, id, all);
                view = all.get(Integer.parseInt(idName.split("#")[1]) - 1);
            }
            if (view == null && !step.startsWith("@") && !press) {
                int id = activity.getResources().getIdentifier(idName, "id", pkg);
                view = activity.findViewById(id);
                if (over != null) view = over.findViewById(id);
            }
            if (view == null) throw new AssertionError("no view " + step + " on " + activity.getClass().getSimpleName());
            if (step.contains("=")) { // {pic} and {sms}: what the person reads off the picture code and the last SMS
                String text = step.split("=", 2)[1];
                if (standIn != null && text.equals("{pic}")) text = standIn.latestPictureCode();
                if (standIn != null && text.equals("{sms}")) text = standIn.outbox.get(standIn.outbox.size() - 1).replaceAll(".*验证码是(\\d{6}).*", "$1");
                view.requestFocus(); // typed into after a tap on it, as a person does
                ((TextView) view).setText(text);
            } else if (press) {
                while (!view.isLongClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                view.performLongClick();
            } else if (!waiting && !step.equals("back")) {
                View row = view; // a row of a list that handles no tap itself is tapped through its list
                while (!row.isClickable() && row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
                if (!row.isClickable() && row.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) row.getParent();
                    int at = list.getPositionForView(row);
                    list.performItemClick(row, at, list.getItemIdAtPosition(at));
                } else {
                    // a tap on words that take none goes to the view under them that does, as a finger's would
                    android.graphics.Rect at = new android.graphics.Rect();
                    View under = view.isClickable() || !view.getGlobalVisibleRect(at) ? null : under(root, at.centerX(), at.centerY());
                    while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                    (under != null ? under : view).performClick();
                }
            }
            settle();
            // the system's permission dialog that the click opened: the person allows
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (asked != null && asked != allowed) {
                allowed = asked;
                shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                settle();
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(pkg)) {
                activity = open(next);
                settle();
            } else if (activity.isFinishing() && screens.size() > 1) { // closed: the screen under it shows again
                Activity closed = screens.pop().pause().stop().destroy().get();
                activity = screens.peek().get();
                if (shadowOf(closed).getResultCode() != Activity.RESULT_CANCELED) { // what it hands back
                    shadowOf(activity).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
                }
                screens.peek().restart().resume();
                settle();
            }
            write(activity, dir, ++shot + "-" + activity.getClass().getSimpleName() + "-after-" + idName.replace('/', '_'));
        }
    }

    /** The screens started so far, the one showing on top. */
    private final java.util.Deque<ActivityController<? extends Activity>> screens = new java.util.ArrayDeque<>();

    /** Starts the screen an intent names; the one it covers (unless it closed itself) stops under it. */
    private Activity open(Intent intent) throws ClassNotFoundException {
        if (!screens.isEmpty() && screens.peek().get().isFinishing()) screens.pop().pause().stop().destroy();
        if (!screens.isEmpty()) screens.peek().pause().stop();
        screens.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
        return screens.peek().get();
    }

    private static boolean swipeUp(View v) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (swipeUp(((ViewGroup) v).getChildAt(i))) return true;
        }
        if (!v.canScrollVertically(1)) return false;
        if (v instanceof androidx.recyclerview.widget.RecyclerView) { // a fling that comes to rest, as a finger's does
            ((androidx.recyclerview.widget.RecyclerView) v).smoothScrollBy(0, v.getRootView().getHeight() / 2);
        } else {
            v.scrollBy(0, v.getRootView().getHeight() / 2);
        }
        return true;
    }

    private static void collect(View v, int id, java.util.List<View> into) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) into.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, into);
    }

    /** The topmost shown view at (x, y) on the screen that takes taps, as a touch there is handed down. */
    private static View under(View v, int x, int y) {
        android.graphics.Rect at = new android.graphics.Rect();
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(at) || !at.contains(x, y)) return null;
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = under(((ViewGroup) v).getChildAt(i), x, y);
                if (found != null) return found;
            }
        }
        return v.isClickable() ? v : null;
    }

    /** The first shown view under root whose text or hint is the given one (and that takes taps itself, if asked). */
    private static View shown(View v, String text, boolean tappable) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && (!tappable || v.isClickable()) && (text.contentEquals(((TextView) v).getText())
                || ((TextView) v).length() == 0 && text.equals(String.valueOf(((TextView) v).getHint())))) return v; // a hint shows while empty
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), text, tappable);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets the main looper's clock run three seconds while the app's network calls answer. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** A PNG and a view-tree dump of the screen, and of its dialog when one shows. */
    private static void write(Activity activity, File dir, String name) throws Exception {
        picture(activity.getWindow().getDecorView(), dir, name);
        Dialog dialog = shownDialog(activity);
        if (dialog != null) {
            picture(dialog.getWindow().getDecorView(), dir, name + "-dialog");
        }
    }

    /** The topmost dialog showing over the screen, or null. */
    private static Dialog shownDialog(Activity activity) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context owner = shown.get(i).getContext();
            while (owner instanceof android.content.ContextWrapper && owner != activity) owner = ((android.content.ContextWrapper) owner).getBaseContext();
            if (owner == activity && shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    private static void picture(View root, File dir, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap)); // a frame first, as the device draws them: what moves while drawn (a closing drawer) settles
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        File png = new File(dir, name + ".png");
        try (FileOutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        File txt = new File(dir, name + ".txt");
        try (PrintWriter w = new PrintWriter(txt, "UTF-8")) {
            dump(root, "", w);
        }
        System.out.println("LaunchApp: wrote " + png + " (" + root.getWidth() + "x" + root.getHeight() + ") and " + txt);
    }

    private static void dump(View v, String indent, PrintWriter w) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try { id = " id/" + v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException e) { id = " id=" + v.getId(); }
        }
        String text = v instanceof TextView ? " text=\"" + ((TextView) v).getText() + "\""
                : v instanceof android.webkit.WebView ? " url=\"" + shadowOf((android.webkit.WebView) v).getLastLoadedUrl() + "\"" : "";
        w.println(indent + v.getClass().getName() + id + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x"
                + v.getHeight() + "]" + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)") + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ", w);
        }
    }
}
