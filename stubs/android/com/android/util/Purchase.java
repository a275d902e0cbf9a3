// Stand-in for the Google Play in-app billing helper's purchase record (Google Play cannot be had here).
package com.android.util;

import java.util.UUID;

public class Purchase {
    private final String mPackageName;
    private final String mSku;
    private final String mDeveloperPayload;
    /**
     * The public Purchase parses the order id and token from the store's JSON; here each object
     * makes up its own.
     */
    private final String mOrderId = "GPA." + UUID.randomUUID();
    private final String mToken = UUID.randomUUID().toString();

    Purchase(String packageName, String sku, String developerPayload) {
        mPackageName = packageName;
        mSku = sku;
        mDeveloperPayload = developerPayload;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getToken() {
        return mToken;
    }

    public String getOriginalJson() {
        return String.format("{\"orderId\":\"%s\",\"packageName\":\"%s\",\"productId\":\"%s\",\"purchaseToken\":\"%s\"}",
                mOrderId, mPackageName, mSku, mToken);
    }

    /** The stand-in store signs nothing. */
    public String getSignature() {
        return "";
    }
}
