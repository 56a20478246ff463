/*
 * Two-button prompt using the dialog_share layout, where the toMinte mode string decides what an
 * answer records. In "twoMinte" mode, either answer sets the count of share row 1 in the database
 * to 1 and stops AppData's two minute timer; Yes also opens a text share chooser and unlocks every
 * locked audio. In any other mode, Yes stores the feedback flag in the "Afd_preferences" file, and
 * in "Rating" mode No stores it too. AppData reads that flag to decide whether to ask for a
 * rating.
 */
package com.pelsaria.afd.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelsaria.afd.R;
import com.pelsaria.afd.audio.AudioActivity;
import com.pelsaria.afd.audio.AudioData;

import java.util.ArrayList;

public class DialogShare extends Dialog implements View.OnClickListener {
    private Context context;
    private Button buttonYes, buttonNo;
    private TextView textViewDialogName;
    private String toMinte;
    private AppData appData;
    public static String PREF_FEEDBACK = "feedback";
    public static boolean DEFAULT_FEEDBACK = false;

    private  SharedPreferences pref;
    private Typeface tf;

    private DatabaseHelper db;

    /**
     * toMinte must not be null, because onClick compares it without a null check.
     */
    public DialogShare(Context activity, String toMinte) {
        super(activity);
        this.context = activity;
        this.toMinte = toMinte;
        db = new DatabaseHelper(activity);

        tf = Typeface.createFromAsset(activity.getAssets(),
                "fonts/opensans_light.ttf");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        // The cast requires the application to be AppData, whose stopTimer both answers call.
        appData = (AppData) context.getApplicationContext();

        textViewDialogName = (TextView) findViewById(R.id.textViewDialogName);
        buttonYes = (Button) findViewById(R.id.buttonYes);
        buttonNo = (Button) findViewById(R.id.buttonNo);


        textViewDialogName.setTypeface(tf);
        buttonYes.setTypeface(tf);
        buttonNo.setTypeface(tf);

        buttonYes.setOnClickListener(this);
        buttonNo.setOnClickListener(this);

        pref = context.getApplicationContext().getSharedPreferences("Afd_preferences", Context.MODE_PRIVATE);

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.buttonYes:
                if (toMinte.equalsIgnoreCase("twoMinte")) {
                    ShareData shareData = db.getShare(1);
                    // A count of 0 means not shared yet; once it is 1, a later Yes only closes the
                    // dialog, and AppData no longer starts the two minute timer.
                    if (shareData.getCount() == 0) {
                        shareData.setCount(1);
                        db.updateShare(shareData);
                        appData.stopTimer();
                        share();
                    }
                } else {
                    setpriFeedBack();
                }
                dismiss();
                break;

            case R.id.buttonNo:
                appData.stopTimer();
                if (toMinte.equalsIgnoreCase("twoMinte")) {
                    ShareData shareData = db.getShare(1);
                    if (shareData.getCount() == 0) {
                        shareData.setCount(1);
                        db.updateShare(shareData);
                        appData.stopTimer();
                    }

                } else if (toMinte.equalsIgnoreCase("Rating")) {
                    setpriFeedBack();
                }
                dismiss();
                break;
        }
    }

    private void setpriFeedBack() {
        pref.edit();
        // The flag is only ever set to true, and commit writes it before returning, so once the
        // prompt is answered AppData's five minute timer stops showing the rating prompt.
        SharedPreferences.Editor edt = pref.edit();
        edt.putBoolean(PREF_FEEDBACK, true);
        edt.commit();
    }

    private void share() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Learn Accounting Flashcards");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hi, \n Have you tried 'Learn Accounting Flashcards' app? https://play.google.com/store/apps/details?id=com.pelsaria.afd");
            // The share text carries the app's store link; if starting the chooser throws, the
            // exception is printed and unlockAllAudio is skipped.
            context.startActivity(Intent.createChooser(sharingIntent, "Share  "));

           // Audio is unlocked as soon as the chooser opens, not when a share is actually
           // completed.
           unlockAllAudio();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    private void unlockAllAudio() {
        // Each audio whose status is "lock", in any letter case, is set to "unlock" and written
        // back one row at a time; other statuses are left alone.
        ArrayList<AudioData> audioData = db.getAllAudios();
        for (int i = 0; i <audioData.size() ; i++) {
            AudioData data=audioData.get(i);
            if(data.getAudio_status().equalsIgnoreCase("lock")){
                data.setAudio_status("unlock");
                db.updateAllAudios(data);
            }
        }

        // The cast requires the dialog's context to be an Activity; when that activity is
        // AudioActivity, reloadData is called on it so it can pick up the new statuses.
        Activity activity = (Activity) context;
        String cls = activity.getClass().getName();
        System.out.println(cls);
        if(context.getClass().getSimpleName().equalsIgnoreCase("AudioActivity")){
                ((AudioActivity)context).reloadData();
            }


    }


}
