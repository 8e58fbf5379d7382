/*
 * Wraps runtime permissions in one flow: hasPermissions checks, requestPermissions asks the
 * system, and the screen's own result callback forwards to onRequestPermissionsResult. That method
 * splits the answer into granted and denied lists for the PermissionCallbacks. After a denial,
 * somePermissionPermanentlyDenied decides between showPermissionReason, which asks again on 确定,
 * and showDialogGoToAppSettting, which opens the app's system settings page.
 */
package com.example.xnkd.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: check, request, and hand the answer to the asking screen.
 */
public class PermissionUtils {

    public interface PermissionCallbacks {
        /** isGranted: every permission asked for was granted; perms holds those that were. */
        void onPermissionsAllGranted(int requestCode, List<String> perms, boolean isGranted);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * An empty perms list returns true; the first permission not granted ends the check with
     * false.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, String... perms) {
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    /**
     * Example: [CAMERA, LOCATION] answered [GRANTED, DENIED] calls onPermissionsAllGranted(code,
     * [CAMERA], false) and then onPermissionsDenied(code, [LOCATION]).
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionCallbacks callbacks) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching entry in a shorter grantResults counts as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Skipped only when nothing was granted and something was denied. An empty permissions
        // array still reports all granted, with an empty list.
        if (!granted.isEmpty() || denied.isEmpty()) {
            callbacks.onPermissionsAllGranted(requestCode, granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denied);
        }
    }

    /**
     * True when the system will no longer ask for one of perms ("don't ask again" was chosen).
     */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> perms) {
        // shouldShowRequestPermissionRationale is also false for a permission never asked, so this
        // is meaningful only after a denial. One such permission is enough for true.
        for (String perm : perms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    public static void showDialogGoToAppSettting(final Activity activity) {
        // The positive button opens the system details page for this app's package, where the user
        // can turn permissions back on.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("所需权限已被禁止，请到应用设置中开启")
                .setPositiveButton("去设置", (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton("取消", null)
                .show();
    }

    public static void showPermissionReason(final int requestCode, final Activity activity, final String[] perms,
                                            String reason) {
        // 确定 repeats the request with the same requestCode, so the answer comes back through
        // onRequestPermissionsResult again.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(reason)
                .setPositiveButton("确定", (dialog, which) -> requestPermissions(activity, requestCode, perms))
                .setNegativeButton("取消", null)
                .show();
    }
}
