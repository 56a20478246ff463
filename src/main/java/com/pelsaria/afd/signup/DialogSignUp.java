/*
 * Shows the sign-up layout as a custom dialog and reports one result string through the listener
 * set by setDialogResult. onCreate inflates the views and routes both the submit button and the
 * close icon to onClick. Submit checks the email in two steps and only then reports. The close
 * icon also hides the soft keyboard before reporting. Both paths pass through statusOfSignUp,
 * which notifies the listener if one is registered and closes the dialog.
 */
package com.pelsaria.afd.signup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsaria.afd.R;

/**
 * Collects an email and hands it to the OnMyDialogResultSignUp listener. Submit passes the typed
 * address once it is non-empty and well formed, and the close icon always passes an empty string.
 */
public class DialogSignUp extends Dialog implements
        android.view.View.OnClickListener {
    private EditText editTextEmail;
    private TextView textViewDialogSignUp;
    private Button buttonYes, buttonNo;
    private Typeface tf;
    private OnMyDialogResultSignUp mDialogResult;
    private Context context;


    /**
     * Keeps the context for the toasts in onClick and for the input method service in
     * hideKeyBoard.
     */
    public DialogSignUp(Context context) {
        super(context);
        this.context = context;
        tf = Typeface.createFromAsset(context.getAssets(),
                "fonts/opensans_light.ttf");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.dialogue_sign_up_with_email);
        editTextEmail = (EditText) findViewById(R.id.et_dialogue_signup_email);
        buttonYes = (Button) findViewById(R.id.btn_dialogue_signup_submit);
        buttonYes.setOnClickListener(this);
        findViewById(R.id.iv_signup_dialogue_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dialogue_signup_submit:
                // The empty check runs first, so a blank field gets its own message instead of
                // "Email not valid".
                if (editTextEmail.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(context, "Email must not be empty",
                            Toast.LENGTH_SHORT).show();
                } else if (!Patterns.EMAIL_ADDRESS.matcher(
                        editTextEmail.getText()
                                .toString()).matches()) {
                    Toast.makeText(context, "Email not valid",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The listener gets the address as typed, untrimmed, because only a full
                    // pattern match reaches this branch.
                    statusOfSignUp(editTextEmail.getText().toString());
                    dismiss();
                }
                break;

            case R.id.iv_signup_dialogue_close:
                hideKeyBoard();
                // Clearing the field first is what makes the close path report an empty string.
                editTextEmail.setText("");
                statusOfSignUp(editTextEmail.getText().toString());
                dismiss();
                break;
            default:
                break;
        }
    }

    private void hideKeyBoard() {
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (getCurrentFocus() != null) {
            final InputMethodManager inputMethodManager =
                    (InputMethodManager) context.getSystemService(
                            Context.INPUT_METHOD_SERVICE
                    );
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }

    public interface OnMyDialogResultSignUp {
        void finish(String result);
    }

    /**
     * With no listener registered, the result is dropped and the dialog only closes.
     */
    private void statusOfSignUp(String text) {
        if (mDialogResult != null) {
            mDialogResult.finish(text);
        }
        dismiss();
    }

    /**
     * Must be called before the user taps submit or close, or that result is lost.
     */
    public void setDialogResult(OnMyDialogResultSignUp dialogResult) {
        mDialogResult = dialogResult;
    }
}
