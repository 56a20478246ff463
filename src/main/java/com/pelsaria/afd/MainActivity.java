/*
 * Serves as the home screen of a study app. On creation it fills the local database with ebooks,
 * topics, cards, lesson-to-card links, lessons, audio and video entries, but only for tables that
 * are still empty. It then builds the fixed home menu and a searchable list that merges the menu
 * entries with database content. Clicks on either list go through one id-based switch or a
 * category router that launch the matching screens. A Timer posts to a main-thread Handler every
 * three seconds to rotate a promotional banner, and onDestroy cancels that Timer. The upgrade
 * entry and the no-ads button open a purchase dialog backed by InAppPurchase, whose listener
 * callbacks record purchase state in AppData and shared preferences.
 */
package com.pelsaria.afd;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.pelsaria.afd.allcard.AllCardActivity;
import com.pelsaria.afd.audio.AudioActivity;
import com.pelsaria.afd.audio.AudioData;
import com.pelsaria.afd.audio.MusicPlayerActivity;
import com.pelsaria.afd.bookmark.BookmarkActivity;
import com.pelsaria.afd.cards.detail.CardDetailActivity;
import com.pelsaria.afd.ebook.EbookActivity;
import com.pelsaria.afd.global.Commons;
import com.pelsaria.afd.global.Global_function;
import com.pelsaria.afd.lesson.LessonActivity;
import com.pelsaria.afd.lesson.LessonData;
import com.pelsaria.afd.lesson.LessonDetailActivity;
import com.pelsaria.afd.setting.SettingActivity;
import com.pelsaria.afd.upgrade.UpgradeData;
import com.pelsaria.afd.utility.AppContentData;
import com.pelsaria.afd.utility.AppData;
import com.pelsaria.afd.utility.CardsData;
import com.pelsaria.afd.utility.DatabaseHelper;
import com.pelsaria.afd.utility.DialogPurchase;
import com.pelsaria.afd.utility.TopicData;
import com.pelsaria.afd.utill.IabHelper;
import com.pelsaria.afd.utill.InAppPurchase;
import com.pelsaria.afd.utill.InAppStateListener;
import com.pelsaria.afd.video.VideoActivity;
import com.pelsaria.afd.video.VideoData;
import com.pelsaria.afd.video.VideoPart2Activity;
import com.pelsaria.afd.video.VideoPlayActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Implements InAppStateListener so the InAppPurchase object built in setInAppConnection can report
 * billing events back to the callbacks near the end of the class. It also implements
 * View.OnClickListener so the banner views registered in onCreate share the single onClick switch
 * at the bottom.
 */
public class MainActivity extends Activity implements InAppStateListener ,android.view.View.OnClickListener {
	/**
	 * The fixed home menu built by setAllHomeData. The home list view's adapter is built from this
	 * same list, so a clicked position indexes straight into it. The entry's id, not its position,
	 * then selects the branch in startActivity(int).
	 */
	private ArrayList<HomeData> homeList;
	private ListAdapterHome listAdapter;
	/**
	 * The adapter behind the search list. The text watcher calls its filter on every keystroke.
	 * Cancel replaces it with a fresh adapter through setListAdapter, and the watcher and click
	 * handler read the field at call time, so they always act on the current adapter.
	 */
	private ListAdapterAllContent listAdapterAppContents;
	private ListView listViewHome;
	private TextView textViewHeader;
	private ImageView imageViewSetting;
	private ImageView imageViewBack;
	private EditText editTextSearch;
	private TextView textViewSearchMessage;
	private Button buttonCancel;
	private RelativeLayout relayEdittextBlank;
	private ListView listViewAllContent;
	/**
	 * Holds every searchable entry: the menu items, topics, cards, lessons, downloaded audio and
	 * downloaded videos. Each entry carries a category number that openSearchData switches on. It
	 * is either built by addAllAppData or taken as-is from AppData's cached list.
	 */
	private ArrayList<AppContentData> appAllContentList;
	/**
	 * Built only when AppData has no upgrade list yet, then handed to AppData. Index 0, the
	 * unlock-all item, is the one that openDialogue shows and that onAlreadyPurchased flags.
	 */
	private ArrayList<UpgradeData> upgradeList;
	private DatabaseHelper db;
	private boolean tenMintes=false;
	private boolean fifTeenMintes=false;
	private AppData appData;
	
	/**
	 * Created at the end of onCreate. Its onReceive forwards every broadcast it gets to
	 * showDownloadList.
	 */
	private BroadcastReceiver mReceiver;
	/**
	 * Started in onCreate and cancelled in onDestroy. Its task runs on the Timer's own background
	 * thread and only posts the banner Runnable to the main-thread Handler. If cancel were
	 * skipped, the Timer thread would keep posting after the activity is gone.
	 */
	private Timer timer;
	
	/**
	 * Static, so every instance and any other class share one reference. It stays null until the
	 * first onCreate assigns it, and Java gives a static object field null until then.
	 */
	public static SharedPreferences pref;
	/**
	 * Preference keys paired with the default used when a key has never been written. Of these,
	 * only the login-count key and its default are read in this class, by chekLogInValue.
	 */
	public static String PREF_FEEDBACK="feedback";
	public static boolean DEFAULT_FEEDBACK=false;
	private boolean feedBackValue;
	
	public static String  PREF_10MINTES="10mintes";
	public static boolean DEFAULT_10MINTES=false;
	
	public static String  PREF_15MINTES="15mintes";
	public static boolean DEFAULT_15MINTES=false;
	
	public static String  PREF_LOGIN_COUNT="logIn_counter";
	public static int DEFAULT_PREF_LOGIN_COUNT =0;
	/**
	 * Loaded from preferences by chekLogInValue on every onCreate. Because the field is static,
	 * the last value read stays visible to later instances in the same process.
	 */
	private static int login_counter ;
	private static final int GPLUS=1;
	private ImageView img_close,img_close_know1,img_close_know2,image_ads;
	Button btn_no_ads;
	/**
	 * Holds only the size bucket of the screen layout. The banner Runnable switches on it to pick
	 * the vertical or horizontal second course image.
	 */
	int screenSize;
	RelativeLayout rl_ads,rl_courses,rl_know1,rl_know2;
	/**
	 * Builds the home screen. The order of steps matters: views are looked up before setFont
	 * styles them, the database is filled before the search list reads it, and adapters exist
	 * before the listeners that use them are attached. Banner rotation starts here and ends in
	 * onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The layout has to be inflated first, otherwise every findViewById call below returns
		// null and the casts and setters that follow fail.
		setContentView(R.layout.activity_home);
		// pref is static and is assigned here, so it must be set before
		// chekLogInValue reads it further down.
		pref=getApplicationContext().getSharedPreferences("Afd_preferences", Context.MODE_PRIVATE);
		// Masking screenLayout with SCREENLAYOUT_SIZE_MASK removes the other flags packed into
		// that int, such as the long-screen and layout-direction bits. What remains is a value the
		// switch can compare directly with SCREENLAYOUT_SIZE_SMALL, NORMAL or LARGE.
		screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		textViewHeader = (TextView) findViewById(R.id.textViewHeader);
		imageViewSetting = (ImageView) findViewById(R.id.imageViewSetting);
		imageViewSetting.setImageResource(R.drawable.ic_settings);
		imageViewBack=(ImageView)findViewById(R.id.imageViewBack);
		buttonCancel=(Button)findViewById(R.id.buttonCancel);
		
		img_close = (ImageView) findViewById(R.id.img_close);
		image_ads = (ImageView) findViewById(R.id.image_ads);
		img_close_know1 = (ImageView) findViewById(R.id.img_close_know1);
		img_close_know2 = (ImageView) findViewById(R.id.img_close_know2);
		btn_no_ads = (Button) findViewById(R.id.btn_no_ads);
		rl_ads = (RelativeLayout) findViewById(R.id.rl_ads);		
		rl_courses = (RelativeLayout) findViewById(R.id.rl_courses);	
		rl_know1 = (RelativeLayout) findViewById(R.id.rl_know1);	
		rl_know2 = (RelativeLayout) findViewById(R.id.rl_know2);
		// The banner container is forced visible here and again in onResume. Hiding it with one of
		// its close buttons therefore lasts only until the activity next resumes.
		rl_ads.setVisibility(View.VISIBLE);
		// Created on the main thread inside onCreate, so it is bound to the main looper. Runnables
		// posted from the Timer thread therefore touch the views on the UI thread, as Android
		// requires.
		final Handler handler  = new Handler();
		// rotates the banner: second course image, then the two "know" panels, then back to the first image
		final Runnable update = new Runnable() {
		public void run() {
			// Two drawables from the same resource share a ConstantState. This test is therefore
			// true only while the first course image is displayed, and a freshly loaded copy of
			// that resource serves as the reference. Any other image sends the tick into the
			// panel-cycling branch.
			if(image_ads.getDrawable().getConstantState() == getResources().getDrawable(R.drawable.courses_ad_vertical_1).getConstantState())
			{	                	
				// Large screens get the horizontal second image. Small, normal, xlarge and
				// undefined buckets all fall to a vertical one, because both the explicit cases
				// and the default set the same vertical drawable.
				switch(screenSize) {
				case Configuration.SCREENLAYOUT_SIZE_SMALL:
					image_ads.setImageResource(R.drawable.courses_ad_vertical_2);
					break;
				case Configuration.SCREENLAYOUT_SIZE_NORMAL:
					image_ads.setImageResource(R.drawable.courses_ad_vertical_2);
					break;
				case Configuration.SCREENLAYOUT_SIZE_LARGE:
					image_ads.setImageResource(R.drawable.courses_ad_horizontal_2);
					break;
				default:
					image_ads.setImageResource(R.drawable.courses_ad_vertical_2);
				}	            
				}else {
					// Steps the three panels in a fixed order: courses, then know1, then know2,
					// then back to courses. The final else also covers the case where no panel is
					// visible. Starting with the courses panel visible and the first image shown,
					// the ticks at 3, 6, 9 and 12 seconds go image 2, know1, know2, then courses
					// with image 1, so one full cycle takes four ticks.
					if(rl_courses.getVisibility() == View.VISIBLE)
					{
						rl_courses.setVisibility(View.GONE);
						rl_know2.setVisibility(View.GONE);
						rl_know1.setVisibility(View.VISIBLE);
					}
					else if(rl_know1.getVisibility() == View.VISIBLE)
					{
						rl_know1.setVisibility(View.GONE);
						rl_courses.setVisibility(View.GONE);
						rl_know2.setVisibility(View.VISIBLE);
					}
					else
					{
						rl_courses.setVisibility(View.VISIBLE);
						rl_know1.setVisibility(View.GONE);
						rl_know2.setVisibility(View.GONE);
						// Resetting to the first vertical image is what makes the ConstantState
						// test true on the next tick, which restarts the cycle. This happens on
						// every screen size, so large screens show the vertical first image and
						// the horizontal second one.
						image_ads.setImageResource(R.drawable.courses_ad_vertical_1);
					}
					
					
				}
				}
		};
		 
		timer = new Timer();
		 
		// The first run comes 3000 ms after scheduling and then repeats every 3000 ms. The
		// TimerTask must not touch views itself, since it runs off the UI thread, so it only hands
		// the Runnable to the handler.
		timer.schedule( new TimerTask() {
		        public void run() {
		            handler.post(update);
		        }
		    }, 3*1000, 3*1000);   
		
		// All banner controls route to this activity's onClick, which decides by view id. Close
		// buttons hide the whole banner, panels open web pages, and the no-ads button goes through
		// the purchase check.
		btn_no_ads.setOnClickListener(this);
		img_close.setOnClickListener(this);
		img_close_know1.setOnClickListener(this);
		img_close_know2.setOnClickListener(this);
		rl_courses.setOnClickListener(this);
		rl_know1.setOnClickListener(this);
		rl_know2.setOnClickListener(this);
		// INVISIBLE rather than GONE keeps the back icon's space in the header, so the title does
		// not shift position on the home screen.
		imageViewBack.setVisibility(View.INVISIBLE);
		textViewHeader.setText("studydeck.example");
		listViewHome = (ListView) findViewById(R.id.listViewHome);
		listViewAllContent=(ListView)findViewById(R.id.listViewAllContent);
		editTextSearch=(EditText)findViewById(R.id.editTextSearch);
		relayEdittextBlank=(RelativeLayout)findViewById(R.id.relayEdittextBlank);
		// One helper instance serves both the seeding in setAllAppData and the reads in
		// addAllAppData.
		db = new DatabaseHelper(this);
		// The cast relies on the manifest declaring AppData as the application class; any other
		// class makes this line throw ClassCastException. AppData also holds the cached content
		// list and the upgrade list that later steps read.
		appData = (AppData) getApplication();
		appData.setContext(this);
		// setFont must come after editTextSearch and buttonCancel are assigned above, because it
		// calls setters on them. It also looks up textViewSearchMessage itself.
		setFont();
		// Runs before setAllHomeData so that, on a first launch, the database already holds the
		// topics, cards and lessons that addAllAppData reads into the search list. It also fills
		// AppData's upgrade list, which openDialogue needs.
		setAllAppData();
		appData.startTimer();
		// Depends on pref having been assigned at the top of onCreate; before that, the static
		// field is still null.
		chekLogInValue();
		// The menu and the content list must exist before setListAdapter wraps them, and the
		// adapters must exist before searchTextChangeListener attaches a watcher that filters the
		// content adapter.
		setAllHomeData();
		setListAdapter();
		
		searchTextChangeListener();
		settingOnClickListener();
		cancelOnClickListener();
		homeSetItemOnClickListner();
		searchAllContentSetOnClickListener();
		textViewHeaderSetonClickListener();
		// Only fills in AppData's user email when some device account name looks like an email
		// address.
		getUserEmail();
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				showDownloadList();
			}
		};
	}

	/**
	 * Copies the stored login count into the static field. When the key has never been written,
	 * the result is the default of 0.
	 */
	private void chekLogInValue() {
		  login_counter = pref.getInt(PREF_LOGIN_COUNT, DEFAULT_PREF_LOGIN_COUNT);	
	  }
	  
