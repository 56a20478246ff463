/*
 * Lists videos from the local database, filters them as the user types, and sends a tap to
 * playback, to the download screen, or to an in-app purchase dialog for a locked item.
 * getVideoData loads videoList, and setListAdapter wraps it in an adapter and restores the scroll
 * position held in the static mindex and mtop. Purchasing only works after setInAppConnection has
 * created the InAppPurchase object and its IabHelper. The billing callbacks then update the first
 * UpgradeData entry in AppData and call restore, which unlocks every locked video and rebuilds the
 * list. The billing service is bound in onResume and released in onDestroy.
 */
package com.pelsaria.afd.video;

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
import com.pelsaria.afd.downloder.DownloadingActivity;
import com.pelsaria.afd.global.Global_function;
import com.pelsaria.afd.upgrade.UpgradeData;
import com.pelsaria.afd.utility.AppData;
import com.pelsaria.afd.utility.ConnectionDetector;
import com.pelsaria.afd.utility.DatabaseHelper;
import com.pelsaria.afd.utility.DialogPurchase;
import com.pelsaria.afd.utill.IabHelper;
import com.pelsaria.afd.utill.InAppPurchase;
import com.pelsaria.afd.utill.InAppStateListener;

import java.util.ArrayList;

/**
 * Passes itself as the InAppStateListener to InAppPurchase, so the on... billing callbacks below
 * receive the purchase and inventory results.
 */
public class VideoPart2Activity extends Activity implements InAppStateListener {

