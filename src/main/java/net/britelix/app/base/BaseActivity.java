/*
 * Gives every screen the same start-up order, a title bar built from the layout's toolbar, a
 * shared loading dialog and a short toast. onCreate registers the activity with ActivityStack,
 * applies an optional status bar color, then runs initView, initListener and initData in that
 * order; onDestroy undoes the registration. The title helpers all work on the toolbar field that
 * setContentView fills, so they may only run after a layout with R.id.toolbar has been set.
 */
package net.britelix.app.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import net.britelix.app.R;

import statusbar.compat.StatusBarHelper;

/**
 * 所有界面的基类: onCreate 中依次调用 initView、initListener、initData;
 * 布局中 id 为 toolbar 的 Toolbar 作为标题栏 (布局没有时为 null)。
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
        // 子类返回的颜色用作状态栏颜色, 0 表示不设置
        int statusColor = getStatusBarColor();
        if (statusColor != 0) {
            StatusBarHelper.setColor(this, statusColor);
        }
        // initView is expected to call setContentView, because the title helpers used afterwards
        // need the toolbar it fills; initData receives the saved state bundle, which is null on a
        // fresh start.
        initView();
        initListener();
        initData(savedInstanceState);
    }

    /** 子类常在 initView 中设置标题, 所以 toolbar 在布局设置后立即取得 */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes, so a dialog that is still showing does not outlive
        // its window.
        hideProgressDialog();
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData(Bundle savedInstanceState);

    /** 状态栏颜色, 0 为默认 */
    protected int getStatusBarColor() {
        return 0;
    }

    public void setTitleResWithNavigation(int titleRes, int nav) {
        setTitleWithNavigation(getString(titleRes), nav);
    }

    public void setTitleWithNavigation(String title, int nav) {
        // This needs a layout with R.id.toolbar, because toolbar is null otherwise.
        toolbar.setTitle(title);
        setNavigation(nav);
    }

    public void setTitleWithMenu(int titleRes, int menuRes) {
        // Passes nav 0, so the title comes with the menu but without a back arrow.
        setTitleWithMenuAndNavigation(titleRes, menuRes, 0, true);
    }

    public void setTitleWithMenuAndNavigation(int titleRes, int menuRes, int nav, boolean showMenu) {
        toolbar.setTitle(titleRes);
        // Clearing first keeps a second call from stacking menu items; with showMenu false the
        // menu simply ends up empty.
        toolbar.getMenu().clear();
        if (showMenu) {
            toolbar.inflateMenu(menuRes);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The result goes back to the toolbar, and false, which is the default, leaves
                    // the click unhandled.
                    return handleMenuItemClick(item);
                }
            });
        }
        setNavigation(nav);
    }

    /** nav 1: 返回箭头, 点击关闭当前界面; 0: 无 */
    private void setNavigation(int nav) {
        if (nav == 1) {
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            // Any nav other than 1 lands here and removes an icon that an earlier call set.
            toolbar.setNavigationIcon(null);
        }
    }

    /** 标题栏菜单点击, 子类按需重写 */
    public boolean handleMenuItemClick(MenuItem item) {
        return false;
    }

    public void showLoading() {
        // Created once on first use and reused by every later call, so message and touch settings
        // are applied only once.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Repeated calls while the dialog shows do nothing, and nothing is shown once the activity
        // is finishing, because its window is about to go.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 屏幕密度, 单位为每毫米像素数 (由 xdpi 换算), 供按实物毫米尺寸显示图片。
     */
    public double getScreenDpi() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Only the horizontal density is used, and 25.4 is millimetres per inch; for example, xdpi
        // 320 gives 320 / 25.4 ≈ 12.6 pixels per millimetre.
        return metrics.xdpi / 25.4;
    }
}
