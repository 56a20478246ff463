/*
 * Shows the lesson list from DatabaseHelper with live search filtering. An unlocked lesson opens
 * LessonDetailActivity; a locked one opens a purchase dialog backed by InAppPurchase. Purchase
 * outcomes arrive through the InAppStateListener callbacks. A successful purchase saves the flag
 * through Global_function and calls restore, which unlocks every locked lesson in the database and
 * rebuilds the list. Static mindex and mtop keep the scroll position, because this activity
 * finishes whenever it hands off to another screen. A billing service binding is opened in
 * onResume and released in onDestroy.
 */
package com.pelsaria.afd.lesson;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.flurry.android.FlurryAgent;
import com.pelsaria.afd.MainActivity;
import com.pelsaria.afd.R;
import com.pelsaria.afd.global.Global_function;
import com.pelsaria.afd.upgrade.UpgradeData;
import com.pelsaria.afd.utility.AppData;
import com.pelsaria.afd.utility.DatabaseHelper;
import com.pelsaria.afd.utility.DialogPurchase;
import com.pelsaria.afd.utill.IabHelper;
import com.pelsaria.afd.utill.InAppPurchase;
import com.pelsaria.afd.utill.InAppStateListener;

import java.util.ArrayList;

public class LessonActivity extends Activity implements InAppStateListener {

	/**
	 * Created when a locked lesson is tapped; its result callback drives the purchase step.
	 */
	protected DialogPurchase dialog;
	private EditText editTextSearch;
	private TextView textViewHeader;
	private ImageView imageViewSetting, imageViewBack;
	private Button buttonCancel;
	private ListView listViewLesson;
	private ListAdapterLesson listAdapter;
	private RelativeLayout relayEdittextBlank;
	private DatabaseHelper db;
	private ArrayList<LessonData> lessonList;
	protected AppData appData;
	private TextView textViewSearchMessage;

	/**
	 * Static so the scroll position outlives this instance, which finishes on navigation;
	 * setListAdapter reapplies it.
	 */
	protected static int mindex;
	protected static int mtop;
	/**
	 * Stays null until setInAppConnection runs on a locked-lesson tap; the dialog callback checks
	 * for null before purchasing.
	 */
	private InAppPurchase inapp;
	/**
	 * Assigned only in setInAppConnection and used in onActivityResult to hand purchase results to
	 * the helper.
	 */
	private IabHelper mHelper;