	 private ListView  listViewVideo;
	 /**
	  * Unfiltered list from the "new" query; restore replaces it after unlocking, and each
	  * setListAdapter call wraps whatever it holds at that moment.
	  */
	 private ArrayList<VideoData> videoList;
	 private ListAdapterVideo listAdapter;
	 private EditText editTextSearch;
	 private TextView textViewHeader;
	 private DatabaseHelper db;
	 private AppData appData;
	 private ImageView imageViewBack,imageViewSetting;
	 private ConnectionDetector cd;
	 private RelativeLayout relayEdittextBlank;
	 private TextView textViewSearchMessage;
	 private Button buttonCancel;
	  /**
	   * Static, so the scroll position saved before opening the player outlives this activity
	   * instance and is shared by all instances in the process; mindex is the first visible row
	   * and mtop its pixel offset.
	   */
	  protected static int mindex;
	    protected static int mtop;
	    /**
	     * inapp and mHelper stay null until setInAppConnection runs on a tap of a locked item.
	     */
	    private InAppPurchase inapp;
	    private IabHelper mHelper;
	    protected DialogPurchase dialog;
	 

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.activity_video);
	  textViewHeader = (TextView)findViewById(R.id.textViewHeader);
	  imageViewSetting = (ImageView)findViewById(R.id.imageViewSetting);
	  imageViewBack = (ImageView)findViewById(R.id.imageViewBack);
	  buttonCancel = (Button)findViewById(R.id.buttonCancel);
	  
	  imageViewSetting.setVisibility(View.INVISIBLE);
	  textViewHeader.setText("Video");
	  
	  appData=((AppData)getApplication());
	  db = new DatabaseHelper(this);
	  listViewVideo = (ListView)findViewById(R.id.listViewVideo);
	  editTextSearch = (EditText)findViewById(R.id.editTextSearch);
	  relayEdittextBlank = (RelativeLayout)findViewById(R.id.relayEdittextBlank);
	  appData.setContext(VideoPart2Activity.this);
	  setFont();
	  // videoList must be filled before setListAdapter wraps it, and the text watcher added below
	  // filters through listAdapter, so the adapter has to exist first.
	  getVideoData();
	  setListAdapter();
	  
	  // When the purchase is already recorded, this re-runs the unlock so any record still marked
	  // lock in the database becomes playable and the list is rebuilt.
	  if(Global_function.isPurchased(this))
			restore();
	  
	  searchTextChangeListener();
	  backOnClickListener();
	  cancelOnClickListener();
	  
	  
	  videoListItemSetOnClickListener();
	 }

	 

	


	private void getVideoData() {
		   videoList=db.getAllVideos("new");
	  }
	 
	 
	 private void setFont() {
			Typeface font = Typeface.createFromAsset(getAssets(),"fonts/opensans_light.ttf");
			buttonCancel.setTextColor(getResources().getColor(R.color.button_cancel));
			textViewSearchMessage = (TextView)findViewById(R.id.textViewSearchMessage);
			editTextSearch.setTypeface(font);
			buttonCancel.setTypeface(font);
			textViewHeader.setTypeface(font);
			textViewSearchMessage.setTypeface(font);
		}

	 
		private void videoListItemSetOnClickListener() {
			listViewVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				 @Override
				    public void onItemClick(AdapterView<?> parent, View view,
				      int position, long id) 
				 {
					 
					 // Hides the keyboard before any navigation or dialog.
					 keyboardStatus(false);
					 Log.e("hcsjcs", listAdapter.getItem(position).getVideo_status());
					
					 // Only a status of "unlock" (any case) opens the video; every other status
					 // takes the purchase path.
					 if(listAdapter.getItem(position).getVideo_status().equalsIgnoreCase("unlock"))
					 {
						 try {
							getDownloadingStatus(listAdapter.getItem(position), position);
						} catch (Exception e) {
							e.printStackTrace();
						}

					 }
					 else
					 {
						 // The first UpgradeData entry in AppData holds the purchase flags; if it
						 // already says purchased, only a toast is shown.
						 if(((UpgradeData)appData.getUpgradeList().get(0)).isPurchase())
		            		showToast("You have already purchased");
		               else
		               {
			                    // Builds the billing objects before the dialog opens, so inapp is
			                    // set by the time the user picks Purchase.
			                    setInAppConnection();
								dialog = new DialogPurchase(VideoPart2Activity.this,(UpgradeData)appData.getUpgradeList().get(0));
								dialog.show();
								dialog.setDialogResult(new DialogPurchase.OnMyDialogResult()
								{
									public void finish(String result)
									{
										// Any result other than "Purchase" closes the dialog
										// without further action.
										if(result.equalsIgnoreCase("Purchase"))
				 						{
				 							if(inapp != null)
				 							{
				 								inapp.initiatePurchase();
				 								// This reads isAlreadyPurchase right after
				 								// initiatePurchase; onAlreadyPurchased is what sets
				 								// that flag, so this branch is taken only if that
				 								// callback set it earlier.
				 								if(((UpgradeData)appData.getUpgradeList().get(0)).isAlreadyPurchase())
				 								{
				 									restore();
				 									// Stores the purchase through Global_function, the
				 									// same helper whose isPurchased check in onCreate
				 									// triggers restore.
				 									Global_function.savedInSharedPrefrences(true, VideoPart2Activity.this);
				 								}
				 								else
				 									showToast("You need to purchase this item");
				 								
				 							}
				 							else
				 							{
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
	  
	 /**
	  * Dispatches on the stored download status: "6" opens the player, "NOT_STARTED" opens
	  * DownloadingActivity when a connection is available and shows a toast otherwise, and any
	  * other value starts nothing. The slide transition is applied in every case, even when no
	  * activity was started.
	  */
	 protected void getDownloadingStatus(VideoData videoData, int position) {

	  if(videoData.getDownloading_status().equalsIgnoreCase("6"))
	  {
		   startVideoPlayerActivity(videoData,position);
	  }
	  else if(videoData.getDownloading_status().equalsIgnoreCase("NOT_STARTED"))
	  {
	    cd = new ConnectionDetector(this);
	    if(!cd.isConnectingToInternet())
	     Toast.makeText(this, "No connectivity", Toast.LENGTH_SHORT).show();
	    else
	     startActivity(new Intent(this, DownloadingActivity.class));
	  }
	  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	 }

	 /**
	  * Saves the list's scroll position before leaving so setListAdapter can come back to the same
	  * row; mtop subtracts the top padding, so a first child at top 30 with padding 10 gives 20,
	  * and an empty list gives 0.
	  */
	 private void startVideoPlayerActivity(VideoData video,Integer position) {
	  Intent i = new Intent(VideoPart2Activity.this, VideoPlayActivity.class);
	  // Only the id is passed; VideoPlayActivity reloads the record from the database.
	  i.putExtra("videoID",video.getId());
	  mindex = listViewVideo.getFirstVisiblePosition();
	  View v = listViewVideo.getChildAt(0);
	  mtop = (v == null) ? 0 : v.getTop() - listViewVideo.getPaddingTop();
	  startActivity(i);
	 }


	 /**
	  * Clearing the text and building a fresh adapter over videoList drops the current filter, and
	  * the new adapter jumps to the last saved scroll position.
	  */
	 private void cancelOnClickListener() {
		 buttonCancel.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0) {									
					  editTextSearch.setText("");
					  setListAdapter();
					  listAdapter.notifyDataSetChanged();
					  hideEditext();
					  keyboardStatus(false);
					}
				});
		}
	  
	  
	  /**
	   * When show is true the keyboard state is toggled with SHOW_FORCED, not forced open. Hiding
	   * uses the search field's window token.
	   */
	  protected void keyboardStatus(boolean show) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		    if (show) 
		    	imm.toggleSoftInputFromWindow(editTextSearch.getWindowToken(),InputMethodManager.SHOW_FORCED, 0);
		    else 
		        imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);	
			
		}

		/**
		 * Swaps the search field and Cancel button back for the blank placeholder; showEditext in
		 * searchTextChangeListener does the reverse.
		 */
		protected void hideEditext() {
			editTextSearch.setVisibility(View.GONE);
			buttonCancel.setVisibility(View.GONE);
			relayEdittextBlank.setVisibility(View.VISIBLE);
			
		}
		  
	  private void backOnClickListener() 
	  {
			imageViewBack.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0) 
				{
					finish();
				}
			});
		}
	  
	  /**
	   * openMainActivity finishes this activity after starting MainActivity, so this screen is not
	   * left behind it.
	   */
	  protected void startMainActivity() {
			keyboardStatus(false);
			openMainActivity();
		}

		private void openMainActivity() {
			Intent i = new Intent(this, MainActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			finish();
		}
	 
	 
	 /**
	  * Tapping the placeholder shows the search field, focuses it and opens the keyboard; after
	  * that, each change passes the whole current text to the adapter's filter.
	  */
	 private void searchTextChangeListener() 
	 {
		 relayEdittextBlank.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0) 
				{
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
		 
		 editTextSearch.addTextChangedListener(new TextWatcher()
		 {
			 @Override
			 public void afterTextChanged(Editable arg0) 
			 {

			 }

			 @Override
			 public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {
			}
			
			 @Override
			 public void onTextChanged(CharSequence s, int start, int before,int count) 
			 {
				// When user changed the Text
				listAdapter.getFilter().filter(s.toString());
			 }
		 });
	 }
	


	 /**
	  * Creates a new adapter over the current videoList on every call, so any filter is dropped.
	  * It scrolls to mindex and mtop, which are 0 and 0 until the player has been opened once.
	  */
	 private void setListAdapter() {
	 listAdapter = new ListAdapterVideo(this,videoList);
	 listViewVideo.setAdapter(listAdapter);
	 listViewVideo.setSelectionFromTop(mindex, mtop);
	 }

	 
	 
	 
	 /**
	  * Back only finishes this activity; unlike openMainActivity, it starts no activity and sets
	  * no transition.
	  */
	 @Override
	 public void onBackPressed() 
	 {
		finish();
	 }
	 
	  @Override
	    public void onStart()
	    {
	        super.onStart();
	    
	        // Start the Flurry Session in onStart
	        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	        
	    }    
	 
	 @Override
	    public void onStop()
	    {
	        super.onStop();
	        
	        // Stop the Flurry Session in onStop
	        FlurryAgent.onEndSession(this);
	    }
	 
	 
	 /**
	  * Results from the purchase flow go to the IabHelper created in setInAppConnection first;
	  * only results it does not handle reach the superclass.
	  */
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			Log.d("IN APP PURCHASE", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
			if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled by the billing helper, so pass it on
			super.onActivityResult(requestCode, resultCode, data);
			} else {
			Log.d("IN APP PURCHASE", "onActivityResult handled by IABUtil.");
			}
		}
	 
	 
	 /**
	  * Set and cleared by mServiceConn; non-null means the service is connected, and onDestroy
	  * uses that to decide whether to unbind.
	  */
	 IInAppBillingService mService;

		 /**
		  * Binds to the billing service each time the activity resumes; setPackage limits the
		  * intent to the com.android.vending package.
		  */
		 @Override
			protected void onResume() {
				super.onResume();
				Intent serviceIntent = new Intent(
			     "com.android.vending.billing.InAppBillingService.BIND");
			 serviceIntent.setPackage("com.android.vending");
			 bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
			 }

		 ServiceConnection mServiceConn = new ServiceConnection() {
			 @Override
			public void onServiceDisconnected(ComponentName name) {
			 mService = null;

			 }

			 @Override
			 public void onServiceConnected(ComponentName name,IBinder service) {
			 mService = IInAppBillingService.Stub.asInterface(service);
			 }
			 };

			 @Override
			 public void onDestroy() {
			 super.onDestroy();
			 if (mService != null)
				 unbindService(mServiceConn);
			 }
			 
			 
			    
			   /**
			    * Creates the InAppPurchase wrapper with this activity as listener and keeps the
			    * IabHelper from QueryInventry for onActivityResult. Each locked-item tap while not
			    * purchased calls this and replaces the previous objects.
			    */
			   protected void setInAppConnection() 
			 	{
			 			inapp = new InAppPurchase(this, this, InAppPurchase.SKU_INAPPITEM_ID);
			 		
			 			mHelper = inapp.QueryInventry();
			 	}
				
			 
			 /**
			  * Of the callbacks, only errors, an existing purchase and a successful purchase show
			  * a toast; the others just print.
			  */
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
				public void onQueryInventryError(String result) 
				{
					System.out.println("onQueryInventryError : ");
					
					showToast("Querying Items Error.");
				}
			 
			 
			 /**
			  * Sets the isAlreadyPurchase flag that the Purchase dialog handler checks right after
			  * initiatePurchase.
			  */
			 @Override
				public void onAlreadyPurchased(String result) 
				{
					System.out.println("onAlreadyPurchased");
					
					showToast("Item already Purchased.");
					((UpgradeData)appData.getUpgradeList().get(0)).setAlreadyPurchase(true);
				}
				 
			 @Override
				public void onItemNotPurchased(String result) 
				{
					System.out.println("onItemNotPurchased : "+result);
				}
				 
			 
				/**
				 * Stores the flag, marks the first upgrade entry purchased and unlocks all videos
				 * through restore.
				 */
				@Override
				public void onPurchaseSuccessfull(String result) 
				{
					System.out.println("onPurchaseSuccessfull : "+result);
					
					showToast("Purchase Successful");
					Global_function.savedInSharedPrefrences(true, VideoPart2Activity.this);
					((UpgradeData)appData.getUpgradeList().get(0)).setPurchase(true);
					restore();
					
				}
				/**
				 * Runs from onCreate, the dialog handler and onPurchaseSuccessfull; after
				 * unlocking it empties AppData's content list and marks the upgrade purchased.
				 */
				private void restore() {
					 resetAllDataCardAsUnPurchase();
					 appData.setAppContentData(new ArrayList<>());
					 ((UpgradeData)appData.getUpgradeList().get(0)).setPurchase(true);
				}
				/**
				 * Turns each "lock" record from the "new" query into "unlock" and writes it back,
				 * leaving other statuses unchanged, then reloads videoList so the rebuilt adapter
				 * shows the new status.
				 */
				private void resetAllDataCardAsUnPurchase() {
					ArrayList<VideoData> videoArray;
					videoArray=db.getAllVideos("new");
					for(VideoData videoData : videoArray)
					{		
						if(videoData.getVideo_status().equalsIgnoreCase("lock"))
						{
							videoData.setVideo_status("unlock");
							db.updateAllVideos(videoData);
						}
					}
					videoList=db.getAllVideos("new");
					 setListAdapter();
					
				}
				/**
				 * A purchase error is only printed; no toast or state change follows.
				 */
				@Override
				public void onPurchaseError(String result, String errMsg) 
				{
					System.out.println("onPurchaseError : "+result);
				}
				
			 	 /**
			 	  * Short toast in this activity's context, used by the list handlers and the
			 	  * billing callbacks.
			 	  */
			 	 public void showToast(String data) {
			 	  Toast.makeText(VideoPart2Activity.this, data, Toast.LENGTH_SHORT).show();
			 	 }
		
}
