/*
 * Lets the user pick one of four topic images; each sets a mailing-list id and topic label, then
 * opens a non-cancelable email dialog prefilled from the "EMAIL" extra. On submit the address is
 * validated, a MailChimp subscribe call is started on a new thread, and the screen goes to
 * MainActivity and finishes without waiting for the result. After the call, whether it succeeded
 * or not, addToList sets SignUpActivity's keep-me-login preference. The "EMAILSTATUS" extra
 * decides whether closing the dialog also closes this screen.
 */
package com.pelsaria.afd.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ecwid.mailchimp.MailChimpClient;
import com.ecwid.mailchimp.MailChimpException;
import com.ecwid.mailchimp.method.v2_0.lists.Email;
import com.ecwid.mailchimp.method.v2_0.lists.SubscribeMethod;
import com.pelsaria.afd.MainActivity;
import com.pelsaria.afd.R;
import com.pelsaria.afd.global.Global_function;
import com.pelsaria.afd.signup.SignUpActivity;

import java.io.IOException;

public class SubscribeActivity extends Activity implements View.OnClickListener {

	private TextView textViewHeader;
	private ImageView imageViewBack, imageViewSetting;
	/**
	 * Overwritten on each topic tap and passed on to dialog_box, which captures it for the submit
	 * handler.
	 */
	String LIST_ID;
	private String email;

