/*
 * Shows one audio's text as the header and plays its stored file with a MediaPlayer, which a
 * single button pauses and resumes. onCreate finds the audio by the audioID extra among all rows
 * DatabaseHelper returns and starts playback at once. playAudio creates the player, sets it back
 * to null when preparing fails, and onDestroy releases it, so the button handler and onDestroy
 * both check for null first. The back icon and the system back key both call goBack, which reopens
 * MainActivity only when the caller named "main" as its screen.
 */
package com.pelsaria.afd.audio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.pelsaria.afd.MainActivity;
import com.pelsaria.afd.R;
import com.pelsaria.afd.utility.AppData;
import com.pelsaria.afd.utility.DatabaseHelper;

/**
 * Plays the downloaded file of the audio given by the "audioID" extra.
 */
public class MusicPlayerActivity extends Activity {

	private TextView textViewHeader;
	private ImageView imageViewBack, imageViewSetting;
	private Button buttonPlayPause;
	/**
	 * Null before playAudio runs, after a failed prepare and after onDestroy.
	 */
	private MediaPlayer mediaPlayer;
	private DatabaseHelper db;
	private AppData appData;
	private AudioData audioData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_player);
		textViewHeader = (TextView) findViewById(R.id.textViewHeader);
		imageViewSetting = (ImageView) findViewById(R.id.imageViewSetting);
		imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
		buttonPlayPause = (Button) findViewById(R.id.buttonPlayPause);
		imageViewSetting.setVisibility(View.INVISIBLE);

		appData = (AppData) getApplication();
		appData.setContext(this);
		db = new DatabaseHelper(this);

		// The value is -1 when the extra is absent. The loop keeps the last row whose id matches;
		// with no match audioData stays null, so the header keeps its layout text and nothing
		// plays.
		int audioID = getIntent().getIntExtra("audioID", -1);
		for (AudioData data : db.getAllAudios()) {
			if (data.getId() == audioID) {
				audioData = data;
			}
		}
		if (audioData != null) {
			textViewHeader.setText(audioData.getAudio_text());
			playAudio(audioData.getAudio_path());
		}
		setFont();
		playPauseOnClickListener();
		backOnClickListener();
	}

	private void setFont() {
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/opensans_light.ttf");
		textViewHeader.setTypeface(tf);
		buttonPlayPause.setTypeface(tf);
	}

	private void playAudio(String path) {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				buttonPlayPause.setText("Play");
			}
		});
		// prepare() is synchronous, so it blocks the main thread until the file is ready. Any
		// failure in setDataSource, prepare or start releases the player and nulls it, which turns
		// the button into a no-op.
		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			mediaPlayer.start();
			buttonPlayPause.setText("Pause");
		} catch (Exception e) {
			Log.e("MusicPlayerActivity", "Cannot play " + path, e);
			mediaPlayer.release();
			mediaPlayer = null;
			Toast.makeText(this, "Audio file not found", Toast.LENGTH_SHORT).show();
		}
	}

	private void playPauseOnClickListener() {
		buttonPlayPause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mediaPlayer == null) {
					return;
				}
				// After completion isPlaying is false, so the next tap calls start and plays the
				// file again from the beginning.
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					buttonPlayPause.setText("Play");
				} else {
					mediaPlayer.start();
					buttonPlayPause.setText("Pause");
				}
			}
		});
	}

	private void backOnClickListener() {
		imageViewBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		});
	}

	private void goBack() {
		// The literal is compared first so a missing extra is just a mismatch; for any other value
		// the activity only finishes.
		if ("main".equals(getIntent().getStringExtra("fromWhichScreen"))) {
			startActivity(new Intent(this, MainActivity.class));
		}
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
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
