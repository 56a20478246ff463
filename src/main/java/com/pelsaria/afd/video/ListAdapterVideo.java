/*
 * Backs the video list with per-row lock colours, play and download buttons, and text search.
 * getView, getCount and getItem all read videoItemfilter, which starts as a copy of the
 * constructor list. ResultFilter builds a narrowed list from videoItemOriginal in performFiltering
 * and swaps it in through publishResults. Download taps go through startDownload, which checks the
 * database's downloading list and either opens DownloadingActivity or records a new download in
 * startDownloadd. Every click path casts the context to Activity, so the adapter must be built
 * with one.
 */
package com.pelsaria.afd.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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

import java.util.ArrayList;

public class ListAdapterVideo extends ArrayAdapter<VideoData> {

	private Context myContext;
	private Typeface tf;
	
	/**
	 * Unfiltered snapshot that every search runs against, so an empty query brings back all rows.
	 */
	private ArrayList<VideoData> videoItemOriginal = null;
	/**
	 * The list actually shown; publishResults replaces it wholesale, and the overridden getCount
	 * and getItem read it instead of the list handed to the superclass.
	 */
	private ArrayList<VideoData> videoItemfilter = null;
	/**
	 * Static, so one value is shared by every adapter instance; it is set true just before being
	 * sent as the fromVideo extra.
	 */
	static boolean video;
	private DatabaseHelper db;
	private ArrayList<DownloadData> downloadDataList;
	/**
	 * Static flag that startDownload sets when the video is already queued; it is cleared only on
	 * the branch that reads it as true.
	 */
	static boolean isdownload;
	
	public ListAdapterVideo(Context context,
			ArrayList<VideoData> videoItem)
	{
		super(context, R.layout.item_video, videoItem);
		this.myContext = context;
		// Both lists are fresh copies, so later changes to the caller's list reach neither the
		// filter snapshot nor the shown rows.
		this.videoItemOriginal = new ArrayList<VideoData>(videoItem);
		this.videoItemfilter = new ArrayList<VideoData>(videoItem);
		
		// Loaded once per adapter and applied to each row's title in getView.
		this.tf = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_light.ttf");
	}
	
	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	private static class ViewHolder {
		RelativeLayout relayVideo;
		TextView textViewItemVideo;
		ImageView imageViewPlay;
		ImageView imageViewDwonload;
		ImageView imageViewIconVideo;
		
	}
	
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {

		// position indexes the filtered list, matching what getCount reports.
		final VideoData currentItem = videoItemfilter.get(position);
		
		ViewHolder holder;
		
		// Inflate only when there is no recycled row; attachToRoot is false because ListView
		// attaches the row itself.
		if(convertView == null)
		{
			LayoutInflater vi = (LayoutInflater)myContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.item_video, parent, false);
			
			holder = new ViewHolder();
			
			holder.textViewItemVideo = (TextView) convertView.findViewById(R.id.textViewItemVideo);
			holder.imageViewPlay = (ImageView) convertView.findViewById(R.id.imageViewPlay);
			holder.imageViewDwonload = (ImageView) convertView.findViewById(R.id.imageViewDwonload);
			holder.imageViewIconVideo = (ImageView) convertView.findViewById(R.id.imageViewIconVideo);
			holder.relayVideo = (RelativeLayout) convertView.findViewById(R.id.relayVideo);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Any status other than "unlock", compared case-insensitively, gets the lock colour.
		if(currentItem.getVideo_status().equalsIgnoreCase("unlock"))
		{
			holder.relayVideo.setBackgroundResource(R.color.card_unlock);
		}
		else
		{
			holder.relayVideo.setBackgroundResource(R.color.card_lock);
		}
		
		// Status "6" shows only the play button, while "DOWNLOADING" and "NOT_STARTED" show both
		// buttons. Any other status changes neither, so a recycled row keeps the visibility its
		// previous item left.
		if(currentItem.getDownloading_status().equalsIgnoreCase("6"))
		{
			holder.imageViewPlay.setBackgroundResource(R.drawable.play_video);
			holder.imageViewDwonload.setVisibility(View.GONE);
			holder.imageViewPlay.setVisibility(View.VISIBLE);
		}
		else if(currentItem.getDownloading_status().equalsIgnoreCase("DOWNLOADING"))
		{
			holder.imageViewPlay.setBackgroundResource(R.drawable.play_video);
			holder.imageViewDwonload.setBackgroundResource(R.drawable.download_video);
			holder.imageViewDwonload.setVisibility(View.VISIBLE);
			holder.imageViewPlay.setVisibility(View.VISIBLE);
		}
		else if(currentItem.getDownloading_status().equalsIgnoreCase("NOT_STARTED"))
		{
			holder.imageViewPlay.setBackgroundResource(R.drawable.play_video);
			holder.imageViewDwonload.setBackgroundResource(R.drawable.download_video);
			holder.imageViewDwonload.setVisibility(View.VISIBLE);
			holder.imageViewPlay.setVisibility(View.VISIBLE);
		}
		
		holder.textViewItemVideo.setText(currentItem.getVideo_text());
		holder.imageViewIconVideo.setBackgroundResource(R.drawable.main_video);
		
		holder.textViewItemVideo.setTypeface(tf);

		
		// Listeners are set again on every bind so that they capture this row's currentItem and
		// replace those of the row's previous item. For a locked video the click does nothing.
		holder.imageViewDwonload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(currentItem.getVideo_status().equalsIgnoreCase("unlock"))
				{
					// A download already in progress opens the downloads screen; any other status
					// tries to start a new download.
					if(currentItem.getDownloading_status().equalsIgnoreCase("DOWNLOADING"))
					{
						showDownloadList();
					}
					else
					{
						startDownload(currentItem);
					}
				
					((Activity)myContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			}
		});
		
