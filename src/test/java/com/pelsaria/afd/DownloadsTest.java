/*
 * Drives the audio and video download flows against a local HTTP server that each test starts on a
 * free port. A test points a row of the app's audio or videos table at a URL the server hosts with
 * random bytes, taps that row's icon, then polls with until while the download runs on other
 * threads. It then compares the Downloading screen's row texts, the database statuses and the
 * saved file's bytes with what was served. Every Range header the server receives is recorded, so
 * the pause test can check that resuming continued from a byte offset rather than from zero.
 */
package com.pelsaria.afd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.ActionMode;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelsaria.afd.audio.AudioActivity;
import com.pelsaria.afd.audio.MusicPlayerActivity;
import com.pelsaria.afd.downloder.DownloadingActivity;
import com.pelsaria.afd.downloder.Utils;
import com.pelsaria.afd.utility.DatabaseHelper;
import com.pelsaria.afd.video.VideoData;
import com.pelsaria.afd.video.VideoPlayActivity;
import com.pelsaria.afd.video.VideoWatchActivity;
import com.pelsaria.downloader.DownloadManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * Row 20 is the index passed to tapIcon for this audio.
     */
    private static final String RAP = "Debits and Credits Rap"; // audio 21, row 20 of the Audio list
    private static final String FIRST = "Using Accounting Review"; // audio 1, row 0
    /**
     * Upper bound for each wait on a real download; until fails with a screen dump when it runs
     * out.
     */
    private static final Duration LONG = Duration.ofSeconds(30);

    private HttpServer server;
    /**
     * Maps a request path without its leading slash to the bytes served for it.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    /**
     * Handler threads add to this list while the test thread reads it, hence the synchronized
     * wrapper.
     */
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<>());
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    /** A new process (no receivers or downloads left by an earlier test); files served by name, "slow*" trickling. */
    @Before
    public void serve() throws Exception {
        // Both static single-instance fields are set back to null so each test builds fresh
        // instances, without receivers or downloads from an earlier test.
        for (Field single : new Field[]{LocalBroadcastManager.class.getDeclaredField("mInstance"), DownloadManager.class.getDeclaredField("instance")}) {
            single.setAccessible(true);
            single.set(null, null);
        }
        // Port 0 lets the system pick a free port; url reads the chosen port back from the server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool serves each request on its own thread, so two downloads running at once
        // are both answered.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            String range = exchange.getRequestHeaders().getFirst("Range");
            byte[] body = files.get(name);
            // A header "bytes=524288-" gives from = 524288; the reply is 206 with the remaining
            // length, a plain request gets 200, and an unknown name gets 404 with length -1,
            // meaning no body.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            if (range != null) {
                ranges.add(range);
            }
            exchange.sendResponseHeaders(body == null ? 404 : range == null ? 200 : 206, body == null ? -1 : body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                // Bodies go out in 32768-byte chunks; names starting with "slow" pause 80 ms per
                // chunk, so 1572864 bytes takes 48 chunks, about 3.8 seconds, long enough to see
                // "Downloading" and to pause part way.
                for (int i = from; body != null && i < body.length; i += 32768) {
                    out.write(body, i, Math.min(32768, body.length - i));
                    out.flush();
                    Thread.sleep(name.startsWith("slow") ? 80 : 0);
                }
            } catch (IOException | InterruptedException pausedByClient) {
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void stop() {
        // Stops at once, with no wait for open exchanges.
        server.stop(0);
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    private String host(String name, int size) {
        byte[] body = new byte[size];
        // Seeding with the size gives the same bytes for the same size in every run.
        new Random(size).nextBytes(body);
        files.put(name, body);
        return url(name);
    }

    private void pointAt(String table, int id, String url) {
        // The audio table keeps its link in audio_url and every other table in video_url; the URL
        // and id are bound as parameters.
        db.getWritableDatabase().execSQL("UPDATE " + table + " SET " + (table.equals("audio") ? "audio_url" : "video_url")
                + " = ? WHERE id = ?", new Object[]{url, id});
    }

    private static AppDriver home() {
        AppDriver app = new AppDriver().launch().waitFor(Duration.ofSeconds(2));
        // A test's first launch may land on the skip screens or straight on MainActivity; the skip
        // taps happen only in the first case.
        return app.current() instanceof MainActivity ? app : app.tap("Skip").tap("Skip Tutorial");
    }

    private static int id(String name) {
        // Looks up id names in the app's package, for views inside list rows that AppDriver's
        // finder does not reach.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.pelsaria.afd");
    }

    private static View icon(AppDriver app, String listId, int position, String iconId) {
        ListView list = (ListView) app.find("@" + listId);
        // The row is built fresh from the adapter, so it carries the click listeners the adapter
        // sets, without being attached to the list.
        return list.getAdapter().getView(position, null, list).findViewById(id(iconId));
    }

    private static AppDriver tapIcon(AppDriver app, String listId, int position, String iconId) {
        icon(app, listId, position, iconId).performClick();
        // follow starts whatever Activity or Service the icon's click asked for.
        return app.follow();
    }

    /** Row {@code position} of the Downloading screen: button, name, size text, status. */
    private static List<String> row(AppDriver app, int position) {
        // "@listView" is the Downloading screen's list.
        ListView list = (ListView) app.find("@listView");
        View row = list.getAdapter().getView(position, null, list);
        List<String> out = new ArrayList<>();
        // Read in this order: button label, name, size text, status.
        for (String name : new String[]{"btnDownload", "tvName", "tvDownloadPerSize", "tvStatus"}) {
            out.add(((TextView) row.findViewById(id(name))).getText().toString());
        }
        return out;
    }

    /** Types into the screen's search field and waits for its filter (a worker thread) to list only matches. */
    private static List<String> search(AppDriver app, String text) {
        // On the home screen results go to listViewAllContent; on the Audio screen the same list
        // is filtered in place.
        String list = app.current() instanceof MainActivity ? "@listViewAllContent" : "@listViewAudio";
        // Unlike a bare allMatch, the non-empty check keeps the wait going until the filter has
        // listed at least one match.
        app.tap("@relayEdittextBlank").type(text).until(() -> !AppDriver.texts(app.find(list)).isEmpty()
                && AppDriver.texts(app.find(list)).stream().allMatch(t -> t.toLowerCase().contains(text.toLowerCase())), LONG);
        return AppDriver.texts(app.find(list));
    }

    private static MediaPlayer player(AppDriver app) throws ReflectiveOperationException {
        // Reads the player held in a private field of the current MusicPlayerActivity.
        Field field = MusicPlayerActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(app.current());
    }

    @Test
    public void audioListFiltersAndItsIconDownloadsTheFileOnce() throws Exception {
        AppDriver app = home();
        pointAt("audio", 21, host("rap.mp3", 300000));
        app.tap("Audio");
        // The Audio list shows 22 rows before filtering.
        assertEquals(22, ((ListView) app.find("@listViewAudio")).getCount());
        assertEquals(5, search(app, "credits").size());
        app.tap("@buttonCancel");

        // The play icon of an audio not yet downloaded opens the Downloading screen, where the
        // download starts.
        tapIcon(app, "listViewAudio", 20, "imageViewPlay");
        assertTrue(app.current() instanceof DownloadingActivity);
        app.until(() -> row(app, 0).contains("Complete"), LONG);
        assertEquals(RAP, row(app, 0).get(1));
        // The saved file must equal the served bytes exactly, and the audio row stores status "6".
        assertArrayEquals(files.get("rap.mp3"), Files.readAllBytes(new File(db.getAudioData(RAP).getAudio_path()).toPath()));
        assertEquals("6", db.getAudioData(RAP).getDownloading_status());

        // back on the list, the icon of the listed audio opens the Downloading screen without a second row
        app.back();
        tapIcon(app, "listViewAudio", 20, "imageViewPlay");
        assertTrue(app.current() instanceof DownloadingActivity);
        // A second tap on a downloaded audio adds no new entry to the downloading list.
        assertEquals(1, db.getDownloadingList().size());

        // reopened, the list shows play for it and download for the others
        app.back().back().tap("Audio");
        // Icons are compared by the resource their background was loaded from: play for the
        // downloaded row, download for the row above it.
        assertEquals(R.drawable.play_audio, shadowOf(icon(app, "listViewAudio", 20, "imageViewPlay").getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.download_audio, shadowOf(icon(app, "listViewAudio", 19, "imageViewPlay").getBackground()).getCreatedFromResId());
    }

    @Test
    public void musicPlayerPlaysTheDownloadedFilePausesAndGoesBack() throws Exception {
        AppDriver app = home();
        pointAt("audio", 21, host("rap.mp3", 5000));
        app.tap("Audio");
        tapIcon(app, "listViewAudio", 20, "imageViewPlay").until(() -> row(app, 0).contains("Complete"), LONG);
        String path = db.getAudioData(RAP).getAudio_path();
        // ShadowMediaPlayer needs media info registered for a data source before it can play it;
        // here a duration of 1000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));

        // the completed row plays in the music player; back closes it
        app.tapRow("listView", 0);
        assertEquals(RAP, ((TextView) app.find("@textViewHeader")).getText().toString());
        assertEquals(DataSource.toDataSource(path), shadowOf(player(app)).getDataSource());
        assertTrue(player(app).isPlaying());
        app.tap("Pause");
        assertFalse(player(app).isPlaying());
        app.tap("Play");
        assertTrue(player(app).isPlaying());
        assertTrue(app.back().current() instanceof AudioActivity);

        // a new start: home search lists the audio and plays it; back from there goes home
        AppDriver again = home();
        // A fresh driver's home search lists the downloaded audio, and tapping it plays at once.
        assertTrue(search(again, "Rap").contains(RAP));
        assertTrue(player(again.tap(RAP)).isPlaying());
        assertTrue(again.back().current() instanceof MainActivity);
    }

    @Test
    public void downloadingScreenShowsProgressThenPausesAndResumes() throws Exception {
        AppDriver app = home();
        pointAt("audio", 21, host("slow.mp3", 1572864));
        app.tap("Audio");
        tapIcon(app, "listViewAudio", 20, "imageViewPlay").until(() -> row(app, 0).contains("Downloading"), LONG);
        // Mid-download the size text shows one digit either side of the point; 1572864 bytes is
        // 1572864 / 1048576 = 1.5M in all.
        assertTrue(row(app, 0).toString(), row(app, 0).get(2).matches("\\d\\.\\dM/1\\.5M"));
        assertEquals("Pause", row(app, 0).get(0));

        app.tapRow("listView", 0);
        // Tapping a downloading row asks first; the dialog's first text is the question.
        assertEquals("Do you want to pause this download?", AppDriver.texts(app.dialog().getWindow().getDecorView()).get(0));
        app.tap("Pause").until(() -> row(app, 0).contains("Paused"), LONG);
        assertEquals("Resume", row(app, 0).get(0));
        // Pausing puts the audio back to "NOT_STARTED" in the database.
        assertEquals("NOT_STARTED", db.getAudioData(RAP).getDownloading_status());

        app.tapRow("listView", 0).tap("Resume").until(() -> row(app, 0).contains("Complete"), LONG);
        assertEquals("1.5M/1.5M", row(app, 0).get(2));
        // Exactly one ranged request, and not from byte 0, proves the resume continued where the
        // pause left off.
        assertTrue(ranges.toString(), ranges.size() == 1 && !ranges.get(0).equals("bytes=0-"));
        assertArrayEquals(files.get("slow.mp3"), Files.readAllBytes(new File(db.getAudioData(RAP).getAudio_path()).toPath()));
    }

    @Test
    public void urlAnswering404EndsFailedWithNothingRecorded() {
        AppDriver app = home();
        pointAt("audio", 21, url("missing.mp3"));
        app.tap("Audio");
        tapIcon(app, "listViewAudio", 20, "imageViewPlay").until(() -> row(app, 0).contains("Failed"), LONG);
        // A 404 leaves the row offering Retry, with an empty size text and status "Failed".
        assertEquals(Arrays.asList("Retry", RAP, "", "Failed"), row(app, 0));
        assertEquals("NOT_STARTED", db.getAudioData(RAP).getDownloading_status());
        assertEquals(0, db.getAllDownloadedAudios().size());
        // The failed entry stays in the downloading list with status 0, and nothing counts as
        // downloaded.
        assertEquals(0, db.getDownloadingList().get(0).getStatus());

        // a failed row offers Download again
        app.tapRow("listView", 0);
        assertTrue(AppDriver.texts(app.dialog().getWindow().getDecorView()).contains("Download"));
    }

    @Test
    public void twoDownloadsFillTheirOwnRowsThenSelectAllDeletesThem() throws Exception {
        AppDriver app = home();
        pointAt("audio", 21, host("slow.mp3", 1572864));
        pointAt("audio", 1, host("one.mp3", 1000));
        pointAt("audio", 2, host("two.mp3", 1000));
        app.tap("Audio");
        // The slow download is left running while back returns to the Audio list to start a second
        // one.
        tapIcon(app, "listViewAudio", 20, "imageViewPlay").until(() -> row(app, 0).contains("Downloading"), LONG).back();
        tapIcon(app, "listViewAudio", 0, "imageViewPlay")
                .until(() -> row(app, 0).contains("Complete") && row(app, 1).contains("Complete"), LONG);
        // The newer download takes row 0; 1000 bytes rounds to "0.0M/0.0M".
        assertEquals(Arrays.asList("Play", FIRST, "0.0M/0.0M", "Complete"), row(app, 0));
        assertEquals(Arrays.asList("Play", RAP, "1.5M/1.5M", "Complete"), row(app, 1));

        ListView list = (ListView) app.find("@listView");
        // setItemChecked on this list starts its action mode, which is read from a private
        // AbsListView field to reach its menu.
        list.setItemChecked(1, true); // what a long press on row 1 does in this choice mode
        Field field = AbsListView.class.getDeclaredField("mChoiceActionMode");
        field.setAccessible(true);
        ActionMode mode = (ActionMode) field.get(list);
        // The title holds two spaces between the count and "Selected", as the app builds it.
        assertEquals("1  Selected", mode.getTitle().toString());
        mode.getMenu().performIdentifierAction(R.id.selectAll, 0);
        assertEquals("2  Selected", mode.getTitle().toString());
        mode.getMenu().performIdentifierAction(R.id.delete, 0);
        // The dialog text is matched with its double space as the app shows it.
        assertTrue(AppDriver.texts(app.dialog().getWindow().getDecorView()).contains("Do you  want to delete selected Download Items?"));
        app.tap("Yes");
        assertEquals(0, list.getCount());
        assertEquals(0, db.getDownloadingList().size());

        // a later download reports to its own screen, not to the emptied one left behind
        tapIcon(app.back(), "listViewAudio", 1, "imageViewPlay").until(() -> row(app, 0).contains("Complete"), LONG);
        assertEquals("6", db.getAudioData("About").getDownloading_status());
    }

    @Test
    public void videoListsStreamOrDownloadAndPlayTheFile() throws Exception {
        AppDriver app = home();
        // The first video list holds 15 rows.
        assertEquals(15, ((ListView) app.tap("Learn Debits & Credits").find("@listViewVideo")).getCount());
        tapIcon(app, "listViewVideo", 2, "imageViewPlay");
        assertTrue(app.current() instanceof VideoWatchActivity);
        // Without a download, the VideoView streams straight from the table's video_url.
        assertEquals(db.getVideos(3).getVideo_url(), shadowOf((VideoView) app.find("@VideoView")).getVideoURIString());
        // the media host can't be reached: the error closes the "Buffering..." window
        shadowOf((VideoView) app.find("@VideoView")).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(null, app.dialog());
        app.back().back();

        pointAt("videos", 17, host("trilogy.mp4", 200000));
        // The second video list holds 20 rows; video 17 is pointed at the local server before it
        // opens.
        assertEquals(20, ((ListView) app.tap("Accounting Video").find("@listViewVideo")).getCount());
        // a tap on a video not yet downloaded opens the Downloading screen
        assertTrue(app.tapRow("listViewVideo", 1).current() instanceof DownloadingActivity);
        app.back();
        tapIcon(app, "listViewVideo", 1, "imageViewDwonload").until(() -> row(app, 0).contains("Complete"), LONG);
        VideoData video = db.getVideos(17);
        assertEquals("6", video.getDownloading_status());
        // The downloading entry's integer status is 6, matching the video's stored "6".
        assertEquals(6, db.getDownloadingList().get(0).getStatus());
        assertArrayEquals(files.get("trilogy.mp4"), Files.readAllBytes(new File(video.getVideo_path()).toPath()));
        app.tapRow("listView", 0);
        // A completed video row plays the saved file in the player screen's VideoView.
        assertEquals(video.getVideo_path(), shadowOf((VideoView) app.find("@videoPlayer")).getVideoPath());

        app.back().tap("Accounting Video"); // Back from a video goes home
        // Once downloaded, the row hides its download icon and its play icon plays the local file.
        assertEquals(View.GONE, icon(app, "listViewVideo", 1, "imageViewDwonload").getVisibility());
        tapIcon(app, "listViewVideo", 1, "imageViewPlay");
        assertEquals(video.getVideo_path(), shadowOf((VideoView) app.find("@videoPlayer")).getVideoPath());

        AppDriver again = home();
        assertTrue(search(again, "Trilogy").contains("Using the App Trilogy"));
        assertTrue(again.tap("Using the App Trilogy").current() instanceof VideoPlayActivity);
        // Back from the video started in search returns to the 11-row home list.
        assertEquals(11, AppDriver.texts(again.back().find("@listViewHome")).size());
    }

    @Test
    public void sizeTextShowsMegabytesDoneAndInAll() {
        // Byte counts are shown in megabytes with one decimal, 1258291 / 1048576 giving 1.2 and
        // 3565158 / 1048576 giving 3.4; a total of -1 shows only the done part.
        assertEquals("0.0M/0.0M", Utils.getDownloadPerSize(0, 0));
        assertEquals("1.2M/3.4M", Utils.getDownloadPerSize(1258291, 3565158));
        assertEquals("0.5M", Utils.getDownloadPerSize(524288, -1));
    }
}
