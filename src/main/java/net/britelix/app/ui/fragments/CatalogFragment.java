/*
 * Shows famous authors from the local LitePal table as a letter-grouped, paged list with a search
 * box and a letter side bar. A background CatalogWorker reads and sorts all authors into
 * authorList; refreshView and loadMoreData then copy them into famousList one page of PAGE_SIZE at
 * a time. reloadData fetches the server list, which onCatalogLoaded saves in place of the table
 * before starting another worker. Typing swaps in a filtered adapter over all authors, and
 * clearing the box swaps the paged adapter back. shownList always points at whichever list is on
 * screen, for the letter lookups.
 */
package net.britelix.app.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.britelix.app.R;
import net.britelix.app.YiWanTangApplication;
import net.britelix.app.constansts.SessionStore;
import net.britelix.app.entity.FamousEntity;
import net.britelix.app.http.ApiService;
import net.britelix.app.ui.AuctionActivity;
import net.britelix.app.ui.FamousActivity;
import net.britelix.app.ui.InscriptionsActivity;
import net.britelix.app.ui.SealActivity;
import net.britelix.app.ui.adapter.FamousAdapter;
import net.britelix.app.utils.SortLetterComparator;
import net.britelix.app.widgets.SideBar;
import net.britelix.app.widgets.pull.PullListView;

/**
 * 图录页：数据库里的名家按首字母分组，每页 PAGE_SIZE 个，最多 10 页；下拉从服务器重新取名家列表。
 * 列表头部的四行打开名家、印章、落款、拍卖页面。
 */
