/*
 * Drives the app under Robolectric through AppDriver to check email sign-up, the subscribe
 * dialogs, the settings rows and links, home-screen sharing, the game links and the rotating
 * banner, the free PDF e-book, and the timed share and rating prompts. start launches the app and
 * waits; home also passes both skip buttons to reach the main screen, where most tests begin.
 * Outgoing links are checked as the intents AppDriver records in external, read through lastLink,
 * and dialogs are checked through their visible texts, read through dialogTexts. The prompt tests
 * then relaunch with the earlier answer still stored in the database or preferences and check that
 * the prompt stays away.
 */
package com.pelsaria.afd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsaria.afd.global.Commons;
import com.pelsaria.afd.setting.LegalActivity;
import com.pelsaria.afd.setting.SettingActivity;
import com.pelsaria.afd.setting.SubscribeActivity;
import com.pelsaria.afd.signup.SignUpActivity;
import com.pelsaria.afd.utility.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AccountAndExtrasTest {
    /**
     * The app's own application, so the preferences and database the tests read are the ones the
     * app writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private AppDriver start() {
        return new AppDriver().launch().waitFor(Duration.ofSeconds(2));
    }

    private AppDriver home() {
        return start().tap("Skip").tap("Skip Tutorial");
    }

    /**
     * Mode 0 is MODE_PRIVATE; the name must match the file where the app keeps values such as the
     * feedback flag.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences("Afd_preferences", 0);
    }

    private static String lastLink(AppDriver app) {
        // Takes the newest intent the driver recorded as leaving the app, and unwraps a chooser to
        // the intent it carries. The result joins action and data with a space, so an intent with
        // no data ends in "null".
        Intent last = app.external.get(app.external.size() - 1);
        if (Intent.ACTION_CHOOSER.equals(last.getAction())) {
            last = last.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        return last.getAction() + " " + last.getDataString();
    }

    private static String dialogTexts(AppDriver app) {
        // Empty when no dialog is open, so contains checks fail instead of throwing.
        return app.dialog() == null ? "" : AppDriver.texts(app.dialog().getWindow().getDecorView()).toString();
    }

    @Test
    public void emailSignUpNeedsAConnectionAndAValidAddress() {
        AppDriver app = start();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current NetworkInfo is saved so it can be restored after the offline case, where
        // tapping sign-up only shows a toast and opens no dialog.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.tap("Sign Up with Email");
        assertEquals("No connectivity", ShadowToast.getTextOfLatestToast());
        assertNull(app.dialog());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Empty and malformed addresses each stop with their own toast and keep the app on
        // SignUpActivity.
        app.tap("Sign Up with Email").tap("Submit");
        assertEquals("Please enter email address", ShadowToast.getTextOfLatestToast());
        app.type("student@example").tap("Submit");
        assertEquals("Email format incorrect", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof SignUpActivity);

        app.type("student@example.com").tap("Submit");
        assertTrue(app.current() instanceof SubscribeActivity);
        // The group dialog shows the address typed at sign-up.
        app.tap("@iv_subscribe_pass_my_accounting");
        assertTrue(dialogTexts(app).contains("student@example.com"));
        // opened from sign-up, the close icon closes the dialog and the screen
        app.tap("@iv_signup_dialogue_close");
        assertTrue(app.current() instanceof SignUpActivity);
    }

    @Test
    public void subscribeGroupsOpenTheDialogAndSendOnTheirOwnThread() {
        AppDriver app = home().tap("@imageViewSetting").tap("Subscribe");
        for (String group : new String[]{"@iv_subscribe_pass_my_accounting", "@iv_subscribe_work_at_firm",
                "@iv_subscribe_work_independently", "@iv_subscribe_pass_the_cpa_exam"}) {
            // Opened from settings, each group's close icon closes only the dialog, so
            // SubscribeActivity stays on screen, unlike the sign-up path above.
            app.tap(group);
            assertTrue(group, dialogTexts(app).contains("Submit"));
            app.tap("@iv_signup_dialogue_close");
            assertNull(app.dialog());
            assertTrue(app.current() instanceof SubscribeActivity);
        }
        // Submitting returns to MainActivity; the check below waits up to 30 s for a CrashHandler
        // log whose text, built from the thread name, does not contain "main".
        app.tap("@iv_subscribe_work_at_firm").type("pro@example.com").tap("Submit");
        assertTrue(app.current() instanceof MainActivity);
        // the mailing-list client runs on a worker thread; with the placeholder key it refuses to send
        app.until(() -> ShadowLog.getLogsForTag("CrashHandler").stream().anyMatch(log -> log.throwable != null
                && "Wrong apikey: YOUR_MAILCHIMP_API_KEY".equals(log.throwable.getMessage())
                && !log.msg.contains("main")), Duration.ofSeconds(30));
    }

    @Test
    public void settingsRowsOpenTheirScreensAndLinks() {
        // The row label holds line breaks exactly as the settings list shows them.
        AppDriver app = home().tap("@imageViewSetting").tap("Rate \nOnline \nFacebook");
        // The rating bar, browser icon and Facebook icon each open a VIEW intent for their Commons
        // link.
        app.tap("@ratingBar");
        assertEquals("android.intent.action.VIEW " + Commons.LINK_AF, lastLink(app));
        app.tap("@imageViewBrowser");
        assertEquals("android.intent.action.VIEW " + Commons.LINK_ACCOUNTING_PLAY, lastLink(app));
        app.tap("@imageViewFaceBook");
        assertEquals("android.intent.action.VIEW " + Commons.LINK_FACEBOOK_URL, lastLink(app));
        // back returns to the settings list, whose Contact row opens a mailto VIEW.
        app.back().tap("Contact");
        assertEquals("android.intent.action.VIEW mailto:alex@company.example", lastLink(app));
        // Skipping a tutorial opened from settings returns to settings, not to the home screen.
        app.tap("Tutorial").tap("Skip Tutorial");
        assertTrue(app.current() instanceof SettingActivity);

        app.tap("Legal");
        // Each legal page uses its own name as the header, and its back icon returns to
        // LegalActivity.
        for (String page : new String[]{"Privacy Policy", "Terms of Service", "Disclaimer"}) {
            app.tap(page);
            assertEquals(page, ((TextView) app.find("@textViewHeader")).getText().toString());
            app.tap("@imageViewBack");
            assertTrue(app.current() instanceof LegalActivity);
        }
        // Two backs go from the legal list through settings to the home screen.
        app.back().back();
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void homeShareGamesHeaderAndBanner() throws InterruptedException {
        // Timer threads alive before the test, kept so the banner's own timer can be singled out
        // later.
        Set<Thread> before = timers();
        AppDriver app = home().tap("Share");
        // Share goes out through a chooser wrapping a SEND intent.
        Intent chooser = app.external.get(app.external.size() - 1);
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Handing RESULT_OK back to the activity for that chooser brings up the success toast.
        shadowOf(app.current()).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals("Successfully Sharing", ShadowToast.getTextOfLatestToast());
        app.tap("Accounting Quiz Game");
        assertEquals("android.intent.action.VIEW " + Commons.LINK_AQ, lastLink(app));
        app.tap("Debits & Credits Game");
        assertEquals("android.intent.action.VIEW " + Commons.LINK_DC, lastLink(app));
        app.tap("studydeck.example");
        assertEquals("android.intent.action.VIEW http://studydeck.example/", lastLink(app));

        // the banner turns every 3 s (a real timer): second course image, "know" panel 1, panel 2, back
        ImageView ads = (ImageView) app.find("@image_ads");
        Activity home = app.current();
        // Each condition gets up to 10 s; comparing constant states tells whether the same
        // drawable resource is showing.
        app.until(() -> ads.getDrawable().getConstantState()
                == home.getDrawable(R.drawable.courses_ad_vertical_2).getConstantState(), Duration.ofSeconds(10));
        app.until(() -> home.findViewById(R.id.rl_know1).getVisibility() == View.VISIBLE, Duration.ofSeconds(10));
        app.until(() -> home.findViewById(R.id.rl_know2).getVisibility() == View.VISIBLE, Duration.ofSeconds(10));
        app.until(() -> home.findViewById(R.id.rl_courses).getVisibility() == View.VISIBLE, Duration.ofSeconds(10));
        // Tapping the course panel opens the sales page; the close icon then hides the whole
        // banner.
        app.tap("@rl_courses");
        assertEquals("android.intent.action.VIEW https://studydeck.example/sales/", lastLink(app));
        app.tap("@img_close");
        assertEquals(View.GONE, home.findViewById(R.id.rl_ads).getVisibility());

        // the banner's timer ends with the home screen
        Set<Thread> banner = timers();
        // java.util.Timer names its threads Timer-N, so removing the earlier set leaves only those
        // started since, and exactly one is expected.
        banner.removeAll(before);
        assertEquals(1, banner.size());
        // Leaving for Lessons must end that thread within 5 s.
        app.tap("Lessons");
        for (Thread timer : banner) {
            timer.join(5000);
            assertFalse(timer.isAlive());
        }
    }

    private static Set<Thread> timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    @Test
    public void freeEbookOpensItsPdfFile() throws Exception {
        AppDriver app = home().tap("PDF Books");
        // The e-book list shows three titles in this order.
        assertEquals(Arrays.asList("Accounting Cheat Sheet", "Learn Accounting Debits and Credits",
                "Financial Ratios & Analysis Study Deck"), AppDriver.texts(app.find("@listViewEbookItem")));
        app.tap("Learn Accounting Debits and Credits");
        File pdf = new File(Environment.getExternalStorageDirectory(), "Learn_Accounting_Debits_and_Credits.pdf");
        assertEquals("android.intent.action.VIEW file://" + pdf.getAbsolutePath(), lastLink(app));
        try (InputStream asset = context.getAssets().open("ebook/Learn_Accounting_Debits_and_Credits.pdf")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(pdf.toPath()));
        }
        assertEquals(View.INVISIBLE, app.find("@imageViewSetting").getVisibility());
    }

    @Test
    public void sharePromptComesAfterTwoMinutesUntilAnswered() {
        // Two minutes on the home screen bring the share question; Yes opens a SEND chooser and
        // stores count 1 in share row 1.
        AppDriver app = home().waitFor(Duration.ofMinutes(2));
        assertTrue(dialogTexts(app).contains("Would you like to share this app with your friends?"));
        app.tap("Yes");
        assertEquals(Intent.ACTION_SEND, ((Intent) app.external.get(app.external.size() - 1)
                .getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(1, new DatabaseHelper(context).getShare(1).getCount());

        // A new launch then waits past the two minutes without any dialog appearing.
        app = start().waitFor(Duration.ofMinutes(2).plusSeconds(5));
        assertNull(app.dialog());
    }

    @Test
    public void ratingPromptComesAfterFiveMinutesUntilFeedback() {
        // Five minutes on the home screen bring the rating dialog, whose button opens the app's
        // store page.
        AppDriver app = home().waitFor(Duration.ofMinutes(5));
        assertTrue(dialogTexts(app).contains("Please Rate "));
        app.tap("Please Rate ");
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.pelsaria.afd", lastLink(app));
        // the rating prompt under it: "No" records the answer, so the offer does not come again
        app.tap("No");
        assertTrue(prefs().getBoolean("feedback", false));
        // A relaunch past five minutes then shows no rating dialog.
        app = start().waitFor(Duration.ofMinutes(5).plusSeconds(5));
        assertFalse(dialogTexts(app).contains("Please Rate "));
    }
}
