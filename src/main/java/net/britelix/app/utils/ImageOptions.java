/*
 * Holds shared display settings for the image loader. The two prebuilt option sets differ only in
 * placeholder drawable, and both cache in memory and on disk so an image seen once is not fetched
 * again.
 */
package net.britelix.app.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import net.britelix.app.R;

/** 图片加载的显示选项 */
public class ImageOptions {

    /** 大图: 加载中、失败、空地址都显示 no_picture */
    public static final DisplayImageOptions pictureOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.no_picture)
            .showImageForEmptyUri(R.drawable.no_picture)
            .showImageOnFail(R.drawable.no_picture)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /** 小图: 占位图为 no_picture_small */
    public static final DisplayImageOptions smallPictureOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.no_picture_small)
            .showImageForEmptyUri(R.drawable.no_picture_small)
            .showImageOnFail(R.drawable.no_picture_small)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Only the static option fields are meant to be used, so no instance is created.
     */
    private ImageOptions() {
    }
}
