/*
 * Lists every bookmarked card from DatabaseHelper and opens the tapped one in CardDetailActivity,
 * passing its id and "bookmark" as the source screen. With that source, the detail view pages
 * through the same bookmarked set and comes back here. The list is read once in onCreate, so
 * bookmarks changed elsewhere appear only when the screen is built again. Each navigation finishes
 * this activity, and both the header back icon and the system back key always go to MainActivity.
 */
package com.pelsaria.afd.bookmark;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.pelsaria.afd.MainActivity;
import com.pelsaria.afd.R;
import com.pelsaria.afd.allcard.ListAdapterAllCards;
import com.pelsaria.afd.cards.detail.CardDetailActivity;
import com.pelsaria.afd.utility.AppData;
import com.pelsaria.afd.utility.DatabaseHelper;

public class BookmarkActivity extends Activity {

	private TextView textViewHeader;
	private ImageView imageViewBack, imageViewSetting;
	private ListView listViewBookmark;
	private ListAdapterAllCards listAdapter;
	private DatabaseHelper db;
	private AppData appData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookmark);

		textViewHeader = (TextView) findViewById(R.id.textViewHeader);
		imageViewSetting = (ImageView) findViewById(R.id.imageViewSetting);
		imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
		imageViewSetting.setVisibility(View.INVISIBLE);
		textViewHeader.setText("Bookmarked Cards");
		listViewBookmark = (ListView) findViewById(R.id.listViewBookmark);

		appData = (AppData) getApplication();
		appData.setContext(this);
		db = new DatabaseHelper(this);

		setFont();
		// The adapter gets the bookmarked cards read now; the click handler's getItem(position)
		// reads from that same list.
		listAdapter = new ListAdapterAllCards(this, db.getAllBookMarkedCard());
		listViewBookmark.setAdapter(listAdapter);
		cardItemSetOnClickListener();
		backOnClickListener();
	}

	private void setFont() {
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/opensans_light.ttf");
		textViewHeader.setTypeface(tf);
	}

	private void cardItemSetOnClickListener() {
		listViewBookmark.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				Intent intent = new Intent(BookmarkActivity.this, CardDetailActivity.class);
				intent.putExtra("fromWhichScreen", "bookmark");
				intent.putExtra("cardId", listAdapter.getItem(position).getId());
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				// Because this activity finishes, CardDetailActivity's back starts a fresh
				// BookmarkActivity, which reads the bookmarks again, including any the detail
				// screen just toggled.
				finish();
			}
		});
	}

	private void backOnClickListener() {
		imageViewBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				startMainActivity();
			}
		});
	}

	protected void startMainActivity() {
		startActivity(new Intent(this, MainActivity.class));
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}

	/**
	 * Overridden so the system back key also goes to MainActivity instead of the default finish.
	 */
	@Override
	public void onBackPressed() {
		startMainActivity();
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
