/*
 * Shows the VIP expiry date after a successful payment. When data is initialised it shows a
 * loading indicator and requests the VIP status, but only if both a session token and a phone
 * number are stored. The success listener and the error handler each get this activity;
 * showExpireTime and showError both hide the progress dialog before updating the screen. Any menu
 * item closes the screen.
 */
package net.britelix.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.britelix.app.R;
import net.britelix.app.base.BaseActivity;
import net.britelix.app.constansts.SessionStore;
import net.britelix.app.entity.VIPStatusEntity;
import net.britelix.app.http.ApiService;

public class AlipaySuccessActivity extends BaseActivity {
    private TextView timeView;
    private Long expireTime;

    @Override
    protected void initView() {
        setContentView(R.layout.recharge_success);
        setTitleWithMenuAndNavigation(R.string.alipay_success,R.menu.menu_confirm,0,true);
    }

    @Override
    protected void initListener() {

        timeView = (TextView) findViewById(R.id.time);


    }

    @Override
    protected void initData(Bundle bundle) {
        showLoading();
        // With no token or no phone, no request is made and the screen is left as it is.
        if(!TextUtils.isEmpty(SessionStore.getToken()) && !TextUtils.isEmpty(SessionStore.getPhone())){
            ApiService.getInstance().checkVipStatus()
                    .subscribe(AlipaySuccessListener.create(this),AlipaySuccessOnError.create(this));
        }
    }

    void showExpireTime(List VIPStatus) {
        hideProgressDialog();
        // Only the first element of the status list is read, so an empty list throws
        // IndexOutOfBoundsException here.
        VIPStatusEntity vipStatusEntity = (VIPStatusEntity) VIPStatus.get(0);
        expireTime = vipStatusEntity.getExpireTime();
        // timeView is looked up in initListener and must be set before this result arrives.
        timeView.setText(getScreenDiagonal());

    }

    void showError(Throwable throwable) {
        hideProgressDialog();
        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Formats expireTime as year-month-day in the default time zone; expireTime is unboxed, so it
     * must be non-null.
     */
    private String getScreenDiagonal() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(expireTime));
    }

    @Override
    public boolean handleMenuItemClick(MenuItem item) {
        finish();
        return true;
    }
}
