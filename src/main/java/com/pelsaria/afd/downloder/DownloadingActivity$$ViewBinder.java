/*
 * Fills the activity's listView field from the view with id listView when bound, and sets it back
 * to null on unbind.
 */
package com.pelsaria.afd.downloder;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pelsaria.afd.R;

public class DownloadingActivity$$ViewBinder<T extends DownloadingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field if the source has no view with that
    // id.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
