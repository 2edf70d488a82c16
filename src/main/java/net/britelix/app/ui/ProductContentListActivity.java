/*
 * Searches by the "searchName" extra and shows the matching auction records in a vertical list.
 * Each item in the response is a search result holding its own records, and extractAuctions merges
 * them into one list for FamousPayAdapter. A failure hides the loading dialog and shows the error
 * text in a toast.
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
import net.britelix.app.entity.AuctionEntity;
import net.britelix.app.entity.SearchResultEntity;
import net.britelix.app.http.ApiService;
import net.britelix.app.ui.adapter.FamousPayAdapter;

/**
 * Details :搜索商品
 */

public class ProductContentListActivity extends BaseActivity {

    private RecyclerView productList;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_search_production_list);
        setTitleResWithNavigation(R.string.product_list, 1);
    }

    @Override
    protected void initListener() {
        statusbar.compat.StatusBarHelper.setColor(this, Color.parseColor("#FF3B3C"));
        productList = (RecyclerView) findViewById(R.id.list_show_product);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String name = getIntent().getStringExtra("searchName");
        showLoading();
        // Results go to showProducts and failures to showError; both hide the loading dialog.
        ApiService.getInstance().searchCatalog(name).subscribe(this::showProducts, this::showError);
    }


    void showProducts(List result) {
        hideProgressDialog();
        // With a null or empty result no adapter is set, so the list stays blank.
        if(null != result && result.size() > 0) {
            FamousPayAdapter adapter = new FamousPayAdapter(extractAuctions(result));
            productList.setLayoutManager(new LinearLayoutManager(this));
            productList.setAdapter(adapter);
        }
    }

    void showError(Throwable error) {
        hideProgressDialog();
        Toast.makeText(this, error.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps the order: two results with 3 and 2 records give a 5-item list, with the first
     * result's records first. Elements of the raw list are read as SearchResultEntity.
     */
    private List<AuctionEntity> extractAuctions(List<SearchResultEntity> result) {
        List<AuctionEntity> items = new ArrayList<>();
        for(SearchResultEntity item : result) {
            items.addAll(item.getRecords());
        }
        return items;
    }

}
