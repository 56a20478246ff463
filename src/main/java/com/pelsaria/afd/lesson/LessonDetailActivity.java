/*
 * Shows one lesson as a local HTML asset in a WebView and turns taps on links inside that page
 * into app actions: moving to the next or previous unlocked lesson, opening cards or audio,
 * sending email, or opening store pages. onCreate reads the lesson id and the origin screen from
 * the launching intent, and setAllDataInWebView loads the matching database row and its asset
 * page. MyBrowser intercepts every link and dispatches on the link text. A locked card or audio
 * item opens a purchase dialog backed by the billing service bound in onResume, and the
 * InAppStateListener callbacks unlock database rows when a purchase succeeds. The index field
 * records which kind of content started the purchase (1 for cards, 3 for audio), so the success
 * callback unlocks the matching set.
 */
package com.pelsaria.afd.lesson;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.flurry.android.FlurryAgent;
import com.pelsaria.afd.MainActivity;
import com.pelsaria.afd.R;
import com.pelsaria.afd.audio.AudioActivity;
import com.pelsaria.afd.audio.AudioData;
import com.pelsaria.afd.audio.MusicPlayerActivity;
import com.pelsaria.afd.cards.detail.CardDetailActivity;
import com.pelsaria.afd.global.Commons;
import com.pelsaria.afd.global.Global_function;
import com.pelsaria.afd.upgrade.UpgradeData;
import com.pelsaria.afd.utility.AppData;
import com.pelsaria.afd.utility.CardsData;
import com.pelsaria.afd.utility.DatabaseHelper;
import com.pelsaria.afd.utility.DialogPurchase;
import com.pelsaria.afd.utill.IabHelper;
import com.pelsaria.afd.utill.InAppPurchase;
import com.pelsaria.afd.utill.InAppStateListener;

import java.util.ArrayList;

