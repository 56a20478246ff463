/*
 * Shows the audio rows read from the database, lets the user filter them by typing, and sells one
 * in-app product that unlocks the locked rows. onCreate loads audioList through DatabaseHelper,
 * wraps it in a ListAdapterAudio and wires the search, cancel, back and item-click listeners; when
 * a purchase is already recorded it calls restore first. Tapping a locked row builds an
 * InAppPurchase through setInAppConnection, which also stores the IabHelper that onActivityResult
 * later hands billing results to, and then shows DialogPurchase. The InAppStateListener callbacks
 * report billing progress, and onAlreadyPurchased and onPurchaseSuccessfull call restore, which
 * rewrites every 'lock' row to 'unlock' and rebuilds the adapter.
 */
package com.pelsaria.afd.audio;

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
import com.pelsaria.afd.lesson.LessonDetailActivity;
import com.pelsaria.afd.upgrade.UpgradeData;
import com.pelsaria.afd.utility.AppData;
import com.pelsaria.afd.utility.ConnectionDetector;
import com.pelsaria.afd.utility.DatabaseHelper;
import com.pelsaria.afd.utility.DialogPurchase;
import com.pelsaria.afd.utill.IabHelper;
import com.pelsaria.afd.utill.InAppPurchase;
import com.pelsaria.afd.utill.InAppStateListener;

import java.util.ArrayList;

public class AudioActivity extends Activity implements InAppStateListener {

