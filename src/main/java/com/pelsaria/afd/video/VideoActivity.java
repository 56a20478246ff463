/*
 * Runs the video list screen with a search box, unlocking through in-app purchase, and a bound
 * billing service. onCreate loads videos from DatabaseHelper, builds a ListAdapterVideo and, if a
 * purchase flag is already saved, calls restore to unlock the stored videos and rebuild the list.
 * Tapping a locked row sets up InAppPurchase and shows DialogPurchase, and InAppStateListener
 * callbacks save the purchase and call restore. onResume binds the billing service, onDestroy
 * unbinds it, and onStart and onStop open and close a Flurry session.
 */
package com.pelsaria.afd.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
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
import com.pelsaria.afd.downloder.DownloadingActivity;
import com.pelsaria.afd.global.Global_function;
import com.pelsaria.afd.utility.AppData;
import com.pelsaria.afd.utility.ConnectionDetector;
import com.pelsaria.afd.utility.DatabaseHelper;
import com.pelsaria.afd.utility.DialogPurchase;
import com.pelsaria.afd.utill.IabHelper;
import com.pelsaria.afd.utill.InAppPurchase;
import com.pelsaria.afd.utill.InAppStateListener;

import java.util.ArrayList;
import java.util.Iterator;

public class VideoActivity extends Activity implements InAppStateListener
{
	private ImageView imageViewSetting;
	private ImageView imageViewBack;
	private TextView textViewHeader;

	private EditText editTextSearch;
	private Button buttonCancel;
	private RelativeLayout relayEdittextBlank;
	private ListView listViewVideo;
	private ArrayList<VideoData> videoList;
	private ListAdapterVideo listAdapter;
	
	private DatabaseHelper db;
	private TextView textViewSearchMessage;
	private ConnectionDetector cd;
	/**
	 * Static scroll position, the first visible index and its top offset. It is saved before the
	 * player opens and reapplied by setListAdapter, so it outlives this activity instance.
	 */
	protected static int mindex;
	protected static int mtop;
	
	private AppData appData;
	private InAppPurchase inapp;
	private IabHelper mHelper;
	protected DialogPurchase dialog;
	
	/**
	 * Set by mServiceConn once the service is bound; it stays null before that and after a
	 * disconnect.
	 */
	IInAppBillingService mService;

	private BroadcastReceiver mReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		
		textViewHeader = (TextView) findViewById(R.id.textViewHeader);
		imageViewSetting = (ImageView) findViewById(R.id.imageViewSetting);
		imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
		buttonCancel =  (Button) findViewById(R.id.buttonCancel);
		
		// INVISIBLE hides the settings icon but keeps its layout space.
		imageViewSetting.setVisibility(View.INVISIBLE);
		textViewHeader.setText("Video");
		
		appData = (AppData)getApplication();
		db = new DatabaseHelper(this);
		listViewVideo = (ListView) findViewById(R.id.listViewVideo);
		editTextSearch = (EditText) findViewById(R.id.editTextSearch);
		relayEdittextBlank = (RelativeLayout) findViewById(R.id.relayEdittextBlank);
		
		// Registers this activity as the current context held by the application's AppData.
		appData.setContext(this);
		setFont();
		
		// videoList must be loaded before setListAdapter builds the adapter from it; restore
		// reloads it and rebuilds the adapter again.
		getVideoData();
		setListAdapter();
		
		// The saved flag unlocks locked videos on every creation, not only just after buying.
		if(Global_function.isPurchased(VideoActivity.this))
		{
			restore();
		}
		
		searchTextChangeListener();
		backOnClickListener();
		cancelOnClickListener();
		
