/*
 * Binds UpgradeData offers to rows of the item_upgrade layout, showing the offer text, an old and
 * a new price, and an icon. Each row's three labels take one color from the upgrade integer array,
 * chosen by row position. All labels use the Open Sans Light typeface loaded once in the
 * constructor. Rows are recycled through the ViewHolder kept in the row tag, so the child views
 * are looked up only at first inflation.
 */
package com.pelsaria.afd.upgrade;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsaria.afd.R;

import java.util.ArrayList;
import java.util.List;

public class ListAdapterUpgrade extends ArrayAdapter<UpgradeData> {
	private List<UpgradeData> upgradeList;
	private LayoutInflater inflater = null;
	/**
	 * Per-row text colors read from the upgrade array resource. The index equals the list
	 * position, so the array needs at least one entry per offer.
	 */
	private int[] colore;
private Typeface tf;
	public ListAdapterUpgrade(Context context, ArrayList<UpgradeData> upgradeList) {
		super(context, R.layout.item_upgrade, upgradeList);
		this.upgradeList = upgradeList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		colore =context.getResources().getIntArray(R.array.upgrade);
		tf =Typeface.createFromAsset(context.getAssets(),
                "fonts/opensans_light.ttf");
	}
	  public static class ViewHolder {
	        public ImageView imageViewIconBookMark;
	        public TextView textViewBookMarkText;
	        public TextView textViewPriceOld;
	        public TextView textViewPriceNew;
	    }
	@Override
	public int getCount() {
		return upgradeList.size();
	}
	 @Override
     public long getItemId(int position) {
        // The position is used as the id, matching the index into upgradeList.
        return position;
    }
	@Override
	public UpgradeData getItem(int position) {
		return upgradeList.get(position);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

        ViewHolder viewHolder;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.item_upgrade, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.textViewBookMarkText = (TextView) rowView.findViewById(R.id.textViewBookMarkText);
            viewHolder.textViewPriceOld = (TextView) rowView.findViewById(R.id.textViewPriceOld);
            viewHolder.textViewPriceNew = (TextView) rowView.findViewById(R.id.textViewPriceNew);
            viewHolder.imageViewIconBookMark = (ImageView) rowView.findViewById(R.id.imageViewIconBookMark);
            rowView.setTag(viewHolder);
        } else {
            // Recycled rows were inflated by the branch above, so their tag holds the ViewHolder.
            viewHolder = (ViewHolder) rowView.getTag();
        }
        // The item for this position is bound on every call, because a recycled row still shows
        // the previous item's text, prices, icon and color.
        UpgradeData bookMark = upgradeList.get(position);
        viewHolder.textViewBookMarkText.setText(bookMark.getBookmark_text());
        viewHolder.textViewPriceOld.setText(bookMark.getText_price_old());
        viewHolder.textViewPriceNew.setText(bookMark.getText_price_new());
        viewHolder.imageViewIconBookMark.setBackgroundResource(bookMark.getImage_id());
        // Example: the row at position 2 uses colore[2] for all three labels, so each offer keeps
        // one color across its text and both prices.
        viewHolder.textViewBookMarkText.setTextColor(colore[position]);
        viewHolder.textViewPriceOld.setTextColor(colore[position]);
        viewHolder.textViewPriceNew.setTextColor(colore[position]);
        viewHolder.textViewBookMarkText.setTypeface(tf);
        viewHolder.textViewPriceOld.setTypeface(tf);
        viewHolder.textViewPriceNew.setTypeface(tf);
		return rowView;
	}

}
