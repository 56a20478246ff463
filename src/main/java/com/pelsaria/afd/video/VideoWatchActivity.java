/*
 * Streams a video from the URL stored for the videoID extra and shows a non-cancellable Buffering
 * dialog until the player is ready. getData loads the record, attaches a MediaController anchored
 * to the VideoView and sets the URI. The dialog closes when the player is prepared, when it
 * reports an error, or when setup throws. Playback pauses when the activity pauses or stops.
 */
package com.pelsaria.afd.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.flurry.android.FlurryAgent;
import com.pelsaria.afd.R;
import com.pelsaria.afd.utility.AppData;
import com.pelsaria.afd.utility.DatabaseHelper;
import com.pelsaria.afd.utility.OpenDialogueWaitLoad;

public class VideoWatchActivity extends Activity{

	 private OpenDialogueWaitLoad pDialog;
	 private int videoID;
	 private DatabaseHelper db;
	 private AppData appData;
	 private VideoView videoview;
	 private VideoData videoData;
	 
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  requestWindowFeature(Window.FEATURE_NO_TITLE);
	  setContentView(R.layout.activity_video_watch);
	  videoview = (VideoView) findViewById(R.id.VideoView);
	  pDialog= new OpenDialogueWaitLoad(this, "Buffering...");
	  pDialog.setCancelable(false);
	  db = new DatabaseHelper(this);
	  videoID = getIntent().getIntExtra("videoID",-1);
	  appData=((AppData)getApplication());
	  appData.setContext(VideoWatchActivity.this);
	  getData();
	 }

	 private void getData() {
		
	  // Shown before the database read, so the dialog covers both the lookup and buffering.
	  pDialog.show();
	  try{
	   
	   videoData = db.getVideos(videoID);
	   MediaController mediacontroller = new MediaController(this);
	   mediacontroller.setAnchorView(videoview);  
	    
	   Uri uri=Uri.parse(videoData.getVideo_url());
	   videoview.setMediaController(mediacontroller);
	   videoview.setVideoURI(uri);
	  }
	  catch(Exception e){
	   Log.e("Error", "" + e.getMessage());
	   e.printStackTrace();
	   pDialog.dismiss();
	  }  
	  videoview.requestFocus();
	  // Playback starts only once the player is prepared, and the dialog closes at the same
	  // moment.
	  videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	   @Override
	   public void onPrepared(MediaPlayer mp) {
	    pDialog.dismiss();
	    videoview.start();
	   }
	  });
	  // false lets VideoView tell the user that the video can't be played
	  videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
	   @Override
	   public boolean onError(MediaPlayer mp, int what, int extra) {
	    pDialog.dismiss();
	    return false;
	   }
	  });
	 }
	 
	
	 @Override
	 public void onBackPressed() {
	 
	  super.onBackPressed();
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
	        
	        // Unlike onPause, this pauses without checking isPlaying.
	        videoview.pause();
	        
	        // Stop the Flurry Session in onStop
	        FlurryAgent.onEndSession(this);
	    }

	 @Override
	 protected void onPause() {
	  super.onPause();
	  if(videoview.isPlaying())
	   videoview.pause();
	 }
	 
	 
	 
	 
	 
}
