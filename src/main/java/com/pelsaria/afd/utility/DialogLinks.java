/*
 * Second prompt shown on top of a DialogShare. It reuses the dialog_share layout with the name
 * text hidden, and its value argument sets its purpose. With 1, Yes asks the user to rate the app
 * and opens Commons.LINK_AF; with 2, Yes asks for feedback and opens an email chooser. No closes
 * both this dialog and the DialogShare beneath it, while Yes closes only this one. Any other value
 * keeps the layout's own button labels, and Yes then only closes the dialog.
 */
package com.pelsaria.afd.utility;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsaria.afd.R;
import com.pelsaria.afd.global.Commons;

public class DialogLinks extends Dialog implements View.OnClickListener {
    private Context context;
    private Button buttonYes, buttonNo;
    private TextView textViewDialogName;
    private String name;
    private AppData appData;
    private DatabaseHelper db;
    private int value;

    public static String PREF_FEEDBACK = "feedback";
    public static boolean DEFAULT_FEEDBACK = false;
    private boolean feedBackValue;

    private Typeface tf;
    DialogShare dialogShare;
    private SharedPreferences pref;

    /**
     * dialogShare must not be null, because the No button dismisses it; AppData passes in the
     * rating DialogShare it has just shown.
     */
    public DialogLinks(DialogShare dialogShare, Context activity, String name, int valu) {
        super(activity);
        this.context = activity;
        this.name = name;
        this.value = valu;
        db = new DatabaseHelper(activity);
        this.dialogShare = dialogShare;

        tf = Typeface.createFromAsset(activity.getAssets(),
                "fonts/opensans_light.ttf");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        // The cast throws a ClassCastException unless the app's Application class is AppData.
        appData = (AppData) context.getApplicationContext();
        pref = context.getApplicationContext().getSharedPreferences("Afd_preferences", Context.MODE_PRIVATE);

        buttonYes = (Button) findViewById(R.id.buttonYes);
        buttonNo = (Button) findViewById(R.id.buttonNo);

        textViewDialogName = (TextView) findViewById(R.id.textViewDialogName);
        textViewDialogName.setText(name);
        // Hiding the name text leaves only the two relabelled buttons visible.
        textViewDialogName.setVisibility(View.GONE);
        textViewDialogName.setTypeface(tf);


        buttonYes.setOnClickListener(this);
        buttonNo.setOnClickListener(this);
        setText();
    }

    private void setText() {
        // For example, AppData's five minute timer passes 1, so the buttons read "Please Rate "
        // and "No Thanks ?".
        if (value == 1) {
            buttonYes.setText("Please Rate ");
            buttonNo.setText("No Thanks ?");
            buttonYes.setTypeface(tf);
            buttonNo.setTypeface(tf);

        } else if (value == 2) {
            buttonYes.setText("Please Send Feedback");
            buttonNo.setText("No Thanks ?");
            buttonYes.setTypeface(tf);
            buttonNo.setTypeface(tf);
        }


    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.buttonYes:
                if (value == 1) {//1st value is for rating
                    // Any failure to open the link, such as no app able to handle it, is printed,
                    // and the dialog still closes.
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(Commons.LINK_AF));
                        context.startActivity(i);
                    } catch (Exception e) {
                        System.out.println(e);
                    }
                } else if (value == 2) {
                    email();
                }
                dismiss();
                break;

            case R.id.buttonNo:
                dialogShare.dismiss();
                dismiss();
                break;
        }


    }


    /**
     * The chooser lists apps that handle the message/rfc822 type; if none exist, startActivity
     * throws ActivityNotFoundException and a toast tells the user.
     */
    private void email() {

        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@company.example"});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Learn Accounting Flashcards feedback");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
        try {
            context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

}
