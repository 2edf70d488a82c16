/*
 * Holds one auction lot's detail: the work's image and text attributes, the sales it went through
 * and the books it is recorded in. There are only getters, so values arrive from whatever builds
 * the object. A field that is never filled stays null, or 0 for the price.
 */
package net.britelix.app.entity;

import java.util.Date;
import java.util.List;

/** 拍品详情 */
public class AuctionDetailEntity {
    private String image;
    private String authorName;
    private String size;
    private String texture;
    private String xingZhi;
    private String years;
    private String type;
    private String tiBa;
    /**
     * Each entry is one sale; the list stays null when none was filled, so callers must check
     * before iterating.
     */
    private List<AuctionRecordsBean> auctionRecords;
    private List<IncludedBooksBean> includedBooks;

    public String getImage() {
        return image;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getSize() {
        return size;
    }

    public String getTexture() {
        return texture;
    }

    public String getXingZhi() {
        return xingZhi;
    }

    public String getYears() {
        return years;
    }

    public String getType() {
        return type;
    }

    public String getTiBa() {
        return tiBa;
    }

    public List<AuctionRecordsBean> getAuctionRecords() {
        return auctionRecords;
    }

    public List<IncludedBooksBean> getIncludedBooks() {
        return includedBooks;
    }

    /** 一次拍卖 */
    public static class AuctionRecordsBean {
        private Date auctionDate;
        private String auctionCompany;
        private String auctionMatch;
        /**
         * Held as a double, while AuctionEntity keeps its price as text.
         */
        private double auctionPrice;

        public Date getAuctionDate() {
            return auctionDate;
        }

        public String getAuctionCompany() {
            return auctionCompany;
        }

        public String getAuctionMatch() {
            return auctionMatch;
        }

        public double getAuctionPrice() {
            return auctionPrice;
        }
    }

    /** 著录书籍 */
    public static class IncludedBooksBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
