/*
 * Shows the list of flash cards with a search box that filters the list as the user types; the
 * fromWhichScreen extra decides whether it lists every card or only one topic's cards. Tapping an
 * unlocked card opens a detail screen. Tapping a locked card offers a purchase dialog, which sets
 * up in-app billing through InAppPurchase, and that wrapper reports back through the
 * InAppStateListener callbacks. A completed or restored purchase unlocks every locked card in the
 * database and rebuilds the adapter. The list scroll position is kept in static fields so that a
 * later instance of this screen reopens at the same place.
 */
package com.pelsaria.afd.allcard;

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
import com.pelsaria.afd.cards.detail.CardDetailActivity;
import com.pelsaria.afd.global.Global_function;
import com.pelsaria.afd.topic.TopicActivity;
import com.pelsaria.afd.upgrade.UpgradeData;
import com.pelsaria.afd.utility.AppData;
import com.pelsaria.afd.utility.CardsData;
import com.pelsaria.afd.utility.DatabaseHelper;
import com.pelsaria.afd.utility.DialogPurchase;
import com.pelsaria.afd.utility.TopicData;
import com.pelsaria.afd.utill.IabHelper;
import com.pelsaria.afd.utill.InAppPurchase;
import com.pelsaria.afd.utill.InAppStateListener;

import java.util.ArrayList;

public class AllCardActivity extends Activity implements InAppStateListener {

