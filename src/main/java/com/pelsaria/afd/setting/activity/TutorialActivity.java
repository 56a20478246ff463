/*
 * Shows a static tutorial screen under a header bar whose settings icon is hidden. onCreate binds
 * the views, sets the header title and font, and wires the back icon. Both that icon and the back
 * key open MainActivity and finish this screen, and onStart/onStop bracket a Flurry session.
 */
package com.pelsaria.afd.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.pelsaria.afd.MainActivity;
import com.pelsaria.afd.R;
import com.pelsaria.afd.utility.AppData;

public class TutorialActivity extends Activity {
	private ImageView imageViewSetting;
	private ImageView imageViewBack;
	private TextView textViewHeader;
	private AppData appData;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);
		textViewHeader = (TextView) findViewById(R.id.textViewHeader);
		imageViewSetting = (ImageView) findViewById(R.id.imageViewSetting);
		imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
		imageViewSetting.setVisibility(View.INVISIBLE);
		textViewHeader.setText("Tutorial");
		// The cast requires AppData to be the declared application class, or it throws
		// ClassCastException.
		appData = (AppData) getApplication();
		appData.setContext(this);
		setFont();
		backToSetOnClickListener();
	}
	
	private void setFont() {
		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/opensans_light.ttf");
		textViewHeader.setTypeface(typeface);
	}
	
	private void backToSetOnClickListener() {
		imageViewBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity();
			}
		});
	}
	
	/**
	 * Returns to MainActivity rather than SettingActivity, unlike the about and more screens. It
	 * slides in from the left, then finishes so this screen leaves the back stack.
	 */
	protected void startActivity() {
		startActivity(new Intent(this, MainActivity.class));
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
		finish();
	}
	
	/**
	 * The back key follows the same path as the header back icon instead of the default finish.
	 */
	public void onBackPressed() {
		this.startActivity();
	}
	
	/**
	 * A session opens on every start and closes in onStop.
	 */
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
