/*
 * The profile tab: it shows the stored phone number and the VIP expiry state, and routes taps to
 * the upgrade, login or history screens. On each resume it checks for a stored token and phone. If
 * both are there, it asks ApiService for the VIP status, and updateVipView writes the texts and
 * the vipLongTerm flag that onClick reads. Logging out clears the stored session fields and opens
 * the login screen. onPause cancels any notice dialog held in vipDialog.
 */
package net.britelix.app.ui.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.britelix.app.R;
import net.britelix.app.constansts.SessionStore;
import net.britelix.app.entity.VIPStatusEntity;
import net.britelix.app.http.ApiService;
import net.britelix.app.ui.LoginActivity;
import net.britelix.app.ui.MyDiscernHistoryActivity;
import net.britelix.app.ui.UpgradeMoneyActivity;
import statusbar.compat.StatusBarHelper;

public class PersonFragment extends Fragment implements View.OnClickListener {


    private ImageView avatarView;

    private TextView phoneText;
    private TextView expireText;
    private LinearLayout historyLayout;
    private RelativeLayout userLayout;
    private Button quitButton;


    /**
     * Taken from the first element of the fetched status list. An empty list leaves the previous
     * value in place.
     */
    private VIPStatusEntity vipStatus;

    /**
     * Expiry in epoch milliseconds: it is compared with System.currentTimeMillis and turned into a
     * Date for display.
     */
    private Long expireTime;

    private AlertDialog vipDialog;

    /**
     * Reset to false when no session is stored, so a logged-out tap on the user row goes to login
     * instead of the dialog.
     */
    private boolean vipLongTerm = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        StatusBarHelper.setColor(getActivity(), Color.parseColor("#FF3B3C"));
        avatarView = (ImageView) view.findViewById(R.id.img_user_advance);
        phoneText = (TextView) view.findViewById(R.id.txt_phone);
        expireText = (TextView) view.findViewById(R.id.txt_time_out);
        historyLayout = (LinearLayout) view.findViewById(R.id.linear_mydiscernhsitory);
        userLayout = (RelativeLayout) view.findViewById(R.id.relative_user);
        quitButton = (Button) view.findViewById(R.id.btn_quit);
        quitButton.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        userLayout.setOnClickListener(this);
    }

    /**
     * Runs on every resume. A session counts only when both token and phone are stored. The VIP
     * status is fetched anew each time, so another account or a redeemed code shows at once.
     */
    private void refreshVipState() {
        if (!TextUtils.isEmpty(SessionStore.getToken()) && !TextUtils.isEmpty(SessionStore.getPhone())) {
            requestVipStatus();
        } else {
            vipLongTerm = false;
            phoneText.setText("请登录！");
            expireText.setText("未使用激活码，请点击激活");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshVipState();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.relative_user:
                // vipLongTerm is set in updateVipView: true while more than 30 days remain. Then
                // tapping the user row shows a notice instead of opening the upgrade page.
                if (vipLongTerm) {
                    showVipDialog();
                } else {
                    // The same session test as refreshVipState: both token and phone must be
                    // non-empty to reach the upgrade page.
                    if (!TextUtils.isEmpty(SessionStore.getToken()) && !TextUtils.isEmpty(SessionStore.getPhone())) {
                        startActivity(new Intent(getActivity(), UpgradeMoneyActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
                break;

            case R.id.linear_mydiscernhsitory:
                startActivity(new Intent(getActivity(), MyDiscernHistoryActivity.class));
                break;

            case R.id.btn_quit:
                SessionStore.clearPhone();
                SessionStore.clearExpireTime();
                SessionStore.clearToken();
                SessionStore.setFirstLogin(true);
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
        }
    }

    /**
     * Example: 2 days left (172800000 ms) takes the first branch. 5 hours left takes the third
     * branch and shows the formatted date, and a past expiry takes the second. For the flag, 31
     * days is 2678400 s, which is over 2592000, so vipLongTerm is true; exactly 30 days gives
     * false.
     */
    private void updateVipView() {
        expireTime = vipStatus.getExpireTime();
        phoneText.setText(SessionStore.getPhone());
        //0 到 24 小时的毫秒数为 86400000L = 24 * 60 * 60 * 1000
        if (expireTime - System.currentTimeMillis() > 86400000L) {
            expireText.setText("VIP权限已开通");
        } else if ((expireTime - System.currentTimeMillis()) < 0) {
            expireText.setText("您的试用时间已过期，请续费充值");
        } else {
            expireText.setText("会员将于" + formatExpireTime() + "到期");
        }
        // 2592000 seconds is 30 days (30 × 86400).
        vipLongTerm = (expireTime - System.currentTimeMillis()) / 1000 > 2592000L;
    }


    /**
     * Success goes to onVipListLoaded. A failure goes to showError, which toasts the exception
     * message.
     */
    private void requestVipStatus() {
        ApiService.getInstance().checkVipStatus()
                .subscribe(this::onVipListLoaded, this::showError);
    }

    private void onVipListLoaded(List vipStatusList) {
        // With an empty list vipStatus keeps its earlier value, and updateVipView still runs on
        // it.
        if (vipStatusList.size() > 0) {
            vipStatus = (VIPStatusEntity) vipStatusList.get(0);
        }
        updateVipView();
    }

    private void showError(Throwable e) {
        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private String formatExpireTime() {
        // SimpleDateFormat uses the device's default time zone, so the shown hour follows the
        // device setting.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateText = sdf.format(new Date(expireTime));
        return dateText;
    }

    private void showVipDialog() {
        // A new dialog is built on each tap. Its positive button gets a DialogCancelListener tied
        // to this fragment.
        vipDialog = new AlertDialog.Builder(getActivity()).create();
        vipDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
                new DialogCancelListener(this));
        vipDialog.setMessage("您的VIP权限已开通，请放心使用！");
        vipDialog.show();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancelling on pause keeps the dialog from outliving the visible screen. Nulling the
        // field makes a later onPause skip it.
        if (vipDialog != null && vipDialog.isShowing()) {
            vipDialog.cancel();
            vipDialog = null;
        }
    }
}
