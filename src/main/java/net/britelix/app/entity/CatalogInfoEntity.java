/*
 * Holds four integer counts for auction records, authors, seals and signatures. It is a plain
 * mutable bean with a getter and setter per field and no validation, so any int, negatives
 * included, is stored as given.
 */
package net.britelix.app.entity;

public class CatalogInfoEntity {
	private int auctionRecordAmount;
	private int authorAmount;
	private int sealAmount;
	private int signatureAmount;
	public int getAuctionRecordAmount() {
		return auctionRecordAmount;
	}
	public void setAuctionRecordAmount(int auctionRecordAmount) {
		this.auctionRecordAmount = auctionRecordAmount;
	}
	public int getAuthorAmount() {
		return authorAmount;
	}
	public void setAuthorAmount(int authorAmount) {
		this.authorAmount = authorAmount;
	}
	public int getSealAmount() {
		return sealAmount;
	}
	public void setSealAmount(int sealAmount) {
		this.sealAmount = sealAmount;
	}
	public int getSignatureAmount() {
		return signatureAmount;
	}
	public void setSignatureAmount(int signatureAmount) {
		this.signatureAmount = signatureAmount;
	}
}
