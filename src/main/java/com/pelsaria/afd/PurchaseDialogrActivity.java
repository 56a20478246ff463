/*
 * Shows a title-less screen with a three-image pager and a row of page-indicator dots, which the
 * close icon dismisses. The image ids are copied into a static list that feeds the shared image
 * adapter. Each page selection rebuilds the dots so that only the current page's dot is
 * highlighted.
 */
package com.pelsaria.afd;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelsaria.afd.adapter.Images_tutorial_adapdter;

import java.util.ArrayList;
import java.util.List;

public class PurchaseDialogrActivity extends Activity {
    TextView tv_purchase_dialogue_if_u_alredy;
    ImageView iv_purchase_dialoge_close, iv_restore_previous_close;
    LinearLayout linearLayout_dots;

    private final Integer[] list_images = {R.drawable.purchasenew_one, R.drawable.purchasenew_second,
            R.drawable.purchasenew_three};
    /**
     * Static, so it outlives this activity and is shared by every instance; hence the clear before
     * each refill.
     */
    private static List<Integer> list = new ArrayList<>();

    private TextView[] dots;

    int NUM_PAGES = list_images.length;
    ViewPager viewPager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_purchase_dialogr);
        intialiseView();

    }

    private void intialiseView() {
        iv_purchase_dialoge_close = (ImageView) findViewById(R.id.iv_purchase_dialogue_close);
        viewPager = (ViewPager) findViewById(R.id.vp_purchase_dialoge_image_slider);
        linearLayout_dots = (LinearLayout) findViewById(R.id.ll_purchase_dialogue_dots);
        tv_purchase_dialogue_if_u_alredy = (TextView) findViewById(R.id.tv_purchase_dialogue_if_u_allready);
        setUpViewPagerPurchaseDialogue();

        tv_purchase_dialogue_if_u_alredy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        iv_purchase_dialoge_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setUpViewPagerPurchaseDialogue() {

        // Without this clear, a second opening would append the three images again and show six
        // pages.
        if (list.size() > 0) {
            list.clear();
        }
        try {
            for (int i = 0; i < list_images.length; i++) {
                list.add(list_images[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Images_tutorial_adapdter images_tutorial_adapdter = new Images_tutorial_adapdter(PurchaseDialogrActivity.this, list);
        viewPager.setAdapter(images_tutorial_adapdter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                addBottomDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Draws the dots for page 0 before any swipe has happened.
        addBottomDots(0);
    }

    private void addBottomDots(int currentPage) {
        // Rebuilt from scratch on every call: old dots are removed, one dot per image is added in
        // the normal color, and then the current one is turned white.
        dots = new TextView[list.size()];

        linearLayout_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(getResources().getColor(R.color.btn_background));
            linearLayout_dots.addView(dots[i]);
        }

        // currentPage must be below the list size; with an empty list no dot is highlighted.
        if (dots.length > 0)
            dots[currentPage].setTextColor(getResources().getColor(R.color.white));
    }

}
