/*
 * Covers what the app shows from launch: sign-up on a first start, the tutorial after Skip, and
 * home when preferences already hold keep-login or a skip count. Each start() builds a fresh
 * AppDriver, but preferences and the database persist within a test, which is how a second start
 * sees the first one's state. Tests also pin the rows of the home and settings lists and the row
 * counts the first start seeds.
 */
package com.pelsaria.afd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.pelsaria.afd.signup.SignUpActivity;
import com.pelsaria.afd.utility.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

    private AppDriver start() {
        return new AppDriver().launch().waitFor(Duration.ofSeconds(2));
    }

    @Test
    public void firstStartSignsUpThenTutorialThenHome() {
        AppDriver app = start();
        assertTrue(app.current() instanceof SignUpActivity);
        assertTrue(AppDriver.texts(app.current().getWindow().getDecorView()).containsAll(Arrays.asList("Skip", "Sign Up with Email")));

        app.tap("Skip");
        assertTrue(app.current() instanceof Images_Tutorial);
        // Seven Next taps page through the tutorial, and the last leads home.
        for (int page = 0; page < 7; page++) {
            app.tap("Next");
        }
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void storedKeepLoginGoesStraightHome() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Afd_preferences", 0);
        // commit writes synchronously, so the flag is stored before the launch that reads it.
        prefs.edit().putBoolean(SignUpActivity.PREF_KEEP_ME_LOGIN, true).commit();
        assertTrue(start().current() instanceof MainActivity);

        // with a stored skip as well, one home screen opens, not two: back from it leaves the app
        prefs.edit().putInt(SignUpActivity.PREF_SKIP_COUNT, 1).commit();
        AppDriver app = start();
        assertTrue(app.current() instanceof MainActivity);
        assertNull(app.back().current());
    }

    @Test
    public void homeListsItsRowsAndSeedsOnce() {
        AppDriver app = start().tap("Skip").tap("Skip Tutorial");
        // equals on the lists checks row order as well as the texts.
        assertTrue(AppDriver.texts(app.find("@listViewHome")).equals(Arrays.asList("All Cards", "Lessons", "Audio",
                "Accounting Video", "Learn Debits & Credits", "PDF Books", "Bookmarked Cards", "Upgrade", "Share",
                "Accounting Quiz Game", "Debits & Credits Game")));

        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // The counts are checked after the first start and again after a second one, and equal
        // counts show the second start added no duplicate rows.
        assertSeeded(db);

        // a second start: the stored skip goes straight home and nothing is seeded again
        app = start();
        assertTrue(app.current() instanceof MainActivity);
        assertSeeded(db);
    }

    private static void assertSeeded(DatabaseHelper db) {
        assertEquals(3, db.getAllEbooks().size());
        assertEquals(8, db.getAllTopics().size());
        assertEquals(106, db.getAllCards().size());
        assertEquals(21, db.getAllLessons().size());
        assertEquals(22, db.getAllAudios().size());
        assertEquals(15, db.getAllVideos("old").size());
        assertEquals(20, db.getAllVideos("new").size());
        // 35 is the 15 old videos plus the 20 new.
        assertEquals(35, db.getAllTotalVideos().size());
    }

    @Test
    public void gearOpensSettingsWithItsRows() {
        AppDriver app = start().tap("Skip").tap("Skip Tutorial").tap("@imageViewSetting");
        // Row texts keep their embedded line breaks, as the Rate row shows.
        assertEquals(Arrays.asList("Subscribe", "Rate \nOnline \nFacebook", "Contact", "Tutorial", "About", "Legal"),
                AppDriver.texts(app.find("@listViewSetting")));
    }
}
