/*
 * Keeps the inscription detail screen in step with its pager: on each page selection it records
 * the page, shows its number and author, and updates the position that InscriptionDetailClick
 * reads.
 */
package net.britelix.app.ui;

import android.support.v4.view.ViewPager;

class InscriptionPageChangeListener implements ViewPager.OnPageChangeListener {

    final InscriptionDetailActivity.LoadSignaturesTask task;

    InscriptionPageChangeListener(InscriptionDetailActivity.LoadSignaturesTask task) {
        this.task = task;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        task.activity.currentPage = position;
        // Shown 1-based, so page 0 reads "1".
        task.activity.nameText.setText(String.valueOf(task.activity.currentPage + 1));
        task.activity.authorText.setText(task.activity.signatures.get(task.activity.currentPage).getAuthorName());
        task.activity.position = task.activity.currentPage;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
