/*
 * Runs a catalog search for the name passed in the "searchName" extra and lists every signature of
 * every result in one vertical list. initListener finds the RecyclerView that showSearchResults
 * later fills, and showLoading is matched by hideProgressDialog on both the success and the error
 * path, so the progress dialog closes however the request ends.
 */
package net.britelix.app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import statusbar.compat.StatusBarHelper;
import net.britelix.app.R;
import net.britelix.app.base.BaseActivity;
import net.britelix.app.entity.SearchResultEntity;
import net.britelix.app.entity.SignatureEntity;
import net.britelix.app.http.ApiService;
import net.britelix.app.ui.adapter.SearchSealSignatureAdapter;

public class InscripContentListActivity extends BaseActivity {
    private RecyclerView recyclerView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_search_inscriptions_list);
        setTitleResWithNavigation(R.string.inscrip_list, 1);
    }

    @Override
    protected void initListener() {
        StatusBarHelper.setColor(this, Color.parseColor("#FF3B3C"));
        recyclerView = (RecyclerView) findViewById(R.id.list_show_inscrip);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String searchName = getIntent().getStringExtra("searchName");

        showLoading();
        ApiService.getInstance()
                .searchCatalog(searchName)
                .subscribe(
                        this::showSearchResults,
                        this::showError);
    }

    /**
     * An empty or null result only hides the dialog; no adapter or layout manager is set, so the
     * list stays blank.
     */
    void showSearchResults(List<SearchResultEntity> data) {
        hideProgressDialog();
        if(data != null && data.size() > 0) {
            SearchSealSignatureAdapter inscriptionAdapter = new SearchSealSignatureAdapter(collectSignatures(data));
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(inscriptionAdapter);
        }
    }

    void showError(Throwable error) {
        hideProgressDialog();
        // Shows the throwable's toString text, which carries its class name and message.
        Toast.makeText(this, error.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Flattens the results in order into one list: results with 2 and 3 signatures give 5 entries,
     * the first result's two first. The copy into List<Object> matches the type the adapter's
     * constructor takes.
     */
    private List<Object> collectSignatures(List<SearchResultEntity> results) {
        List<SignatureEntity> signatures = new ArrayList<>();
        for (SearchResultEntity result : results) {
            signatures.addAll(result.getSignatures());
        }
        List<Object> list = new ArrayList<>();
        list.addAll(signatures);

        return list;
    }
}
