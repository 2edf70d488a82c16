/*
 * Runs the main screen: a bottom tab bar with four tabs, each backed by a fragment that is created
 * once and then shown or hidden, plus a request for camera and storage permissions at startup.
 * setUpTabs relies on tabLayout having been looked up in initListener. System permission results
 * go to PermissionHelper, which reports back through the OnPermissionCallback methods here. A
 * grant runs the optional grantListener, while a decline or a needed explanation shows one reused
 * warning dialog. A double press of Back within two seconds finishes every activity on
 * ActivityStack.
 */
package net.britelix.app.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

import com.fastaccess.permission.base.PermissionHelper;
import com.fastaccess.permission.base.callback.OnPermissionCallback;

import net.britelix.app.R;
import net.britelix.app.YiWanTangApplication;
import net.britelix.app.base.ActivityStack;
import net.britelix.app.base.BaseActivity;
import net.britelix.app.constansts.SessionStore;
import net.britelix.app.listener.CompleteListener;
import net.britelix.app.ui.fragments.CatalogFragment;
import net.britelix.app.ui.fragments.DiscernFragment;
import net.britelix.app.ui.fragments.PersonFragment;
import net.britelix.app.ui.fragments.SearchFragment;
import net.britelix.app.widgets.tab.TabLayout;

public class MainActivity extends BaseActivity implements OnPermissionCallback, TabLayout.TabSelectListener {

