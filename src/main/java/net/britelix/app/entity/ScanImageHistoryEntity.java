/*
 * Holds the image of one past recognition, with a getter only.
 */
package net.britelix.app.entity;

/** 识别历史记录 */
public class ScanImageHistoryEntity {
    private String image;

    public String getImage() {
        return image;
    }
}
