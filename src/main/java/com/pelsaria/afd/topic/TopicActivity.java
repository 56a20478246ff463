/*
 * Shows the topics from the database in a list and, on a tap, opens AllCardActivity for that
 * topic, finishing itself. onCreate wires the header, loads the topics and attaches the adapter.
 * It restores the scroll position saved in static fields on the previous tap, then installs the
 * click handlers. Back, from either the header arrow or the system key, returns to MainActivity
 * and finishes this screen. An analytics session is opened in onStart and closed in onStop.
 */
package com.pelsaria.afd.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.pelsaria.afd.MainActivity;
import com.pelsaria.afd.R;
import com.pelsaria.afd.allcard.AllCardActivity;
import com.pelsaria.afd.utility.AppData;
import com.pelsaria.afd.utility.DatabaseHelper;
import com.pelsaria.afd.utility.TopicData;

import java.util.ArrayList;

public class TopicActivity extends Activity {
	private ImageView imageViewSetting, imageViewBack;
	private TextView textViewHeader;
	private DatabaseHelper db;
	private ListView listViewTopics;
	private ListAdapterTopic listAdapter;
	private ArrayList<TopicData> topicList;
	private AppData appData;
	/**
	 * Index of the first visible row when a topic was last tapped. It is static so it survives
	 * this activity being finished and created again.
	 */
	protected static int mindex;
	/**
	 * Pixel offset of that row from the list's top padding. It is negative when the row was partly
	 * scrolled off the top.
	 */
	protected static int mtop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic);
		textViewHeader = (TextView) findViewById(R.id.textViewHeader);
		imageViewSetting = (ImageView) findViewById(R.id.imageViewSetting);
		imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
		imageViewSetting.setVisibility(View.INVISIBLE);
		textViewHeader.setText("Cards by Topic");
		listViewTopics = (ListView) findViewById(R.id.listViewTopics);
		db = new DatabaseHelper(this);
		appData = (AppData) getApplication();
		// The application object is given this activity as its current context.
		appData.setContext(this);
		setFont();
		// Topics must be loaded before setListAdapter, which hands topicList to the adapter.
		setAllData();
		setListAdapter();
		topicListSetOnClickListener();
		backSetOnClickListener();

	}

	public int getscrOrientation() {

		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		return windowManager.getDefaultDisplay().getRotation(); // gets the int
																// value for the
																// rotation

		// "0" = Surface.ROTATION_0, meaning device is in its
		// usual orientation/registration
		// "1" = Surface.ROTATION_90 Landscape right
		// "2" = Surface.ROTATION_180 Portrait flipped
		// "3" = Surface.ROTATION_270 Landscape left
	}

	private void backSetOnClickListener() {
		imageViewBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startMainActivity();

			}
		});

	}

	private void setFont() {

		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/opensans_light.ttf");
		textViewHeader.setTypeface(tf);

	}

	protected void startMainActivity() {
		startActivity(new Intent(this, MainActivity.class));
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		// Finishing removes this screen from the back stack, so a new instance is created the next
		// time it is opened.
		this.finish();
	}

	private void topicListSetOnClickListener() {
		listViewTopics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(TopicActivity.this,
						AllCardActivity.class);
				intent.putExtra("fromWhichScreen", "topic");
				// The extras tell AllCardActivity that it came from the topic list and which topic
				// id to load. The id is taken from the adapter item at the tapped position, not
				// from the row id.
				intent.putExtra("topicID", listAdapter.getItem(position)
						.getId());
				// remember the scroll position so the list can be restored on return
				mindex = listViewTopics.getFirstVisiblePosition();
				View v = listViewTopics.getChildAt(0);
				// Example: a first visible child whose top is at 15 px, in a list with 10 px top
				// padding, gives mtop 5. When there is no child, mtop is 0.
				mtop = (v == null) ? 0 : v.getTop()
						- listViewTopics.getPaddingTop();
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
				finish();

			}
		});

	}

	private void setListAdapter() {
		listAdapter = new ListAdapterTopic(TopicActivity.this, topicList);
		listViewTopics.setAdapter(listAdapter);
		// Restores the saved row and offset. On the first visit both statics are 0, so the list
		// starts at the top.
		listViewTopics.setSelectionFromTop(mindex, mtop);
	}

	private void setAllData() {
		topicList = db.getAllTopics();
	}

	@Override
	public void onBackPressed() {
		startMainActivity();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each onStart begins an analytics session that the matching onStop ends, so sessions
		// follow the screen's visibility.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

}
