/*
 * Shows one author's header, an avatar and introduction, above three tabs for seals, inscriptions
 * and auctions; each tab is a fragment placed in the same frame. The author id and name come from
 * the intent. The author info request fills the header, stores the entities in authorList and then
 * opens the seal tab. Every tab switch replaces the frame's fragment with a new instance built
 * from authorId and authorList, and setTabState repaints all three tabs so that exactly one looks
 * selected.
 */
package net.britelix.app.ui;

import android.app.FragmentTransaction;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import net.britelix.app.R;
import net.britelix.app.base.BaseActivity;
import net.britelix.app.entity.AuthorInfoEntity;
import net.britelix.app.http.ApiService;
import net.britelix.app.ui.fragments.FamousAuctionFragment;
import net.britelix.app.ui.fragments.FamousInscriptionFragment;
import net.britelix.app.ui.fragments.FamousSealFragment;
import net.britelix.app.utils.ImageOptions;

public class FamousDetailsActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout authorLayout, sealTab, auctionTab, inscriptionTab;
    private ImageView avatarImage;
    private TextView introText, showAllText;
    private TextView sealText, inscriptionText, auctionText;

    /**
     * Filled by the info response and handed to every tab fragment. It starts empty, so a tab
     * opened before the response arrives gets an empty list.
     */
    private ArrayList<AuthorInfoEntity> authorList = new ArrayList<>();
    int authorId;
    String authorName;

    @Override
    protected void initView() {
        setContentView(R.layout.famous_details_activity);
    }

    @Override
    protected void initListener() {
        // A missing id gives 0, which is still sent to the info request.
        authorId = getIntent().getIntExtra("id", 0);
        authorName = getIntent().getStringExtra("name");
        setTitleWithNavigation(authorName, 1);

        authorLayout = (LinearLayout) findViewById(R.id.author_famous);
        avatarImage = (ImageView) findViewById(R.id.image_details_famous);
        introText = (TextView) findViewById(R.id.tv_famous_introduce);
        showAllText = (TextView) findViewById(R.id.tv_famous_allShow);
        auctionTab = (LinearLayout) findViewById(R.id.lv_auction);
        inscriptionTab = (LinearLayout) findViewById(R.id.lv_insrciption);
        sealTab = (LinearLayout) findViewById(R.id.lv_seal);

        sealText = (TextView) findViewById(R.id.seal_famous);
        inscriptionText = (TextView) findViewById(R.id.inscription_famous);
        auctionText = (TextView) findViewById(R.id.auction_famous);

        // setFlags replaces all of the paint's flags with the underline flag alone.
        showAllText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        showAllText.setOnClickListener(new FamousDetailsAuthorClick(this));
        authorLayout.setFocusable(true);
        authorLayout.setFocusableInTouchMode(true);
        authorLayout.requestFocus();

        auctionTab.setOnClickListener(this);
        sealTab.setOnClickListener(this);
        inscriptionTab.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadAuthorInfo();
    }

    private void loadAuthorInfo() {
        showLoading();
        ApiService.getInstance().getAuthorInfo(authorId)
                .subscribe(this::onAuthorsLoaded,
                        this::onLoadError
                );
    }

    /**
     * The header is set from each entity in turn, so with several entities the last one's text and
     * avatar remain. The show-all link is hidden when a description is empty or the placeholder
     * text, and nothing here shows it again. The seal tab opens even for an empty response, but on
     * error it never opens and the frame stays empty.
     */
    void onAuthorsLoaded(List responseList) {
        hideProgressDialog();
        if (responseList != null && responseList.size() > 0) {
            authorList.addAll(responseList);
            for (AuthorInfoEntity authorInfoEntity : (List<AuthorInfoEntity>) responseList) {
                introText.setText(authorInfoEntity.getAuthorDescription());
                if (TextUtils.isEmpty(authorInfoEntity.getAuthorDescription()) || authorInfoEntity.getAuthorDescription().equals("暂无介绍")) {
                    showAllText.setVisibility(View.GONE);
                }
                ImageLoader.getInstance().displayImage("http://images.example/" + authorInfoEntity.getAuthorAvatar(), avatarImage, ImageOptions.smallPictureOptions);
            }
        }
        showSealTab(); // 加载第一个fragment
    }

    void onLoadError(Throwable throwable) {
        hideProgressDialog();
        Logger.e(throwable.toString());
        System.out.print(throwable.toString());
    }

    /**
     * A transaction is begun on every click and committed at the end, so a view id with no case
     * commits an empty transaction.
     */
    @Override
    public void onClick(View v) {
        FragmentTransaction transaction =
                getFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.lv_seal:
                transaction.replace(R.id.frame_famous,
                        FamousSealFragment.newInstance(authorId, authorList));
                setTabState(false, auctionTab, auctionText);
                setTabState(false, inscriptionTab, inscriptionText);
                setTabState(true, sealTab, sealText);
                break;
            case R.id.lv_insrciption:
                transaction.replace(R.id.frame_famous,
                        FamousInscriptionFragment.newInstance(authorId, authorList));
                setTabState(false, auctionTab, auctionText);
                setTabState(true, inscriptionTab, inscriptionText);
                setTabState(false, sealTab, sealText);
                break;
            case R.id.lv_auction// 拍卖
                    :
                transaction.replace(R.id.frame_famous,
                        FamousAuctionFragment.newInstance(authorId, authorList));
                setTabState(true, auctionTab, auctionText);
                setTabState(false, inscriptionTab, inscriptionText);
                setTabState(false, sealTab, sealText);
                break;
        }
        transaction.commit();
    }

    /**
     * Does the same as a seal-tab click; it loads the first tab once the author info has returned.
     */
    private void showSealTab() {
        FragmentTransaction transaction =
                getFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_famous,
                FamousSealFragment.newInstance(authorId, authorList));
        setTabState(false, auctionTab, auctionText);
        setTabState(false, inscriptionTab, inscriptionText);
        setTabState(true, sealTab, sealText);
        transaction.commit();
    }

    /**
     * A selected tab gets the thumbnail shape and red text; an unselected one gets the other shape
     * and the author_word colour.
     */
    public void setTabState(boolean isSelected, LinearLayout tab, TextView tabText) {
        if (isSelected) {
            tab.setBackgroundResource(R.drawable.shape_appraisal_thumbnail);
            tabText.setTextColor(getResources().getColor(R.color.red_famous));
        } else {
            tab.setBackgroundResource(R.drawable.shape_appraisal_rad);
            tabText.setTextColor(getResources().getColor(R.color.author_word));
        }
    }

}
