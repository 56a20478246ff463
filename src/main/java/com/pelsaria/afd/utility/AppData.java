/*
 * Application subclass that keeps its application context in a static field for other classes,
 * sets up the download manager and crash handler, and holds app-wide state such as content lists,
 * upgrade data, the playing audio id and the user's email. It also runs countdown timers that read
 * flags from the "Afd_preferences" file when they expire and may show DialogShare or DialogLinks
 * prompts. startTimer starts the five, ten and fifteen minute timers, and also a two minute share
 * timer unless the share row already has a count of 1.
 */
package com.pelsaria.afd.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;

import androidx.multidex.MultiDexApplication;

import com.pelsaria.afd.downloder.CrashHandler;
import com.pelsaria.afd.upgrade.UpgradeData;
import com.pelsaria.downloader.DownloadConfiguration;
import com.pelsaria.downloader.DownloadManager;

import java.util.ArrayList;

public class AppData extends MultiDexApplication {

	/**
	 * Set in onCreate, so getContext returns null before the application is created; the timers
	 * and dialogs use it for preferences and prompts.
	 */
	private static Context context;

	private ArrayList<AppContentData> appContentData=new ArrayList<AppContentData>();
	/**
	 * Static, so every caller of getUpgradeList sees the same list, even though the setter is an
	 * instance method.
	 */
	private static ArrayList<UpgradeData> upgradeList=new ArrayList<UpgradeData>();
	private int play_audio_id;
	private String user_email;
	private boolean isEmailSendEbook;
	public int playId ;


	public int getPlayId() {
		return playId;
	}

	public void setPlayId(int playId) {
		this.playId = playId;
	}

	private CountDownTimer timer;
	private CountDownTimer timerTen;
	private CountDownTimer timerFive;
	private CountDownTimer timerFifteen;

	/**
	 * The feedback key has the same value DialogShare writes when the rating prompt is answered.
	 */
	public static String PREF_FEEDBACK = "feedback";
	public static boolean DEFAULT_FEEDBACK = false;

	public static String PREF_10MINTES = "10mintes";
	public static boolean DEFAULT_10MINTES = false;

	public static String PREF_15MINTES = "15mintes";
	public static boolean DEFAULT_15MINTES = false;

	private  SharedPreferences pref;
	public static final String sharedPrefsFile = "com.pelsaria.afd.prferences";
	private DatabaseHelper db;

	private boolean feedBackValue;
	/**
	 * Each running flag turns true on a timer's first tick and false in onFinish, so a start call
	 * made between those points does nothing.
	 */
	boolean isRunning = false;
	boolean isRunning15 = false;
	private boolean tenMintes = false;
	private boolean fifTeenMintes = false;
	private boolean isRunningFive = false;
	private boolean isRunningTen = false;

	@Override
	public void onCreate() {
		super.onCreate();
		AppData.context = getApplicationContext();

		initDownloader();

		CrashHandler.getInstance(context);
	}

	private void initDownloader() {
		DownloadConfiguration configuration = new DownloadConfiguration();
		// The configuration must be filled in before init, which receives it together with the
		// application context.
		configuration.setMaxThreadNum(10);
		configuration.setThreadNum(3);
		DownloadManager.getInstance().init(getApplicationContext(), configuration);

	}

	public static Context getContext() {
		return context;
	}
	public void setContext(Context con) {
		context=con;
	}

