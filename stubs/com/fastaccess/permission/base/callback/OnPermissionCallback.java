// Stand-in for the callback interface of the runtime-permission library, as MainActivity implements it.
package com.fastaccess.permission.base.callback;

public interface OnPermissionCallback {

    /**
     * This stub's PermissionHelper never calls this method or the last three.
     */
    void onPermissionPreGranted(String title);

    /** Every asked permission is granted. */
    void onPermissionGranted(String[] perms);

    /** Some asked permissions were refused. */
    void onPermissionDeclined(String[] perms);

    void onPermissionNeedExplanation(String message);

    void onNoPermissionNeeded();

    void onPermissionReallyDeclined(String message);
}
