package com.obnoto.sdklibs;

public interface NTGGooglePlayPurchaseNotifier {
    public void GPInitSuccessed();
    /**
     * Receives the purchase data JSON and its base64 signature, kept separate for verification.
     */
    public void PurchaseFinished(String transactionId, String originalJSon, String signatureBase64);
}
