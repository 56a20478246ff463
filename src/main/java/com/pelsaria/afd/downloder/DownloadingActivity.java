/*
 * Lists downloads read from the database, shows them through ListViewAdapter, and turns row taps
 * into DownloadService requests, dialogs or the audio and video players. On create, each row whose
 * url has live progress in DownloadManager takes that progress, and with the right intent extra
 * the first row is started at once. While resumed, a local broadcast receiver writes status and
 * progress from DownloadService back into the rows and patches the visible row views.
 * downloadDataList is the same list object the adapter holds, so removing rows through the
 * adapter, as delete does, also removes them here and shifts later positions.
 */
package com.pelsaria.afd.downloder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelsaria.afd.R;
import com.pelsaria.afd.audio.MusicPlayerActivity;
import com.pelsaria.afd.utility.DatabaseHelper;
import com.pelsaria.afd.video.VideoPlayActivity;
import com.pelsaria.downloader.DownloadInfo;
import com.pelsaria.downloader.DownloadManager;

import java.util.ArrayList;

public class DownloadingActivity extends Activity {

	private TextView textViewHeader;
	private ImageView imageViewBack;
	ListView listView;
	private DownloadReceiver mReceiver;
	private ListViewAdapter mAdapter;
	/**
	 * Held by mAdapter by reference; click positions and broadcast positions both index this list.
	 */
	private ArrayList<DownloadData> downloadDataList;
	private DatabaseHelper db;
	private int downloadId;
	/**
	 * Static, so it holds the last fromVideo value any instance read, true when the extra is
	 * absent.
	 */
	static boolean fromvideo_audio;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_list);
		textViewHeader = (TextView) findViewById(R.id.textViewHeader);
		imageViewBack=(ImageView)findViewById(R.id.imageViewBack);
		listView=(ListView)findViewById(R.id.listView);
		
		textViewHeader.setText("Downloading");
		db=new DatabaseHelper(this);
		// -1 when the extra is missing; only the value 2 triggers the automatic start below.
		downloadId=getIntent().getIntExtra("downloadId", -1);
		fromvideo_audio=getIntent().getBooleanExtra("fromVideo", true);
		downloadDataList=db.getDownloadingList();
		// A row with live progress gets status 4 whatever the database stored, so tapping it opens
		// the resume dialog.
		for (DownloadData data : downloadDataList) {
			DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadProgress(data.getUrl());
			if(downloadInfo != null ) {
				data.setProgress(downloadInfo.getProgress());
				data.setDownloadPerSize(Utils.getDownloadPerSize(downloadInfo.getFinished(), downloadInfo.getLength()));
				data.setStatus(4);
			}
		}
		mAdapter=new ListViewAdapter(this,downloadDataList);
		listView.setAdapter(mAdapter);
		// Starts only the first row, at position 0, and only when the list is not empty.
		if(downloadId==2){
			if (downloadDataList.size()>0) {
				DownloadData downloadData=downloadDataList.get(0);
				download(0,downloadData.getUrl(),downloadData);
			}
		}
		imageViewBackListener();
		listViewItemListener();
		multipalClickListener();
	}
	private void listViewItemListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				final DownloadData downloadData=downloadDataList.get(position);
				// Statuses 1 and 3 open the dialog with the pause button and only hand it the url;
				// 4 gets the resume button, 6 opens a player, and 0 or any other status gets the
				// download button, each with the position, url and row.
				if (downloadData.getStatus() == 3  || downloadData.getStatus() == 1){	
					DialogDownloading downloading=new DialogDownloading(DownloadingActivity.this, getResources().getString(R.string.dialog_paused_body), getResources().getString(R.string.button_pause));
					downloading.setUrl(downloadData.getUrl());
					downloading.show();

				}else if (downloadData.getStatus() == 4) {
					final DialogDownloading downloading=new DialogDownloading(DownloadingActivity.this, getResources().getString(R.string.dialog_running_body), getResources().getString(R.string.button_resume));
					downloading.download(position,downloadData.getUrl(),downloadData); 
					downloading.show();
				}else if (downloadData.getStatus() == 0  ) {
					final DialogDownloading downloading=new DialogDownloading(DownloadingActivity.this, getResources().getString(R.string.dialog_running_body), getResources().getString(R.string.button_download));
					downloading.download(position,downloadData.getUrl(),downloadData); 
					downloading.show();
				}else if (downloadData.getStatus() == 6  ) {
							play(downloadData);
				}else{
					final DialogDownloading downloading=new DialogDownloading(DownloadingActivity.this, getResources().getString(R.string.dialog_running_body), getResources().getString(R.string.button_download));
					downloading.download(position,downloadData.getUrl(),downloadData); 
					downloading.show();
				}
			}

		});
	}						

	/**
	 * Chooses the player from the url's extension, compared without case, so 'clip.MP3' opens
	 * MusicPlayerActivity and anything else, including no extension, opens VideoPlayActivity. The
	 * row id string is parsed to an int for the extra, and Integer.parseInt throws
	 * NumberFormatException if it is not numeric. finish() only marks this activity to close, so
	 * the startActivity calls after it still run.
	 */
	private void play(DownloadData downloadData) {
		String url=downloadData.getUrl();  
		String extension=getExtension(url);
		finish();
		if(extension.equalsIgnoreCase("mp3")){
			Intent intent=new Intent(DownloadingActivity.this,MusicPlayerActivity.class);
			intent.putExtra("audioID",Integer.parseInt(downloadData.getId()));
			startActivity(intent);
		}else{
			Intent intent=new Intent(DownloadingActivity.this,VideoPlayActivity.class);
			intent.putExtra("videoID",Integer.parseInt(downloadData.getId()));
			startActivity(intent);
		}
	}
	private void imageViewBackListener() {
		imageViewBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DownloadingActivity.this.finish();
			}
		});
	}

	/**
	 * Receiving starts here and stops in onPause, so rows follow DownloadService only while this
	 * screen is in front; the list is not reloaded on return, so updates sent in between are not
	 * shown.
	 */
	public void onResume() {
		super.onResume();
		register();
	}

	public void onPause() {
		super.onPause();
		unRegister();
	}

	/**
	 * Applies status broadcasts to downloadDataList. The EXTRA_POSITION value indexes that list,
	 * so it must match the list's current order. Statuses 1 and 4 change only the status. Status 5
	 * also clears the size text. Statuses 0, 3 and 6 also copy progress and size. Row views are
	 * changed only while visible, because rows off screen redraw from the data in getView.
	 */
	class DownloadReceiver extends BroadcastReceiver {

		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null && action.equals(DownloadService.ACTION_DOWNLOAD_BROAD_CAST)) {
				// -1 is the default for a missing extra and, like a missing data object, makes the
				// broadcast be ignored.
				int position = intent.getIntExtra(DownloadService.EXTRA_POSITION, -1);
				DownloadData downloadData = (DownloadData) intent.getSerializableExtra(DownloadService.EXTRA_APP_INFO);	
				if (downloadData == null || position == -1) {
					return;
				}
				// Throws IndexOutOfBoundsException if position is not below the list's current
				// size, for example after rows were deleted.
				DownloadData downloadDataNew = downloadDataList.get(position);

				// Branches on the status carried by the broadcast; a value outside the listed
				// cases leaves the row as it was.
				switch (downloadData.getStatus()) {
				case 0:
					downloadDataNew.setStatus(0);
					downloadDataNew.setProgress(downloadData.getProgress());
					downloadDataNew.setDownloadPerSize(downloadData.getDownloadPerSize());
					if (isCurrentListViewItemVisible(position)) {
						ListViewAdapter.ViewHolder holder = getViewHolder(position);
						holder.tvStatus.setText(downloadDataNew.getStatusText());
						holder.btnDownload.setText(downloadDataNew.getButtonText());
						holder.progressBar.setProgress(downloadDataNew.getProgress());
						holder.tvDownloadPerSize.setText(downloadDataNew.getDownloadPerSize());
					}
					break;
				case 1:
					downloadDataNew.setStatus(1);
					if (isCurrentListViewItemVisible(position)) {
						ListViewAdapter.ViewHolder holder = getViewHolder(position);
						holder.tvStatus.setText(downloadDataNew.getStatusText());
						holder.btnDownload.setText(downloadDataNew.getButtonText());
					}
					break;
				case 3:
					downloadDataNew.setStatus(3);
					downloadDataNew.setProgress(downloadData.getProgress());
					downloadDataNew.setDownloadPerSize(downloadData.getDownloadPerSize());
					if (isCurrentListViewItemVisible(position)) {
						ListViewAdapter.ViewHolder holder = getViewHolder(position);					
						holder.tvDownloadPerSize.setText(downloadDataNew.getDownloadPerSize());
						holder.progressBar.setProgress(downloadDataNew.getProgress());
						holder.tvStatus.setText(downloadDataNew.getStatusText());
						holder.btnDownload.setText(downloadDataNew.getButtonText());

					}
					break;
				case 4:
					downloadDataNew.setStatus(4);
					if (isCurrentListViewItemVisible(position)) {
						ListViewAdapter.ViewHolder holder = getViewHolder(position);
						holder.tvStatus.setText(downloadDataNew.getStatusText());
						holder.btnDownload.setText(downloadDataNew.getButtonText());
					}
					break;
				case 5:
					downloadDataNew.setStatus(5);
					downloadDataNew.setDownloadPerSize("");
					if (isCurrentListViewItemVisible(position)) {
						ListViewAdapter.ViewHolder holder = getViewHolder(position);
						holder.tvStatus.setText(downloadDataNew.getStatusText());
						holder.tvDownloadPerSize.setText("");
						holder.btnDownload.setText(downloadDataNew.getButtonText());

					}
					break;
				case 6:
					downloadDataNew.setStatus(6);
					downloadDataNew.setProgress(downloadData.getProgress());
					downloadDataNew.setDownloadPerSize(downloadData.getDownloadPerSize());
					if (isCurrentListViewItemVisible(position)) {
						ListViewAdapter.ViewHolder holder = getViewHolder(position);
						holder.tvStatus.setText(downloadDataNew.getStatusText());
						holder.btnDownload.setText(downloadDataNew.getButtonText());
						holder.tvDownloadPerSize.setText(downloadDataNew.getDownloadPerSize());
						holder.progressBar.setProgress(downloadDataNew.getProgress());
					}
					break;
				default:
					break;
				}	

			}
		}
	}

	private void downloadComplete(DownloadData downloadDataNew) {

	}
	/**
	 * mReceiver is set until unRegister clears it in onPause, so it is never registered twice. With
	 * LocalBroadcastManager, only broadcasts sent inside this process arrive.
	 */
	private void register() {
		if (mReceiver == null) {
			mReceiver = new DownloadReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(DownloadService.ACTION_DOWNLOAD_BROAD_CAST);

				LocalBroadcastManager.getInstance(DownloadingActivity.this).registerReceiver(mReceiver, filter);				
		}
	}
	/**
	 * Clearing mReceiver lets the next register call create and register a new receiver.
	 */
	private void unRegister() {
		LocalBroadcastManager.getInstance(DownloadingActivity.this).unregisterReceiver(mReceiver);
		mReceiver = null;
	}


	/**
	 * The receiver reads EXTRA_POSITION as an index into downloadDataList, so callers pass the
	 * row's index there, as onCreate does with 0.
	 */
	public void download(int position, final String url, DownloadData data) {
		DownloadService.intentDownload(DownloadingActivity.this, position, url, data);
	}


	public void pause(final String url) {
		DownloadService.intentPause(DownloadingActivity.this, url);
	}
	private void pauseAll() {
		DownloadService.intentPauseAll(DownloadingActivity.this);
	}
	/**
	 * Returns the text after the last dot of the whole url, or an empty string for null or a url
	 * without a dot; 'a/b.mp3' gives 'mp3'.
	 */
	String getExtension(String url) {
		if (url == null){
			return "";
		}
		int dotPos = url.lastIndexOf(".");
		if (dotPos == -1){
			return "";
		}
		return url.substring(dotPos + 1);
	}

	/**
	 * Inclusive at both ends: with rows 3 to 9 on screen, positions 3 and 9 count as visible and
	 * 10 does not.
	 */
	private boolean isCurrentListViewItemVisible(int position) {
		int first = listView.getFirstVisiblePosition(); 
		int last = listView.getLastVisiblePosition(); 
		return first <= position && position <= last;
	}

	/**
	 * ListView children are only the on-screen rows, so the child index is the offset from the
	 * first visible position: position 5 with first visible 3 is child 2. Call this only after
	 * isCurrentListViewItemVisible, since an off-screen position yields a null child. The tag is
	 * the ViewHolder that getView stored.
	 */
	private ListViewAdapter.ViewHolder getViewHolder(int position) {
		int firstPosition = listView.getFirstVisiblePosition();
		int viewPosition = position - firstPosition;
		View view = listView.getChildAt(viewPosition);
		return (ListViewAdapter.ViewHolder) view.getTag();
	}


	@Override
	public void onBackPressed() {

		super.onBackPressed();
		finish();
	}
	public void multipalClickListener(){
		// Modal multiple choice starts an action mode on long press and reports each check change
		// to the listener below.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				MenuInflater inflater=mode.getMenuInflater();
				inflater.inflate(R.menu.multiple_delete,menu);
				return true;
			}
			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				// false tells the framework the menu was not changed.
				return false;
			}
			@Override
			public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
				switch (item.getItemId()) {
				case R.id.delete:
					AlertDialog.Builder b = new AlertDialog.Builder(DownloadingActivity.this);
					b.setMessage("Do you  want to delete selected Download Items?");
					b.setNegativeButton("No",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
						}
					});
					b.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// This is the adapter's live map, keyed by list position, so clearing
							// it below also clears the adapter's selection.
							SparseBooleanArray selected = mAdapter.getSelectedIds();
							System.out.print(selected.size());
							// Keys are in ascending order, so walking backward removes higher
							// positions first and lower keys still point at the rows they named:
							// with 1 and 3 selected, row 3 goes before row 1, whereas going
							// forward would first shift old row 3 to position 2.
							for (int i = (selected.size() - 1); i >= 0; i--) {
								if (selected.valueAt(i)) {
									DownloadData selectedItem = mAdapter.getItem(selected.keyAt(i));
									// Removes the row from the adapter's list, which is
									// downloadDataList, then deletes its database record by its
									// dId.
									mAdapter.remove(selectedItem);
									db.deleteDownload(selectedItem.getdId());
								}
							}
							// Ending a modal choice action mode also clears the ListView's own
							// checks.
							mode.finish();
							selected.clear();
						}
					});
					AlertDialog a = b.create();
					a.setIcon(R.drawable.logo);
					a.setTitle("Confirmation");
					a.show();
					break;
				case R.id.selectAll:

					// Uses the list size, so every row is checked, including rows not on screen.
					final int checkedCount =downloadDataList.size();
					// The adapter's map is emptied first; setItemChecked then reaches it through
					// onItemCheckedStateChanged, which toggles each reported position.
					mAdapter.removeSelection();
					for(int i = 0; i < checkedCount; i++){
						listView.setItemChecked(i, true);
					}
					mode.setTitle(checkedCount + "  Selected");
					break;
				default:
					return false;
				}
				return true;
			}
			@Override
			public void onDestroyActionMode(ActionMode mode) {
			}
			@Override
			public void onItemCheckedStateChanged(ActionMode mode, int position, long id,boolean checked) {
				// The title takes ListView's checked count, while toggleSelection keeps the
				// adapter's separate position map that delete reads and getView paints.
				final int checkedCount = listView.getCheckedItemCount();
				mode.setTitle(checkedCount + "  Selected");
				mAdapter.toggleSelection(position);
			}
		});

	}
}
