/*
 * Provides the shared dashboard behaviour that each layout variant extends: tile clicks open
 * feature pages, the title comes from the app config, and an optional loyalty stamp card is shown.
 * Subclasses decide through hasLoyalty whether the card is set up. When it is and the device is
 * online, a device with no stored redeem code is registered first. The code is saved and the stamp
 * count is fetched, stored and drawn; otherwise the stored count is drawn. The reminder text
 * shimmers from onResume, and onPause cancels it.
 */
package com.ems.jbairport.fragmentV2.dashboard;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.extensions.IManager;
import com.calnorix.templateproject.http.HttpRequest;
import com.dg.libs.rest.callbacks.HttpCallback;
import com.dg.libs.rest.client.BaseRestClient;
import com.dg.libs.rest.domain.ResponseStatus;
import com.ems.jbairport.Const;
import com.ems.jbairport.R;
import com.ems.jbairport.fragmentV2.about.AboutStackView;
import com.ems.jbairport.fragmentV2.barcode.ScanStackView;
import com.ems.jbairport.fragmentV2.booking.BookingStackView;
import com.ems.jbairport.fragmentV2.contact.ContactStackView;
import com.ems.jbairport.fragmentV2.event.CalendarStackView;
import com.ems.jbairport.fragmentV2.feed.FeedStackView;
import com.ems.jbairport.fragmentV2.gallery.GalleryStackView;
import com.ems.jbairport.fragmentV2.menu.MenuStackView;
import com.ems.jbairport.fragmentV2.offer.OfferStackView;
import com.ems.jbairport.fragmentV2.product.ProductStackView;
import com.ems.jbairport.fragmentV2.service.ServiceStackView;
import com.ems.jbairport.fragmentV2.testimonial.TestimonialStackView;
import com.ems.jbairport.model.ConfigParser;
import com.ems.jbairport.model.Redeem;
import com.ems.jbairport.util.CheckInternetConnection;
import com.ems.jbairport.util.DataManager;
import com.ems.jbairport.util.FakeUiAsynTask;
import com.ems.jbairport.util.Remember;
import com.ems.jbairport.v2.AnimationType;
import com.ems.jbairport.v2.NestedFragment;
import com.google.gson.Gson;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDashBoard extends NestedFragment implements View.OnClickListener{

    @Override
    public boolean showBackIcon() {
        return false;
    }

    @Override
    public boolean showHomeIcon() {
        return false;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        shimmer = new Shimmer();
        // setupLoyalty runs before the click listeners are attached, so the loyalty views and
        // their network calls are set up first.
        setFontAllView(_root);
        setupLoyalty();
        // The twelve tile ids here are the ones onClick routes to pages.
        setUpViewClickListener(this, new int[]{R.id.v2_dash_about, R.id.v2_dash_booking, R.id.v2_dash_contact, R.id.v2_dash_event, R.id.v2_dash_gallery, R.id.v2_dash_feed, R.id.v2_dash_offer, R.id.v2_dash_menu, R.id.v2_dash_product, R.id.v2_dash_barcode, R.id.v2_dash_service, R.id.v2_dash_testimonial});
        getMainActivity().getSupportActionBar().setDisplayShowHomeEnabled(false);
    }

    @Override
    public void onClick(final View v) {
        v.clearFocus();
        v.invalidate();
        // The page switch is posted 50 ms later on this Handler, after focus is cleared and the
        // tile is redrawn.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (v.getId()) {
                    case R.id.v2_dash_about:
                        showPage(DataManager.MenuId.ABOUT_US, new AboutStackView(), AnimationType.Horizontal, true);
                        break;
                    case R.id.v2_dash_booking:
                        showPage(DataManager.MenuId.BOOKING, new BookingStackView(), AnimationType.Horizontal, true);
                        break;
                    case R.id.v2_dash_contact:
                        showPage(DataManager.MenuId.CONTACT, new ContactStackView(), AnimationType.Horizontal, true);
                        break;
                    case R.id.v2_dash_event:
                        showPage(DataManager.MenuId.EVENTS, new CalendarStackView(), AnimationType.Horizontal, true);
                        break;
                    case R.id.v2_dash_gallery:
                        showPage(DataManager.MenuId.GALLERY, new GalleryStackView(), AnimationType.Horizontal, true);
                        break;
                    case R.id.v2_dash_feed:
                        showPage(DataManager.MenuId.NEWS, new FeedStackView(), AnimationType.Horizontal, true);
                        break;
                    case R.id.v2_dash_offer:
                        showPage(DataManager.MenuId.OFFERS, new OfferStackView(), AnimationType.Horizontal, true);
                        break;
                    case R.id.v2_dash_menu:
                        showPage(DataManager.MenuId.MENU, new MenuStackView(), AnimationType.Horizontal, true);
                        break;
                    case R.id.v2_dash_product:
                        showPage(DataManager.MenuId.PRODUCTS, new ProductStackView(), AnimationType.Horizontal, true);
                        break;
                    case R.id.v2_dash_barcode:
                        showPage(DataManager.MenuId.BARCODE_SCANNER, new ScanStackView(), AnimationType.Horizontal,true);
                        break;
                    case R.id.v2_dash_service:
                        showPage(DataManager.MenuId.SERVICES, new ServiceStackView(), AnimationType.Horizontal, true);
                        break;
                    case R.id.v2_dash_testimonial:
                    // Any id without its own case, including testimonial, opens the testimonials
                    // page.
                    default:
                        showPage(DataManager.MenuId.TESTIMONIALS, new TestimonialStackView(), AnimationType.Horizontal, true);
                        break;
                }
            }
        }, 50);
    }

    @Override
    public boolean showUpAction() {
        return false;
    }

    @Override
    public String getActionBarTitle() {
        // If the config is missing or has no app name, "Welcome" stays the title.
        String title = "Welcome";
        try {
            String name = IManager.getInstance().get(ConfigParser.class).config.app_name;
            if (name != null) title = name;
        } catch (Exception e) {
        }
        return title;
    }

    protected abstract boolean hasLoyalty();

    private ShimmerTextView db_reminder;

    /**
     * list and db_reminder are only set inside this branch. updateRedeemUI and the shimmer code
     * therefore require hasLoyalty to be true.
     */
    protected void setupLoyalty() {
        if (hasLoyalty()) {
            list = new ArrayList<>();
            list.add(findViewById(R.id.db_tick_1));
            list.add(findViewById(R.id.db_tick_2));
            list.add(findViewById(R.id.db_tick_3));
            list.add(findViewById(R.id.db_tick_4));
            list.add(findViewById(R.id.db_tick_5));
            View button_stamp = findViewById(R.id.btn_to_stamp);
            try {
                button_stamp.setBackgroundColor(getResources().getColor(R.color.theme_color_1));
            } catch (Exception exp) {
            }
            button_stamp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNext(new LoyaltyView(), AnimationType.Horizontal, true);
                }
            });
            db_reminder = (ShimmerTextView) findViewById(R.id.db_reminder);
            // With no connection, a toast is shown and the stamps are not drawn at all, even if a
            // count is stored.
            if (!new CheckInternetConnection(getMainActivity()).isConnectInternet()) {
                Toast.makeText(getMainActivity(), getString(R.string.internet_fail), Toast.LENGTH_SHORT).show();
            }else if (!Remember.hasRedeem()) {
                registerLoyality();
            } else {
                updateRedeemUI();
            }
        }
    }

    /**
     * Ticks the first cnt of the five stamps and untick the rest, then writes how many remain. For
     * example, cnt 3 ticks stamps 0 to 2 and gives "Two". cnt 0 or below ticks none and keeps
     * "Five". Five or more ticks all five and shows the reward text.
     */
    private void updateRedeemUI() {
        int cnt = Remember.getRedeem();
        for (int i = 0; i < 5; i++) {
            if (i < cnt) {
                list.get(i).setBackgroundResource(R.drawable.top_tick);
            } else {
                list.get(i).setBackgroundResource(R.drawable.top_untick);
            }
        }
        String remain = "Five";
        if (cnt < 5) {
            if (cnt == 4) {
                remain = "One";
            } else if (cnt == 3) {
                remain = "Two";
            } else if (cnt == 2) {
                remain = "Three";
            } else if (cnt == 1) {
                remain = "Four";
            }
            db_reminder.setText(Html.fromHtml(getString(R.string.db_top_text, remain)));
        } else
            db_reminder.setText("You can get your reward now.");
        shimerText();
    }

    /**
     * Called from onResume and after each redeem update. Does nothing without loyalty, since
     * db_reminder is then never set.
     */
    private void shimerText() {
        if (hasLoyalty()) {
            new FakeUiAsynTask() {
                @Override
                public void onLoadComplete() {
                    // The shimmer is only run from Honeycomb onward. Any exception while starting
                    // it is dropped, leaving plain text.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        try {
                            db_reminder.setReflectionColor(getResources().getColor(R.color.theme_color_1));
                            // A new Shimmer is made on each run; the one before it is cancelled
                            // first, so onPause, which cancels the one in the field, stops them all.
                            if (shimmer != null) shimmer.cancel();
                            shimmer = new Shimmer();
                            shimmer.setDuration(2000);
                            shimmer.start(db_reminder);

                        } catch (Exception exp) {
                        }
                    }
                }
            };
        }
    }

    @Override
    public boolean isDefault() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        shimerText();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shimmer != null) shimmer.cancel();

    }

    private Shimmer shimmer;
    private List<View> list;


    /**
     * Asks the server for this user's stamp count. The count and the UI are updated on the UI
     * thread, and only if the fragment still has an activity.
     */
    private void getCurrentRedeem() {
        Remember.checkUserRedeem(getMainActivity(), new Remember.CallBack<BaseModel>() {
            @Override
            public void onSuccess(final BaseModel baseModel) {
                if (baseModel != null && baseModel instanceof Redeem) {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    String matches = ((Redeem) baseModel).matches;
                                    if (!TextUtils.isEmpty(matches)) {
                                        // A non-numeric matches value throws here and is caught,
                                        // so the stored count and the stamps stay unchanged. An
                                        // empty value is skipped before this.
                                        int val = Integer.valueOf(((Redeem) baseModel).matches);
                                        Remember.updateRedeem(val);
                                        updateRedeemUI();
                                    }
                                } catch (Exception exp) {
                                    exp.printStackTrace();
                                }
                            }
                        });
                }
            }
        });
    }

    /**
     * Posts device details to obtain a unique loyalty code. On a Redeem reply, the code is saved
     * and the current count is fetched next. Errors are only logged, so registration is tried
     * again next time setupLoyalty runs without a stored code.
     */
    private void registerLoyality() {
        HttpRequest httpRequest = new HttpRequest(getMainActivity(), Const.buildUrl("loyalty/unique-code"), BaseRestClient.RequestMethod.POST, Redeem.class, new HttpCallback<BaseModel>() {
            public void onSuccess(BaseModel baseModel) {
                if (baseModel != null && baseModel instanceof Redeem) {
                    Remember.saveRedeemCode(((Redeem) baseModel));
                    getCurrentRedeem();
                }
            }

            public void onHttpError(ResponseStatus responseStatus) {
                if (responseStatus != null) {
                    Log.i("com.ems.sba.MainActivity", "onHttpError (line 91): ----------> " + new Gson().toJson(responseStatus));
                }
            }
        });
        httpRequest.addParam("device_name", Build.MODEL);
        httpRequest.addParam("device_make", Build.MANUFACTURER);
        // device_model is sent the OS release string, not a model name.
        httpRequest.addParam("device_model", Build.VERSION.RELEASE);
        httpRequest.executeAsync();
    }
}
