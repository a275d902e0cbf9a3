// Stand-in for Google Mobile Ads: no ad can be had here. The banner view keeps its unit id, size and
// the last ad request; it shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String mAdUnitId;
    private AdSize mAdSize;
    private AdRequest mAdRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public AdSize getAdSize() {
        return mAdSize;
    }

    public void loadAd(AdRequest request) {
        mAdRequest = request;
    }

    /**
     * Stays true once loadAd is called, as no ad ever arrives; a Mobile Ads view stops loading
     * when its ad loads or fails.
     */
    public boolean isLoading() {
        return mAdRequest != null;
    }
}
