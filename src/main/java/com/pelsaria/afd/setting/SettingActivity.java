/*
 * Settings menu screen: builds six SettingData entries, shows them through ListAdapterSetting, and
 * on tap maps the entry's id to a destination (subscribe, rate, contact mail, tutorial, about or
 * legal). Subscribe, tutorial and the mail app leave this screen on the back stack; the others
 * finish it. The header back icon and the system back key both go to MainActivity and finish. It
 * also registers itself with the AppData application object on create, and pairs a Flurry
 * analytics session with onStart and onStop.
 */
package com.pelsaria.afd.setting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.pelsaria.afd.Images_Tutorial;
import com.pelsaria.afd.MainActivity;
import com.pelsaria.afd.R;
import com.pelsaria.afd.setting.activity.AboutActivity;
import com.pelsaria.afd.setting.activity.RateFbActivity;
import com.pelsaria.afd.utility.AppData;

import java.util.ArrayList;

public class SettingActivity extends Activity {

	/**
	 * Built by setAllData, then read by the adapter and by startSettingFragment; setAllData has to
	 * run before setListAdapter or the adapter's getCount dereferences null.
	 */
	private ArrayList<SettingData> settingList;
	private ListAdapterSetting listAdapter;
	private ListView listViewSetting;
	private TextView textViewHeader;
	private ImageView imageViewBack, imageViewSetting;
	private AppData appData;
	/**
	 * Checked in onActivityResult; a result carrying this code and RESULT_OK shows a confirmation
	 * toast.
	 */
	public static final int REQUEST_CODE_MAIL = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		textViewHeader = (TextView) findViewById(R.id.textViewHeader);
		imageViewSetting = (ImageView) findViewById(R.id.imageViewSetting);
		imageViewBack = (ImageView) findViewById(R.id.imageViewBack);

		imageViewSetting.setVisibility(View.INVISIBLE);
		textViewHeader.setText("Settings");

		listViewSetting = (ListView) findViewById(R.id.listViewSetting);

		// The application object must be an AppData, or this cast throws ClassCastException.
		appData = (AppData) getApplication();
		appData.setContext(this);

		setFont();
		setAllData();
		setListAdapter();

		settingSetOnItemOnClickListener();
		backToSetOnClickListener();
	}

	private void setFont() {
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/opensans_light.ttf");
		textViewHeader.setTypeface(tf);
	}

	private void backToSetOnClickListener() {
		imageViewBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity();
			}
		});
	}

	/**
	 * Overload with no arguments that replaces this screen with MainActivity, used by both back
	 * paths.
	 */
	protected void startActivity() {
		Intent mainActivity = new Intent(SettingActivity.this, MainActivity.class);
		startActivity(mainActivity);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}

	/**
	 * Position gives the entry id, and the id picks the case. For example, tapping the last row
	 * gives position 5, id 6, and opens LegalActivity and finishes. Cases 1, 3 and 4 do not
	 * finish, so returning from them lands back here. Case 1 passes fromSignup=true to
	 * SubscribeActivity. An unknown id does nothing.
	 */
	protected void startSettingFragment(int position) {
		int settingId = settingList.get(position).getId();

		switch (settingId) {
			case 1:
				Intent intSubscribe = new Intent(this, SubscribeActivity.class);
				intSubscribe.putExtra("fromSignup", true);
				startActivity(intSubscribe);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;

			case 2:
				Intent intRate = new Intent(this, RateFbActivity.class);
				startActivity(intRate);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				finish();
				break;

			case 3:
				shareToGMail("alex@company.example", "Accounting Flash Droid", "Hii Alex", this);
				break;

			case 4:
				Intent intTutorial = new Intent(this, Images_Tutorial.class);
				startActivity(intTutorial);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;

			case 5:
				Intent intAbout = new Intent(this, AboutActivity.class);
				startActivity(intAbout);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				finish();
				break;

			case 6:
				Intent LegalIntent = new Intent(this, LegalActivity.class);
				startActivity(LegalIntent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				finish();
				break;
		}
	}

	/**
	 * Opens whatever app handles a mailto: URI, with subject and body passed as extras; if no app
	 * can handle it, the ActivityNotFoundException is swallowed and the tap has no visible effect.
	 */
	public void shareToGMail(String emailto, String subject, String message, Activity activity) {
		try {
			Intent email = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + emailto));
			email.putExtra(Intent.EXTRA_SUBJECT, subject);
			email.putExtra(Intent.EXTRA_TEXT, message);
			startActivity(email);
		} catch (ActivityNotFoundException e) {
			// no mail app available
		}
	}

	private void openEmail() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_MAIL) {
			if (resultCode == Activity.RESULT_OK) {
				Toast.makeText(getApplicationContext(), "Successfully send", Toast.LENGTH_SHORT).show();
			}

		}
		// Always forwarded to the superclass, whatever the request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void settingSetOnItemOnClickListener() {
		listViewSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startSettingFragment(position);
			}
		});
	}

	private void setListAdapter() {
		listAdapter = new ListAdapterSetting(this, settingList);
		listViewSetting.setAdapter(listAdapter);
	}

	/**
	 * Ids 1 to 6 match the switch cases in startSettingFragment, and list order gives positions 0
	 * to 5 for the color array; "\n" splits the rate label over three lines.
	 */
	private void setAllData() {
		settingList = new ArrayList<SettingData>();

		settingList.add(new SettingData(1, R.drawable.settings_sign_up, "Subscribe"));
		settingList.add(new SettingData(2, R.drawable.settings_rate_online_facebook, "Rate \nOnline \nFacebook"));
		settingList.add(new SettingData(3, R.drawable.settings_contact, "Contact"));
		settingList.add(new SettingData(4, R.drawable.settings_tutorial, "Tutorial"));
		settingList.add(new SettingData(5, R.drawable.settings_about, "About"));
		settingList.add(new SettingData(6, R.drawable.legal, "Legal"));
	}

	/**
	 * Default back handling is not called; navigation goes to MainActivity through the overload
	 * instead.
	 */
	@Override
	public void onBackPressed() {
		startActivity();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each visible period of this screen is one analytics session, closed again in onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
