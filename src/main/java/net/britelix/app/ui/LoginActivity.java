/*
 * Logs a user in with a phone number and an SMS verification code. Tapping the send-code text
 * validates the number, requests a code and starts a one-second countdown task on a Timer; tapping
 * login validates the number, the code and the agreement box before sending both to the server. A
 * successful login stores the session values, starts a background refresh of the stored
 * famous-entry table and closes the screen. A second back press within two seconds finishes every
 * activity in the stack.
 */
package net.britelix.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import com.orhanobut.logger.Logger;

import net.britelix.app.R;
import net.britelix.app.base.ActivityStack;
import net.britelix.app.base.BaseActivity;
import net.britelix.app.constansts.SessionStore;
import net.britelix.app.entity.FamousEntity;
import net.britelix.app.entity.LoginEntity;
import net.britelix.app.http.ApiService;
import net.britelix.app.http.Response;
import net.britelix.app.utils.NetworkUtils;
import net.britelix.app.utils.PhoneValidator;

import org.litepal.crud.DataSupport;

/**
 * Activity login user accounts.
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Time of the last back press that showed the exit hint; 0 means none yet.
     */
    private long lastBackPressTime = 0;

    private EditText phoneEdit;
    private EditText codeEdit;
    TextView sendCodeText;
    private CheckBox agreeCheckBox;
    private TextView agreementText;
    private Button loginButton;

    Timer countdownTimer;
    TimerTask countdownTask;
    int countdownSeconds = 60;
    /**
     * Checked before each code request; while false, taps on the send-code text do nothing.
     */
    boolean canSendCode = true;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such as the
     * application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.login_layout);
    }

    @Override
    protected void initListener() {
        phoneEdit = (EditText) findViewById(R.id.edit_user_name);
        codeEdit = (EditText) findViewById(R.id.edit_pwd);
        sendCodeText = (TextView) findViewById(R.id.txt_send_smc);
        agreeCheckBox = (CheckBox) findViewById(R.id.check_agree);
        agreementText = (TextView) findViewById(R.id.txt_see_agreement);
        loginButton = (Button) findViewById(R.id.login_btn);
        countdownTimer = new Timer();

        sendCodeText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        sendCodeText.setText("点击获取验证码");
    }

    @Override
    protected int getStatusBarColor() {
        // Supplies the red_btn color in place of the base class's status bar color.
        return getResources().getColor(R.color.red_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                String phoneNumber = phoneEdit.getText().toString();
                String code = codeEdit.getText().toString();

                // Checks run in order and only the first failure is reported: an invalid number,
                // then an empty code, then an unchecked agreement box.
                if(PhoneValidator.isPhoneNumber(phoneNumber)) {
                    if(!TextUtils.isEmpty(code)) {
                        if(agreeCheckBox.isChecked()) {
                            login(phoneNumber, code);
                        } else {
                            Toast.makeText(LoginActivity.this, "请同意用户协议!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, "验证码不能为空!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txt_send_smc:
                String phone = phoneEdit.getText().toString();
                // Order here is empty number, then format, then canSendCode, then connectivity.
                // The request and the countdown start together, so the countdown runs even if the
                // request later fails.
                if (!TextUtils.isEmpty(phone)) {// 获取验证码
                    if (PhoneValidator.isPhoneNumber(phone)) {
                        if (canSendCode) {
                            if (NetworkUtils.isConnected(this)) {
                                requestVerifyCode(phone);
                                // Guards against a null timer; the task first runs one second
                                // after the tap and then every second.
                                if (countdownTimer == null) {
                                    countdownTimer = new Timer();
                                }
                                countdownTimer.schedule(createCountdownTask(), 1000, 1000);
                            } else {
                                Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "手机号码不能为空!", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.txt_see_agreement:
                Intent goToAgreement  = new Intent(this, SeeAgreementActivity.class);
                startActivity(goToAgreement);
                break;
            default:
                break;
        }
    }

    /**
     * A new task is built for each request because a Java TimerTask can be scheduled only once.
     */
    private TimerTask createCountdownTask() {
        return new LoginResendTimer(this);
    }

    private void requestVerifyCode(String phone) {
        showLoading();
        ApiService.getInstance()
                .getVerifyCode(phone)
                .subscribe(
                        this::onSendCodeSuccess,
                        this::onSendCodeError);
    }

    /**
     * The server message is only logged; the toast is the same whatever it says.
     */
    void onSendCodeSuccess(Response data) {
        hideProgressDialog();
        Logger.d(data.getMsg());
        Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
    }

    void onSendCodeError(Throwable error) {
        hideProgressDialog();
        Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
        System.out.print(error.toString());
    }

    private void login(String phone, String verifyCode) {
        // The keys "phone" and "verifyCode" are the parameter names sent with the login request.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verifyCode", verifyCode);

        showLoading();
        ApiService.getInstance()
                .login(params)
                .subscribe(
                        this::onLoginSuccess,
                        this::onLoginError);
    }

    void onLoginSuccess(List<LoginEntity> data) {
        hideProgressDialog();
        // Only the first entry of the response is used; its expire time goes through Long.valueOf
        // before it is stored.
        SessionStore.setToken(data.get(0).getToken());
        SessionStore.setPhone(data.get(0).getPhone());
        SessionStore.setExpireTime(Long.valueOf(data.get(0).getExpireTime()));
        SessionStore.setFirstLogin(false);
        // The famous list is requested after the session is stored, and finish follows at once
        // without waiting for it.
        loadFamous();
        finish();
    }

    void onLoginError(Throwable error) {
        hideProgressDialog();
        Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
        System.out.print(error.toString());
    }

    /**
     * Static method references are used, so the callbacks hold no reference to this activity,
     * which has already finished by the time they run.
     */
    private void loadFamous() {
        ApiService.getInstance()
                .getFamousList()
                .subscribe(
                        LoginActivity::saveFamousToDb,
                        LoginActivity::logSaveError);
    }

    /**
     * 印谱数据保存数据库
     */
    static void saveFamousToDb(List<FamousEntity> data) {
        // A null or empty response keeps the stored rows; otherwise every old row is deleted
        // before the new ones are saved, so the table is replaced with the latest list, and the
        // save time is recorded.
        if (data != null && data.size() > 0) {
            DataSupport.deleteAll(FamousEntity.class);
            DataSupport.saveAll(data);
            SessionStore.setDataSaveTime(System.currentTimeMillis());
            Logger.d("XYZ : save over");
        }
    }

    static void logSaveError(Throwable error) {
        Logger.d("XYZ : saveFamous to db error : " + error);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press at 0 ms shows the hint and records 0; a next press at 1500 ms is within 2000
            // ms and finishes all activities, while one at 2500 ms would show the hint again.
            // Either way the key is consumed by returning true.
            if(System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出示例应用", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ActivityStack.getInstance().finishAll();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