		holder.imageViewPlay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if(currentItem.getVideo_status().equalsIgnoreCase("unlock"))
				{
					// Status "6" opens VideoPlayActivity and any other status opens
					// VideoWatchActivity; both receive the id as "videoID".
					if(currentItem.getDownloading_status().equalsIgnoreCase("6"))
					{
						Intent intent = new Intent(myContext,VideoPlayActivity.class);
						intent.putExtra("videoID", currentItem.getId());
						myContext.startActivity(intent);
					}
					else
					{
						Intent intent = new Intent(myContext, VideoWatchActivity.class);
						intent.putExtra("videoID", currentItem.getId());
						myContext.startActivity(intent);
					}
					((Activity)myContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Opens DownloadingActivity with no extras; any exception from the launch is swallowed.
	 */
	public void showDownloadList()
	{
		try
		{
			Intent intent = new Intent();
			intent.setClass(myContext, DownloadingActivity.class);
			myContext.startActivity(intent);

		}catch(Exception exception){
			
		}
	}
	
	/**
	 * Checks for a duplicate before downloading by parsing each queued entry's id string as an int
	 * and comparing it with the video id. Example: with queued ids "3" and "7", video 7 sets
	 * isdownload and opens the list, while video 5 goes to startDownloadd. An empty list goes
	 * straight to startDownloadd, and a non-numeric id throws inside the loop, which is printed
	 * and starts nothing.
	 */
	private void startDownload(VideoData currentItem)
	{
		try
		{
			db = new DatabaseHelper(myContext);
			
			downloadDataList = db.getDownloadingList();

			if(downloadDataList.size() != 0)
			{
				for(int i=0;i<downloadDataList.size();i++)
				{
					if(Integer.parseInt(downloadDataList.get(i).getId()) == currentItem.getId())
					{
						isdownload = true;
					}
				}
				
				if(isdownload)
				{
					showDownloadList();
					isdownload = false;
				}
				else
				{
					startDownloadd(currentItem);
				}
				
			}
			else
			{
				startDownloadd(currentItem);
			}
				
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds a downloading row with type "video", a fixed icon address and the video URL. It then
	 * opens DownloadingActivity with downloadId 2 and fromVideo true, swallowing any exception.
	 */
	protected void startDownloadd(VideoData currentItem)
	{
		try
		{
			db = new DatabaseHelper(myContext);
			
			db.addDownloding(currentItem.getId(),currentItem.getVideo_text(),"video","http://img.wdjimg.com/mms/icon/v1/d/f1/1c8ebc9ca51390cf67d1c3c3d3298f1d_512_512.png",currentItem.getVideo_url());
			
			Intent intent = new Intent(myContext, DownloadingActivity.class);
			intent.putExtra("downloadId",2);
			video = true;
			intent.putExtra("fromVideo", video);
			myContext.startActivity(intent);
			
		}catch(Exception e){
			
		}
	}
	
	@Override
	public Filter getFilter() {
		
		// Created on first request and reused for every later query.
		if(filter == null)
		{
			filter = new ResultFilter();
		}
		return filter;
	}
	private Filter filter;
	
	private class ResultFilter extends Filter{

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			
			FilterResults filterResults = new FilterResults();
			// Lower-casing both the query and each title makes the match a case-insensitive
			// substring test. A null or empty query returns the whole original list.
			String filtertString = constraint == null ? null : constraint.toString().toLowerCase();
			
			if(filtertString == null||filtertString.length() == 0)
			{
				synchronized (this){
					filterResults.values = videoItemOriginal;
					filterResults.count = videoItemOriginal.size();
				}
			}
			else
			{
				// The scan runs over a copy of the snapshot. Example: the query "Intro" becomes
				// "intro", which matches "Course intro 1" but not "Outline".
				ArrayList<VideoData> resultList = new ArrayList<VideoData>();
				ArrayList<VideoData> item = new ArrayList<VideoData>();
				
				synchronized (this) {
					
					item.addAll(videoItemOriginal);
				}
				
				int count = item.size();
				for(int i=0;i<count;i++)
				{
					VideoData videoData  = item.get(i);
					if(videoData.getVideo_text().toLowerCase().contains(filtertString))
					{
						resultList.add(videoData);
					}
				}
				
				filterResults.values = resultList;
				filterResults.count = resultList.size();
			}
			return filterResults;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Runs on the UI thread. For an empty query the values object is videoItemOriginal
			// itself, so the shown list and the snapshot become one object. A zero count
			// invalidates the view instead of just refreshing it.
			videoItemfilter = (ArrayList<VideoData>) results.values;
			if(results.count > 0)
			{
				notifyDataSetChanged();
			}
			else
			{
				notifyDataSetInvalidated();
			}
		}
		
	}
	
	/**
	 * Sizes the list from the filtered rows rather than the list passed to the superclass.
	 */
	@Override
	public int getCount() {
		return videoItemfilter.size();
	}
	
	@Override
	public VideoData getItem(int position) {
		return videoItemfilter.get(position);
	}
}
