// Stand-in for EZPermission (cn.ezandroid.ezpermission): checks and requests runtime permissions, answers through PermissionCallback.
package cn.ezandroid.ezpermission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A runtime permission request for some groups:
 * {@code EZPermission.permissions(groups).apply(activity, requestCode, callback)}. The activity
 * hands its onRequestPermissionsResult on to {@link #onRequestPermissionsResult}.
 */
public class EZPermission {

    /** The request waiting for the user's answer. */
    private static EZPermission pending;

    private final Permission[] groups;
    private final List<Permission> asked = new ArrayList<>();
    private int requestCode;
    private PermissionCallback callback;

    private EZPermission(Permission[] groups) {
        this.groups = groups;
    }

    public static EZPermission permissions(Permission... groups) {
        return new EZPermission(groups);
    }

    /**
     * Reports each granted group; when all are granted calls {@code onAllPermissionsGranted()},
     * otherwise asks the user for the rest.
     */
    public void apply(Activity activity, int requestCode, PermissionCallback callback) {
        List<String> names = new ArrayList<>();
        for (Permission group : groups) {
            boolean granted = true;
            for (String name : group.permissions) {
                if (activity.checkSelfPermission(name) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    names.add(name);
                }
            }
            if (granted) {
                callback.onPermissionGranted(group);
            } else {
                asked.add(group);
            }
        }
        if (asked.isEmpty()) {
            callback.onAllPermissionsGranted();
        } else {
            this.requestCode = requestCode;
            this.callback = callback;
            pending = this;
            activity.requestPermissions(names.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Answers the pending request with the user's choice: each asked group is reported granted or
     * denied, then {@code onAllPermissionsGranted()} if every group is granted.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        EZPermission request = pending;
        if (request == null || request.requestCode != requestCode) {
            return;
        }
        pending = null;
        Map<String, Integer> results = new HashMap<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            results.put(permissions[i], grantResults[i]);
        }
        boolean allGranted = true;
        for (Permission group : request.asked) {
            String denied = null;
            for (String name : group.permissions) {
                Integer result = results.get(name);
                int state = result != null ? result : activity.checkSelfPermission(name);
                if (state != PackageManager.PERMISSION_GRANTED) {
                    denied = name;
                    break;
                }
            }
            if (denied == null) {
                request.callback.onPermissionGranted(group);
            } else {
                allGranted = false;
                request.callback.onPermissionDenied(group, !activity.shouldShowRequestPermissionRationale(denied));
            }
        }
        if (allGranted) {
            request.callback.onAllPermissionsGranted();
        }
    }
}
