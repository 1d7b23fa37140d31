// Plain stand-in for the store's billing, which cannot be had here: there is no store account to
// charge, so every purchase is answered unpaid.
package billing;

import android.app.Activity;

public final class StoreBilling {

    private StoreBilling() {
    }

    /**
     * Asks the store to sell the product to the reader.
     * @return whether the purchase was paid; never, here
     */
    public static boolean purchase(Activity activity, String productId) {
        return false;
    }
}
