package net.britelix.app.ui;

import android.support.v4.view.ViewPager;

class InscriptionPageChangeListener implements ViewPager.OnPageChangeListener {

    final InscriptionDetailActivity.LoadSignaturesTask pager;

    InscriptionPageChangeListener(InscriptionDetailActivity.LoadSignaturesTask pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        pager.activity.currentPage = position;
        // The label is one-based: page 0 shows "1".
        pager.activity.nameText.setText(String.valueOf(pager.activity.currentPage + 1));
        pager.activity.authorText.setText(pager.activity.signatures.get(pager.activity.currentPage).getAuthorName());
        // position mirrors currentPage so the detail click opens the page now on screen.
        pager.activity.position = pager.activity.currentPage;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
