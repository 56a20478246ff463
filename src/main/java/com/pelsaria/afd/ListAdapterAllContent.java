/*
 * Binds content entries to card rows and filters them by name as the user types. Two copies of the
 * input list are kept. The original stays fixed as the source for every filter pass, while the
 * filtered copy is replaced by each published result and drives getCount, getItem and getView.
 */
package com.pelsaria.afd;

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

import com.pelsaria.afd.utility.AppContentData;

import java.util.ArrayList;

public class ListAdapterAllContent extends ArrayAdapter<AppContentData> {


    Context myContext;
    ArrayList<AppContentData> contentItemOriginal = null;
    ArrayList<AppContentData>  contentItemfiltert=null;
    private Filter filter;
    private Typeface tf;

    public ListAdapterAllContent(Context context, ArrayList<AppContentData> contentItems) {

        super(context, R.layout.item_all_card, contentItems);
        myContext=context;
        contentItemOriginal = new ArrayList<>(contentItems);
        contentItemfiltert = new ArrayList<>(contentItems);
        // The font is loaded from assets once per adapter and reused for every row.
        tf = Typeface.createFromAsset(myContext.getAssets(),"fonts/opensans_light.ttf");

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        // Position indexes the filtered list, not the original, so it matches getCount.
        final AppContentData data = contentItemfiltert.get(position);
        // Recycled rows reuse their cached holder; new rows are inflated once and their child
        // views stored in the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_all_card, parent, false);
            holder = new ViewHolder();
            holder.textViewItemAllCard = (TextView)convertView.findViewById(R.id.textViewItemAllCard);
            holder.imageViewIconAllCard = (ImageView)convertView.findViewById(R.id.imageViewIconAllCard);
            holder.realyCards = (RelativeLayout)convertView.findViewById(R.id.realyCards);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)v.getTag();
        }

        // Case-insensitive, so "lock" and "LOCK" both give the locked color; any other status,
        // including an empty one, gets the unlocked color.
        if (data.getContent_status().equalsIgnoreCase("lock")) {
            holder.realyCards.setBackgroundResource(R.color.card_lock);

        } else {
            holder.realyCards.setBackgroundResource(R.color.card_unlock);
        }
              holder.textViewItemAllCard.setText(data.getContent_name());
              holder.imageViewIconAllCard.setBackgroundResource(data.getImage_id());

            holder.textViewItemAllCard.setTypeface(tf);

        return convertView;
    }

    /**
     * Caches a row's child views so getView skips repeated lookups on recycled rows.
     */
    static class ViewHolder
    {
        ImageView imageViewIconAllCard;
        TextView textViewItemAllCard;
        RelativeLayout realyCards;
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new ResultFilter();

        return filter;
    }

    private class ResultFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults filterResults = new FilterResults();
            // Lower-cased once so that matching ignores case.
            String str = prefix == null ? null : prefix.toString().toLowerCase();
            // An empty or null query publishes the original list itself, restoring every entry.
            if (str == null || str.length() == 0) {
                synchronized (this) {
                    filterResults.values = contentItemOriginal;
                    filterResults.count = contentItemOriginal.size();
                }
            } else {

                ArrayList<AppContentData> filtered = new ArrayList<AppContentData>();
                ArrayList<AppContentData> arList = new ArrayList<AppContentData>();
                synchronized (this) {
                    // Snapshot of the original, so the loop walks its own copy.
                    arList.addAll(contentItemOriginal);
                }

                int count = arList.size();
                for (int i = 0; i < count; i++) {
                    AppContentData d = arList.get(i);

                    // Substring match anywhere in the lower-cased name: the query "cash" keeps an
                    // entry named "Petty Cash".
                    if (d.getContent_name().toLowerCase().contains(str)) {
                        filtered.add(d);
                    }

                }
                filterResults.values = filtered;
                filterResults.count = filtered.size();
            }

            return filterResults;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            contentItemfiltert = (ArrayList<AppContentData>) results.values;
            // With no matches the list view is told its data is invalid rather than merely
            // changed.
            if (results.count > 0)
                notifyDataSetChanged();
            else
                notifyDataSetInvalidated();

        }
    }

    @Override
    public int getCount() {
        return contentItemfiltert.size();
    }

    @Override
    public AppContentData getItem(int position) {
        return contentItemfiltert.get(position);
    }
}
