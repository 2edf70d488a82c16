/*
 * Shows a swipeable pager of seal images taken from the launching intent. The "list" extra
 * supplies the seals, "position" the starting index and "name" the author line. bindDetails fills
 * the counter and builds the pager only when the list is non-empty. Each page is an ImageView
 * whose taps go to SealSignatureClick. Page changes go to SealDetailsPageChangeListener and taps
 * on the root go to SealDetailsClick, and both receive this activity.
 */
package net.britelix.app.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.britelix.app.R;
import net.britelix.app.base.BaseActivity;
import net.britelix.app.entity.SealEntity;
import net.britelix.app.ui.adapter.ViewPagerAdapter;
import net.britelix.app.utils.ImageOptions;

public class SealDetailsActivity extends BaseActivity{

    private ViewPager viewPager;
    private RelativeLayout rootLayout;

    /**
     * One view per seal, built by createPageViews.
     */
    private List<View> pageViews = null;
    List<SealEntity>  seals = new ArrayList<>();
    TextView authorView, sizeView;
    int currentIndex = 0;
    private int sealId;
    private String sealName;
    private TextView totalSizeView;
    int position;

    @Override
    protected void initView() {
        setContentView(R.layout.seal_details_activity);
    }

    @Override
    protected void initListener() {
        // The missing "id" and "position" extras both default to 0, so the pager then starts on
        // the first page.
        sealId = getIntent().getIntExtra("id", 0);
        sealName = getIntent().getStringExtra("name");
        // Replaces the initial empty list. The result is null if the extra is missing, and
        // bindDetails checks for that.
        seals = getIntent().getParcelableArrayListExtra("list");
        position = getIntent().getIntExtra("position", 0);
        setTitleResWithNavigation(R.string.seal_details, 1);
        authorView = (TextView) findViewById(R.id.author_detail_seal);
        sizeView = (TextView) findViewById(R.id.single_details_size);
        totalSizeView = (TextView) findViewById(R.id.all_details_size);
        viewPager = (ViewPager) findViewById(R.id.main_activity_galleryFocus);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_seal_details);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        bindDetails();
    }

    private void bindDetails() {
        if (null != seals && seals.size() > 0) {
            // The counter spans two views: 5 seals opened at position 2 show "3" and "/ 5".
            totalSizeView.setText("/ " + seals.size());
            setUpPager();
            authorView.setText(sealName);
            // position counts from 0 and is shown counting from 1.
            sizeView.setText(String.valueOf(position+1));
            rootLayout.setOnClickListener(new SealDetailsClick(this));
        }
    }

    /**
     * 设置印章图片翻页
     */
    public void setUpPager() {
        // Pages are built before the adapter that wraps them.
        pageViews = createPageViews(seals);
        ViewPagerAdapter adapter = new ViewPagerAdapter(this, pageViews);
        System.out.println("onPostExecute  ");
        viewPager.setAdapter(adapter);
        // Lets the pager take focus even in touch mode, then requests it.
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();
        // Opens on the page for the seal the caller passed in position.
        viewPager.setCurrentItem(position);
        // The listener is registered after setCurrentItem, so the initial jump is not reported to
        // it.
        viewPager.setOnPageChangeListener(new SealDetailsPageChangeListener(this));

    }

    public List<View> createPageViews(List<SealEntity> sealList) {

        List<View> viewList = new ArrayList<View>();

        if (null != sealList && sealList.size() > 0) {

            for (int i = 0; i < sealList.size(); i++) {
                ImageView imageView = new ImageView(this);
                SealEntity sealEntity = sealList.get(i);

                imageView.setOnClickListener(new SealSignatureClick(this, sealEntity));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                // The MATCH_PARENT values above are overridden with a fixed 300 × 300 pixel size
                // and 20 pixel margins.
                layoutParams.width = 300;
                layoutParams.height = 300;
                layoutParams.setMargins(20, 20, 20, 20);
                String image = sealList.get(i).getImage();

                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // The URL is a fixed host prefix, the image path and a fixed processing suffix;
                // loading uses the small picture options.
                ImageLoader.getInstance().displayImage("http://appimg.imagehost.example/" + image+"?imageMogr2/auto-orient/thumbnail/200x/blur/1x0/quality/60|imageslim", imageView, ImageOptions.smallPictureOptions);
                viewList.add(imageView);

            }

        } else {
            // For a null or empty list the pager gets one placeholder page with the no_picture
            // background.
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.no_picture);
            viewList.add(imageView);
        }


        return viewList;

    }

}
