/*
 * Stand-in for the QuickSDK sign-in and billing SDK (com.quicksdk), which is not served by any
 * registry here. Only the members that the project calls, answered locally.
 */
package com.quicksdk.entity;

/** The order that the game asks the SDK to bill. */
public class OrderInfo {
	private String cpOrderID, goodsName, goodsID, goodsDesc, extrasParams;
	private int count;
	private double amount;

	public String getCpOrderID() { return cpOrderID; }
	public String getGoodsName() { return goodsName; }
	public String getGoodsID() { return goodsID; }
	public String getGoodsDesc() { return goodsDesc; }
	public int getCount() { return count; }
	public double getAmount() { return amount; }

	public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }
	public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
	public void setGoodsID(String goodsID) { this.goodsID = goodsID; }
	public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }
	public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }
	public void setCount(int count) { this.count = count; }
	public void setAmount(double amount) { this.amount = amount; }
}
