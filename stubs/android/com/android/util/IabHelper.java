// Stand-in for the Google Play in-app billing helper: Google Play cannot be had here.
// Nothing is paid unless a test's own call says so (setPaidForTesting); a paid item stays owned
// until it is consumed, so that a query finds it, as the store does.
package com.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** The store's purchase screen; it closes at once with OK, whether the item was paid or not. */
    public static class PurchaseScreen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setResult(RESULT_OK);
            finish();
        }
    }

    /** Items owned by the store's account, by sku. */
    private static final Map<String, Purchase> sOwned = new LinkedHashMap<String, Purchase>();
    private static boolean sPaid = false;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int mRequestCode = -1;
    private String mPurchasingSku;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /**
     * The key is ignored, and this stub never checks a purchase's signature. The public IabHelper
     * keeps this key to verify each purchase it is given.
     */
    public IabHelper(Context context, String base64PublicKey) {
        mContext = context;
    }

    /** Only a test calls this: from then on a purchase flow is paid (or not). */
    public static void setPaidForTesting(boolean paid) {
        sPaid = paid;
    }

    /**
     * This reports success at once, with no check of any kind. The public helper binds to the
     * billing service and can report that setup failed. Its other calls throw
     * IllegalStateException until setup is done, and this stub has no such check.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        mMainHandler.post(new Runnable() {
            public void run() {
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        final Inventory inventory;
        synchronized (sOwned) {
            inventory = new Inventory(sOwned);
        }
        mMainHandler.post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    /**
     * The public helper throws when another async operation is still in progress. This stub
     * overwrites the pending request code, sku and listener instead.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        mRequestCode = requestCode;
        mPurchasingSku = sku;
        mPurchaseListener = listener;
        if (sPaid) {
            synchronized (sOwned) {
                sOwned.put(sku, new Purchase(mContext.getPackageName(), sku, extraData));
            }
        }
        activity.startActivityForResult(new Intent(activity, PurchaseScreen.class), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode)
            return false;
        mRequestCode = -1;
        Purchase purchase;
        synchronized (sOwned) {
            purchase = sOwned.get(mPurchasingSku);
        }
        if (resultCode != Activity.RESULT_OK)
            mPurchaseListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
        else if (purchase == null)
            mPurchaseListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Not paid."), null);
        else
            mPurchaseListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        final boolean owned;
        synchronized (sOwned) {
            owned = sOwned.remove(purchase.getSku()) != null;
        }
        mMainHandler.post(new Runnable() {
            public void run() {
                listener.onConsumeFinished(purchase, owned
                        ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
                        : new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
            }
        });
    }
}
