/*
 * Decides at start whether to show sign-up, the splash screen or the main screen, based on values
 * in the "Afd_preferences" SharedPreferences. When not launched with "fromSignup", it first asks
 * for the storage and network permissions; once they are granted, checkLoginValue runs after a
 * 1500 ms delay. The Facebook path authorizes, reads the "me" profile and subscribes the email to
 * a MailChimp list on a worker thread, which sets keep_me_login. It then calls the no-argument
 * startActivity, which counts the login and opens the tutorial or MainActivity. The email button
 * opens a dialog whose validated address is passed to SubscribeActivity. Static fields (pref,
 * skip_counter, count) carry state between these steps, so pref must be assigned in onCreate
 * before any of them run.
 */
package com.pelsaria.afd.signup;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ecwid.mailchimp.MailChimpClient;
import com.ecwid.mailchimp.MailChimpException;
import com.ecwid.mailchimp.MailChimpObject;
import com.ecwid.mailchimp.method.v2_0.lists.Email;
import com.ecwid.mailchimp.method.v2_0.lists.SubscribeMethod;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.flurry.android.FlurryAgent;
import com.pelsaria.afd.Images_Tutorial;
import com.pelsaria.afd.MainActivity;
import com.pelsaria.afd.R;
import com.pelsaria.afd.global.Global_function;
import com.pelsaria.afd.setting.SettingActivity;
import com.pelsaria.afd.setting.SubscribeActivity;
import com.pelsaria.afd.utility.AppData;
import com.pelsaria.afd.utility.ConnectionDetector;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends Activity {
    private TextView buttonSignUpSkip, textPrivacyPolicy;
    private ConnectionDetector cd;
    private TextView textViewHeader;
    private ImageView imageViewBack, imageViewSetting;
    private ScrollView relaySignUp;
    private RelativeLayout scrollViewSplash, include;
    private ImageView imageViewLoading;
    private LinearLayout buttonSignUpFacebook, buttonSignUpEmail;
    private static String APP_ID = "YOUR_FACEBOOK_APP_ID";
    private AppData appData;
    /**
     * Static, so one Facebook session object is shared by every instance of this activity and by
     * other classes that read it.
     */
    public static Facebook facebook = new Facebook(APP_ID);
    private AsyncFacebookRunner mAsyncRunner;
    /**
     * Delay in milliseconds between the permission grant and checkLoginValue.
     */
    private int SPLASH_TIME_OUT = 1500;
    /**
     * Assigned in onCreate; every method that reads or writes preferences depends on that
     * assignment having run.
     */
    public static SharedPreferences pref;
    public static String PREF_KEEP_ME_LOGIN = "keep_me_login";
    public static boolean DEAULT_PREF_KEEP_ME_LOGIN = false;
    public static String PREF_KEEP_TUTORIAL = "keep_me_tutorial";
    public static boolean DEAULT_PREF_KEEP_ME_TUTORIAL = false;
    /**
     * Counts skip taps in this process, starting at 0. Each tap is saved under PREF_SKIP_COUNT,
     * and startActivity opens the tutorial while the count is at most 1.
     */
    private static int skip_counter;
    public static String PREF_SKIP_COUNT = "skip_counter";
    public static int DEFAULT_PREF_SKIP_COUNT = 0;
    /**
     * Stored skip count, loaded by checkLoginValue; a value of 1 or more sends the user straight
     * to MainActivity.
     */
    static int count;
    private boolean fromSignup;
    /**
     * Set to true just before the tutorial is opened, for the tutorial screen to read.
     */
    public static boolean intentfromskip;
    private static int login_counter;
    public static String PREF_LOGIN_COUNT = "logIn_counter";
    public static int DEFAULT_PREF_LOGIN_COUNT = 0;
    /**
     * Trimmed address from the most recent dialog submit; start also sends it on.
     */
    String email;
    /**
     * Replaced each time dialog_box runs, so isValidate always reads the field of the latest
     * dialog.
     */
    EditText et_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        buttonSignUpEmail = (LinearLayout) findViewById(R.id.buttonSignUpEmail);
        buttonSignUpSkip = (TextView) findViewById(R.id.buttonSignUpSkip);
        scrollViewSplash = (RelativeLayout) findViewById(R.id.scrollViewSplash);
        relaySignUp = (ScrollView) findViewById(R.id.relaySignUp);
        include = (RelativeLayout) findViewById(R.id.include);
        imageViewLoading = (ImageView) findViewById(R.id.imageViewLoading);
        imageViewLoading.setVisibility(View.GONE);
        textViewHeader = (TextView) findViewById(R.id.textViewHeader);
        imageViewSetting = (ImageView) findViewById(R.id.imageViewSetting);
        imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        imageViewSetting.setVisibility(View.INVISIBLE);
        textViewHeader.setText("Sign Up");
        textPrivacyPolicy = (TextView) findViewById(R.id.textPrivacyPolicy);
        // Without LinkMovementMethod, taps would not reach the ClickableSpan added below.
        textPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // The cast only succeeds if the TextView stores its text as a Spannable; otherwise it
        // throws ClassCastException.
        Spannable WordtoSpan = (Spannable) textPrivacyPolicy.getText();
        // The clickable range is offsets 62 up to 67, end exclusive, of the layout text; a change
        // to that text shifts what is clickable.
        WordtoSpan.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                openLink();

            }
        }, 62, 67, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colors the same 62–67 range so the tappable part stands out.
        WordtoSpan.setSpan(
                new ForegroundColorSpan(Color.parseColor("#6d61a0")), 62, 67,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mAsyncRunner = new AsyncFacebookRunner(facebook);
        cd = new ConnectionDetector(this);
        // pref must be assigned here, before checkLoginValue or requestPermission read it.
        pref = getApplicationContext().getSharedPreferences("Afd_preferences",
                Context.MODE_PRIVATE);
        fromSignup = getIntent().getBooleanExtra("fromSignup", false);
        // Launched from sign-up, the state is checked at once, with no permission request and no
        // splash delay. Otherwise permissions come first and the splash follows.
        if (fromSignup) {
            include.setVisibility(View.VISIBLE);
            checkLoginValue();
        } else {
            include.setVisibility(View.GONE);
            requestPermission();

        }
        // finish inside checkLoginValue does not stop onCreate, so the setup below always runs.
        appData = (AppData) getApplication();
        appData.setContext(this);
        setFont();
        skipButtonSetOnClickListener();
        signUpEmailSetOnClickListener();
        imageViewBackSetonClickListener();
    }

    private void checkSkipCounterValue() {
        // Reads the static count, which is only loaded by checkLoginValue.
        if (count >= 1) {
            final Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void skipButtonSetOnClickListener() {
        buttonSignUpSkip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: a tap at 0 stores 1 and startActivity opens the tutorial. A tap at 1
                // stores 2 and startActivity opens MainActivity. A tap at 2 or more does nothing.
                if (skip_counter <= 1) {
                    skip_counter++;
                    pref.edit();
                    SharedPreferences.Editor edit = pref.edit();
                    edit.putInt(PREF_SKIP_COUNT, skip_counter);
                    // commit writes synchronously, so the new count is stored before the next
                    // screen opens.
                    edit.commit();
                    startActivity();
                } else {
                }
            }
        });
    }

    private void imageViewBackSetonClickListener() {
        imageViewBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor edit = pref.edit();
                // Once set, the next checkLoginValue skips sign-up and opens MainActivity, unless
                // the skip count has already sent it there.
                edit.putBoolean(PREF_KEEP_ME_LOGIN, true);
                edit.commit();
                Intent intent = new Intent(SignUpActivity.this, SettingActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
            }
        });
    }

    private void setFont() {
        Typeface tf = Typeface.createFromAsset(getAssets(),
                "fonts/opensans_light.ttf");
        textViewHeader.setTypeface(tf);
        buttonSignUpSkip.setTypeface(tf);
    }

    private void checkLoginValue() {
        // If no skip count is stored yet, the current in-memory skip_counter is used as the
        // default.
        count = pref.getInt(PREF_SKIP_COUNT, skip_counter);
        boolean keeplogin = pref.getBoolean(PREF_KEEP_ME_LOGIN,
                DEAULT_PREF_KEEP_ME_LOGIN);
        // Any of these hides both the splash and the sign-up layouts. count >= 1 leads to
        // MainActivity through checkSkipCounterValue, and otherwise keeplogin leads there directly.
        if (fromSignup || count >= 1 || keeplogin) {
            // When fromSignup alone is true, both layouts stay hidden and nothing navigates, so
            // only the include bar is shown.
            scrollViewSplash.setVisibility(View.GONE);
            relaySignUp.setVisibility(View.GONE);
            if (count >= 1) {
                checkSkipCounterValue();
            } else if (keeplogin) {
                final Intent intent = new Intent(SignUpActivity.this,
                        MainActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            if (pref.getBoolean(PREF_KEEP_ME_LOGIN,
                    DEAULT_PREF_KEEP_ME_LOGIN) == false) {
                scrollViewSplash.setVisibility(View.GONE);
                // The sign-up layout is shown only from this branch.
                relaySignUp.setVisibility(View.VISIBLE);

            } else {
                loginToFacebook();
            }
        }
    }

    /**
     * Shows the splash screen, then checks the login state.
     */
    private void setSplashScreen() {
        // Waits SPLASH_TIME_OUT ms before checking the login state
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // new Handler() binds to the looper of the thread that called setSplashScreen, so
                // checkLoginValue runs on that thread after the delay.
                checkLoginValue();
            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * The accessToken argument is not read; the request goes through mAsyncRunner, which holds the
     * shared facebook session. The four error callbacks are empty, so on those failures no screen
     * change happens.
     */
    public void getProfileInformation(String accessToken) {

        mAsyncRunner.request("me", new AsyncFacebookRunner.RequestListener() {

            private String email;

            @Override
            public void onMalformedURLException(MalformedURLException e,
                                                Object state) {
            }

            @Override
            public void onIOException(IOException e, Object state) {
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException e,
                                                Object state) {
            }

            @Override
            public void onFacebookError(FacebookError e, Object state) {
            }

            @Override
            public void onComplete(String response, Object state) {
                Log.d("Profile", response);
                try {
                    JSONObject profile = new JSONObject(response);

                    try {
                        // getString throws when "email" is missing, and the inner catch still
                        // moves on through startActivity without subscribing.
                        email = profile.getString("email");
                        if (email != null) {

                            // SendEmailInformation returns at once because the subscription runs
                            // on its own thread, so navigation does not wait for MailChimp.
                            SendEmailInformation(email);
                            startActivity();
                        }

                        // This callback runs on the runner's worker thread, which has no looper.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Registered Successfully ", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });
                        System.out.println("user email is :----" + email);
                    } catch (Exception e) {

                        startActivity();

                        Log.e("Sign up acivity: ", "Sending email to server error has occcured" + e);
                    }
                } catch (JSONException e) {
                    // Reached only when the response is not valid JSON; the activity then stays
                    // where it is.
                    e.printStackTrace();
                }
            }
        });
    }

    protected void SendEmailInformation(final String email) {

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // A null or blank email sends no request, and keep_me_login stays unset.
                if (email != null && email.toString().trim().length() > 0) {

                    addToList(email.toString());

                }

            }

        };
        // A separate thread is used because addToList does blocking network I/O, which Android
        // forbids on the main thread.
        new Thread(runnable).start();
    }

    protected void addToList(String email) {

        final MailChimpClient mailChimpClient = new MailChimpClient();
        SubscribeMethod subscribeMethod = new SubscribeMethod();
        subscribeMethod.apikey = "YOUR_MAILCHIMP_API_KEY";
        subscribeMethod.id = "YOUR_MAILCHIMP_LIST_ID";
        subscribeMethod.email = new Email();
        subscribeMethod.email.email = email;
        // Without double opt-in the address is added directly. With update_existing, an address
        // already on the list is updated instead of being rejected.
        subscribeMethod.double_optin = false;
        subscribeMethod.update_existing = true;

        // Tags the subscriber through the MMERGE3 merge field.
        subscribeMethod.merge_vars = new MergeVars("Student");
        subscribeMethod.update_existing = true;

        try {

            // IOException and MailChimpException are printed and not rethrown, so the code below
            // runs either way.
            mailChimpClient.execute(subscribeMethod);
        } catch (IOException e) {

            e.printStackTrace();
        } catch (MailChimpException e) {

            e.printStackTrace();
        }

        System.out.println(email
                + " has been successfully subscribed to the list. Now will check it...");

        // apply writes asynchronously; from then on, checkLoginValue opens MainActivity.
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PREF_KEEP_ME_LOGIN, true);
        editor.apply();

    }

    private void signUpEmailSetOnClickListener() {
        buttonSignUpEmail.setOnClickListener(new View.OnClickListener() {
            private DialogSignUp dialog;

            @Override
            public void onClick(View view) {
                // Without a connection no dialog opens, so no address can be submitted offline.
                if (cd.isConnectingToInternet()) {
                    dialog_box(SignUpActivity.this);

                } else {
                    Toast.makeText(SignUpActivity.this, "No connectivity", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void openLink() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri
                .parse("http://privacy-site.example/privacy-policy-ios-apps/"));
        startActivity(intent);
    }

    /**
     * Builds a plain Dialog from the same layout that DialogSignUp uses, with its own listeners.
     * Because it is not cancelable, back and outside taps do nothing, and only the close icon
     * dismisses it.
     */
    public void dialog_box(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialogue_sign_up_with_email);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView iv=(ImageView)dialog.findViewById(R.id.iv_signup_dialogue_close);
        et_email=(EditText)dialog.findViewById(R.id.et_dialogue_signup_email);
        Button btn=(Button)dialog.findViewById(R.id.btn_dialogue_signup_submit);
        dialog.show();
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                email = et_email.getText().toString().trim();
                // On success it opens SubscribeActivity with the address and EMAILSTATUS true;
                // this listener does not dismiss the dialog.
                if(isValidate()){
                    Intent i = new Intent(SignUpActivity.this, SubscribeActivity.class);
                    i.putExtra("EMAIL",email);
                    i.putExtra("EMAILSTATUS",true);
                    startActivity(i);
                }
            }
        });

    }

    public void start() {
        SharedPreferences.Editor editor = pref.edit();
        // Read, add one, write: a stored 3 becomes 4. Nothing is stored yet, so the default 0
        // becomes 1.
        login_counter = pref.getInt(PREF_LOGIN_COUNT, DEFAULT_PREF_LOGIN_COUNT);
        login_counter = login_counter + 1;
        editor.putInt(PREF_LOGIN_COUNT, login_counter);
        editor.commit();
        Intent i = new Intent(this, SubscribeActivity.class);
        i.putExtra("EMAIL", email);
        i.putExtra("EMAILSTATUS", true);
        startActivity(i);
    }

    protected void startAninmation() {
        Animation rotateAnimation = AnimationUtils.loadAnimation(
                SignUpActivity.this, R.anim.rotate_animation);
        imageViewLoading.startAnimation(rotateAnimation);
        // The spinner appears when Facebook authorization completes and stays up until the
        // activity closes.
        imageViewLoading.setVisibility(View.VISIBLE);
    }

    protected void loginToFacebook() {
        // A user already marked as logged in skips authorization and goes straight to navigation.
        if (pref.getBoolean(PREF_KEEP_ME_LOGIN, DEAULT_PREF_KEEP_ME_LOGIN) == false) {

            // FORCE_DIALOG_AUTH asks for the login dialog, and the "email" permission is what lets
            // getProfileInformation read the address.
            facebook.authorize(this, new String[]{"email"}, Facebook.FORCE_DIALOG_AUTH,
                    new Facebook.DialogListener() {

                        @Override
                        public void onComplete(Bundle values) {
                            startAninmation();

                            getProfileInformation(facebook.getAccessToken());

                        }

                        @Override
                        public void onFacebookError(FacebookError e) {

                            System.out.println(e);
                        }

                        @Override
                        public void onError(DialogError e) {

                            System.out.println(e);
                        }

                        @Override
                        public void onCancel() {

                        }

                    });
        } else {
            startActivity();

        }

    }

    /**
     * This no-argument overload is separate from Activity.startActivity(Intent), which it calls.
     * It counts the login the same way start does, then picks the next screen from skip_counter.
     */
    protected void startActivity() {

        SharedPreferences.Editor editor = pref.edit();
        login_counter = pref.getInt(PREF_LOGIN_COUNT, DEFAULT_PREF_LOGIN_COUNT);
        login_counter = login_counter + 1;
        editor.putInt(PREF_LOGIN_COUNT, login_counter);
        editor.commit();
        // Example: with skip_counter at 0 or 1 the tutorial opens; at 2, after a second skip tap,
        // MainActivity opens with a slide.
        if (skip_counter <= 1) {
            final Intent intent = new Intent(SignUpActivity.this, Images_Tutorial.class);
            intentfromskip = true;
            startActivity(intent);
            finish();
        } else {
            final Intent intent = new Intent(SignUpActivity.this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }

    }

    // ############### validation of edittexts of details #################

    public boolean isValidate() {
        // Checked in order, so an empty field shows only the first message.
        if (et_email.getText().toString().trim().length() == 0) {
            Toast.makeText(this, "Please enter email address", Toast.LENGTH_LONG).show();
            return false;
        }

        if (!Global_function.validationEmail(et_email.getText().toString().trim())) {
            Toast.makeText(this, "Email format incorrect", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onEndSession in onStop, so each session covers the time the activity is
        // visible.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);

    }

    String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
    };

    /**
     * Request code that onRequestPermissionsResult matches for requests made by
     * checkStoragePermission.
     */
    private final int PERMISSION_ALL = 1;

    private void checkStoragePermission() {
        if (!Global_function.hasPermissions(SignUpActivity.this, PERMISSIONS)) {
            // The answer comes back asynchronously in onRequestPermissionsResult, not here.
            ActivityCompat.requestPermissions(SignUpActivity.this, PERMISSIONS, PERMISSION_ALL);
        } else {
            setSplashScreen();
        }
    }

    private void requestPermission() {
        // onSameThread delivers the listener callbacks on the calling thread, which
        // setSplashScreen's Handler then binds to.
        Dexter.withActivity(SignUpActivity.this)
                .withPermissions(
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // check if all permissions are granted, otherwise send the user to Settings
                if (report.areAllPermissionsGranted()) {
                    setSplashScreen();
                } else {
                    showSettingsDialog();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continues straight to the system prompt without showing any rationale.
                token.continuePermissionRequest();
            }
        }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                // On a Dexter error only a toast appears; neither the splash nor the settings
                // dialog follows.
                Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
            }
        }).onSameThread().check();
    }

    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SignUpActivity.this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("Need Permission!");
        // Not cancelable and with only a positive button, so the user can leave it only by going
        // to settings.
        builder.setCancelable(false);
        builder.setMessage("The app needs ‘Storage permission’ in order to work properly. Please grant the required permission in device settings.");
        builder.setPositiveButton("GO TO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.show();
    }

    // navigating user to app settings
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Request code 101 is what onActivityResult matches.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // The check is repeated whatever resultCode is, so the settings dialog returns until
            // all three permissions are granted.
            requestPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_ALL: {
                // grantResults can be empty when the request is interrupted, and that counts as a
                // denial here.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setSplashScreen();
                } else {
                    String msg = "";
                    for (String str : permissions) {
                        // Joins the requested permission names, each on a new line, for the
                        // message shown before the activity closes.
                        msg = msg + "\n" + str;
                    }
                    Global_function.getToastMessage(msg);
                    finish();
                }
            }
        }
    }

    public static class MergeVars extends MailChimpObject {

        @MailChimpObject.Field
        public String MMERGE3;

        public MergeVars() {

        }

        public MergeVars(String tagname) {
            this.MMERGE3 = tagname;
        }

    }
}
