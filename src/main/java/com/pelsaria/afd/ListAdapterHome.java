/*
 * Binds home menu entries to rows, showing each entry's icon and name with a light asset font.
 * Each row gets its own text color from the R.array.main integer array. Rows are recycled through
 * a cached view holder, and counts and items come from the list given to the constructor.
 */
package com.pelsaria.afd;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ListAdapterHome extends ArrayAdapter<HomeData> {

    public static class ViewHolder
    {
        public TextView textViewHomeText;
        public ImageView imageViewIconHome;
    }
    private List<HomeData> homeList;
    private LayoutInflater inflater = null;
    private int[] colore;
    private Typeface tf;

    public ListAdapterHome(Context con,ArrayList<HomeData> data) {
        super(con, R.layout.item_home, data);
        // getCount, getItem and getView all read this list.
        this.homeList = data;
        inflater = ( LayoutInflater )con.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        tf = Typeface.createFromAsset(con.getAssets(),"fonts/opensans_light.ttf");
        // Colors are indexed by row position, so this array needs at least as many entries as the
        // list: row 0 uses the first color, row 1 the second, and so on.
        colore = con.getResources().getIntArray(R.array.main);
    }

    @Override
    public int getCount() {
        return homeList.size();
    }

    @Override
    public HomeData getItem(int position) {
        return homeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        final ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home, parent, false);
            holder = new ViewHolder();
            holder.textViewHomeText = (TextView)convertView.findViewById(R.id.textViewHomeText);
            holder.imageViewIconHome = (ImageView)convertView.findViewById(R.id.imageViewIconHome);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)v.getTag();
        }

        HomeData data = homeList.get(position);
        holder.imageViewIconHome.setBackgroundResource(data.getImage_id());
        holder.textViewHomeText.setText(data.getItem_name());
        holder.textViewHomeText.setTextColor(colore[position]);
        holder.textViewHomeText.setTypeface(tf);
        return convertView;

    }
}
