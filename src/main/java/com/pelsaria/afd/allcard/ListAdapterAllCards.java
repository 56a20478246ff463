/*
 * Adapter for the card list that keeps two lists: the full original cards and the currently
 * filtered ones, which getCount, getItem and getView all read. ResultFilter keeps the cards whose
 * name contains the typed text, ignoring case, and swaps that list in when results are published.
 * Rows are recycled through a ViewHolder and coloured by lock status.
 */
package com.pelsaria.afd.allcard;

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
import com.pelsaria.afd.utility.CardsData;

import java.util.ArrayList;

public class ListAdapterAllCards extends ArrayAdapter<CardsData> {

	ArrayList<CardsData> cardsItemOriginal = null;
	ArrayList<CardsData> cardsItemfilter = null;
	Context myContext;
	private Filter filter;
	private Typeface tf;
	
	public ListAdapterAllCards(Context context, ArrayList<CardsData> cardsData) {
		super(context, R.layout.item_all_card, cardsData);
		this.myContext = context;
		// Both lists are new copies, so later changes to the caller's list do not reach this
		// adapter; filtering always starts from cardsItemOriginal.
		this.cardsItemOriginal = new ArrayList<CardsData>(cardsData);
		this.cardsItemfilter = new ArrayList<CardsData>(cardsData);
		tf = Typeface.createFromAsset(context.getAssets(),  "fonts/opensans_light.ttf");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// position refers to the filtered list, not to the list handed to the superclass.
		CardsData cardsData = cardsItemfilter.get(position);

		ViewHolder vh;
		if (convertView == null) {
			LayoutInflater layoutinflator = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutinflator.inflate(R.layout.item_all_card, parent, false);
			vh = new ViewHolder();

			vh.textViewItemAllCard = (TextView) convertView.findViewById(R.id.textViewItemAllCard);
			vh.realyCards = (RelativeLayout) convertView.findViewById(R.id.realyCards);
			vh.imageViewIconAllCard = (ImageView) convertView.findViewById(R.id.imageViewIconAllCard);

			vh.textViewItemAllCard.setTypeface(tf);
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Status is compared ignoring case, and any value other than "unlock" gets the locked
		// colour.
		if(cardsData.getStatus().equalsIgnoreCase("unlock")){
			 vh.realyCards.setBackgroundResource(R.color.card_unlock);
		}else{
			vh.realyCards.setBackgroundResource(R.color.card_lock);
		}
		vh.textViewItemAllCard.setText(cardsData.getCard_name());
		vh.imageViewIconAllCard.setBackgroundResource(cardsData.getCard_image_id());
		
		return convertView;
	}
	
	@Override
	public Filter getFilter() {
		if (filter == null)
			filter = new ResultFilter();

		return filter;
	}

	@Override
	public int getCount() {
		// Overridden together with getItem so that the ListView sees only the filtered cards.
		return cardsItemfilter.size();
	}

	@Override
	public CardsData getItem(int position) {
		return cardsItemfilter.get(position);
	}

	private class ResultFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			String prefixString = prefix == null ? null : prefix.toString().toLowerCase();

			// Null or empty text returns the original list itself, which restores every card.
			if (prefixString == null || prefixString.length() == 0) {
				synchronized (this) {
					results.values = cardsItemOriginal;
					results.count = cardsItemOriginal.size();
				}
			} else {
				final ArrayList<CardsData> cardsItemResult = new ArrayList<CardsData>();
				ArrayList<CardsData> uncategorizeddata = new ArrayList<CardsData>();

				synchronized (this) {
					uncategorizeddata.addAll(cardsItemOriginal);
				}

				int uncategoryListSize = uncategorizeddata.size();
				for (int i = 0; i < uncategoryListSize; i++) {
					CardsData uncategorize = uncategorizeddata.get(i);
					if (uncategorize.getCard_name().toLowerCase().contains(prefixString)) {
						cardsItemResult.add(uncategorize);
					}
				}

				results.values = cardsItemResult;
				results.count = cardsItemResult.size();
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {

			// Runs on the UI thread: swapping in the new list and then notifying makes the
			// ListView redraw from it, and an empty result invalidates the data set instead.
			cardsItemfilter = (ArrayList<CardsData>) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

	static class ViewHolder {
		RelativeLayout realyCards;
		TextView textViewItemAllCard;
		ImageView imageViewIconAllCard;
	}
}
