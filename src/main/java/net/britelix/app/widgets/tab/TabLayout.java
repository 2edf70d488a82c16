/*
 * Bottom bar that builds one weighted column per TabItem in setUpData: an icon above a title, with
 * the tab index as its tag. Clicks read the tag back into setCurrentTab. refreshTabs repaints from
 * currentTab and the four color resources, which can be set before or after the tabs exist. The
 * listener receives the TabItem, whose fragment class the caller uses.
 */
package net.britelix.app.widgets.tab;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单：每个 tab 是图标加标题，点击选中并回调 TabSelectListener
 */
public class TabLayout extends LinearLayout implements View.OnClickListener {

    public interface TabSelectListener {
        void onTabSelected(TabItem tabItem);
    }

    public static class TabItem {
        private final int iconRes;
        private final int titleRes;
        private final Class fragmentClass;

        public TabItem(int iconRes, int titleRes, Class fragmentClass) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.fragmentClass = fragmentClass;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public Class getFragmentClass() {
            return fragmentClass;
        }
    }

    private final List<TabItem> tabItems = new ArrayList<>();
    private TabSelectListener listener;
    /** 颜色资源：文字和背景，未选中/选中；0 表示不设置 */
    private int labelColorRes;
    private int labelSelectedColorRes;
    private int labelBgColorRes;
    private int labelBgSelectedColorRes;
    /**
     * -1 means no tab selected, which is the state right after setUpData until setCurrentTab is
     * called.
     */
    private int currentTab = -1;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabLabelColor(int normalColorRes, int selectedColorRes) {
        labelColorRes = normalColorRes;
        labelSelectedColorRes = selectedColorRes;
        // Before setUpData there are no child tabs, so the colors are only stored and get applied
        // by setUpData's own refreshTabs.
        refreshTabs();
    }

    public void setTabLabelBgColor(int normalColorRes, int selectedColorRes) {
        labelBgColorRes = normalColorRes;
        labelBgSelectedColorRes = selectedColorRes;
        refreshTabs();
    }

    public void setUpData(List<TabItem> items, TabSelectListener listener) {
        this.listener = listener;
        tabItems.clear();
        tabItems.addAll(items);
        // Rebuilds all tabs from scratch, so calling setUpData again replaces the old tabs and
        // clears the selection.
        removeAllViews();
        currentTab = -1;
        for (int i = 0; i < tabItems.size(); i++) {
            TabItem item = tabItems.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            // The boxed index is cast back to Integer in onClick, so the tag must stay an Integer.
            tab.setTag(i);
            tab.setOnClickListener(this);

            ImageView icon = new ImageView(getContext());
            icon.setImageResource(item.getIconRes());
            tab.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            TextView title = new TextView(getContext());
            title.setText(item.getTitleRes());
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // Width 0 with weight 1 gives every tab an equal share of the bar.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        refreshTabs();
    }

    /**
     * index must be within the items passed to setUpData, or tabItems.get throws. Selecting the
     * tab that is already current still calls the listener again.
     */
    public void setCurrentTab(int index) {
        currentTab = index;
        refreshTabs();
        if (listener != null) {
            listener.onTabSelected(tabItems.get(index));
        }
    }

    @Override
    public void onClick(View v) {
        setCurrentTab((Integer) v.getTag());
    }

    /** 按选中状态设置每个 tab 的图标状态、文字颜色和背景 */
    private void refreshTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean selected = i == currentTab;
            // Selecting the tab group also marks its icon and title selected, which state-list
            // drawables and colors use.
            tab.setSelected(selected);
            int textRes = selected ? labelSelectedColorRes : labelColorRes;
            // Child 1 is the title because the icon is added first. A resource of 0 leaves the
            // previous color in place rather than clearing it.
            if (textRes != 0) {
                ((TextView) tab.getChildAt(1)).setTextColor(ContextCompat.getColor(getContext(), textRes));
            }
            int bgRes = selected ? labelBgSelectedColorRes : labelBgColorRes;
            if (bgRes != 0) {
                tab.setBackgroundResource(bgRes);
            }
        }
    }
}
