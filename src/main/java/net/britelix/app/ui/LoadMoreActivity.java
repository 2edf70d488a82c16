/*
 * Shows a list handed over in the intent as a three-column grid, with the "type" extra choosing
 * the content: 0 shows seals from the "list" extra with SealListAdapter, 1 shows signatures from
 * the "list_inscription" extra with SignatureListAdapter. Any other type leaves the grid without
 * an adapter, and both cases use the same title.
 */
package net.britelix.app.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import net.britelix.app.R;
import net.britelix.app.base.BaseActivity;
import net.britelix.app.entity.SealEntity;
import net.britelix.app.entity.SignatureEntity;
import net.britelix.app.ui.adapter.SealListAdapter;
import net.britelix.app.ui.adapter.SignatureListAdapter;

import com.orhanobut.logger.Logger;

/**
 *	印章列表界面
 */
public class LoadMoreActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SealListAdapter sealAdapter;
    private SignatureListAdapter signatureAdapter;

    private int type;
    private ArrayList<SealEntity> seals;
    private ArrayList<SignatureEntity> inscriptions;

    @Override
    protected void initView() {
        setContentView(R.layout.load_more_activity);
    }

    @Override
    protected void initListener() {
        setTitleResWithNavigation(R.string.seal_detail_word, 1);

        // A missing type defaults to 0, so the seal list is shown.
        type = getIntent().getIntExtra("type", 0);
        // Both lists are read whatever the type; only the one matching type is used afterwards.
        seals = getIntent().getParcelableArrayListExtra("list");
        inscriptions = getIntent().getParcelableArrayListExtra("list_inscription");
        // Logs the seal list, also when type selects signatures.
        Logger.d(seals);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if(type == 0) {
            showSeals();
        } else if(type == 1){
            showInscriptions();
        }
    }

    private void showSeals() {
        sealAdapter = new SealListAdapter(seals);
        recyclerView.setAdapter(sealAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    private void showInscriptions() {
        signatureAdapter = new SignatureListAdapter(inscriptions);
        recyclerView.setAdapter(signatureAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    }
}
