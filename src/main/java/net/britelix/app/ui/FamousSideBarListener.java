/*
 * Side bar letter handler that jumps FamousActivity's list to the row the adapter gives for the
 * touched letter. When the adapter returns -1, the list stays where it is.
 */
package net.britelix.app.ui;

import net.britelix.app.widgets.SideBar;

class FamousSideBarListener implements SideBar.OnLetterChangedListener {
    final FamousActivity activity;

    FamousSideBarListener(FamousActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(String section) {
        char target = section.charAt(0);
        int position = activity.famousAdapter.getPositionForSection(target);
        if (position != -1) {
            activity.listView.setSelection(position);
        }
    }
}
