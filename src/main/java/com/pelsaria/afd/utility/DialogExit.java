/*
 * Untitled yes/no confirmation dialog that shows the dialog_exit layout in a light Open Sans font.
 * It passes the tapped answer to an optional callback as "yes" or "no" and then closes.
 * setDialogResult must be called before the user taps for the answer to be received.
 */
package com.pelsaria.afd.utility;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelsaria.afd.R;

public class DialogExit extends Dialog implements View.OnClickListener {
    private OnMyDialogResultExit mDialogResult; // the callback
    private Button buttonYes, buttonNo;
    private TextView textViewDialogSignUp;


    private Typeface tf;

    public DialogExit(Context activity) {
        super(activity);
        // The font is loaded from the app assets at construction, so a missing font file fails
        // here rather than when the dialog is shown.
        tf = Typeface.createFromAsset(activity.getAssets(),
                "fonts/opensans_light.ttf");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit);
        textViewDialogSignUp = (TextView) findViewById(R.id.textViewDialogSignUp);
        buttonYes = (Button) findViewById(R.id.buttonYes);
        buttonNo = (Button) findViewById(R.id.buttonNo);


        textViewDialogSignUp.setTypeface(tf);
        buttonYes.setTypeface(tf);
        buttonNo.setTypeface(tf);

        buttonYes.setOnClickListener(this);
        buttonNo.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.buttonYes:
                statusExit("yes");
                dismiss();
                break;

            case R.id.buttonNo:
                statusExit("no");
                dismiss();
                break;
        }
    }

    /**
     * With no callback set, the answer is dropped but the dialog still closes.
     */
    private void statusExit(String result) {
        if (mDialogResult != null) {
            mDialogResult.finish(result);

        }
        dismiss();
    }

    public void setDialogResult(OnMyDialogResultExit dialogResult) {
        mDialogResult = dialogResult;
    }

    public interface OnMyDialogResultExit {
        void finish(String result);
    }

}
