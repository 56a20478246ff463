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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    private static AppDriver home() {
        return new AppDriver().launch().waitFor(Duration.ofSeconds(2)).tap("Skip").tap("Skip Tutorial");
    }

    /** A later start: the stored skip goes straight home, and home builds its search list again. */
    private static AppDriver restart() {
        return new AppDriver().launch().waitFor(Duration.ofSeconds(2));
    }

    private static AppDriver search(AppDriver app, String text) {
        app.tap("@relayEdittextBlank").type(text);
        return app.until(() -> AppDriver.texts(app.find("@listViewAllContent")).stream()
                .allMatch(row -> row.toLowerCase().contains(text.toLowerCase())), Duration.ofSeconds(5));
    }

    private static List<String> rows(AppDriver app, String listId) {
        return AppDriver.texts(app.find("@" + listId));
    }

    private static String header(AppDriver app) {
        return ((TextView) app.find("@textViewHeader")).getText().toString();
    }

    private static List<String> names(List<CardsData> cards) {
        List<String> out = new ArrayList<>();
        for (CardsData card : cards) {
            out.add(card.getCard_name());
        }
        return out;
    }

    private static int drawable(AppDriver app, String id) {
        return shadowOf(((ImageView) app.find("@" + id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeSearchFiltersOneListAndCancelBringsHomeBack() {
        AppDriver app = home().tap("@relayEdittextBlank");
        assertEquals(View.VISIBLE, app.find("@editTextSearch").getVisibility());
        assertEquals(View.VISIBLE, app.find("@buttonCancel").getVisibility());

        search(app, "cash");
        assertEquals(Arrays.asList("Cash and cash equivalents", "Cash basis v. Accrual", "Statement of cash flows defined",
                "Statement of cash flows example", "Cash Basis"), rows(app, "listViewAllContent"));
        assertEquals(View.GONE, app.find("@listViewHome").getVisibility());

        app.tap("Cancel");
        assertEquals(11, rows(app, "listViewHome").size());
        assertEquals(View.GONE, app.find("@listViewAllContent").getVisibility());
        assertEquals(View.GONE, app.find("@editTextSearch").getVisibility());

        // no match: an empty list and the screen stays
        search(app, "zzqx");
        assertEquals(0, rows(app, "listViewAllContent").size());
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void searchResultOpensItsScreenByCategoryAndLockedRowsToast() {
        AppDriver app = home();
        assertTrue(search(app, "lessons").tap("Lessons").current() instanceof LessonActivity);
        assertTrue(search(restart(), "assets").tap("Assets").current() instanceof AllCardActivity);
        assertTrue(search(restart(), "assets").tap("Assets defined").current() instanceof CardDetailActivity);
        assertTrue(search(restart(), "cash").tap("Cash Basis").current() instanceof LessonDetailActivity);

        // downloaded audio and video join the list; a card that is not "unlock" only toasts
        db.updateAudioStatus(String.valueOf(db.getAudioData("Accrual").getId()), "Accrual", "6", "/sdcard/accrual.mp3");
        db.updateVideos("12", "Revenue Transations", "6", "/sdcard/revenue.mp4");
        CardsData card = db.getCardsData("Vendor");
        card.setStatus("lock");
        db.updateAllCards(card);

        app = search(restart(), "accrual").tap("Accrual");
        assertTrue(app.current() instanceof MusicPlayerActivity);
        assertEquals("Accrual", header(app));
        assertTrue(search(restart(), "transations").tap("Revenue Transations").current() instanceof VideoPlayActivity);

        app = search(restart(), "vendor").tap("Vendor");
        assertTrue(app.current() instanceof MainActivity);
        assertEquals("unlock now", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allCardsListsEveryCardFiltersAndOpensDetail() {
        AppDriver app = home().tap("All Cards");
        assertTrue(app.current() instanceof AllCardActivity);
        assertEquals("All Cards", header(app));
        assertEquals(names(db.getAllCards()), rows(app, "listViewAllCard"));

        app.tap("@relayEdittextBlank").type("receivable");
        app.until(() -> rows(app, "listViewAllCard").size() == 2, Duration.ofSeconds(5));
        assertEquals(Arrays.asList("Accounts receivable", "Accounts receivable turnover"), rows(app, "listViewAllCard"));

        app.tap("Accounts receivable turnover");
        assertTrue(app.current() instanceof CardDetailActivity);
        assertEquals("Accounts receivable turnover", header(app));
        app.back();
        assertEquals("All Cards", header(app));
        assertTrue(app.back().current() instanceof MainActivity);
    }

    @Test
    public void topicPickedInSearchListsItsCardsAndBackGoesToTopics() {
        AppDriver app = search(home(), "assets").tap("Assets");
        assertEquals("Assets", header(app));
        assertEquals(names(db.getAllCardUsingTopic(3)), rows(app, "listViewAllCard"));

        // a card of the topic pages through that topic only, and back returns to the topic's list
        app.tap("Cash and cash equivalents").tap("Next");
        assertEquals("Current assets", header(app));
        app.back();
        assertTrue(app.current() instanceof AllCardActivity);
        assertEquals("Assets", header(app));

        app.back();
        assertTrue(app.current() instanceof TopicActivity);
        assertEquals(Arrays.asList("Accounting Equation and T-Accounts", "Financial Statements", "Assets", "Liabilities",
                "Shareholders' Equity", "Revenues and Expenses", "Formulas and Ratios", "Terminology"), rows(app, "listViewTopics"));
        app.tap("Liabilities");
        assertEquals("Liabilities", header(app));
        assertEquals(names(db.getAllCardUsingTopic(4)), rows(app, "listViewAllCard"));
    }

    @Test
    public void cardDetailShowsFrontThenBackAndPagesWithinItsSet() {
        AppDriver app = home().tap("All Cards").tap("Assets defined");
        assertEquals("Assets defined", header(app));
        assertEquals(R.drawable.h_1f_assets_defined, drawable(app, "imageViewCard"));
        assertEquals(View.GONE, app.find("@textViewCardBack").getVisibility());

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
        app.back().tap("Assets defined").tap("Next");
        assertEquals("Balance sheet defined", header(app));
        app.tap("Previous");
        assertEquals("Assets defined", header(app));

        // the ends of the set stay where they are
        app.back().tap("Accounting equation").tap("Previous");
        assertEquals("Accounting equation", header(app));
        app.back().tap("Work-in-process").tap("Next");
        assertEquals("Work-in-process", header(app));
    }

    @Test
    public void bookmarksAreSavedListedAndRemoved() {
        AppDriver app = home().tap("All Cards").tap("Assets defined");
        assertEquals(R.drawable.bookmark_off, drawable(app, "imageViewBookmark"));
        app.tap("@imageViewBookmark").tap("Next").tap("@imageViewBookmark");
        assertEquals(R.drawable.bookmark_on, drawable(app, "imageViewBookmark"));
        assertEquals(Arrays.asList("Assets defined", "Average cost method"), names(db.getAllBookMarkedCard()));

        app.back().back().tap("Bookmarked Cards");
        assertTrue(app.current() instanceof BookmarkActivity);
        assertEquals(Arrays.asList("Assets defined", "Average cost method"), rows(app, "listViewBookmark"));

        // a bookmarked card pages through the bookmarks only and shows its saved flag
        app.tap("Assets defined");
        assertEquals(R.drawable.bookmark_on, drawable(app, "imageViewBookmark"));
        app.tap("Next").tap("Next");
        assertEquals("Average cost method", header(app));
        app.tap("@imageViewBookmark");
        assertEquals(R.drawable.bookmark_off, drawable(app, "imageViewBookmark"));
        assertEquals("uncheck", db.getCardsData("Average cost method").getBookmark_status());

        app.back();
        assertTrue(app.current() instanceof BookmarkActivity);
        assertEquals(Arrays.asList("Assets defined"), rows(app, "listViewBookmark"));
        assertTrue(app.back().current() instanceof MainActivity);
    }
}
