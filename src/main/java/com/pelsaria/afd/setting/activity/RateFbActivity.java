/*
 * Shows a "More" screen of icons that each open a fixed external link through ACTION_VIEW,
 * alongside a WebView that keeps any navigation inside the app. onCreate binds the views, installs
 * MyBrowser on the WebView and attaches the click listeners. The first time the WebView loads a
 * resource, MyBrowser shows a progress dialog and calls visibleStatus, which hides the relayMore
 * panel and reveals the WebView. The back key steps back through WebView history before returning
 * to SettingActivity, and onStart/onStop bracket a Flurry session.
 */
package com.pelsaria.afd.setting.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.pelsaria.afd.R;
import com.pelsaria.afd.global.Commons;
import com.pelsaria.afd.setting.SettingActivity;
import com.pelsaria.afd.utility.AppData;

public class RateFbActivity extends Activity {
	private ImageView imageViewSetting;
	private ImageView imageViewBack;
	private ImageView imageViewBrowser;
	private ImageView imageViewFaceBook;
	private TextView textViewHeader;
	private RelativeLayout relayMore;
	private ImageView ratingBar;
	private AppData appData;
	private WebView webView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rate_fb);
		textViewHeader = (TextView) findViewById(R.id.textViewHeader);
		imageViewSetting = (ImageView) findViewById(R.id.imageViewSetting);
		imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
		imageViewSetting.setVisibility(View.INVISIBLE);
		textViewHeader.setText("More");
		ratingBar = (ImageView) findViewById(R.id.ratingBar);
		imageViewBrowser = (ImageView) findViewById(R.id.imageViewBrowser);
		imageViewFaceBook = (ImageView) findViewById(R.id.imageViewFaceBook);
		webView = (WebView) findViewById(R.id.webView);
		relayMore = (RelativeLayout) findViewById(R.id.relayMore);
		// The client is installed before any load, so every navigation in webView passes through
		// MyBrowser.
		webView.setWebViewClient(new MyBrowser());

		// The cast requires AppData to be the declared application class, or it throws
		// ClassCastException.
		appData = (AppData) getApplication();
		appData.setContext(this);
		setFont();
		ratingBarSetOnClickListener();
		browserSetOnClickListener();
		fbSetOnClickListener();
		backToSetOnClickListener();
	}

	private void setFont() {
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fonts/opensans_light.ttf");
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
	 * Opens SettingActivity with a slide-from-left animation and finishes this screen so it leaves
	 * the back stack.
	 */
	protected void startActivity() {
		startActivity(new Intent(this, SettingActivity.class));
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}

	/**
	 * The Facebook, browser and rating icons each hand a fixed Commons link to the system, so the
	 * app that opens depends on which installed app claims that URL.
	 */
	private void fbSetOnClickListener() {
		imageViewFaceBook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(Commons.LINK_FACEBOOK_URL));
				startActivity(intent);
			}
		});

	}

	/**
	 * JavaScript, scrollbar and image settings are applied before loadUrl, so they take effect for
	 * that page.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	protected void openWebView(String url) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.loadUrl(url);
	}

	private void browserSetOnClickListener() {
		imageViewBrowser.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(Commons.LINK_ACCOUNTING_PLAY));
				startActivity(intent);
			}
		});
	}

	/**
	 * Called from MyBrowser.onLoadResource on the first resource load, swapping the icon panel for
	 * the web content.
	 */
	protected void visibleStatus() {
		relayMore.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
	}

	private void ratingBarSetOnClickListener() {
		ratingBar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(Commons.LINK_AF));
				startActivity(intent);
			}
		});

	}

	/**
	 * With WebView history, back moves one page back; with no history, it returns to
	 * SettingActivity the same way the header icon does.
	 */
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			this.startActivity();
		}
	}

	private class MyBrowser extends WebViewClient {
		ProgressDialog progressDialog;

		/**
		 * Loads each tapped link into the same view and returns true. Links therefore stay in the
		 * app and build up the history that onBackPressed walks.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		/**
		 * Only the first resource load creates the dialog and switches visibility. The field is
		 * never set back to null, so later pages neither show the dialog again nor call
		 * visibleStatus.
		 */
		@Override
		public void onLoadResource(WebView view, String url) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(RateFbActivity.this, AlertDialog.THEME_HOLO_LIGHT);
				progressDialog.setMessage("Loading...");
				progressDialog.setCancelable(true);
				progressDialog.show();
				visibleStatus();
			}
		}

		/**
		 * hide() keeps the dialog object on the field, so the null check in onLoadResource stays
		 * false for later loads.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			try {
				progressDialog.hide();
			} catch (Exception e) {
				progressDialog.hide();
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens a Flurry session on each start; onStop closes it.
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