public class LessonDetailActivity extends Activity implements
		InAppStateListener {

	private ImageView imageViewSetting, imageViewBack;
	private TextView textViewHeader;
	private WebView webViewLessons;
	private WebSettings setting;
	private DatabaseHelper db;
	private LessonData data;

	private AppData appData;
	/**
	 * Set once next/previous has replaced the page, so goToBack leaves the activity instead of
	 * stepping back through WebView history. Following any other in-page link clears it again.
	 */
	private boolean flagNxtPrevious;
	private int scrollY, lessonId;
	private String fromWhichScreen, lesson_text;

	public DialogPurchase dialog;

	IInAppBillingService mService;

	private InAppPurchase inapp;
	/**
	 * Assigned from InAppPurchase.SKU_INAPPITEM_ID just before each setInAppConnection call, which
	 * reads it when building the purchase helper.
	 */
	private static String SKU_INAPPITEM_ID;

	private IabHelper mHelper;
	/**
	 * Kind of content behind the last purchasable link tapped: 1 for cards, 3 for audio. It is
	 * also used as the position in the upgrade list when purchase flags are set.
	 */
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lesson_detail);

		textViewHeader = (TextView) findViewById(R.id.textViewHeader);
		imageViewSetting = (ImageView) findViewById(R.id.imageViewSetting);
		imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
		imageViewSetting.setVisibility(View.INVISIBLE);

		webViewLessons = (WebView) findViewById(R.id.webViewLessons);
		db = new DatabaseHelper(LessonDetailActivity.this);

		appData = ((AppData) getApplication());
		webViewLessons.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		// The activity has two launch shapes. Returning from a card or audio screen supplies
		// "fromWhichScreen", "lessonId" and "y". Opening from the lesson list supplies "lessonID"
		// (capital D) and "lesson_text" instead.
		fromWhichScreen = getIntent().getStringExtra("fromWhichScreen");

		if (fromWhichScreen != null) {

			lessonId = getIntent().getIntExtra("lessonId", -1);
			scrollY = getIntent().getIntExtra("y", 0);
			webViewLessons.setScrollY(scrollY);

		} else {

			// Without an origin extra the origin becomes "lessons", so starLessonActivity later
			// returns to LessonActivity.
			fromWhichScreen = "lessons";

			lessonId = getIntent().getIntExtra("lessonID", -1);
			lesson_text = getIntent().getStringExtra("lesson_text");
		}

		appData.setContext(LessonDetailActivity.this);
		setFont();

		setAllDataInWebView();

		backOnClickListener();
	}

	private void backOnClickListener() {

		imageViewBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				goToBack();
			}
		});
	}

	/**
	 * The label is compared ignoring case: "next" slides left, and any other label slides right.
	 */
	private void animate(WebView wv, String buttonNext) {
		Animation animation;

		if (buttonNext.equalsIgnoreCase("next")) {
			animation = AnimationUtils.loadAnimation(this, R.anim.slide_left);
		} else {
			animation = AnimationUtils.loadAnimation(this, R.anim.slide_right);
		}
		wv.startAnimation(animation);
	}

	/**
	 * Goes to MainActivity only when the origin is "main" (in any case) and to LessonActivity
	 * otherwise. It then finishes this activity, so the new screen does not sit above it.
	 */
	protected void starLessonActivity() {

		if (fromWhichScreen != null) {

			if (fromWhichScreen.equalsIgnoreCase("main")) {

				Intent intent = new Intent(LessonDetailActivity.this,
						MainActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(LessonDetailActivity.this,
						LessonActivity.class);
				startActivity(intent);
			}

		} else {
			Intent intent = new Intent(LessonDetailActivity.this,
					LessonActivity.class);
			startActivity(intent);
		}

		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}

	/**
	 * Reloads the row for the current lessonId. It runs on create and after each next/previous
	 * step, so the header, lesson_text and page always follow lessonId.
	 */
	private void setAllDataInWebView() {

		data = db.getLesson(lessonId);

		// A new MyBrowser also starts with a null progressDialog, so the loading dialog can appear
		// again for the new page.
		webViewLessons.setWebViewClient(new MyBrowser());
		textViewHeader.setText(data.getLesson_header());
		// lesson_text is overwritten with the header, and this value is what openCardUrl passes to
		// the card screen.
		lesson_text = data.getLesson_header();
		webViewLessons.loadUrl("file:///android_asset/" + data.getLesson_text()
				+ "");

		webViewLessons.setVerticalScrollBarEnabled(false);
		webViewLessons.setHorizontalScrollBarEnabled(false);
		webViewLessons.getSettings().setJavaScriptEnabled(true);

		setting = webViewLessons.getSettings();
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setAppCacheEnabled(true);
		setting.setAppCachePath("");
		setting.setUserAgentString("WebView");
		setting.setDatabaseEnabled(true);
		setting.setDomStorageEnabled(true);
		// clears the webview cache
		webViewLessons.clearCache(true);
	}

	// Saves the state of the webview.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Only the WebView's history goes into the bundle. The lesson id and origin are rebuilt
		// from the launching intent in onCreate.
		webViewLessons.saveState(outState);

	}

	private void setFont() {
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/opensans_light.ttf");

		textViewHeader.setTypeface(tf);
	}

	/**
	 * Steps lessonId once in the given direction, then scans on until getLesssonStatus reports
	 * true. The scan stops after the lesson count going up, or at 0 going down. Example: at 4 with
	 * "next", if 5 is false and 6 is true, lessonId becomes 6. If nothing matches, lessonId keeps
	 * the single stepped value.
	 */
	public void getLessonId(String buttonName) {

		flagNxtPrevious = true;

		if (buttonName.equalsIgnoreCase("next")) {

			lessonId = lessonId + 1;

			int i = lessonId;
			do {

				boolean status = db.getLesssonStatus(i);

				if (status == true) {
					lessonId = i;
					break;
				}
				i++;
			} while (i <= db.getAllLessons().size());
		} else {

			lessonId = lessonId - 1;
			int i = lessonId;
			do {
				boolean status = db.getLesssonStatus(i);

				if (status == true) {
					lessonId = i;
					break;
				}

				i = i - 1;

			} while (i > 0);
		}
	}

	/**
	 * Moves lessonId in the action's direction for as long as the status just read is true. The
	 * first read uses i, and each later read uses the updated lessonId. Example: lessonId 3, i 3,
	 * "next", with 3 true and 4 false: lessonId goes to 4, then to 5, where the loop ends.
	 */
	public void StatusOfLessonIdAsUnlock(int i, String action) {
		boolean status = false;

		do {

			status = db.getLesssonStatus(i);

			if (action.equalsIgnoreCase("next")) {
				lessonId = lessonId + 1;
			} else {
				lessonId = lessonId - 1;
			}
			i = lessonId;

		} while (status == true);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Binds the platform billing service. mServiceConn stores the binder in mService, and
		// onDestroy unbinds only while mService is set.
		Intent serviceIntent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}

	/**
	 * mService is non-null only between the connect and disconnect callbacks.
	 */
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (mService != null) {
			unbindService(mServiceConn);

		}

	}

	/**
	 * This activity is both the context and the listener, so purchase results come back through
	 * the InAppStateListener methods below. The helper returned here is what onActivityResult
	 * forwards results to.
	 */
	public void setInAppConnection() {

		inapp = new InAppPurchase(this, this, SKU_INAPPITEM_ID);
		mHelper = inapp.QueryInventry();

	}

	/**
	 * buttonName is used as the single recipient address. The share chooser lists the apps that
	 * can send, and a toast replaces it when none exists.
	 */
	public void openEmail(String buttonName) {

		Log.i("Send email", "");

		String[] TO = { buttonName };
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.setType("text/plain");

		emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Accounting Flash Droid");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "Hi Sam");

		try {
			startActivity(Intent.createChooser(emailIntent,
					"Send mail..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(LessonDetailActivity.this,
					"There is no email client installed.", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * status is the audio link text without its "audio " prefix, used as the database key. An
	 * unlocked item with download status "6" opens the player directly. Any other unlocked item
	 * goes to AudioActivity. A locked item starts the purchase flow.
	 */
	public void openAudioUrl(String status) {

		AudioData audioData = db.getAudioData(status);

		if (audioData.getAudio_status().equalsIgnoreCase("unlock")) {

			if (audioData.getDownloading_status().equalsIgnoreCase("6")) {

				Intent intent = new Intent(LessonDetailActivity.this,
						MusicPlayerActivity.class);
				intent.putExtra("lessonId", lessonId);
				intent.putExtra("audioID", audioData.getId());
				intent.putExtra("fromWhichScreen", "audio");
				startActivity(intent);

			} else {

				Intent intent = new Intent(LessonDetailActivity.this,
						AudioActivity.class);
				intent.putExtra("from", 1);
				// Forwards this activity's own launch extras, in both key spellings, so
				// AudioActivity can rebuild this screen. These are the launch values, not the
				// lessonId reached through next/previous.
				intent.putExtra("y", getIntent().getIntExtra("y", 0));
				intent.putExtra("lessonId",
						getIntent().getIntExtra("lessonId", -1));
				intent.putExtra("fromWhichScreen",
						getIntent().getStringExtra("fromWhichScreen"));
				intent.putExtra("lessonID", getIntent().getIntExtra("lessonID", -1));
				intent.putExtra("lesson_text",
						getIntent().getStringExtra("lesson_text"));

				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}

		} else {

			// The first upgrade entry (position 0) decides whether the content was already bought.
			if (((UpgradeData) appData.getUpgradeList().get(0)).isPurchase()) {

				showToast("You have already purchased");

			} else {

				SKU_INAPPITEM_ID = InAppPurchase.SKU_INAPPITEM_ID;
				setInAppConnection();

				UpgradeData data = (UpgradeData) appData.getUpgradeList().get(0);

				dialog = new DialogPurchase(LessonDetailActivity.this, data);

				dialog.show();
				dialog.setDialogResult(new DialogPurchase.OnMyDialogResult() {

					@Override
					public void finish(String result) {

						// "Purchase" starts billing through inapp. "Restore" unlocks content only
						// if onAlreadyPurchased has set the flag on that entry.
						if (result.equalsIgnoreCase("Purchase")) {

							if (inapp != null)
								inapp.initiatePurchase();
							else
								showToast("Please click query items before purchasing");

						} else if (result.equalsIgnoreCase("Restore")) {

							if (((UpgradeData) appData.getUpgradeList().get(0))
									.isAlreadyPurchase()) {

								restoreAllAudios();
							} else
								showToast("You need to purchase this item");
						}
					}
				});
			}

		}

	}

	/**
	 * Unlocks every locked audio row, replaces the app content list with an empty one, and marks
	 * the upgrade entry at index as purchased.
	 */
	protected void restoreAllAudios() {
		resetAllAudiosAsUnPurchase();
		appData.setAppContentData(new ArrayList<>());
		((UpgradeData) appData.getUpgradeList().get(index)).setPurchase(true);
	}

	private void resetAllAudiosAsUnPurchase() {

		// Only rows currently "lock" are written back as "unlock"; rows that are already unlocked
		// are skipped.
		for (AudioData audioData : db.getAllAudios()) {

			if (audioData.getAudio_status().equalsIgnoreCase("lock")) {
				audioData.setAudio_status("unlock");
				db.updateAllAudios(audioData);
			}
		}
	}

	/**
	 * Same steps as restoreAllAudios, applied to cards.
	 */
	protected void restoreAllCards() {
		resetAllDataCardAsUnPurchase();
		appData.setAppContentData(new ArrayList<>());
		((UpgradeData) appData.getUpgradeList().get(index)).setPurchase(true);

	}

	@Override
	public void onBackPressed() {
		goToBack();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("IN APP PURCHASE", "onActivityResult(" + requestCode + ","
				+ resultCode + "," + data);

		// Billing results go to the helper first. Results it does not claim fall through to the
		// default handling.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d("IN APP PURCHASE", "onActivityResult handled by IABUtil.");
		}
	}

	@Override
	public void onInAppInitialiseError() {
		System.out.println("onInAppInitialiseError");
		showToast("In App initialise Error.");
	}

	@Override
	public void onInAppInitialiseSuccess() {
		System.out.println("onInAppInitialiseSuccess");

	}

	@Override
	public void onQueryInventryCompleted() {
		System.out.println("onQueryInventryCompleted");

	}

	@Override
	public void onQueryInventryError(String error) {
		System.out.println("onQueryInventryError : ");
		showToast("Querying Items Error.");

	}

	@Override
	public void onAlreadyPurchased(String sku) {
		// Sets the flag that the dialog's "Restore" branch checks before unlocking.
		System.out.println("onAlreadyPurchased");
		showToast("Item already Purchased.");
		((UpgradeData) appData.getUpgradeList().get(index)).setAlreadyPurchase(true);
	}

	@Override
	public void onItemNotPurchased(String sku) {
		System.out.println("onItemNotPurchased : " + sku);
	}

	@Override
	public void onPurchaseSuccessfull(String sku) {
		System.out.println("onPurchaseSuccessfull : " + sku);
		showToast("Purchase Successful");
		// The purchase flag is stored in shared preferences first. Content is then unlocked only
		// for index 1 (cards) or 3 (audio); any other index stores the flag alone.
		Global_function.savedInSharedPrefrences(true,
				LessonDetailActivity.this);
		if (index == 1) {

			restoreAllCards();

		} else if (index == 3) {

			restoreAllAudios();

		}

	}

	private void resetAllDataCardAsUnPurchase() {

		for (CardsData cards : db.getAllCards()) {

			if (cards.getStatus().equalsIgnoreCase("lock")) {
				cards.setStatus("unlock");
				db.updateAllCards(cards);
			}
		}

	}

	@Override
	public void onPurchaseError(String sku, String error) {

		System.out.println("onPurchaseError : " + sku);
		showToast("Purchase Error");

	}

	public void showToast(String message) {

		Toast.makeText(LessonDetailActivity.this, message, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onStart() {
		super.onStart();

		// start the session
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

	}

	@Override
	public void onStop() {
		super.onStop();

		// end the session
		FlurryAgent.onEndSession(this);

	}

	/**
	 * After next/previous it leaves at once. Otherwise it walks back through WebView history and
	 * leaves once there is none.
	 */
	public void goToBack() {

		if (flagNxtPrevious == true) {
			starLessonActivity();
		} else {

			if (webViewLessons.canGoBack()) {

				webViewLessons.goBack();
			} else {
				starLessonActivity();
			}
		}
	}

	private class MyBrowser extends WebViewClient {
		ProgressDialog progressDialog;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url.contains("file:///android_asset/")) {
				String buttonName = url.replace("file:///android_asset/", "");

				buttonName = buttonName.replaceAll("%20", " ");

				// This test runs before the next/previous checks, so any name containing "audio"
				// goes to the audio handling.
				if (buttonName.contains("audio")) {
					index = 3;
					String status = buttonName.replace("audio ", "");

					try {
						openAudioUrl(status);

					} catch (Exception e) {
						System.out
								.println("Lesson Detail Activity at open audio Exception "
										+ e);
					}
				} else if (buttonName.equalsIgnoreCase("next")) {

					// Next runs only while lessonId is below the lesson count, and previous only
					// while it is above 1.
					if (lessonId < db.getAllLessons().size()) {
						animate(view, "next");
						getLessonId("next");
						setAllDataInWebView();
					}

				} else if (buttonName.equalsIgnoreCase("previous")) {

					if (lessonId > 1) {
						animate(view, "previous");
						getLessonId("previous");
						setAllDataInWebView();
					}

				} else if (buttonName.equalsIgnoreCase(db
						.getCardsAvailabilty(buttonName))) {

					// This is a card link: the database lookup returned a name equal to the link
					// text, ignoring case.
					index = 1;
					try {
						openCardUrl(buttonName);
					} catch (Exception e) {
						System.out
								.println("Lesson Detail Activity at open cards Exception "
										+ e);
					}
				} else if (buttonName.equalsIgnoreCase("email")) {
					shareToGMail("contact@lessons.example",
							"Accounting Flash Droid", "Hii Sam",
							LessonDetailActivity.this);
				}
			} else if (url
					.equalsIgnoreCase(Commons.LINK_AF)) {

				// Store links open through an ACTION_VIEW intent rather than inside this WebView.
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(Commons.LINK_AF));
				startActivity(intent);

			} else if (url
					.equalsIgnoreCase("https://play.google.com/store/apps/details?id=in.thirtyfour."
							+ "accountingplay_debitscredits")) {

				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(Commons.LINK_DC));
				startActivity(intent);

			} else {

				// Clearing the flag lets back navigation walk WebView history again.
				flagNxtPrevious = false;
				view.loadUrl(url);
			}
			return true;
		}

		/**
		 * Saves the scroll position first. An unlocked card opens CardDetailActivity with the
		 * origin, lesson id, lesson_text, card id and scroll y, and this activity finishes. The
		 * card screen can relaunch it using the first launch shape read in onCreate. A locked card
		 * runs the same purchase flow as audio, but "Restore" unlocks cards instead.
		 */
		private void openCardUrl(String buttonName) {

			scrollY = webViewLessons.getScrollY();

			System.out.println("y last postion   " + scrollY);
			CardsData cardsData = db.getCardsData(buttonName);
			if (cardsData.getStatus().equalsIgnoreCase("unlock")) {

				Intent intent = new Intent(LessonDetailActivity.this,
						CardDetailActivity.class);
				intent.putExtra("fromWhichScreen", fromWhichScreen);
				intent.putExtra("lessonId", lessonId);
				intent.putExtra("lesson_text", lesson_text);
				intent.putExtra("cardId", cardsData.getId());
				intent.putExtra("y", scrollY);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
				finish();
			} else {

				if (((UpgradeData) appData.getUpgradeList().get(0))
						.isPurchase()) {
					showToast("You have already purchased");
				} else {

					SKU_INAPPITEM_ID = InAppPurchase.SKU_INAPPITEM_ID;
					setInAppConnection();

					UpgradeData data = (UpgradeData) appData.getUpgradeList().get(0);

					dialog = new DialogPurchase(LessonDetailActivity.this, data);

					dialog.show();
					dialog.setDialogResult(new DialogPurchase.OnMyDialogResult() {

						@Override
						public void finish(String result) {

							if (result.equalsIgnoreCase("Purchase")) {

								if (inapp != null)
									inapp.initiatePurchase();
								else
									showToast("Please click query items before purchasing");

							} else if (result.equalsIgnoreCase("Restore")) {

								if (((UpgradeData) appData.getUpgradeList().get(0))
										.isAlreadyPurchase()) {

									restoreAllCards();

								} else
									showToast("You need to purchase this item");
							}
						}
					});
				}

			}
		}

		// Show loader on url load
		@Override
		public void onLoadResource(WebView view, String url) {
			// The dialog is created once per MyBrowser, on the first resource load. It is
			// dismissed in onPageFinished.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(LessonDetailActivity.this,
						AlertDialog.THEME_HOLO_LIGHT);
				progressDialog.setMessage("Loading...");
				progressDialog.setCancelable(true);
				progressDialog.show();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The catch also covers a page that finishes before any resource created the dialog.
			try {

				progressDialog.dismiss();

			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

	}

	/**
	 * Opens a mailto: URI with subject and body extras. If no app can handle it, the tap is
	 * silently ignored.
	 */
	public void shareToGMail(String emailTo, String subject, String emailText,
			Activity activityIn) {

		try {
			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_TEXT, emailText);
			intent.setData(Uri.parse("mailto:" + emailTo));
			startActivity(intent);

		} catch (ActivityNotFoundException ex) {

		}

	}


}
