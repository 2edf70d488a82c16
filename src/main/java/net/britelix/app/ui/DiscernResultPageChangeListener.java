/*
 * ViewPager listener for the discern result pages. On each page selection it stores the index on
 * the activity and updates the position label. Scroll callbacks are left empty.
 */
package net.britelix.app.ui;

import android.support.v4.view.ViewPager;

class DiscernResultPageChangeListener implements ViewPager.OnPageChangeListener {

    private DiscernResultActivity activity;

    DiscernResultPageChangeListener(DiscernResultActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // The shared currentIndex is written first because the label text is derived from it.
        activity.currentIndex = position;
        // The label is 1-based: position 0 shows "1" and position 4 shows "5".
        activity.singleDetailsSize.setText((activity.currentIndex + 1) + "");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
