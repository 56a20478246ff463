/*
 * Binds a list of TopicData to rows of the item_topic layout. Each row shows the topic title and
 * its icon, in the Open Sans Light font loaded once in the constructor. getView reuses recycled
 * rows through the ViewHolder kept in the row tag, so the child views are looked up only when a
 * row is first inflated.
 */
package com.pelsaria.afd.topic;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsaria.afd.R;
import com.pelsaria.afd.utility.TopicData;

import java.util.ArrayList;
import java.util.List;

public class ListAdapterTopic extends ArrayAdapter<TopicData> {
	/**
	 * Count, items and rows are all read from this reference rather than through the superclass.
	 */
	private List<TopicData> topicList;
	private LayoutInflater inflater = null;
	/**
	 * Created once per adapter so every row binding reuses the same typeface instead of reading
	 * the font asset again.
	 */
	private Typeface tf;
	public ListAdapterTopic(Context context, ArrayList<TopicData> topicList) {
		super(context, R.layout.item_topic, topicList);
		this.topicList = topicList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tf =Typeface.createFromAsset(context.getAssets(),
                "fonts/opensans_light.ttf");
	}
	  public static class ViewHolder {
	        public ImageView imageViewIconTopicCard;
	        public TextView textViewTopic;
	    }
	@Override
	public int getCount() {
		return topicList.size();
	}
	 @Override
     public long getItemId(int position) {
        // The row position doubles as the id, so ids stay stable only while the list order does
        // not change.
        return position;
    }
	@Override
	public TopicData getItem(int position) {
		return topicList.get(position);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

        ViewHolder viewHolder;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.item_topic, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.textViewTopic = (TextView) rowView.findViewById(R.id.textViewTopic);
            viewHolder.imageViewIconTopicCard = (ImageView) rowView.findViewById(R.id.imageViewIconTopicCard);
            rowView.setTag(viewHolder);
        } else {
            // Recycled rows were inflated by the branch above, so their tag already holds a
            // ViewHolder.
            viewHolder = (ViewHolder) rowView.getTag();
        }
        TopicData topic = topicList.get(position);
        viewHolder.textViewTopic.setText(topic.getTopic_title());
        // The icon is set as a background resource, so it is drawn to the bounds of the view.
        viewHolder.imageViewIconTopicCard.setBackgroundResource(topic.getImage_id());
        viewHolder.textViewTopic.setTypeface(tf);
		return rowView;
	}

}
