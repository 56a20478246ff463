/*
 * Checks the single purchase that unlocks all content. Locked rows and home's Upgrade and No Ads
 * rows open a dialog offering it, and the outcome depends on whether the static owned set in
 * IabHelper holds the item's SKU. Tests lock rows with direct SQL and, when the purchase should
 * succeed, add the SKU to that set through reflection. They clear the set after every test so no
 * test starts paid. Results are read from toasts, Global_function.isPurchased, row status in the
 * database and intents handed to other apps.
 */
package com.pelsaria.afd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelsaria.afd.global.Global_function;
import com.pelsaria.afd.utill.IabHelper;
import com.pelsaria.afd.utill.InAppPurchase;
import com.pelsaria.afd.utility.DatabaseHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * The purchase dialog's offer text, which dialogShows looks for to tell that dialog from any
     * other.
     */
    private static final String UNLOCK_ALL_PRICE = "$3.99 For All Cards, Lessons, Audio, Video and Ebook";
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    private AppDriver home() {
        return new AppDriver().launch().waitFor(Duration.ofSeconds(2)).tap("Skip").tap("Skip Tutorial");
    }

    private void lock(String table, String column, String name) {
        // Sets one row's status column to 'lock', matching on the table's name column: name for
        // cards, lesson_header for lessons, audio_text for audio, video_text for videos, and
        // ebook_text for any other table. The name is a bound argument, but table and column are
        // pasted into the SQL, and a name with no row changes nothing.
        db.getWritableDatabase().execSQL("UPDATE " + table + " SET " + column + " = 'lock' WHERE "
                + (table.equals("cards") ? "name" : table.equals("lessons") ? "lesson_header"
                : table.equals("audio") ? "audio_text" : table.equals("videos") ? "video_text" : "ebook_text")
                + " = ?", new Object[]{name});
    }

    private static boolean dialogShows(AppDriver app, String text) {
        // This returns false when no dialog is open, so callers need no null check; otherwise it
        // looks for the exact text among all texts in the dialog's window.
        return app.dialog() != null && AppDriver.texts(app.dialog().getWindow().getDecorView()).contains(text);
    }

    /** Test code alone makes the store stand-in answer paid: it puts the item on the store's record. */
    @SuppressWarnings("unchecked")
    private static Set<String> storeRecord() throws ReflectiveOperationException {
        // owned is a static field, hence get(null), and setAccessible lets reflection reach it
        // whatever its access. The set returned is the helper's own, so adding or clearing changes
        // what the helper later finds.
        Field owned = IabHelper.class.getDeclaredField("owned");
        owned.setAccessible(true);
        return (Set<String>) owned.get(null);
    }

    @After
    public void forgetPurchase() throws ReflectiveOperationException {
        // This runs after every test, so a SKU recorded by one test never makes the next start out
        // paid.
        storeRecord().clear();
    }

    @Test
    public void upgradeUnpaidUnlocksNothingAndLaterHides() {
        AppDriver app = home();
        lock("cards", "status", "Assets defined");

        app.tap("Upgrade");
        assertTrue(dialogShows(app, UNLOCK_ALL_PRICE));
        app.tap("Purchase");
        // With no SKU on record, Purchase only shows this toast: the flag stays false and the
        // locked card stays locked.
        assertEquals("You need to purchase this item", ShadowToast.getTextOfLatestToast());
        assertFalse(Global_function.isPurchased(app.current()));
        assertEquals("lock", db.getCardsData("Assets defined").getStatus());

        app.tap("No Ads");
        assertTrue(dialogShows(app, UNLOCK_ALL_PRICE));
        // No Ads offers the same dialog, and Later closes it with nothing bought.
        app.tap("Later");
        assertNull(app.dialog());
    }

    @Test
    public void lockedRowOfEachListOpensThePurchaseDialog() {
        AppDriver app = home();
        lock("cards", "status", "Assets defined");
        lock("lessons", "lesson_status", "Cash Basis");
        lock("audio", "audio_status", "Cash Basis");
        lock("videos", "video_status", "Cash Basis");
        lock("ebooks", "ebook_status", "Accounting Cheat Sheet");
        // This pairs each home row with the row locked above for its list.
        String[][] listAndRow = {{"All Cards", "Assets defined"}, {"Lessons", "Cash Basis"}, {"Audio", "Cash Basis"},
                {"Accounting Video", "Cash Basis"}, {"PDF Books", "Accounting Cheat Sheet"}};
        for (String[] step : listAndRow) {
            app.tap(step[0]).tap(step[1]);
            assertTrue(step[0], dialogShows(app, UNLOCK_ALL_PRICE));
            // Later and then back must land on home each time, so the next step starts from the
            // same screen.
            app.tap("Later").back();
            assertTrue(app.current() instanceof MainActivity);
        }
        // each list screen asked to bind the store's billing service; none is there, and leaving did not fail
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        assertFalse(Global_function.isPurchased(app.current()));
    }

    @Test
    public void paidPurchaseStoresTheFlagAndUnlocksTheList() throws ReflectiveOperationException {
        AppDriver app = home();
        lock("cards", "status", "Assets defined");
        // The SKU is recorded before any tap, so the Purchase below succeeds.
        storeRecord().add(InAppPurchase.SKU_INAPPITEM_ID);

        app.tap("All Cards").tap("Assets defined");
        assertTrue(dialogShows(app, UNLOCK_ALL_PRICE));
        app.tap("Purchase");
        // A paid purchase both sets the stored flag and turns the locked card's status to unlock.
        assertTrue(Global_function.isPurchased(app.current()));
        assertEquals("unlock", db.getCardsData("Assets defined").getStatus());

        app.back().tap("Upgrade");
        // Once paid, Upgrade answers with this toast.
        assertEquals("you have already purchased this", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidEbooksShowTheMailButtonThatAttachesThem() throws ReflectiveOperationException {
        AppDriver app = home();
        lock("ebooks", "ebook_status", "Accounting Cheat Sheet");
        storeRecord().add(InAppPurchase.SKU_INAPPITEM_ID);

        app.tap("PDF Books");
        // On the PDF list the gear view stays invisible until the purchase, then becomes visible.
        assertEquals(View.INVISIBLE, app.find("@imageViewSetting").getVisibility());
        app.tap("Accounting Cheat Sheet").tap("Purchase");
        assertEquals(View.VISIBLE, app.find("@imageViewSetting").getVisibility());
        app.tap("@imageViewSetting");
        // The last outside intent wraps the mail in EXTRA_INTENT, as a chooser does.
        Intent mail = app.external.get(app.external.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        List<Uri> books = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Three attachments, as many as the seeded ebooks; each must be a path to a file that
        // exists.
        assertEquals(3, books.size());
        for (Uri book : books) {
            assertTrue(book.toString(), new File(book.getPath()).isFile());
        }
    }
}