	ImageView iv_pass_my_accounting;
	ImageView iv_wokr_at_firm;
	ImageView iv_work_independently,imageViewLoading;
	ImageView iv_pass_cpa;
	/**
	 * When true, closing the dialog also finishes the activity; it is reset after that first
	 * close.
	 */
	boolean getemailstatus;
	String fromemail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscribe);
		// Null when the launching intent carries no "EMAIL" extra.
		fromemail=getIntent().getStringExtra("EMAIL");
		getemailstatus=getIntent().getBooleanExtra("EMAILSTATUS",false);

		textViewHeader = (TextView) findViewById(R.id.textViewHeader);
		imageViewSetting = (ImageView) findViewById(R.id.imageViewSetting);
		imageViewBack = (ImageView) findViewById(R.id.imageViewBack);

		imageViewSetting.setVisibility(View.INVISIBLE);
		imageViewBack.setOnClickListener(this);
		textViewHeader.setText("Subscribe");
		intialiseView();
	}

	private void intialiseView() 
	{
		iv_pass_my_accounting = (ImageView) findViewById(R.id.iv_subscribe_pass_my_accounting);
		iv_wokr_at_firm = (ImageView) findViewById(R.id.iv_subscribe_work_at_firm);
		iv_work_independently = (ImageView)findViewById(R.id.iv_subscribe_work_independently);
		iv_pass_cpa = (ImageView)findViewById(R.id.iv_subscribe_pass_the_cpa_exam);

		iv_pass_my_accounting.setOnClickListener(this);
		iv_wokr_at_firm.setOnClickListener(this);
		iv_work_independently.setOnClickListener(this);
		iv_pass_cpa.setOnClickListener(this);

	}

	@Override
	public void onClick(View v)
	{
		// Dispatches every click by view id: back finishes, and each topic image picks its own
		// list id and topic label for the dialog.
		switch (v.getId()) 
		{
		case R.id.imageViewBack:
			this.finish();
			break;
		case R.id.iv_subscribe_pass_my_accounting:// For Accounting Student
			LIST_ID="f1588db85a";
			dialog_box(SubscribeActivity.this, LIST_ID,"Student");
			break;
		case R.id.iv_subscribe_work_at_firm:
			LIST_ID = "935537f2d3"; 
			dialog_box(SubscribeActivity.this, LIST_ID,"Career Restart");
			break;
		case R.id.iv_subscribe_work_independently:
			LIST_ID = "ef243a0cba"; 
			dialog_box(SubscribeActivity.this, LIST_ID,"Entrepreneur");
			break;
		case R.id.iv_subscribe_pass_the_cpa_exam:
			LIST_ID = "9588b0e4cc"; 
			dialog_box(SubscribeActivity.this, LIST_ID,"Pass CPA");
			break;
		default:
			break;
		}
	}

	/**
	 * setCancelable(false) means neither the back key nor an outside touch dismisses the dialog;
	 * only the close icon or a valid submit does. The et_email field is assigned here, so
	 * isValidate only works once a dialog has been shown.
	 */
	public void dialog_box(Activity activity,final String listid,final String topic) 
	{
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialogue_sign_up_with_email);
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_signup_dialogue_close);
		et_email = (EditText) dialog.findViewById(R.id.et_dialogue_signup_email);
		et_email.setText(fromemail);
		// Puts the cursor after the prefilled address.
		et_email.setSelection(et_email.getText().length());
		Button btn_send = (Button) dialog.findViewById(R.id.btn_dialogue_signup_submit);
		dialog.show();

		iv_close.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				if(getemailstatus)
				{
					dialog.dismiss();
					finish();
					getemailstatus=false;
				}
				else
				{
					dialog.dismiss();
				}

			}
		});

		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed text kept in the field before validation; the same value is what gets
				// subscribed.
				email = et_email.getText().toString().trim();

				//   code for sending mail and to leave subscribe screen.
				if(isValidate())
				{
					// Returns right after starting the background thread, so the dialog closes and
					// MainActivity opens before the subscription finishes, and a failure is never
					// shown to the user.
					SendEmailInformation(email, listid,topic);
					dialog.dismiss();
					Intent back_to_main = new Intent(SubscribeActivity.this,MainActivity.class);
					startActivity(back_to_main);	
					finish();
				}
			}
		});
	}

	/**
	 * Runs addToList on a new thread because Android forbids network calls on the main thread; a
	 * blank address is skipped inside the runnable.
	 */
	protected void SendEmailInformation(final String email,final String listid,final String topic)
	{

		Runnable runnable = new Runnable() 
		{
			@Override
			public void run() {

				if (email != null && email.toString().trim().length()>0) 
				{
					addToList(email.toString(),listid,topic);

				}
			}
		};

		final Thread t = new Thread(runnable);
		t.start();
	}

	/**
	 * Builds a subscribe request for the chosen list: double_optin false adds the member without a
	 * confirmation mail, update_existing true updates an existing member instead of failing, and
	 * merge_vars carries the topic label.
	 */
	protected void addToList(final String email,String  listid,String topic) 
	{

		MailChimpClient mailChimpClient = new MailChimpClient();
		SubscribeMethod subscribeMethod = new SubscribeMethod();
		subscribeMethod.apikey = "YOUR_MAILCHIMP_API_KEY"; //Enter Your API key
		subscribeMethod.id = listid;   //Enter Your List ID
		subscribeMethod.email = new Email();
		subscribeMethod.email.email = email;  // email entered in the dialog
		subscribeMethod.double_optin = false;	
		subscribeMethod.update_existing = true;
		subscribeMethod.merge_vars = new SignUpActivity.MergeVars(topic);
		subscribeMethod.update_existing = true;  // for updating the list with existing data

		// Network and service errors are only printed; execution continues to the preference write
		// either way.
		try {
			mailChimpClient.execute(subscribeMethod);
		} catch (IOException e) {

			e.printStackTrace();
		} catch (MailChimpException e) {

			e.printStackTrace();
		}

		// Needs SignUpActivity.pref to be initialised already, otherwise this throws on the
		// background thread; apply saves asynchronously.
		SharedPreferences.Editor editor = SignUpActivity.pref.edit();
		editor.putBoolean(SignUpActivity.PREF_KEEP_ME_LOGIN, true);
		editor.apply();
	}

	EditText et_email;

	/**
	 * Checks in order: an empty trimmed address (such as "   ") shows "Please enter email
	 * address"; otherwise Global_function.validationEmail decides the format, and a rejection
	 * shows "Email format incorrect". Only true lets the submit handler proceed.
	 */
	public boolean isValidate()
	{

		if (et_email.getText().toString().trim().length() == 0)
		{
			Toast.makeText(this, "Please enter email address", Toast.LENGTH_LONG)
			.show();
			return false;
		}
		else if (!(Global_function.validationEmail(et_email.getText().toString()
				.trim())))
		{
			Toast.makeText(this, "Email format incorrect", Toast.LENGTH_LONG)
			.show();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Starts the rotate animation on the loading image and then makes it visible.
	 */
	protected void startAninmation() 
	{
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_animation);
		imageViewLoading.startAnimation(anim);
		imageViewLoading.setVisibility(View.VISIBLE);
	}
}
