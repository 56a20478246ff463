/*
 * Shows one card at a time from a list chosen by the "fromWhichScreen" extra. A tap flips the card
 * between front and back, Previous and Next page through the list, and the bookmark icon toggles
 * the card in the database. onCreate must run setCardsData before showCard, because showCard reads
 * cardsList at index. index and showingBack are the state the handlers share, and showCard always
 * resets to the front. Leaving returns to the screen named by the same extra, with the extras that
 * screen needs to rebuild itself.
 */
package com.pelsaria.afd.cards.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.pelsaria.afd.R;
import com.pelsaria.afd.allcard.AllCardActivity;
import com.pelsaria.afd.bookmark.BookmarkActivity;
import com.pelsaria.afd.lesson.LessonDetailActivity;
import com.pelsaria.afd.utility.AppData;
import com.pelsaria.afd.utility.CardsData;
import com.pelsaria.afd.utility.DatabaseHelper;

import java.util.ArrayList;

public class CardDetailActivity extends Activity {

	private TextView textViewHeader, textViewCardBack, textViewCardHelp;
	private ImageView imageViewBack, imageViewSetting, imageViewCard, imageViewBookmark;
	private LinearLayout layoutCard;
	private Button buttonPrevious, buttonNext;
	private DatabaseHelper db;
	private AppData appData;
	private ArrayList<CardsData> cardsList;
	/**
	 * index is the position in cardsList of the card on screen; topicID is set only for the topic
	 * source and is sent back when leaving.
	 */
	private int index, topicID;
	private boolean showingBack;
	/**
	 * Read once in onCreate and compared ignoring case. It picks both the card list and the screen
	 * to return to; any value other than allcard, topic or bookmark counts as a lesson.
	 */
	private String fromWhichScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_detail);

		textViewHeader = (TextView) findViewById(R.id.textViewHeader);
		imageViewSetting = (ImageView) findViewById(R.id.imageViewSetting);
		imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
		imageViewSetting.setVisibility(View.INVISIBLE);
		layoutCard = (LinearLayout) findViewById(R.id.layoutCard);
		imageViewCard = (ImageView) findViewById(R.id.imageViewCard);
		textViewCardBack = (TextView) findViewById(R.id.textViewCardBack);
		textViewCardHelp = (TextView) findViewById(R.id.textViewCardHelp);
		imageViewBookmark = (ImageView) findViewById(R.id.imageViewBookmark);
		buttonPrevious = (Button) findViewById(R.id.buttonPrevious);
		buttonNext = (Button) findViewById(R.id.buttonNext);

		appData = (AppData) getApplication();
		appData.setContext(this);
		db = new DatabaseHelper(this);
		fromWhichScreen = getIntent().getStringExtra("fromWhichScreen");

		setFont();
		setCardsData();
		showCard();
		setOnClickListeners();
	}

	private void setFont() {
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/opensans_light.ttf");
		textViewHeader.setTypeface(tf);
		textViewCardBack.setTypeface(tf);
		textViewCardHelp.setTypeface(tf);
		buttonPrevious.setTypeface(tf);
		buttonNext.setTypeface(tf);
	}

	private void setCardsData() {
		if (fromWhichScreen.equalsIgnoreCase("allcard")) {
			cardsList = db.getAllCardsUnLocked();
		} else if (fromWhichScreen.equalsIgnoreCase("topic")) {
			topicID = getIntent().getIntExtra("topicID", -1);
			cardsList = db.getUnLockedCardUsingTopic(topicID);
		} else if (fromWhichScreen.equalsIgnoreCase("bookmark")) {
			cardsList = db.getAllBookMarkedCard();
		} else {
			cardsList = db.getAllCardsUnLockedUsingLessonText(getIntent().getStringExtra("lesson_text"));
		}

		// When no card has cardId, for example with the -1 default, index keeps its initial 0 and
		// the first card shows. Example: cardId 42 found at position 3 sets index to 3.
		int cardId = getIntent().getIntExtra("cardId", -1);
		for (int i = 0; i < cardsList.size(); i++) {
			if (cardsList.get(i).getId() == cardId) {
				index = i;
				break;
			}
		}
	}

	private void showCard() {
		// Always shows the front: it resets showingBack, hides both back texts and makes the image
		// visible again in case showCardBack hid it.
		CardsData card = cardsList.get(index);
		showingBack = false;
		textViewHeader.setText(card.getCard_name());
		imageViewCard.setImageResource(card.getCard_image_front());
		imageViewCard.setVisibility(View.VISIBLE);
		textViewCardBack.setVisibility(View.GONE);
		textViewCardHelp.setVisibility(View.GONE);
		setBookmarkImage(card);
	}

	private void showCardBack() {
		CardsData card = cardsList.get(index);
		showingBack = true;
		// A value of 0 means the card has no back image, so the image view is hidden instead of
		// keeping the front image.
		if (card.getBack_image_id() != 0) {
			imageViewCard.setImageResource(card.getBack_image_id());
		} else {
			imageViewCard.setVisibility(View.GONE);
		}
		// Both fields are string resource ids, resolved with getString.
		textViewCardBack.setText(getString(card.getCard_detail_back()));
		textViewCardHelp.setText(getString(card.getHelp_text()));
		textViewCardBack.setVisibility(View.VISIBLE);
		textViewCardHelp.setVisibility(View.VISIBLE);
	}

	private void setBookmarkImage(CardsData card) {
		// The literal is compared first so a null status counts as not bookmarked.
		if ("check".equalsIgnoreCase(card.getBookmark_status())) {
			imageViewBookmark.setImageResource(R.drawable.bookmark_on);
		} else {
			imageViewBookmark.setImageResource(R.drawable.bookmark_off);
		}
	}

	private void setOnClickListeners() {
		layoutCard.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (showingBack) {
					showCard();
				} else {
					showCardBack();
				}
			}
		});

		imageViewBookmark.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Toggles between "check" and "uncheck", writes the whole card through
				// updateAllCards, then redraws the icon from the same object, so screen and
				// database agree without reading the list again.
				CardsData card = cardsList.get(index);
				if ("check".equalsIgnoreCase(card.getBookmark_status())) {
					card.setBookmark_status("uncheck");
				} else {
					card.setBookmark_status("check");
				}
				db.updateAllCards(card);
				setBookmarkImage(card);
			}
		});

		buttonPrevious.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// index stays within 0 to size - 1. At either end the tap does nothing, and every
				// page change lands on the front face.
				if (index > 0) {
					index--;
					showCard();
				}
			}
		});

		buttonNext.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (index < cardsList.size() - 1) {
					index++;
					showCard();
				}
			}
		});

		imageViewBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startActivity();
			}
		});
	}

	/**
	 * A no-argument overload, not Activity.startActivity(Intent), which it calls inside. allcard
	 * and topic both return to AllCardActivity, topic with its topicID; bookmark returns to
	 * BookmarkActivity with no extras. A lesson source gets its own lessonId (-1 if absent) and y
	 * (0 if absent) passed back unchanged.
	 */
	protected void startActivity() {
		Intent intent;
		if (fromWhichScreen.equalsIgnoreCase("allcard")) {
			intent = new Intent(this, AllCardActivity.class);
			intent.putExtra("fromWhichScreen", "allcard");
		} else if (fromWhichScreen.equalsIgnoreCase("topic")) {
			intent = new Intent(this, AllCardActivity.class);
			intent.putExtra("fromWhichScreen", "topic");
			intent.putExtra("topicID", topicID);
		} else if (fromWhichScreen.equalsIgnoreCase("bookmark")) {
			intent = new Intent(this, BookmarkActivity.class);
		} else {
			intent = new Intent(this, LessonDetailActivity.class);
			intent.putExtra("fromWhichScreen", fromWhichScreen);
			intent.putExtra("lessonId", getIntent().getIntExtra("lessonId", -1));
			intent.putExtra("y", getIntent().getIntExtra("y", 0));
		}
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}

	@Override
	public void onBackPressed() {
		startActivity();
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
