// Stand-in for the store's billing helper: no store runs here, so setup succeeds, the store
// records no owned item and every purchase flow ends unpaid.
package com.pelsaria.afd.utill;

import android.app.Activity;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {
	/** Items the store has on record as bought; nothing here ever buys one. */
	private static final Set<String> owned = new HashSet<String>();

	public boolean startSetup() {
		return true;
	}

	public boolean isOwned(String sku) {
		return owned.contains(sku);
	}

	/**
	 * Returns null when the item was bought, else the reason it was not.
	 */
	public String launchPurchaseFlow(Activity activity, String sku) {
		return owned.contains(sku) ? "Item already owned" : "Purchase not completed: no store is available";
	}

	/** No purchase flow starts another screen, so no result is ever the helper's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
