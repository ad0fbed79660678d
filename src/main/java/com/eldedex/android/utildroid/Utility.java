package com.eldedex.android.utildroid;

import android.content.res.Resources;

/**
 * Screen helpers of the utildroid library.
 */
public class Utility {

    /**
     * @return the given density-independent pixels in pixels of this screen
     */
    public static int dp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
