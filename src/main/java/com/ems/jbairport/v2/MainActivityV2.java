/*
 * Hosts the app's pages in one container, switched from a right-side sliding menu, and manages the
 * custom action bar, push messages and the rate prompt. A menu click goes through changeFragment.
 * It checks the matching menu entry, stores the outgoing page's state in the application under its
 * class name, and replaces the container with a new page for that id, restoring any state kept for
 * its class. onUpdateActionBar and onCreateOptionsMenu read the current nested fragment to set the
 * title, back icon and action items. A message receiver is registered in onResume and removed in
 * onPause, and the rate manager started in onCreate calls back onRate to show the rate dialog.
 */
package com.ems.jbairport.v2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.calnorix.templateproject.anonymous.OnMessageReceiver;
import com.calnorix.templateproject.configuration.ApplicationConfiguration;
import com.calnorix.templateproject.configuration.GcmConfiguration;
import com.calnorix.templateproject.extensions.IManager;
import com.calnorix.templateproject.fragment.NestedFragApp;
import com.calnorix.templateproject.manager.RateListener;
import com.calnorix.templateproject.manager.RateManager;
import com.calnorix.templateproject.utils.PhoneUtils;
import com.calnorix.templateproject.utils.StringUtil;
import com.ems.jbairport.App;
import com.ems.jbairport.R;
import com.ems.jbairport.adapter.MenuAdapter;
import com.ems.jbairport.dialog.DialogRate;
import com.ems.jbairport.dialog.DialogShareV2;
import com.ems.jbairport.dialog.NotifyDialog;
import com.ems.jbairport.fragmentV2.about.AboutPage;
import com.ems.jbairport.fragmentV2.barcode.ScanPage;
import com.ems.jbairport.fragmentV2.booking.BookingPage;
import com.ems.jbairport.fragmentV2.contact.ContactPage;
import com.ems.jbairport.fragmentV2.dashboard.DashBoardPage;
import com.ems.jbairport.fragmentV2.document.DocumentPage;
import com.ems.jbairport.fragmentV2.event.CalendarPage;
import com.ems.jbairport.fragmentV2.feed.FeedPage;
import com.ems.jbairport.fragmentV2.feedback.FeedBackPage;
import com.ems.jbairport.fragmentV2.gallery.GalleryPage;
import com.ems.jbairport.fragmentV2.menu.MenuPage;
import com.ems.jbairport.fragmentV2.offer.OfferPage;
import com.ems.jbairport.fragmentV2.partner.PartnerPage;
import com.ems.jbairport.fragmentV2.product.ProductPage;
import com.ems.jbairport.fragmentV2.service.ServicePage;
import com.ems.jbairport.fragmentV2.testimonial.TestimonialPage;
import com.ems.jbairport.model.ConfigParser;
import com.ems.jbairport.model.MenuItem;
import com.ems.jbairport.util.DataManager;
import com.google.android.gcm.GCMRegistrar;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

