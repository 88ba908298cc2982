package com.d3.game;

/**
 * One purchasable pack: its name, two pay codes, a price, a display name and an event id.
 */
public class Item {

	private String name;
	private int price;
	private String payCodeMM;
	private String payCodeDK;
	/**
	 * The only constructor always overwrites this default of 1.
	 */
	private int umengEventId = 1;

	private static final String sdktestma = "-1408891301";
	private String goodsName;

	public Item(String name, String payCodeMM, String payCodeDK, int price, String goodsName, int umengEventId) {
		this.name = name;
		this.payCodeMM = payCodeMM;
		this.payCodeDK = payCodeDK;
		this.price = price;
		this.goodsName = goodsName;
		this.umengEventId = umengEventId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getName() {
		return name;
	}

	public String getPayCodeDK() {
		return payCodeDK;
	}

	public String getPayCodeMM() {
		return payCodeMM;
	}

	public int getPrice() {
		return price;
	}

	public int getUmengEventId() {
		return umengEventId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPayCodeDK(String payCodeDK) {
		this.payCodeDK = payCodeDK;
	}

	public void setPayCodeMM(String payCodeMM) {
		this.payCodeMM = payCodeMM;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setUmengEventId(int umengEventId) {
		this.umengEventId = umengEventId;
	}
}
