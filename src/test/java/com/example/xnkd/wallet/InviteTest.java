/*
 * Drives the invitation poster and the invitee list as user 1. The poster test decodes the drawn
 * QR bitmap with ZXing to check the share link, then walks the permission, save, share and
 * long-press paths. The list test switches users to show that the count follows the logged-in one.
 * Native graphics mode is used so the bitmap holds real pixels for the decoder.
 */
package com.example.xnkd.wallet;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.example.xnkd.R;
import com.example.xnkd.activity.MineInviteActivity;
import com.example.xnkd.activity.MineInviteIntroActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteTest extends WalletTest {

    /**
     * This returns the drawable rather than the view, so callers can wait for it to become a
     * BitmapDrawable.
     */
    private Object qr() {
        return ((ImageView) current.findViewById(R.id.shareSdvQRcode)).getDrawable();
    }

    @Test
    public void thePosterCarriesTheUsersQrCodeAndIsSharedAsAnImage() throws Exception {
        fromMine("邀请函");
        assertTrue(until(() -> screen().contains("1人") && qr() instanceof BitmapDrawable));
        Bitmap b = ((BitmapDrawable) qr()).getBitmap();
        // The bitmap is copied into ARGB ints, the form RGBLuminanceSource reads. The decoded text
        // must be the share link for user id 1.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        assertEquals("http://server.share.example/share?id=1", new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText());
        current.findViewById(R.id.iv_right_icon).performClick();
        assertEquals("需要获取权限", toast());
        // Any activity start left by the refused attempt is dropped, so only what the granted
        // attempt does is seen.
        shadowOf(current).clearNextStartedActivities();
        shadowOf(current.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        current.findViewById(R.id.iv_right_icon).performClick();
        assertTrue(until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // The poster is already written to the xnkd folder when the share dialog shows, before any
        // choice is made.
        assertEquals(1, new File(current.getFilesDir(), "xnkd").list().length);
        // Picking the first share target fails here, and the app reports that by toast.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        assertEquals("分享失败", toast());
        current.findViewById(R.id.centershareParentLayout).performLongClick();
        assertTrue(until(() -> "已保存到/xnkd文件夹下".equals(toast())));
        click(R.id.shareSdvQRcode);
        assertEquals(MineInviteIntroActivity.class, current.getClass());
    }

    @Test
    public void myInviteesAreTheUsersIInvited() {
        fromMine("我的邀请");
        assertTrue(until(() -> screen().containsAll(asList("江边小李", "2024-04-12 18:30:00", "1", "20"))));
        // After user 2 logs in, the reopened screen must count zero, so the list follows the
        // logged-in user.
        saveUser("2", "13800000002");
        open(MineInviteActivity.class);
        assertTrue(until(() -> screen().contains("0人")));
    }
}
