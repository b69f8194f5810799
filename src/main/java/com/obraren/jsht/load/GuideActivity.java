/*
 * Shows a three-page image guide that leads into the web view screen. setView finds the pager and
 * the login view, then createView builds one ImageView per entry in images and hands that same
 * list to the adapter, so page positions match image indices. Selecting the last page reveals and
 * animates the login view, and any other page hides it. Clicking login starts the web view screen
 * and finishes this guide so back does not return to it.
 */
package com.obraren.jsht.load;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.jsht.R;
import com.obraren.jsht.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity {
    //三张引导图片
    private int[] images = {R.mipmap.wtx_guide_1, R.mipmap.wtx_guide_2, R.mipmap.wtx_guide_3};
    //图片
    private List<ImageView> list;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private TextView login;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        list = new ArrayList<>();

        setView();

    }

    /**
     * 创建view
     */
    private void createView() {
        for (int i = 0; i < images.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            list.add(imageView);
        }

        adapter = new ViewPagerAdapter(list);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three images the last position is 2; moving back to 0 or 1 hides the view
                // again, so it only shows while the final page is selected.
                if (position == list.size() - 1) {
                    login.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(
                            GuideActivity.this, R.anim.push_bottom_in);
                    login.startAnimation(animation);

                } else {
                    login.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The pager and the login view must be found before createView, which sets the adapter and the
     * listener on them.
     */
    private void setView() {
        viewPager = findViewById(R.id.viewPager);
        login= findViewById(R.id.login);
        login.setOnClickListener(onClickListener);
        createView();
    }
    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(GuideActivity.this, WebViewActivity.class);
            startActivity(intent);
            finish();
        }
    };
    public class ViewPagerAdapter extends PagerAdapter {
        private List<ImageView> list;

        public ViewPagerAdapter(List<ImageView> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so a view matches its key by identity.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed views stay in the list and are added back by instantiateItem when the page
            // comes into range again.
            container.removeView(list.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // The default keeps pages in place, so data change notifications do not rebuild them.
            return super.getItemPosition(object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position));
            // The background is set on every instantiation, using the same index into images as
            // into the view list.
            list.get(position).setBackgroundResource(images[position]);
            return list.get(position);

        }
    }
}
