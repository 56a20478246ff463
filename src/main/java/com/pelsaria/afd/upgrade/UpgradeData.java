/*
 * Holds one upgrade offer: its id, icon resource, display text, old and new price strings and
 * billing product id, plus two purchase flags that start false. The adapter reads the display
 * fields. The upgrade screen reads the id and product id and sets the flags as the billing flow
 * reports ownership or completes a purchase.
 */
package com.pelsaria.afd.upgrade;

public class UpgradeData {

	/**
	 * id selects which content a purchase unlocks, and image_id is the drawable resource shown as
	 * the row icon.
	 */
	private int id, image_id;
	private String bookmark_text, text_price_old, text_price_new,purchase_item_id;
	/**
	 * purchase means the content was unlocked and further taps are refused. alreadyPurchase means
	 * the billing inventory showed the item as owned, which lets Restore proceed.
	 */
	private boolean purchase = false, alreadyPurchase = false;

	public UpgradeData(int id, int image_id, String bookmark_text, String text_price_old, String text_price_new, String purchase_item_id) {
		super();
		this.id = id;
		this.image_id = image_id;
		this.bookmark_text = bookmark_text;
		this.purchase_item_id = purchase_item_id;
		this.text_price_old = text_price_old;
		this.text_price_new = text_price_new;

	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getImage_id() {
		return image_id;
	}

	public void setImage_id(int image_id) {
		this.image_id = image_id;
	}

	public String getBookmark_text() {
		return bookmark_text;
	}

	public void setBookmark_text(String bookmark_text) {
		this.bookmark_text = bookmark_text;
	}

	public String getText_price_old() {
		return text_price_old;
	}

	public void setText_price_old(String text_price_old) {
		this.text_price_old = text_price_old;
	}

	public String getText_price_new() {
		return text_price_new;
	}

	public void setText_price_new(String text_price_new) {
		this.text_price_new = text_price_new;
	}

	public boolean isPurchase() {
		return purchase;
	}

	public void setPurchase(boolean purchase) {
		this.purchase = purchase;
	}

	public boolean isAlreadyPurchase() {
		return alreadyPurchase;
	}

	public void setAlreadyPurchase(boolean alreadyPurchase) {
		this.alreadyPurchase = alreadyPurchase;
	}

	public String getPurchase_item_id() {
		return purchase_item_id;
	}

	public void setPurchase_item_id(String purchase_item_id) {
		this.purchase_item_id = purchase_item_id;
	}

}
