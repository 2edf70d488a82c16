/*
 * Lets the user pick a payment channel and starts a Ping++ payment. initListener finds the radio
 * group and submit button and gives listeners a reference to this activity. getScreenDiagonal
 * builds a pay-info request holding the device's local IP and channel "1". Its success action
 * hands a list to startPayment, which passes the first element to Pingpp.createPayment. Ping++
 * then reports back through onActivityResult: "success" opens AlipaySuccessActivity and closes
 * this screen, and the other known results show a toast.
 */
package net.britelix.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.pingplusplus.android.Pingpp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.britelix.app.R;
import net.britelix.app.base.BaseActivity;
import net.britelix.app.http.ApiService;
import net.britelix.app.utils.NetworkUtils;

public class AlipayWayActivity extends BaseActivity {


    private RadioGroup payWayGroup;
    private Button rechargeButton;

    @Override
    protected void initView() {
        setContentView(R.layout.alipay_way_layout);
        setTitleResWithNavigation(R.string.alipay_way, 1);
    }

    @Override
    protected void initListener() {

        payWayGroup = (RadioGroup) findViewById(R.id.alipay_radio_group);
        rechargeButton = (Button) findViewById(R.id.summit_recharge_btn);
        payWayGroup.setOnCheckedChangeListener(new AlipayWayCheckListener(this));
        rechargeButton.setOnClickListener(new AlipayWayClickListener(this));
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    /**
     * 创建支付订单
     */
    final void getScreenDiagonal() {
        Logger.d(NetworkUtils.getLocalAddress().getHostAddress());
        Map<String, Object> map = new HashMap<>();
        // The server receives the device's local IP as clientIP and a channel fixed at "1".
        map.put("clientIP", NetworkUtils.getLocalAddress().getHostAddress());
        map.put("channelID", "1");
        // Success goes to a new AlipayWayListAction tied to this activity; errors go to the single
        // shared AlipayWayErrorAction.
        ApiService.getInstance().getPayInfo(map).subscribe(AlipayWayListAction.create(this), AlipayWayErrorAction.getInstance());

    }

    void startPayment(List jsonObject) {
        Logger.d(jsonObject);
        // The first element must be a String, or the cast throws ClassCastException. Ping++ opens
        // its own payment screen and replies through onActivityResult with
        // Pingpp.REQUEST_CODE_PAYMENT.
        Pingpp.createPayment(AlipayWayActivity.this, (String) jsonObject.get(0));
    }

    /**
     * Logs only the throwable's string form; nothing is shown to the user.
     */
    static void logError(Throwable throwable) {
        Logger.e(throwable.toString());
    }

    /**
     * 支付成果和失败的跳转
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT && resultCode == Activity.RESULT_OK) {
            // Ping++ returns the outcome under "pay_result" and extra details under "error_msg"
            // and "extra_msg". data and its extras must be present here.
            String result = data.getExtras().getString("pay_result");

            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
            Logger.d("DEV : result == " + result + "\n  errorMsg == " + errorMsg + "\n  extraMsg == " + extraMsg);
            // A null result throws NullPointerException in a string switch; any value not listed
            // below shows nothing.
            switch (result) {
                case "success":  //支付成功
                    // Only a successful payment leaves this screen; finish() removes it, so Back
                    // does not return here.
                    startActivity(new Intent(AlipayWayActivity.this, AlipaySuccessActivity.class));
                    finish();
                    break;
                case "fail":     //支付失败
                    Toast.makeText(AlipayWayActivity.this, "支付失败 msg == " + errorMsg, Toast.LENGTH_LONG).show();
                    Logger.d("DEV : result == " + result + "\n  errorMsg == " + errorMsg + "\n  extraMsg == " + extraMsg);
                    break;
                case "cancel":   //取消支付
                    Toast.makeText(AlipayWayActivity.this, "取消支付", Toast.LENGTH_LONG).show();
                    break;
                case "invalid":  //支付宝没有安装
                    Toast.makeText(AlipayWayActivity.this, "支付宝没有安装", Toast.LENGTH_LONG).show();
                    break;
            }
            Logger.d("DEV : result == " + result + "\n  errorMsg == " + errorMsg + "\n  extraMsg == " + extraMsg);
        }
    }
}
