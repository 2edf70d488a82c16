/*
 * Shows one author's avatar and full introduction, with the name from the intent as the title.
 * initListener reads the id and finds the views, then initData requests the author info, whose
 * entities fill the two views.
 */
package net.britelix.app.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import java.util.List;

import net.britelix.app.R;
import net.britelix.app.base.BaseActivity;
import net.britelix.app.entity.AuthorInfoEntity;
import net.britelix.app.http.ApiService;
import net.britelix.app.utils.ImageOptions;

/**
 * desc : 作者简介
 */
public class FamousDetailsAuthorActivity extends BaseActivity {

    private ImageView avatarImage;
    private TextView introText;
    private int authorId;
    private String authorName;

    @Override
    protected void initView() {
        setContentView(R.layout.famous_details_author_activity);
    }

    @Override
    protected void initListener() {
        authorId = getIntent().getIntExtra("id", 0);
        authorName = getIntent().getStringExtra("name");
        setTitleWithNavigation(authorName, 1);
        avatarImage = (ImageView) findViewById(R.id.image_details_famous);
        introText = (TextView) findViewById(R.id.tv_famous_introduce);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadAuthorInfo();
    }

    private void loadAuthorInfo() {
        showLoading();
        ApiService.getInstance().getAuthorInfo(authorId)
                .subscribe(this::onAuthorLoaded,
                        this::onLoadError
                );
    }

    /**
     * Each entity overwrites the text and avatar, so the last entity's values remain; an empty
     * list leaves both views as laid out.
     */
    void onAuthorLoaded(List responseList) {
        hideProgressDialog();
        for (AuthorInfoEntity authorInfoEntity : (List< AuthorInfoEntity >) responseList) {
            introText.setText(authorInfoEntity.getAuthorDescription());
            ImageLoader.getInstance().displayImage("http://images.example/" + authorInfoEntity.getAuthorAvatar(), avatarImage, ImageOptions.smallPictureOptions);
        }
    }

    /**
     * The error is logged and printed, and the views stay empty.
     */
    void onLoadError(Throwable throwable) {
        hideProgressDialog();
        Logger.e(throwable.toString());
        System.out.print(throwable.toString());
    }

}
