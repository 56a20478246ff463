/*
 * Fills the eight public view fields of an adapter row holder from the row view by id, and sets
 * them all back to null on unbind. ButterKnife.bind in the holder's constructor reaches this class
 * by its name, with the row view as the source. Every lookup is required, so a row layout lacking
 * any of these ids fails with a message naming that field, and castView gives each view the
 * field's type.
 */
package com.pelsaria.afd.downloder;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsaria.afd.R;

public class ListViewAdapter$ViewHolder$$ViewBinder<T extends ListViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The source is the row inflated from item_downloading in getView, so these ids must exist in
    // that layout.
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = (ImageView) finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.btnDownload, "field 'btnDownload'");
    target.btnDownload = (Button) finder.castView(view, R.id.btnDownload, "field 'btnDownload'");
    view = finder.findRequiredView(source, R.id.tvDownloadPerSize, "field 'tvDownloadPerSize'");
    target.tvDownloadPerSize = (TextView) finder.castView(view, R.id.tvDownloadPerSize, "field 'tvDownloadPerSize'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = (TextView) finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.downloadCheckbox, "field 'downloadCheckbox'");
    target.downloadCheckbox = (CheckBox) finder.castView(view, R.id.downloadCheckbox, "field 'downloadCheckbox'");
    view = finder.findRequiredView(source, R.id.myBackground, "field 'myBackground'");
    target.myBackground = (RelativeLayout) finder.castView(view, R.id.myBackground, "field 'myBackground'");
  }

  /**
   * Drops every view reference, so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvName = null;
    target.btnDownload = null;
    target.tvDownloadPerSize = null;
    target.tvStatus = null;
    target.progressBar = null;
    target.downloadCheckbox = null;
    target.myBackground = null;
  }
}
