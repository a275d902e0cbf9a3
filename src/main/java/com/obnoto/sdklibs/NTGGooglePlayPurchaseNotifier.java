package com.obnoto.sdklibs;

public interface NTGGooglePlayPurchaseNotifier {
    public void GPInitSuccessed();
    /**
     * Receives the product id of a purchase the server accepted, with the server's transcode and scode.
     */
    public void PurchaseFinished(String productId, String transcode, String scode);
}
