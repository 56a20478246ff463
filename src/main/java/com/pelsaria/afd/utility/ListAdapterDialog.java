/*
 * Shows each string of the list as one row inflated from item_dialog, with its TextView set to
 * that string in the opensans_light asset font.
 */
package com.pelsaria.afd.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelsaria.afd.R;

import java.util.ArrayList;

/**
 * One text row per choice of the purchase dialog.
 */
public class ListAdapterDialog extends ArrayAdapter<String> {
	private LayoutInflater inflater;
	private Typeface tf;

	public ListAdapterDialog(Context context, ArrayList<String> listItem) {
		super(context, R.layout.item_dialog, listItem);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The font is loaded once per adapter, not once per row.
		tf = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_light.ttf");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its views; only the text and font are reset, so it always shows the
		// string at its new position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_dialog, parent, false);
		}
		TextView textViewDialogItem = (TextView) convertView.findViewById(R.id.textViewDialogItem);
		textViewDialogItem.setText(getItem(position));
		textViewDialogItem.setTypeface(tf);
		return convertView;
	}
}
