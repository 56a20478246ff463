/*
 * Drives the lessons part of the app in Robolectric through AppDriver. Each test launches the app,
 * passes the Skip and Skip Tutorial screens, opens Lessons, and then acts by tapping visible text
 * or "@id" views. Lesson and About pages are WebViews, so a link is followed by handing its URL
 * straight to the page's WebViewClient, and the page shown is read from the URL the shadow last
 * loaded. A DatabaseHelper on the same application locks rows or marks audio downloaded during a
 * run. It also supplies what each bundled HTML page must link to, which is checked against the
 * asset read from disk.
 */
package com.pelsaria.afd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsaria.afd.audio.AudioActivity;
import com.pelsaria.afd.audio.MusicPlayerActivity;
import com.pelsaria.afd.cards.detail.CardDetailActivity;
import com.pelsaria.afd.lesson.LessonActivity;
import com.pelsaria.afd.lesson.LessonData;
import com.pelsaria.afd.setting.activity.AboutActivity;
import com.pelsaria.afd.utility.CardsData;
import com.pelsaria.afd.utility.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    /**
     * Opens the database the app itself uses, so rows changed here, such as a locked lesson or a
     * downloaded audio, are what the app reads on its next step.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * This is the common path to the lesson list: a two-second wait after launch, then past
     * sign-up and the tutorial, then the Lessons row on home.
     */
    private static AppDriver lessons() {
        return new AppDriver().launch().waitFor(Duration.ofSeconds(2)).tap("Skip").tap("Skip Tutorial").tap("Lessons");
    }

    private static String header(AppDriver app) {
        return ((TextView) app.find("@textViewHeader")).getText().toString();
    }

    /**
     * find takes view ids with an "@" prefix, unlike visible text, so callers here pass the bare
     * id and the prefix is added once.
     */
    private static WebView page(AppDriver app, String id) {
        return (WebView) app.find("@" + id);
    }

    /** Hands a link of the shown page to its WebViewClient, as a tap on it would. */
    private static AppDriver link(AppDriver app, String id, String url) {
        WebView view = page(app, id);
        // True means the app handled the link itself instead of letting the WebView load it, and
        // the assert fails the test on any link the client ignores.
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(view, url));
        // follow is called after each handled link so later current, find and external calls see
        // whatever the handler started.
        return app.follow();
    }

    private static AppDriver lessonLink(AppDriver app, String href) {
        return link(app, "webViewLessons", "file:///android_asset/" + href.replace(" ", "%20"));
    }

    /**
     * Reads which asset the lesson WebView last loaded from its Robolectric shadow, which tells
     * which lesson the activity chose to show.
     */
    private static String loaded(AppDriver app) {
        return shadowOf(page(app, "webViewLessons")).getLastLoadedUrl();
    }

    @Test
    public void lessonsListFiltersCancelsAndOpensALesson() {
        AppDriver app = lessons();
        assertTrue(app.current() instanceof LessonActivity);
        // The unfiltered list has 21 rows, one per seeded lesson.
        assertEquals(21, AppDriver.texts(app.find("@listViewLesson")).size());

        // waits until exactly the four Debits and Credits lessons are listed
        app.tap("@relayEdittextBlank").type("debits").until(() -> AppDriver.texts(app.find("@listViewLesson")).equals(Arrays.asList(
                "Intro to Debits and Credits", "Debits and Credits Increases and Decreases", "Debits and Credits Entries",
                "Debits and Credits Rap Explained")), Duration.ofSeconds(5));
        // a null constraint, the platform's way to clear a filter, lists them all again
        ((Filterable) ((ListView) app.find("@listViewLesson")).getAdapter()).getFilter().filter(null);
        // Android filters on a worker thread and posts results back, so the test polls until all
        // 21 rows return rather than checking at once.
        app.until(() -> AppDriver.texts(app.find("@listViewLesson")).size() == 21, Duration.ofSeconds(5));
        assertEquals(21, AppDriver.texts(app.tap("Cancel").find("@listViewLesson")).size());

        assertEquals("Cash Basis", header(app.tap("Cash Basis")));
        // Here the page asset is the title with underscores for spaces.
        assertEquals("file:///android_asset/Cash_Basis.html", loaded(app));
        // Back leaves one screen at a time: from the lesson page to the list, then from the list
        // to home.
        assertTrue(app.back().current() instanceof LessonActivity);
        assertTrue(app.back().current() instanceof MainActivity);
    }

    @Test
    public void lessonPageOpensItsCardsAndMovesThroughLessons() {
        // Card names on a lesson page are links, so "Revenue" on Cash Basis opens that card's
        // detail screen.
        AppDriver app = lessonLink(lessons().tap("Cash Basis"), "Revenue");
        assertTrue(app.current() instanceof CardDetailActivity && header(app).equals("Revenue"));
        // the card pages through this lesson's cards
        assertEquals("Cost of goods sold", header(app.tap("Next")));

        assertEquals("Cash Basis", header(app.back()));
        // next and previous step from the lesson shown, and the header and loaded page change
        // together.
        assertEquals("Accrual and Matching", header(lessonLink(app, "next")));
        assertEquals("file:///android_asset/Accrual_and_Matching.html", loaded(app));
        assertEquals("Cash Basis", header(lessonLink(app, "previous")));
        // a locked lesson is stepped over
        LessonData locked = db.getLesson(8);
        // The row is locked while the page is open, and the next link reads it afresh: from Cash
        // Basis it now skips Accrual and Matching and lands on Business Types and Sole
        // Proprietorship.
        locked.setLesson_status("lock");
        db.updateAllLesson(locked);
        assertEquals("Business Types and Sole Proprietorship", header(lessonLink(app, "next")));

        // the first and the last lesson stay where they are
        assertEquals("Using Accounting Review", header(lessonLink(app.back().tap("Using Accounting Review"), "previous")));
        assertEquals("Debits and Credits Rap Explained", header(lessonLink(app.back().tap("Debits and Credits Rap Explained"), "next")));
        // The last lesson's asset is named 21.html, not built from its title.
        assertEquals("file:///android_asset/21.html", loaded(app));
    }

    @Test
    public void audioLinkOpensAudioListUntilDownloadedThenThePlayer() {
        AppDriver app = lessonLink(lessons().tap("Partnerships and Flow-Through Businesses"), "next");
        // The Corporations audio is not marked downloaded, so its link opens the audio list
        // instead of the player.
        assertTrue(lessonLink(app, "audio Corporations").current() instanceof AudioActivity);
        assertEquals("Corporations", header(app.back()));
        // the lesson shown stays the current one: Next goes on from it
        String tips = "Small Business StructureTips, USA";
        assertEquals(tips, header(lessonLink(app, "next")));

        // Marks the tips audio as downloaded with a local file path, keyed by the row id
        // getAudioData returns, after which the same kind of link opens the player.
        db.updateAudioStatus(String.valueOf(db.getAudioData(tips).getId()), tips, "6", "/sdcard/tips.mp3");
        assertTrue(lessonLink(app, "audio " + tips).current() instanceof MusicPlayerActivity);
        assertEquals(tips, header(app.back()));
    }

    @Test
    public void everyLessonPageLinksItsCardsItsAudioAndPreviousNext() throws IOException {
        lessons();
        for (LessonData lesson : db.getAllLessons()) {
            String title = lesson.getLesson_header();
            Set<String> links = new TreeSet<>();
            // Collects every href on the page and undoes the %20 encoding so names compare with
            // card titles; the TreeSet sorts them and drops repeats.
            Matcher href = Pattern.compile("href=\"([^\"]*)\"").matcher(asset(lesson.getLesson_text()));
            while (href.find()) {
                links.add(href.group(1).replace("%20", " "));
            }
            // Every page must link both previous and next, and removing them leaves only card and
            // audio links.
            assertTrue(title, links.remove("previous") && links.remove("next"));
            // An audio link is dropped only when the text after "audio " (six characters) names an
            // audio row, so a link to an unknown audio remains and fails the comparison below.
            links.removeIf(name -> name.startsWith("audio ") && db.getAudioData(name.substring(6)) != null);
            // What remains must equal, as a sorted set, the names of the unlocked cards the
            // database ties to this lesson's title, which also serves as the failure message.
            assertEquals(title, db.getAllCardsUnLockedUsingLessonText(title).stream().map(CardsData::getCard_name)
                    .collect(Collectors.toCollection(TreeSet::new)), links);
        }
    }

    @Test
    public void aboutMailsAndHandsOutsideLinksToOtherApps() throws IOException {
        // About is reached through home's gear view and then the About row in settings.
        AppDriver app = new AppDriver().launch().waitFor(Duration.ofSeconds(2)).tap("Skip").tap("Skip Tutorial")
                .tap("@imageViewSetting").tap("About");
        assertTrue(app.current() instanceof AboutActivity);
        assertEquals("file:///android_asset/about.html", shadowOf(page(app, "webView")).getLastLoadedUrl());
        // The page must contain the send_email link that the client turns into mail.
        assertTrue(asset("about.html").contains("href=\"send_email\""));

        link(app, "webView", "file:///android_asset/send_email");
        // The mail intent is the first one handed outside the app and carries a mailto URI.
        assertEquals("mailto", app.external.get(0).getData().getScheme());
        // An http link is passed out as the second outside intent, an ACTION_VIEW for the same
        // URL, and the About screen stays current.
        Intent view = link(app, "webView", "http://studydeck.example/").external.get(1);
        assertEquals(Intent.ACTION_VIEW + " http://studydeck.example/", view.getAction() + " " + view.getDataString());
        assertTrue(app.current() instanceof AboutActivity);
    }

    private static String asset(String name) throws IOException {
        // Reads a bundled asset as UTF-8 text, and try-with-resources closes the stream even when
        // the read throws.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
