/*
 * Holds one recognition match: the matched item's id, name and image, its author's name and id,
 * and its width and height as doubles.
 */
package net.britelix.app.entity;

/** 识别结果 */
public class ScanImageEntity {
    private int id;
    private String name;
    private String image;
    private String authorName;
    private int authorID;
    private double width;
    private double height;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getAuthorName() {
        return authorName;
    }

    public int getAuthorID() {
        return authorID;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
