package com.calnorix.templateproject.fragment;

import android.app.Application;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;

import com.calnorix.templateproject.common.ConfigManager;
import com.calnorix.templateproject.common.FontManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Application base of the template: the app-wide settings and font, and the saved state of each
 * page fragment, kept under the page's name while another page is shown.
 */
public class NestedFragApp extends Application {
    public static ConfigManager configManager;
    public static FontManager fontServices;

    private final Map<String, Fragment.SavedState> fragmentSavedStates = new HashMap<String, Fragment.SavedState>();

    @Override
    public void onCreate() {
        super.onCreate();
        configManager = new ConfigManager(this);
        // Roboto Light, the face the HTML pages name with their "roboto-light" class.
        fontServices = new FontManager(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }

    public void setFragmentSavedState(String tag, Fragment.SavedState state) {
        fragmentSavedStates.put(tag, state);
    }

    public Fragment.SavedState getFragmentSavedState(String tag) {
        return fragmentSavedStates.get(tag);
    }
}
