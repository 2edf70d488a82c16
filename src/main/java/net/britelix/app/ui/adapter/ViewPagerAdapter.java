/*
 * Pages through a fixed list of prebuilt Views in a ViewPager. instantiateItem adds the page at
 * the given position to the container and returns the View itself as the page key.
 * isViewFromObject matches that key by identity, and destroyItem removes the view again.
 */
package net.britelix.app.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	// 界面列表
	private List<View> pages;
	private Context context;

	public ViewPagerAdapter(Context context, List<View> pages) {
		this.context = context;
		this.pages = pages;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the ViewPager after notifyDataSetChanged that every current page has
        // moved, so each one is destroyed and instantiated again instead of being kept.
        return POSITION_NONE;
    }

}
