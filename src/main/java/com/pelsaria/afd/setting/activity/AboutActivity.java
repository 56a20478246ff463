/*
 * Shows the bundled about.html asset in a JavaScript-enabled WebView under a header bar, and sends
 * taps on its links out to other apps. onCreate binds the views, loads the page and then installs
 * MyBrowser. MyBrowser's shouldOverrideUrlLoading returns true for every URL, so the WebView
 * itself never navigates away. The WebView state is written to the Bundle in onSaveInstanceState
 * and applied again in onRestoreInstanceState. The header back icon and the system back key both
 * open SettingActivity and finish this screen, and onStart/onStop bracket a Flurry analytics
 * session.
 */
package com.pelsaria.afd.setting.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.pelsaria.afd.R;
import com.pelsaria.afd.global.Commons;
import com.pelsaria.afd.setting.SettingActivity;
import com.pelsaria.afd.utility.AppData;

public class AboutActivity extends Activity {
	private ImageView imageViewSetting;
	private ImageView imageViewBack;
	private TextView textViewHeader;
	private AppData appData;
	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		textViewHeader = (TextView) findViewById(R.id.textViewHeader);
		imageViewSetting = (ImageView) findViewById(R.id.imageViewSetting);
		imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
		imageViewSetting.setVisibility(View.INVISIBLE);
		textViewHeader.setText("About");
		textViewHeader.setText("About");
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// On a fresh start the page is loaded here; after recreation the saved WebView state is
		// applied in onRestoreInstanceState.
		if (savedInstanceState == null) {
			webView.loadUrl("file:///android_asset/about.html");
		}
		webView.setWebViewClient(new MyBrowser());

		// The application object is cast to AppData, so the manifest must declare AppData as the
		// application class or this cast throws ClassCastException.
		appData = (AppData) getApplication();
		appData.setContext(this);
		setFont();
		setTextAboutAuthor();
		backToSetOnClickListener();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		webView.saveState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		webView.restoreState(savedInstanceState);
	}

	private void setFont() {
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fonts/opensans_light.ttf");
		textViewHeader.setTypeface(typeface);
	}

	/**
	 * Loads the same asset as onCreate, whether or not savedInstanceState was null.
	 */
	private void setTextAboutAuthor() {
		webView.loadUrl("file:///android_asset/about.html");
	}

	private void backToSetOnClickListener() {
		imageViewBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity();
			}
		});
	}

	/**
	 * Opens SettingActivity with a slide-from-left animation, then finishes so this screen is
	 * removed from the back stack. overridePendingTransition must come after startActivity to
	 * apply to that transition.
	 */
	protected void startActivity() {
		startActivity(new Intent(this, SettingActivity.class));
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}

	/**
	 * The back key takes the same path as the header back icon instead of the default finish.
	 */
	public void onBackPressed() {
		this.startActivity();
	}

	/**
	 * A single instance is set in onCreate, so its progressDialog field lasts as long as this
	 * activity.
	 */
	private class MyBrowser extends WebViewClient {
		ProgressDialog progressDialog;

		/**
		 * Matches the whole URL, ignoring case. The send_email asset path opens a mail app, the
		 * listed Play Store URL is swapped for Commons.LINK_DC, and any other URL goes to
		 * ACTION_VIEW. For example, an https link opens in the browser while the about page stays
		 * loaded.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url.equalsIgnoreCase("file:///android_asset/send_email")) {

				shareToGMail("contact@mail.example",
						"Accounting Flash Droid", "Hello", AboutActivity.this);

			} else if (url
					.equalsIgnoreCase("https://play.google.com/store/apps/details?id=in.thirtyfour.accountingplay_debitscredits")) {

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(Commons.LINK_DC));
				startActivity(intent);

			} else if (!url.equalsIgnoreCase("file:///android_asset/send_email")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			}

			return true;
		}

		/**
		 * Builds a mailto: URI from to_email and adds subject and body as extras. If no activity
		 * handles the intent, ActivityNotFoundException is swallowed and the tap does nothing.
		 */
		public void shareToGMail(String to_email, String subject, String body,
				Activity activity) {
			try {

				Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("mailto:" + to_email));

				emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
				emailIntent.putExtra(Intent.EXTRA_TEXT, body);

				startActivity(emailIntent);

			} catch (ActivityNotFoundException e) {
			}
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			// Because of the null check, the dialog appears only on the first resource load; later
			// resources reuse the existing field.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(AboutActivity.this, AlertDialog.THEME_HOLO_LIGHT);
				progressDialog.setMessage("Loading...");
				progressDialog.setCancelable(true);
				progressDialog.show();
			}
		}

		/**
		 * If the page finishes before onLoadResource has run, progressDialog is still null and
		 * dismiss throws NullPointerException, which the catch block logs.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			// dismiss() keeps the dialog object on the field, so it is not rebuilt for later pages.
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * A session opens on every start and closes in onStop, so it covers each period the screen is
	 * visible.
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
