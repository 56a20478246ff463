/*
 * Adapts a list of download rows to a ListView, reusing row views through a ViewHolder kept in
 * each view's tag and filling them from each row's name, size text, status text, progress and
 * button text. It keeps the caller's list rather than copying it, so removals here also change the
 * caller's list and the positions the caller indexes. A separate position-to-flag map records the
 * selected rows and sets each row background's selected state, and every selection method redraws
 * the list.
 */
package com.pelsaria.afd.downloder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsaria.afd.R;

import java.util.ArrayList;
import java.util.List;

public class ListViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<DownloadData> downloadList = new ArrayList<DownloadData>();
	/**
	 * Keys are list positions; only true values are stored, because selectView deletes a key
	 * instead of storing false, so size() counts selected rows.
	 */
	private SparseBooleanArray mSelectedItemsIds;
	public ListViewAdapter(Context context, ArrayList<DownloadData>arrayList) {
		mContext = context;
		this.downloadList = arrayList;
		mSelectedItemsIds = new SparseBooleanArray();
	}

	public int getCount() {
		return downloadList.size();
	}

	public DownloadData getItem(int position) {
		return downloadList.get(position);
	}

	/**
	 * The id is the position, so ids shift when earlier rows are removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloading, parent, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}


		final DownloadData data = downloadList.get(position);
		holder.tvName.setText(data.getName());
		holder.tvDownloadPerSize.setText(data.getDownloadPerSize());
		holder.tvStatus.setText(data.getStatusText());
		holder.progressBar.setProgress(data.getProgress());
		holder.btnDownload.setText(data.getButtonText());
		// A position missing from the map reads as false, so unselected rows show an unselected
		// background.
		holder.myBackground.setSelected(mSelectedItemsIds.get(position));
		retrieveAndSetIcon(view, data);

		return view;
	}
	/**
	 * The icon is hidden first, so a reused row with no known mime type shows nothing rather than
	 * the previous row's icon. Otherwise the first activity able to view a file uri of that type
	 * gives the icon, or a generic drawable if none can.
	 */
	private void retrieveAndSetIcon(View view, DownloadData data) {
		String mimetype = getMimeType(data.getUrl());
		ImageView imageView = (ImageView) view.findViewById(R.id.ivIcon);
		imageView.setVisibility(View.INVISIBLE);
		if (mimetype == null) {
			return;
		}
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromParts("file", "", null), mimetype);
		final PackageManager pm = mContext.getPackageManager();
		final List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (list.size() == 0) {
			imageView.setImageResource(R.drawable.ic_download_misc_file_type);
		} else {
			imageView.setImageDrawable(list.get(0).activityInfo.loadIcon(pm));
		}
		imageView.setVisibility(View.VISIBLE);
	}


	public static final class ViewHolder {
		public ImageView ivIcon;
		public TextView tvName;
		public Button btnDownload;
		public TextView tvDownloadPerSize;
		public TextView  tvStatus;
		public ProgressBar progressBar;
		public CheckBox downloadCheckbox;
		public RelativeLayout myBackground;

		public ViewHolder(View view) {
			ButterKnife.bind(this,view);
		}
	}
	public static String getMimeType(String url) {
		String type = null;
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		if (extension != null) {
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		}
		return type;
	}
	/**
	 * Removes the first element equal to object, then redraws.
	 */
	public void remove(DownloadData object){
		downloadList.remove(object);
		notifyDataSetChanged();
	}
	public List<DownloadData> getMyList() {
		return downloadList;
	}

	public void toggleSelection(int position) {
		selectView(position, !mSelectedItemsIds.get(position));
	}

	public void removeSelection() {
		// Replaces the map rather than clearing it, so a map returned earlier by getSelectedIds no
		// longer belongs to the adapter.
		mSelectedItemsIds = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	public void selectView(int position, boolean value) {
		if (value) mSelectedItemsIds.put(position, value);
		else mSelectedItemsIds.delete(position);
		notifyDataSetChanged();
	}

	public int getSelectedCount() {
		return mSelectedItemsIds.size();
	}

	/**
	 * Returns the live map, so a caller that clears it also clears the adapter's selection.
	 */
	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}

}
