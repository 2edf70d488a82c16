/*
 * Lists famous names alphabetically, with a side letter bar and a filter box. The fetched list
 * gets one sort letter per entry, taken from the pinyin of its name, is sorted with
 * SortLetterComparator and backs a FamousAdapter. The side bar, item-click, scroll and filter
 * helpers each receive this activity. SectionIndexer lookups go through the adapter, so they
 * follow whatever list it currently shows.
 */
package net.britelix.app.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.britelix.app.R;
import net.britelix.app.base.BaseActivity;
import net.britelix.app.entity.FamousEntity;
import net.britelix.app.http.ApiService;
import net.britelix.app.ui.adapter.FamousAdapter;
import net.britelix.app.utils.PinyinHelper;
import net.britelix.app.utils.SortLetterComparator;
import net.britelix.app.widgets.SideBar;

public class FamousActivity extends BaseActivity implements SectionIndexer {

    private TextView dialogText;
    private SideBar sideBar;
    TextView titleCatalog;
    TextView noFriendsText;
    private PinyinHelper pinyinHelper;
    LinearLayout titleLayout;
    private SortLetterComparator sortComparator;

    ListView listView;
    FamousAdapter famousAdapter;
    List<FamousEntity> famousEntities;

    EditText filterEdit;
    String keyword;
    int selectedPosition = -1;


    @Override
    protected void initView() {
        setContentView(R.layout.famous_activity);

    }

    @Override
    protected void initListener() {
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        titleCatalog = (TextView) findViewById(R.id.title_layout_catalog);
        noFriendsText = (TextView) findViewById(R.id.title_layout_no_friends);
        pinyinHelper = PinyinHelper.getInstance();
        sortComparator = new SortLetterComparator();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);

        sideBar.setOnTouchingLetterChangedListener(new FamousSideBarListener(this));
        listView = (ListView) findViewById(R.id.country_lvcountry);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadFamousList();
    }

    private void loadFamousList() {
        showLoading();

        ApiService.getInstance().getFamousList()
                .subscribe(
                        this::onFamousLoaded,
                        this::onLoadError
                );
    }

    /**
     * assignSortLetters fills in the list it is given and returns that same list, so the sort
     * below also reorders responseList, which the filter watcher receives. The filter box is wired
     * only after a successful load; the two match lists start empty and are handed to the watcher.
     */
    void onFamousLoaded(List responseList) {
        hideProgressDialog();
        famousEntities = assignSortLetters(responseList);
        Collections.sort(famousEntities, sortComparator);
        famousAdapter = new FamousAdapter(FamousActivity.this, famousEntities);
        listView.setAdapter(famousAdapter);

        listView.setOnItemClickListener(new FamousItemClickListener(this));
        listView.setOnScrollListener(new FamousScrollListener(this));

        // 搜索框的编辑框过滤事件
        filterEdit = (EditText) findViewById(R.id.filter_edit);
        List<FamousEntity> firstCharMatches = new ArrayList<>();
        List<FamousEntity> twoCharMatches = new ArrayList<>();
        filterEdit.addTextChangedListener(new FamousSearchWatcher(this,responseList,firstCharMatches,twoCharMatches));
    }

    /**
     * Only hides the indicator and prints the error; no adapter, list listeners or filter are set
     * up.
     */
    void onLoadError(Throwable throwable) {
        hideProgressDialog();
        System.out.print(throwable.toString());
    }

    /**
     * Changes the entries in place. For example, a name whose pinyin starts with "l" gets "L", and
     * one starting with a digit or any other non-letter gets "#".
     */
    private List<FamousEntity> assignSortLetters(List<FamousEntity> entities) {
        for (int i = 0; i < entities.size(); i++) {
            String firstLetter = pinyinHelper.toPinyin(entities.get(i).getName()).substring(0, 1).toUpperCase();

            if (firstLetter.matches("[A-Z]")) {
                entities.get(i).setSortLetters(firstLetter.toUpperCase());
            } else {
                entities.get(i).setSortLetters("#");
            }
        }

        return entities;
    }

    /**
     * Returns no section objects; only the mapping between positions and sections is provided.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Section values are character codes, e.g. 'A' gives 65 and '#' gives 35. Positions are the
     * shown (maybe filtered) list's; one past its end reads its last row.
     */
    @Override
    public int getSectionForPosition(int position) {
        position = Math.min(position, famousAdapter.getCount() - 1);
        return ((FamousEntity) famousAdapter.getItem(position)).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        return famousAdapter.getPositionForSection(section);
    }

}
