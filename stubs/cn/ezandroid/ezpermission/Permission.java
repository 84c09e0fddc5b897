// Stand-in for EZPermission (cn.ezandroid.ezpermission): a group of runtime permissions granted together.
package cn.ezandroid.ezpermission;

import java.util.Arrays;

/**
 * A permission group: the permission names that are asked for together.
 */
public class Permission {

    public final String[] permissions;

    public Permission(String... permissions) {
        this.permissions = permissions;
    }

    @Override
    public String toString() {
        return Arrays.toString(permissions);
    }
}
