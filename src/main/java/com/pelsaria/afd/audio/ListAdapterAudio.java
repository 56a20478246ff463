/*
 * Turns audio rows into list items showing the text, a lock or unlock background and a play or
 * download icon, and supports substring search. The constructor copies the given list twice:
 * audioItemOriginal stays fixed as the search source, while audioItemfilter is what getCount,
 * getItem and getView read, and the filter replaces it on each search. Tapping an unlocked row's
 * icon opens MusicPlayerActivity, queues a download and opens DownloadingActivity, or opens
 * DownloadingActivity directly when the row is already queued.
 */
package com.pelsaria.afd.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsaria.afd.R;
import com.pelsaria.afd.downloder.DownloadData;
import com.pelsaria.afd.downloder.DownloadingActivity;
import com.pelsaria.afd.utility.DatabaseHelper;
import com.pelsaria.downloader.DownloadManager;

import java.util.ArrayList;

public class ListAdapterAudio extends ArrayAdapter<AudioData> {

	/**
	 * The overrides below read audioItemfilter rather than the list handed to the ArrayAdapter
	 * superclass.
	 */
	private ArrayList<AudioData> audioItemfilter = null, audioItemOriginal = null;
	private Filter filter;
	private Typeface tf;
	private DatabaseHelper db;
	private Context myContext;
	private ArrayList<DownloadData> downloadDataList;
	/**
	 * Static flag set while scanning the download queue for the tapped id and reset once it has
	 * opened the downloading list.
	 */
	static boolean isdownload;
	private DownloadManager mDownloadManager;

	public ListAdapterAudio(Context context, ArrayList<AudioData> audioItems) {
		super(context, R.layout.item_audio, audioItems);
		this.myContext = context;
		audioItemOriginal = new ArrayList<AudioData>(audioItems);
		audioItemfilter = new ArrayList<AudioData>(audioItems);
		tf = Typeface.createFromAsset(context.getAssets(),
				"fonts/opensans_light.ttf");
	}

	@Override
	public Filter getFilter() {
		// Created lazily, and the same filter instance is reused for every search.
		if (filter == null)
			filter = new ResultFilter();

		return filter;
	}

	private class ResultFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			if (prefix == null || prefix.length() == 0) {
				synchronized (this) {
					results.values = audioItemOriginal;
					results.count = audioItemOriginal.size();
				}
			} else {
				final String prefixString = prefix.toString().toLowerCase();
				final ArrayList<AudioData> newValues = new ArrayList<AudioData>();
				ArrayList<AudioData> searchItems = new ArrayList<AudioData>();
				synchronized (this) {
					// The source list is copied under the lock, and matching then runs on the
					// copy.
					searchItems.addAll(audioItemOriginal);
				}
				final int count = searchItems.size();
				for (int i = 0; i < count; i++) {
					final AudioData item = searchItems.get(i);
					String value = item.getAudio_text().toLowerCase();
					if (value.contains(prefixString)) {
						newValues.add(item);
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Zero matches invalidate the list view; otherwise it is told to redraw with the new
			// rows.
			audioItemfilter = (ArrayList<AudioData>) results.values;
			if (results.count > 0)
				notifyDataSetChanged();
			else
				notifyDataSetInvalidated();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// position indexes the filtered list, so it follows whatever search is active.
		final AudioData currentItem = audioItemfilter.get(position);
		final ViewHolder holder;
		// Recycled rows reuse the ViewHolder stored in the tag instead of repeating the view
		// lookups.
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.item_audio, parent,
					false);
			holder = new ViewHolder();
			holder.textViewItemAudio = (TextView) convertView
					.findViewById(R.id.textViewItemAudio);
			holder.imageViewPlay = (ImageView) convertView
					.findViewById(R.id.imageViewPlay);
			holder.imageViewIconAudio = (ImageView) convertView
					.findViewById(R.id.imageViewIconAudio);
			holder.relayAudio = (RelativeLayout) convertView
					.findViewById(R.id.relayAudio);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(currentItem.getAudio_status().equalsIgnoreCase("unlock"))
		{
			holder.relayAudio.setBackgroundResource(R.color.card_unlock);
		}
		else
		{
			holder.relayAudio.setBackgroundResource(R.color.card_lock);
		}
		// '6' selects the play icon, and 'NOT_STARTED' and 'DOWNLOADING' both select the download
		// icon; any other value leaves whatever background the recycled view already had.
		if (currentItem.getDownloading_status().equalsIgnoreCase("6")) {
			holder.imageViewPlay.setBackgroundResource(R.drawable.play_audio);
		} else if (currentItem.getDownloading_status().equalsIgnoreCase(
				"NOT_STARTED")) {
			holder.imageViewPlay.setBackgroundResource(R.drawable.download_audio);

		}else if (currentItem.getDownloading_status().equalsIgnoreCase(
				"DOWNLOADING")) {
			holder.imageViewPlay.setBackgroundResource(R.drawable.download_audio);
		}


		holder.imageViewPlay.setColorFilter(myContext.getResources().getColor(R.color.downloading));
		holder.textViewItemAudio.setText(currentItem.getAudio_text());
		holder.imageViewIconAudio.setBackgroundResource(R.drawable.main_audio);
		holder.textViewItemAudio.setTypeface(tf);
		// The listener is replaced on every bind so it captures this row's item rather than one
		// from a recycled view.
		holder.imageViewPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (currentItem.getAudio_status().equalsIgnoreCase("unlock")){
					if (currentItem.getAudio_status().equalsIgnoreCase("unlock")) {
						if (currentItem.getDownloading_status().equalsIgnoreCase("6")) {
							Intent intent = new Intent(myContext,
									MusicPlayerActivity.class);
							intent.putExtra("audioID", currentItem.getId());
							myContext.startActivity(intent);
						} else if (currentItem.getDownloading_status()
								.equalsIgnoreCase("NOT_STARTED")) {
							startDownload(currentItem);
						}
						else if (currentItem.getDownloading_status()
								.equalsIgnoreCase("DOWNLOADING")) {
							showDownloadingList();
						}

						((Activity)myContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					} 
				}
			}
		});

