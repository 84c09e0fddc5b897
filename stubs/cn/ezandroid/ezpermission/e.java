// Stand-in for EZPermission (cn.ezandroid.ezpermission): the callback of a permission request.
package cn.ezandroid.ezpermission;

/**
 * Answers of {@link EZPermission}: all granted, one group granted, one group denied.
 */
public interface e {

    /** Every group is granted. */
    void a();

    /** The group is granted. */
    void a(d_2 permission);

    /**
     * The group is denied.
     *
     * @param never true when the user chose not to be asked again
     */
    void a(d_2 permission, boolean never);
}
