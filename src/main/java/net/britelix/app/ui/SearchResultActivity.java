/*
 * Search results screen that queries the catalog for the name passed in the intent and splits the
 * answer into four sections: authors, seals, signatures and auction records. initView reads the
 * search name, initListener binds the views, and initData sends the request, whose actions call
 * back onSearchSuccess or onSearchFailed. On success the entities are merged into four cached
 * lists. Each section's getter then copies its list into a fresh one and switches the section's
 * recycler, "more" row and empty-text view. The "more" rows open full list screens for the same
 * search name.
 */
package net.britelix.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.orhanobut.logger.Logger;
import statusbar.compat.StatusBarHelper;
import net.britelix.app.R;
import net.britelix.app.base.BaseActivity;
import net.britelix.app.entity.AuctionEntity;
import net.britelix.app.entity.SealEntity;
import net.britelix.app.entity.SearchResultEntity;
import net.britelix.app.entity.SignatureEntity;
import net.britelix.app.http.ApiService;
import net.britelix.app.ui.adapter.AuctionPayAdapter;
import net.britelix.app.ui.adapter.SearchAuthorAdapter;
import net.britelix.app.ui.adapter.SearchMixedAdapter;

/**
 * @describe:搜索结果
 */
public class SearchResultActivity extends BaseActivity {
    /**
     * Four parallel sets of views, one per section; each section pairs a recycler, a "more" row
     * and an empty-state text, and the getters below switch them together.
     */
    private RecyclerView authorRecycler, sealRecycler, inscripRecycler, productRecycler;
    private RelativeLayout authorMoreLayout, sealMoreLayout, inscripMoreLayout, productMoreLayout;
    private TextView noAuthorText, noSealText, noSignText, noAuctionText;
    private String searchName;
    /**
     * Merged results from cacheSearchData. They stay null until a successful search, and the
     * getters treat null the same as empty.
     */
    private List<SearchResultEntity.AuthorEntity> authors;
    private List<SealEntity> seals;
    private List<SignatureEntity> signatures;
    private List<AuctionEntity> records;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_search_result);
        // searchName is read here because initData sends it with the request and onClick forwards
        // it to the list screens.
        searchName=getIntent().getStringExtra("searchName");
        setTitleWithNavigation(searchName, 1);
    }

    @Override
    protected void initListener() {
        StatusBarHelper.setColor(this, Color.parseColor("#FE3C3C"));
        sealRecycler = ((RecyclerView) findViewById(R.id.recycler_show_real_item));
        inscripRecycler = ((RecyclerView) findViewById(R.id.recycler_show_inscrip_item));
        productRecycler = ((RecyclerView) findViewById(R.id.recycler_show_product_item));
        authorRecycler = ((RecyclerView) findViewById(R.id.recycler_show_auther_item));
        authorMoreLayout =(RelativeLayout) findViewById(R.id.relative_press_auther_advance);
        sealMoreLayout=(RelativeLayout) findViewById(R.id.relative_press_real_advance);
        inscripMoreLayout=(RelativeLayout) findViewById(R.id.relative_press_inscrip_advance);
        productMoreLayout=(RelativeLayout) findViewById(R.id.relative_press_product_advance);
        noAuthorText=(TextView) findViewById(R.id.no_auther_data_show);
        noSealText=(TextView) findViewById(R.id.no_seal_data_show);
        noSignText=(TextView) findViewById(R.id.no_sign_data_show);
        noAuctionText=(TextView) findViewById(R.id.no_authion_data_show);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A loading indicator is shown before the request; both the success and failure paths hide
        // it with hideProgressDialog.
        showLoading();
        ApiService.getInstance().searchCatalog(searchName)
                .subscribe(SearchResultListAction.create(this),SearchResultErrorAction.create(this));
    }

    /**
     * 搜索成功
     */
    final void onSearchSuccess(List<SearchResultEntity> entities) {
        hideProgressDialog();
        // The first entity's authors are logged only when the list has at least one element, so an
        // empty result never reaches get(0).
        if (entities != null && entities.size() > 0) {
            Logger.d(entities.get(0).getAuthors());
        }
        showResults(entities);
    }

    void onSearchFailed(Throwable error) {
        hideProgressDialog();
        Logger.d("---------------------fail--------------------->");
        Toast.makeText(this,"搜索失败",Toast.LENGTH_SHORT).show();
        System.out.print ( error.toString ( ) );
        // A failed search shows every section as empty: recycler and "more" row gone, placeholder
        // text visible, the same state each getter sets for an empty list.
        sealRecycler.setVisibility(View.GONE);
        sealMoreLayout.setVisibility(View.GONE);
        noSealText.setVisibility(View.VISIBLE);
        inscripRecycler.setVisibility(View.GONE);
        inscripMoreLayout.setVisibility(View.GONE);
        noSignText.setVisibility(View.VISIBLE);
        productRecycler.setVisibility(View.GONE);
        productMoreLayout.setVisibility(View.GONE);
        noAuctionText.setVisibility(View.VISIBLE);
        authorRecycler.setVisibility(View.GONE);
        authorMoreLayout.setVisibility(View.GONE);
        noAuthorText.setVisibility(View.VISIBLE);

    }

    /**
     * 显示搜索结果
     */
    private void showResults(List<SearchResultEntity> entities) {
        // A null result changes nothing and leaves the views as laid out.
        if (entities != null) {
            // Caching comes first because each getter reads its own cached list.
            cacheSearchData(entities);
            // Each getter also sets its section's visibility, so building the adapters here is
            // what sets the empty and "more" states.
            SearchAuthorAdapter authorAdapter = new SearchAuthorAdapter(getAuthorList());
            authorRecycler.setLayoutManager(new SearchResultLayoutManager(this, this));
            authorRecycler.setAdapter(authorAdapter);
            SearchMixedAdapter sealAdapter = new SearchMixedAdapter(getSealList());
            sealRecycler.setLayoutManager(new SearchResultScrollLockLayoutManager(
                    this, this));
            sealRecycler.setAdapter(sealAdapter);
            SearchMixedAdapter inscAdapter = new SearchMixedAdapter(
                    getSignatureList());
            inscripRecycler
                    .setLayoutManager(new SearchResultStaticLayoutManager(
                            this, this));
            inscripRecycler.setAdapter(inscAdapter);
            AuctionPayAdapter payAdapter = new AuctionPayAdapter(getAuctionList());
            productRecycler
                    .setLayoutManager(new SearchResultFixedLayoutManager(this, this));
            productRecycler.setAdapter(payAdapter);

        }
    }

    /**
     * 缓存搜索所得数据
     */
    private void cacheSearchData(List<SearchResultEntity> entities){
        // New lists on every call, so a second result replaces the cached data instead of adding
        // to it.
        seals=new ArrayList<>();
        signatures=new ArrayList<>();
        records=new ArrayList<>();
        authors=new ArrayList<>();
        // Each pass adds its four lists, so with several entities all their items are shown.
        for(SearchResultEntity entity : entities) {
            seals.addAll(entity.getSeals());
            signatures.addAll(entity.getSignatures());
            records.addAll(entity.getRecords());
            authors.addAll(entity.getAuthors());
            Logger.d("----------------getTypeData-------------------");
        }
    }
    /**
     * 判断印章数据
     */
    public List<Object> getSealList() {
        // Builds a new SealEntity for each cached seal, copying author name, name, id, author id,
        // first letter and image, so the adapter gets copies rather than the cached objects.
        List<Object> sealList = new ArrayList<Object>();
        if (seals!=null&&seals.size()>0) {
            for(int i=0;i<seals.size();i++) {
                SealEntity sealEntity=new SealEntity();
                sealEntity.setAuthorName(seals.get(i).getAuthorName());
                sealEntity.setName(seals.get(i).getName());
                sealEntity.setId(seals.get(i).getId());
                sealEntity.setAuthorID(seals.get(i).getAuthorID());
                sealEntity.setFirstLetter(seals.get(i).getFirstLetter());
                sealEntity.setImage(seals.get(i).getImage());
                sealList.add(sealEntity);
            }
            // With one or two seals the "more" row is hidden; three or more leave it as the layout
            // set it. E.g. two seals give a two-item list and no "more" row.
            if (seals.size()<3){
                sealMoreLayout.setVisibility(View.GONE);
            }
        }else {
            // With no seals, or before caching has run, the section collapses and its empty text
            // shows. An empty list is still returned, so the adapter always has a list.
            sealRecycler.setVisibility(View.GONE);
            sealMoreLayout.setVisibility(View.GONE);
            noSealText.setVisibility(View.VISIBLE);
        }
        Logger.d("----------------getSealData-------------------");
        return sealList;
    }

    /**
     * 判断落款数据
     */
    public List<Object> getSignatureList() {
        // Same pattern as getSealList, applied to signatures: field-by-field copies, the "more"
        // row hidden below three items, and the empty text shown when there are none.
        List<Object> signatureList = new ArrayList<Object>();
        if (signatures != null&&signatures.size()>0) {
                for(int i=0;i<signatures.size();i++) {
                    SignatureEntity signatureEntity=new SignatureEntity();
                    signatureEntity.setAuthorName(signatures.get(i).getAuthorName());
                    signatureEntity.setName(signatures.get(i).getName());
                    signatureEntity.setId(signatures.get(i).getId());
                    signatureEntity.setAuthorID(signatures.get(i).getAuthorID());
                    signatureEntity.setFirstLetter(signatures.get(i).getFirstLetter());
                    signatureEntity.setImage(signatures.get(i).getImage());
                    signatureList.add(signatureEntity);
                }
                if (signatures.size()<3){
                    inscripMoreLayout.setVisibility(View.GONE);
                }
            } else {
                inscripRecycler.setVisibility(View.GONE);
                inscripMoreLayout.setVisibility(View.GONE);
                noSignText.setVisibility(View.VISIBLE);
            }
        return signatureList;
    }

    /**
     * 判断拍卖数据
     */
    private List<AuctionEntity> getAuctionList() {
        // Copies each auction record's author, name, id, price and image into a new AuctionEntity.
        // The product section's visibility follows the same three-item and empty rules as the
        // other sections.
        List<AuctionEntity> auctionList = new ArrayList<AuctionEntity>();
        if (records !=null&&records.size()>0) {
                for(int i=0;i<records.size();i++) {
                    AuctionEntity auctionEntity=new AuctionEntity();
                    auctionEntity.setAuthor(records.get(i).getAuthor());
                    auctionEntity.setName(records.get(i).getName());
                    auctionEntity.setId(records.get(i).getId());
                    auctionEntity.setPrice(records.get(i).getPrice());
                    auctionEntity.setImage(records.get(i).getImage());
                    auctionList.add(auctionEntity);
                }
                if (records.size()<3){
                    productMoreLayout.setVisibility(View.GONE);
                }
        } else {
            productRecycler.setVisibility(View.GONE);
            productMoreLayout.setVisibility(View.GONE);
            noAuctionText.setVisibility(View.VISIBLE);
        }
         return auctionList;
    }

    /**
     * 判断名人藏本数据
     */
    private List<SearchResultEntity.AuthorEntity> getAuthorList() {
        // Only name, id, avatar and first letter are copied into each new AuthorEntity; no other
        // field of the cached author is carried over.
        List<SearchResultEntity.AuthorEntity> authorList = new ArrayList<SearchResultEntity.AuthorEntity>();
        if (authors !=null&&authors.size()>0) {
                for(int i=0;i<authors.size();i++) {
                     SearchResultEntity.AuthorEntity authorEntity=new SearchResultEntity.AuthorEntity();
                    authorEntity.setName(authors.get(i).getName());
                    authorEntity.setId(authors.get(i).getId());
                    authorEntity.setAuthorAvatar(authors.get(i).getAuthorAvatar());
                    authorEntity.setFirstLetter(authors.get(i).getFirstLetter());
                    authorList.add(authorEntity);
                }
                if (authors.size()<3){
                    authorMoreLayout.setVisibility(View.GONE);
                }
            } else {
                authorRecycler.setVisibility(View.GONE);
                authorMoreLayout.setVisibility(View.GONE);
                noAuthorText.setVisibility(View.VISIBLE);
            }
        return authorList;
    }

    public void onClick(View v) {
        // Maps each "more" row to the list screen for its section and passes along the same search
        // name, so each list screen receives the query shown here.
        Intent intent=null;
       switch (v.getId()){
           case R.id.relative_press_real_advance:
               intent =new Intent(this,SealContentListActivity.class);
               intent.putExtra("searchName",searchName);
               break;
           case R.id.relative_press_inscrip_advance:
               intent=new Intent(this,InscripContentListActivity.class);
               intent.putExtra("searchName",searchName);
               break;
           case R.id.relative_press_product_advance:
               intent=new Intent(this,ProductContentListActivity.class);
               intent.putExtra("searchName",searchName);
               break;
           case R.id.relative_press_auther_advance:
               intent=new Intent(this,FamousContentListActivity.class);
               intent.putExtra("searchName",searchName);
               break;
       }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the superclass behaviour.
        super.onDestroy();
    }
}
