// Stand-in for the Tapjoy SDK: Tapjoy's service cannot be had here. It connects when given an app id
// and key, keeps a points balance (0 unless a test awards points) and shows a plain offerwall screen.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.Hashtable;

public final class TapjoyConnect {
    public static final String CURRENCY_NAME = "points";
    public static final String EXTRA_USER_ID = "com.tapjoy.user_id";

    /** The offerwall screen: it names the user the offers are for. */
    public static class OffersScreen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            TextView text = new TextView(this);
            text.setText("Offers for " + getIntent().getStringExtra(EXTRA_USER_ID));
            setContentView(text);
        }
    }

    private static TapjoyConnect sInstance;

    private final Context mContext;
    private int mPoints = 0;
    private String mUserId;
    private TapjoyNotifier mEventNotifier;

    private TapjoyConnect(Context context) {
        mContext = context;
    }

    public static void requestTapjoyConnect(Context context, String appId, String secretKey,
            Hashtable<String, Object> flags, final TJConnectListener listener) {
        final boolean valid = appId != null && !appId.isEmpty() && secretKey != null && !secretKey.isEmpty();
        if (valid)
            sInstance = new TapjoyConnect(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (valid)
                    listener.onConnectSuccess();
                else
                    listener.onConnectFailure();
            }
        });
    }

    public static TapjoyConnect getTapjoyConnectInstance() {
        return sInstance;
    }

    public void getTapPoints(TapjoyNotifier notifier) {
        // This answers at once from the in-memory balance and never calls getUpdatePointsFailed,
        // whereas the public SDK asks Tapjoy's service.
        notifier.getUpdatePoints(CURRENCY_NAME, mPoints);
    }

    public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
        if (amount < 0 || amount > mPoints) {
            notifier.getSpendPointsResponseFailed("Balance too low: " + mPoints);
            return;
        }
        mPoints -= amount;
        notifier.getSpendPointsResponse(CURRENCY_NAME, mPoints);
    }

    /** Points a user earned on the offerwall; only a test calls this. */
    public void awardTapPoints(int amount) {
        mPoints += amount;
        if (mEventNotifier != null)
            mEventNotifier.getUpdatePoints(CURRENCY_NAME, mPoints);
    }

    public void setUserID(String userId) {
        mUserId = userId;
    }

    public void setEventNotifier(TapjoyNotifier notifier) {
        mEventNotifier = notifier;
    }

    public void showOffers(TapjoyOffersNotifier notifier) {
        // This opens a plain text screen and reports success at once, without loading any offers
        // as the public SDK's offerwall does.
        Intent intent = new Intent(mContext, OffersScreen.class)
                .putExtra(EXTRA_USER_ID, mUserId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        notifier.getOffersResponse();
    }
}
