/*
 * Runs the same catalog search by the "searchName" extra, but lists the seals from each result in
 * a vertical list through SearchSealSignatureAdapter. showSeals logs the raw result and attaches
 * the adapter only when the result is non-empty. showError hides the loading dialog and shows the
 * error in a toast.
 */
package net.britelix.app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.orhanobut.logger.Logger;

import net.britelix.app.R;
import net.britelix.app.base.BaseActivity;
import net.britelix.app.entity.SealEntity;
import net.britelix.app.entity.SearchResultEntity;
import net.britelix.app.http.ApiService;
import net.britelix.app.ui.adapter.SearchSealSignatureAdapter;

/**
 * Details :搜索印章
 */

public class SealContentListActivity extends BaseActivity {


    private RecyclerView recyclerView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_search_real_list);
        setTitleResWithNavigation(R.string.seal_list, 1);
    }

    @Override
    protected void initListener() {
        statusbar.compat.StatusBarHelper.setColor(this, Color.parseColor("#FF3B3C"));
        recyclerView = (RecyclerView) findViewById(R.id.list_show_seal);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The loading dialog is shown before the extra is read, and both callbacks hide it.
        showLoading();
        String searchName = getIntent().getStringExtra("searchName");
        // Results go to showSeals and failures to showError.
        ApiService.getInstance().searchCatalog(searchName).subscribe(this::showSeals, this::showError);
    }

    void showSeals(List result) {
        hideProgressDialog();
        Logger.d(result);
        // With a null or empty result no adapter is set.
        if(null != result && result.size() > 0) {
            SearchSealSignatureAdapter adapter = new SearchSealSignatureAdapter(extractSeals(result));
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        }
    }

    void showError(Throwable error) {
        hideProgressDialog();
        Toast.makeText(this, error.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Merges each result's seals in order, then copies them into a List<Object> to give to the
     * adapter. Example: results with 1 and 4 seals give 5 entries.
     */
    private List<Object> extractSeals(List<SearchResultEntity> result) {
        List<SealEntity> items = new ArrayList<>();
        for(SearchResultEntity item : result) {
            items.addAll(item.getSeals());
        }
        List<Object> seals = new ArrayList<>();
        seals.addAll(items);
        return seals;
    }
}
