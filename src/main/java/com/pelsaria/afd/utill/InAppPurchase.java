package com.pelsaria.afd.utill;

import android.app.Activity;

/**
 * Sets up billing for one item, asks the store whether it is owned and runs its purchase flow,
 * reporting each step to the listener.
 */
public class InAppPurchase {
	/** The item id of the "Unlock All" upgrade row. */
	public static final String SKU_INAPPITEM_ID = "unlock_all";

	private Activity activity;
	private InAppStateListener listener;
	private String sku;
	private IabHelper mHelper;

	public InAppPurchase(Activity activity, InAppStateListener listener, String sku) {
		this.activity = activity;
		this.listener = listener;
		this.sku = sku;
	}

	public IabHelper QueryInventry() {
		mHelper = new IabHelper();
		if (!mHelper.startSetup()) {
			listener.onInAppInitialiseError();
			return mHelper;
		}
		listener.onInAppInitialiseSuccess();
		try {
			if (mHelper.isOwned(sku)) {
				listener.onAlreadyPurchased(sku);
			} else {
				listener.onItemNotPurchased(sku);
			}
			listener.onQueryInventryCompleted();
		} catch (Exception e) {
			listener.onQueryInventryError(e.getMessage());
		}
		return mHelper;
	}

	public void initiatePurchase() {
		String error = mHelper.launchPurchaseFlow(activity, sku);
		if (error == null) {
			listener.onPurchaseSuccessfull(sku);
		} else {
			listener.onPurchaseError(error, sku);
		}
	}
}
