/*
 * Upgrade screen with two routes: redeem a code typed into the gift card field, or go to the
 * payment screen. On start it fetches VIP status when a token and phone are stored and shows the
 * expiry time. The submit button picks the route by input length. A successful redemption saves
 * the new expire time in SessionStore and opens the success screen. Both routes finish this
 * activity, and the continue text simply closes it.
 */
package net.britelix.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.orhanobut.logger.Logger;
import statusbar.compat.StatusBarHelper;
import net.britelix.app.R;
import net.britelix.app.YiWanTangApplication;
import net.britelix.app.base.BaseActivity;
import net.britelix.app.constansts.SessionStore;
import net.britelix.app.entity.VIPStatusEntity;
import net.britelix.app.http.ApiService;
import net.britelix.app.http.Response;

/**
 * 升级界面
 */
public class UpgradeMoneyActivity extends BaseActivity implements View.OnClickListener {
    private TextView expireText;
    EditText giftCardInput;
    Button submitButton;
    private TextView continueText;
    private Long expireTime;
    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from any Context, not only from an
     * Activity.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, UpgradeMoneyActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }
    @Override
    protected void initView() {
        setContentView(R.layout.upgrade_user_layout);
    }

    @Override
    protected void initListener() {
        StatusBarHelper.setColor(this, Color.parseColor("#D5203F"));
        expireText = (TextView) findViewById(R.id.time_out);
        giftCardInput = (EditText) findViewById(R.id.edit_use_gift_card);
        submitButton = (Button) findViewById(R.id.summit_recharge_btn);
        continueText = (TextView) findViewById( R.id.txt_contitue );
        submitButton.setOnClickListener(this);
        continueText.setOnClickListener( this );
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A user without a stored token or phone gets no status request, so the expiry text stays
        // as the layout set it.
        if (!TextUtils.isEmpty(SessionStore.getToken()) && !TextUtils.isEmpty(SessionStore.getPhone())) {
            getScreenDiagonal();
        }
        giftCardInput.addTextChangedListener(new UpgradeMoneyInputWatcher(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.summit_recharge_btn://提交 充值码
                Logger.d("ABC : =============================");
                String editContent = giftCardInput.getText().toString();
                Logger.d("ABC : editContent.length == " + editContent.length());
                // Exactly 32 characters are sent as a code, and an empty field goes to payment.
                // Any other length, e.g. 31 characters, only shows a toast.
                if (editContent.length() == 32) { // 判断 兑换码
                    applyTitle(editContent);
                } else if ( editContent.length() == 0 ){ // 判断文本中是否有内容

                    goToAlipayWay();
                } else {
                    Toast.makeText( YiWanTangApplication.instance , "请输入正确的邀请码" , Toast.LENGTH_SHORT ).show();
                }
                break;
            case R.id.txt_contitue:
                finish();//继续使用免费功能   finish当前页面
                break;
        }
    }

    private void getScreenDiagonal() {
        ApiService.getInstance().checkVipStatus()
                .subscribe(UpgradeMoneyListAction.create(this), UpgradeMoneyErrorAction.create(this));
    }

    void showExpireTime(List<VIPStatusEntity> entities) {
        // Only the first entity's expire time is read; it is kept in expireTime for
        // formatExpireTime.
        expireTime = entities.get(0).getExpireTime();
        expireText.setText(formatExpireTime() + "过期");
    }

    void showLoadError(Throwable error) {
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private String formatExpireTime() {
        // expireTime is taken as milliseconds since the epoch, as Date(long) expects. It is
        // formatted as year, month, day and 24-hour time in the device's default time zone.
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(expireTime));
    }


    private void applyTitle(String inviteCode) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("code", inviteCode);
        // The loading indicator goes up before sending; onRedeemSuccess and onRedeemFailed both
        // hide it.
        showLoading();
        ApiService.getInstance().payWithInvitationCode(SessionStore.getToken(),
                SessionStore.getPhone(), bodyParams)
                .subscribe(UpgradeMoneyResponseAction.create(this), UpgradeMoneyFailureAction.create(this));
    }

    void onRedeemSuccess(Response response) {
        Logger.d(response);
        hideProgressDialog();
        // The response time is parsed with Long.valueOf and stored in SessionStore before the
        // success screen opens.
        SessionStore.setExpireTime(Long.valueOf(response.getTime()));
        goToAlipaySuccess();
    }

    void onRedeemFailed(Throwable error) {
        Logger.d(error.getMessage());
        hideProgressDialog();
        Toast.makeText(this, "礼品卡绑定失败," + error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private void goToAlipayWay() {
        startActivity(new Intent(this, AlipayWayActivity.class));
        // Finishing here means pressing back on the payment screen does not return to this one.
        finish();
    }

    private void goToAlipaySuccess() {
        startActivity((new Intent(this, AlipaySuccessActivity.class)));
        finish();
    }
}
