/*
 * Shows one of five fixed pages in an embedded web view, chosen by the integer "value" extra, with
 * a matching header title. Links open inside the same view, and a loading dialog covers the first
 * page load. Both the back arrow and the system back key end by closing this screen and starting
 * either the main or the legal screen, depending on the "activityName" extra.
 */
package com.pelsaria.afd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsaria.afd.setting.LegalActivity;
import com.pelsaria.afd.utility.AppData;

public class WebViewActivity extends Activity {


    private TextView textViewHeader;
    private ImageView imageViewSetting,imageViewBack;
    private WebView webView;
    private AppData appData;
    private boolean isruning=false;
    private int page;
    private String activityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        textViewHeader = (TextView)findViewById(R.id.textViewHeader);
        imageViewSetting = (ImageView)findViewById(R.id.imageViewSetting);
        imageViewBack = (ImageView)findViewById(R.id.imageViewBack);
        imageViewSetting.setVisibility(View.INVISIBLE);
        appData = (AppData)getApplication();
        webView = (WebView)findViewById(R.id.webView);
        // The intent must carry both "value" and "activityName"; activityName is compared
        // directly in startActivity().
        page = getIntent().getExtras().getInt("value");
        activityName = getIntent().getExtras().getString("activityName");
        appData.setContext(this);
        startSettingFragment();
        imageViewBackListener();
    }

    private void imageViewBackListener() {

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               startActivity();

            }
        });

    }

    protected void startSettingFragment() {

        // Pages 1 to 5 each set a title and load their address; any other value leaves the header
        // and web view untouched, so nothing is loaded.
        switch (page) {

            case 1:
                textViewHeader.setText("Accounting Quiz Game");
                startWebView("https://play.google.com/store/apps/details?id=com.example.quizgame");
                break;
            case 2:
                textViewHeader.setText("Debits & Credits Game");
                startWebView("https://play.google.com/store/apps/details?id=com.example.ledgergame");
                break;
            case 3:
                textViewHeader.setText("Privacy Policy");
                startWebView("http://app-site.example/Privacy-Policy-android-apps/");
                break;
            case 4:
                textViewHeader.setText("Terms of Service");
                startWebView("http://app-site.example/terms-of-service-android-apps/");
                break;
            case 5:
                textViewHeader.setText("Disclaimer");
                startWebView("http://app-site.example/disclaimer/");
                break;



            default:
                break;
        }
    }

    private void startWebView(String url) {

        //Create new webview Client to show progress dialog
        //When opening a url or click on link

        webView.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog;

            //If you will not use this method url links are opeen in new brower not in webview
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the address in this view and returning true keeps navigation, and its
                // back history, inside the activity.
                view.loadUrl(url);
                return true;
            }

            //Show loader on url load
            public void onLoadResource (WebView view, String url) {
                // The dialog is created at most once per page load, since onPageFinished resets it
                // to null.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(WebViewActivity.this);
                    progressDialog.setMessage("Loading...");
                    // isruning becomes true after the first finished page, so later loads create a
                    // dialog but never show it; only the first load shows the loading message.
                    if((isruning== false)) {
                        progressDialog.show();
                    }
                }
            }
            public void onPageFinished(WebView view, String url) {
                try{
                    // If no resource load created a dialog, dismiss throws on the null field and
                    // the catch logs it; isruning is set first, so the finish is still recorded.
                    WebViewActivity.this.isruning=true;
                    progressDialog.dismiss();
                    progressDialog = null;
                }catch(Exception exception){
                    exception.printStackTrace();
                }
            }

        });

        // Javascript inabled on webview
        webView.getSettings().setJavaScriptEnabled(true);

        // Other webview options
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view's own history: after following two links, two presses
        // return to the first page and a third leaves the screen.
        if(webView.canGoBack()) {
            webView.goBack();
        } else {
            startActivity();
        }
    }

    public void startActivity() {

        // Any name other than "MainActivity", compared without regard to case, returns to the
        // legal screen.
        if (activityName.equalsIgnoreCase("MainActivity")){
            finish();
            startActivity(new Intent(this, MainActivity.class));
        } else {
            finish();
            startActivity(new Intent(this, LegalActivity.class));
        }


    }
}
