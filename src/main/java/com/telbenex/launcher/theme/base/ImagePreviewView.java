/*
 * Shows a list of bitmaps full screen on black, one pager page each, and forwards a tap on any
 * page to a single listener. setImages unwraps each drawable to its bitmap, appends it to the list
 * the adapter reads its count and pages from, moves to the given index and then notifies the
 * adapter. Pages are built when the pager asks for them and removed again when it drops them. The
 * first drag of each swipe gesture sends one stats report.
 */
package com.telbenex.launcher.theme.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.cmcm.gl.widget.GLFrameLayout;
import com.cmcm.gl.widget.GLPagerAdapter;
import com.cmcm.gl.widget.GLViewPager;
import com.telbenex.launcher.theme.base.stats.StatsReporter;
import com.telbenex.launcher.theme.base.view.PreviewImageView;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewView extends GLFrameLayout implements GLView.OnClickListener{

    private GLViewPager viewPager;
    private PreviewPagerAdapter adapter;
    /**
     * Shared by the view and its adapter and only ever appended to, so a second setImages call
     * keeps the earlier images ahead of the new ones.
     */
    private List<Bitmap> bitmaps;
    private PreviewClickListener clickListener;

    public ImagePreviewView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        viewPager = new GLViewPager(getContext());
        // Keeps up to two pages on each side of the current one attached, so nearby images are not
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(2);
        addView(viewPager, new GLFrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        bitmaps = new ArrayList<>();
        adapter = new PreviewPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new GLViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            // swipeReported limits reports to one per gesture: it is set on the first dragging
            // state and cleared only at idle, so dragging again while the pager settles does not
            // report again.
            @Override
            public void onPageScrollStateChanged(int state) {
                // 1: dragging, 0: idle
                if (state == 1) {
                    if (!swipeReported) {
                        StatsReporter.report(false, "beautify_theme_detail", "click",
                                "14", "inlet", "2", "context", "1");
                        swipeReported = true;
                    }
                } else if (state == 0) {
                    swipeReported = false;
                }
            }
        });
    }

    /**
     * Although declared after the constructor, this initialiser runs before the constructor body,
     * as all field initialisers do.
     */
    private boolean swipeReported = false;

    private class PreviewPagerAdapter extends GLPagerAdapter {

        /**
         * One layout params instance is shared by every page view.
         */
        GLFrameLayout.LayoutParams layoutParams;

        PreviewPagerAdapter() {
            layoutParams = new GLFrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        @Override
        public int getCount() {
            return bitmaps == null ? 0 : bitmaps.size();
        }

        @Override
        public Object instantiateItem(GLViewGroup container, int position) {
            return createItemView(container, position);
        }

        @Override
        public void destroyItem(GLViewGroup container, int position, Object object) {
            // The page object is the view itself, which is why isViewFromObject compares by
            // identity.
            container.removeView((GLView)object);
        }

        @Override
        public boolean isViewFromObject(GLView view, Object object) {
            return view == object;
        }

        /**
         * Every page uses the outer view as its click listener, so taps on all pages lead to the
         * same onClick.
         */
        public GLView createItemView(GLViewGroup container, int position) {
            PreviewImageView imageView = new PreviewImageView(getContext());
            imageView.setOnClickListener(ImagePreviewView.this);
            imageView.setImage(bitmaps.get(position));
            container.addView(imageView, layoutParams);
            return imageView;
        }
    }

    @Override
    public void onClick(GLView glView) {
        if (clickListener != null) {
            clickListener.onPreviewClick();
        }
    }

    /**
     * Each drawable must be a BitmapDrawable, otherwise the cast throws ClassCastException; the
     * current item is set before the adapter is notified of the new count.
     */
    public void setImages(int index, List<Drawable> drawableList){
        for (Drawable drawable : drawableList) {
            bitmaps.add(((BitmapDrawable)drawable).getBitmap());
        }
        viewPager.setCurrentItem(index);
        adapter.notifyDataSetChanged();
    }

    public void setOnPreviewClickListener(PreviewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface PreviewClickListener {
        void onPreviewClick();
    }

}
