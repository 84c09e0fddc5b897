// Stand-in for EZPermission (cn.ezandroid.ezpermission): the callback of a permission request.
package cn.ezandroid.ezpermission;

/**
 * Answers of {@link EZPermission}: all granted, one group granted, one group denied.
 */
public interface PermissionCallback {

    /** Every group is granted. */
    void onAllPermissionsGranted();

    /** The group is granted. */
    void onPermissionGranted(Permission permission);

    /**
     * The group is denied.
     *
     * @param never true when the user chose not to be asked again
     */
    void onPermissionDenied(Permission permission, boolean never);
}
