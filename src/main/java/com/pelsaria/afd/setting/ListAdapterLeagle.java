/*
 * Renders LegalData rows in the item_ebook layout, each with the same legal icon and the entry's
 * name in an Open Sans Light typeface loaded once per adapter. getView reuses recycled row views
 * through a ViewHolder kept in the view's tag, so child lookups happen only when a row is first
 * inflated.
 */
package com.pelsaria.afd.setting;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsaria.afd.R;

import java.util.ArrayList;
import java.util.List;

public class ListAdapterLeagle extends ArrayAdapter<LegalData> {

	/**
	 * The same list handed to the superclass; count and items are read straight from it, so
	 * changes to the caller's list show up here.
	 */
	private List<LegalData> leagleList;
	private LayoutInflater inflater = null;
	private Typeface tf;

	public ListAdapterLeagle(Context context, ArrayList<LegalData> legalList) {
		super(context, R.layout.item_ebook, legalList);

		this.leagleList = legalList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Loaded once in the constructor rather than in getView, so scrolling does not reload the
		// font asset for every row.
		tf = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_light.ttf");
	}

	@Override
	public int getCount() {
		return leagleList.size();
	}

	@Override
	public LegalData getItem(int position) {
		return leagleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, not LegalData ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// A null convertView means no recycled row is available: inflate one and cache its
		// children in a holder set as the tag, which the else branch reads back on reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_ebook, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.textViewEbookText = (TextView) convertView.findViewById(R.id.textViewEbookText);
			viewHolder.imageViewIconEbook = (ImageView) convertView.findViewById(R.id.imageViewIconEbook);
			viewHolder.relay_back = (RelativeLayout) convertView.findViewById(R.id.relay_back);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		LegalData data = leagleList.get(position);

		// The icon is fixed for every row, whatever the data.
		viewHolder.imageViewIconEbook.setBackgroundResource(R.drawable.legal);
		viewHolder.textViewEbookText.setText(data.getName());
		viewHolder.textViewEbookText.setTypeface(tf);

		return convertView;
	}

	/**
	 * Caches row child views so findViewById runs only when a row is inflated.
	 */
	public static class ViewHolder {
		public ImageView imageViewIconEbook;
		public TextView textViewEbookText;
		public RelativeLayout relay_back;
	}
}
