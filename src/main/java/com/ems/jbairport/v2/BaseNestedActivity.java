/*
 * Base activity for screens that show a PageFragment inside a subclass-supplied frame container
 * next to a MenuDrawer. onCreate restores the IManager state saved in configManager when the
 * activity is recreated, then builds the share options from the ConfigParser config, or from
 * defaults when there is none. Back key and back press first close an open drawer, then let the
 * current page consume the event, and only then fall back to the default handling. Activity
 * results and QR scan results are forwarded to the current page, and subclasses implement page
 * switching and the drawer.
 */
package com.ems.jbairport.v2;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.calnorix.templateproject.extensions.IManager;
import com.calnorix.templateproject.manager.ShareOptions;
import com.calnorix.templateproject.utils.FileSerializeUtil;
import com.calnorix.templateproject.utils.StringUtil;
import com.ems.jbairport.App;
import com.ems.jbairport.R;
import com.ems.jbairport.model.Config;
import com.ems.jbairport.model.ConfigParser;
import com.ems.jbairport.util.CheckInternetConnection;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;

public abstract class BaseNestedActivity extends SherlockFragmentActivity implements ResultListener {
    private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
    private ShareOptions shareOptions;
    private ImageLoader imageLoader=ImageLoader.getInstance();

    
    /**
     * With a config, the share URL defaults to share_url formatted with the package name and is
     * replaced by config.android_app_url when that is non-empty. Without one, the options carry no
     * icon and no app URL.
     */
    private void initShareOption() {
		ConfigParser parser=IManager.getInstance().get(ConfigParser.class);
		Config config=parser==null ? null : parser.config;
		// Runs before the config null check, so the icon download is attempted even when no config
		// exists.
		downloadIcon();
		if(config!=null){
			 String appUrl = getString(R.string.share_url, getPackageName());
					if (!StringUtil.isEmpty(config.android_app_url)) {
						appUrl = config.android_app_url;
					}
				  	String title = getString(R.string.share_title_without_link,
				        		    getString(R.string.app_name));
					shareOptions = new ShareOptions.Builder(this)
					.buildIcon(config.icon_image_url)
		            .buildAppUrl(title, appUrl)
		            .buildSubject("SBA: App Download")
		            .build();
		}else
		{
			 shareOptions = new ShareOptions.Builder(this)
					 		 .buildIcon(null)
			                 .buildAppUrl("Share App", null)
			                 .buildSubject("subject")
				                         .build();
		}
		 
}
    private void downloadIcon(){
		// A missing parser or config throws inside the try, and the exception is only printed, so
		// onCreate still completes.
		try {
			String url_icon=IManager.getInstance().get(ConfigParser.class).config.icon_image_url;
			FileSerializeUtil.loadIconFileToSDCard(url_icon, getBaseContext().getPackageName(),getAssets());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * Null until onCreate has run initShareOption.
     */
    public ShareOptions getShareOptions() {
    	
    	return shareOptions;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
        // Restore saved managers after the activity is recreated
        if(savedInstanceState!=null)
        	IManager.getInstance().restore(App.configManager, new Gson());
        // Runs after the restore, so a recreated activity reads the ConfigParser that was just
        // restored.
        initShareOption();
    }

    /**
     * The base returns false, and subclasses may override it.
     */
    public boolean hasConfig() {
        return false;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open drawer consumes the back key before the page fragment sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK && getMenuDrawer().getDrawerState() == MenuDrawer.STATE_OPEN) {
            getMenuDrawer().closeMenu();
            return true;
        }

        // subFragment handle
        PageFragment pageFragment = getCurrentPageFragment();
        // A true return from the page means it handled the key, so the activity's default handling
        // is skipped.
        if (pageFragment.onKeyDown(keyCode, event))
            return true;

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (getMenuDrawer().getDrawerState() == MenuDrawer.STATE_OPEN) {
            getMenuDrawer().closeMenu();
            return;
        }

        PageFragment pageFragment = getCurrentPageFragment();
        // The page gets a chance to handle back itself, for example by popping its own child
        // fragments.
        if (pageFragment.onBack()) {
            return;
        }

        super.onBackPressed();
    }

    public PageFragment getCurrentPageFragment() {
        // The frame container must hold a PageFragment, because the result is cast without a
        // check.
        return (PageFragment) getSupportFragmentManager().findFragmentById(getFrameContainer());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PageFragment fragment = getCurrentPageFragment();
        // Forwarded explicitly after super, so the current page always receives the result.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    public boolean isInternetConnected() {
        return new CheckInternetConnection(this).isConnectInternet();
    }
    public boolean isGPSConnected(){
		// Reports whether the GPS provider is enabled in settings, not whether a location fix
		// exists.
		return ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

    protected abstract void changeFragment(int pageId, AnimationType animationType);

    public abstract int getFrameContainer();

    public abstract void showDashBoard();

    public abstract int getCurrentPageId();

    public abstract MenuDrawer getMenuDrawer();

    public boolean onBackImidiate() {
        PageFragment pageFragment = getCurrentPageFragment();
        // Pops the current page's child back stack synchronously and returns false when there is
        // nothing to pop.
        FragmentManager childFM = pageFragment.getChildFragmentManager();
        return childFM.popBackStackImmediate();
    }

    @Override
    public void onResult(String qrcode) {
        PageFragment pageFragment = getCurrentPageFragment();
        // The scanned code goes two levels down, to the fragment currently shown inside the
        // current page.
        pageFragment.getCurrentFragment().onResult(qrcode);
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onUpdateActionBar() {

    }


}
