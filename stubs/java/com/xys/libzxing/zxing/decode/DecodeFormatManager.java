// Stand-in for libzxing's DecodeFormatManager (not served by any registry): the barcode
// formats a QR code reader should try, for zxing core's DecodeHintType.POSSIBLE_FORMATS.
package com.xys.libzxing.zxing.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

public final class DecodeFormatManager {

    public static Collection<BarcodeFormat> getQrCodeFormats() {
        return EnumSet.of(BarcodeFormat.QR_CODE);
    }
}