public class MainActivityV2 extends BaseNestedActivity implements
		ResultListener, AdapterView.OnItemClickListener, View.OnClickListener,
		OnMessageReceiver.OnReceivedGcmMessageListener, RateListener {
	/**
	 * Bundle key under which onSaveInstanceState stores currentId and onCreate reads it back.
	 */
	private static final String CURRENT_POSITION = "current_position";
	private MenuDrawer menuDrawer;
	private MenuAdapter adapter;
	private ListView listView;
	/**
	 * Set only on first launch, to the dashboard page added directly to the container.
	 */
	private PageFragment page;
	private NotifyDialog dialog;
	private DialogRate dialogRate;
	private DialogShareV2 social;
	/**
	 * Built with this activity as its listener, so matching broadcasts arrive in onReceive.
	 */
	OnMessageReceiver gcmReceiver = new OnMessageReceiver(this);
	private boolean isCheck = true;
	private int currentPos = -1, lastPos = -1;
	/**
	 * Menu id of the page shown now; changeFragment compares against it to skip replacing a page
	 * that is already shown.
	 */
	protected int currentId = 0;
	private RateManager rateManager;

	@Override
	public int getFrameContainer() {
		return R.id.container;
	}

	public void showDashBoard() {
		// The replace is only queued by commit, so pending transactions are run before
		// getCurrentPageFragment is asked for the page. If the dashboard is already shown,
		// changeFragment replaces nothing and showMain still runs on the existing page.
		changeFragment(DataManager.MenuId.DASHBOARD, AnimationType.NONE);
		getSupportFragmentManager().executePendingTransactions();
		getCurrentPageFragment().showMain();
		// The menu is empty when the config did not load.
		if (!adapter.isEmpty())
			adapter.setCheckedItem(adapter.getItem(0));
	}

	/**
	 * Order matters: drawMenu sets the content view and creates the adapter before changeFragment
	 * walks the adapter and before the social buttons are looked up.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		doGcm();
		drawMenu();
		changeActionBarColor();
		if (savedInstanceState == null) {
			page = new DashBoardPage();
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.container, page, page.getClass().getName())
					.commit();
			if (!adapter.isEmpty())
				adapter.setCheckedItem(adapter.getItem(0));
		} else {
			// Defaults to 0 if the key is absent.
			currentId = savedInstanceState.getInt(CURRENT_POSITION, 0);
			// currentId already equals the id here, so changeFragment only re-checks the menu
			// entry and does no replace; the fragment manager restores the page itself.
			changeFragment(currentId, AnimationType.NONE);
		}
		
		this.findViewById(R.id.social_email).setOnClickListener(this);
		this.findViewById(R.id.social_share).setOnClickListener(this);
		this.findViewById(R.id.social_twitter).setOnClickListener(this);
		this.findViewById(R.id.social_fb).setOnClickListener(this);
		
        // rate() may call onRate right away, which needs the activity's window, so it runs after
        // the views are set up.
        rateManager = new RateManager(App.configManager);
        rateManager.setRateListener(this);
        rateManager.rate();
	}

	/**
	 * Attaches the drawer behind the content on the right, sets its menu view and the activity
	 * layout, and fills the menu list from DataManager.
	 */
	private void drawMenu() {
		menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND,
				Position.RIGHT, MenuDrawer.MENU_DRAG_WINDOW);
		menuDrawer.setSlideDrawable(R.drawable.ic_drawer);
		menuDrawer.setDropShadowEnabled(false);
		// Menu width is 83% of the screen, truncated: a 1080 px wide display gives 896.4, so 896
		// px.
		int width = (int)(getResources().getDisplayMetrics().widthPixels * 0.83);
		menuDrawer.setMenuSize(width);
		View view = getLayoutInflater().inflate(R.layout.menu_list, null);
		menuDrawer.setMenuView(view);
		
		menuDrawer.setOffsetMenuEnabled(false);
		menuDrawer.setContentView(R.layout.activity_dashboard);
		int duration = getResources()
				.getInteger(R.integer.config_long_anim);
		menuDrawer.setMaxAnimationDuration(duration);
		// Found through the activity because the inflated menu view was handed to the drawer
		// above.
		ListView listView = (ListView) findViewById(R.id.menu_list);
		adapter = new MenuAdapter(this, DataManager.getInstance().getMenu(), 1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int index, long rowId) {
		MenuItem menuItem = (MenuItem) adapterView.getAdapter().getItem(index);
		adapter.setCheckedItem(menuItem);
		// The suggestion entry opens an email composer instead of a page, and the drawer stays
		// open; any exception from sendEmail is swallowed.
		if(menuItem.menu_id == DataManager.MenuId.SUGGESTION){
			try {
				PhoneUtils.sendEmail(this, "", null, "feedback@contact.example");
			} catch (Exception e) {
			}
			
		}else{
			changeFragment(menuItem.menu_id, AnimationType.NONE);

			// The close is posted with a 5 ms delay, so it runs on a later pass of the main loop
			// after this click handler returns.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					menuDrawer.closeMenu();
				}
			}, 5);
		}
	}

	public int getCurrentPageId() {
		return currentId;
	}

	protected void changeFragment(int id, AnimationType animType) {
		// The matching entry is checked even when the page does not change; the loop stops at the
		// first entry with that id.
		for (int i = 0; i < adapter.getCount(); i++) {
			MenuItem item = adapter.getItem(i);
			if (item.menu_id == id) {
				adapter.setCheckedItem(item);
				break;
			}
		}
		if (currentId != id) {
			currentId = id;
			((NestedFragApp) getApplication()).setFragmentSavedState(
					getCurrentPageFragment().getClass().getName(),
					getSupportFragmentManager().saveFragmentInstanceState(
							getCurrentPageFragment()));
			PageFragment page;
			if (id == DataManager.MenuId.DASHBOARD) {
				page = new DashBoardPage();
			} else if(id == DataManager.MenuId.ABOUT_US){
				page = new AboutPage();
			}
			else if(id == DataManager.MenuId.BOOKING){
				page = new BookingPage();
			}
			else if(id == DataManager.MenuId.LOCATIONS || id == DataManager.MenuId.CONTACT){
				page = new ContactPage();
			}
			else if(id == DataManager.MenuId.EVENTS){
				page = new CalendarPage();
			}
			else if(id == DataManager.MenuId.GALLERY){
				page = new GalleryPage();
			}else if(id == DataManager.MenuId.NEWS){
				page = new FeedPage();
			}else if(id == DataManager.MenuId.OFFERS){
				page = new OfferPage();
			}
			else if(id == DataManager.MenuId.MENU){
				page = new MenuPage();
			}
			else if(id == DataManager.MenuId.PRODUCTS){
				page = new ProductPage();
			}
			else if(id == DataManager.MenuId.BARCODE_SCANNER){
				page = new ScanPage();
			}
			else if(id == DataManager.MenuId.SERVICES){
				page = new ServicePage();
			}
			else if(id == DataManager.MenuId.FEEDBACK){
				page = new FeedBackPage();
			}
			else if(id == DataManager.MenuId.PREFERRED_PARTNERS){
				page = new PartnerPage();
			}
			else if(id == DataManager.MenuId.DOCUMENT){
				page = new DocumentPage();
			}else{
				page = new TestimonialPage();
			}
			String TAG = page.getClass().getName();
			Fragment.SavedState state = ((NestedFragApp) getApplication())
					.getFragmentSavedState(TAG);
			page.setInitialSavedState(state);
			FragmentTransaction transaction = this.getSupportFragmentManager()
					.beginTransaction();

			// AnimationType.NONE sets no custom animations; the four resources are enter, exit,
			// pop-enter and pop-exit.
			if (animType == AnimationType.Horizontal) {
				transaction.setCustomAnimations(R.anim.enter_from_right,
						R.anim.exit_to_left, R.anim.enter_from_left,
						R.anim.exit_to_right);
			} else if (animType == AnimationType.Vertical) {
				transaction.setCustomAnimations(R.anim.slide_in_from_bottom,
						R.anim.slide_out_to_top, R.anim.slide_in_from_top,
						R.anim.slide_out_to_bottom);
			}
			// The class name doubles as the fragment tag and the saved-state key.
			transaction.replace(getFrameContainer(), page, TAG).commit();
		}
	}

	public MenuDrawer getMenuDrawer() {
		return menuDrawer;
	}

	/**
	 * Only the menu id is written here; the page fragment's own state goes through the fragment
	 * manager.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt(CURRENT_POSITION, currentId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		// May be null when no config has loaded, so every branch that dereferences it checks
		// hasConfig first.
		ConfigParser configParser = IManager.getInstance().get(ConfigParser.class);
		 // Share is tested apart from the chain below; its id matches none of those branches, so
		 // nothing else runs for it.
		 if(id == R.id.social_share){
			if (!hasConfig())
				return;
			// Any open share dialog is dismissed before a new one is built, so only one is on
			// screen.
			if (social != null && social.isShowing()) {
				social.dismiss();
			}
			social = new DialogShareV2(this, null);
			social.show();
		}
		// These two buttons belong to DialogRate, which gets this activity as its click listener
		// in onRate.
		if(id == R.id.button_rateus){
            rateManager.showrate(this);
        }else if(id == R.id.button_nothank){
            rateManager.cancelRate();
        }
        else if(id == R.id.social_email){
			if(hasConfig()){
				try {
					PhoneUtils.sendEmail(this, null, null, configParser.config.email);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				Toast.makeText(this, "Error open email", Toast.LENGTH_SHORT)
				.show();
			}
		}else if(id == R.id.social_fb){
			// With no config the Facebook button does nothing; the toast shows only when config is
			// present but the link is empty.
			if(hasConfig()){
				if (hasConfig() && !TextUtils.isEmpty(configParser.config.facebook)) {
					Intent browserIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(configParser.config.facebook));
					startActivity(browserIntent);
				} else {
					Toast.makeText(this, "Error open facebook", Toast.LENGTH_SHORT)
					.show();
				}
			}
		}else if(id == R.id.social_twitter){
			// The Twitter button shows the toast in both cases: no config or an empty link.
			if (hasConfig() && !TextUtils.isEmpty(configParser.config.twitter)) {
				Intent browserIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse(configParser.config.twitter));
				startActivity(browserIntent);
			} else {
				Toast.makeText(this, "Error open twitter", Toast.LENGTH_SHORT)
				.show();
			}
			
		}
	}

	private View actionbarBack;
	private TextView actionbarTitle;
	/**
	 * Replaces the stock home icon and title with a custom layout holding a back button and a
	 * title view. Any exception leaves the default action bar in place.
	 */
	private void changeActionBarColor() {
		try {
			ActionBar mActionBar = getSupportActionBar();
			mActionBar.setDisplayShowHomeEnabled(false);
			mActionBar.setDisplayShowTitleEnabled(false);
			
			mActionBar.setDisplayShowCustomEnabled(true);
			mActionBar.setDisplayHomeAsUpEnabled(false);

			LayoutInflater mInflater = LayoutInflater.from(this);
			View mCustomView = mInflater.inflate(
					R.layout.custom_action_layout, null);
			actionbarBack = mCustomView.findViewById(R.id.ab_back);
			actionbarBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
					// The back button hides the keyboard first, then closes the drawer if it is
					// open, and otherwise acts as the system back key.
					getCurrentPageFragment().getCurrentFragment().onHideKeyboard();
					if(menuDrawer.getDrawerState() == MenuDrawer.STATE_OPEN){
						menuDrawer.closeMenu();
					}else
					onBackPressed();
				}
			});
			actionbarTitle = (TextView) mCustomView.findViewById(R.id.ab_title);
			ActionBar.LayoutParams params = new ActionBar.LayoutParams(
					ActionBar.LayoutParams.MATCH_PARENT,
					ActionBar.LayoutParams.MATCH_PARENT);
			mActionBar.setCustomView(mCustomView, params);
			getSupportActionBar().setBackgroundDrawable(
					new ColorDrawable(getResources().getColor(R.color.theme_color_1)));
		} catch (Exception e) {
		}
		
	}

	/**
	 * Returns false when the config or its template settings are missing, because the exception is
	 * caught.
	 */
	protected boolean isThemeDark() {
		boolean isDarkTheme = false;
		try {
			isDarkTheme = IManager.getInstance().get(ConfigParser.class).config.templatesettings
					.isDarkTheme();
		} catch (Exception e) {
		}
		return isDarkTheme;
	}

	/**
	 * Looks up the action bar title view id by reflection: ActionBarSherlock's ids below
	 * Honeycomb, the platform's internal ids otherwise. Returns 0 if the lookup fails.
	 */
	private int getTitleActionBarId() {
		int actionBarTitleID = 0;
		try {
			Class abRid;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				abRid = Class.forName("com.actionbarsherlock.R$id");
				actionBarTitleID = abRid.getField("abs__action_bar_title")
						.getInt(null);
			} else {
				abRid = Class.forName("com.android.internal.R$id");
				actionBarTitleID = abRid.getField("action_bar_title").getInt(
						null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return actionBarTitleID;
	}
	
	private void setBg(View v, int resId){
	    // setBackground is used on JELLY_BEAN and later, setBackgroundDrawable otherwise.
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
	        v.setBackground(getResources().getDrawable(resId));
	    } else{
	    	v.setBackgroundDrawable(getResources().getDrawable(resId));
	    }
	}
	
	/**
	 * Nothing changes when the page has no current nested fragment.
	 */
	public void onUpdateActionBar() {
		super.onUpdateActionBar();
		NestedFragment f = getCurrentPageFragment().getCurrentFragment();
		if(f != null){
			if(TextUtils.isEmpty(f.getActionBarTitle())){
				actionbarTitle.setText("");
			}else{
				actionbarTitle.setText(f.getActionBarTitle());
			}
			// The back button is shown for either a home or a back icon and stays in the layout as
			// INVISIBLE otherwise; the back icon takes precedence in choosing the drawable.
			actionbarBack.setVisibility(f.showHomeIcon() || f.showBackIcon() ? View.VISIBLE : View.INVISIBLE);
			if(isThemeDark()){
				setBg(actionbarBack,f.showBackIcon() ? R.drawable.back_light_selector : R.drawable.home_light_selector);
				// The dark theme gets light drawables and light title colour. The title is wrapped
				// in a font tag after it has been set, because the wrap reads the text back from
				// the view.
				actionbarTitle.setText(Html.fromHtml("<font color=\""+getResources().getColor(R.color.color_theme_light)+"\">"+actionbarTitle.getText()+"</font>"));
			}else{
				setBg(actionbarBack,f.showBackIcon() ? R.drawable.back_dark_selector : R.drawable.home_dark_selector);
				actionbarTitle.setText(Html.fromHtml("<font color=\""+getResources().getColor(R.color.color_theme_dark)+"\">"+actionbarTitle.getText()+"</font>"));
			}
		}
	}
	
	/**
	 * True only when both the parser and its parsed config are non-null.
	 */
	public boolean hasConfig() {
		ConfigParser configParser = IManager.getInstance().get(
				ConfigParser.class);
		if (configParser != null && configParser.config != null) {
			return true;
		}
		return false;
	}
	
	
	@Override
    protected void onPause() {
        super.onPause();
        // Each resume registers the receiver, so each pause must unregister it to keep the two
        // calls paired.
        unregisterReceiver(gcmReceiver);
    }

    protected void onResume() {
        super.onResume();
        IntentFilter iF = new IntentFilter();
        // The filter receives only the action set in getGCMConfig.
        if (getGCMConfig() != null) {
            String action = getGCMConfig().getAction();
            iF.addAction(action);
        }
        try {
            // From API 33 a receiver of the app's own broadcasts must say it is not exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) this.registerReceiver(gcmReceiver, iF, Context.RECEIVER_NOT_EXPORTED);
            else this.registerReceiver(gcmReceiver, iF);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Refreshes the title and back icon for the page shown on return.
        onUpdateActionBar();
    }

    /**
     * GCMRegistrar.checkDevice and checkManifest throw if the device or manifest cannot use the
     * service, so register runs only after both pass.
     */
    public void doGcm() {
        GCMRegistrar.checkDevice(this);
        GCMRegistrar.checkManifest(this);
        GCMRegistrar.register(this, getGCMConfig().getSenderId());
    }

    /**
     * Each call builds a fresh configuration and registers it again with ApplicationConfiguration;
     * onResume calls it twice.
     */
    public GcmConfiguration getGCMConfig() {
        GcmConfiguration gcm = new GcmConfiguration(this, "YOUR_GCM_SENDER_ID");
        gcm.setAction("com.ems.sba.ON_MESSAGE");
        ApplicationConfiguration.getInstance().registerConfig(ApplicationConfiguration.CONFIG_GCM, gcm, true);
        return gcm;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the "body" extra is used; an empty message shows nothing.
        String message = intent.getExtras().getString("body");
        if (!StringUtil.isEmpty(message)) {
            // One dialog is reused for all messages, and each new message replaces its content.
            if (dialog == null) {
                dialog = new NotifyDialog(this);
                dialog.setTitle(null);
            }
            dialog.setContent(message);
            if (!isFinishing())
                dialog.show();

        }
    }

    @Override
    public void onRate() {
        // Built once, with this activity handling its buttons in onClick. It is shown only if the
        // activity is not finishing and the dialog is not already up, so repeated callbacks do not
        // stack.
        if (dialogRate == null) {
            dialogRate = new DialogRate(this);
            dialogRate.setOnClickListener(this);
        }
        if (!this.isFinishing() && !dialogRate.isShowing()) {
            dialogRate.show();
        }
    }
    
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		int id_ab = item.getItemId();
		Log.i("com.ems.sba.v2.MainActivityV2", "onOptionsItemSelected (line 462): ----------> id_ab: "+id_ab);
		// The menu toggle hides the keyboard of the current nested fragment before opening or
		// closing the drawer.
		if (id_ab == R.id.more) {
			getCurrentPageFragment().getCurrentFragment().onHideKeyboard();
			if(menuDrawer != null){
				menuDrawer.toggleMenu();
			}
		} else if (id_ab == R.id.filter) {
			getCurrentPageFragment().getCurrentFragment().onFilter();
		} else if (id_ab == R.id.show_all) {
			getCurrentPageFragment().getCurrentFragment().onShowAll();
		} else if (id_ab == android.R.id.home || id_ab == R.id.ab_back) { 
			onBackPressed();
		}
		// Every path still passes the item to the superclass and returns its result.
		return super.onOptionsItemSelected(item);
	}
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Icons are chosen by theme: dark themes get the light variants.
		getSupportMenuInflater().inflate(R.menu.over, menu);
		com.actionbarsherlock.view.MenuItem filterItem = menu.findItem(R.id.filter);
		if(isThemeDark()){
			filterItem.setIcon(getResources().getDrawable(R.drawable.filter_light));
		}else{
			filterItem.setIcon(getResources().getDrawable(R.drawable.filter));
		}
		
		com.actionbarsherlock.view.MenuItem moreItem = menu.findItem(R.id.more);
		if(isThemeDark()){
			moreItem.setIcon(getResources().getDrawable(R.drawable.menu_icon_light));
		}else{
			moreItem.setIcon(getResources().getDrawable(R.drawable.menu_icon));
		}
		
		com.actionbarsherlock.view.MenuItem allItem = menu.findItem(R.id.show_all);
		if(isThemeDark()){
			allItem.setIcon(getResources().getDrawable(R.drawable.all_light));
		}else{
			allItem.setIcon(getResources().getDrawable(R.drawable.all_dark));
		}
		
		
		// Visibility reflects the nested fragment shown when the menu is built: filter stays
		// visible when there is none or it asks for one; show-all appears only when a fragment
		// exists and asks for it.
		NestedFragment f = getCurrentPageFragment().getCurrentFragment();
		
		filterItem.setVisible(f == null || f.showFilter());
		allItem.setVisible(f != null && f.showAll());
		
		return true;
	}
}