public class CatalogFragment extends Fragment implements View.OnClickListener, TextWatcher,
        PullListView.PullListener {

    /**
     * Example with 45 authors: pages end at 20, 40 and 45, so a fourth call adds nothing.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Package-private, so the helper objects that are given this fragment, which live in the same
     * package, can use these views.
     */
    EditText searchInput;
    PullListView catalogList;
    FamousAdapter catalogAdapter;
    LinearLayout titleLayout;
    TextView titleText;
    private SideBar sideBar;
    private TextView letterDialog;

    /** 已加载的页的名家 */
    List<FamousEntity> famousList = new ArrayList<>();
    /** 列表正在显示的名家：famousList，或过滤出的名家；固定的字母标题按它取字母 */
    List<FamousEntity> shownList = famousList;
    /** 数据库里的全部名家，已排序；由 CatalogWorker 在后台线程换成新读出的列表 */
    private volatile List<FamousEntity> authorList = new ArrayList<>();
    /** 下一次要加载的页号（从 1 起） */
    int nextPage = 1;
    boolean refreshFlag;
    int lastFirstVisibleItem = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catalog, container, false);
        searchInput = (EditText) view.findViewById(R.id.catalog_search_input);
        catalogList = (PullListView) view.findViewById(R.id.catalog_list);
        titleLayout = (LinearLayout) view.findViewById(R.id.catalog_title_layout);
        titleText = (TextView) view.findViewById(R.id.catalog_title_text);
        sideBar = (SideBar) view.findViewById(R.id.catalog_side_bar);
        letterDialog = (TextView) view.findViewById(R.id.catalog_letter_dialog);

        // Inflated against the list for its layout params but not attached; addHeaderView attaches
        // it, which makes it count in getHeaderViewsCount.
        View header = inflater.inflate(R.layout.catalog_header, catalogList, false);
        header.findViewById(R.id.catalog_header_famous).setOnClickListener(this);
        header.findViewById(R.id.catalog_header_seal).setOnClickListener(this);
        header.findViewById(R.id.catalog_header_inscription).setOnClickListener(this);
        header.findViewById(R.id.catalog_header_auction).setOnClickListener(this);
        catalogList.addHeaderView(header);

        // famousList is handed to the adapter and click listener; the code here only clears and
        // refills it and never reassigns it, so both keep seeing the current rows.
        catalogAdapter = new FamousAdapter(getActivity(), famousList);
        catalogList.setAdapter(catalogAdapter);
        catalogList.setOnItemClickListener(new CatalogItemOpenListener(this, famousList));
        catalogList.setPullListener(this);
        catalogList.setOnScrollListener(new CatalogScrollListener(this));
        sideBar.setTextView(letterDialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
        searchInput.addTextChangedListener(this);

        // The table is read off the main thread; until the worker replaces authorList, it is an
        // empty list, so early page loads add nothing.
        new Thread(new CatalogWorker(this)).start();
        return view;
    }

    /**
     * 后台线程：读出全部名家，按首字母排好。
     */
    void loadAuthors() {
        // LIKE '%' matches every row whose name is not null, so rows without a name are left out.
        List<FamousEntity> list = DataSupport.where("name like ?", "%").find(FamousEntity.class);
        for (FamousEntity entity : list) {
            String letter = entity.getFirstLetter() == null ? "" : entity.getFirstLetter().toUpperCase();
            // Example: firstLetter "zhang" becomes "ZHANG" and sorts under "Z"; null gives "" and
            // "1x" gives "1X", and both fail [A-Z].* and go under "#".
            entity.setSortLetters(letter.matches("[A-Z].*") ? letter.substring(0, 1) : "#");
        }
        Collections.sort(list, new SortLetterComparator());
        // Assigned only after sorting, so through the volatile field the main thread sees either
        // the old list or the whole sorted new one, never one that is half built.
        authorList = list;
    }

    /**
     * 主线程：从第一页重新显示。
     */
    void refreshView() {
        // The same famousList object is emptied, so the adapters and listeners holding it see the
        // reset.
        famousList.clear();
        nextPage = 1;
        // A new adapter over the emptied list; it is shown only when no search is active, and
        // otherwise the filtered adapter stays on screen until afterTextChanged swaps this one in.
        catalogAdapter = new FamousAdapter(getActivity(), famousList);
        loadMoreData(famousList);
        if (searchInput.getText().toString().trim().isEmpty()) {
            catalogList.setAdapter(catalogAdapter);
            catalogList.setOnItemClickListener(new CatalogItemOpenListener(this, famousList));
        }
    }

    /**
     * 把下一页名家加到 list（catalogAdapter 的列表，经 addEntity 加入以重算分组位置），页号加一。
     */
    void loadMoreData(List<FamousEntity> list) {
        List<FamousEntity> all = authorList;
        int end = Math.min(nextPage * PAGE_SIZE, all.size());
        // Starting at list.size() adds only rows not yet shown; end is capped at the total, so
        // past the last page the loop adds nothing while nextPage still grows.
        for (int i = list.size(); i < end; i++) {
            catalogAdapter.addEntity(all.get(i));
        }
        nextPage++;
    }

    /**
     * 下拉刷新：从服务器取名家列表。
     */
    void reloadData() {
        ApiService.getInstance().getFamousList()
                .subscribe(CatalogListAction.create(this), CatalogErrorAction.getInstance());
    }

    /**
     * 服务器的名家列表存入数据库，再重新读出显示。空列表不覆盖已存的数据。
     */
    void onCatalogLoaded(List list) {
        if (list != null && list.size() > 0) {
            // deleteAll before saveAll replaces the table instead of adding second copies of
            // authors already stored.
            DataSupport.deleteAll(FamousEntity.class);
            DataSupport.saveAll(list);
            // The save time goes to SessionStore in milliseconds, read back through
            // getDataSaveTime.
            SessionStore.setDataSaveTime(System.currentTimeMillis());
            // A new worker re-reads and re-sorts the table, so authorList matches what was just
            // saved.
            new Thread(new CatalogWorker(this)).start();
        }
    }

    /**
     * Static and using the application context, it needs no fragment and holds no reference to
     * one.
     */
    static void onCatalogError(Throwable throwable) {
        Logger.e(throwable.toString());
        Toast.makeText(YiWanTangApplication.instance, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * position 是列表位置（含头部一行），返回那一行名家（shownList）的首字母字符。
     */
    public int getSectionForPosition(int position) {
        // Example: with one header row, position 1 is index 0; a position past the end, such as 50
        // with 30 rows, is clamped to index 29.
        int index = position - catalogList.getHeaderViewsCount();
        index = Math.max(0, Math.min(index, shownList.size() - 1));
        return shownList.get(index).getSortLetters().charAt(0);
    }

    /**
     * 返回 shownList 中第一个首字母为 section 的下标，没有时 -1。
     */
    public int getPositionForSection(int section) {
        // Returns an index into shownList without the header offset; since shownList keeps the
        // sorted order, the first match is the start of that letter's group.
        for (int i = 0; i < shownList.size(); i++) {
            if (shownList.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onRefresh() {
        // Posted, so the work runs later on the main thread, after the pull callback has returned.
        catalogList.post(new CatalogToggleRunnable(this));
    }

    @Override
    public void onLoadMore() {
        catalogList.post(new CatalogLoadMoreRunnable(this));
    }

    @Override
    public void onClick(View v) {
        Class<?> target = null;
        switch (v.getId()) {
            case R.id.catalog_header_famous:
                target = FamousActivity.class;
                break;
            case R.id.catalog_header_seal:
                target = SealActivity.class;
                break;
            case R.id.catalog_header_inscription:
                target = InscriptionsActivity.class;
                break;
            case R.id.catalog_header_auction:
                target = AuctionActivity.class;
                break;
        }
        // A click on any other view leaves target null and opens nothing.
        if (target != null) {
            startActivity(new Intent(getActivity(), target));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 输入时在全部名家中按名字过滤；清空后回到分页的列表。
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so a box holding only spaces counts as empty and shows the paged list.
        String key = s.toString().trim();
        // 换了列表，固定的字母标题要重新取字母
        lastFirstVisibleItem = -1;
        if (key.isEmpty()) {
            // The paged adapter keeps the pages it has loaded, so leaving a search does not reload
            // them.
            shownList = famousList;
            catalogList.setAdapter(catalogAdapter);
            catalogList.setOnItemClickListener(new CatalogItemOpenListener(this, famousList));
            catalogList.stopLoadMore();
        } else {
            List<FamousEntity> filtered = new ArrayList<>();
            // Searches authorList, not just the loaded pages, so a match beyond the first page is
            // found, and the sorted order is kept.
            for (FamousEntity entity : authorList) {
                // A plain substring match; rows whose name is null are skipped.
                if (entity.getName() != null && entity.getName().contains(key)) {
                    filtered.add(entity);
                }
            }
            shownList = filtered;
            catalogList.setAdapter(new FamousAdapter(getActivity(), filtered));
            // The filtered list gets its own click listener over the same list that its adapter
            // shows.
            catalogList.setOnItemClickListener(new CatalogItemClickListener(this, filtered));
        }
    }
}
