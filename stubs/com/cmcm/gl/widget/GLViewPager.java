package com.cmcm.gl.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.cmcm.gl.view.GLViewGroup;

/**
 * Stand-in of the GL view toolkit's pager, over Android's views. It shows the adapter's page at
 * the current item; a horizontal drag past a quarter of its width moves to the next or previous
 * page. Scroll state 1 is reported when a drag starts and 0 when it ends.
 */
public class GLViewPager extends GLViewGroup {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;

    private final int touchSlop;
    private GLPagerAdapter adapter;
    private OnPageChangeListener listener;
    private int currentItem;
    private Object shownPage;
    private int shownPosition;
    private float downX;
    private boolean dragging;

    public GLViewPager(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * This stand-in keeps only the shown page.
     */
    public void setOffscreenPageLimit(int limit) {
    }

    public void setAdapter(GLPagerAdapter adapter) {
        this.adapter = adapter;
        adapter.setPager(this);
        populate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        populate();
        if (listener != null) {
            listener.onPageSelected(currentItem);
        }
    }

    void populate() {
        if (adapter == null) {
            return;
        }
        if (shownPage != null) {
            adapter.destroyItem(this, shownPosition, shownPage);
            shownPage = null;
        }
        int count = adapter.getCount();
        if (count > 0) {
            currentItem = Math.max(0, Math.min(currentItem, count - 1));
            shownPosition = currentItem;
            shownPage = adapter.instantiateItem(this, currentItem);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleDrag(ev);
        return true;
    }

    private boolean handleDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (listener != null) {
                        listener.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int target = currentItem + (dx < -getWidth() / 4f ? 1 : dx > getWidth() / 4f ? -1 : 0);
                    if (target != currentItem && target >= 0 && target < adapter.getCount()) {
                        setCurrentItem(target);
                    }
                    if (listener != null) {
                        listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }
}
