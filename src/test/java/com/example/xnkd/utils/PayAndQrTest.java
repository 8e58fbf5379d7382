package com.example.xnkd.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.example.xnkd.zxing.encode.EncodingHandler;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks two helpers used by the pay and invite screens. PayResult reads the status and result
 * values from a raw result map. EncodingHandler.create2Code draws a QR code bitmap that ZXing's
 * reader must decode back to the same text. The test runs under Robolectric's native graphics mode
 * and reads the bitmap's pixels back to decode them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayAndQrTest {

    @Test
    public void payResultReadsTheStatusThePayScreensSwitchOn() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "6001");
        raw.put("result", "");
        raw.put("memo", "用户取消");
        PayResult result = new PayResult(raw);
        assertEquals("6001", result.getResultStatus());
        // An empty result string comes back as empty, not null.
        assertEquals("", result.getResult());
    }

    @Test
    public void theInviteQrCodeDecodesBackToItsText() throws Exception {
        String text = "http://server.share.example/share?id=1";
        Bitmap bitmap = EncodingHandler.create2Code(text, 300);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels copies the whole bitmap as ARGB ints row by row, the layout RGBLuminanceSource
        // expects; HybridBinarizer then turns it to black and white for the reader.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals(text, new QRCodeReader().decode(binary).getText());
    }
}
