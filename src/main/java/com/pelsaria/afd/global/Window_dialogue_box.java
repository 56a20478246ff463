/*
 * Builds and shows a purchase dialog with a swipeable image slider and a row of dot indicators
 * under it. dialog_box inflates the layout and stores its views in static fields. It then calls
 * setUpViewPagerPurchaseDialogue, which refills a static list from list_images and attaches the
 * adapter and a page listener. addBottomDots redraws the dots each time, with the current page in
 * white. Because the views are static, each new dialog overwrites the previous one's references.
 */
package com.pelsaria.afd.global;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelsaria.afd.R;
import com.pelsaria.afd.adapter.Images_tutorial_adapdter;

import java.util.ArrayList;

public class Window_dialogue_box {

    static ImageView iv_purchase_dialoge_close;
    static ImageView iv_restore_previous_close;
    static ViewPager viewPager = null;
    private static TextView[] dots;
    static LinearLayout linearLayout_dots;
    static TextView tv_purchase_dialogue_if_u_alredy;
    /**
     * The order of these drawable IDs sets the page order, and their count sets how many pages and
     * dots appear.
     */
    private static final Integer[] list_images = {
            R.drawable.purchasenew_one,
            R.drawable.purchasenew_second,
            R.drawable.purchasenew_three};
    /**
     * Shared by the adapter and addBottomDots, which sizes the dot array from it; it is rebuilt on
     * every setup.
     */
    private static ArrayList<Integer> list = new ArrayList<Integer>();


    public static void dialog_box(final Activity activity) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close the dialog, so the close icon is the only way
        // out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.purchase_dialoge);

        // Called after setContentView so the dialog spans the full width while its height wraps
        // the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        iv_purchase_dialoge_close = (ImageView) dialog.findViewById(R.id.iv_purchase_dialogue_close);
        viewPager = (ViewPager) dialog.findViewById(R.id.vp_purchase_dialoge_image_slider);
        linearLayout_dots = (LinearLayout) dialog.findViewById(R.id.ll_purchase_dialogue_dots);
        tv_purchase_dialogue_if_u_alredy = (TextView) dialog.findViewById(R.id.tv_purchase_dialogue_if_u_allready);


        // Must run after viewPager and linearLayout_dots are assigned above, because setup and
        // addBottomDots use them directly.
        setUpViewPagerPurchaseDialogue(activity);

        dialog.show();


        tv_purchase_dialogue_if_u_alredy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        iv_purchase_dialoge_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    // Fills the image slider of the purchase dialog
    public static void setUpViewPagerPurchaseDialogue(final Activity activity) {
        // Clearing first stops repeated dialogs from appending the three IDs again, which would
        // give six pages and six dots.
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

        Images_tutorial_adapdter mAdapter = new Images_tutorial_adapdter(activity, list);
        viewPager.setAdapter(mAdapter);

        // Each page selection rebuilds the whole dot row with the selected index highlighted.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                addBottomDots(position, activity);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // Draws the first dot row by hand, because onPageSelected is not called for the initial
        // page 0.
        addBottomDots(0, activity);
    }

    // This function for the Dots For Slider
    private static void addBottomDots(int currentPage,Activity activity) {
        // Removes the old dots and creates one bullet per image. With three images and currentPage
        // 2, dots 0 and 1 take btn_background and dot 2 turns white.
        dots = new TextView[list.size()];

        linearLayout_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(activity);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(activity.getResources().getColor(R.color.btn_background));
            linearLayout_dots.addView(dots[i]);
        }

        // Skips highlighting when the list is empty; currentPage must be below the list size.
        if (dots.length > 0) {
            dots[currentPage].setTextColor(activity.getResources().getColor(R.color.white));
        }
    }





}
