/*
 * Adapts lesson rows to a list and keeps two copies of them: all lessons, and a filtered list that
 * getCount, getItem and getView read. getFilter hands out one ResultFilter, which matches a
 * lowercased query as a substring of each lesson header. publishResults then swaps in the filtered
 * list. Each row is coloured by its lock status.
 */
package com.pelsaria.afd.lesson;

import android.content.Context;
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

import java.util.ArrayList;

public class ListAdapterLesson extends ArrayAdapter<LessonData> {
	private Typeface tf;
	Context myContext;

	/**
	 * Both lists are copies made in the constructor, so later changes to the list passed to the
	 * superclass do not reach the rows shown here.
	 */
	ArrayList<LessonData> lessonItemOriginal = null, lessonItemfilter = null;

	public ListAdapterLesson(Context context, ArrayList<LessonData> objects) {
		super(context, R.layout.item_lesson, objects);
		myContext = context;
		lessonItemOriginal = new ArrayList<LessonData>(objects);
		lessonItemfilter = new ArrayList<LessonData>(objects);

		// Create the correct Typeface object.
		tf = Typeface.createFromAsset(context.getAssets(),
				"fonts/opensans_light.ttf");

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// position indexes the filtered list and must stay below getCount.
		LessonData rowItem = lessonItemfilter.get(position);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_lesson, parent, false);
			holder = new ViewHolder();

			holder.textViewItemLesson = (TextView) convertView
					.findViewById(R.id.textViewItemLesson);
			holder.imageViewIconLesson = (ImageView) convertView
					.findViewById(R.id.imageViewIconLesson);
			holder.relayLesson = (RelativeLayout) convertView
					.findViewById(R.id.relayLesson);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// "unlock" in any case gets the unlocked colour, and every other status gets the locked
		// colour.
		if (rowItem.getLesson_status().equalsIgnoreCase("unlock")) {

			holder.relayLesson.setBackgroundResource(R.color.card_unlock);
		} else {
			holder.relayLesson.setBackgroundResource(R.color.card_lock);

		}

		holder.textViewItemLesson.setText(rowItem.getLesson_header());
		holder.imageViewIconLesson.setBackgroundResource(R.drawable.main_lessons);
		holder.textViewItemLesson.setTypeface(tf);

		return convertView;
	}

	private Filter filter;

	@Override
	public Filter getFilter() {
		if (filter == null) {

			filter = new ResultFilter();
		}

		return filter;
	}

	@Override
	public int getCount() {

		return lessonItemfilter.size();
	}

	private class ResultFilter extends Filter {

		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults resultFinal = new FilterResults();
			// A null or empty query restores the full original list.
			String query = prefix == null ? null : prefix.toString().toLowerCase();

			if (query == null || query.length() == 0) {
				synchronized (this) {
					resultFinal.values = lessonItemOriginal;
					resultFinal.count = lessonItemOriginal.size();
				}
			} else {
				ArrayList<LessonData> tempFullObList = new ArrayList<LessonData>();
				ArrayList<LessonData> filterObList = new ArrayList<LessonData>();

				synchronized (this) {
					tempFullObList.addAll(lessonItemOriginal);
				}

				int count = tempFullObList.size();
				for (int i = 0; i < count; i++) {
					LessonData item = tempFullObList.get(i);
					String item_name = item.getLesson_header().toLowerCase();

					// Example: query "Ass" is lowercased to "ass" and matches a header such as
					// "Assets and Liabilities".
					if (item_name.contains(query)) {
						filterObList.add(item);
					}
				}

				resultFinal.values = filterObList;
				resultFinal.count = filterObList.size();
			}

			return resultFinal;
		}

		@SuppressWarnings("unchecked")
		protected void publishResults(CharSequence prefix,
				FilterResults results) {

			lessonItemfilter = (ArrayList<LessonData>) results.values;

			// When nothing matches, observers are told the data is invalid rather than changed.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}

		}
	};

	@Override
	public LessonData getItem(int position) {

		return lessonItemfilter.get(position);
	}

	// view holder pattern
	static class ViewHolder {

		TextView textViewItemLesson;
		ImageView imageViewIconLesson;
		RelativeLayout relayLesson;

	}
}