	private int topicID;
	private TextView textViewHeader, textViewSearchMessage;
	private ImageView imageViewBack, imageViewSetting;
	private RelativeLayout  relayEdittextBlank;
	private Button buttonCancel;
	private EditText editTextSearch;
	private ListView listViewAllCard;
	private ArrayList<CardsData> cardsList;
	private DatabaseHelper db;
	private ListAdapterAllCards listAdapter;
	private AppData appData;
	/**
	 * These are static so the scroll position outlives this instance: the screen finishes when a
	 * card is opened, and a new instance reapplies mindex and mtop in setListAdapter.
	 */
	protected static int mindex;
	protected static int mtop;
	private String fromWhichScreen;
	private InAppPurchase inapp;
	IInAppBillingService mService;
	private IabHelper mHelper;
	static boolean ispurchased;
	protected DialogPurchase dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_all_card);

		textViewHeader = (TextView) findViewById(R.id.textViewHeader);
		imageViewSetting = (ImageView) findViewById(R.id.imageViewSetting);
		imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
		buttonCancel = (Button) findViewById(R.id.buttonCancel);
		imageViewSetting.setVisibility(View.INVISIBLE);
		listViewAllCard = (ListView) findViewById(R.id.listViewAllCard);
		editTextSearch = (EditText) findViewById(R.id.editTextSearch);
		relayEdittextBlank = (RelativeLayout) findViewById(R.id.relayEdittextBlank);
		
		appData = (AppData) getApplication();
		// Compared against "topic" in setAllCardsData and startActivity; any other value takes the
		// all-cards path there.
		fromWhichScreen = getIntent().getStringExtra("fromWhichScreen");
		appData.setContext(this);
		
		setFont();
		// Cards must be loaded into cardsList before setListAdapter builds the adapter from it.
		setAllCardsData();
		setListAdapter();
		
		// When the purchase flag is already saved, every launch unlocks the cards again, so the
		// database and the in-memory upgrade entry match the saved flag.
		if(Global_function.isPurchased(AllCardActivity.this)){
			restore();
		}
		searchTextChangeListener();
		backOnClickListener();
		cancelOnClickListener();
		cardItemSetOnClickListener();
	}

	private void setFont() {
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/opensans_light.ttf");
		buttonCancel.setTextColor(getResources().getColor(R.color.button_cancel));
		textViewSearchMessage = (TextView) findViewById(R.id.textViewSearchMessage);
		editTextSearch.setTypeface(tf);
		buttonCancel.setTypeface(tf);
		textViewHeader.setTypeface(tf);
		textViewSearchMessage.setTypeface(tf);
	}

	private void cardItemSetOnClickListener() {

		listViewAllCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				keyboardStatus(false);
				// position indexes the adapter's filtered list, so the card is read through
				// listAdapter.getItem and not from cardsList.
				if (listAdapter.getItem(position).getStatus().equalsIgnoreCase("unlock")) {

					Intent intent = new Intent(AllCardActivity.this, CardDetailActivity.class);

					if (fromWhichScreen.equalsIgnoreCase("topic")) {
						intent.putExtra("fromWhichScreen", "topic");
						intent.putExtra("topicID", topicID);
					} else if (fromWhichScreen.equalsIgnoreCase("allcard")) {
						intent.putExtra("fromWhichScreen", "allcard");
					}

					intent.putExtra("cardId", listAdapter.getItem(position).getId());
					// remember the list scroll position for when the list is shown again
					mindex = listViewAllCard.getFirstVisiblePosition();
					View v1 = listViewAllCard.getChildAt(0);
					// This is the offset of the first visible row from the list's top padding. For
					// example, a row whose top sits at -10 in a list with 10px top padding gives
					// mtop -20, which setSelectionFromTop reapplies later; mtop is zero when no
					// row is shown.
					mtop = (v1 == null) ? 0 : v1.getTop() - listViewAllCard.getPaddingTop();

					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					// The screen finishes here and coming back recreates it, which is why the
					// scroll position is held in static fields.
					finish();
				} else {

					// Only the first upgrade entry is consulted; once it is marked purchased, a
					// toast is shown instead of the dialog.
					if(appData.getUpgradeList().get(0).isPurchase()){
						showToast("You have already purchased");		
					}else{
						// Billing is set up only when a locked card is tapped, so inapp and
						// mHelper stay null until then.
						setInAppConnection();
						dialog = new DialogPurchase(AllCardActivity.this, appData.getUpgradeList().get(0));
						dialog.show();
						
						dialog.setDialogResult(new DialogPurchase.OnMyDialogResult() {
							public void finish(String result) {
								if (result.equalsIgnoreCase("Purchase")) {
									if(inapp != null){
										inapp.initiatePurchase();
										// isAlreadyPurchase is set only by onAlreadyPurchased, so
										// this branch restores only if that callback has run
										// before this point. A fresh purchase is handled in
										// onPurchaseSuccessfull.
										if(appData.getUpgradeList().get(0).isAlreadyPurchase()){
											restore();
											Global_function.savedInSharedPrefrences(true, AllCardActivity.this);
										} else {
											showToast("You need to purchase this item");
										}
									}else{
										showToast("Please click query items before purchasing");
									}
								}
							}
						});

					}
				}
			}
		});
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("IN APP PURCHASE", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the helper, so pass it on
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d("IN APP PURCHASE", "onActivityResult handled by IABUtil.");
        }
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
	    // Setting the package makes the intent explicit, which bindService requires on current
	    // Android versions; the binding is requested on every resume.
	    serviceIntent.setPackage("com.android.vending");
	    bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// mService becomes non-null only in onServiceConnected, so unbinding happens only after a
		// connection was made.
		if (mService != null) {
            unbindService(mServiceConn);
        }
	}
	
	ServiceConnection mServiceConn = new ServiceConnection() {
	   @Override
	   public void onServiceDisconnected(ComponentName name) {
	       mService = null;
	   }

	   @Override
	   public void onServiceConnected(ComponentName name, 
	      IBinder service) {
	       // Converts the raw binder into the billing AIDL interface used to talk to the store.
	       mService = IInAppBillingService.Stub.asInterface(service);
	   }
	};
	
	protected void setInAppConnection() {
		// Passes this activity as both the context and the listener for the single in-app item
		// SKU. The returned helper is kept so onActivityResult can forward purchase results to it.
		inapp = new InAppPurchase(this, this , InAppPurchase.SKU_INAPPITEM_ID);
    	mHelper = inapp.QueryInventry();
	}
	
	

	private void cancelOnClickListener() {

		buttonCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				hideEditext();
				keyboardStatus(false);
			}
			private void hideEditext() {
				editTextSearch.setVisibility(View.GONE);
				buttonCancel.setVisibility(View.GONE);
				relayEdittextBlank.setVisibility(View.VISIBLE);

			}

		});
	}

	private void backOnClickListener() {

		imageViewBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				startActivity();
			}
		});

	}

	/**
	 * Back navigation returns to the topic list or to the main screen, depending on where this
	 * screen was opened from, then plays a slide-back animation and finishes; onBackPressed uses
	 * the same path.
	 */
	protected void startActivity() {
		keyboardStatus(false);
		if (fromWhichScreen.equalsIgnoreCase("topic")) {
			startActivity(new Intent(AllCardActivity.this, TopicActivity.class));
		} else {
			startActivity(new Intent(AllCardActivity.this, MainActivity.class));
		}
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}

	private void searchTextChangeListener() {
		relayEdittextBlank.setOnClickListener(new View.OnClickListener() {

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

			public void onTextChanged(CharSequence text, int start, int before, int count) {
				// Each keystroke re-runs the adapter filter with the full current text, and an
				// empty box brings back the whole list.
				listAdapter.getFilter().filter(text.toString());
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Passing true toggles the soft keyboard open for the search box with SHOW_FORCED; passing
	 * false hides it using the search box's window token.
	 */
	protected void keyboardStatus(boolean status) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (status == true) {
			imm.toggleSoftInputFromWindow(editTextSearch.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
		} else {
			imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
		}
	}

	private void setListAdapter() {
		listAdapter = new ListAdapterAllCards(AllCardActivity.this, cardsList);
		listViewAllCard.setAdapter(listAdapter);
		// Reapplies the scroll position saved when a card was last opened; both values are zero
		// until a card has been opened.
		listViewAllCard.setSelectionFromTop(mindex, mtop);
	}

	private void setAllCardsData() {
		db = new DatabaseHelper(AllCardActivity.this);
		
		if (fromWhichScreen.equalsIgnoreCase("topic")) {
			// The default is -1 when the extra is absent. If no topic has the resulting id,
			// settextHeader leaves the header text as the layout set it.
			topicID = getIntent().getIntExtra("topicID", -1);
			cardsList = db.getAllCardUsingTopic(topicID);
			settextHeader();
		} else {
			cardsList = db.getAllCards();
			textViewHeader.setText("All Cards");
		}
	}

	private void settextHeader() {
		// A linear scan over all topics that stops at the first one whose id matches.
		for (TopicData topicData : db.getAllTopics()) {
			if (topicData.getId() == topicID) {
				textViewHeader.setText(topicData.getTopic_title());
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		startActivity();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The analytics session opens here and closes in onStop, so it spans the time the screen
		// is visible.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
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
	public void onQueryInventryError(String errMsg) {
		System.out.println("onQueryInventryError : ");
		showToast("Querying Items Error.");
	}

	@Override
	public void onAlreadyPurchased(String purchaseDetails) {
		System.out.println("onAlreadyPurchased");
		showToast("Item already Purchased.");
		// Records the owned item on the first upgrade entry; the purchase dialog's callback reads
		// this flag to decide whether to restore.
		appData.getUpgradeList().get(0).setAlreadyPurchase(true);
	}

	@Override
	public void onItemNotPurchased(String purchaseDetails) {
		System.out.println("onItemNotPurchased : " + purchaseDetails);
	}

	@Override
	public void onPurchaseSuccessfull(String purchaseDetails) {
		System.out.println("onPurchaseSuccessfull : " + purchaseDetails);
		showToast("Purchase Successful");
		// The flag is persisted so that onCreate unlocks the cards again on later launches.
		Global_function.savedInSharedPrefrences(true, AllCardActivity.this);
		restore();
	}
	
	/**
	 * Unlocks the cards, replaces the app's content data with an empty list and marks the first
	 * upgrade as purchased, so the purchase dialog is not offered again.
	 */
	private void restore(){
		resetAllDataCardAsUnPurchase();
		appData.setAppContentData(new ArrayList<>());
		appData.getUpgradeList().get(0).setPurchase(true);
	}
	
	private void resetAllDataCardAsUnPurchase(){
		// Each locked card is rewritten as unlocked in the database. The list is then reloaded and
		// a new adapter is built, which shows the full list even if a search was active.
		for(CardsData data : db.getAllCards()){
			if(data.getStatus().equalsIgnoreCase("lock")){
				data.setStatus("unlock");
				db.updateAllCards(data);
			}
		}
		cardsList = db.getAllCards();
		setListAdapter();
	}

	@Override
	public void onPurchaseError(String purchaseDetails, String purchasedSKU) {
		System.out.println("onPurchaseError : " + purchaseDetails);
	}
	
	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
