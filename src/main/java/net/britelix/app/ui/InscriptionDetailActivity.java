/*
 * Shows the signatures passed in the intent as a swipeable row of pictures, opening at the
 * "position" extra and advancing one page every 4000 ms. initListener reads the extras,
 * showSignatures fills the labels and starts LoadSignaturesTask, and the task's onPostExecute
 * builds the pages, attaches the pager adapter and listeners, then starts the auto-scroll.
 * AutoScrollHandler reads the shared fields pageViews, currentPage and paused on each tick, so
 * pageViews must exist before the first tick is queued. With no signatures the pager is never set
 * up and nothing scrolls.
 */
package net.britelix.app.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import net.britelix.app.entity.SignatureEntity;
import net.britelix.app.ui.adapter.ViewPagerAdapter;
import net.britelix.app.utils.ImageOptions;

/**
 *	签名显示界面
 */
public class InscriptionDetailActivity extends BaseActivity {

    private ViewPager viewPager;
    /**
     * Built by setupPager and null until the load task finishes; the auto-scroll handler divides
     * by its size.
     */
    private List<View> pageViews = null;

    TextView authorText;
    TextView nameText;
    private TextView sizeText;
    private RelativeLayout detailLayout;
    /**
     * Replaced by the "list" extra in initListener, which gives null if that extra is absent.
     */
    List<SignatureEntity> signatures = new ArrayList<>();

    private int inscriptionId;
    private String inscriptionName;

    /**
     * Index of the page opened first, from the "position" extra; currentPage is reset to it once
     * the pager is set up.
     */
    int position;
    private final int scrollMessage = 1;
    /**
     * Created with the activity, so its messages run on the looper of the thread that builds the
     * activity.
     */
    private AutoScrollHandler scrollHandler = new AutoScrollHandler();

    /**
     * Counts advances and can reach pageViews.size(); the handler wraps it back with a modulo
     * before showing a page.
     */
    int currentPage = position;
    /**
     * Read by the handler on each tick: while true the pager stays on its page but ticks keep
     * coming.
     */
    boolean paused = false;

    @Override
    protected void initView() {
        setContentView(R.layout.inscription_detail_activity);
    }

    @Override
    protected void initListener() {
        // All extras are read here, so showSignatures can rely on signatures and position being
        // set.
        inscriptionId = getIntent().getIntExtra("id", 0);
        inscriptionName = getIntent().getStringExtra("name");
        signatures = getIntent().getParcelableArrayListExtra("list");
        position = getIntent().getIntExtra("position", 0);

        setTitleResWithNavigation(R.string.inscription_details, 1);
        authorText = (TextView) findViewById(R.id.author_detail_inscription);
        nameText = (TextView) findViewById(R.id.name_details_inscription);
        sizeText = (TextView) findViewById(R.id.all_details_size);
        viewPager = (ViewPager) findViewById(R.id.inscription_activity_galleryFocus);
        detailLayout = (RelativeLayout) findViewById(R.id.rl_details_inscription);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showSignatures();
    }

    private void showSignatures() {
        // With no signatures nothing is set up: the labels keep their layout text, no pager
        // adapter is created and no auto-scroll starts.
        if(signatures != null && signatures.size() > 0) {
            StringBuilder countLabel = new StringBuilder();
            // The count label and the 1-based index below form a counter: position 2 of 5
            // signatures shows "3" and "/ 5".
            countLabel.append("/ " + String.valueOf(signatures.size()));
            sizeText.setText(countLabel.toString());

            // The pager is filled later, in the task's onPostExecute, so the labels below are set
            // before any page exists.
            new LoadSignaturesTask().execute();

            authorText.setText(inscriptionName);
            nameText.setText(String.valueOf(position + 1));
            detailLayout.setOnClickListener(new InscriptionDetailClick(this));
        }
    }

