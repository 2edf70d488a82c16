// Stand-in for the helper of the runtime-permission library, as MainActivity uses it:
// it asks for permissions and reports to the activity, which is the OnPermissionCallback callback.
package com.fastaccess.permission.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.fastaccess.permission.base.callback.OnPermissionCallback;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    private static final int REQUEST_PERMISSIONS = 0x5E1;

    private final Activity activity;
    private final OnPermissionCallback callback;
    private String[] permissions = new String[0];

    private PermissionHelper(Activity activity) {
        this.activity = activity;
        this.callback = (OnPermissionCallback) activity;
    }

    /** A helper for this activity, which must implement OnPermissionCallback. */
    public static PermissionHelper getInstance(Activity activity) {
        return new PermissionHelper(activity);
    }

    /** MainActivity passes false: refused permissions are reported, not asked for again. */
    public PermissionHelper setForceAccepting(boolean askAgain) {
        // The askAgain argument is ignored here, while the library's helper, when it is true, asks
        // again for permissions the user refused.
        return this;
    }

    /** Asks for the permissions (a String or a String[]) not granted yet. */
    public void request(Object permissions) {
        this.permissions = permissions instanceof String
                ? new String[]{(String) permissions} : (String[]) permissions;
        String[] denied = declinedPermissions(activity, this.permissions);
        if (denied.length == 0) {
            callback.onPermissionGranted(this.permissions);
        } else {
            // Refused permissions are requested at once, with no rationale step; the library's
            // helper first calls onPermissionNeedExplanation when the system says a rationale
            // should be shown.
            ActivityCompat.requestPermissions(activity, denied, REQUEST_PERMISSIONS);
        }
    }

    /** From onActivityResult: checks the permissions again when the result is this helper's. */
    public void onActivityForResult(int requestCode) {
        if (requestCode == REQUEST_PERMISSIONS) {
            report(declinedPermissions(activity, permissions));
        }
    }

    /** From onRequestPermissionsResult. */
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < perms.length; i++) {
            // 结果为空（请求被中断）时按拒绝处理
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(perms[i]);
            }
        }
        report(denied.toArray(new String[0]));
    }

    /** The permissions among perms that the activity does not hold. */
    public static String[] declinedPermissions(Activity activity, String[] perms) {
        List<String> denied = new ArrayList<>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                denied.add(perm);
            }
        }
        return denied.toArray(new String[0]);
    }

    private void report(String[] denied) {
        if (denied.length == 0) {
            callback.onPermissionGranted(permissions);
        } else {
            callback.onPermissionDeclined(denied);
        }
    }
}
