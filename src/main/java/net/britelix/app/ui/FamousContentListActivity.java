/*
 * Searches the catalog for the name passed as searchName and lists every author from all returned
 * results in a RecyclerView. initListener finds the list view before initData starts the request.
 * extractAuthors flattens the results before they reach AuthorAdapter.
 */
package net.britelix.app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.britelix.app.R;
import net.britelix.app.base.BaseActivity;
import net.britelix.app.entity.SearchResultEntity;
import net.britelix.app.http.ApiService;
import net.britelix.app.ui.adapter.AuthorAdapter;

import statusbar.compat.StatusBarHelper;

public class FamousContentListActivity extends BaseActivity {

    private RecyclerView recyclerView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_search_famous_list);
    }

    @Override
    protected void initListener() {
        StatusBarHelper.setColor(this, Color.parseColor("#FF3B3C"));
        setTitleResWithNavigation(R.string.famous, 1);
        recyclerView = (RecyclerView) findViewById(R.id.list_show_famous);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showLoading();
        String name = getIntent().getStringExtra("searchName");
        ApiService.getInstance()
                .searchCatalog(name)
                .subscribe(
                        this::onAuthorsLoaded,
                        this::onLoadError
                );
    }

    /**
     * With no results, neither the layout manager nor an adapter is set, so the list stays blank;
     * the indicator is hidden either way.
     */
    void onAuthorsLoaded(List responseList) {
        // 搜索后的数据
        hideProgressDialog();
        if (responseList != null && responseList.size() > 0) {
                AuthorAdapter adapter = new AuthorAdapter(extractAuthors(responseList));
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(adapter);
        }
    }


    /**
     * Shows the error's own message as a short toast.
     */
    void onLoadError(Throwable throwable) {
        hideProgressDialog();
        Toast.makeText(FamousContentListActivity.this, throwable.getMessage(), Toast
                .LENGTH_SHORT).show();
    }

    /**
     * Each pass adds that result's authors, so three results give all three results' authors; no
     * results give an empty list.
     */
    private List<SearchResultEntity.AuthorEntity> extractAuthors(List<SearchResultEntity> responseList) {
        List<SearchResultEntity.AuthorEntity> authorEntities = new ArrayList<>();
        for (SearchResultEntity result : responseList) {
            authorEntities.addAll(result.getAuthors());
        }
        return authorEntities;
    }


}
