/*
 * Plays a video stored on the device. onCreate reads the videoID extra, setAllData loads that
 * record and gives its file path to the VideoView, and onPrepared starts playback. The activity
 * finishes when the video ends, and playback pauses when the activity pauses or stops. Back
 * navigation opens MainActivity with a slide transition before finishing.
 */
package com.pelsaria.afd.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.widget.MediaController;
import android.widget.VideoView;

import com.flurry.android.FlurryAgent;
import com.pelsaria.afd.MainActivity;
import com.pelsaria.afd.R;
import com.pelsaria.afd.utility.AppData;
import com.pelsaria.afd.utility.DatabaseHelper;

public class VideoPlayActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener
{
	private VideoView videoPlayer ;
	private int videoID;
	private DatabaseHelper db;
	private VideoData videoData;
	private AppData appData;
	
	private static final String TAG = "VIDEO";
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_play);
		
		videoPlayer = (VideoView)findViewById(R.id.videoPlayer);
		videoPlayer.setMediaController(new MediaController(this));
		videoPlayer.setOnPreparedListener(this);
		videoPlayer.setOnCompletionListener(this);
		videoPlayer.setKeepScreenOn(true);
		
		db = new DatabaseHelper(this);
		// -1 is the fallback when the extra is missing, and it is passed to getVideos unchanged.
		videoID = getIntent().getIntExtra("videoID",-1);
		appData=((AppData)getApplication());
		  appData.setContext(VideoPlayActivity.this);
		setAllData();
	}
	
	private void setAllData() {
		
		
		videoData = db.getVideos(videoID);
	
		Log.i(TAG, "Root external storage="+Environment.getExternalStorageDirectory());
		String videoPath = videoData.getVideo_path();
		Log.i(TAG, "videoPath="+videoPath);
		// Uses the stored video_path; VideoWatchActivity streams from the record's URL instead.
		videoPlayer.setVideoPath(videoPath);
		videoPlayer.requestFocus();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * When forward seeks are allowed, playback starts at one fifth of the duration: a 100000 ms
	 * video begins at 20000 ms. Otherwise it starts from the beginning.
	 */
	@Override
	public void onPrepared(MediaPlayer vplayer) 
	{
		if(videoPlayer.canSeekForward())
		{
			videoPlayer.seekTo(videoPlayer.getDuration()/5);
		}
		videoPlayer.start();
	}
	
	@Override
	public void onCompletion(MediaPlayer vplayer) 
	{
		finish();
	}
	
	@Override
	public void onBackPressed() 
	{
		startBackActivity();
		finish();
		super.onBackPressed();
	}

	/**
	 * Both branches start MainActivity, so the fromWhichScreen extra does not change the
	 * destination.
	 */
	private void startBackActivity() 
	{
		String whichScr =getIntent().getStringExtra("fromWhichScreen");
		if(whichScr!=null)
		{
			Intent i = new Intent(VideoPlayActivity.this, MainActivity.class);
			startActivity(i);
		}
		else
		{
			Intent i = new Intent(VideoPlayActivity.this, MainActivity.class);
			startActivity(i);
		}
		
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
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
	        if(videoPlayer.isPlaying())
	        	videoPlayer.pause();
	        // Stop the Flurry Session in onStop
	        FlurryAgent.onEndSession(this);
	    }

	 /**
	  * Paired with the same isPlaying check in onStop, so playback is paused on either lifecycle
	  * step.
	  */
	 @Override
	 protected void onPause() {
	  super.onPause();
	  if(videoPlayer.isPlaying())
	   videoPlayer.pause();
	 }
	
}
