// Stand-in for EZPermission (cn.ezandroid.ezpermission): a group of runtime permissions granted together.
package cn.ezandroid.ezpermission;

import java.util.Arrays;

/**
 * A permission group: the permission names that are asked for together.
 */
public class d_2 {

    public final String[] permissions;

    public d_2(String... permissions) {
        this.permissions = permissions;
    }

    @Override
    public String toString() {
        return Arrays.toString(permissions);
    }
}
