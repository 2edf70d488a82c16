/*
 * Shows the guide layout. On each resume it refreshes the locally stored famous list when that
 * list is stale, and schedules GuideStartMainTask to run 2000 ms later. A refresh replaces the
 * whole FamousEntity table in the LitePal database and records the save time in SessionStore,
 * which the next staleness check reads.
 */
package net.britelix.app.ui;

import android.os.Bundle;
import android.text.format.DateUtils;

import java.util.List;

import net.britelix.app.R;
import net.britelix.app.base.BaseActivity;
import net.britelix.app.constansts.SessionStore;
import net.britelix.app.entity.FamousEntity;
import net.britelix.app.http.ApiService;

import org.litepal.crud.DataSupport;

import com.orhanobut.logger.Logger;

public class GuideActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Refetches when DateUtils.DAY_IN_MILLIS (86,400,000 ms) have passed since the last save, or
     * when the table is empty. On first login it never fetches.
     */
    private void refreshFamousListIfStale() {
        //获取保存的名家的条数
        int famousRecordsCount = DataSupport.count(FamousEntity.class);
        Logger.i("ABC : count == " + famousRecordsCount);

        // 获取上次名家数据保存与现在的时间间隔
        long famousSaveTime = SessionStore.getDataSaveTime();
        // For example, a save 25 hours ago gives 90,000,000 ms, which is over the limit, so the
        // list is fetched again. A save one hour ago with rows stored is not refetched.
        if ((System.currentTimeMillis() - famousSaveTime) >= DateUtils.DAY_IN_MILLIS
                || famousRecordsCount <= 0) {
            // 如果超过了一天 或者 数据库中没有名家的数据 则重新获取名家数据
            // 并且 不是第一次进入软件
            if (!SessionStore.isFirstLogin()) {
                ApiService.getInstance()
                        .getFamousList()
                        .subscribe(
                                GuideActivity::saveFamousList,
                                GuideActivity::logSaveError
                        );
            }
        }

    }

    // 保存数据
    static void saveFamousList(List responseList) {
        // A null or empty response keeps the old rows and the old save time, so the next resume
        // checks and fetches again. This method and logSaveError are static, so the pending
        // request holds no reference to the activity.
        if (responseList != null && responseList.size() > 0) {
            DataSupport.deleteAll(FamousEntity.class);
            DataSupport.saveAll(responseList);
            SessionStore.setDataSaveTime(System.currentTimeMillis());
            Logger.i("ABC : save over");
        }
    }

    static void logSaveError(Throwable throwable) {
        Logger.i("ABC : saveFamous to db error : " + throwable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on every resume. The start task is posted on the decor view, so it runs on
        // the main thread, and each resume posts another one.
        refreshFamousListIfStale();
        getWindow().getDecorView().postDelayed(new GuideStartMainTask(this), 2000);
    }

}
