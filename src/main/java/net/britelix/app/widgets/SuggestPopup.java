/*
 * Shows author-name suggestions in a dropdown list under an anchor view without taking focus from
 * the input. Callers fill it with setSuggestions, then call show to open it or refresh it in
 * place. A tapped row is reported through PageListener by its position.
 */
package net.britelix.app.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import net.britelix.app.entity.FamousEntity;
import net.britelix.app.listener.PageListener;

import java.util.List;

/**
 * 输入作者名时在输入框下方弹出的名家提示列表；点击一行回调其位置
 */
public class SuggestPopup extends PopupWindow implements AdapterView.OnItemClickListener {

    private final ArrayAdapter<String> adapter;
    /**
     * Receives the tapped row's position. That position is the index into the last list given to
     * setSuggestions, because rows are added in list order.
     */
    private PageListener listener;

    /**
     * The list view and adapter are built here once. Later suggestion changes only refill the
     * adapter.
     */
    public SuggestPopup(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // 不抢输入框的焦点，键盘保持打开
        setFocusable(false);
        // Keeps the input method window in use while the popup is open, so the popup positions
        // itself alongside the keyboard.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        // Touches outside the popup can dismiss it.
        setOutsideTouchable(true);
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    /**
     * The old names are cleared first, so an empty list leaves an empty popup.
     */
    public void setSuggestions(List<FamousEntity> suggestions) {
        adapter.clear();
        for (FamousEntity entity : suggestions) {
            adapter.add(entity.getName());
        }
    }

    /**
     * The width is set on every call so it can follow the anchor's current width.
     */
    public void show(View anchor, int width) {
        setWidth(width);
        if (isShowing()) {
            // -1：沿用刚设置的宽高，按新的行数重新摆放
            update(anchor, -1, -1);
        } else {
            showAsDropDown(anchor);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener set, taps are ignored.
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }
}
