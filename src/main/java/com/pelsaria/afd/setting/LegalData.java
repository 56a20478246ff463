/*
 * Holds an id, a name and a detail string fixed by the constructor; only id and name can be read.
 */
package com.pelsaria.afd.setting;

public class LegalData {

	private int id;
	private String name;
	private String detail;

	public LegalData(int id, String name, String detail) {
		this.id = id;
		this.name = name;
		this.detail = detail;
	}

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
}