		return convertView;
	}
	protected void showDownloadingList() {
		// A failure to start DownloadingActivity is only logged.
		try{
			Intent intent=new Intent(myContext,DownloadingActivity.class);
			myContext.startActivity(intent);
		}catch(Exception e)
		{
			Log.e("Exception",e.getMessage());
		}
	}

	private static class ViewHolder {
		TextView textViewItemAudio;
		ImageView imageViewIconAudio, imageViewPlay;
		RelativeLayout relayAudio;
	}

	@Override
	public int getCount() {
		return audioItemfilter.size();
	}

	@Override
	public AudioData getItem(int position) {
		return audioItemfilter.get(position);
	}
	private void startDownload(AudioData currentItem) {
		try
		{
			// A new DatabaseHelper is created on each call and kept in db, which startDownloadd
			// then uses.
			db = new DatabaseHelper(myContext);
			downloadDataList = db.getDownloadingList();
			if(downloadDataList.size()!=0){
				for (int i = 0; i < downloadDataList.size(); i++) {
					// Queue ids are strings parsed as ints; example: with queued ids '3' and '7',
					// tapping id 7 sets the flag and opens the list, while id 5 queues a new
					// download. A non-numeric id throws and is only printed, so nothing is queued.
					if(Integer.parseInt(downloadDataList.get(i).getId())==currentItem.getId())
					{
						isdownload=true;
					}
				}
				if (isdownload) {
					showDownloadingList();
					isdownload=false;
				} else {
					startDownloadd(currentItem);
				}
			}
			else{
				startDownloadd(currentItem);
			}

		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public void startDownloadd(AudioData currentItem) {
		// Adds a queue entry typed 'Audio' with a fixed icon URL and the row's audio URL, then
		// opens DownloadingActivity with an int extra 'downloadId' of 2; it relies on db having
		// been set by startDownload.
		db.addDownloding(currentItem.getId(),
				currentItem.getAudio_text(),"Audio",
				"http://img.wdjimg.com/mms/icon/v1/d/f1/1c8ebc9ca51390cf67d1c3c3d3298f1d_512_512.png",
				currentItem.getAudio_url());
		Intent intent=new Intent(myContext,DownloadingActivity.class);
		intent.putExtra("downloadId", 2);
		myContext.startActivity(intent);

	}

}