	/**
	 * Set and cleared by mServiceConn; onDestroy unbinds only while it is non-null.
	 */
	IInAppBillingService mService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lesson);

		textViewHeader = (TextView) findViewById(R.id.textViewHeader);
		imageViewSetting = (ImageView) findViewById(R.id.imageViewSetting);
		imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
		buttonCancel = (Button) findViewById(R.id.buttonCancel);


		imageViewSetting.setVisibility(View.INVISIBLE);
		textViewHeader.setText("Lessons");


		listViewLesson = (ListView) findViewById(R.id.listViewLesson);
		editTextSearch = (EditText) findViewById(R.id.editTextSearch);
		relayEdittextBlank = (RelativeLayout) findViewById(R.id.relayEdittextBlank);



		appData = (AppData) getApplication();
		appData.setContext(this);

        // Must run after buttonCancel, editTextSearch and textViewHeader are found, and it also
        // looks up textViewSearchMessage itself.
        setFont();

		// The adapter wraps lessonList, so loading comes first. restore runs afterwards and
		// reloads both from the database.
		getLessonData();
		setListAdapter();

		// The flag saved by an earlier purchase unlocks every lesson again on each launch.
		if (Global_function.isPurchased(this)){
			restore();
		}


		searchTextChangeListener();
		backOnClickListener();
		cancelOnClickListener();
		lessonListItemSetOnClickListener();

	}

	private void getLessonData() {
		db = new DatabaseHelper(this);
		lessonList = db.getAllLessons();
	}

	private void setFont() {
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/opensans_light.ttf");
        buttonCancel.setTextColor(getResources().getColor(R.color.button_cancel));

		textViewSearchMessage = (TextView) findViewById(R.id.textViewSearchMessage);

		editTextSearch.setTypeface(font);
		buttonCancel.setTypeface(font);
		textViewHeader.setTypeface(font);
		textViewSearchMessage.setTypeface(font);
	}

	private void lessonListItemSetOnClickListener() {
		listViewLesson.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				keyboardStatus(false);

				// Any status other than "unlock" (compared ignoring case) is treated as locked.
				if (listAdapter.getItem(position).getLesson_status()
						.equalsIgnoreCase("unlock")) {
					startActivity(listAdapter.getItem(position).getId(), listAdapter.getItem(position).getLesson_header());
				} else {


					// Only the first upgrade item is checked; once it is marked purchased, a
					// locked tap just shows a toast.
					if (!appData.getUpgradeList().get(0).isPurchase()) {

						// Creates inapp and starts the inventory query before the dialog opens, so
						// inapp is non-null when Purchase is chosen.
						setInAppConnection();

						dialog = new DialogPurchase(
								LessonActivity.this, appData
								.getUpgradeList().get(0));
						dialog.show();
						dialog.setDialogResult(new DialogPurchase.OnMyDialogResult() {
							@Override
							public void finish(String result) {

								// Only a result equal to "Purchase", ignoring case, acts; any
								// other result closes without effect.
								if (result.equalsIgnoreCase("Purchase")) {

									// calling in app purchase
									if (inapp != null) {
										inapp.initiatePurchase();

										// This flag is read right after the purchase starts, so it
										// reflects what onAlreadyPurchased set during the
										// inventory query. A new purchase is handled separately in
										// onPurchaseSuccessfull.
										if (appData.getUpgradeList().get(0).isAlreadyPurchase()) {
											Global_function.savedInSharedPrefrences(true, LessonActivity.this);
											restore();
										} else
											showToast("You need to purchase this item");

									} else
										showToast("Please click query items before purchasing");
								}
							}
						});
					}else {
						showToast("You have already purchased");
					}

				}
			}
		});

	}
	/**
	 * Unlocks lessons in the database and reloads the list. It then replaces the app content data
	 * with an empty list and marks upgrade 0 as purchased, which the tap handler checks.
	 */
	private void restore() {
		resetAllDataCardAsUnPurchase();
		appData.setAppContentData(new ArrayList<>());
		appData.getUpgradeList().get(0).setPurchase(true);	}




	/**
	 * Writes "unlock" for every lesson whose status is "lock" (ignoring case), then reloads
	 * lessonList and rebuilds the adapter at the saved scroll position.
	 */
	private void resetAllDataCardAsUnPurchase() {

		for (LessonData data : db.getAllLessons()) {
			if (data.getLesson_status().equalsIgnoreCase("lock")) {
				data.setLesson_status("unlock");
				db.updateAllLesson(data);
			}

		}
		lessonList = db.getAllLessons();
		setListAdapter();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// setPackage makes this an explicit intent for the Play Store billing service, which
		// bindService requires.
		Intent serviceIntent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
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

	/**
	 * Results of the inventory query come back through this activity's InAppStateListener methods.
	 */
	protected void setInAppConnection() {
		inapp = new InAppPurchase(this, this,
				InAppPurchase.SKU_INAPPITEM_ID);

		mHelper = inapp.QueryInventry();

	}

	protected void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

	protected void startActivity(int lesson_id, String lesson_header) {
		keyboardStatus(false);
		Intent intent = new Intent(this, LessonDetailActivity.class);

		intent.putExtra("lessonID", lesson_id);
		intent.putExtra("lesson_text", lesson_header);

		// Saves the first visible row and its offset below the list padding. A list scrolled to
		// row 5 with that row 30 px above the padding gives mindex 5 and mtop -30.
		mindex = listViewLesson.getFirstVisiblePosition();
		View v = listViewLesson.getChildAt(0);
		mtop = (v == null) ? 0 : (v.getTop() - listViewLesson.getPaddingTop());

		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		// Finishing here means returning from details recreates the list, which then restores
		// mindex and mtop.
		finish();

	}

	private void cancelOnClickListener() {
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Clearing the text also fires onTextChanged with an empty filter; the adapter is
				// then rebuilt on the full list.
				editTextSearch.setText("");
				setListAdapter();
				listAdapter.notifyDataSetChanged();
				hideEditext();
				keyboardStatus(false);
			}
		});

	}


	// for soft hide & show
	protected void keyboardStatus(boolean show) {
		// Both branches use the search field's window token, so they work even when the field is
		// hidden.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		if (show)
			imm.toggleSoftInputFromWindow(editTextSearch.getWindowToken(),
					InputMethodManager.SHOW_FORCED, 0);
		else
			imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
	}



	protected void hideEditext() {
		editTextSearch.setVisibility(View.GONE);
		buttonCancel.setVisibility(View.GONE);
		relayEdittextBlank.setVisibility(View.VISIBLE);

	}

	private void backOnClickListener() {
		imageViewBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				startMainActivity();
			}
		});
	}

	private void searchTextChangeListener() {
		// Tapping the placeholder swaps it for the search field and Cancel button, then focuses
		// the field and raises the keyboard; hideEditext undoes this.
		relayEdittextBlank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showEditext();
				editTextSearch.requestFocus();
				keyboardStatus(true);
			}

			private void showEditext() {
				editTextSearch.setVisibility(View.VISIBLE);
				buttonCancel.setVisibility(View.VISIBLE);
				relayEdittextBlank.setVisibility(View.GONE);
			}

		});

		editTextSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Filters on the full current text at every change, not only on the typed
				// characters.
				listAdapter.getFilter().filter(s.toString());

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	private void setListAdapter() {
		listAdapter = new ListAdapterLesson(this, lessonList);
		listViewLesson.setAdapter(listAdapter);
		// On first launch both statics are 0, so the list starts at the top.
		listViewLesson.setSelectionFromTop(mindex, mtop);

	}

	@Override
	public void onBackPressed() {
		// The system back button and the back arrow both go to MainActivity and finish this
		// screen.
		startMainActivity();

	}

	private void startMainActivity() {
		keyboardStatus(false);
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}

	/**
	 * Each onStart opens a Flurry session that the matching onStop ends.
	 */
	@Override
	public void onStart() {
		super.onStart();

		// init Flurry
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

	}

	@Override
	public void onStop() {
		super.onStop();

		// stop Flurry
		FlurryAgent.onEndSession(this);
	}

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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Purchase flow results go to mHelper first; only results it does not handle fall through
		// to the default handling.
		Log.d("IN APP PURCHASE", "onActivityResult(" + requestCode + ","
				+ resultCode + "," + data);

		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled by the helper, so pass it to the default handling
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
	public void onQueryInventryError(String msg) {
		System.out.println("onQueryInventryError : ");

		showToast("Querying Items Error.");
	}

	@Override
	public void onAlreadyPurchased(String productId) {
		System.out.println("onAlreadyPurchased");

		showToast("Item already Purchased.");

		// Lets the check after initiatePurchase in the dialog callback save the flag and call
		// restore.
		appData.getUpgradeList().get(0).setAlreadyPurchase(true);

	}

	@Override
	public void onItemNotPurchased(String productId) {
		System.out.println("onItemNotPurchased : " + productId);

	}

	@Override
	public void onPurchaseSuccessfull(String productId) {
		System.out.println("onPurchaseSuccessfull : " + productId);

		showToast("Purchase Successful");
		// Saving the flag before restore means later launches unlock the lessons in onCreate as
		// well.
		Global_function.savedInSharedPrefrences(true, this);
		restore();
	}

	@Override
	public void onPurchaseError(String productId, String errorMsg) {
		System.out.println("onPurchaseError : " + productId);

		showToast("Purchase Error");

	}

}
