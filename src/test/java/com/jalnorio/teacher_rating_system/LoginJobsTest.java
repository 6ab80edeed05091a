package com.jalnorio.teacher_rating_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jalnorio.teacher_rating_system.prefs.CookiePrefs;
import com.jalnorio.teacher_rating_system.ui.activity.MainActivity;

import org.junit.Test;

public class LoginJobsTest extends AppTestBase {

    @Test
    public void logInStoresTheUserAndOpensTheMainScreen() throws Exception {
        MainActivity main = login("wangjun", "head2024");
        assertNotNull(main);
        assertEquals("王军", CookiePrefs.getCurrentUser().getRealName());
    }
}
