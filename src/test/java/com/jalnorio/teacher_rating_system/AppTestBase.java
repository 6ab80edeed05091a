package com.jalnorio.teacher_rating_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnorio.teacher_rating_system.bus.RxEventBus;
import com.jalnorio.teacher_rating_system.prefs.CommonPrefs;
import com.jalnorio.teacher_rating_system.prefs.CookiePrefs;
import com.jalnorio.teacher_rating_system.ui.activity.LoginActivity;
import com.jalnorio.teacher_rating_system.ui.activity.MainActivity;
import com.jalnorio.teacher_rating_system.utils.ClickLimit;
import com.jalnorio.teacher_rating_system.utils.HttpAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import schoolserver.SchoolServer;

/**
 * Runs each test against a fresh school server (stubs/server) on one local port, with the app's
 * process-wide caches and event bus new, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static int port;
    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.start(port, SchoolServer.DEFAULT_DATA);
        port = server.getPort();
        System.setProperty(HttpAgent.HOST_PROPERTY, server.getHost());
        System.setProperty(HttpAgent.UPDATE_HOST_PROPERTY, server.getTlsHost());
        HttpsURLConnection.setDefaultSSLSocketFactory(SchoolServer.clientTls().getSocketFactory());
        for (Class<?> single : new Class<?>[]{CookiePrefs.class, CommonPrefs.class, RxEventBus.class}) {
            Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // the clock restarts with each test
        Field lastClick = ClickLimit.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        MyApplication.setUser(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The school server's seed data, as its file holds it. */
    protected static String seedText() throws Exception {
        return new String(Files.readAllBytes(Paths.get(SchoolServer.DEFAULT_DATA)), StandardCharsets.UTF_8);
    }

    /** The seed data as JSON, to be changed and handed to {@link #serve}. */
    protected static JsonObject seed() throws Exception {
        return new JsonParser().parse(seedText()).getAsJsonObject();
    }

    /** Restarts the school server on its port with the data; returns the data's file. */
    protected String serve(String data) throws Exception {
        File file = File.createTempFile("school", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = SchoolServer.start(server.getPort(), file.getPath());
        return file.getPath();
    }

    /** Restarts the school server on its port with the seed plus copies of the ended assessment, 往期考核1 to n; returns the data's file. */
    protected String serveWithPastCopies(int n) throws Exception {
        JsonObject data = seed();
        JsonArray assessments = data.getAsJsonArray("assessments");
        for (int i = 1; i <= n; i++) {
            JsonObject copy = new JsonParser().parse(assessments.get(1).toString()).getAsJsonObject();
            copy.addProperty("uniqueId", "as-old" + i);
            copy.addProperty("name", "往期考核" + i);
            assessments.add(copy);
        }
        return serve(data.toString());
    }

    /** Runs the main looper until the condition holds: replies come on RxJava's io threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Lets the app's background work and the main looper run for a while. */
    protected static void idleFor(long millis) throws Exception {
        final long end = System.currentTimeMillis() + millis;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() >= end;
            }
        });
    }

    /** The first visible TextView under root whose text is the given one, or null. */
    protected static TextView viewWithText(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            if (view.getVisibility() == View.VISIBLE && text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return root == null ? null : ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The titles of the screen's tab_layout tabs. */
    protected static List<String> tabs(Activity activity) {
        TabLayout tabLayout = (TabLayout) activity.findViewById(R.id.tab_layout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            out.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        }
        return out;
    }

    /** The view of the dialog shown last. */
    protected static View dialogView() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Turns the wheels of the picker shown last to the values and presses its 确定. */
    protected static void pick(int... values) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<NumberPicker> wheels = views(dialog.getWindow().getDecorView(), NumberPicker.class);
        assertEquals(values.length, wheels.size());
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        viewWithText(dialog.getWindow().getDecorView(), "确定").performClick();
        assertFalse(dialog.isShowing());
        idleFor(50);
    }

    /** The views of the type under root, root included, in layout order. */
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** Every text shown under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Logs in through the login screen with the school of the seeded data; returns the main screen.
     * The user stored by an earlier login is forgotten first, so that the login screen does not sign
     * that one in again; screens still open from it keep its user until the new login replaces it.
     */
    protected MainActivity login(String user, String password) throws Exception {
        CookiePrefs.getInstance().clearUser();
        CommonPrefs.getInstance().setSchoolId("sch-1");
        CommonPrefs.getInstance().setSchoolName("实验小学");
        CommonPrefs.getInstance().setUserAgreement(true);
        final LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.username, user);
        type(login, R.id.password, password);
        click(login, R.id.confirmBt);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        Intent main = nextStarted(login);
        return start(MainActivity.class, main);
    }
}
