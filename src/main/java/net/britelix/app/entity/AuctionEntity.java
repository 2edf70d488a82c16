/*
 * A plain getter-and-setter row for an auction list: the lot's id, name, author, image and price.
 */
package net.britelix.app.entity;

/** 拍卖记录列表项 */
public class AuctionEntity {
    private int id;
    private String name;
    private String author;
    /**
     * Kept as text, while AuthorInfoEntity.AuctionRecordsEntity holds its price as a double.
     */
    private String price;
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
