/*
 * Runs once per process before any activity starts. It publishes itself in the static instance for
 * code that has no Context of its own. It then sets up the LitePal database, Logger output to
 * logcat and the image loader with its default configuration.
 */
package net.britelix.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import org.litepal.LitePal;

/** 应用入口: 数据库、图片加载器与日志的初始化 */
public class YiWanTangApplication extends Application {

    public static YiWanTangApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(config);
    }
}
