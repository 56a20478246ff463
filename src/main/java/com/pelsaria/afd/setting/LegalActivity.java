/*
 * Shows a list of three legal entries under a "Legal" header, and tapping one opens
 * WebViewActivity with an int extra "value" chosen by that entry's id, then closes this screen.
 * addLegalList fills legalList in onCreate before the adapter wraps it, so list positions and
 * legalList indexes always match when startSettingFragment looks up an id. The header back icon
 * and the system back key both return to SettingActivity with a left-slide transition.
 */
package com.pelsaria.afd.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsaria.afd.R;
import com.pelsaria.afd.WebViewActivity;

import java.util.ArrayList;

public class LegalActivity extends Activity {

	/**
	 * Shared by the adapter and startSettingFragment; the order of entries decides which row
	 * position maps to which id.
	 */
	private ArrayList<LegalData> legalList = new ArrayList<LegalData>();
	private TextView textViewHeader;
	private ImageView imageViewBack, imageViewSetting;
	private ListView listViewLegal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_legal);

		textViewHeader = (TextView) findViewById(R.id.textViewHeader);
		imageViewSetting = (ImageView) findViewById(R.id.imageViewSetting);
		imageViewBack = (ImageView) findViewById(R.id.imageViewBack);

		// INVISIBLE rather than GONE keeps the settings icon's space in the header, so the title
		// does not shift.
		imageViewSetting.setVisibility(View.INVISIBLE);
		textViewHeader.setText("Legal");
		listViewLegal = (ListView) findViewById(R.id.listViewLegal);

		// Must run before the adapter is built so the first layout already sees all three rows
		// without a notifyDataSetChanged call.
		addLegalList();
		ListAdapterLeagle adapter = new ListAdapterLeagle(this, legalList);

		listViewLegal.setAdapter(adapter);
		listViewLegalItemClick();
		backToSetOnClickListener();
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
	 * Overload with no arguments, separate from Activity.startActivity(Intent); it finishes this
	 * screen after opening SettingActivity, so Legal is not left on the back stack.
	 */
	public void startActivity() {
		Intent intent = new Intent(this, SettingActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}

	private void listViewLegalItemClick() {
		listViewLegal.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startSettingFragment(position);
			}
		});
	}

	private void addLegalList() {
		legalList.add(new LegalData(1, "Privacy Policy", ""));
		legalList.add(new LegalData(2, "Terms of Service", ""));
		legalList.add(new LegalData(3, "Disclaimer", ""));
	}

	/**
	 * Position is turned into the entry id, and the id into the extra: id 1 sends 3, id 2 sends 4,
	 * id 3 sends 5. For example, tapping the second row gives position 1, id 2, value 4. An id
	 * outside 1 to 3 matches no case and the tap does nothing.
	 */
	protected void startSettingFragment(int position) {
		int legalId = legalList.get(position).getId();

		switch (legalId) {
			case 1:
				Intent intPrivacy = new Intent(this, WebViewActivity.class);
				intPrivacy.putExtra("value", 3);
				// Also tells WebViewActivity by name which screen launched it.
				intPrivacy.putExtra("activityName", "LegalActivity");
				startActivity(intPrivacy);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				finish();
				break;

			case 2:
				Intent intTerms = new Intent(this, WebViewActivity.class);
				intTerms.putExtra("value", 4);
				intTerms.putExtra("activityName", "LegalActivity");
				startActivity(intTerms);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				finish();
				break;

			case 3:
				Intent intDisclaimer = new Intent(this, WebViewActivity.class);
				intDisclaimer.putExtra("value", 5);
				intDisclaimer.putExtra("activityName", "LegalActivity");
				startActivity(intDisclaimer);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				finish();
				break;
		}
	}

	/**
	 * Opens SettingActivity through the overload above before the default back handling runs.
	 */
	@Override
	public void onBackPressed() {
		startActivity();
		super.onBackPressed();
	}
}
