/*
 * Exercises the cards features end to end through AppDriver under Robolectric. Each test launches
 * the app, passes the skip screens, then taps and types as a user would. It checks list rows,
 * header text, shown drawables and view visibility against literal values or against
 * DatabaseHelper queries. The db field opens the same database the screens read. Tests take
 * expected card lists from it, and change rows (lock a card, mark audio or video as downloaded)
 * before starting screens again to see the effect.
 */
package com.pelsaria.afd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsaria.afd.allcard.AllCardActivity;
import com.pelsaria.afd.audio.MusicPlayerActivity;
import com.pelsaria.afd.bookmark.BookmarkActivity;
import com.pelsaria.afd.cards.detail.CardDetailActivity;
import com.pelsaria.afd.lesson.LessonActivity;
import com.pelsaria.afd.lesson.LessonDetailActivity;
import com.pelsaria.afd.topic.TopicActivity;
import com.pelsaria.afd.utility.CardsData;
import com.pelsaria.afd.utility.DatabaseHelper;
import com.pelsaria.afd.video.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    /**
     * Writes through this helper are read by Activities started later in the same test, which is
     * how cards get locked before a screen reloads.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    private static AppDriver home() {
        // Starts a new driver, lets the launch screen's timed work run, then taps past the two
        // skip screens to reach the home list.
        return new AppDriver().launch().waitFor(Duration.ofSeconds(2)).tap("Skip").tap("Skip Tutorial");
    }

    /**
     * Launches again without the skip taps; tests call it only after home() in the same test and
     * search straight away, so the first screen reached must carry the search field.
     */
    private static AppDriver restart() {
        return new AppDriver().launch().waitFor(Duration.ofSeconds(2));
    }

    private static AppDriver search(AppDriver app, String text) {
        // Tapping the placeholder view reveals the search EditText, which type then fills.
        app.tap("@relayEdittextBlank").type(text);
        // The filter result is polled until every listed row contains the query
        // case-insensitively; allMatch is true on an empty list, so a query matching nothing ends
        // the wait once the list is empty.
        return app.until(() -> AppDriver.texts(app.find("@listViewAllContent")).stream()
                .allMatch(row -> row.toLowerCase().contains(text.toLowerCase())), Duration.ofSeconds(5));
    }

    private static List<String> rows(AppDriver app, String listId) {
        // Row texts come from the adapter, so rows not on screen are included.
        return AppDriver.texts(app.find("@" + listId));
    }

    private static String header(AppDriver app) {
        return ((TextView) app.find("@textViewHeader")).getText().toString();
    }

    private static List<String> names(List<CardsData> cards) {
        return cards.stream().map(CardsData::getCard_name).collect(Collectors.toList());
    }

    private static int drawable(AppDriver app, String id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so it can be
        // compared with R.drawable constants.
        return shadowOf(((ImageView) app.find("@" + id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeSearchFiltersOneListAndCancelBringsHomeBack() {
        AppDriver app = home().tap("@relayEdittextBlank");
        assertTrue(app.find("@editTextSearch").isShown());

        search(app, "cash");
        // Rows are compared in list order, and the case of each result differs from the query,
        // which matching ignores.
        assertEquals(Arrays.asList("Cash and cash equivalents", "Cash basis v. Accrual", "Statement of cash flows defined",
                "Statement of cash flows example", "Cash Basis"), rows(app, "listViewAllContent"));
        assertEquals(View.GONE, app.find("@listViewHome").getVisibility());

        // Cancel brings back the 11-row home list and hides the results list again.
        assertEquals(11, rows(app.tap("Cancel"), "listViewHome").size());
        assertEquals(View.GONE, app.find("@listViewAllContent").getVisibility());

        // no match: an empty list and the screen stays
        search(app, "zzqx");
        // A query with no match leaves the results list empty and the screen on MainActivity.
        assertEquals(0, rows(app, "listViewAllContent").size());
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void searchResultOpensItsScreenByCategoryAndLockedRowsToast() {
        AppDriver app = home();
        // Each result row opens a screen chosen by its category: lesson, topic, card or lesson
        // detail.
        assertTrue(search(app, "lessons").tap("Lessons").current() instanceof LessonActivity);
        assertTrue(search(restart(), "assets").tap("Assets").current() instanceof AllCardActivity);
        assertTrue(search(restart(), "assets").tap("Assets defined").current() instanceof CardDetailActivity);
        assertTrue(search(restart(), "cash").tap("Cash Basis").current() instanceof LessonDetailActivity);

        // downloaded audio and video join the list; a card that is not "unlock" only toasts
        db.updateAudioStatus(String.valueOf(db.getAudioData("Accrual").getId()), "Accrual", "6", "/sdcard/accrual.mp3");
        db.updateVideos("12", "Revenue Transations", "6", "/sdcard/revenue.mp4");
        CardsData card = db.getCardsData("Vendor");
        // A status other than "unlock" makes the row show the "unlock now" toast and stay on
        // MainActivity.
        card.setStatus("lock");
        db.updateAllCards(card);

        assertTrue(search(restart(), "accrual").tap("Accrual").current() instanceof MusicPlayerActivity);
        assertTrue(search(restart(), "transations").tap("Revenue Transations").current() instanceof VideoPlayActivity);

        assertTrue(search(restart(), "vendor").tap("Vendor").current() instanceof MainActivity);
        assertEquals("unlock now", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allCardsListsEveryCardFiltersAndOpensDetail() {
        AppDriver app = home().tap("All Cards");
        assertEquals("All Cards", header(app));
        // The All Cards list shows every card name in the order the database returns them.
        assertEquals(names(db.getAllCards()), rows(app, "listViewAllCard"));

        // waits until exactly the two matching cards are listed
        app.tap("@relayEdittextBlank").type("receivable").until(() -> rows(app, "listViewAllCard")
                .equals(Arrays.asList("Accounts receivable", "Accounts receivable turnover")), Duration.ofSeconds(5));

        assertEquals("Accounts receivable turnover", header(app.tap("Accounts receivable turnover")));
        // Back from the card returns to All Cards, and back again to the home screen.
        assertEquals("All Cards", header(app.back()));
        assertTrue(app.back().current() instanceof MainActivity);
    }

    @Test
    public void topicPickedInSearchListsItsCardsAndBackGoesToTopics() {
        AppDriver app = search(home(), "assets").tap("Assets");
        assertEquals("Assets", header(app));
        // Topic "Assets" lists the cards the database returns for topic id 3.
        assertEquals(names(db.getAllCardUsingTopic(3)), rows(app, "listViewAllCard"));

        // a card of the topic pages through that topic only, and back returns to the topic's list
        assertEquals("Current assets", header(app.tap("Cash and cash equivalents").tap("Next")));
        assertEquals("Assets", header(app.back()));
        assertTrue(app.back().current() instanceof TopicActivity);
        // Back from the topic's card list lands on the topics screen with 8 topics listed.
        assertEquals(8, rows(app, "listViewTopics").size());
        assertEquals("Liabilities", header(app.tap("Liabilities")));
        assertEquals(names(db.getAllCardUsingTopic(4)), rows(app, "listViewAllCard"));
    }

    @Test
    public void cardDetailShowsFrontThenBackAndPagesWithinItsSet() {
        AppDriver app = home().tap("All Cards").tap("Assets defined");
        assertEquals("Assets defined", header(app));
        // The card opens on its front: the front image shown and the back text hidden.
        assertEquals(R.drawable.h_1f_assets_defined, drawable(app, "imageViewCard"));
        assertEquals(View.GONE, app.find("@textViewCardBack").getVisibility());

        // A tap flips the card to show its back and help texts; a second tap flips it to the
        // front.
        app.tap("@layoutCard");
        String back = app.current().getString(R.string.assets_defined_back);
        String help = app.current().getString(R.string.assets_defined_help);
        assertTrue(AppDriver.texts(app.find("@layoutCard")).containsAll(Arrays.asList(back, help)));
        app.tap("@layoutCard");
        assertEquals(View.GONE, app.find("@textViewCardBack").getVisibility());

        // next skips locked cards; previous comes back
        CardsData locked = db.getCardsData("Average cost method");
        locked.setStatus("lock");
        db.updateAllCards(locked);
        assertEquals("Balance sheet defined", header(app.back().tap("Assets defined").tap("Next")));
        assertEquals("Assets defined", header(app.tap("Previous")));
        // the ends of the set stay where they are
        assertEquals("Accounting equation", header(app.back().tap("Accounting equation").tap("Previous")));
        assertEquals("Work-in-process", header(app.back().tap("Work-in-process").tap("Next")));
    }

    @Test
    public void bookmarksAreSavedListedAndRemoved() {
        AppDriver app = home().tap("All Cards").tap("Assets defined");
        assertEquals(R.drawable.bookmark_off, drawable(app, "imageViewBookmark"));
        // Bookmarks "Assets defined", pages to the next card, "Average cost method", and bookmarks
        // it too.
        app.tap("@imageViewBookmark").tap("Next").tap("@imageViewBookmark");
        assertEquals(R.drawable.bookmark_on, drawable(app, "imageViewBookmark"));

        // Two backs return home, where the bookmarks list shows both cards in the order saved.
        app.back().back().tap("Bookmarked Cards");
        assertTrue(app.current() instanceof BookmarkActivity);
        assertEquals(Arrays.asList("Assets defined", "Average cost method"), rows(app, "listViewBookmark"));

        // a bookmarked card pages through the bookmarks only and shows its saved flag
        app.tap("Assets defined");
        assertEquals(R.drawable.bookmark_on, drawable(app, "imageViewBookmark"));
        // Two Nexts from the first of two bookmarks end on the second, as Next stops at the set's
        // end.
        assertEquals("Average cost method", header(app.tap("Next").tap("Next")));
        app.tap("@imageViewBookmark");
        assertEquals(R.drawable.bookmark_off, drawable(app, "imageViewBookmark"));
        // Removing the bookmark stores "uncheck" for the card in the database.
        assertEquals("uncheck", db.getCardsData("Average cost method").getBookmark_status());

        // Going back reloads the bookmarks list without the removed card.
        assertEquals(Arrays.asList("Assets defined"), rows(app.back(), "listViewBookmark"));
        assertTrue(app.back().current() instanceof MainActivity);
    }
}