	public void startTimer() {
		startTimerFiveMintes();
		startTimerTenMintes();
		startTimerFifteenMintes();

		// DialogShare sets the count of share row 1 to 1 once either answer is given in "twoMinte"
		// mode; at 1 the two minute prompt is skipped.
		db = new DatabaseHelper(context);
		if (db.getShare(1).getCount() == 1) {
			System.out.println("share Done");
		} else {
			if (!isRunning) {
				// two minutes
				timer = new CountDownTimer(120000L, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						isRunning = true;

					}
					@Override
					public void onFinish() {
						// The "twoMinte" mode makes DialogShare record the answer in the share row
						// rather than the feedback flag.
						stopTimer();
						isRunning = false;
						new DialogShare(context, "twoMinte").show();
					}
				}.start();

			}
		}
	}

	public void startTimerFifteenMintes() {
		if (!isRunning15) {
			// 900000 ms is fifteen minutes; on expiry this timer only reloads fifTeenMintes from
			// preferences and shows nothing.
			timerFifteen = new CountDownTimer(900000L, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					System.out.print("millisUntilFinished : " + millisUntilFinished);
					isRunning15 = true;
				}
				@Override
				public void onFinish() {
					stopTimer15mint();

					// This is the same "Afd_preferences" file that
					// DialogShare writes to.
					pref = AppData.context.getApplicationContext().getSharedPreferences("Afd_preferences", Context.MODE_PRIVATE);
					fifTeenMintes = pref.getBoolean(PREF_15MINTES, DEFAULT_15MINTES);
					isRunning15 = false;
				}
			}.start();

		}
	}

	//5 Mintes code To check feedBack
	public void startTimerFiveMintes() {
		if (!isRunningFive) {
			timerFive = new CountDownTimer(300000L, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					System.out.print("millisUntilFinished : " + millisUntilFinished);
					isRunningFive = true;
				}
				@Override
				public void onFinish() {
					// If the feedback flag is still false after 300000 ms, a "Rating" DialogShare
					// is shown with a DialogLinks of value 1 on top of it; the DialogLinks keeps a
					// reference to the DialogShare so its No button can close both.
					timerFive.cancel();
					pref = AppData.context.getApplicationContext().getSharedPreferences("Afd_preferences", Context.MODE_PRIVATE);
					feedBackValue = pref.getBoolean(PREF_FEEDBACK, DEFAULT_FEEDBACK);
					isRunningFive = false;
					if (!feedBackValue) {
						DialogShare dialogShare = new DialogShare(context, "Rating");
						dialogShare.show();
						new DialogLinks(dialogShare, context, "Rating", 1).show();
					}
				}
			}.start();

		}
	}

	public void startTimerTenMintes() {
		if (!isRunningTen) {
			// 600000 ms is ten minutes; this timer only refreshes tenMintes from preferences.
			timerTen = new CountDownTimer(600000L, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					System.out.print("millisUntilFinished : " + millisUntilFinished);
					isRunningTen = true;
				}
				@Override
				public void onFinish() {
					timerTen.cancel();
					pref = AppData.context.getApplicationContext().getSharedPreferences("Afd_preferences", Context.MODE_PRIVATE);
					tenMintes = pref.getBoolean(PREF_10MINTES, DEFAULT_10MINTES);
					isRunningTen = false;
				}
			}.start();
		}
	}

	/**
	 * Cancels only the two minute share timer; DialogShare calls it when that prompt is answered.
	 */
	public void stopTimer() {
		if (timer != null)
			timer.cancel();
	}
	public void stopTimer15mint() {
		if (timerFifteen != null)
			timerFifteen.cancel();
	}


	public ArrayList<AppContentData> getAppContentData() {
		return appContentData;
	}

	/**
	 * Keeps the caller's list object, so later changes the caller makes to it show through
	 * getAppContentData.
	 */
	public void setAppContentData(ArrayList<AppContentData> appContentData) {
		this.appContentData = appContentData;
	}

	public static  ArrayList<UpgradeData> getUpgradeList() {
		return upgradeList;
	}

	public  void setUpgradeList(ArrayList<UpgradeData> upgradeList) {
		AppData.upgradeList = upgradeList;
	}

	public int getPlay_audio_id() {
		return play_audio_id;
	}

	public void setPlay_audio_id(int play_audio_id) {
		this.play_audio_id = play_audio_id;
	}


	public String getUser_email() {
		return user_email;
	}

	public void setUser_email(String user_email) {
		this.user_email = user_email;
	}

	public boolean isEmailSendEbook() {
		return isEmailSendEbook;
	}

	public void setEmailSendEbook(boolean isEmailSendEbook) {
		this.isEmailSendEbook = isEmailSendEbook;
	}
}
