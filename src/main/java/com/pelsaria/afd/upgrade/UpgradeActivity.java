/*
 * Lists the purchasable upgrades from AppData, drives the in-app billing flow for them, and then
 * unlocks the matching content in the database. A tap on an unpurchased item creates an
 * InAppPurchase for its product id and opens a DialogPurchase. In the dialog, Purchase starts the
 * purchase, and Restore unlocks only if the inventory query reported the item as already owned.
 * InAppPurchase reports back through the InAppStateListener callbacks. A successful purchase or a
 * restore runs restore(), which unlocks content by upgrade id and marks the item purchased. The
 * billing service is bound in onResume and unbound in onDestroy while it is connected.
 */
package com.pelsaria.afd.upgrade;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.flurry.android.FlurryAgent;
import com.pelsaria.afd.MainActivity;
import com.pelsaria.afd.R;
import com.pelsaria.afd.audio.AudioData;
import com.pelsaria.afd.ebook.EbookActivity;
import com.pelsaria.afd.ebook.EbookData;
import com.pelsaria.afd.lesson.LessonData;
import com.pelsaria.afd.utility.AppData;
import com.pelsaria.afd.utility.CardsData;
import com.pelsaria.afd.utility.DatabaseHelper;
import com.pelsaria.afd.utility.DialogPurchase;
import com.pelsaria.afd.utill.IabHelper;
import com.pelsaria.afd.utill.InAppPurchase;
import com.pelsaria.afd.utill.InAppStateListener;
import com.pelsaria.afd.video.VideoData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpgradeActivity extends Activity implements InAppStateListener {
	private ImageView imageViewSetting, imageViewBack;
	private TextView textViewHeader;
	private ListView listViewUpgrade;
	private ArrayList<UpgradeData> upgradeList;
	private ListAdapterUpgrade listAdapter;
	private DatabaseHelper db;
	private AppData appData;
	/**
	 * The item most recently tapped. onAlreadyPurchased and restore act on it, so
	 * setInAppConnection must have set it before they run.
	 */
	private UpgradeData upgradeData;
	// for InApp Purchase
	private IabHelper mHelper;
	private InAppPurchase inapp;
	public static final String TAG = "IN APP PURCHASE";
	/**
	 * Paths, relative to external storage, of the ebooks unlocked during this visit. It is static
	 * so the static sendEmail can read it, and onCreate resets it to empty.
	 */
	public static ArrayList<String> filePaths;
	// For InApp Purchase
	IInAppBillingService mService;
	protected DialogPurchase dialog;
	/**
	 * Keeps mService current: it is set when the billing service connects and cleared when it
	 * disconnects, and onDestroy checks it before unbinding.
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

	/**
	 * Builds a PDF share intent with multiple attachments, addressed to one recipient, and opens a
	 * chooser. The attachments come from the static filePaths list.
	 */
	public static void sendEmail(Context ctx, String emailAddress, String attachment, String subject, String text) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
		emailIntent.setType("application/pdf");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { emailAddress });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
		ArrayList<Uri> uris = new ArrayList<Uri>();
		// attach every collected file from external storage
		for (String filePath : filePaths) {
			File root = Environment.getExternalStorageDirectory();
			// Each entry is resolved against the external storage root, so a path p becomes the
			// root's absolute path plus "/" plus p, and is attached as a file Uri.
			File file = new File(root.getAbsolutePath() + "/" + filePath);
			Uri u = Uri.fromFile(file);
			uris.add(u);
		}
		try {
			emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			ctx.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		} catch (Exception ex) {
			System.out.println(ex);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade);

		textViewHeader = (TextView) findViewById(R.id.textViewHeader);
		imageViewSetting = (ImageView) findViewById(R.id.imageViewSetting);
		imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
		imageViewSetting.setVisibility(View.INVISIBLE);
		db = new DatabaseHelper(this);
		textViewHeader.setText("Upgrade");
		appData = (AppData) getApplication();
		// filePaths is reset before anything can unlock ebooks, so only this visit's unlocks are
		// attached.
		filePaths = new ArrayList<String>();
		listViewUpgrade = (ListView) findViewById(R.id.listViewUpgrade);
		appData.setContext(this);
		setFont();
		setAllData();
		setListAdapter();
		backOnClickListener();
		upgradeItemSetOnClickListener();

	}

	private void upgradeItemSetOnClickListener() {
		listViewUpgrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Items already marked purchased are not offered again; restore() sets this flag.
				if (upgradeList.get(position).isPurchase()) {
					showToast("You have already purchased");
				} else {
					// Must run before the dialog returns a choice, since Purchase uses inapp and
					// the inventory query sets alreadyPurchase on this item.
					setInAppConnection(upgradeList.get(position));
					dialog = new DialogPurchase(UpgradeActivity.this, upgradeList.get(position));
					dialog.show();
					dialog.setDialogResult(new DialogPurchase.OnMyDialogResult() {
						@Override
						public void finish(String result) {

							if (result.equalsIgnoreCase("Purchase")) {
								if (inapp != null) {
									inapp.initiatePurchase();
								} else {
									showToast("Please click query items before purchasing");
								}
							} else if (result.equalsIgnoreCase("Restore")) {
								// alreadyPurchase becomes true only after the inventory query
								// started in setInAppConnection calls onAlreadyPurchased for the
								// tapped item.
								if (upgradeList.get(position).isAlreadyPurchase()) {
									restore();
								} else {
									showToast("You need to purchase this item");
								}
							}
						}
					});

				}

			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Binds to the Play Store billing service through an explicit package. BIND_AUTO_CREATE
		// starts the service if it is not already running.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mService != null) {
			unbindService(mServiceConn);
		}
	}

	protected void setInAppConnection(UpgradeData upgradeData) {
		this.upgradeData = upgradeData;

		inapp = new InAppPurchase(this, UpgradeActivity.this, this.upgradeData.getPurchase_item_id());
		// QueryInventry starts the inventory lookup and returns the IabHelper that
		// onActivityResult later hands purchase results to.
		mHelper = inapp.QueryInventry();

	}

	private void setFont() {

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/opensans_light.ttf");
		textViewHeader.setTypeface(tf);
	}

	private void backOnClickListener() {
		imageViewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity();
			}
		});

	}

	protected void startActivity() {
		startActivity(new Intent(this, MainActivity.class));
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		this.finish();
	}

	private void setListAdapter() {
		listAdapter = new ListAdapterUpgrade(this, upgradeList);
		listViewUpgrade.setAdapter(listAdapter);

	}

	private void setAllData() {
		upgradeList = AppData.getUpgradeList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		// The purchase flow returns here. IabHelper consumes results from the flow it started, and
		// any other result falls through to the default handling.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);

		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}

	}

	@Override
	public void onBackPressed() {
		startActivity();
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
	public void onAlreadyPurchased(String productId) {
		System.out.println("onAlreadyPurchased");
		showToast("Item already Purchased.");
		// Records ownership on the tapped item so that the dialog's Restore choice is accepted.
		upgradeData.setAlreadyPurchase(true);

	}

	@Override
	public void onItemNotPurchased(String productId) {
		System.out.println("onItemNotPurchased : " + productId);
	}

	@Override
	public void onPurchaseSuccessfull(String purchaseInfo) {
		System.out.println("onPurchaseSuccessfull : " + purchaseInfo);
		showToast("Purchase Successful");
		// A new purchase unlocks through the same path as Restore.
		restore();
	}

	private void restore() {
		// Unlocking runs first. Then the shared content list is emptied and the item is flagged
		// purchased, so a later tap only shows the already-purchased toast.
		resetAllDataCardAsUnPurchase();
		appData.setAppContentData(new ArrayList<>());
		upgradeData.setPurchase(true);
	}

	private void resetAllDataCardAsUnPurchase() {

		// The upgrade id picks what to unlock: 1 unlocks everything, 2 cards, 3 lessons, 4 audio,
		// 5 video and 6 ebooks. Any other id unlocks nothing, but restore still marks the item
		// purchased.
		switch (upgradeData.getId()) {
		case 1:
			unLockAll();
			break;
		case 2:
			unLockAllCards();
			break;
		case 3:
			unLockAllLessons();
			break;
		case 4:
			unlockAllAudio();
			break;
		case 5:
			unlockAllVideo();
			break;
		case 6:
			unlockAllEbook();
			break;
		default:
			break;
		}

	}

	private void unlockAllEbook() {
		appData.setEmailSendEbook(true);
		List<EbookData> ebookList = db.getAllEbooks();
		for (EbookData data : ebookList) {
			// Only locked ebooks change, so a repeat run adds no new paths to filePaths.
			if (data.getEbook_status().equalsIgnoreCase("lock")) {
				data.setEbook_status("unlock");
				db.updateAllEbook(data);
				filePaths.add(data.getEbook_path());
			}
		}
		try {
			// The asset copy runs before sendEmail, whose attachments are file Uris under external
			// storage.
			EbookActivity.copyAssets(UpgradeActivity.this);

			sendEmail(UpgradeActivity.this, appData.getUser_email(), "", "Learning Accounting eBooks by Alex Morgan CPA",
					"Hi,\n I think you will find this accounting eBooks useful.\n Please feel free to download the Learning Accounting Flashcard App from https://play.google.com/store/apps/details?id=com.pelsaria.afd\n\n"
			+ "c");
		} catch (Exception e) {
			// An error from copying or sending is shown as a toast, and the ebook rows updated
			// above stay unlocked.
			Toast.makeText(UpgradeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

		}

	}

	private void unlockAllVideo() {
		List<VideoData> videoList = db.getAllTotalVideos();
		for (VideoData data : videoList) {
			// Every unlock helper follows this pattern: only rows whose status equals lock,
			// ignoring case, are rewritten as unlock and saved one at a time.
			if (data.getVideo_status().equalsIgnoreCase("lock")) {
				data.setVideo_status("unlock");
				db.updateAllVideos(data);
			}
		}
	}

	private void unlockAllAudio() {
		List<AudioData> audioList = db.getAllAudios();
		for (AudioData data : audioList) {
			if (data.getAudio_status().equalsIgnoreCase("lock")) {
				data.setAudio_status("unlock");
				db.updateAllAudios(data);
			}
		}
	}

	private void unLockAllLessons() {
		List<LessonData> lesonList = db.getAllLessons();
		for (LessonData data : lesonList) {
			if (data.getLesson_status().equalsIgnoreCase("lock")) {
				data.setLesson_status("unlock");
				db.updateAllLesson(data);
			}
		}

	}

	private void unLockAllCards() {
		List<CardsData> cardList = db.getAllCards();
		for (CardsData data : cardList) {
			if (data.getStatus().equalsIgnoreCase("lock")) {
				data.setStatus("unlock");
				db.updateAllCards(data);
			}
		}

	}

	/**
	 * Ebooks go last, so the asset copy and email happen after every other unlock has been saved.
	 */
	private void unLockAll() {
		unlockAllAudio();
		unLockAllLessons();
		unLockAllCards();
		unlockAllVideo();
		unlockAllEbook();
	}

	@Override
	public void onPurchaseError(String code, String message) {
		System.out.println("onPurchaseError : " + code);
		showToast("Purchase Error");
	}

	public void showToast(String msg) {
		Toast.makeText(UpgradeActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

}
