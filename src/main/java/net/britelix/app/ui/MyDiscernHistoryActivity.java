/*
 * Shows the user's scan history as a two-column grid of images. initData shows a loading indicator
 * and subscribes to ApiService.getScanHistory. showHistory stores the list in historyItems and
 * attaches a new HistoryAdapter, whose holders read that shared list by position. showError only
 * hides the indicator and logs the message, and each image tap goes to DiscernHistoryItemClick
 * with the holder and position.
 */
package net.britelix.app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import java.util.List;

import net.britelix.app.R;
import net.britelix.app.base.BaseActivity;
import net.britelix.app.entity.ScanImageHistoryEntity;
import net.britelix.app.http.ApiService;
import net.britelix.app.widgets.pull.PullAdapter;
import net.britelix.app.widgets.pull.PullViewHolder;

public class MyDiscernHistoryActivity extends BaseActivity {




    private RecyclerView historyList;
    /**
     * Shared with the adapter and its holders; it stays null until a non-empty result arrives.
     */
    List<ScanImageHistoryEntity> historyItems;
    @Override
    protected void initView() {
        setContentView(R.layout.my_discern_history_layout);
    }

    @Override
    protected void initListener() {
        statusbar.compat.StatusBarHelper.setColor(this, Color.parseColor("#FF3B3C"));
        setTitleResWithNavigation(R.string.personal_mydiscernhistory, 1);
        historyList = (RecyclerView) findViewById(R.id.discern_history_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showLoading();
        // Results go to showHistory and failures to showError, and both of them hide the loading
        // dialog.
        ApiService.getInstance().getScanHistory().subscribe(this::showHistory, this::showError);
    }

    void showHistory(List history) {
        hideProgressDialog();
        // A null or empty result leaves the list with no adapter and no layout manager, so nothing
        // is drawn.
        if(null != history && history.size() > 0) {
            Logger.d(history);
            // The raw list is assigned without a check, and onBind reads each element as a
            // ScanImageHistoryEntity.
            historyItems = history;
            HistoryAdapter adapter = new HistoryAdapter();
            historyList.setLayoutManager(new GridLayoutManager(this, 2));
            historyList.setAdapter(adapter);
        }
    }

    void showError(Throwable error) {
        hideProgressDialog();
        Logger.d(error.getMessage());
    }

    class HistoryAdapter extends PullAdapter {

        @Override
        public PullViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HistoryImageHolder(LayoutInflater.from(MyDiscernHistoryActivity.this).inflate(R.layout.discern_history_item_layout, parent, false));
        }

        @Override
        public int getItemCount() {
            // Reports zero items while historyItems is null, so nothing is bound before data
            // arrives.
            return historyItems == null ? 0 : historyItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // One view type, so every cell uses the same item layout.
            return 0;
        }
    }


    class HistoryImageHolder extends PullViewHolder {

        final MyDiscernHistoryActivity activity = MyDiscernHistoryActivity.this;
        private ImageView imageView;
        public HistoryImageHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_item);
        }

        @Override
        public void onBind(int position) {
            // The image URL is a fixed host prefix followed by the entity's image path.
            ImageLoader.getInstance().displayImage("http://appimg.imagehost.example/" + historyItems.get(position).getImage(), imageView);
            // A new listener is set on every bind, so a recycled view always refers to its current
            // position.
            imageView.setOnClickListener(new DiscernHistoryItemClick(this, position));
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Hides the loading dialog if the screen is left before the request finishes.
        hideProgressDialog();
    }
}
