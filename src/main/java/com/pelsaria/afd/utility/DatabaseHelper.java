/*
 * Stores the app's content in one SQLite database with nine tables: topics, cards, lessons,
 * card-to-lesson links, audio, videos, ebooks, share rows and download entries. Add methods insert
 * one row and return the result of insert. Update methods rewrite chosen columns of the rows
 * matching a key and return how many changed. Read methods run a query, map each cursor row into a
 * data object, then close cursor and database. Status fields are text: cards and lessons count as
 * unlocked at 'unlock', and cards as bookmarked at 'check'. The audio and video download updates
 * also copy their status into the downloading table by download_id.
 */
package com.pelsaria.afd.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelsaria.afd.audio.AudioData;
import com.pelsaria.afd.downloder.DownloadData;
import com.pelsaria.afd.ebook.EbookData;
import com.pelsaria.afd.lesson.LessonData;
import com.pelsaria.afd.video.VideoData;

import java.util.ArrayList;

/**
 * SQLiteOpenHelper keeps one cached connection, and getWritableDatabase returns it or opens a new
 * one. Read methods and deleteDownload close it when they finish, while add and update methods
 * leave it open. A later call simply reopens the file, so callers need no open or close step of
 * their own.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * onUpgrade runs when a stored database has a lower version than this one. Raising it
     * therefore drops and recreates most tables, which discards their rows.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Used as the database file name. Changing it makes the helper create a new empty database
     * under the new name and leaves the old file untouched.
     */
    private static final String DATABASE_NAME = "Accounting Flashcards Droid";
    /**
     * The TABLE_ constants are used by queries and onUpgrade, but the CREATE statements below
     * spell the table names inline. Renaming a table means changing both places.
     */
    private static final String TABLE_CARDS = "cards";
    private static final String TABLE_TOPICS = "topics";
    private static final String TABLE_LESSONS = "lessons";
    private static final String TABLE_AUDIOS = "audio";
    private static final String TABLE_VIDEOS = "videos";
    private static final String TABLE_CARD_LESSONS = "card_lesson";
    private static final String TABLE_EBOOKS = "ebooks";
    /**
     * The value is used exactly as written. CREATE_SHARE_TABLE hardcodes the same literal, so the
     * two must stay equal.
     */
    private static final String TABLE_SHARE = "sahre";
    /**
     * Rows here carry their own autoincrement id (KEY_ID) plus a separate download_id.
     * deleteDownload matches the first and updateDownloads the second.
     */
    private static final String TABLE_DOWNLOADING = "downloading";
    // keys
    private static final String KEY_ID = "id";

    // common
    private static final String KEY_DOWNLOADING_STATUS = "status";

    // downloading
    private static final String KEY_DOWNLOAD_ID = "download_id";
    private static final String KEY_DOWNLOAD_NAME = "name";
    private static final String KEY_DOWNLOAD_IMAGE = "image";
    /**
     * The dataType value is written by addDownloding, but getDownloadingList does not read it back
     * into DownloadData.
     */
    private static final String KEY_DOWNLOAD_DATATYPE = "dataType";
    private static final String KEY_DOWNLOAD_URL = "url";

    // sahre
    private static final String KEY_SHARE_ID = "id";
    /**
     * Holds the int that updateShare takes from ShareData.getCount() and that getShare passes back
     * as the second ShareData argument.
     */
    private static final String KEY_SHARE_SID = "sid";
    //ebooks
    private static final String KEY_EBOOK_ID = "id";
    /**
     * All three ebook columns are NOT NULL, so addEbook needs a path at insert time, unlike audio
     * and video rows.
     */
    private static final String KEY_EBOOK_TEXT = "ebook_text";
    private static final String KEY_EBOOK_PATH = "ebook_path";
    private static final String KEY_EBOOK_STATUS = "ebook_status";
    // videos
    private static final String KEY_VIDEO_ID = "id";
    private static final String KEY_VIDEO_URL = "video_url";
    /**
     * Stored as TEXT. The downloaded lists compare it with the text '6', and updateVideos copies
     * the same value into the downloading table.
     */
    private static final String KEY_VIDEO_DOWNLODING_STATUS = "video_downloading_status";
    private static final String KEY_VIDEO_PATH = "video_path";
    private static final String KEY_VIDEOS_TEXT = "video_text";
    private static final String KEY_VIDEO_STATUS = "video_status";
    /**
     * getAllVideos filters on this column by exact text match, so the value given to addVideo
     * decides which type list a video shows up in.
     */
    private static final String KEY_VIDEO_TYPE = "type";
    //card_lesson
    private static final String KEY_CL_ID = "id";
    /**
     * The link table joins by text, not by id: this column holds a lesson's text and cards_text
     * holds a card's name. The join in getAllCardsUnLockedUsingLessonText depends on those strings
     * matching exactly.
     */
    private static final String KEY_CL_LESSON_TEXT = "lesson_text";
    private static final String KEY_CL_CARD_TEXT = "cards_text";
    // audios
    private static final String KEY_AUDIO_ID = "id";
    private static final String KEY_AUDIO_URL = "audio_url";
    /**
     * Stored as TEXT. getAllDownloadedAudios selects rows whose value is '6', and
     * updateAudioStatus also copies it into the downloading table.
     */
    private static final String KEY_AUDIO_DOWNLODING_STATUS = "audio_downloading_status";
    /**
     * The only nullable audio column. addAudios leaves it NULL, and it is filled in by
     * updateAudioStatus or updateAllAudios.
     */
    private static final String KEY_AUDIO_PATH = "audio_path";
    private static final String KEY_AUDIO_TEXT = "audio_text";
    private static final String KEY_AUDIO_STATUS = "audio_status";
    // lessons
    private static final String KEY_LESSON_ID = "id";
    private static final String KEY_LESSON_HEADER = "lesson_header";
    private static final String KEY_LESSON_TEXT = "lesson_text";
    /**
     * getLesssonStatus and the lesson readers treat 'unlock' as the unlocked value.
     * updateAllLesson changes only this column.
     */
    private static final String KEY_LESSON_STATUS = "lesson_status";
    // topics
    private static final String KEY_TOPIC_ID = "id";
    private static final String KEY_TOPIC_TITLE = "topic_title";
    private static final String KEY_TOPIC_IMAGE_ID = "topic_image";
    //cards
    private static final String KEY_CARD_ID = "id";
    /**
     * Cards are looked up by name in getCardsAvailabilty and getCardsData, and joined by name from
     * card_lesson. The schema does not make names unique.
     */
    private static final String KEY_CARD_NAME = "name";
    private static final String KEY_CARD_IMAGE_ID = "image_id";
    /**
     * No foreign key is declared, so a topic_id is not checked against the topics table.
     */
    private static final String KEY_CARD_TOPIC_ID = "topic_id";
    private static final String KEY_CARD_DETAIL_BACK = "detail_back";
    /**
     * Nullable text. getAllBookMarkedCard selects cards whose value is exactly 'check'.
     */
    private static final String KEY_CARD_BOOKMARK_STATUS = "bookmark_status";
    /**
     * Only the value 'unlock' is tested by queries in this class. Any other text, such as a locked
     * marker, simply keeps a card out of the unlocked lists.
     */
    private static final String KEY_CARD_STATUS = "status";
    private static final String KEY_CARD_FRONT_IMAGE = "front_image_id";
    private static final String KEY_CARD_BACK_IMAGE = "back_image_id";
    /**
     * Declared INTEGER and read back with Integer.parseInt, so it holds a number rather than the
     * text itself.
     */
    private static final String KEY_CARD_HELP_TEXT = "help_text";

    //tables
    private static final String CREATE_TOPIC_TABLE = "CREATE TABLE IF NOT EXISTS topics("
            + KEY_TOPIC_ID + "  INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL UNIQUE, "
            + KEY_TOPIC_IMAGE_ID + " INTEGER NOT NULL, "
            + KEY_TOPIC_TITLE + " TEXT NOT NULL" + " )";
    /**
     * Name, image_id, topic_id, front image and status are NOT NULL. Bookmark, detail_back, back
     * image and help_text may be NULL.
     */
    private static final String CREATE_CARDS_TABLE = "CREATE TABLE IF NOT EXISTS cards"
            + "(" + KEY_CARD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, "
            + KEY_CARD_NAME + " TEXT NOT NULL, "
            + KEY_CARD_IMAGE_ID + " INTEGER NOT NULL, "
            + KEY_CARD_TOPIC_ID + " INTEGER NOT NULL, "
            + KEY_CARD_FRONT_IMAGE + " INTEGER NOT NULL, "
            + KEY_CARD_STATUS + " TEXT NOT NULL, "
            + KEY_CARD_BOOKMARK_STATUS + " TEXT , "
            + KEY_CARD_DETAIL_BACK + " INTEGER, "
            + KEY_CARD_BACK_IMAGE + " INTEGER, "
            + KEY_CARD_HELP_TEXT + " INTEGER " + ")";
    /**
     * Header, text and status are all NOT NULL. addLessons therefore yields -1 from insert if any
     * argument is null.
     */
    private static final String CREATE_LESSON_TABLE = "CREATE TABLE IF NOT EXISTS lessons(" + KEY_LESSON_ID
            + "  INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL UNIQUE, "
            + KEY_LESSON_HEADER + " TEXT NOT NULL, "
            + KEY_LESSON_TEXT + " TEXT NOT NULL, "
            + KEY_LESSON_STATUS + " TEXT NOT NULL" + " )";
    /**
     * Every column except audio_path is NOT NULL, so a new audio row starts without a path.
     */
    private static final String CREATE_AUDIO_TABLE = "CREATE TABLE IF NOT EXISTS audio(" + KEY_AUDIO_ID
            + "  INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL UNIQUE, "
            + KEY_AUDIO_URL + " TEXT NOT NULL, "
            + KEY_AUDIO_DOWNLODING_STATUS + " TEXT NOT NULL, "
            + KEY_AUDIO_PATH + " TEXT , "
            + KEY_AUDIO_TEXT + " TEXT NOT NULL, "
            + KEY_AUDIO_STATUS + " TEXT NOT NULL" + ")";
    /**
     * Both text columns are NOT NULL. Nothing stops the same lesson and card pair from being
     * inserted twice.
     */
    private static final String CREATE_CARD_LESSONS_TABLE = "CREATE TABLE IF NOT EXISTS card_lesson(" + KEY_CL_ID
            + "  INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL UNIQUE, "
            + KEY_CL_LESSON_TEXT + " TEXT NOT NULL, "
            + KEY_CL_CARD_TEXT + " TEXT NOT NULL" + " )";
    /**
     * Like the audio table, with an added NOT NULL type column. video_path is the only nullable
     * field.
     */
    private static final String CREATE_VIDEOS_TABLE = "CREATE TABLE IF NOT EXISTS videos(" + KEY_VIDEO_ID
            + "  INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL UNIQUE, "
            + KEY_VIDEO_URL + " TEXT NOT NULL, "
            + KEY_VIDEO_DOWNLODING_STATUS + " TEXT NOT NULL, "
            + KEY_VIDEO_PATH + " TEXT , "
            + KEY_VIDEOS_TEXT + " TEXT NOT NULL, "
            + KEY_VIDEO_STATUS + " TEXT NOT NULL, "
            + KEY_VIDEO_TYPE + " TEXT NOT NULL" + ")";
    /**
     * Id plus three NOT NULL text columns. updateAllEbook rewrites only ebook_status.
     */
    private static final String CREATE_EBOOKS_TABLE = "CREATE TABLE IF NOT EXISTS ebooks(" + KEY_EBOOK_ID
            + "  INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL UNIQUE, "
            + KEY_EBOOK_TEXT + " TEXT NOT NULL, "
            + KEY_EBOOK_PATH + " TEXT NOT NULL, "
            + KEY_EBOOK_STATUS + " TEXT NOT NULL" + ")";
    /**
     * Only an autoincrement id and a nullable integer sid. Rows are added with addShare and read
     * or updated by id.
     */
    private static final String CREATE_SHARE_TABLE = "CREATE TABLE IF NOT EXISTS sahre(" + KEY_SHARE_ID
            + "  INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL UNIQUE, "
            + KEY_SHARE_SID + " INTEGER )";
    /**
     * status is declared INTEGER. Text such as "6" written by updateDownloads is stored as an
     * integer under SQLite's type affinity, so getInt reads it back.
     */
    private static final String CREATE_DOWNLOADING_TABLE = "CREATE TABLE IF NOT EXISTS downloading(" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, "
            + KEY_DOWNLOAD_ID + "  INTEGER NOT NULL, "
            + KEY_DOWNLOAD_NAME + " TEXT NOT NULL, "
            + KEY_DOWNLOADING_STATUS + " INTEGER NOT NULL, "
            + KEY_DOWNLOAD_DATATYPE + " TEXT NOT NULL, "
            + KEY_DOWNLOAD_IMAGE + " TEXT NOT NULL, "
            + KEY_DOWNLOAD_URL + " TEXT NOT NULL" + " )";

    /**
     * A null CursorFactory selects the default cursor. The file is only opened or created on the
     * first getWritableDatabase call.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No foreign keys link the tables, so the creation order is not significant. IF NOT EXISTS
        // makes each statement harmless when rerun from onUpgrade.
        db.execSQL(CREATE_TOPIC_TABLE);
        db.execSQL(CREATE_CARDS_TABLE);
        db.execSQL(CREATE_LESSON_TABLE);
        db.execSQL(CREATE_AUDIO_TABLE);
        db.execSQL(CREATE_CARD_LESSONS_TABLE);
        db.execSQL(CREATE_VIDEOS_TABLE);
        db.execSQL(CREATE_EBOOKS_TABLE);
        db.execSQL(CREATE_SHARE_TABLE);
        db.execSQL(CREATE_DOWNLOADING_TABLE);
    }

    @Override

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops eight tables in turn. TABLE_SHARE is not in this list, so the share table and its
        // rows survive, and the recreate below skips it through IF NOT EXISTS.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CARDS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TOPICS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LESSONS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AUDIOS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CARD_LESSONS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIDEOS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EBOOKS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOADING);

        // Rebuilds the dropped tables empty. Data that existed before the upgrade must be inserted
        // again by the caller.
        onCreate(db);
    }

    /**
     * Writes all nine card columns, with the id assigned by autoincrement. Passing null for name
     * or status breaks a NOT NULL rule, and insert then returns -1 instead of throwing.
     */
    public long addCards(String name, int topicId, String bookMarkStatus, int front_image_id, int back_image_id, int detail_back, int help_text, String status, int image_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CARD_NAME, name);
        values.put(KEY_CARD_TOPIC_ID, topicId);
        values.put(KEY_CARD_STATUS, status);
        values.put(KEY_CARD_FRONT_IMAGE, front_image_id);
        values.put(KEY_CARD_BACK_IMAGE, back_image_id);
        values.put(KEY_CARD_DETAIL_BACK, detail_back);
        values.put(KEY_CARD_HELP_TEXT, help_text);
        values.put(KEY_CARD_BOOKMARK_STATUS, bookMarkStatus);
        values.put(KEY_CARD_IMAGE_ID, image_id);

        // The returned id is the new card's primary key. A caller storing card ids should check
        // for -1 first.
        return db.insert(TABLE_CARDS, null, values);
    }

    /**
     * Returns the new topic id, which is the value cards later hold in topic_id.
     */
    public long addTopics(String name, int imageId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TOPIC_TITLE, name);
        values.put(KEY_TOPIC_IMAGE_ID, imageId);
        return db.insert(TABLE_TOPICS, null, values);
    }

    /**
     * New entries always start with status 0. Later status changes come through updateDownloads,
     * matched on the download_id given here. So download_id must equal the audio or video row id
     * for those updates to reach the entry.
     */
    public long addDownloding(int download_id, String name, String dataType, String image, String url) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_DOWNLOAD_ID, download_id);
        values.put(KEY_DOWNLOAD_NAME, name);
        values.put(KEY_DOWNLOAD_DATATYPE, dataType);
        values.put(KEY_DOWNLOADING_STATUS, 0);
        values.put(KEY_DOWNLOAD_IMAGE, image);
        values.put(KEY_DOWNLOAD_URL, url);

        return db.insert(TABLE_DOWNLOADING, null, values);
    }

    /**
     * Only sid is supplied, so share ids come from autoincrement, starting at 1 on an empty table.
     */
    public long addShare(int sid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_SHARE_SID, sid);
        return db.insert(TABLE_SHARE, null, values);
    }

    /**
     * The text value must match card_lesson.lesson_text exactly if cards are to be found for this
     * lesson through the join.
     */
    public long addLessons(String header, String text, String lesson_status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LESSON_HEADER, header);
        values.put(KEY_LESSON_TEXT, text);
        values.put(KEY_LESSON_STATUS, lesson_status);
        return db.insert(TABLE_LESSONS, null, values);
    }

    /**
     * Adds one lesson-to-card link. For example, ("Assets", "Cash") makes the card named "Cash"
     * come back from getAllCardsUnLockedUsingLessonText("Assets") once it is unlocked.
     */
    public long addLessonCards(String lesson_text, String card_text) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CL_LESSON_TEXT, lesson_text);
        values.put(KEY_CL_CARD_TEXT, card_text);
        return db.insert(TABLE_CARD_LESSONS, null, values);
    }

    /**
     * The audio row starts with no path. Its downloading status argument is stored as given, and
     * '6' makes the row appear in getAllDownloadedAudios.
     */
    public long addAudios(String audio_name, String audio_url, String audio_status, String audio_downoding_status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_AUDIO_TEXT, audio_name);
        values.put(KEY_AUDIO_URL, audio_url);
        values.put(KEY_AUDIO_STATUS, audio_status);
        values.put(KEY_AUDIO_DOWNLODING_STATUS, audio_downoding_status);
        return db.insert(TABLE_AUDIOS, null, values);
    }

    /**
     * video_path stays NULL until updateVideos or updateAllVideos writes it.
     */
    public long addVideo(String video_text, String video_url, String video_status, String video_downloding_status, String type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_VIDEOS_TEXT, video_text);
        values.put(KEY_VIDEO_URL, video_url);
        values.put(KEY_VIDEO_STATUS, video_status);
        values.put(KEY_VIDEO_DOWNLODING_STATUS, video_downloding_status);
        // This type string is the key getAllVideos filters on. getAllTotalVideos ignores it.
        values.put(KEY_VIDEO_TYPE, type);
        return db.insert(TABLE_VIDEOS, null, values);
    }

    /**
     * Builds DownloadData for every entry in the downloading table. It reads name, image, url and
     * status, but not dataType.
     */
    public ArrayList<DownloadData> getDownloadingList() {
        ArrayList<DownloadData> list = new ArrayList<>();
        // Sorting by id in descending order puts the most recently added entry first, since
        // autoincrement ids only grow.
        String selectQuery = "SELECT  * FROM " + TABLE_DOWNLOADING + " order by id DESC ;";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        System.out.println(c.getCount());
        if (c.moveToFirst()) {
            do {
                // Integer columns are read as strings and parsed back to int, then turned into
                // strings again below. Both ids reach DownloadData as text.
                int downloadId = Integer.parseInt(c.getString(c.getColumnIndex(KEY_DOWNLOAD_ID)));
                int id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_ID)));
                String name = c.getString(c.getColumnIndex(KEY_DOWNLOAD_NAME));
                String image = c.getString(c.getColumnIndex(KEY_DOWNLOAD_IMAGE));
                String url = c.getString(c.getColumnIndex(KEY_DOWNLOAD_URL));
                int status = c.getInt(c.getColumnIndex(KEY_DOWNLOADING_STATUS));
                // The argument order is download_id, row id, name, image, url, status. For
                // example, download_id 12 in row 3 becomes ("12", "3", ...).
                list.add(new DownloadData("" + downloadId, "" + id, name, image, url, status));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * All three values are NOT NULL, so a null path or status makes insert return -1.
     */
    public long addEbook(String ebook_text, String ebook_path, String ebook_status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_EBOOK_TEXT, ebook_text);
        values.put(KEY_EBOOK_PATH, ebook_path);
        values.put(KEY_EBOOK_STATUS, ebook_status);
        return db.insert(TABLE_EBOOKS, null, values);
    }

    /**
     * Returns every card in table order, with no filter on status or bookmark.
     */
    public ArrayList<CardsData> getAllCards() {
        ArrayList<CardsData> list = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_CARDS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        System.out.println(c.getCount());
        if (c.moveToFirst()) {
            do {
                int id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_ID)));
                int topicId = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_TOPIC_ID)));
                String name = c.getString(c.getColumnIndex(KEY_CARD_NAME));
                int front_id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_FRONT_IMAGE)));

                // help_text, detail_back and back_image_id are nullable columns. A NULL in any of
                // them reaches Integer.parseInt as null and throws NumberFormatException, so every
                // stored card must have them set, as addCards does.
                int help_text = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_HELP_TEXT)));

                int detail_back = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_DETAIL_BACK)));

                String status = c.getString(c.getColumnIndex(KEY_CARD_STATUS));
                String bookmarkStatus = c.getString(c.getColumnIndex(KEY_CARD_BOOKMARK_STATUS));
                int image_id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_IMAGE_ID)));

                int back_image_id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_BACK_IMAGE)));

                // Note the argument order: the name comes fifth, after topic, front image and
                // detail_back, and help_text comes sixth.
                list.add(new CardsData(id, topicId, front_id, detail_back, name, help_text, status, bookmarkStatus, image_id, back_image_id));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Maps every topic row to TopicData(id, title, image id). The result is empty when no topics
     * exist.
     */
    public ArrayList<TopicData> getAllTopics() {
        ArrayList<TopicData> list = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_TOPICS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        System.out.println(c.getCount());
        if (c.moveToFirst()) {
            do {
                int id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_TOPIC_ID)));
                String name = c.getString(c.getColumnIndex(KEY_TOPIC_TITLE));
                int imageId = Integer.parseInt(c.getString(c.getColumnIndex(KEY_TOPIC_IMAGE_ID)));
                list.add(new TopicData(id, name, imageId));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Returns every ebook regardless of status. The status text is passed through untouched for
     * the caller to interpret.
     */
    public ArrayList<EbookData> getAllEbooks() {
        ArrayList<EbookData> list = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_EBOOKS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        System.out.println(c.getCount());
        if (c.moveToFirst()) {
            do {
                int id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_EBOOK_ID)));
                String ebook_text = c.getString(c.getColumnIndex(KEY_EBOOK_TEXT));
                String path = c.getString(c.getColumnIndex(KEY_EBOOK_PATH));
                String status = c.getString(c.getColumnIndex(KEY_EBOOK_STATUS));
                list.add(new EbookData(id, ebook_text, path, status));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Returns all lessons, both locked and unlocked. getLesssonStatus and getLesson give
     * per-lesson views.
     */
    public ArrayList<LessonData> getAllLessons() {
        ArrayList<LessonData> list = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_LESSONS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        System.out.println(c.getCount());
        if (c.moveToFirst()) {
            do {
                int id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_LESSON_ID)));
                String header = c.getString(c.getColumnIndex(KEY_LESSON_HEADER));
                String text = c.getString(c.getColumnIndex(KEY_LESSON_TEXT));
                String status = c.getString(c.getColumnIndex(KEY_LESSON_STATUS));
                list.add(new LessonData(id, header, text, status));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Returns every audio row regardless of download state. The path is NULL for rows not yet
     * written by an update.
     */
    public ArrayList<AudioData> getAllAudios() {
        ArrayList<AudioData> list = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_AUDIOS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        System.out.println(c.getCount());
        if (c.moveToFirst()) {
            do {
                int id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_AUDIO_ID)));
                String status = c.getString(c.getColumnIndex(KEY_AUDIO_STATUS));
                String url = c.getString(c.getColumnIndex(KEY_AUDIO_URL));
                String name = c.getString(c.getColumnIndex(KEY_AUDIO_TEXT));
                String downloading_status = c.getString(c.getColumnIndex(KEY_AUDIO_DOWNLODING_STATUS));
                // Cursor.getString returns null for a NULL column, so AudioData can receive a null
                // path here.
                String path = c.getString(c.getColumnIndex(KEY_AUDIO_PATH));
                list.add(new AudioData(id, url, status, name, downloading_status, path));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Exact-match filter on the video type, bound as a parameter.
     */
    public ArrayList<VideoData> getAllVideos(String type) {
        ArrayList<VideoData> list = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_VIDEOS + " WHERE " + KEY_VIDEO_TYPE + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf on a null String yields "null". A null type therefore matches only rows
        // whose type text is literally "null".
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(type)});
        System.out.println(c.getCount());
        if (c.moveToFirst()) {
            do {
                int id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_VIDEO_ID)));
                String status = c.getString(c.getColumnIndex(KEY_VIDEO_STATUS));
                String url = c.getString(c.getColumnIndex(KEY_VIDEO_URL));
                String name = c.getString(c.getColumnIndex(KEY_VIDEOS_TEXT));
                String downloading_status = c.getString(c.getColumnIndex(KEY_VIDEO_DOWNLODING_STATUS));
                String path = c.getString(c.getColumnIndex(KEY_VIDEO_PATH));
                String videotype = c.getString(c.getColumnIndex(KEY_VIDEO_TYPE));
                list.add(new VideoData(id, url, status, name, downloading_status, path, videotype));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Deletes download entries by their row id (KEY_ID), not by download_id. The id string is
     * placed as-is inside an IN list.
     */
    public void deleteDownload(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        System.out.println(id);
        // For example, id "3,7" builds "delete from downloading where id in (3,7)" and removes
        // both rows, while "3" removes one.
        db.execSQL("delete  from " + TABLE_DOWNLOADING + " where  id  in " + "(" + id + ")");
        db.close();
    }

    /**
     * Same mapping as getAllVideos, but without the type filter, so every video row is returned.
     */
    public ArrayList<VideoData> getAllTotalVideos() {
        ArrayList<VideoData> list = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_VIDEOS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        System.out.println(c.getCount());
        if (c.moveToFirst()) {
            do {
                int id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_VIDEO_ID)));
                String status = c.getString(c.getColumnIndex(KEY_VIDEO_STATUS));
                String url = c.getString(c.getColumnIndex(KEY_VIDEO_URL));
                String name = c.getString(c.getColumnIndex(KEY_VIDEOS_TEXT));
                String downloading_status = c.getString(c.getColumnIndex(KEY_VIDEO_DOWNLODING_STATUS));
                String path = c.getString(c.getColumnIndex(KEY_VIDEO_PATH));
                String videotype = c.getString(c.getColumnIndex(KEY_VIDEO_TYPE));
                list.add(new VideoData(id, url, status, name, downloading_status, path, videotype));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Looks up one video by its primary key. The result is null when no row has that id.
     */
    public VideoData getVideos(int id_) {
        VideoData videoData = null;
        String selectQuery = "SELECT  * FROM " + TABLE_VIDEOS + " WHERE " + KEY_VIDEO_ID + " = " + id_;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        System.out.println(c.getCount());
        if (c.moveToFirst()) {
            do {
                int id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_VIDEO_ID)));
                String status = c.getString(c.getColumnIndex(KEY_VIDEO_STATUS));
                String url = c.getString(c.getColumnIndex(KEY_VIDEO_URL));
                String name = c.getString(c.getColumnIndex(KEY_VIDEOS_TEXT));
                String downloading_status = c.getString(c.getColumnIndex(KEY_VIDEO_DOWNLODING_STATUS));
                String path = c.getString(c.getColumnIndex(KEY_VIDEO_PATH));
                String videotype = c.getString(c.getColumnIndex(KEY_VIDEO_TYPE));
                // Since id is the primary key, at most one row matches, and the loop leaves that
                // row in videoData.
                videoData = new VideoData(id, url, status, name, downloading_status, path, videotype);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return videoData;
    }

    /**
     * Returns only audio rows whose downloading status is the text '6'. That is the marker
     * updateAudioStatus and updateAllAudios must write for a row to count as downloaded.
     */
    public ArrayList<AudioData> getAllDownloadedAudios() {
        ArrayList<AudioData> list = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_AUDIOS + " WHERE " + KEY_AUDIO_DOWNLODING_STATUS + " ='" + "6" + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        System.out.println(c.getCount());
        if (c.moveToFirst()) {
            do {
                int id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_AUDIO_ID)));
                String status = c.getString(c.getColumnIndex(KEY_AUDIO_STATUS));
                String url = c.getString(c.getColumnIndex(KEY_AUDIO_URL));
                String name = c.getString(c.getColumnIndex(KEY_AUDIO_TEXT));
                String downloading_status = c.getString(c.getColumnIndex(KEY_AUDIO_DOWNLODING_STATUS));
                String path = c.getString(c.getColumnIndex(KEY_AUDIO_PATH));
                list.add(new AudioData(id, url, status, name, downloading_status, path));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

    public ArrayList<VideoData> getAllDownloadedVideos() {
        ArrayList<VideoData> list = new ArrayList<>();
        // Videos count as downloaded only when their downloading status is exactly "6", the same
        // marker the audio list uses.
        String selectQuery = "SELECT  * FROM " + TABLE_VIDEOS + " WHERE " + KEY_VIDEO_DOWNLODING_STATUS + " ='" + "6" + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        System.out.println(c.getCount());
        if (c.moveToFirst()) {
            do {
                int id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_VIDEO_ID)));
                String status = c.getString(c.getColumnIndex(KEY_VIDEO_STATUS));
                String url = c.getString(c.getColumnIndex(KEY_VIDEO_URL));
                String name = c.getString(c.getColumnIndex(KEY_VIDEOS_TEXT));
                String downloading_status = c.getString(c.getColumnIndex(KEY_VIDEO_DOWNLODING_STATUS));
                String path = c.getString(c.getColumnIndex(KEY_VIDEO_PATH));
                String type = c.getString(c.getColumnIndex(KEY_VIDEO_TYPE));
                list.add(new VideoData(id, url, status, name, downloading_status, path, type));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Returns only cards whose status is exactly 'unlock', so case or spacing differences exclude
     * a card.
     */
    public ArrayList<CardsData> getAllCardsUnLocked() {
        ArrayList<CardsData> list = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_CARDS + " WHERE " + KEY_CARD_STATUS + " = 'unlock'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        System.out.println(selectQuery + " cards are" + c.getCount());
        if (c.moveToFirst()) {
            do {
                int id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_ID)));
                int topicId = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_TOPIC_ID)));
                String name = c.getString(c.getColumnIndex(KEY_CARD_NAME));
                int front_id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_FRONT_IMAGE)));

                int help_text = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_HELP_TEXT)));
                int detail_back = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_DETAIL_BACK)));

                String status = c.getString(c.getColumnIndex(KEY_CARD_STATUS));
                String bookmarkStatus = c.getString(c.getColumnIndex(KEY_CARD_BOOKMARK_STATUS));
                int image_id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_IMAGE_ID)));
                int back_image_id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_BACK_IMAGE)));

                list.add(new CardsData(id, topicId, front_id, detail_back, name, help_text, status, bookmarkStatus, image_id, back_image_id));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Lists the unlocked cards linked to one lesson through card_lesson, joining link rows to
     * cards by card name.
     */
    public ArrayList<CardsData> getAllCardsUnLockedUsingLessonText(String text) {
        ArrayList<CardsData> list = new ArrayList<>();
        // The join is on cards_text = cards.name. A card linked twice to the same lesson text, or
        // two cards sharing a name, each produce extra result rows.
        String selectQuery = "SELECT  cards.* FROM " + TABLE_CARD_LESSONS + " INNER JOIN cards ON " + TABLE_CARD_LESSONS + "." + KEY_CL_CARD_TEXT + " = " + TABLE_CARDS + "." + KEY_CARD_NAME
                + " WHERE " + TABLE_CARD_LESSONS + "." + KEY_CL_LESSON_TEXT + " = ?" + " AND " + TABLE_CARDS + "." + KEY_CARD_STATUS + " = 'unlock'";
        System.out.println("" + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        // The lesson text is bound as a parameter. Through String.valueOf, a null becomes the text
        // "null", which matches only a lesson text of "null".
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(text)});
        System.out.println(c.getCount());
        if (c.moveToFirst()) {
            do {
                int id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_ID)));
                int topicId = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_TOPIC_ID)));
                String name = c.getString(c.getColumnIndex(KEY_CARD_NAME));
                int front_id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_FRONT_IMAGE)));

                int help_text = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_HELP_TEXT)));
                int detail_back = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_DETAIL_BACK)));

                String status = c.getString(c.getColumnIndex(KEY_CARD_STATUS));
                String bookmarkStatus = c.getString(c.getColumnIndex(KEY_CARD_BOOKMARK_STATUS));
                int image_id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_IMAGE_ID)));
                int back_image_id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_BACK_IMAGE)));

                list.add(new CardsData(id, topicId, front_id, detail_back, name, help_text, status, bookmarkStatus, image_id, back_image_id));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Overwrites every card column except id with the values in cardsData. It returns the number
     * of rows changed: 1 when the id exists, 0 otherwise.
     */
    public int updateAllCards(CardsData cardsData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CARD_NAME, cardsData.getCard_name());
        values.put(KEY_CARD_TOPIC_ID, cardsData.getTopic_id());
        values.put(KEY_CARD_FRONT_IMAGE, cardsData.getCard_image_front());
        values.put(KEY_CARD_HELP_TEXT, cardsData.getHelp_text());
        values.put(KEY_CARD_STATUS, cardsData.getStatus());
        values.put(KEY_CARD_DETAIL_BACK, cardsData.getCard_detail_back());
        values.put(KEY_CARD_BOOKMARK_STATUS, cardsData.getBookmark_status());
        values.put(KEY_CARD_IMAGE_ID, cardsData.getCard_image_id());
        values.put(KEY_CARD_BACK_IMAGE, cardsData.getBack_image_id());

        int ans = db.update(TABLE_CARDS, values, KEY_CARD_ID + " = ?",
                new String[]{String.valueOf(cardsData.getId())});
        return ans;
    }

    /**
     * Only the lesson status is written. Header and text in lessonData are ignored.
     */
    public int updateAllLesson(LessonData lessonData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LESSON_STATUS, lessonData.getLesson_status());
        int ans = db.update(TABLE_LESSONS, values, KEY_LESSON_ID + " = ?",
                new String[]{String.valueOf(lessonData.getId())});
        return ans;
    }

    /**
     * Writes status, downloading status and path for the matching id. The name and URL are left
     * unchanged, and the downloading table is not touched, unlike updateAudioStatus.
     */
    public int updateAllAudios(AudioData data) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_AUDIO_STATUS, data.getAudio_status());
        values.put(KEY_AUDIO_DOWNLODING_STATUS, data.getDownloading_status());
        values.put(KEY_AUDIO_PATH, data.getAudio_path());
        int ans = db.update(TABLE_AUDIOS, values, KEY_AUDIO_ID + " = ?",
                new String[]{String.valueOf(data.getId())});
        return ans;
    }

    /**
     * Returns cards whose bookmark status is exactly 'check'. Rows with a NULL bookmark never
     * match.
     */
    public ArrayList<CardsData> getAllBookMarkedCard() {
        ArrayList<CardsData> list = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_CARDS + " WHERE " + KEY_CARD_BOOKMARK_STATUS + " = 'check'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        System.out.println(selectQuery + " cards are" + c.getCount());
        if (c.moveToFirst()) {
            do {
                int id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_ID)));
                int topicId = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_TOPIC_ID)));
                String name = c.getString(c.getColumnIndex(KEY_CARD_NAME));
                int front_id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_FRONT_IMAGE)));

                int help_text = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_HELP_TEXT)));
                int detail_back = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_DETAIL_BACK)));

                String status = c.getString(c.getColumnIndex(KEY_CARD_STATUS));
                String bookmarkStatus = c.getString(c.getColumnIndex(KEY_CARD_BOOKMARK_STATUS));
                int image_id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_IMAGE_ID)));
                int back_image_id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_BACK_IMAGE)));

                list.add(new CardsData(id, topicId, front_id, detail_back, name, help_text, status, bookmarkStatus, image_id, back_image_id));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

    public ArrayList<CardsData> getAllCardUsingTopic(int topidId) {
        ArrayList<CardsData> list = new ArrayList<>();
        // The topic id is an int, so concatenating it gives a plain numeric literal in the query.
        // For example, 4 becomes "topic_id = 4".
        String selectQuery = "SELECT  * FROM " + TABLE_CARDS + " WHERE " + KEY_CARD_TOPIC_ID + " = " + topidId;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        System.out.println(selectQuery + " cards are" + c.getCount());
        if (c.moveToFirst()) {
            do {
                int id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_ID)));
                int topicId = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_TOPIC_ID)));
                String name = c.getString(c.getColumnIndex(KEY_CARD_NAME));
                int front_id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_FRONT_IMAGE)));

                int help_text = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_HELP_TEXT)));
                int detail_back = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_DETAIL_BACK)));

                String status = c.getString(c.getColumnIndex(KEY_CARD_STATUS));
                String bookmarkStatus = c.getString(c.getColumnIndex(KEY_CARD_BOOKMARK_STATUS));
                int image_id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_IMAGE_ID)));
                int back_image_id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_BACK_IMAGE)));

                list.add(new CardsData(id, topicId, front_id, detail_back, name, help_text, status, bookmarkStatus, image_id, back_image_id));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Combines the topic filter with the 'unlock' rule, giving the unlocked subset of
     * getAllCardUsingTopic.
     */
    public ArrayList<CardsData> getUnLockedCardUsingTopic(int topidId) {
        ArrayList<CardsData> list = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_CARDS + " WHERE " + KEY_CARD_TOPIC_ID + " = " + topidId + " AND " + KEY_CARD_STATUS + " = 'unlock'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        System.out.println(selectQuery + " cards are" + c.getCount());
        if (c.moveToFirst()) {
            do {
                int id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_ID)));
                int topicId = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_TOPIC_ID)));
                String name = c.getString(c.getColumnIndex(KEY_CARD_NAME));
                int front_id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_FRONT_IMAGE)));

                int help_text = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_HELP_TEXT)));
                int detail_back = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_DETAIL_BACK)));

                String status = c.getString(c.getColumnIndex(KEY_CARD_STATUS));
                String bookmarkStatus = c.getString(c.getColumnIndex(KEY_CARD_BOOKMARK_STATUS));
                int image_id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_IMAGE_ID)));
                int back_image_id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_BACK_IMAGE)));

                list.add(new CardsData(id, topicId, front_id, detail_back, name, help_text, status, bookmarkStatus, image_id, back_image_id));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Returns the lesson with the given id, or null if none exists. A locked lesson is still
     * returned, with its status text.
     */
    public LessonData getLesson(int lesson_id) {
        LessonData data = null;
        String selectQuery = "SELECT  * FROM " + TABLE_LESSONS + " WHERE " + KEY_LESSON_ID + " = " + lesson_id;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        System.out.println(c.getCount());
        if (c.moveToFirst()) {
            do {
                int id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_LESSON_ID)));
                String header = c.getString(c.getColumnIndex(KEY_LESSON_HEADER));
                String text = c.getString(c.getColumnIndex(KEY_LESSON_TEXT));
                String status = c.getString(c.getColumnIndex(KEY_LESSON_STATUS));
                data = new LessonData(id, header, text, status);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return data;
    }

    /**
     * Looks up one share row by id and returns null when absent. The sid is parsed, so a NULL sid
     * would throw NumberFormatException.
     */
    public ShareData getShare(int share_id) {
        ShareData data = null;
        String selectQuery = "SELECT  * FROM " + TABLE_SHARE + " WHERE " + KEY_SHARE_ID + " = " + share_id;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        System.out.println(c.getCount());
        if (c.moveToFirst()) {
            do {
                int id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_SHARE_ID)));
                int sid = Integer.parseInt(c.getString(c.getColumnIndex(KEY_SHARE_SID)));
                data = new ShareData(id, sid);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return data;
    }

    public int updateShare(ShareData shareData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Stores the ShareData count in the sid column. getShare reads it back in the same
        // position.
        values.put(KEY_SHARE_SID, shareData.getCount());
        return db.update(TABLE_SHARE, values, KEY_SHARE_ID + " = ?",
                new String[]{String.valueOf(shareData.getId())});
    }

    /**
     * Marks an audio row as unlocked and records its name, downloading status and path. It also
     * copies the status to the downloading entry whose download_id equals audio_id.
     */
    public int updateAudioStatus(String audio_id, String audio_name, String status, String audio_path) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_AUDIO_DOWNLODING_STATUS, status);
        // The status is always forced to 'unlock', whatever the row held before.
        values.put(KEY_AUDIO_STATUS, "unlock");
        values.put(KEY_AUDIO_TEXT, audio_name);
        values.put(KEY_AUDIO_PATH, audio_path);

        // This runs before the audio update. A non-numeric audio_id fails Integer.parseInt inside
        // updateDownloads and throws before either table is written. Parsing also normalises ids,
        // so "007" is matched as "7".
        updateDownloads(audio_id, status);
        // updating row
        return db.update(TABLE_AUDIOS, values, KEY_AUDIO_ID + " = ?",
                new String[]{String.valueOf(Integer.parseInt(audio_id.toString()))});
    }

    /**
     * Returns the stored name when some card has exactly this name, and "" when none does. Callers
     * can test the result for emptiness to see whether a card exists.
     */
    public String getCardsAvailabilty(String name) {
        String selectQuery = "SELECT  * FROM " + TABLE_CARDS + " WHERE " + KEY_CARD_NAME + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{name});
        System.out.println(c.getCount());
        // The empty string stays the result when the cursor has no rows, since the loop never
        // runs.
        String names = "";
        if (c.moveToFirst()) {
            do {
                names = c.getString(c.getColumnIndex(KEY_CARD_NAME));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return names;
    }

    /**
     * Returns null when no card has this name. If several cards share the name, only the first row
     * the cursor yields is used.
     */
    public CardsData getCardsData(String name) {
        String selectQuery = "SELECT  * FROM " + TABLE_CARDS + " WHERE " + KEY_CARD_NAME + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{name});
        System.out.println(c.getCount());
        CardsData data = null;
        // Uses if rather than a loop, so unlike getAudioData the first match is kept, not the
        // last.
        if (c.moveToFirst()) {
            int id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_ID)));
            int topicId = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_TOPIC_ID)));
            String cName = c.getString(c.getColumnIndex(KEY_CARD_NAME));
            int front_id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_FRONT_IMAGE)));

            int help_text = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_HELP_TEXT)));
            int detail_back = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_DETAIL_BACK)));

            String status = c.getString(c.getColumnIndex(KEY_CARD_STATUS));
            String bookmarkStatus = c.getString(c.getColumnIndex(KEY_CARD_BOOKMARK_STATUS));
            int image_id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_IMAGE_ID)));
            int back_image_id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_CARD_BACK_IMAGE)));
            data = new CardsData(id, topicId, front_id, detail_back, cName, help_text, status, bookmarkStatus, image_id, back_image_id);
        }
        c.close();
        db.close();
        return data;
    }

    /**
     * Finds audio by its stored name. When names repeat, the loop overwrites data, so the last
     * matching row is returned, and null when none match.
     */
    public AudioData getAudioData(String name) {
        AudioData data = null;
        String selectQuery = "SELECT  * FROM " + TABLE_AUDIOS + " WHERE " + KEY_AUDIO_TEXT + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(name)});
        System.out.println(c.getCount());
        if (c.moveToFirst()) {
            do {
                int id = Integer.parseInt(c.getString(c.getColumnIndex(KEY_AUDIO_ID)));
                String status = c.getString(c.getColumnIndex(KEY_AUDIO_STATUS));
                String url = c.getString(c.getColumnIndex(KEY_AUDIO_URL));
                String nName = c.getString(c.getColumnIndex(KEY_AUDIO_TEXT));
                String downloading_status = c.getString(c.getColumnIndex(KEY_AUDIO_DOWNLODING_STATUS));
                String path = c.getString(c.getColumnIndex(KEY_AUDIO_PATH));
                data = new AudioData(id, url, status, nName, downloading_status, path);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return data;
    }

    /**
     * True when the lesson with this id exists and its status is exactly 'unlock'. It is false
     * both for a locked lesson and for a missing id.
     */
    public boolean getLesssonStatus(int lesson_id) {
        String selectQuery = "SELECT * FROM " + TABLE_LESSONS + " WHERE " + KEY_LESSON_ID + " = " + lesson_id + " AND " + KEY_LESSON_STATUS + " = 'unlock'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // Only the row count is used. With id as primary key the count is 0 or 1, so the test b >
        // 0 decides the result.
        int b = c.getCount();
        boolean ba;
        if (b > 0) {
            ba = true;
        } else {
            ba = false;
        }
        c.close();
        db.close();
        return ba;
    }

    /**
     * Writes status, downloading status and path for the video with the matching id. Unlike
     * updateVideos, it neither forces 'unlock' nor updates the downloading table.
     */
    public int updateAllVideos(VideoData data) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_VIDEO_STATUS, data.getVideo_status());
        values.put(KEY_VIDEO_DOWNLODING_STATUS, data.getDownloading_status());
        values.put(KEY_VIDEO_PATH, data.getVideo_path());
        int ans = db.update(TABLE_VIDEOS, values, KEY_VIDEO_ID + " = ?",
                new String[]{String.valueOf(data.getId())});
        return ans;
    }

    /**
     * Matches on download_id rather than the row id, so every entry sharing that download_id gets
     * the new status. It returns how many entries changed, and 0 when none exist.
     */
    public int updateDownloads(String id, String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The status arrives as text but is stored in an INTEGER column. For example, "6" is
        // stored as 6 and read back by getInt in getDownloadingList.
        values.put(KEY_DOWNLOADING_STATUS, status);
        // updating row
        return db.update(TABLE_DOWNLOADING, values, KEY_DOWNLOAD_ID + " = ?",
                new String[]{String.valueOf(Integer.parseInt(id.toString()))});
    }

    /**
     * Video counterpart of updateAudioStatus: it unlocks the video, stores name, downloading
     * status and path, and copies the status to the matching downloading entry.
     */
    public int updateVideos(String id, String name, String status, String path) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_VIDEO_STATUS, "unlock");
        values.put(KEY_VIDEOS_TEXT, name);
        values.put(KEY_VIDEO_DOWNLODING_STATUS, status);
        values.put(KEY_VIDEO_PATH, path);
        // Runs first, so a non-numeric id throws from parseInt before either the downloading or
        // the videos table changes.
        updateDownloads(id, status);
        // updating row
        return db.update(TABLE_VIDEOS, values, KEY_VIDEO_ID + " = ?",
                new String[]{String.valueOf(Integer.parseInt(id.toString()))});
    }

    /**
     * Only the ebook status is written. Text and path in data are ignored, and the count of
     * updated rows is returned.
     */
    public int updateAllEbook(EbookData data) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_EBOOK_STATUS, data.getEbook_status());
        int ans = db.update(TABLE_EBOOKS, values, KEY_EBOOK_ID + " = ?",
                new String[]{String.valueOf(data.getId())});
        return ans;
    }
}
