package com.pelsaria.afd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelsaria.afd.audio.AudioActivity;
import com.pelsaria.afd.audio.MusicPlayerActivity;
import com.pelsaria.afd.cards.detail.CardDetailActivity;
import com.pelsaria.afd.lesson.LessonActivity;
import com.pelsaria.afd.lesson.LessonData;
import com.pelsaria.afd.lesson.LessonDetailActivity;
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

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    private static AppDriver lessons() {
        return new AppDriver().launch().waitFor(Duration.ofSeconds(2)).tap("Skip").tap("Skip Tutorial").tap("Lessons");
    }

    private static String header(AppDriver app) {
        return ((TextView) app.find("@textViewHeader")).getText().toString();
    }

    private static WebView page(AppDriver app, String id) {
        return (WebView) app.find("@" + id);
    }

    /** Hands a link of the shown page to its WebViewClient, as a tap on it would. */
    private static AppDriver link(AppDriver app, String id, String url) {
        WebView view = page(app, id);
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(view, url));
        return app.follow();
    }

    private static AppDriver lessonLink(AppDriver app, String href) {
        return link(app, "webViewLessons", "file:///android_asset/" + href.replace(" ", "%20"));
    }

    private static String loaded(AppDriver app) {
        return shadowOf(page(app, "webViewLessons")).getLastLoadedUrl();
    }

    @Test
    public void lessonsListFiltersCancelsAndOpensALesson() {
        AppDriver app = lessons();
        assertTrue(app.current() instanceof LessonActivity);
        assertEquals(21, AppDriver.texts(app.find("@listViewLesson")).size());

        app.tap("@relayEdittextBlank").type("debits");
        app.until(() -> AppDriver.texts(app.find("@listViewLesson")).size() == 4, Duration.ofSeconds(5));
        assertEquals(Arrays.asList("Intro to Debits and Credits", "Debits and Credits Increases and Decreases",
                "Debits and Credits Entries", "Debits and Credits Rap Explained"), AppDriver.texts(app.find("@listViewLesson")));
        app.tap("Cancel");
        assertEquals(21, AppDriver.texts(app.find("@listViewLesson")).size());

        app.tap("Cash Basis");
        assertTrue(app.current() instanceof LessonDetailActivity);
        assertEquals("Cash Basis", header(app));
        assertEquals("file:///android_asset/Cash_Basis.html", loaded(app));
        assertTrue(app.back().current() instanceof LessonActivity);
        assertTrue(app.back().current() instanceof MainActivity);
    }

    @Test
    public void lessonPageOpensItsCardsAndMovesThroughLessons() {
        AppDriver app = lessonLink(lessons().tap("Cash Basis"), "Revenue");
        assertTrue(app.current() instanceof CardDetailActivity);
        assertEquals("Revenue", header(app));
        // the card pages through this lesson's cards
        app.tap("Next");
        assertEquals("Cost of goods sold", header(app));

        app.back();
        assertTrue(app.current() instanceof LessonDetailActivity);
        assertEquals("Cash Basis", header(app));
        lessonLink(app, "next");
        assertEquals("Accrual and Matching", header(app));
        assertEquals("file:///android_asset/Accrual_and_Matching.html", loaded(app));
        lessonLink(app, "previous");
        assertEquals("Cash Basis", header(app));
        // a locked lesson is stepped over
        LessonData locked = db.getLesson(8);
        locked.setLesson_status("lock");
        db.updateAllLesson(locked);
        lessonLink(app, "next");
        assertEquals("Business Types and Sole Proprietorship", header(app));
    }

    @Test
    public void firstAndLastLessonStayAtTheEnds() {
        AppDriver app = lessonLink(lessons().tap("Using Accounting Review"), "previous");
        assertEquals("Using Accounting Review", header(app));
        assertEquals("file:///android_asset/Using_Accounting_Review.html", loaded(app));

        app.back().tap("Debits and Credits Rap Explained");
        lessonLink(app, "next");
        assertEquals("Debits and Credits Rap Explained", header(app));
        assertEquals("file:///android_asset/21.html", loaded(app));
    }

    @Test
    public void audioLinkOpensAudioListUntilDownloadedThenThePlayer() {
        AppDriver app = lessonLink(lessons().tap("Cash Basis"), "audio Cash Basis");
        assertTrue(app.current() instanceof AudioActivity);
        app.back();
        assertTrue(app.current() instanceof LessonDetailActivity);
        assertEquals("Cash Basis", header(app));

        db.updateAudioStatus(String.valueOf(db.getAudioData("Cash Basis").getId()), "Cash Basis", "6", "/sdcard/cash.mp3");
        lessonLink(app, "audio Cash Basis");
        assertTrue(app.current() instanceof MusicPlayerActivity);
        assertEquals("Cash Basis", header(app));
        assertTrue(app.back().current() instanceof LessonDetailActivity);
    }

    @Test
    public void everyLessonPageLinksItsCardsItsAudioAndPreviousNext() throws IOException {
        lessons();
        for (LessonData lesson : db.getAllLessons()) {
            String html = asset(lesson.getLesson_text());
            Set<String> cards = new TreeSet<>();
            Set<String> others = new TreeSet<>();
            Matcher href = Pattern.compile("href=\"([^\"]*)\"").matcher(html);
            while (href.find()) {
                String name = href.group(1).replaceAll("%20", " ");
                if (name.startsWith("audio ")) {
                    assertTrue(lesson.getLesson_header() + ": " + name, db.getAudioData(name.substring(6)) != null);
                    others.add("audio");
                } else if (name.equals("previous") || name.equals("next")) {
                    others.add(name);
                } else {
                    assertTrue(lesson.getLesson_header() + ": " + name, name.equalsIgnoreCase(db.getCardsAvailabilty(name)));
                    cards.add(name);
                }
            }
            Set<String> expected = new TreeSet<>();
            for (CardsData card : db.getAllCardsUnLockedUsingLessonText(lesson.getLesson_header())) {
                expected.add(card.getCard_name());
            }
            assertEquals(lesson.getLesson_header(), expected, cards);
            assertTrue(lesson.getLesson_header(), others.containsAll(Arrays.asList("previous", "next")));
        }
    }

    @Test
    public void aboutMailsAndHandsOutsideLinksToOtherApps() throws IOException {
        AppDriver app = new AppDriver().launch().waitFor(Duration.ofSeconds(2)).tap("Skip").tap("Skip Tutorial")
                .tap("@imageViewSetting").tap("About");
        assertTrue(app.current() instanceof AboutActivity);
        assertEquals("file:///android_asset/about.html", shadowOf(page(app, "webView")).getLastLoadedUrl());
        String html = asset("about.html");
        assertTrue(html.contains("href=\"send_email\"") && html.contains("href=\"http://studydeck.example/\""));

        link(app, "webView", "file:///android_asset/send_email");
        Intent mail = app.external.get(app.external.size() - 1);
        assertEquals("mailto", mail.getData().getScheme());
        link(app, "webView", "http://studydeck.example/");
        Intent view = app.external.get(app.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://studydeck.example/", view.getDataString());
        assertFalse(app.current().isFinishing());
    }

    private static String asset(String name) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
