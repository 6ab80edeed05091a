/*
 * Checks the app's launch setup under Robolectric. The application has its component, the
 * package's first launcher activity is LoginActivity, and after setup the login screen has a
 * presenter plus username, password, school selector, checkbox and confirm views of the expected
 * widget types.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import com.jalnorio.teacher_rating_system.MyApplication;
import com.jalnorio.teacher_rating_system.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void appStartsOnTheLoginScreen() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.getAppComponent());
        // The query asks for activities in this package that handle MAIN with the LAUNCHER
        // category, i.e. what the home screen would open.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(LoginActivity.class.getName(), launchers.get(0).activityInfo.name);
        // setup() drives create, start and resume, so the layout is inflated and the presenter
        // assigned before the checks.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(login.presenter);
        assertTrue(login.findViewById(R.id.username) instanceof EditText);
        assertTrue(login.findViewById(R.id.password) instanceof EditText);
        assertTrue(login.findViewById(R.id.tv_select_school) instanceof TextView);
        assertTrue(login.findViewById(R.id.checkbox) instanceof CheckBox);
        assertTrue(login.findViewById(R.id.confirmBt) instanceof Button);
    }
}
