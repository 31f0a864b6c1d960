/*
 * Base activity that hosts one page fragment in the container from getFrameContainer and passes
 * events down to it. Back and key presses, activity results and string results go first to the
 * menu drawer, then to the current page, which hands them to its current child. Subclasses supply
 * the container, page switching, the dashboard and the drawer. Share options are built once and
 * cached in shareOptions, which getShareOptions returns to the share methods of NestedFragment. On
 * recreation it restores the IManager state that NestedFragment saves on pause.
 */
package com.calnorix.templateproject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.calnorix.templateproject.R;
import com.calnorix.templateproject.extensions.IManager;
import com.calnorix.templateproject.manager.ShareOptions;
import com.calnorix.templateproject.utils.FileSerializeUtil;
import com.google.gson.Gson;

import net.simonvt.menudrawer.MenuDrawer;

public abstract class BaseNestedActivity extends SherlockFragmentActivity implements ResultListener
{
    // all second fragments level will live in this layout parentId
    public abstract int getFrameContainer();
    protected abstract void changeFragment(int index, AnimationType type);
    // whether the app has a config (keys for sharing services etc.)
    public boolean hasConfig()
    {
        return false;
    }
    //change page
    public abstract void showDashBoard();
    public abstract int getCurrentPageId();
    public abstract MenuDrawer getMenuDrawer();
    protected ShareOptions shareOptions;
    /**
     * The icon is downloaded whenever a non-empty logo URL is given, even when options are already
     * cached. After the first build the cached options are returned, and later URLs or market
     * links are ignored.
     */
    protected ShareOptions initShareOption(String logo_app_url,String app_market_url)
    {
        if (!TextUtils.isEmpty(logo_app_url))downloadIcon(logo_app_url);
        if (shareOptions != null)return shareOptions;
        else
        {
            //  get app market url
            if (TextUtils.isEmpty(app_market_url))
                app_market_url = getString(R.string.share_url,getPackageName());
            // The title is the share_title_without_link string formatted with the app name. When
            // no market URL was passed, the share_url string formatted with the package name was
            // put in its place just above.
            String shareTitle = getString(R.string.share_title_without_link,getString(R.string.app_name));
            return shareOptions = new ShareOptions.Builder(this).buildIcon(logo_app_url).buildAppUrl(shareTitle,app_market_url).buildSubject("SBA: App Download").build();
        }
    }
    private void downloadIcon(String logo_app_url)
    {
        // A download failure is printed and swallowed, so building share options goes on without
        // the icon.
        try
        {
            FileSerializeUtil.loadIconFileToSDCard(logo_app_url,getBaseContext().getPackageName(),getAssets());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public ShareOptions getShareOptions()
    {
        // Built with the defaults on first use, unless the activity has called initShareOption.
        return shareOptions != null ? shareOptions : initShareOption(null,null);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs only on recreation and reloads the configManager state that NestedFragment.onPause
        // saved through IManager.
        if (savedInstanceState != null) IManager.getInstance().restore(NestedFragApp.configManager,new Gson());
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event)
    {
        // Back with an open drawer only closes the drawer. Otherwise the key goes to the current
        // page, and the default handling runs only when the page returns false; both handled cases
        // return true.
        if (key == KeyEvent.KEYCODE_BACK && getMenuDrawer().getDrawerState() == MenuDrawer.STATE_OPEN)
            getMenuDrawer().closeMenu();
        else if (!getCurrentPageFragment().onKeyDown(key,event))
            return super.onKeyDown(key,event);
        return true;
    }
    @Override
    public void onBackPressed()
    {
        // Same order as onKeyDown: the open drawer first, then the page's onBack, and the default
        // back only when the page declines. PageFragment's own onBack always returns true.
        if (getMenuDrawer().getDrawerState() == MenuDrawer.STATE_OPEN)
            getMenuDrawer().closeMenu();
        else if (!getCurrentPageFragment().onBack()) super.onBackPressed();
    }
    public PageFragment getCurrentPageFragment()
    {
        // Whatever sits in getFrameContainer is cast to PageFragment, so only page fragments may
        // be placed there.
        return (PageFragment) getSupportFragmentManager()
                .findFragmentById(getFrameContainer());
    }
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data)
    {
        super.onActivityResult(requestCode,resultCode,data);
        // Results pass to the page, which forwards them to its current child and from there to the
        // Facebook session.
        getCurrentPageFragment().onActivityResult(requestCode,resultCode,data);
    }
    /**
     * Pops the current page's child back stack immediately.
     */
    public boolean onBackImidiate()
    {
        // Returns false when the child back stack is empty, leaving the page unchanged.
        return getCurrentPageFragment().getChildFragmentManager()
                .popBackStackImmediate();
    }
    @Override
    public void onResult(String data)
    {
        // Delivers the string to the child screen shown inside the current page.
        getCurrentPageFragment().getCurrentFragment().onResult(data);
    }
    /**
     * Called from NestedFragment.onActivityCreated; empty here so subclasses can refresh their
     * action bar.
     */
    public void onUpdateActionBar()
    {
    }
}