		videoListItemSetOnClickListener();
	}

	private void getVideoData()
	{
		videoList = db.getAllVideos("old");
	}
	
	private void setFont()
	{
		// textViewSearchMessage is first looked up here, so setFont must run before anything else
		// uses that field.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/opensans_light.ttf");
		buttonCancel.setTextColor(getResources().getColor(R.color.button_cancel));
		textViewSearchMessage = (TextView) findViewById(R.id.textViewSearchMessage);
		
		editTextSearch.setTypeface(tf);
		buttonCancel.setTypeface(tf);
		textViewHeader.setTypeface(tf);
		textViewSearchMessage.setTypeface(tf);
	}
	
	private void videoListItemSetOnClickListener()
	{
		listViewVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) 
			{
				// The keyboard is hidden on every row tap.
				keyboardStatus(false);
				
				// Unlocked rows take no further action here; their play and download buttons are
				// wired in ListAdapterVideo.
				if(listAdapter.getItem(position).getVideo_status().equalsIgnoreCase("unlock"))
				{
					listAdapter.getItem(position);
				}
				else
				{
					// The first upgrade entry is the one restore marks as purchased; once it is
					// set, a locked-row tap only shows a toast.
					if(appData.getUpgradeList().get(0).isPurchase()) 
					{
						showToast("You have already purchased");
					}
					else 
					{
						//for check status of purchasing
						setInAppConnection();

						//show buy now dialog
						dialog = new DialogPurchase(VideoActivity.this, appData.getUpgradeList().get(0));
						dialog.show();

						// For "Purchase", the purchase starts and isAlreadyPurchase is then
						// checked straight away. That flag is set by onAlreadyPurchased, so
						// restore runs here only if that callback has already fired. Any other
						// result shows the query-items toast.
						dialog.setDialogResult(new DialogPurchase.OnMyDialogResult() 
						{
							@Override
							public void finish(String result) 
							{
								if(result.equalsIgnoreCase("Purchase"))
								{
									if(inapp!=null) 
									{
										inapp.initiatePurchase();

										if(appData.getUpgradeList().get(0).isAlreadyPurchase()) 
										{
											restore();
											Global_function.savedInSharedPrefrences(true,VideoActivity.this);
										}
										else 
										{
											showToast("You need to purchase this item");
										}	
									}		
								}
								else 
								{
									showToast("Please click query items before purchasing");
								}		
							}
						});	
					}
				}
			}
		});
	}
	
	/**
	 * "6" opens the player, "DOWNLOADING" opens the downloads screen, and "NOT_STARTED" does so
	 * only when connected. Each of those launches falls through to the slide transition and
	 * finishes this activity. No connectivity, or an unrecognised status, returns and leaves this
	 * screen open.
	 */
	public void getDownloadingStatus(VideoData data,int index)
	{
		if(data.getDownloading_status().equalsIgnoreCase("6"))
		{
			startVideoPlayerActivity(data,index);
		}
		else if(data.getDownloading_status().equalsIgnoreCase("NOT_STARTED"))
		{
			cd = new ConnectionDetector(VideoActivity.this);
			if(cd.isConnectingToInternet())
			{
				showDownloadingList();
			}
			else
			{
				Toast.makeText(this, "No connectivity", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		else if(data.getDownloading_status().equalsIgnoreCase("DOWNLOADING"))
		{
			showDownloadingList();
		}
		else
		{
			return;
		}
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		finish();
	}
	
	private void showDownloadingList()
	{
		try
		{
			Intent intent = new Intent();
			intent.setClass(this,DownloadingActivity.class);
			startActivity(intent);
		}
		catch (Exception e) {
		}
	}
	
	private void startVideoPlayerActivity(VideoData data, Integer i)
	{
		Intent intent = new Intent(this, VideoPlayActivity.class);
		intent.putExtra("videoID", data.getId());
		// Example: if row 4 is the first visible one and its top sits at -30 with no padding,
		// mindex becomes 4 and mtop -30, which setSelectionFromTop later restores. With no child
		// views, mtop is 0.
		mindex = listViewVideo.getFirstVisiblePosition();
        View v = listViewVideo.getChildAt(0);
        mtop = (v == null) ? 0 : (v.getTop() - listViewVideo.getPaddingTop());
		startActivity(intent);
	}

	private void cancelOnClickListener()
	{
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// Clearing the text fires the watcher with an empty query. setListAdapter then
				// builds a fresh, unfiltered adapter from videoList, and the placeholder replaces
				// the search box.
				editTextSearch.setText("");
				setListAdapter();
				listAdapter.notifyDataSetChanged();
				hideEditext();
				keyboardStatus(false);
			}
		});
	}
	
	protected void keyboardStatus(boolean value)
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// true forces the keyboard open with a toggle and false hides it, both using the search
		// box's window token.
		if(value == true)
		{
			imm.toggleSoftInputFromWindow(editTextSearch.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
		}
		else
		{
			imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
		}
	}
	
	protected void hideEditext()
	{
		editTextSearch.setVisibility(View.GONE);
		buttonCancel.setVisibility(View.GONE);
		relayEdittextBlank.setVisibility(View.VISIBLE);
	}
	
	private void backOnClickListener()
	{
		imageViewBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				VideoActivity.this.finish();
			}
		});
	}

	protected void startMainActivity()
	{
		// Hides the keyboard before opening MainActivity; openMainActivity then finishes this
		// activity with the reverse slide.
		keyboardStatus(false);
		openMainActivity();
	}
	
	private void openMainActivity()
	{
		Intent intent = new Intent(VideoActivity.this,
				MainActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}
	
	private void searchTextChangeListener()
	{
		// Tapping the placeholder reveals the search box and cancel button, focuses the box and
		// forces the keyboard open.
		relayEdittextBlank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				showEditext();
				editTextSearch.requestFocus();
				keyboardStatus(true);
			}
			
			private void showEditext()
			{
				editTextSearch.setVisibility(View.VISIBLE);
				buttonCancel.setVisibility(View.VISIBLE);
				relayEdittextBlank.setVisibility(View.GONE);
			}
			
		});
		
		editTextSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence searchString, int start, int before,
					int count) 
			{
				// Every keystroke refilters the current adapter. Filtering is asynchronous, so the
				// rows change only when publishResults runs.
				listAdapter.getFilter().filter(searchString.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) 
			{
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
	}
	
	private void setListAdapter()
	{
		// Makes a new adapter from the current videoList each time, so any active filter is
		// dropped, and then reapplies the saved scroll position.
		listAdapter  = new ListAdapterVideo(this,videoList);
		
		listViewVideo.setAdapter(listAdapter);
        listViewVideo.setSelectionFromTop(mindex, mtop);
	}
	
	@Override
	public void onBackPressed() 
	{
		// Back only finishes, with no transition and no MainActivity launch.
		this.finish();
	}
	
	@Override
	public void onStart() 
	{
		super.onStart();
		// The analytics session runs from onStart to onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	@Override 
	public void onStop() 
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.d("IN APP PURCHASE", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// The billing helper gets first claim on each result; anything it does not handle goes to
		// the default handling.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data))
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
		else
		{
			Log.d("IN APP PURCHASE", "onActivityResult handled by IABUtil.");
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// The explicit package on the intent targets the Play Store billing service; mServiceConn
		// then sets or clears mService.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, BIND_AUTO_CREATE);
	}
	
	ServiceConnection mServiceConn = new ServiceConnection()
	{
		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Unbinds only if a connection arrived, since mService stays null otherwise.
		if (mService != null)
		{
			unbindService(mServiceConn);
		}
	}
	
	protected void setInAppConnection()
	{
		// Creates the purchase helper for the single SKU with this activity as listener;
		// QueryInventry returns the IabHelper that onActivityResult uses.
		inapp = new InAppPurchase(this, VideoActivity.this, InAppPurchase.SKU_INAPPITEM_ID);
		mHelper = inapp.QueryInventry();
	}
		
	@Override
	public void onInAppInitialiseError()
	{
		System.out.println("onInAppInitialiseError");
		showToast("In App initialise Error.");
	}

	@Override
	public void onInAppInitialiseSuccess()
	{
		System.out.println("onInAppInitialiseSuccess");
	}

	@Override
	public void onQueryInventryCompleted() 
	{
		System.out.println("onQueryInventryCompleted");
	}

	@Override
	public void onQueryInventryError(String errorMessage)
	{
		System.out.println("onQueryInventryError : ");
		showToast("Querying Items Error.");
	}

	@Override
	public void onAlreadyPurchased(String itemName) 
	{
		System.out.println("onAlreadyPurchased");
		showToast("Item already Purchased.");
		// Marks the first upgrade as already purchased, which the dialog's result handler checks
		// before it calls restore.
		appData.getUpgradeList().get(0).setAlreadyPurchase(true);
	}

	@Override
	public void onItemNotPurchased(String itemName) 
	{
		System.out.println("onItemNotPurchased : "+itemName);
	}
	
	@Override
	public void onPurchaseSuccessfull(String itemName) 
	{	
		System.out.println("onPurchaseSuccessfull : "+itemName);
		showToast("Purchase Successful");

		// Saving the flag makes later onCreate calls run restore; restore then unlocks the videos
		// now.
		Global_function.savedInSharedPrefrences(true, VideoActivity.this);
		restore();
	}
	
	private void restore()
	{
		// Unlocks the stored videos and rebuilds the list, clears AppData's content list, and
		// marks the first upgrade purchased, so later locked-row taps show the already-purchased
		// toast.
		resetAllDataCardAsUnPurchase();
		appData.setAppContentData(new ArrayList<>());
		appData.getUpgradeList().get(0).setPurchase(true);
	}
	
	private void resetAllDataCardAsUnPurchase()
	{
		// Each row whose status is "lock", compared case-insensitively, is rewritten as "unlock"
		// one at a time; other statuses are untouched. The list is then reloaded so the adapter
		// shows the stored values.
		ArrayList<VideoData> dataList = db.getAllVideos("old");

		for (Iterator<VideoData> iterator = dataList.iterator(); iterator.hasNext();) 
		{
			VideoData data = iterator.next();

			if(data.getVideo_status().equalsIgnoreCase("lock"))
			{
				data.setVideo_status("unlock");
				db.updateAllVideos(data);
			}
		}
		
		videoList = db.getAllVideos("old");
		setListAdapter();
	}

	@Override
	public void onPurchaseError(String itemName,String errorMessage) 
	{
		System.out.println("onPurchaseError : "+itemName);
	}

	public void showToast(String message)
	{
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

}
