/*
 * Holds one static BillingProcessor for the app and routes purchases through it. init must run
 * first: it creates the handler and the processor and starts the connection. purchase stores the
 * product ID on the handler, then starts the flow. onDestroy releases the processor.
 */
package com.veltatro.utils.inapppurchase;

import android.app.Activity;

import com.anjlab.android.iab.v3.BillingProcessor;

public class InAppUtility {
    //=============================================================
    // Fields
    //=============================================================

    private static BillingProcessor billingProcessor;
    private static Activity mActivity;
    private static InAppHandler mInAppHandler;

    //=============================================================
    // Methods
    //=============================================================

    public static void init(final Activity pActivity, final String pLicense) {
        mActivity = pActivity;
        mInAppHandler = new InAppHandler();
        billingProcessor = new BillingProcessor(mActivity, pLicense, mInAppHandler);
        billingProcessor.initialize();
    }

    public static void purchase(final String pProductId) {
        if (billingProcessor != null) {
            // Stored first so that a billing error, which carries no product ID, can still be
            // reported for this product.
            mInAppHandler.setProductId(pProductId);
            billingProcessor.purchase(mActivity, pProductId);
        }
    }

    public static void onDestroy() {
        if (billingProcessor != null) {
            billingProcessor.release();
        }
    }
}
