/*
 * Keeps the seal detail screen in step with its pager: each selected page becomes currentIndex and
 * position, its 1-based number and author name are shown, and both values are logged.
 */
package net.britelix.app.ui;

import android.support.v4.view.ViewPager;

import com.orhanobut.logger.Logger;

class SealDetailsPageChangeListener implements ViewPager.OnPageChangeListener {

    final SealDetailsActivity activity;

    SealDetailsPageChangeListener(SealDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        activity.sizeView.setText(String.valueOf(activity.currentIndex + 1));
        activity.authorView.setText(activity.seals.get(activity.currentIndex).getAuthorName());
        // position is what SealDetailsClick reads to pick the seal to open.
        activity.position = activity.currentIndex;
        Logger.d("" + activity.position);
        Logger.d("" + activity.currentIndex);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
