/*
 * Renders SettingData rows in the item_setting layout: the entry's drawable as icon, its text in
 * Open Sans Light, and a text color taken by row position from the integer array resource
 * R.array.setting. Recycled rows are reused through a ViewHolder stored in the view tag.
 */
package com.pelsaria.afd.setting;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsaria.afd.R;

import java.util.ArrayList;
import java.util.List;

public class ListAdapterSetting extends ArrayAdapter<SettingData> {

	private List<SettingData> settingList;
	private LayoutInflater inflater = null;
	/**
	 * One color per row position, read once from resources; the array needs at least as many
	 * entries as the list has rows, or colore[position] throws ArrayIndexOutOfBoundsException (six
	 * rows from SettingActivity need indexes 0 to 5).
	 */
	private int[] colore;
	private Typeface tf;

	public ListAdapterSetting(Context context, ArrayList<SettingData> setting) {
		super(context, R.layout.item_setting, setting);

		this.settingList = setting;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		colore = context.getResources().getIntArray(R.array.setting);
		tf = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_light.ttf");
	}

	@Override
	public int getCount() {
		return settingList.size();
	}

	@Override
	public SettingData getItem(int position) {
		return settingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, not SettingData ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// Inflate and cache children only when nothing is recycled; the tag set here is what the
		// else branch reads back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_setting, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.textViewSettingText = (TextView) convertView.findViewById(R.id.textViewSettingText);
			viewHolder.imageViewIconSetting = (ImageView) convertView.findViewById(R.id.imageViewIconSetting);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		SettingData data = settingList.get(position);

		viewHolder.imageViewIconSetting.setBackgroundResource(data.getImage_id());
		viewHolder.textViewSettingText.setText(data.getSetting_text());
		// The color follows the row position, not the entry id: the fourth row, position 3, takes
		// colore[3].
		viewHolder.textViewSettingText.setTextColor(colore[position]);
		viewHolder.textViewSettingText.setTypeface(tf);

		return convertView;
	}

	public static class ViewHolder {
		public ImageView imageViewIconSetting;
		public TextView textViewSettingText;
	}
}
