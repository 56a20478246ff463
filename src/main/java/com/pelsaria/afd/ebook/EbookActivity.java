/*
 * Shows the ebook list read from the database, opens unlocked ebooks as PDFs, sends all ebooks by
 * email, and puts locked entries behind an in-app purchase. onCreate loads the rows and binds them
 * to the list through ListAdapterEbook. When a purchase is already recorded, it calls restore,
 * which sets every "lock" row to "unlock" in the database and reloads the list. Tapping a locked
 * row builds an InAppPurchase and shows a DialogPurchase; the InAppStateListener callbacks then
 * copy the bundled PDFs from assets to external storage and unlock the rows. Opening and emailing
 * both read files at the external storage root named by each row's path, the location copyAssets
 * writes to.
 */
package com.pelsaria.afd.ebook;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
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
import com.pelsaria.afd.global.Global_function;
import com.pelsaria.afd.upgrade.UpgradeData;
import com.pelsaria.afd.utility.AppData;
import com.pelsaria.afd.utility.DatabaseHelper;
import com.pelsaria.afd.utility.DialogPurchase;
import com.pelsaria.afd.utill.IabHelper;
import com.pelsaria.afd.utill.InAppPurchase;
import com.pelsaria.afd.utill.InAppStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class EbookActivity extends Activity implements InAppStateListener{
	
	
	/**
	 * Billing service binder, set when mServiceConn connects and cleared to null on disconnect;
	 * onDestroy unbinds only while it is non-null.
	 */
	IInAppBillingService mService;

	ServiceConnection mServiceConn = new ServiceConnection() {
	   @Override
	   public void onServiceDisconnected(ComponentName name) {
	       mService = null;
	   }

	   @Override
	   public void onServiceConnected(ComponentName name, 
	      IBinder service) {
	       // asInterface wraps the raw binder in the generated billing interface, so later calls
	       // go through the AIDL stub.
	       mService = IInAppBillingService.Stub.asInterface(service);
	   }
	};
	
	
    /**
     * Application object holding the upgrade list, whose first entry this activity treats as the
     * ebook unlock item, and the flag that shows or hides the email button.
     */
    protected AppData appData;
	protected DialogPurchase dialog;
    /**
     * Stays null until setInAppConnection runs on a locked-row tap; the dialog callback checks it
     * before starting a purchase.
     */
    private InAppPurchase inapp;
	/**
	 * Helper returned by InAppPurchase.QueryInventry; onActivityResult passes purchase results to
	 * it.
	 */
	private IabHelper mHelper;
    
	private TextView textViewHeader;
    private ListView listViewEbookItem;
    private ImageView imageViewSetting; 
    private ImageView imageViewBack;
    
    private DatabaseHelper db;
    /**
     * Rows behind the list view; item clicks index into it by position, so it must be the same
     * list the adapter holds, which getAllData followed by setListAdapter keeps in step.
     */
    private ArrayList<EbookData> ebookList;
    private ListAdapterEbook listAdapter;
	
	 /**
     * Copy all files of the "ebook" asset folder to the root of the external storage. 
     */
    public static void copyAssets(Context mContext) {
        AssetManager assetManager = mContext.getAssets();
        String[] files = null;
        try {
            // Lists the names directly under the "ebook" asset folder; each is copied flat to the
            // storage root under the same name, so asset ebook/a.pdf becomes a.pdf at the external
            // storage root.
            files = assetManager.list("ebook");
        } catch (IOException e) {
            Log.e("tag", e.getMessage());
        }
        
        for(String filename : files) {
        	System.out.println("ebook name => "+filename);
            InputStream in = null;
            OutputStream out = null;
            try {
              in = assetManager.open("ebook/" + filename);
              // FileOutputStream truncates an existing file of the same name, so each call
              // rewrites every copy.
              out = new FileOutputStream(Environment.getExternalStorageDirectory().toString()+"/"+filename);
              copyFile(in, out);
              in.close();
              in = null;
              out.flush();
              out.close();
              out = null;
            } catch(Exception e) {
                // A failure on one file is logged and the loop moves on to the next name.
                Log.e("tag", e.getMessage());
            }       
        }
    }
    /**
     * Copy the whole input stream into the output stream. 
     */
    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        // Reads up to 1024 bytes per pass and writes only the count actually read, so the final
        // partial chunk is not padded; a 2500-byte file takes three passes of 1024, 1024 and 452
        // bytes before read returns -1.
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
          out.write(buffer, 0, read);
        }
    }
	
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook);
        
        
        textViewHeader = (TextView) findViewById(R.id.textViewHeader);
        imageViewSetting = (ImageView) findViewById(R.id.imageViewSetting);
        imageViewBack = (ImageView) findViewById(R.id.imageViewBack); 
        listViewEbookItem = (ListView) findViewById(R.id.listViewEbookItem);
       

        // The header's right icon is reused as the email-share button; getAllData below may hide
        // it again.
        imageViewSetting.setImageResource(R.drawable.share_email);
        imageViewSetting.setVisibility(View.VISIBLE);
        textViewHeader.setText("Ebook");
        
        // appData must be set before getAllData, which reads its email flag.
        this.appData= (AppData) getApplication();
		appData.setContext(this);
        setFont();
		// getAllData must run before setListAdapter, because the adapter wraps the ebookList that
		// getAllData fills.
		getAllData();
		
		setListAdapter();
		
		// A purchase that is already recorded unlocks all rows at startup; restore also rebuilds
		// the list and adapter.
		if(Global_function.isPurchased(this))
		{
			restore();
		}
		listViewEbookItemSetOnItemClickListener();
      	backToActivitySetOnClcickListener();
      	sendEbookSetOnClickListener();    
    }
   

	private void sendEbookSetOnClickListener() {
		imageViewSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// ACTION_SEND_MULTIPLE with EXTRA_STREAM holding a Uri list attaches every
					// ebook file to a single message.
					Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
					emailIntent.setType("application/pdf");
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Learning Accounting eBooks by Alex Sample CPA");
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hi,\n I think you will find this accounting eBooks useful.\n Please feel free to download the Learning Accounting Flashcard App from https://play.google.com/store/apps/details?id=com.pelsaria.afd\n\nhttp://ebooks.example/downloads");
					ArrayList<Uri> uris = new ArrayList<Uri>();
			       // convert from paths to Android friendly Parcelable Uri's
					for( EbookData f: db.getAllEbooks()){
							db.updateAllEbook(f);

						File fileIn = Environment.getExternalStorageDirectory();
				    File file = new File(fileIn.getAbsolutePath()+"/"+f.getEbook_path());
				    Uri u = Uri.fromFile(file);
				        uris.add(u);
				    }
					try {
						emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
						// The chooser lets the user pick the sending app; any failure here or
						// above is only printed.
						startActivity(Intent.createChooser(emailIntent, "Send mail..."));
					} catch (Exception e) {
						System.out.println(e);
					}
				} catch (Exception e) {
					System.out.println(e);
				}
		        
			}
		});
	}

	private void listViewEbookItemSetOnItemClickListener() {
		listViewEbookItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Status is compared ignoring case: an "unlock" row opens directly, and any other
				// status takes the purchase path.
				if(ebookList.get(position).getEbook_status().equalsIgnoreCase("unlock")){
					
					try{
						openPdf(ebookList.get(position));
						
						
					}

					catch(Exception e){

						e.printStackTrace();

					}

					

				}else{
					// The first upgrade entry stands for the ebook unlock; if it is already marked
					// purchased, only a toast is shown.
					if(((UpgradeData) appData.getUpgradeList().get(0)).isPurchase()){
						showToast("You have already purchased");
					}else{
						// Creates the purchase helper and starts the inventory query before the
						// dialog appears, so inapp is set by the time the dialog reports a result.
						setInAppConnection();
						dialog=new DialogPurchase(EbookActivity.this, (UpgradeData) appData.getUpgradeList().get(0));
						dialog.show();
						dialog.setDialogResult(new DialogPurchase.OnMyDialogResult(){
		                    public void finish(String result){
								// Only the "Purchase" result acts; any other result does nothing
								// here.
								if(result.equalsIgnoreCase("Purchase")){
									if(inapp != null){
										inapp.initiatePurchase();
										
										// After the purchase starts, the first upgrade's
										// already-purchased flag decides between saving the
										// purchase to shared preferences and unlocking the rows,
										// or asking the user to buy.
										if(((UpgradeData) appData.getUpgradeList().get(0)).isAlreadyPurchase()){
											Global_function.savedInSharedPrefrences(true, EbookActivity.this);
											restore();
										}else{
											showToast("You need to purchase this item");
										}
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
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   Log.d("IN APP PURCHASE", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
	    // The billing helper gets the first claim on the result; only results it does not handle
	    // go to the default handling.
	    if(mHelper.handleActivityResult(requestCode, resultCode, data)){
	       Log.d("IN APP PURCHASE", "onActivityResult handled by IABUtil.");
	    }else{
	    	 super.onActivityResult(requestCode, resultCode, data);
	    }

	}

		
	@Override
	protected void onResume() {
		super.onResume();
		
        // Binds to the billing service in the com.android.vending package by explicit package.
        // BIND_AUTO_CREATE starts the service if needed, and mServiceConn fills mService once
        // connected.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // Unbinds only after a connection has delivered a binder, because mService is null before
	    // that and after a disconnect.
	    if (mService != null) {
	        unbindService(mServiceConn);
	    }
	}
	
	protected void setInAppConnection() {
		// Builds a purchase helper for InAppPurchase.SKU_INAPPITEM_ID, passing this activity, then
		// runs the inventory query and keeps the returned helper for onActivityResult.
		inapp = new InAppPurchase(this,EbookActivity.this, InAppPurchase.SKU_INAPPITEM_ID);
		mHelper = inapp.QueryInventry();		
	}
	protected void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

    /**
     * Copies one ebook from the "ebook" assets into the app's files directory under the file name
     * of its path, then asks a viewer to show it through a file: Uri. MODE_WORLD_READABLE is what
     * lets an outside viewer open that private file.
     */
    protected void ReadAssets(EbookData e) {
		 AssetManager assetManager = this.getAssets();

	        File file = new File(getFilesDir(),
	                e.getEbook_path());

	        InputStream in = null;
	        OutputStream out = null;
	        try {       
	            in = assetManager.open("ebook/" + e.getEbook_path());
	            out = openFileOutput(file.getName(), Context.MODE_WORLD_READABLE);
	            copyFile(in, out);
	            in.close();
	            in = null;
	            out.flush();
	            out.close();
	            out = null;
	        }
	        catch(Exception ex) {
	            Log.e("tag", ex.getMessage());
	        }

	        Intent intent = new Intent(Intent.ACTION_VIEW);
	        intent.setDataAndType(Uri.parse("file://" + getFilesDir() + "/"
	                + e.getEbook_path()),
	                "application/pdf");
	        startActivity(intent);
	}
	private void setListAdapter() {
    	listAdapter = new ListAdapterEbook(EbookActivity.this, ebookList);
    	listViewEbookItem.setAdapter(listAdapter);
	}
	private void getAllData() {
		// Recreates the database helper and replaces ebookList with a fresh list, so
		// setListAdapter must follow before the view shows the new rows.
		db =new DatabaseHelper(this);
    	ebookList = db.getAllEbooks();
    	// The email button shows only while appData reports email sending enabled.
    	if(appData.isEmailSendEbook()){
    		imageViewSetting.setVisibility(View.VISIBLE);
    		
    	}else{
    		imageViewSetting.setVisibility(View.INVISIBLE);
    	}
		
	}
	private void backToActivitySetOnClcickListener() {
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	startPreviuosActivity();
            }
        });
    }
	protected void startPreviuosActivity(){
		// Returns to MainActivity with a slide animation and finishes this activity; both the back
		// icon and the back key use this path.
		Intent i =new Intent(EbookActivity.this,MainActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		this.finish();
	}
	private void setFont() {
		Typeface typefaceHeader = Typeface.createFromAsset(getAssets(), "fonts/opensans_light.ttf");
		textViewHeader.setTypeface(typefaceHeader);
	}
	@Override
	public void onBackPressed() {
		startPreviuosActivity();
	};
	@Override
	public void onStart()
	{
		super.onStart();
		// The analytics session spans onStart to onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	@Override
    public void onStop()
    {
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
	public void onQueryInventryError(String error) {
		System.out.println("onQueryInventryError : ");
		showToast("Querying Items Error.");
	}
	
	
	
	
	@Override
	public void onAlreadyPurchased(String sku) {
		// Runs when the store reports the item already owned. It marks the first upgrade as
		// already purchased, enables email sending and copies the PDFs out; it does not save the
		// preference or unlock the rows.
		System.out.println("onAlreadyPurchased");
		showToast("Item already Purchased.");
		((UpgradeData) appData.getUpgradeList().get(0)).setAlreadyPurchase(true);
		appData.setEmailSendEbook(true);
		copyAssets(EbookActivity.this);

	}
	@Override
	public void onItemNotPurchased(String sku) {
		System.out.println("onItemNotPurchased : "+sku);
	}
	@Override
	public void onPurchaseSuccessfull(String sku) {
		// Records the purchase on the first upgrade and in shared preferences, enables email,
		// copies the PDFs to external storage, and then unlocks the rows at once.
		System.out.println("onPurchaseSuccessfull : "+sku);
		showToast("Purchase Successful");
		((UpgradeData) appData.getUpgradeList().get(0)).setPurchase(true);
		Global_function.savedInSharedPrefrences(true, EbookActivity.this);
		appData.setEmailSendEbook(true);
		copyAssets(EbookActivity.this);
		restore();

	}
	
	private void restore() {
		// Unlocks every row, then replaces appData's content data with an empty list.
		resetAllDataCardAsUnPurchase();
			appData.setAppContentData(new ArrayList<>());
		
	
	}
	private void resetAllDataCardAsUnPurchase() {
		// Walks fresh database rows rather than ebookList and writes back only rows whose status
		// is "lock" in any case, changed to "unlock". It then reloads ebookList and rebuilds the
		// adapter so the row colours update.
		for (EbookData e:db.getAllEbooks()) {
			if(e.getEbook_status().equalsIgnoreCase("lock")){
				e.setEbook_status("unlock");
				db.updateAllEbook(e);
			}
			
		}
		getAllData();
		setListAdapter();
		
	}
	@Override
	public void onPurchaseError(String sku,String Desc) {
		System.out.println("onPurchaseError : "+sku);
		showToast("Purchase Error");
	}
	
	public void openPdf(EbookData e){
		// Copies every asset ebook to external storage on each open, then points a view intent at
		// the chosen row's file there.
		copyAssets(this);
		        File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+e.getEbook_path());

		        Intent intent= new Intent(Intent.ACTION_VIEW);
		        
		        Uri path = Uri.fromFile(f);
		        intent.setDataAndType(path, "application/pdf");
		        // FLAG_ACTIVITY_NO_HISTORY keeps the viewer out of history once the user leaves
		        // it; when no viewer exists, the ActivityNotFoundException is only printed.
		        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		        Intent i = Intent.createChooser(intent, "Open File");
		        try {
		            startActivity(i);
		        } catch(ActivityNotFoundException ex) {
		            ex.printStackTrace();
		        }
	}
}
