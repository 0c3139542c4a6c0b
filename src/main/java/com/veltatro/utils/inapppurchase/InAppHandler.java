/*
 * Receives billing library callbacks and passes outcomes to native code. A completed purchase
 * reports the product ID the library supplies. A billing error reports the product ID last stored
 * through setProductId, because the error callback carries no product.
 */
package com.veltatro.utils.inapppurchase;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;

public class InAppHandler implements BillingProcessor.IBillingHandler {

    private String mProductId;

    @Override
    public void onProductPurchased(final String pProductId, final PurchaseInfo pDetails) {
        if(pProductId != null && pDetails != null) {
            nativeResultPurchase(pProductId);
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(final int pErrorCode, final Throwable pError) {
        // Before any purchase has stored a product, nothing is stored, so the error is not
        // forwarded.
        if(mProductId != null) {
            nativeResultError(mProductId);
        }
    }

    @Override
    public void onBillingInitialized() {

    }

    public void setProductId(final String pId) {
        mProductId = pId;
    }

    // Callbacks into the native side with the outcome for a product
    private static native void nativeResultPurchase(final String pProductId);

    private static native void nativeResultError(final String pProductId);
}
