// Stand-in for BGAQRCode-Android's barcode kinds (cn.bingoogolapple.qrcode.core.BarcodeType).
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    ALL, ONE_DIMENSION, TWO_DIMENSION, ONLY_QR_CODE
}
