// Stand-in for the app store's billing service. Setup succeeds; the store lists one item,
// morph_iap_remove_ads, with a price, and owns nothing. A purchase flow asks the store through an
// activity result and ends unpaid. Only a test's own call to setOwned makes the store answer paid.
package com.zalrabex.morph.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingHelper {
    private static final String OFFERED_SKU = "morph_iap_remove_ads";
    private static final Set<String> owned = new HashSet<>();

    private int purchaseRequestCode = -1;
    private String purchaseSku;
    private OnPurchaseFinishedListener purchaseListener;

    public interface OnSetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface OnQueryInventoryFinishedListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase info);
    }

    public static class BillingException extends Exception {
        public BillingException(String message) {
            super(message);
        }
    }

    public BillingHelper(Context context, String publicKey) {
    }

    /** For tests only: makes the store record the item as paid (or not). */
    public static void setOwned(String sku, boolean paid) {
        if (paid) {
            owned.add(sku);
        } else {
            owned.remove(sku);
        }
    }

    public void startSetup(OnSetupFinishedListener listener) {
        listener.onSetupFinished(new BillingResult(BillingResult.OK));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> skus, List<String> subSkus,
                                    OnQueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        for (String sku : skus) {
            if (owned.contains(sku)) {
                inventory.addPurchase(new Purchase(sku));
            }
            if (querySkuDetails && OFFERED_SKU.equals(sku)) {
                inventory.addSkuDetails(new SkuDetails(sku, "0.99", "USD"));
            }
        }
        listener.onQueryInventoryFinished(new BillingResult(BillingResult.OK), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnPurchaseFinishedListener listener, String payload) throws BillingException {
        if (purchaseListener != null) {
            throw new BillingException("A purchase is already in progress");
        }
        purchaseRequestCode = requestCode;
        purchaseSku = sku;
        purchaseListener = listener;
        activity.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE"), requestCode);
    }

    /** Takes the store's answer to a purchase flow; other results are not this helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (purchaseListener == null || requestCode != purchaseRequestCode) {
            return false;
        }
        OnPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        if (owned.contains(purchaseSku)) {
            listener.onPurchaseFinished(new BillingResult(BillingResult.OK), new Purchase(purchaseSku));
        } else {
            listener.onPurchaseFinished(new BillingResult(BillingResult.USER_CANCELED), null);
        }
        return true;
    }

    public void dispose() {
        purchaseListener = null;
    }
}
