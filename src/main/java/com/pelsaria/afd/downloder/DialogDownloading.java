package com.pelsaria.afd.downloder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelsaria.afd.R;

/**
 * Confirmation dialog with a message and a confirm and a cancel button.
 * Confirming either pauses the download or starts it through
 * {@link DownloadingActivity}, depending on the confirm button's text.
 */
public class DialogDownloading extends Dialog implements
		View.OnClickListener {

	private Context context;
	private int position;
	private String url;
	private DownloadData info;
	private TextView textViewDialogMessage;
	private Button buttonYes, buttonNo;
	private Typeface tf;
	private final String dailogMessage;
	private final String buttonConfirmText;
	
	public DialogDownloading(Context context, String dailogMessage,
							 String buttonConfirmText) {
		super(context);
		this.context = context;
		this.buttonConfirmText = buttonConfirmText;
		this.dailogMessage = dailogMessage;
		tf = Typeface.createFromAsset(context.getAssets(),
				"fonts/opensans_light.ttf");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which Android requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_download);
		textViewDialogMessage = (TextView) findViewById(R.id.textViewDialogMessage);
		buttonYes = (Button) findViewById(R.id.buttonYes);
		buttonNo = (Button) findViewById(R.id.buttonNo);
		textViewDialogMessage.setTypeface(tf);
		textViewDialogMessage.setText(dailogMessage);
		buttonYes.setTypeface(tf);
		buttonYes.setText(buttonConfirmText);
		buttonNo.setTypeface(tf);
		buttonYes.setOnClickListener(this);
		buttonNo.setOnClickListener(this);
	}

	/**
	 * Stores the download that is started when the dialog is confirmed.
	 * 
	 * @param position
	 *            the index of the item to be downloaded
	 * @param url
	 *            url to be downloaded
	 * @param info
	 *            data of the download
	 */
	public void download(int position, String url, DownloadData info) {
		// Call this before the dialog is confirmed. Otherwise the download receives position 0 and
		// null url and info.
		this.position = position;
		this.url = url;
		this.info = info;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.buttonYes:
			// The action depends on the confirm button's text. If it matches
			// R.string.button_pause, ignoring case, confirming pauses url; any other text starts a
			// download with the stored position, url and info. The context must be a
			// DownloadingActivity, or the cast throws.
			String buttonText = ((Button) view).getText().toString();
			if (buttonText
					.equalsIgnoreCase(context
							.getResources()
							.getString(
									R.string.button_pause))) {
				((DownloadingActivity) context).pause(url);
			} else {
				((DownloadingActivity) context).download(position, url, info);
			}
			dismiss();
			break;
		case R.id.buttonNo:
			dismiss();
			break;
		}
	}

	/**
	 * Sets the url of the download.
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		// Changes only the url, which is all the pause path uses.
		this.url = url;
	}
}
