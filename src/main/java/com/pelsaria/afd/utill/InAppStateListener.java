package com.pelsaria.afd.utill;

/**
 * Callbacks of InAppPurchase: billing setup, the inventory query and the purchase flow.
 */
public interface InAppStateListener {
	void onInAppInitialiseError();

	void onInAppInitialiseSuccess();

	void onQueryInventryCompleted();

	void onQueryInventryError(String error);

	void onAlreadyPurchased(String sku);

	void onItemNotPurchased(String sku);

	void onPurchaseSuccessfull(String sku);

	void onPurchaseError(String error, String sku);
}