    /**
     * 常规图加载图片
     */
    public List<View> createPageViews(List<SignatureEntity> list) {
        // Each signature becomes a 300 by 300 picture with 20 pixel margins, scaled to fit, loaded
        // asynchronously from its image path under a fixed base address, with a click listener
        // bound to that signature. A null or empty list yields one placeholder page instead, so
        // the returned list is never empty.
        List<View> pages = new ArrayList<>();
        if(list != null && list.size() > 0) {
            for(int i = 0; i < list.size(); i++) {
                ImageView imageView = new ImageView(this);
                SignatureEntity signature = list.get(i);
                imageView.setOnClickListener(new InscriptionSignatureClick(this, signature));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(300, 300);
                layoutParams.setMargins(20, 20, 20, 20);
                String imagePath = list.get(i).getImage();
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                StringBuilder imageUrl = new StringBuilder();
                imageUrl.append("http://img.example/" + imagePath);
                ImageLoader.getInstance().displayImage(imageUrl.toString(), imageView, ImageOptions.smallPictureOptions);
                pages.add(imageView);
            }
        } else {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.no_picture);
            pages.add(imageView);
        }
        return pages;
    }

    /**
     * 自动滚动计时
     */
    private void scheduleNextPage(long interval) {
        // Removing any pending tick first keeps at most one scroll message queued, so a repeat
        // call restarts the wait instead of adding a second chain that would double the scroll
        // rate.
        scrollHandler.removeMessages(scrollMessage);
        scrollHandler.sendEmptyMessageDelayed(scrollMessage, interval);
    }

    /**
     * 自动滚动
     */
    private class AutoScrollHandler extends Handler {
        /**
         * Each tick advances one page and queues the next in 4000 ms. With 3 pages and currentPage
         * 2 it becomes 3 and the pager shows 3 % 3 = 0; on the next tick 3 equals the size, so it
         * resets to 0 and advances to page 1.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case scrollMessage:
                    if(currentPage == pageViews.size()) {
                        currentPage = 0;
                    }
                    if(!paused) {
                        // 如果没有手动焦点事件，则自动滚动
                        currentPage++;
                        // 利用取余的方式，可以使ViewPager切换回第一个页面
                        viewPager.setCurrentItem(currentPage%pageViews.size());
                    }
                    // Rescheduled even while paused, so scrolling picks up again on its own once
                    // paused is cleared.
                    scheduleNextPage(4000L);
                    break;
            }
        }
    }

    /**
     * Builds the page views from the signatures and shows them in the viewPager
     */
    class LoadSignaturesTask extends AsyncTask<Integer, Void, List<SignatureEntity>> {

        /**
         * The activity reference handed to the page-change and touch listeners in setupPager.
         */
        final InscriptionDetailActivity activity = InscriptionDetailActivity.this;

        /**
         * Hands back the signatures field unchanged; the page views are built in onPostExecute,
         * which runs on the main thread where views may be created.
         */
        protected List<SignatureEntity> doInBackground(Integer... params) {
            List<SignatureEntity> signatureList = null;

            try {
                signatureList = signatures;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return signatureList;
        }
        @Override
        protected void onPostExecute(List<SignatureEntity> result) {
            setupPager(result);
        }

        protected void setupPager(List<SignatureEntity> signatureList) {
            // Assigned before the null check, so a null list still leaves the single placeholder
            // page in pageViews.
            pageViews = createPageViews(signatureList);
            if(signatureList != null) {
                ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(InscriptionDetailActivity.this, pageViews);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setFocusable(true);
                viewPager.setFocusableInTouchMode(true);
                viewPager.requestFocus();
                // The jump to the first page happens before the page-change listener is
                // registered, so that listener is not told of it.
                viewPager.setCurrentItem(position);

                viewPager.setOnPageChangeListener(new InscriptionPageChangeListener(this));
                InscriptionPageTouchListener touchListener = new InscriptionPageTouchListener(this);
                viewPager.setOnTouchListener(touchListener);
                // A finger on a page lands on its clickable picture first, so the pages report it too.
                for (View page : pageViews) {
                    page.setOnTouchListener(touchListener);
                }
                // The auto-scroll counts on from the page shown first.
                currentPage = position;
                scheduleNextPage(4000L);
            }
        }
    }
}
