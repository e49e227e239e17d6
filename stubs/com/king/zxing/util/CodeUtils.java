/*
 * Stand-in for ZXingLite (com.github.jenly1314:zxing-lite, not served here): its QR code maker,
 * handing on to ZXing's core encoder (com.google.zxing:core).
 */
package com.king.zxing.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public final class CodeUtils {

    /** A size-by-size black-on-white QR code of the content; the logo is not drawn. */
    public static Bitmap createQRCode(String content, int size, Bitmap logo) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}
