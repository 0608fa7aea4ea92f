package com.cmcm.gl.widget;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;

/**
 * Stand-in of the GL view toolkit's pager adapter: it makes the pager's pages.
 */
public abstract class GLPagerAdapter {

    private GLViewPager pager;

    public abstract int getCount();

    public abstract Object instantiateItem(GLViewGroup container, int position);

    public abstract void destroyItem(GLViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(GLView view, Object object);

    public void notifyDataSetChanged() {
        if (pager != null) {
            pager.populate();
        }
    }

    void setPager(GLViewPager pager) {
        this.pager = pager;
    }
}
