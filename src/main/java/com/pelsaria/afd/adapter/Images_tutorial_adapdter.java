/*
 * Feeds a ViewPager with one full-page image for each entry of a list of drawable resource ids.
 * Each page is inflated from a slider layout, and the inflated view itself serves as the page key
 * that isViewFromObject compares and destroyItem removes.
 */
package com.pelsaria.afd.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.pelsaria.afd.R;

import java.util.List;

public class Images_tutorial_adapdter extends PagerAdapter {
    Activity activity;
    List<Integer> myImageList;
    private LayoutInflater layoutInflater;


    public Images_tutorial_adapdter(Activity activity, List<Integer> myImageList) {
        this.activity = activity;
        this.myImageList = myImageList;
    }

    @Override
    public int getCount() {
        return myImageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key object.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with attachToRoot false, so it is added to the pager explicitly
        // below and can then be returned as the key.
        View view = layoutInflater.inflate(R.layout.image_slider_item, container, false);

        ImageView imageSlider = (ImageView) view.findViewById(R.id.iv_slider);
        imageSlider.setImageResource(myImageList.get(position));

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
        container.removeView((View) object);
    }
}