    /**
     * Time of the last Back press that showed the exit toast. Starting at 0 means the first press
     * always counts as a fresh one, because the current time minus 0 is far above 2000 ms.
     */
    private long lastBackPressTime = 0;
    private TabLayout tabLayout;
    /**
     * Fragment now shown in main_container. It is null until the first tab selection, and that
     * decides whether a transaction has something to hide.
     */
    private Fragment currentFragment;
    private PermissionHelper permissionHelper;
    /**
     * Refilled from PermissionHelper.declinedPermissions each time an explanation is needed.
     */
    private String[] deniedPermissions;
    /**
     * Requested together at startup and checked again when the decline message is built.
     */
    private static final String[] PERMISSIONS = new String[]{
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Created lazily and reused, so repeated decline callbacks reconfigure one dialog instead of
     * stacking new ones.
     */
    private AlertDialog permissionDialog;
    /**
     * Simple class name of the selected tab's fragment, which onTouchEvent compares with
     * "DiscernFragment". It is null until a tab has been selected.
     */
    private String currentFragmentName;
    /**
     * Optional callback that onPermissionGranted runs. It is set from outside through
     * setGrantListener.
     */
    private CompleteListener grantListener;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initListener() {
        tabLayout = (TabLayout) findViewById(R.id.main_tabLayout);
        tabLayout.setBackgroundResource(R.color.white);
        tabLayout.setTabLabelColor(R.color.tabDef, R.color.white);
        tabLayout.setTabLabelBgColor(R.color.white, R.color.red);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        permissionHelper = PermissionHelper.getInstance(this);
        // Asks for all three permissions in one request; answers arrive through
        // onRequestPermissionsResult.
        permissionHelper.setForceAccepting(false).request(PERMISSIONS);
        setUpTabs();
        // If either the stored token or the stored phone is null or empty, the login screen is
        // launched. The tabs are already set up, so the main screen stays underneath.
        if (TextUtils.isEmpty(SessionStore.getToken()) || TextUtils.isEmpty(SessionStore.getPhone())) {
            LoginActivity.start(YiWanTangApplication.instance);
        }
    }

    /**
     * 加载tab菜单数据及图片
     */
    private void setUpTabs() {


        // The order in which tabs are added is the index setCurrentTab uses: 0 discern, 1 catalog,
        // 2 search, 3 person.
        ArrayList<TabLayout.TabItem> tabs = new ArrayList<>();
        TabLayout.TabItem discernTab = new TabLayout.TabItem(R.drawable.selector_tab_appraisal, R.string.main_tab_discern, DiscernFragment.class);
        TabLayout.TabItem catalogTab = new TabLayout.TabItem(R.drawable.selector_tab_catalog, R.string.main_tab_catalog, CatalogFragment.class);
        TabLayout.TabItem searchTab = new TabLayout.TabItem(R.drawable.selector_tab_search, R.string.main_tab_search, SearchFragment.class);
        TabLayout.TabItem personTab = new TabLayout.TabItem(R.drawable.selector_tab_person, R.string.main_tab_person, PersonFragment.class);

        tabs.add(discernTab);
        tabs.add(catalogTab);
        tabs.add(searchTab);
        tabs.add(personTab);
        // Registers this activity as the TabSelectListener, so each tab switch arrives in
        // onTabSelected.
        tabLayout.setUpData(tabs, this);
        // Opens on the first tab, the discern screen.
        tabLayout.setCurrentTab(0);

    }

    public void setGrantListener(CompleteListener grantListener) {
        this.grantListener = grantListener;
    }

    @Override
    public void onTabSelected(TabLayout.TabItem tabItem) {

        // The simple class name is also the fragment tag, so both the tag lookup below and the
        // check in onTouchEvent depend on it.
        currentFragmentName = tabItem.getFragmentClass().getSimpleName();
        setTitleWithMenu(tabItem.getTitleRes(), R.menu.menu_main);

        // The catalog tab hides the toolbar; selecting any other tab makes it visible again.
        if (tabItem.getFragmentClass() == CatalogFragment.class) {
            toolbar.setVisibility(View.GONE);
        } else {
            if (toolbar.getVisibility() == View.GONE) {
                toolbar.setVisibility(View.VISIBLE);
            }
        }

        try {
            // Fragments are looked up by tag, so each tab's fragment is created only once and
            // later selections just switch visibility. Example: discern, then catalog, then
            // discern creates two fragments; the third step hides catalog and shows the existing
            // discern fragment.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabItem.getFragmentClass().getSimpleName());
            if (fragment == null) {
                // Reflective creation needs a public no-argument constructor. A failure ends in
                // the catch blocks below and leaves currentFragment unchanged.
                fragment = (Fragment) tabItem.getFragmentClass().newInstance();
                if (currentFragment == null) {
                    // This is the first fragment ever added, so there is nothing to hide.
                    getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment, fragment.getClass().getSimpleName()).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().hide(currentFragment).add(R.id.main_container, fragment, fragment.getClass().getSimpleName()).commit();
                }

            } else {
                if (currentFragment != null) {
                    getSupportFragmentManager().beginTransaction().hide(currentFragment).show(fragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(fragment).commit();
                }
            }

            // Set only after a transaction has been committed, so the next selection hides this
            // fragment.
            currentFragment = fragment;

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPermissionPreGranted(String title) {

    }

    /**
     * Only the settings item is handled, with a toast. Any other item returns false and is left to
     * other handlers.
     */
    @Override
    public boolean handleMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_setting:
                Toast.makeText(this, "SETTING", Toast.LENGTH_SHORT).show();
                return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a first press at t=10000 with lastBackPressTime 0 shows the toast and
            // stores 10000. A press at 11500 is 1500 ms later, so it takes the else branch and
            // finishes all activities. A press at 12500 would show the toast again instead.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出百宝阁", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ActivityStack.getInstance().finishAll();
            }
            // Back is consumed in both branches, so the default back handling never runs here.
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Every activity result goes to PermissionHelper, whatever its request code; the result
        // code and data are not read.
        permissionHelper.onActivityForResult(requestCode);

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
        // PermissionHelper turns the raw result into calls to the OnPermissionCallback methods
        // below.
        permissionHelper.onRequestPermissionsResult(requestCode, perms, grantResults);
    }

    @Override
    public void onPermissionGranted(String[] perms) {
        Log.i("onPermissionGranted", "Permission(s) " + Arrays.toString(perms) + " Granted");
        if (null != grantListener) {
            grantListener.onComplete();
        }
    }

    @Override
    public void onPermissionDeclined(String[] perms) {
        // A decline is handled as a need for explanation, with the permissions' text passed as the
        // message.
        onPermissionNeedExplanation(Arrays.toString(perms));
    }

    @Override
    public void onPermissionNeedExplanation(String message) {
        // Checks again which of PERMISSIONS are still declined, and builds from them a list
        // separated by line breaks.
        deniedPermissions = PermissionHelper.declinedPermissions(this, PERMISSIONS);
        StringBuilder permissions = new StringBuilder(deniedPermissions.length);
        if (deniedPermissions.length > 0) {
            for (String name : deniedPermissions) {
                permissions.append(name).append("\n");
            }
        }
        // The dialog returned is the same cached instance each time, and the isShowing check
        // avoids calling show while it is already up.
        final AlertDialog alertDialog = createPermissionDialog(deniedPermissions, permissions.toString());
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    @Override
    public void onNoPermissionNeeded() {
    }

    @Override
    public void onPermissionReallyDeclined(String message) {
        // A permanent decline leads to the same warning dialog.
        onPermissionNeedExplanation(message);
    }


    public AlertDialog createPermissionDialog(String[] perms, String message) {

        if (permissionDialog == null) {
            // Built only once; the button and message below are set again on every call.
            permissionDialog = new AlertDialog.Builder(this).setTitle("重要提示:").create();
        }

        // The positive button is handled by MainDialogCancelListener, which receives this
        // activity.
        permissionDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
            new MainDialogCancelListener(this));

        // Whatever permissions are declined, the dialog shows this fixed warning about the camera
        // permission.
        permissionDialog.setMessage("如果拒绝开启相机权限，将无法正常使用全部功能！！！");
        return permissionDialog;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events are passed on only while the discern tab is current. The cast depends on
        // currentFragmentName and currentFragment being set together in onTabSelected; on any
        // other tab the event is left unhandled (false).
        return currentFragmentName.equals("DiscernFragment") && ((DiscernFragment)currentFragment).onTouchEvent(event);
    }
}
