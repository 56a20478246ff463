/*
 * Adapts a list of EbookData to item_ebook rows, each showing the ebook title in a light font over
 * a background coloured by lock status. getView reuses recycled row views through a ViewHolder
 * stored in the view's tag, so findViewById runs only when a row is first inflated.
 */
package com.pelsaria.afd.ebook;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsaria.afd.R;

import java.util.ArrayList;
import java.util.List;

public class ListAdapterEbook extends ArrayAdapter<EbookData> {

	private LayoutInflater inflater=null;
	private  List<EbookData> ebookList;
	private Typeface tf;
	
		public ListAdapterEbook(Context context, ArrayList<EbookData> ebookList){
			super(context, R.layout.item_ebook,ebookList);
			// Keeps the caller's list reference, so count and items follow that list; the activity
			// builds a new adapter after reloading.
			this.ebookList = ebookList;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			// The typeface is loaded once per adapter rather than once per row.
			tf = Typeface.createFromAsset(context.getAssets(),"fonts/opensans_light.ttf");
		}
		
		@Override
		public int getCount(){
		return ebookList.size();
		}

		@Override
		public EbookData getItem(int position){
		return ebookList.get(position);
		}

		@Override
		public long getItemId(int position){
		return position;
		}
		
		public View getView(final int position, View convertView, ViewGroup parent){
			ViewHolder holder;
			if(convertView==null){
				convertView = inflater.inflate(R.layout.item_ebook, parent, false);
				holder = new ViewHolder();
				holder.textViewEbookText = (TextView) convertView.findViewById(R.id.textViewEbookText);
				holder.imageViewIconEbook = (ImageView) convertView.findViewById(R.id.imageViewIconEbook);
				holder.relay_back=(RelativeLayout)convertView.findViewById(R.id.relay_back);
				convertView.setTag(holder);
			}
			else{
				holder=(ViewHolder)convertView.getTag();
			}
			
			EbookData  e = ebookList.get(position);
			// Only "lock", in any case, gets the locked colour, and any other status gets the
			// unlocked one. The background is set on every bind because a recycled view still
			// carries the previous row's colour.
			if(e.getEbook_status().equalsIgnoreCase("lock")){
				
				holder.relay_back.setBackgroundResource(R.color.card_lock);
				
			}else {
				
				holder.relay_back.setBackgroundResource(R.color.card_unlock);

			}
			holder.imageViewIconEbook.setBackgroundResource(R.drawable.main_ebook);
			holder.textViewEbookText.setText(e.getEbook_text());
			holder.textViewEbookText.setTypeface(tf);
			return convertView;
		}

		public static class ViewHolder{
			public TextView textViewEbookText;
			public ImageView imageViewIconEbook;
			public RelativeLayout relay_back;
		}
}
