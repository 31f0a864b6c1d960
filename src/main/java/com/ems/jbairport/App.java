package com.ems.jbairport;

import com.calnorix.templateproject.common.FontManager;
import com.calnorix.templateproject.fragment.NestedFragApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app: the template's settings and font (configManager is NestedFragApp's), and the image
 * loader every adapter uses.
 */
public class App extends NestedFragApp {
    public static boolean isRun;
    public static FontManager fontManager;
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        fontManager = fontServices;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * The running app, for code that has no Context of its own.
     */
    public static App getInstance() {
        return instance;
    }
}
