/*
 * Verifies under Robolectric that purchase outcomes reach the native callbacks: the NativeSide
 * shadow replaces InAppHandler's two native methods and records each outcome in a static list. One
 * test drives the static InAppUtility facade, idling the main looper so posted work runs; the
 * other calls InAppHandler directly with partial and complete input.
 */
package com.veltatro.utils.inapppurchase;

import static java.util.concurrent.TimeUnit.MINUTES;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.anjlab.android.iab.v3.PurchaseInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = InAppTest.NativeSide.class)
public class InAppTest {

    // Stands in for the game's native code: records each outcome that InAppHandler hands back.
    @Implements(InAppHandler.class)
    public static class NativeSide {
        /**
         * Static and shared by every test; clear() empties it before each test so outcomes never
         * carry over from one test to the next.
         */
        static final List<String> outcomes = new ArrayList<>();

        @Implementation
        protected static void nativeResultPurchase(final String pProductId) {
            outcomes.add("purchase " + pProductId);
        }

        @Implementation
        protected static void nativeResultError(final String pProductId) {
            outcomes.add("error " + pProductId);
        }
    }

    @Before
    public void clear() {
        NativeSide.outcomes.clear();
    }

    @Test
    public void gameRunsThroughInAppUtility() {
        InAppUtility.onDestroy();
        // Called before init; the assertion below expects no outcome from it.
        InAppUtility.purchase("early");
        InAppUtility.init(Robolectric.buildActivity(Activity.class).setup().get(), "license");
        InAppUtility.purchase("coins");
        // Sixteen minutes outlasts the 15-minute reconnect gap, so at least one failed reconnect
        // reports its error before the next purchase starts.
        ShadowLooper.idleMainLooper(16, MINUTES);
        InAppUtility.purchase("gems");
        ShadowLooper.idleMainLooper(16, MINUTES);
        // Each failed reconnect, at most 15 minutes apart, reports an error.
        assertEquals(List.of("error coins", "error gems"), NativeSide.outcomes.stream().distinct().toList());
        InAppUtility.onDestroy();
    }

    @Test
    public void handlerPassesOnlyWholeOutcomes() {
        InAppHandler handler = new InAppHandler();
        PurchaseInfo details = new PurchaseInfo("{\"productId\":\"coins\"}", "signature");
        // A billing error with null details, a null product id or null details are all expected to
        // pass nothing on; only the complete call below yields an outcome.
        handler.onBillingError(1, null);
        handler.onProductPurchased("coins", null);
        handler.onProductPurchased(null, details);
        handler.onProductPurchased("coins", details);
        assertEquals(List.of("purchase coins"), NativeSide.outcomes);
    }
}