	  /**
	   * Walks the accounts returned by AccountManager and stops at the first whose name matches
	   * the standard email pattern. That name is printed and stored in AppData. With no accounts,
	   * or none that match, the loop ends without setting anything.
	   */
	  private void getUserEmail() {
		  Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		  Account[] accounts = AccountManager.get(this).getAccounts();
		  for (Account account : accounts) {
		    if (emailPattern.matcher(account.name).matches()) {
		      String possibleEmail = account.name;
		     System.out.println(""+possibleEmail);
		     appData.setUser_email(possibleEmail);
		    	 break; 
		   }
		  }
	}

	  
	  /**
	   * Shows the banner again every time the screen returns to the foreground, undoing any
	   * close-button tap made before it was paused.
	   */
	  @Override
	    protected void onResume() {
	        super.onResume();
	        rl_ads.setVisibility(View.VISIBLE);
	    }
	  
	  
	  /**
	   * Timer.cancel stops further scheduled runs. A Runnable already posted to the handler before
	   * this point is not removed by the cancel.
	   */
	  @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        timer.cancel();
	    }
	  
	  
	/**
	 * Tapping the header title hands a web address to whatever app handles ACTION_VIEW, normally a
	 * browser. The home screen stays open behind it.
	 */
	private void textViewHeaderSetonClickListener() {
		textViewHeader.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent browserIntentIsc = new Intent(Intent.ACTION_VIEW,Uri.parse("http://studydeck.example/"));
				startActivity(browserIntentIsc);
			}
		});
		
	}

	/**
	 * Loads the light font from the assets folder once and applies the same Typeface to the search
	 * box, the cancel button, the header and the search message. This is the only place
	 * textViewSearchMessage is assigned, so it must run before anything else uses that field.
	 */
	private void setFont() {
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/opensans_light.ttf");
		buttonCancel.setTextColor(getResources().getColor(R.color.button_cancel));
		textViewSearchMessage=(TextView)findViewById(R.id.textViewSearchMessage);
		editTextSearch.setTypeface(font);
		buttonCancel.setTypeface(font);
		textViewHeader.setTypeface(font);
		textViewSearchMessage.setTypeface(font);
		
	}

	/**
	 * Hides the keyboard first, then opens the clicked entry only when its status equals "unlock",
	 * ignoring case. Any other status just shows a toast. The entry comes from the current
	 * adapter's getItem at the clicked position.
	 */
	private void searchAllContentSetOnClickListener() {
		listViewAllContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				keyboardStatus(false);
				if(listAdapterAppContents.getItem(position).getContent_status().equalsIgnoreCase("unlock"))
				{
					openSearchData(listAdapterAppContents.getItem(position));
				}else{
					Toast.makeText(getApplicationContext(), "unlock now", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}
	/**
	 * Routes on the category number that addAllAppData stamps on each entry: 1 for a menu item, 2
	 * topic, 3 card, 4 lesson, 5 audio, 6 video. Any other number matches no case and nothing
	 * happens.
	 */
	protected void openSearchData(AppContentData data) {
		
		switch (data.getBelong_category_id()) 
		{
		case 1:
			openHomeScreen(data);;
			break;
		case 2:
			openTopicScreen(data);
			break;
		case 3:
			openCardScreen(data);
			break;
		case 4:
			openLessonScreen(data);
			break;
		case 5:
			openAudioScreen(data);
			break;
		case 6:
			openVideoScreen(data);
			break;
		}
	}

	/**
	 * Passes "main" as the origin and the entry's id as the audio id. It then slides the new
	 * screen in and finishes this one, so back from the player does not land on this instance.
	 */
	private void openAudioScreen(AppContentData data) {
		Intent intent=new Intent(this,MusicPlayerActivity.class);
		intent.putExtra("fromWhichScreen", "main");
		intent.putExtra("audioID", data.getId());
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		finish();
		
	}

	/**
	 * Same pattern as the audio route: origin "main", the entry id under "videoID", a slide
	 * transition, then finish.
	 */
	private void openVideoScreen(AppContentData data) {
		Intent intent=new Intent(this,VideoPlayActivity.class);
		intent.putExtra("fromWhichScreen", "main");
		intent.putExtra("videoID", data.getId());
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		finish();
		
	}

	/**
	 * Opens the lesson detail screen with origin "main" and the entry id as the lesson id, then
	 * finishes this screen.
	 */
	private void openLessonScreen(AppContentData data) {
		Intent intent=new Intent(this,LessonDetailActivity.class);
		intent.putExtra("fromWhichScreen", "main");
		intent.putExtra("lessonId", data.getId());
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		finish();
	}

	/**
	 * Unlike the audio, video and lesson routes, this one passes "allcard" as the origin, so the
	 * card detail screen sees the same origin as cards opened from the all-cards list.
	 */
	private void openCardScreen(AppContentData data) {
		Intent intent=new Intent(this,CardDetailActivity.class);
		intent.putExtra("fromWhichScreen", "allcard");
		intent.putExtra("cardId", data.getId());
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		finish();
		
	}

	/**
	 * The topic id is sent under both "topicID" and "cardId", together with the origin "topic", so
	 * the all-cards screen receives the same number under either key.
	 */
	private void openTopicScreen(AppContentData data) {
		Intent intent=new Intent(this,AllCardActivity.class);
		intent.putExtra("fromWhichScreen", "topic");
		intent.putExtra("topicID", data.getId());
		intent.putExtra("cardId", data.getId());
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		finish();
	}

	/**
	 * Menu entries in the search list carry their HomeData id, so they can reuse the home-menu
	 * switch. For example, searching for and tapping "Lessons" passes id 3, which starts
	 * LessonActivity.
	 */
	private void openHomeScreen(AppContentData data) {
		startActivity(data.getId());
	}

	/**
	 * Each block is gated on its own table being empty. On later launches nothing is added again,
	 * and a table that already holds rows is never topped up. The lesson block writes its card
	 * links before the lessons themselves, and the audio-empty check also governs the video
	 * inserts. Finally, the in-memory upgrade list is filled if AppData lacks one.
	 */
	private void setAllAppData() {
	// addShare(0) sits inside the ebook check, so it only runs on a launch where the ebook table
	// is empty.
	if(db.getAllEbooks().size()==0){	
		db.addShare(0);
		db.addEbook("Accounting Cheat Sheet", "Accounting_Cheat_Sheet.pdf", "unlock");
		db.addEbook("Learn Accounting Debits and Credits", "Learn_Accounting_Debits_and_Credits.pdf", "unlock");
		db.addEbook("Financial Ratios & Analysis Study Deck", "Financial_Ratios_and_Analysis.pdf", "unlock");
	}	
	
	// Eight topics are added in a fixed order. The topic number given to each card below lines up
	// with this order by subject: for example, Inventory gets 3, and the third topic added is
	// Assets.
	if(db.getAllTopics().size()==0){		
		db.addTopics("Accounting Equation and T-Accounts",R.drawable.main_cards_by_topic);
		db.addTopics("Financial Statements",R.drawable.main_cards_by_topic);
		db.addTopics("Assets",R.drawable.main_cards_by_topic);
		db.addTopics("Liabilities",R.drawable.main_cards_by_topic);
		db.addTopics("Shareholders' Equity",R.drawable.main_cards_by_topic);
		db.addTopics("Revenues and Expenses",R.drawable.main_cards_by_topic);
		db.addTopics("Formulas and Ratios",R.drawable.main_cards_by_topic);
		db.addTopics("Terminology",R.drawable.main_cards_by_topic);
	}
	// Adds 106 cards. The arguments are, in order: name, topic number, an initial "uncheck" state,
	// front image, a second image (0 for most cards), back text, help text, the "unlock" status
	// and the list icon. Cards with no help use empty_string_help rather than a missing value.
	if(db.getAllCards().size()==0){	
		db.addCards("Accounting equation",1,"uncheck",R.drawable.m_1f_accounting_equation,0,R.string.accounting_equation_back,R.string.empty_string_help,"unlock", R.drawable.ic_indivitual_card);
		db.addCards("Accounts payable",4,"uncheck",R.drawable.i_4f_accounts_payable,0,R.string.accounts_payable_back,R.string.accounts_payable_help,"unlock", R.drawable.ic_indivitual_card);
		db.addCards("Accounts receivable",3,"uncheck",R.drawable.h_5f_accounts_receivable,0,R.string.accounts_receivable_back,R.string.accounts_receivable_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Accounts receivable turnover",7,"uncheck",R.drawable.o_1f_accounts_receivable_turnover,0,R.string.accounts_receivable_turnover_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Accrued expenses",4,"uncheck",R.drawable.i_6f_accrued_expenses,0,R.string.accrued_expenses_back,R.string.accrued_expenses_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Accumulated amortization",3,"uncheck",R.drawable.h_13f_accumulated_amortization,0,R.string.accumulated_amortization_back,R.string.accumulated_amortization_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Accumulated depreciation",3,"uncheck",R.drawable.h_11f_accumulated_depreciation,0,R.string.accumulated_depreciation_back,R.string.accumulated_depreciation_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Additional paid-in capital",5,"uncheck",R.drawable.j_3f_additional_paid_in_capital,0,R.string.additional_paid_in_capital_back,R.string.additional_paid_in_capital_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Adjusting journal entries defined",1,"uncheck",R.drawable.m_7f_adjusting_journal_entries_defined,0,R.string.adjusting_journal_entries_defined_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Allowance for doubtful accounts",3,"uncheck",R.drawable.h_7f_allowance_for_doubtful_accounts,0,R.string.allowance_for_doubtful_accounts_back,R.string.allowance_for_doubtful_accounts_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Amortization expense",6,"uncheck",R.drawable.k_13f_amortization_expense,0,R.string.amortization_expense_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Asset life",8,"uncheck",R.drawable.n_1f_asset_life,0,R.string.asset_life_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Asset retirement",1,"uncheck",R.drawable.m_8f_asset_retirement,0,R.string.asset_retirement_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Asset T-account transactions",1,"uncheck",R.drawable.m_3f_asset_t_account_transactions,0,R.string.asset_t_account_transactions_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Assets defined",3,"uncheck",R.drawable.h_1f_assets_defined,0,R.string.assets_defined_back,R.string.assets_defined_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Average cost method",6,"uncheck",R.drawable.k_7f_average_cost_method,0,R.string.average_cost_method_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Balance sheet defined",2,"uncheck",R.drawable.l_1f_balance_sheet_defined,0,R.string.balance_sheet_defined_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Balance sheet example",2,"uncheck",R.drawable.l_2f_balance_sheet_example,0,R.string.balance_sheet_example_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Bank CD",8,"uncheck",R.drawable.n_2f_bank_cd,0,R.string.bank_cd_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Bank reconciliation",8,"uncheck",R.drawable.n_3f_bank_reconciliation,0,R.string.bank_reconciliation_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Capital improvement",6,"uncheck",R.drawable.k_14f_capital_improvement,0,R.string.capital_improvement_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Capitalized interest",8,"uncheck",R.drawable.n_4f_capitalize_interest,0,R.string.capitalized_interest_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Cash and cash equivalents",3,"uncheck",R.drawable.h_4f_cash_and_cash,0,R.string.cash_and_cash_equivalents_back,R.string.cash_and_cash_equivalents_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Cash basis v. Accrual",8,"uncheck",R.drawable.n_5f_cash_basis_v,0,R.string.cash_basis_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Closing retained earnings",1,"uncheck",R.drawable.m_9f_closing_retained_earnings,0,R.string.closing_retained_earnings_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
	    db.addCards("Commercial loan",8,"uncheck",R.drawable.n_6f_commercial_loan,0,R.string.commercial_loan_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Common stock",5,"uncheck",R.drawable.j_2f_common_stock,0,R.string.common_stock_back,R.string.common_stock_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Conservatism",8,"uncheck",R.drawable.n_7f_conservatism,0,R.string.conservatism_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Controller",8,"uncheck",R.drawable.n_8f_controller,0,R.string.controller_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Corporate characteristics",8,"uncheck",R.drawable.n_9f_corporate_characteristics,0,R.string.corporate_characteristics_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Cost of goods sold",6,"uncheck",R.drawable.k_3f_cost_of_goods_sold,0,R.string.cost_of_goods_sold_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Current assets",3,"uncheck",R.drawable.h_2f_current_assets,0,R.string.current_assets_back,R.string.current_assets_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Current liabilities",4,"uncheck",R.drawable.i_2f_current_liabilities,0,R.string.current_liabilities_back,R.string.current_liabilities_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Customers",8,"uncheck",R.drawable.n_10f_customers,0,R.string.customers_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Debits and credits system",1,"uncheck",R.drawable.m_2f_debits_and_credits_system,0,R.string.debits_and_credits_system_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Debt to total assets",7,"uncheck",R.drawable.o_2f_debt_to_total_assets,0,R.string.debt_to_total_assets_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Debt to total equity",7,"uncheck",R.drawable.o_3f_debt_to_total_equity,0,R.string.debt_to_total_equity_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		// Only four cards pass a nonzero second image: this one and the straight-line,
		// sum-of-the-years-digits and units-of-production depreciation cards. Each uses a matching
		// drawable whose name ends in r.
		db.addCards("Declining-balance depreciation",6,"uncheck",R.drawable.k_16f_declining_balance_depreciation,R.drawable.k_16r_declining_balance_depreciation,R.string.declining_balance_depreciation_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Deferred revenue",4,"uncheck",R.drawable.i_7f_deferred_revenue,0,R.string.deferred_revenue_back,R.string.deferred_revenue_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Depreciation expense",6,"uncheck",R.drawable.k_12f_depreciation_expense,0,R.string.depreciation_expense_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Depreciation methods compared",6,"uncheck",R.drawable.k_19f_depreciation_methods_compared,0,R.string.depreciation_methods_compared_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Derivatives",8,"uncheck",R.drawable.n_11f_derivatives,0,R.string.derivatives_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Dividends",5,"uncheck",R.drawable.j_6f_dividends,0,R.string.dividends_back,R.string.dividends_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Equity T-account transactions",1,"uncheck",R.drawable.m_5f_equity_t_account_transactions,0,R.string.equity_t_account_transactions_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Expense recognition",6,"uncheck",R.drawable.k_8f_expense_recognition,0,R.string.expense_recognition_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("FIFO Inventory",6,"uncheck",R.drawable.k_5f_fifo_inventory,0,R.string.fifo_inventory_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Financial statement relationships",2,"uncheck",R.drawable.l_10f_financial_statement_relationships,0,R.string.financial_statement_relationships_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Finished goods",8,"uncheck",R.drawable.n_12f_finished_goods,0,R.string.finished_goods_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("FOB Shipping point v. FOB destination",8,"uncheck",R.drawable.n_13f_fob_shipping_point_v,0,R.string.fob_shipping_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("General ledger",1,"uncheck",R.drawable.m_6f_general_ledger,0,R.string.general_ledger_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Gross profit",6,"uncheck",R.drawable.k_4f_gross_profit,0,R.string.gross_profit_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Gross profit margin",7,"uncheck",R.drawable.o_4f_gross_profit_margin,0,R.string.gross_profit_margin_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Hierarchy of GAAP",8,"uncheck",R.drawable.n_14f_hierarchy_of_gaap,0,R.string.hierarchy_of_gaap_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("IFRS",8,"uncheck",R.drawable.n_15f_ifrs,0,R.string.ifrs_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Income statement defined",2,"uncheck",R.drawable.l_3f_income_statement_defined,0,R.string.income_statement_defined_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Income statement example",2,"uncheck",R.drawable.l_4f_income_statement_example,0,R.string.income_statement_example_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Intangible assets",3,"uncheck",R.drawable.h_12f_intangible_assets,0,R.string.intangible_assets_back,R.string.intangible_assets_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Interest expense",6,"uncheck",R.drawable.k_10f_interest_expense,0,R.string.interest_expense_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Inventory",3,"uncheck",R.drawable.h_6f_inventory,0,R.string.inventory_back,R.string.inventory_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Inventory turnover",7,"uncheck",R.drawable.o_5f_inventory_turnover,0,R.string.inventory_turnover_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Investments",3,"uncheck",R.drawable.h_9f_investments,0,R.string.investments_back,R.string.investments_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Invoice 2/10, net/30",8,"uncheck",R.drawable.n_16f_invoice__net30,0,R.string.invoice_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Liabilities defined",4,"uncheck",R.drawable.i_1f_liabilities_defined,0,R.string.liabilities_defined_back,R.string.liabilities_defined_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Liability T-account transactions",1,"uncheck",R.drawable.m_4f_liability_t_account_transactions,0,R.string.liability_t_account_transactions_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("LIFO Inventory",6,"uncheck",R.drawable.k_6f_lifo_inventory,0,R.string.lifo_inventory_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Long-term assets",3,"uncheck",R.drawable.h_3f_long_term_assets,0,R.string.long_term_assets_back,R.string.Long_term_assets_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Long-term bonds payable",4,"uncheck",R.drawable.i_8f_long_term_bonds_payable,0,R.string.long_term_bonds_payable_back,R.string.long_term_bonds_ayable_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Long-term liabilities",4,"uncheck",R.drawable.i_3f_long_term_liabilities,0,R.string.long_term_liabilities_back,R.string.long_term_liabilities_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Lower or cost or market",8,"uncheck",R.drawable.n_17f_lower_of_cost_or_market,0,R.string.lower_or_cost_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Materiality",8,"uncheck",R.drawable.n_19f_materiality,0,R.string.materiality_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Net profit on sales",7,"uncheck",R.drawable.o_6f_net_profit_on_sales,0,R.string.net_profit_on_sales_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Notes payable",4,"uncheck",R.drawable.i_5f_notes_payable,0,R.string.notes_payable_back,R.string.notes_payable_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Notes to financial statements",2,"uncheck",R.drawable.l_9f_notes_to_financial_statements,0,R.string.notes_to_financial_statements_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Partnerships v. limited partnerships",8,"uncheck",R.drawable.n_23f_partnerships_v,0,R.string.partnerships_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Prepaid expense",3,"uncheck",R.drawable.h_8f_prepaid_expenses,0,R.string.prepaid_expense_back,R.string.prepaid_expense_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Pronouncements",8,"uncheck",R.drawable.n_24f_pronouncements ,0,R.string.pronouncements_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Property, plant, and equipment",3,"uncheck",R.drawable.h_10f_property_plant,0,R.string.property_plant_and_equipment_back,R.string.property_plant_and_equipment_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Raw material",8,"uncheck",R.drawable.n_25f_raw_material,0,R.string.raw_material_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Repairs expense",6,"uncheck",R.drawable.k_11f_repairs_expense,0,R.string.repairs_expense_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Retained earnings",5,"uncheck",R.drawable.j_4f_retained_earnings,0,R.string.retained_earnings_back,R.string.retained_earnings_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Return on assets",7,"uncheck",R.drawable.o_7f_return_on_assets,0,R.string.return_on_assets_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Return on equity",7,"uncheck",R.drawable.o_8f_return_on_equity,0,R.string.return_on_equity_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Revenue",6,"uncheck",R.drawable.k_1f_revenue,0,R.string.revenue_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Revenue recognition",6,"uncheck",R.drawable.k_2f_revenue_recognition,0,R.string.revenue_recognition_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Salvage value",8,"uncheck",R.drawable.n_26f_salvage_value,0,R.string.salvage_value_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Selling, general, and administrative expense",6,"uncheck",R.drawable.k_9f_selling_general_administrative_expense,0,R.string.selling_general_and_administrative_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Shareholders",8,"uncheck",R.drawable.n_27f_shareholders,0,R.string.shareholders_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Shareholders' equity defined",5,"uncheck",R.drawable.j_1f_shareholders_equity_defined,0,R.string.shareholders_equity_defined_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Sole proprietorship",8,"uncheck",R.drawable.n_28f_sole_proprietorship,0,R.string.sole_proprietorship_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Stakeholders",8,"uncheck",R.drawable.n_29f_stakeholders,0,R.string.stakeholders_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Statement of cash flows defined",2,"uncheck",R.drawable.l_7f_statement_of_cash_flows_defined,0,R.string.statement_of_cash_flows_defined_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Statement of cash flows example",2,"uncheck",R.drawable.l_8f_statement_of_cash_flows_example,0,R.string.statement_of_cash_flows_example_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Statement of shareholders' equity defined",2,"uncheck",R.drawable.l_5f_statement_of_shareholders_equity_defined,0,R.string.statement_of_shareholders_equity_defined_back,R.string.statement_of_shareholders_equity_defined_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Statement of shareholders' equity example",2,"uncheck",R.drawable.l_6f_statement_of_shareholders_equity_example,0,R.string.statement_of_shareholders_equity_example_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Stock split",5,"uncheck",R.drawable.j_7f_stock_split,0,R.string.stock_split_back,R.string.stock_split_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Straight-line depreciation",6,"uncheck",R.drawable.k_15f_straight_line_depreciation,R.drawable.k_15r_straight_line_depreciation,R.string.straight_line_depreciation_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Sum-of-the-years-digits' depreciation",6,"uncheck",R.drawable.k_17f_sum_of_the_years_digits_depreciation,R.drawable.k_17r_sum_of_the_years_digits_depreciation,R.string.sum_of_the_years_digits_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Times interest earned",7,"uncheck",R.drawable.o_9f_times_interest_earned,0,R.string.times_interest_earned_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Treasury stock",5,"uncheck",R.drawable.j_5f_treasury_stock,0,R.string.treasury_stock_back,R.string.treasury_stock_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Trial balance",1,"uncheck",R.drawable.m_7_5f_trial_balance,0,R.string.trial_balance_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Units-of-production depreciation",6,"uncheck",R.drawable.k_18f_units_of_production_depreciation,R.drawable.k_18r_units_of_production_depreciation,R.string.units_of_production_depreciation_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Unrealized gain (loss)",8,"uncheck",R.drawable.n_31f_unrealized_gain_loss,0,R.string.unrealized_gain_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("US-GAAP",8,"uncheck",R.drawable.n_32f_us_gaap,0,R.string.us_gaap_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("US-GAAP v. IFRS",8,"uncheck",R.drawable.n_33f_us_gaap,0,R.string.us_gaa_ifrs_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Vendor",8,"uncheck",R.drawable.n_34f_vendor,0,R.string.vendor_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		db.addCards("Work-in-process",8,"uncheck",R.drawable.n_35f_work_in_process,0,R.string.work_in_process_back,R.string.empty_string_help,"unlock",R.drawable.ic_indivitual_card);
		}
	
	// Lesson-card links are written before any lesson row in this block. They are passed as title
	// and name strings, so the calls do not take any id produced by these lesson inserts.
	// Twenty-one lessons follow, each with its HTML file name and "unlock".
	if(db.getAllLessons().size()==0){
		addCardAccordingThereLessonID();
		db.addLessons("Using Accounting Review", "Using_Accounting_Review.html", "unlock");
		db.addLessons("About", "About1.html", "unlock");
		db.addLessons("Why Learn Accounting", "Why_Learn_Accounting.html", "unlock");
		db.addLessons("Introduction, Accounts, Financial Statements", "Introduction_Accounts_Financial_Statements.html", "unlock");
		db.addLessons("Standards, Entities, Analysis", "Standards_Entities_Analysis.html", "unlock");
		db.addLessons("Accounting Methods", "Accounting_Methods.html", "unlock");
		db.addLessons("Cash Basis", "Cash_Basis.html", "unlock");
		db.addLessons("Accrual and Matching", "Accrual_and_Matching.html", "unlock");
		db.addLessons("Business Types and Sole Proprietorship", "Business_Types_and_Sole_Proprietorship.html", "unlock");
		db.addLessons("Partnerships and Flow-Through Businesses", "Partnerships_and_Flow_Through_Businesses.html", "unlock");
		db.addLessons("Corporations", "Corporations.html", "unlock");
		db.addLessons("Small Business StructureTips, USA", "Small_Business_StructureTips_USA.html", "unlock");
		db.addLessons("Small Business Tax Tips, USA", "Small_Business_Tax_Tips_USA.html", "unlock");
		db.addLessons("Intro to Financial Statements", "Intro_to_Financial_Statements.html", "unlock");
		db.addLessons("Intro to Income Statement", "Intro_to_Income_Statement.html", "unlock");
		db.addLessons("Intro to Balance Sheet", "Intro_to_Balance_Sheet.html", "unlock");
		db.addLessons("Intro to Other Statements, Relationships, and Preparation", "Intro_to_Other_Statements.html", "unlock");
		db.addLessons("Intro to Debits and Credits", "Intro_to_Debits_and_Credits.html", "unlock");
		db.addLessons("Debits and Credits Increases and Decreases", "19.html", "unlock");
		db.addLessons("Debits and Credits Entries", "20.html", "unlock");
		db.addLessons("Debits and Credits Rap Explained", "21.html", "unlock");
		}
	
	// audios and videos are seeded together when the audio table is empty
	if(db.getAllAudios().size()==0){		
		// Adds 22 audio entries. Each takes a title, a remote mp3 address, the "unlock" status and
		// the download state "NOT_STARTED". Only entries the database reports as downloaded later
		// reach the search list.
		db.addAudios("Using Accounting Review", "http://media.studydeck.example/mf/web/95nuk6/1_4_M_Using_Accounting_Review_128k-12_23_14.mp3", "unlock", 	"NOT_STARTED");
		db.addAudios("About", "http://media.studydeck.example/mf/web/57dxuj/1_5_M_About_128k-12_23_14.mp3", "unlock", "NOT_STARTED");
		db.addAudios("Why Learn Accounting", "http://media.studydeck.example/mf/web/97bs5r/1_6_M_Why_Learn_Accounting_128k-12_23_14.mp3", "unlock","NOT_STARTED");
				
		db.addAudios("Introduction, Accounts, Financial Statements", "http://media.studydeck.example/mf/web/vw5kir/1_7_M_Introduction_Accounts_Financial_Statements_128k-12_23_14.mp3", "unlock","NOT_STARTED");
		db.addAudios("Standards, Entities, Analysis", "http://media.studydeck.example/mf/web/9e468k/1_8_M_Standards_Entities_Analysis_128k-12_23_14.mp3", "unlock","NOT_STARTED");
		
		db.addAudios("Accounting Methods", "http://media.studydeck.example/mf/web/kprzi2/2_2_M_Accounting_Methods_128k-12_23_14.mp3", "unlock","NOT_STARTED");
		db.addAudios("Cash Basis", "http://media.studydeck.example/mf/web/qcj6p7/2_3_M_Cash_Basis_128k-12_23_14.mp3", "unlock","NOT_STARTED");
		db.addAudios("Accrual", "http://media.studydeck.example/mf/web/mtjp3y/2_4_M_Accrual_and_Matching_128k-12_23_14.mp3", "unlock","NOT_STARTED");
		
		db.addAudios("Business Types and Sole Proprietorship", "http://media.studydeck.example/mf/web/uij37n/3_2_M_Business_Types_and_Sole_Proprietorship_128k-12_23_14.mp3", "unlock","NOT_STARTED");
		db.addAudios("Partnerships and Flow-Through Businesses", "http://media.studydeck.example/mf/web/tmgc2p/3_4_M_Partnerships_and_Flow-Through_Businesses_128k-12_23_14.mp3", "unlock","NOT_STARTED");
		db.addAudios("Corporations", "http://media.studydeck.example/mf/web/8vynec/3_6_M_Corporations_128k-12_23_14.mp3", "unlock","NOT_STARTED");
		
		db.addAudios("Small Business StructureTips, USA", "http://media.studydeck.example/mf/web/wgc4ir/4_2_Small_Business_Structure_Tips_USA_128k-12_23_14.mp3", "unlock","NOT_STARTED");
		db.addAudios("Small Business Tax Tips, USA", "http://media.studydeck.example/mf/web/vak46b/4_4_Small_Business_Tax_Tips_USA_128k-12_23_14.mp3", "unlock","NOT_STARTED");
		
		db.addAudios("Intro to Financial Statements", "http://media.studydeck.example/mf/web/8x3r42/5_2_Intro_To_Financial_Statements_128k-12_23_14.mp3", "unlock","NOT_STARTED");
		db.addAudios("Intro to Income Statement", "http://media.studydeck.example/mf/web/afj2xs/5_3_Intro_To_Income_Statement_128k-12_23_14.mp3", "unlock","NOT_STARTED");
		db.addAudios("Intro to Balance Sheet", "http://media.studydeck.example/mf/web/ews36v/5_4_Intro_To_Balance_Sheet_128k-12_23_14.mp3", "unlock", "NOT_STARTED");
		db.addAudios("Intro Other Statements, Relationships, and Preparation", "http://media.studydeck.example/mf/web/ncqzxm/5_5_Intro_to_Other_Statements_Relationships_and_Preparation_128k-12_23_14.mp3", "unlock", "NOT_STARTED");
		db.addAudios("Intro to Debits and Credits", "http://media.studydeck.example/mf/web/4dhwbj/11_2_1_Intro_to_Debits_and_Credits_128k-12_23_14.mp3", "unlock", "NOT_STARTED");
		db.addAudios("Debits and Credits Increases and Decreases", "http://media.studydeck.example/mf/web/xmzwrb/11_2_2_Intro_to_Debits_and_Credits_Increases_and_Decreases_128k-12_23_14.mp3","unlock","NOT_STARTED");
		db.addAudios("Debits and Credits Entries", "http://media.studydeck.example/mf/web/eiduwb/11_2_3_Debits_and_Credits_Entries_128k-12_23_14.mp3","unlock", "NOT_STARTED");
		db.addAudios("Debits and Credits Rap", "http://media.studydeck.example/mf/web/3i5bud/11_3_M_Debits_and_Credits_Rap_256k-12_3_14.mp3","unlock", "NOT_STARTED");
		db.addAudios("Debits and Credits Rap Explained", "http://media.studydeck.example/mf/web/4uprmx/11_5_Debits_and_Credits_Rap_Explained_128k-12_3_14.mp3", "unlock", "NOT_STARTED");
		
		// Adds 35 videos with the same fields as the audio entries plus a group tag. The first 15
		// are tagged "old" and the remaining 20 "new", which keeps the two video collections apart
		// in storage.
		db.addVideo("Accounting Equation and T-Accounts", "http://media.studydeck.example/mf/web/zgpfi8/1920x1080_Tsurf1_Text.mp4", "unlock", "NOT_STARTED","old");
		db.addVideo("Debits and Credits Diagram", "http://media.studydeck.example/mf/web/esctmb/Tsurf2-Text-1920x1080.mp4", "unlock", "NOT_STARTED","old");
		db.addVideo("Asset T-Accounts", "http://media.studydeck.example/mf/web/scj3p4/Tsurf3-1920x1080-Text.mp4", "unlock", "NOT_STARTED","old");
		db.addVideo("Asset and Expense T-Accounts", "http://media.studydeck.example/mf/web/m5r4s9/Tsurf4-1920x1080-text.mp4", "unlock", "NOT_STARTED","old");
		db.addVideo("Intro to Learn Accounting Flashcards", "http://media.studydeck.example/mf/web/73wxc8/AF1.mp4", "unlock", "NOT_STARTED","old");
		db.addVideo("Learn Accounting Flashcards Tutorial", "http://media.studydeck.example/mf/web/r8xeph/AF2.mp4", "unlock", "NOT_STARTED","old");
		
		db.addVideo("Learn Debits and Credits Quick Intro", "http://media.studydeck.example/mf/web/dt2u6r/LDC1Course.mp4", "unlock",	"NOT_STARTED","old");
		db.addVideo("Tutorial for Learn Debits and Credits", "http://media.studydeck.example/mf/web/d9c8mp/LDC2Course.mp4", "unlock",	"NOT_STARTED","old");
		db.addVideo("Asset and Contra Asset Transactions", "http://media.studydeck.example/mf/web/5tc3ig/LDC3Course.mp4", "unlock",	"NOT_STARTED","old");
		db.addVideo("Liability Transactions", "http://media.studydeck.example/mf/web/4nus8t/LDC4Course.mp4", "unlock", "NOT_STARTED","old");
		db.addVideo("Equity Transactions", "http://media.studydeck.example/mf/web/ra32fm/LDC5Course.mp4", "unlock", "NOT_STARTED","old");
		db.addVideo("Revenue Transations", "http://media.studydeck.example/mf/web/7ejcng/LDC6Course.mp4", "unlock", "NOT_STARTED","old");
		db.addVideo("Expense Transactions", "http://media.studydeck.example/mf/web/pz4w7y/LDC7Course.mp4", "unlock","NOT_STARTED","old");
		db.addVideo("Basic Transactions 2 T-Accounts I", "http://media.studydeck.example/mf/web/ubytvr/LDC8Course.mp4", "unlock","NOT_STARTED","old");
		db.addVideo("Basic Transactions 2 T-Accounts II", "http://media.studydeck.example/mf/web/pjdieq/LDC9Course.mp4", "unlock","NOT_STARTED","old");
		
		db.addVideo("Using Study Deck Resources", "http://media.studydeck.example/mf/web/zj8fty/Lfad141using2WEBHIGH.mp4", "unlock", "NOT_STARTED","new");
		db.addVideo("Using the App Trilogy", "http://media.studydeck.example/mf/web/28btmy/Promo11trilogy15minflowWEBHIGH.mp4", "unlock", "NOT_STARTED","new");
		db.addVideo("About", "http://media.studydeck.example/mf/web/f7q9va/LFAD151UAbout2WEBHIGH.mp4", "unlock","NOT_STARTED","new");
		db.addVideo("Why Learn Accounting", "http://media.studydeck.example/mf/web/rm3shf/LFAD161WhyLearnAccountingWEBHIGH.mp4", "unlock","NOT_STARTED","new");
		db.addVideo("Introduction, Accounts, Financial Statements", "http://media.studydeck.example/mf/web/8igjef/LFAD171Introtoaccountsfs2WEBHIGH.mp4", "unlock","NOT_STARTED","new");
		db.addVideo("Standards, Entities, Analysis", "http://media.studydeck.example/mf/web/tewn4g/LFAD181StandardsEntities2WEBHIGH.mp4", "unlock","NOT_STARTED","new");
		db.addVideo("Accounting Methods", "http://media.studydeck.example/mf/web/dnuar9/LFAD221Methods2WEBHIGH.mp4", "unlock","NOT_STARTED","new");
		db.addVideo("Cash Basis", "http://media.studydeck.example/mf/web/c2m439/LFAD23CashBasisWEBHIGH.mp4", "unlock","NOT_STARTED","new");
		db.addVideo("Accrual", "http://media.studydeck.example/mf/web/cwku8p/LFAD24AccrualWEBHIGH.mp4", "unlock","NOT_STARTED","new");
		db.addVideo("Business Types and Sole Proprietorship", "http://media.studydeck.example/mf/web/f7bm29/LFAD321BusinessTypesWEBHIGH.mp4", "unlock","NOT_STARTED","new");
		db.addVideo("Partnerships and Flow-Through Businesses", "http://media.studydeck.example/mf/web/8wap3k/LFAD341FlowThroughWEBHIGH.mp4", "unlock","NOT_STARTED","new");
		db.addVideo("Corporations", "http://media.studydeck.example/mf/web/tfjh4n/LFAD361CorporationsWEBHIGH.mp4", "unlock","NOT_STARTED","new");
		db.addVideo("Small Business Tax Tips, USA", "http://media.studydeck.example/mf/web/ykdehj/LFAD441SmallBizWEBHIGH.mp4", "unlock","NOT_STARTED","new");
		db.addVideo("Intro to Financial Statements", "http://media.studydeck.example/mf/web/nqect8/LFAD521IntrotoFSWEBHIGH.mp4", "unlock","NOT_STARTED","new");
		db.addVideo("Intro to Income Statement", "http://media.studydeck.example/mf/web/ynbpjz/LFAD531IntrotoISWEBHIGH.mp4", "unlock","NOT_STARTED","new");
		db.addVideo("Intro to Balance Sheet", "http://media.studydeck.example/mf/web/h385ip/LFAD541IntrotoBSWEBHIGH.mp4", "unlock","NOT_STARTED","new");
		db.addVideo("Intro Other Statements, Relationships, and Preparation", "http://media.studydeck.example/mf/web/3pyb25/LFAD551IntrotootherWEBHIGH.mp4", "unlock", "NOT_STARTED","new");
		db.addVideo("Intro to Debits and Credits", "http://media.studydeck.example/mf/web/35edhw/LFAD11211IntroDCWEBHIGH.mp4", "unlock", "NOT_STARTED","new");
		db.addVideo("Debits and Credits Increases and Decreases", "http://media.studydeck.example/mf/web/6jhvbx/LFAD11221DCUpDownWEBHIGH.mp4","unlock","NOT_STARTED","new");
		db.addVideo("Debits and Credits Entries", "http://media.studydeck.example/mf/web/f3ap8g/LFAD11231DCEntriesflowWEBHIGH.mp4","unlock", "NOT_STARTED","new");
		}
		
	   // The upgrade list lives in AppData memory, not in the database, so it is rebuilt whenever
	   // AppData's list is empty. Each entry holds an id, an image, a title, a price, a
	   // description and a product key string. Only the first entry is used by this class.
	   if(appData.getUpgradeList().size()==0)
		{
		 upgradeList = new ArrayList<UpgradeData>();
		 upgradeList.add(new UpgradeData(1,R.drawable.upgrade_unlock_all,"Unlock All","$3.99","$3.99 For All Cards, Lessons, Audio, Video and Ebook", "unlock_all"));
		 upgradeList.add(new UpgradeData(2,R.drawable.upgrade_all_cards,"All Cards", "$7.99","$2.99 For All Cards, over 100 illustrated flashcards", "unlock_all_card"));
		 upgradeList.add(new UpgradeData(3,R.drawable.upgrade_all_lessons,"All Lessons", "$7.99","$4.99 For All lessons, for students and professionals","all_lessons"));
		 upgradeList.add(new UpgradeData(4,R.drawable.upgrade_audio,"Audio","$7.99","$2.99 For All Audio","all_audio"));
		 upgradeList.add(new UpgradeData(5,R.drawable.main_video,"Video","$19.99","$9.99 For All Video","all_video"));
		 upgradeList.add(new UpgradeData( 6,R.drawable.main_ebook,"Ebook","$7.99","$2.99 For All Ebooks","unlock_ebook"));
		 appData.setUpgradeList(upgradeList);
		}	
		}
	

	/**
	 * Each call pairs a lesson title, spelled as in the addLessons calls, with a card name,
	 * spelled as in the addCards calls. Several lessons, such as the opening overview lessons and
	 * the small-business tax lesson, get no pairs here.
	 */
	private void addCardAccordingThereLessonID() {
		
		db.addLessonCards("Introduction, Accounts, Financial Statements","Hierarchy of GAAP");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Stakeholders");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Bank reconciliation");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Assets defined");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Liabilities defined");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Shareholders' equity defined");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Revenue");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Expense recognition");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Cash and cash equivalents");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Accounts receivable");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Inventory");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Allowance for doubtful accounts");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Prepaid expense");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Investments");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Property, plant, and equipment");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Accumulated depreciation");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Intangible assets");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Accumulated amortization");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Accounts payable");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Notes payable");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Accrued expenses");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Deferred revenue");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Long-term bonds payable");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Common stock");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Additional paid-in capital");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Retained earnings");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Treasury stock");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Selling, general, and administrative expense");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Interest expense");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Repairs expense");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Depreciation expense");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Amortization expense");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Balance sheet defined");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Income statement defined");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Statement of shareholders' equity defined");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Statement of cash flows example");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Notes to financial statements");
		db.addLessonCards("Introduction, Accounts, Financial Statements","Debits and credits system");
		db.addLessonCards("Introduction, Accounts, Financial Statements","General ledger");
		
		
		db.addLessonCards("Standards, Entities, Analysis","US-GAAP");
		db.addLessonCards("Standards, Entities, Analysis","IFRS");
		db.addLessonCards("Standards, Entities, Analysis","US-GAAP v. IFRS");
		db.addLessonCards("Standards, Entities, Analysis","Cash basis v. Accrual");
		
		db.addLessonCards("Accounting Methods", "Income statement example");
		db.addLessonCards("Accounting Methods", "Cash and cash equivalents");
		db.addLessonCards("Accounting Methods", "Assets defined");
		db.addLessonCards("Accounting Methods", "Notes payable");
		db.addLessonCards("Accounting Methods", "Liabilities defined");
		db.addLessonCards("Accounting Methods", "Balance sheet example");
		
		db.addLessonCards("Cash Basis", "Revenue");
		db.addLessonCards("Cash Basis", "Cost of goods sold");
		db.addLessonCards("Cash Basis", "US-GAAP");
		
		db.addLessonCards("Accrual and Matching", "Revenue recognition");
		db.addLessonCards("Accrual and Matching", "Accounts receivable");
		db.addLessonCards("Accrual and Matching", "Accrued expenses");
		
		db.addLessonCards("Business Types and Sole Proprietorship", "US-GAAP");
		db.addLessonCards("Business Types and Sole Proprietorship", "Cash basis v. Accrual");
		db.addLessonCards("Business Types and Sole Proprietorship", "Bank reconciliation");
		db.addLessonCards("Business Types and Sole Proprietorship", "General ledger");
		db.addLessonCards("Business Types and Sole Proprietorship", "Sole proprietorship");
		db.addLessonCards("Business Types and Sole Proprietorship", "Notes payable");
		db.addLessonCards("Business Types and Sole Proprietorship", "Common stock");
		db.addLessonCards("Business Types and Sole Proprietorship", "Shareholders");
		db.addLessonCards("Business Types and Sole Proprietorship", "Dividends");
		
		db.addLessonCards("Partnerships and Flow-Through Businesses", "Partnerships v. limited partnerships");
		
		db.addLessonCards("Corporations", "Corporate characteristics");
		db.addLessonCards("Corporations", "Unrealized gain (loss)");
		db.addLessonCards("Corporations", "Shareholders' equity defined");
		db.addLessonCards("Corporations", "Treasury stock");
		db.addLessonCards("Corporations", "Stock split");
		db.addLessonCards("Corporations", "Stakeholders");
		
	    db.addLessonCards("Small Business StructureTips, USA", "Partnerships v. limited partnerships");
		db.addLessonCards("Small Business StructureTips, USA", "Corporate characteristics"); 
		db.addLessonCards("Small Business StructureTips, USA", "Sole proprietorship");
		
		db.addLessonCards("Intro to Financial Statements", "Balance sheet defined");
		db.addLessonCards("Intro to Financial Statements", "Income statement defined");
		db.addLessonCards("Intro to Financial Statements", "Stakeholders");
		db.addLessonCards("Intro to Financial Statements", "Shareholders' equity defined");
		db.addLessonCards("Intro to Financial Statements", "Statement of cash flows defined");
		db.addLessonCards("Intro to Financial Statements", "Notes to financial statements");

		db.addLessonCards("Intro to Income Statement", "Income statement defined");
		db.addLessonCards("Intro to Income Statement", "Income statement example");
		db.addLessonCards("Intro to Income Statement", "Revenue");
		db.addLessonCards("Intro to Income Statement", "Expense recognition");
		db.addLessonCards("Intro to Income Statement", "Cost of goods sold");
		db.addLessonCards("Intro to Income Statement", "Closing retained earnings");
		
		db.addLessonCards("Intro to Balance Sheet", "Balance sheet defined");
		db.addLessonCards("Intro to Balance Sheet", "Balance sheet example");
		db.addLessonCards("Intro to Balance Sheet", "Assets defined");
		db.addLessonCards("Intro to Balance Sheet", "Bank reconciliation");
		db.addLessonCards("Intro to Balance Sheet", "Depreciation expense");
		db.addLessonCards("Intro to Balance Sheet", "Cash and cash equivalents");
		db.addLessonCards("Intro to Balance Sheet", "Accounts receivable");
		db.addLessonCards("Intro to Balance Sheet", "Property, plant, and equipment");
		db.addLessonCards("Intro to Balance Sheet", "Inventory");
		db.addLessonCards("Intro to Balance Sheet", "Property, plant, and equipment");
		db.addLessonCards("Intro to Balance Sheet", "Intangible assets");
		db.addLessonCards("Intro to Balance Sheet", "Liabilities defined");
		db.addLessonCards("Intro to Balance Sheet", "Vendor");
		db.addLessonCards("Intro to Balance Sheet", "Accounts payable");
		db.addLessonCards("Intro to Balance Sheet", "Notes payable");
		db.addLessonCards("Intro to Balance Sheet", "Accrued expenses");
		db.addLessonCards("Intro to Balance Sheet", "Long-term bonds payable");
		db.addLessonCards("Intro to Balance Sheet", "Statement of shareholders' equity defined");
		db.addLessonCards("Intro to Balance Sheet", "Common stock");
		db.addLessonCards("Intro to Balance Sheet","Retained earnings");
		
		db.addLessonCards("Intro to Other Statements, Relationships, and Preparation", "Statement of shareholders' equity defined");
		db.addLessonCards("Intro to Other Statements, Relationships, and Preparation", "Statement of shareholders' equity example");
		db.addLessonCards("Intro to Other Statements, Relationships, and Preparation", "Statement of cash flows defined");
		db.addLessonCards("Intro to Other Statements, Relationships, and Preparation", "Statement of cash flows example");
		db.addLessonCards("Intro to Other Statements, Relationships, and Preparation", "US-GAAP");
		db.addLessonCards("Intro to Other Statements, Relationships, and Preparation", "Cash basis v. Accrual");
		db.addLessonCards("Intro to Other Statements, Relationships, and Preparation", "Notes to financial statements");
		db.addLessonCards("Intro to Other Statements, Relationships, and Preparation", "Trial balance");
		db.addLessonCards("Intro to Other Statements, Relationships, and Preparation", "Financial statement relationships");
		db.addLessonCards("Intro to Other Statements, Relationships, and Preparation", "Accounts receivable turnover");
		db.addLessonCards("Intro to Other Statements, Relationships, and Preparation", "Debt to total assets");
		db.addLessonCards("Intro to Other Statements, Relationships, and Preparation", "Debt to total equity");
		db.addLessonCards("Intro to Other Statements, Relationships, and Preparation", "Gross profit margin");
		db.addLessonCards("Intro to Other Statements, Relationships, and Preparation", "Inventory turnover");
		db.addLessonCards("Intro to Other Statements, Relationships, and Preparation", "Net profit on sales");
		db.addLessonCards("Intro to Other Statements, Relationships, and Preparation", "Return on assets");
		db.addLessonCards("Intro to Other Statements, Relationships, and Preparation", "Return on equity");
		db.addLessonCards("Intro to Other Statements, Relationships, and Preparation", "Times interest earned");
		db.addLessonCards("Intro to Other Statements, Relationships, and Preparation", "General ledger");
		db.addLessonCards("Intro to Other Statements, Relationships, and Preparation", "Adjusting journal entries defined");
			
		db.addLessonCards("Intro to Debits and Credits", "Debits and credits system");
		db.addLessonCards("Intro to Debits and Credits", "Financial statement relationships");
		db.addLessonCards("Intro to Debits and Credits", "Balance sheet defined");
		db.addLessonCards("Intro to Debits and Credits", "Income statement defined");
		db.addLessonCards("Intro to Debits and Credits", "General ledger");
		db.addLessonCards("Intro to Debits and Credits", "Trial balance");
		db.addLessonCards("Intro to Debits and Credits", "Cash and cash equivalents");
		db.addLessonCards("Intro to Debits and Credits", "Revenue");
		db.addLessonCards("Intro to Debits and Credits", "Current liabilities");
		db.addLessonCards("Intro to Debits and Credits", "Investments");
		db.addLessonCards("Intro to Debits and Credits", "Property, plant, and equipment");
		db.addLessonCards("Intro to Debits and Credits", "Treasury stock");
		db.addLessonCards("Intro to Debits and Credits", "Assets defined");
		db.addLessonCards("Intro to Debits and Credits", "Liabilities defined");
		db.addLessonCards("Intro to Debits and Credits", "Shareholders' equity defined");
		db.addLessonCards("Intro to Debits and Credits", "Selling, general, and administrative expense");
		db.addLessonCards("Intro to Debits and Credits", "Balance sheet example");
		db.addLessonCards("Intro to Debits and Credits", "Accounting equation");
		db.addLessonCards("Intro to Debits and Credits", "Income statement example");
		
		db.addLessonCards("Debits and Credits Increases and Decreases", "Accounting equation");
		db.addLessonCards("Debits and Credits Increases and Decreases", "Debits and credits system");
		db.addLessonCards("Debits and Credits Increases and Decreases", "Asset T-account transactions");
		db.addLessonCards("Debits and Credits Increases and Decreases", "Cash basis v. Accrual");
		db.addLessonCards("Debits and Credits Increases and Decreases", "US-GAAP");
		db.addLessonCards("Debits and Credits Increases and Decreases", "Accounts payable");
		db.addLessonCards("Debits and Credits Increases and Decreases", "Liability T-account transactions");
		db.addLessonCards("Debits and Credits Increases and Decreases", "Equity T-account transactions");
		db.addLessonCards("Debits and Credits Increases and Decreases", "Accounts receivable");
		
		db.addLessonCards("Debits and Credits Entries", "Adjusting journal entries defined");
		db.addLessonCards("Debits and Credits Entries", "Depreciation expense");
		db.addLessonCards("Debits and Credits Entries", "Amortization expense");
		db.addLessonCards("Debits and Credits Entries", "Debits and credits system");

		db.addLessonCards("Debits and Credits Rap Explained", "Accounting equation");
		db.addLessonCards("Debits and Credits Rap Explained", "Debits and credits system");
		db.addLessonCards("Debits and Credits Rap Explained", "Asset T-account transactions");
		db.addLessonCards("Debits and Credits Rap Explained", "Liability T-account transactions");
		db.addLessonCards("Debits and Credits Rap Explained", "Equity T-account transactions");
		db.addLessonCards("Debits and Credits Rap Explained", "Adjusting journal entries defined");
		db.addLessonCards("Debits and Credits Rap Explained", "Balance sheet defined");
	    db.addLessonCards("Debits and Credits Rap Explained", "Balance sheet example");
		db.addLessonCards("Debits and Credits Rap Explained", "Income statement defined");
		db.addLessonCards("Debits and Credits Rap Explained", "Income statement example");
		db.addLessonCards("Debits and Credits Rap Explained", "Trial balance");
		db.addLessonCards("Debits and Credits Rap Explained", "General ledger");
	    db.addLessonCards("Debits and Credits Rap Explained", "Closing retained earnings");		
	}

	/**
	 * Hides the keyboard, then passes the clicked menu item's id, not its position, to the switch.
	 * The menu list is never filtered, so the position always points at the entry shown.
	 */
	private void homeSetItemOnClickListner() {
		listViewHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
			{
				keyboardStatus(false);
				startActivity(homeList.get(position).getId());
			}
		});
		
	}
	
	
	/**
	 * Maps a menu id to an action. Ids 1, 3, 6 and 9 finish this screen after launching, while 4,
	 * 5, 10, 11, 12 and 13 leave it on the back stack. Id 7 opens the upgrade flow. Ids 2 and 8,
	 * and any unknown id, match no case and do nothing.
	 */
	protected void startActivity(int id) {
		switch (id) 
		{
		case 1:
			Intent allCardActivity=new Intent(this,AllCardActivity.class);
			allCardActivity.putExtra("fromWhichScreen", "allcard");
			startActivity(allCardActivity);
			  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			finish();
			
			break;
		case 3:
			startActivity(new Intent(this,LessonActivity.class));
			  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			finish();
			break;
		case 4:
			startActivity(new Intent(this,AudioActivity.class));
			  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case 5:
			startActivity(new Intent(this,VideoActivity.class));
			  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case 6:
			startActivity(new Intent(this,BookmarkActivity.class));
			  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			finish();
			break;
		case 7:
			// The same purchase gate as the no-ads banner button. If the stored flag already says
			// purchased, only a long toast appears; otherwise the purchase dialog is opened.
			if(Global_function.isPurchased(this)){
				Toast.makeText(this,"you have already purchased this", Toast.LENGTH_LONG).show();
			}else{	
			openDialogue();
			}
			break;
		
		case 9:
			// Any exception raised while starting the ebook screen is printed to standard output
			// and swallowed. In that case the finish call is skipped and the home screen stays.
			try {
				startActivity(new Intent(this,EbookActivity.class));
				  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				finish();
			} catch (Exception e) {
				System.out.println(e);
			}
			break;	
		case 10:
			try {
				startActivity(new Intent(this,VideoPart2Activity.class));
				  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} catch (Exception e) {
				System.out.println(e);
			}
			break;
		case 11:
			try {
				// Builds a plain-text share with a subject and message and wraps it in a chooser.
				// Request code 1 is what onActivityResult checks to show the success toast.
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Learn Accounting Flashcards");
				sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi, \n Have you tried 'Learn Accounting Flashcards' app? https://play.google.com/store/apps/details?id=com.pelsaria.afd");
				startActivityForResult(Intent.createChooser(sendIntent, "Share  "), 1);
			} catch (Exception e) {
				System.out.println(e);
			}
			break;
			
		case 12:
				Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(Commons.LINK_AQ));
				startActivity(intent);
			break;
			
		case 13:
				Intent intent1=new Intent(Intent.ACTION_VIEW, Uri.parse(Commons.LINK_DC));
				startActivity(intent1);
			break;
		}
	}
		/**
		 * Handles only request code 1, from the share chooser, and only when the result is
		 * RESULT_OK. Every other code or result passes through silently.
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
		    super.onActivityResult(requestCode, resultCode, data);

		    switch (requestCode) {
		        case (1) : 
		            if (resultCode == Activity.RESULT_OK) {
		                Toast.makeText(getApplicationContext(), "Successfully Sharing", Toast.LENGTH_SHORT).show();
		            }
		            break;      

		        default:
		            break;
		    }
		}

	/**
	 * Clearing the text fires the watcher with an empty string, which filters but does not switch
	 * lists. listStatus(false) then restores the home list. setListAdapter rebuilds both adapters,
	 * so the content list starts unfiltered at the next search. Finally the field is hidden again
	 * and the keyboard is closed.
	 */
	private void cancelOnClickListener() {
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editTextSearch.setText("");
				listStatus(false);
				setListAdapter();
				listAdapter.notifyDataSetChanged();
				hideEditext();
				keyboardStatus(false);
			}
			// Reverses showEditext in the search listener: the field and cancel button go away and
			// the tappable blank placeholder comes back.
			private void hideEditext() {
				editTextSearch.setVisibility(View.GONE);
				buttonCancel.setVisibility(View.GONE);
				relayEdittextBlank.setVisibility(View.VISIBLE);
			}
		});
		
	}
	/**
	 * True toggles the soft keyboard with SHOW_FORCED against the search field's window. Because
	 * it is a toggle, calling it while the keyboard is already up hides it. False always asks to
	 * hide it.
	 */
	protected void keyboardStatus(boolean requestFocus) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if(requestFocus)
		{
			imm.toggleSoftInputFromWindow(editTextSearch.getWindowToken(), InputMethodManager.SHOW_FORCED,0);
			  
		}else
		{
			imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);	
		}
	}

	/**
	 * Opens settings without finishing, so back from settings returns to this home screen with its
	 * state intact.
	 */
	private void settingOnClickListener() {
		imageViewSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity.this,SettingActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
	}
	

	/**
	 * Tapping the blank placeholder reveals the search field and cancel button, focuses the field
	 * and raises the keyboard. The watcher then drives the content list as the user types.
	 */
	private void searchTextChangeListener() {
		relayEdittextBlank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEditext();
				editTextSearch.requestFocus();
				keyboardStatus(true);
			}
			private void showEditext() {
				editTextSearch.setVisibility(View.VISIBLE);
				buttonCancel.setVisibility(View.VISIBLE);
				relayEdittextBlank.setVisibility(View.GONE);
			}
		});
		editTextSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any non-empty text swaps the home list for the content list. Deleting back to
				// empty does not swap back: the content list stays visible, filtered with "", and
				// only the cancel button restores the home list.
				if (s.length() > 0) {
					listStatus(true);
				}
				// The filter runs on every change, including an empty string, and always goes to
				// whichever adapter the field currently holds.
				listAdapterAppContents.getFilter().filter(s.toString());
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	/**
	 * True shows the search results and hides the home menu; false does the reverse. The two lists
	 * are never visible at the same time.
	 */
	protected void listStatus(boolean status) {
		if(status){
		listViewHome.setVisibility(View.GONE);
		listViewAllContent.setVisibility(View.VISIBLE);
		}else{
		listViewHome.setVisibility(View.VISIBLE);
		listViewAllContent.setVisibility(View.GONE);
		}
	}

	/**
	 * Creates new adapters on each call, which is how cancel drops any filter left from the last
	 * search. Both lists must already be built, so this runs only after setAllHomeData.
	 */
	private void setListAdapter() {
		listAdapter = new ListAdapterHome(this, homeList);
		listViewHome.setAdapter(listAdapter);
		listAdapter.notifyDataSetChanged();
		
		
		listAdapterAppContents=new ListAdapterAllContent(this, appAllContentList);
		listViewAllContent.setAdapter(listAdapterAppContents);
		listAdapterAppContents.notifyDataSetChanged();
	}

	/**
	 * Display order and ids differ. For example, position 3, "Accounting Video", has id 10, while
	 * position 4, "Learn Debits & Credits", has id 5, so clicks must go by id. After building the
	 * menu, the content list is either read fresh from the database or reused from AppData.
	 */
	private void setAllHomeData() {
		homeList = new ArrayList<HomeData>();
		homeList.add(new HomeData(1, R.drawable.main_all_card, "All Cards"));
		homeList.add(new HomeData(3, R.drawable.main_lessons, "Lessons"));
		homeList.add(new HomeData(4, R.drawable.main_audio, "Audio"));
		homeList.add(new HomeData(10, R.drawable.main_video, "Accounting Video"));
		homeList.add(new HomeData(5, R.drawable.main_video, "Learn Debits & Credits"));
		homeList.add(new HomeData(9, R.drawable.main_ebook, "PDF Books"));
		homeList.add(new HomeData(6, R.drawable.main_bookmark, "Bookmarked Cards"));
		homeList.add(new HomeData(7, R.drawable.upgrade_unlock_all, "Upgrade"));
		homeList.add(new HomeData(11, R.drawable.main_share, "Share"));
		homeList.add(new HomeData(12, R.drawable.main_accounting, "Accounting Quiz Game"));
		homeList.add(new HomeData(13, R.drawable.main_game, "Debits & Credits Game"));
		// When AppData already holds content data, that list is used directly and the database is
		// not queried, so entries stay as they were when that list was made.
		if(appData.getAppContentData().size()==0){
		addAllAppData();
		}else{
		appAllContentList =appData.getAppContentData();	
		}
		
	}

	/**
	 * Builds the search list in a fixed order: menu items, topics, cards, lessons, downloaded
	 * audio, downloaded videos. Each item gets the category number that openSearchData routes on.
	 * Menu items and topics are always "unlock", while the other kinds carry their stored status,
	 * which the search click handler checks.
	 */
	private void addAllAppData() {
		  appAllContentList = new ArrayList<AppContentData>();
		
		for (HomeData homeData : homeList) {
			// Menu entries go in as category 1 with their HomeData id, so picking one from search
			// runs the same switch as tapping it on the home list.
			appAllContentList.add(new AppContentData(homeData.getId(), homeData.getImage_id(), 1, homeData.getItem_name(), "unlock"));
		}
		
		/*
		 * Adding All Topics to the search list
		 */
		ArrayList<TopicData> allTopics=db.getAllTopics();
		for (TopicData topicData : allTopics) {
			appAllContentList.add(new AppContentData(topicData.getId(), topicData.getImage_id(), 2, topicData.getTopic_title(), "unlock"));
		}
		
		
		/*
		 * Adding All Cards Data to the search list
		 */
		ArrayList<CardsData> allCards=db.getAllCards();
		for (CardsData cardData : allCards) {
			appAllContentList.add(new AppContentData(cardData.getId(), cardData.getCard_image_id(), 3, cardData.getCard_name(), cardData.getStatus()));
		}
		
		
		
		/*
		 * Adding All lessons Data to the search list
		 */
		ArrayList<LessonData> allLessons=db.getAllLessons();
		for (LessonData lessonData : allLessons) {
			// Lessons, audio and videos get fixed category icons instead of per-row images, since
			// only topics and cards carry an image id.
			appAllContentList.add(new AppContentData(lessonData.getId(), R.drawable.main_lessons, 4, lessonData.getLesson_header(), lessonData.getLesson_status()));
		}
		
		/*
		 * Adding downloaded Audio Data to the search list
		 */
		ArrayList<AudioData> allAudios=db.getAllDownloadedAudios();
		for (AudioData audioData : allAudios) {
			appAllContentList.add(new AppContentData(audioData.getId(),R.drawable.main_audio, 5, audioData.getAudio_text(), audioData.getAudio_status()));
		}
		
		
		/*
		 * Adding downloaded Video Data to the search list
		 */
		ArrayList<VideoData> allVideos=db.getAllDownloadedVideos();
		for (VideoData videoData : allVideos) {
			appAllContentList.add(new AppContentData(videoData.getId(), R.drawable.main_video, 6, videoData.getVideo_text(), videoData.getVideo_status()));
		}
	}

	/**
	 * Hides the keyboard so it does not linger over the next screen, then finishes without calling
	 * super. Finishing closes the activity just as the default back handling would.
	 */
	@Override
	public void onBackPressed() {
		keyboardStatus(false);
		 finish();
	}
	
	/**
	 * Starts an analytics session with the app key when the screen becomes visible. onStop ends
	 * it, so the two must stay paired.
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
	
	/**
	 * Both are recreated on every openDialogue call through setInAppConnection. mHelper keeps the
	 * helper returned by the inventory query.
	 */
	private InAppPurchase inapp;
	private IabHelper mHelper;
	
	/**
	 * Opens the billing connection and starts an inventory query, then shows the dialog for
	 * upgrade item 0. On a result of "Purchase", ignoring case, it starts the purchase and then
	 * checks item 0's already-purchased flag. Only onAlreadyPurchased sets that flag, so a
	 * brand-new purchase is saved by onPurchaseSuccessfull instead. Other results do nothing.
	 */
	public void openDialogue() {
		setInAppConnection();
		UpgradeData upgradeData =appData.getUpgradeList().get(0);
		dialog = new DialogPurchase(this, upgradeData);
		dialog.show();
		dialog.setDialogResult(new DialogPurchase.OnMyDialogResult() {
			@Override
			public void finish(String result) {
				if(result.equalsIgnoreCase("Purchase"))
				{
					if(inapp != null)
					{
						inapp.initiatePurchase();
						if(appData.getUpgradeList().get(0).isAlreadyPurchase()){
							// Writes the purchased flag through the same helper class whose
							// isPurchased check gates both the menu upgrade entry and the no-ads
							// button.
							Global_function.savedInSharedPrefrences(true,MainActivity.this);	
						}else{
							showToast("You need to purchase this item");
						}
					}else
					{
						showToast("Please click query items before purchasing");
					}
				}
			}
		});
	}
	/**
	 * Kept as a field so the dialog created in openDialogue stays referenced while it is showing.
	 */
	protected DialogPurchase dialog;
	/**
	 * Passes this activity both as the context and as the InAppStateListener, along with the item
	 * SKU. The inventory query answers asynchronously through the callbacks below, not through a
	 * return value.
	 */
	protected void setInAppConnection() {
		inapp = new InAppPurchase(this, MainActivity.this, InAppPurchase.SKU_INAPPITEM_ID);
		mHelper = inapp.QueryInventry();  	
	}
	

	/**
	 * Reports a billing setup failure with a toast. The success callback below only logs.
	 */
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
	public void onQueryInventryError(String result) {
		System.out.println("onQueryInventryError : ");
		showToast("Querying Items Error.");
	}

	/**
	 * Marks upgrade item 0 as purchased whatever itemId is reported. This is the flag openDialogue
	 * reads after starting a purchase.
	 */
	@Override
	public void onAlreadyPurchased(String itemId) {
		System.out.println("onAlreadyPurchased");
		showToast("Item already Purchased.");
		appData.getUpgradeList().get(0).setAlreadyPurchase(true);
	}

	/**
	 * Only logs. An unpurchased item leaves item 0's flag and the stored preference unchanged.
	 */
	@Override
	public void onItemNotPurchased(String itemId) {
		System.out.println("onItemNotPurchased : "+itemId);
	}

	/**
	 * Saves the purchased flag and confirms with a toast. After this, both the upgrade menu entry
	 * and the no-ads button show "already purchased" instead of the dialog.
	 */
	@Override
	public void onPurchaseSuccessfull(String itemId) {
		System.out.println("onPurchaseSuccessfull : "+itemId);
		Global_function.savedInSharedPrefrences(true,this);
		showToast("Purchase Successful");
	}

	/**
	 * Only logs the error text. The user sees no toast, and no purchase state is written.
	 */
	@Override
	public void onPurchaseError(String result, String itemId) {
		System.out.println("onPurchaseError : "+result);
	}
	
	/**
	 * Short-duration toast used by the billing callbacks and the dialog handler.
	 */
	public void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Every close button hides the whole banner container, not just its own panel, and onResume
	 * shows it again. The courses panel opens the sales page, and both know panels open the same
	 * page. The no-ads button goes through the same purchase check as menu id 7.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_close:
			rl_ads.setVisibility(View.GONE);
			break;
			
		case R.id.btn_no_ads:
			if(Global_function.isPurchased(this)){
				Toast.makeText(this,"you have already purchased this", Toast.LENGTH_LONG).show();
			}else{	
			openDialogue();
			}
			break;
		
		case R.id.img_close_know1:
			rl_ads.setVisibility(View.GONE);
			break;
			
		case R.id.img_close_know2:
			rl_ads.setVisibility(View.GONE);
			break;
		case R.id.rl_courses:
			startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://studydeck.example/sales/")));
			break;
			
		case R.id.rl_know1:
			startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://studydeck.example/kyn/")));
			break;
			
		case R.id.rl_know2:
			startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://studydeck.example/kyn/")));
			break;

		default:
			break;
		}
		
	}

	protected void showDownloadList() {
		
	}
	
}
