/*
 * The search tab: an input with a search key and a button above a list of past keywords. Keywords
 * are kept in SessionStore as one comma-joined string, newest first; refreshHistory splits it into
 * historyItems and binds them to the list. Submitting saves the keyword into both the stored
 * string and historyItems, then opens SearchResultActivity with the text as the "searchName"
 * extra. Listeners are attached in onActivityCreated, after onCreateView has found the views.
 */
package net.britelix.app.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.britelix.app.R;
import net.britelix.app.constansts.SessionStore;
import net.britelix.app.ui.SearchResultActivity;
import net.britelix.app.utils.KeyboardUtils;
import statusbar.compat.StatusBarHelper;

public class SearchFragment extends Fragment {

    private EditText searchInput;
    private TextView searchButton;

//   搜索记录展示使用 ListView
    ListView historyList;
    /**
     * This list backs historyAdapter directly, so add and remove calls on it change the shown rows
     * once notifyDataSetChanged runs.
     */
    List<String> historyItems;
    private ArrayAdapter historyAdapter;

    private String historyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        initViews(view);
        refreshHistory();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
        historyList.setOnItemClickListener(new SearchItemClickListener(this));
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if(searchInput != null)
        {
            // Empties the box on every return, so the previous query is not shown again.
            searchInput.setText("");
        }
    }

    private void initViews(View view) {
        StatusBarHelper.setColor(getActivity(), Color.parseColor("#FF3B3C"));
        historyList = (ListView) view.findViewById(R.id.list_show_history);
        searchInput = (EditText) view.findViewById(R.id.search_edit);
        searchButton = (TextView) view.findViewById(R.id.btn_search_commit);
        searchInput.findFocus();
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//设置软键盘的搜索健
        searchInput.setFocusable(true);//设置输入框可聚集
        searchInput.setFocusableInTouchMode(true);//设置触摸聚焦
        searchInput.requestFocus();//请求获取焦点

        InputMethodManager inputManager = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        inputManager.showSoftInput(searchInput, 0);
    }

    //刷新最新显示
    private void refreshHistory(){
        // A fresh list on each call. loadHistory replaces it only when the stored string is
        // non-empty.
        historyItems = new ArrayList<String>();
        loadHistory();

        if(historyItems.size()>0){
            historyList.setVisibility(View.VISIBLE);
        }else{
            historyList.setVisibility(View.GONE);
        }

        historyAdapter = new ArrayAdapter(getActivity(), R.layout.history_content_item,historyItems);
        historyList.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();
    }

    //加载搜索历史记录
    private void loadHistory(){
        historyText = SessionStore.getSearchHistoryKeyword();
        if(!TextUtils.isEmpty(historyText)){
            List<String> textList = new ArrayList<String>();
            // Example: "tea,ink,jade" yields three items in that order. A trailing comma leaves no
            // empty last item, because String.split drops trailing empty strings.
            String[] keywords = historyText.split(",");
            for (String text : keywords) {
                textList.add(text);
            }

            historyItems = textList;
        }
    }

    //保存搜索历史关键词
    private void saveHistory() {
        String keyword = searchInput.getText().toString();
        String storedHistory = SessionStore.getSearchHistoryKeyword();

        StringBuilder remainingHistory = new StringBuilder();

        //如果搜索不为空，无重复
        if(storedHistory == null){

            // A null stored string means this is the first save: the keyword becomes the whole
            // stored string and is appended to historyItems.
            SessionStore.setSearchHistoryKeyword(keyword);
            historyItems.add(keyword);

        }else if(!TextUtils.isEmpty(keyword)&&!historyItems.contains(keyword)){

            // Otherwise only a non-empty keyword that is not already listed gets in. With ten or
            // more items, the last (oldest) one is dropped before the new keyword goes in front.
            if(historyItems.size()>9){
                //超出显示范围，更新list
                int lastIndex = historyItems.size() - 1;
                SessionStore.clearSearchHistory();
                //最后一条记录删除
                historyItems.remove(lastIndex);
                for (String text : historyItems) {
                    remainingHistory.append(text+",");
                }
                // Example: keyword "a" with remaining items [b, c] stores "a,b,c,". The trailing
                // comma vanishes again when loadHistory splits it.
                SessionStore.setSearchHistoryKeyword(keyword+","+remainingHistory);

            }else{
                SessionStore.setSearchHistoryKeyword(keyword+","+storedHistory);
            }
            //从前面插入
            historyItems.add(0,keyword);
        }
        //更新显示
        historyAdapter.notifyDataSetChanged();
    }

    final void submitSearch() {
        String searchText = searchInput.getText().toString();
        // History is saved before the length check; saveHistory itself decides whether the text is
        // recorded.
        saveHistory();
        if (searchText.length() > 0) {
            Intent intent = new Intent(getActivity(), SearchResultActivity.class);
            intent.putExtra("searchName", searchText);
            startActivity(intent);
            KeyboardUtils.hideSoftInput(searchButton);
        }
    }
}
