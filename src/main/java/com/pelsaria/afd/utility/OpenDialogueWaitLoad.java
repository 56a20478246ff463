package com.pelsaria.afd.utility;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A wait dialog showing the given message, e.g. "Buffering...".
 */
public class OpenDialogueWaitLoad extends ProgressDialog {

	public OpenDialogueWaitLoad(Context context, String message) {
		super(context);
		setMessage(message);
	}
}
