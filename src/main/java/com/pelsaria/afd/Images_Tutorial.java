/*
 * Shows an eight-image tutorial in a swipeable pager and leaves once the user reaches the last
 * page or taps skip. The drawable array is copied into a list that feeds the shared image adapter.
 * Both the pager's scroll callback and the click handler exit through the same check: when the
 * static SignUpActivity.intentfromskip flag is set, the main screen is opened, otherwise the
 * tutorial simply closes.
 */
package com.pelsaria.afd;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelsaria.afd.adapter.Images_tutorial_adapdter;
import com.pelsaria.afd.signup.SignUpActivity;

import java.util.ArrayList;

public class Images_Tutorial extends Activity implements View.OnClickListener {
    SharedPreferences sharedPreferences;
    TextView tv_skip;
    /**
     * Eight drawables in page order, so the last pager index is 7; the hard-coded 7 checks below
     * depend on this length.
     */
    private static final Integer[] listt = {R.drawable.tutorial_first,
            R.drawable.tu_two,R.drawable.tutorial_third,R.drawable.tutorial_four
            ,R.drawable.tutorial_five,R.drawable.tutorial_six,R.drawable.tut_seven,R.drawable.tutorial_eight};

    ViewPager viewPager;
    private ArrayList<Integer> list = new ArrayList<>();
    Button btn_tutorial_next;

    Images_tutorial_adapdter images_tutorial_adapdter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images__tutorial);
        intialiseView();
    }

    public void intialiseView() {

        tv_skip = (TextView) findViewById(R.id.tv_images_tutorial_skip);
        viewPager = (ViewPager) findViewById(R.id.vp_img_tutorial_slider);
        btn_tutorial_next = (Button) findViewById(R.id.btn_images_tutorial_next);
        tv_skip.setOnClickListener(this);
        btn_tutorial_next.setOnClickListener(this);
        // Fills the adapter's list from the fixed array, once per onCreate, into a freshly created
        // list.
        for (int i = 0; i < listt.length; i++) {
            list.add(listt[i]);
        }
        setImagesSlider();

    }

    public void setImagesSlider() {
        images_tutorial_adapdter = new Images_tutorial_adapdter(Images_Tutorial.this, list);
        viewPager.setAdapter(images_tutorial_adapdter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Runs on every scroll-state change, so a swipe that settles on the last page
                // exits without a further tap.
                if(Images_Tutorial.this.viewPager.getCurrentItem() == 7){
                    if(SignUpActivity.intentfromskip) {
                        OpenIntentFromSkip();
                    }else{
                        finish();

                    }
                }else{
                    // Any page other than the last restores the skip label.
                    tv_skip.setText("Skip Tutorial");

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_images_tutorial_skip:
                if(SignUpActivity.intentfromskip) {
                    OpenIntentFromSkip();
                }else{
                    finish();
                }
                break;
            case R.id.btn_images_tutorial_next:
                // Requests the next page with animation, for example from index 6 to 7; the index
                // is read straight afterwards, so reaching the last page with this button exits at
                // once.
                viewPager.setCurrentItem(getItem(+1), true);
                if (viewPager.getCurrentItem() == 7) {
                    if(SignUpActivity.intentfromskip){
                        OpenIntentFromSkip();
                    }else{
                        finish();
                    }
                }

                break;
        }

    }
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    public void OpenIntentFromSkip(){
        // Cleared before leaving, so a later visit to the tutorial just closes unless the flag is
        // set again.
        SignUpActivity.intentfromskip=false;
        startActivity(new Intent(Images_Tutorial.this, MainActivity.class));
        finish();

    }

}
