/*
 * Mutable payment outcome with a status enum and a description. It starts as FAIL with an empty
 * description and changes in place through update. toString renders it as JSON.
 */
package com.tellefen.platforms.admob.models;

import com.google.gson.JsonObject;
import com.tellefen.platforms.admob.enums.SgPayResultEnum;

public class SgPayResult {
	private SgPayResultEnum status = SgPayResultEnum.FAIL;
	private String desc = "";

	public SgPayResult() {

	}

	public SgPayResult(SgPayResultEnum status) {
		this.status = status;
	}

	public SgPayResult(SgPayResultEnum status, String desc) {
		this.status = status;
		this.desc = desc;
	}

	/**
	 * Returns the enum's integer value, not the enum itself, to match the JSON form.
	 */
	public int getStatus() {
		return status.getValue();
	}

	public String getDesc() {
		return desc;
	}

	public void update(SgPayResultEnum status, String desc) {
		this.status = status;
		this.desc = desc;
	}

	public void update(SgPayResultEnum status) {
		this.status = status;
	}

	@Override
	public String toString() {
		// For example, a new SgPayResult() renders as {"status":FAIL's value,"desc":""}.
		JsonObject jResult = new JsonObject();
		jResult.addProperty("status", status.getValue());
		jResult.addProperty("desc", desc);
		return jResult.toString();
	}


}