	private Button buttonCancel;
	private TextView textViewHeader, textViewSearchMessage;
	private ImageView imageViewSetting, imageViewBack;
	private ListView listViewAudio;
	private EditText editTextSearch;
	private ArrayList<AudioData> audioList;
	private ListAdapterAudio listAdapter;
	/**
	 * Static, so the scroll position is shared by every instance; setListAdapter restores the list
	 * to this row index and pixel offset, and this class only reads them, so both stay at 0 unless
	 * set from elsewhere in the package.
	 */
	protected static int mindex, mtop;
	private ConnectionDetector cd;
	private DatabaseHelper db;
	private AppData appData;
	/**
	 * Written only as a side effect while building the intents for the back button and
	 * startMainActivity.
	 */
	private int lessonId;
	/**
	 * Null until a locked row is tapped; the purchase dialog checks it before calling
	 * initiatePurchase.
	 */
	private InAppPurchase inapp;
	private RelativeLayout relayEdittextBlank;
	protected DialogPurchase dialog;
	/**
	 * Set by mServiceConn when the bind started in onResume connects, and cleared on disconnect;
	 * onDestroy unbinds only while it is non-null.
	 */
	IInAppBillingService mService;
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
	 * Assigned only in setInAppConnection, from the helper returned by QueryInventry;
	 * onActivityResult passes purchase results to it.
	 */
	private IabHelper mHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio);
		textViewHeader = (TextView) findViewById(R.id.textViewHeader);
		imageViewSetting=(ImageView)findViewById(R.id.imageViewSetting);
		imageViewBack=(ImageView)findViewById(R.id.imageViewBack);
		buttonCancel=(Button)findViewById(R.id.buttonCancel);
		imageViewSetting.setVisibility(View.INVISIBLE);
		textViewHeader.setText("Audio");
		db = new DatabaseHelper(AudioActivity.this);
		appData = ((AppData) getApplication());
		listViewAudio = (ListView) findViewById(R.id.listViewAudio);
		editTextSearch=(EditText)findViewById(R.id.editTextSearch);
		relayEdittextBlank=(RelativeLayout)findViewById(R.id.relayEdittextBlank);
		// The shared application object is pointed at this activity as its current context.
		appData.setContext(this);
		// setFont also looks up textViewSearchMessage, so it has to run before anything else
		// touches that view.
		setFont();
		getAudioData();
		setListAdapter();
			// A purchase flag saved by an earlier session unlocks all rows on every launch;
			// restore rebuilds the adapter created just above.
			if (Global_function.isPurchased(AudioActivity.this)) {
				restore();
			}
		// The listeners are installed after setListAdapter because the search watcher calls
		// listAdapter.getFilter().
		searchTextChangeListener();
		backOnClickListener();
		cancelOnClickListener();
		audioListItemSetOnClickListener();

	}

	/**
	 * Replaces audioList with a fresh read; the list view only shows it after setListAdapter
	 * builds a new adapter, which reloadData does next.
	 */
	private void getAudioData() {
		audioList=db.getAllAudios();
	}

	private void setFont() {
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/opensans_light.ttf");
		buttonCancel.setTextColor(getResources().getColor(R.color.button_cancel));
		textViewSearchMessage=(TextView)findViewById(R.id.textViewSearchMessage);
		editTextSearch.setTypeface(tf);
		buttonCancel.setTypeface(tf);
		textViewHeader.setTypeface(tf);
		textViewSearchMessage.setTypeface(tf);
	}

	private void audioListItemSetOnClickListener() {
		listViewAudio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				keyboardStatus(false);
				// Only rows whose status is not 'unlock' (compared case-insensitively) react here;
				// unlocked rows are driven by the play icon inside ListAdapterAudio.
				if (!audioList.get(position).getAudio_status().equalsIgnoreCase("unlock")) {
					// Element 0 of the upgrade list is the one product this screen sells; when it
					// is already marked purchased a toast replaces the dialog.
					if(appData.getUpgradeList().get(0).isPurchase())
					{
						showToast("You have already purchased");
					}
					else
					{
						// The billing helper is created before the dialog opens, so inapp is
						// normally set by the time the user presses Purchase.
						setInAppConnection();
						dialog = new DialogPurchase(
								AudioActivity.this,appData.getUpgradeList().get(0));
						dialog.show();
						dialog.setDialogResult(new DialogPurchase.OnMyDialogResult() {
							@Override
							public void finish(String result) {
								// Only the 'Purchase' result acts; any other result leaves
								// everything as it was.
								if(result.equalsIgnoreCase("Purchase"))
								{
									if(inapp!=null)
									{
										inapp.initiatePurchase();
										if(appData.getUpgradeList().get(0).isAlreadyPurchase())
										{
											restore();
											// The flag saved here is what onCreate checks through
											// Global_function.isPurchased on later launches.
											Global_function.savedInSharedPrefrences(true, AudioActivity.this);
										}
									}
									else
										showToast("Please click query items before purchasing");
								}
							}
						});
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Binds to the billing service by explicit package on every resume; the connection result
		// lands in mServiceConn.
		Intent serviceIntent =new Intent("com.android.vending.billing.InAppBillingService.BIND");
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


	private void cancelOnClickListener() {
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text also fires the watcher, which filters with an empty string and
				// so returns the full original list.
				editTextSearch.setText("");
				// A new adapter is built from audioList, dropping any filtered state and restoring
				// the saved scroll position.
				setListAdapter();
				listAdapter.notifyDataSetChanged();
				hideEditext();
				keyboardStatus(false);
			}
		});
	}
	/**
	 * true forces the soft keyboard open for the search field; false hides it using the field's
	 * window token.
	 */
	protected void keyboardStatus(boolean show) {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (show)
			im.toggleSoftInputFromWindow(editTextSearch.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
		else
			im.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
	}
	/**
	 * Collapses the search field and cancel button back to the tappable placeholder that
	 * showEditext reveals again.
	 */
	protected void hideEditext() {
		editTextSearch.setVisibility(View.GONE);
		buttonCancel.setVisibility(View.GONE);
		relayEdittextBlank.setVisibility(View.VISIBLE);
	}

	private void backOnClickListener() {
		imageViewBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An int extra 'from' equal to 1 sends the user to LessonDetailActivity with the
				// incoming extras copied over; this branch starts that screen without finishing
				// this one, while any other value just finishes.
				if (getIntent().getIntExtra("from", 0) == 1) {
					Intent intent = new Intent(AudioActivity.this,
							LessonDetailActivity.class);
					intent.putExtra("y",
							getIntent().getIntExtra("y", 0));
					intent.putExtra("lessonId",
							getIntent().getIntExtra("lessonId", -1));
					intent.putExtra("fromWhichScreen",
							getIntent()
									.getStringExtra("fromWhichScreen"));
					intent.putExtra("lesson_text",
							getIntent().getStringExtra("lesson_text"));
					// Both 'lessonId' and 'lessonID' are forwarded as separate extras, and this
					// one is also stored in the lessonId field.
					intent.putExtra(
							"lessonID",
							lessonId = getIntent().getIntExtra(
									"lessonID", -1));
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_right);
				} else {
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_right);
					finish();
				}
			}
		});

	}

	protected void startMainActivity() {
		keyboardStatus(false);
		// A non-null 'fromWhichScreen' extra means the screen was opened from a lesson, so it
		// returns to LessonDetailActivity marked as coming from 'main'; otherwise it opens
		// MainActivity.
		if (getIntent().getStringExtra("fromWhichScreen") != null) {
			Intent intent = new Intent(AudioActivity.this, LessonDetailActivity.class);
			lessonId = getIntent().getIntExtra("lessonId", -1);
			intent.putExtra("lessonId", lessonId);
			intent.putExtra("fromWhichScreen", "main");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			finish();
		} else {

			openMainActivity();

		}

	}
	private void openMainActivity() {
		Intent intent = new Intent(AudioActivity.this,MainActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}

	private void searchTextChangeListener() {
		relayEdittextBlank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the placeholder swaps it for the search field, focuses it and forces the
				// keyboard open.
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

			public void afterTextChanged(Editable arg0) {
			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			public void onTextChanged(CharSequence getSearchText, int arg1,
					int arg2, int arg3) {
				// Every keystroke runs the adapter's filter, which matches the typed text as a
				// case-insensitive substring of each row's audio text and publishes the result
				// asynchronously.
				listAdapter.getFilter().filter(getSearchText.toString());
			}
		});
	}
	private void setListAdapter() {
		// The adapter copies audioList at construction, so later changes to audioList need another
		// call here to show up.
		listAdapter=new ListAdapterAudio(AudioActivity.this, audioList);
		listViewAudio.setAdapter(listAdapter);
		listViewAudio.setSelectionFromTop(mindex, mtop);
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		// Finishes directly, without the back button's lesson navigation or its slide transition.
		finish();
	}
	@Override
	public void onStart() {
		super.onStart();
		// The analytics session opened here is closed in onStop, keeping the two calls paired over
		// the visible lifetime.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	// In App Purchase -----------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are offered to mHelper first; only results it does not claim fall through to the
		// default Activity handling.
		Log.d("IN APP PURCHASE", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		if(!mHelper.handleActivityResult(requestCode,resultCode, data))
		{ 
			super.onActivityResult(requestCode, resultCode, data);
		}
		else
		{
			Log.d("IN APP PURCHASE", "onActivityResult handled by IABUtil.");
		}
	}
	protected void setInAppConnection() {
		// A new InAppPurchase is created on each locked-row tap, with this activity as both
		// context and listener, so the billing callbacks below are delivered here.
		inapp=new InAppPurchase(AudioActivity.this, AudioActivity.this, InAppPurchase.SKU_INAPPITEM_ID);
		mHelper=inapp.QueryInventry();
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
	public void onQueryInventryError(String Error) {
		System.out.println("onQueryInventryError : ");
		showToast("Querying Items Error.");
	}
	@Override
	public void onAlreadyPurchased(String SKUID) {
		System.out.println("onAlreadyPurchased");
		showToast("Item already Purchased.");
		// Marks the product as already owned so the purchase dialog flow and restore agree about
		// its state.
		appData.getUpgradeList().get(0).setAlreadyPurchase(true);
		restore();
	}
	@Override
	public void onItemNotPurchased(String SKUID) {
		System.out.println("onItemNotPurchased : "+ SKUID);
	}
	@Override
	public void onPurchaseSuccessfull(String SKUID) {
		System.out.println("onPurchaseSuccessfull : "+ SKUID);
		showToast("Purchase Successful");
		restore();
	}
	/**
	 * Unlocks the rows first so the rebuilt adapter shows unlocked colours, then replaces the
	 * app-wide content data with an empty list and marks the product purchased.
	 */
	private void restore() {
		resetAllDataCardAsUnPurchase();
		appData.setAppContentData(new ArrayList<>());
		appData.getUpgradeList().get(0).setPurchase(true);

	}
	/**
	 * Example: rows with statuses 'lock', 'unlock', 'LOCK' have the first and third rewritten to
	 * 'unlock' and saved; the table is then re-read so audioList and the new adapter reflect the
	 * stored values.
	 */
	private void resetAllDataCardAsUnPurchase() {
		ArrayList<AudioData> allAudioList = db.getAllAudios();
		for (AudioData audioData : allAudioList) {
			if(audioData.getAudio_status().equalsIgnoreCase("lock"))
			{
				audioData.setAudio_status("unlock");
				db.updateAllAudios(audioData);
			}
		}
		audioList = db.getAllAudios();
		setListAdapter();
	}
	@Override
	public void onPurchaseError(String Error, String SKU) {
		System.out.println("onPurchaseError : "+ Error);
		showToast("Purchase Error");
	}
	public void showToast(String msg)
	{
		Toast.makeText(this, msg , Toast.LENGTH_SHORT).show();
	}

	/**
	 * Re-reads the table and rebuilds the adapter, discarding any active filter.
	 */
	public void reloadData() {
		getAudioData();
		setListAdapter();
	}
}
