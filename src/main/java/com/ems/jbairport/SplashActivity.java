/*
 * Runs the startup screen. It registers a parser class and server path for each content area, lets
 * the base splash class do the downloading, and then opens MainActivityV2. The base class calls
 * into onPrepareDownload, getTotalDownload, onSuccess, onHttpError and onDownloadCompleted, and
 * these overrides supply the work list, keep event results in EventManager, and decide what
 * follows a network failure. One confirm dialog is built lazily and shared across failures, and it
 * lets the user either call onReset or go on to the main screen anyway.
 */
package com.ems.jbairport;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.extensions.IManager;
import com.dg.libs.rest.domain.ResponseStatus;
import com.ems.jbairport.base.BaseSplashActivity;
import com.ems.jbairport.base.BlsDialogBuilder;
import com.ems.jbairport.model.BookingSubjectParser;
import com.ems.jbairport.model.ConfigParser;
import com.ems.jbairport.model.DocumentCategoryParser;
import com.ems.jbairport.model.DocumentContentParser;
import com.ems.jbairport.model.DocumentParser;
import com.ems.jbairport.model.DocumentSectionParser;
import com.ems.jbairport.model.EventParser;
import com.ems.jbairport.model.FeedParser;
import com.ems.jbairport.model.GalleryParser;
import com.ems.jbairport.model.LocationParser;
import com.ems.jbairport.model.Loyalty;
import com.ems.jbairport.model.MenuParser;
import com.ems.jbairport.model.OfferParser;
import com.ems.jbairport.model.PrefferedPartnerParser;
import com.ems.jbairport.model.ProductParser;
import com.ems.jbairport.model.ServiceParser;
import com.ems.jbairport.model.TestimonialParser;
import com.ems.jbairport.v2.MainActivityV2;
import com.google.analytics.tracking.android.EasyTracker;

public class SplashActivity extends BaseSplashActivity {
    /**
     * Created on the first HTTP error and reused for later ones, so repeated failures update one
     * dialog instead of stacking several.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Raises the static App.isRun flag only after the base activity has finished its own
        // setup.
        App.isRun = true;
    }

    @Override
    protected int getTotalDownload() {
        // The total comes from the size of the URL map held by the IManager singleton, not from a
        // count kept in this class.
        return IManager.getInstance().getMapUrl().size();
    }

    @Override
    public ProgressBar getProgress() {
        return (ProgressBar) findViewById(R.id.pb);
    }

    @Override
    public void onPrepareDownload() {
        // Seventeen pairs are registered, each linking a parser class to the relative endpoint its
        // response is read from; adding a content area means adding one line here.
        registerComponentDownload(DocumentParser.class, "document");
        registerComponentDownload(DocumentContentParser.class, "document/contents");
        registerComponentDownload(DocumentSectionParser.class, "document/section");
        registerComponentDownload(DocumentCategoryParser.class, "document/category");
        registerComponentDownload(EventParser.class, "events");
        registerComponentDownload(FeedParser.class, "news");
        registerComponentDownload(GalleryParser.class, "gallery");
        registerComponentDownload(LocationParser.class, "locations");
        registerComponentDownload(MenuParser.class, "menu");
        registerComponentDownload(OfferParser.class, "offer");
        registerComponentDownload(ProductParser.class, "product");
        registerComponentDownload(ServiceParser.class, "services");
        registerComponentDownload(TestimonialParser.class, "feedback/testimonials");
        registerComponentDownload(ConfigParser.class, "config");
        registerComponentDownload(PrefferedPartnerParser.class, "preferred-partners");
        registerComponentDownload(Loyalty.class, "loyalty/settings");
        registerComponentDownload(BookingSubjectParser.class, "bookings/subjects");
    }

    @Override
    public void onDownloadCompleted() {
        // The analytics event is sent before navigating, with 1 as its event value.
        EasyTracker.getTracker().sendEvent("Visit App", "Visit", "view_splash", 1l);

        Intent intent = new Intent(this, MainActivityV2.class);
        startActivity(intent);
        // finish() drops the splash screen from the back stack, so Back on the main screen does
        // not return here.
        finish();
    }

    @Override
    public void onHttpError(ResponseStatus responseCode) {
        super.onHttpError(responseCode);
        // The click listener is attached only when the dialog is first built; later errors reuse
        // both.
        if (alertDialog == null) {
            alertDialog = BlsDialogBuilder.getDialogConfirm(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (id == DialogInterface.BUTTON_POSITIVE) {
                        // The positive button hands control to the base class's onReset; any other
                        // button skips ahead exactly as if downloading had completed, opening the
                        // main screen.
                        onReset();
                    } else {
                        onDownloadCompleted();
                    }
                }
            });
        }
        // The message is set again on every error, including when the dialog is reused.
        alertDialog.setMessage(getString(R.string.internet_fail));
        // Showing a dialog on a finishing activity can fail with a window error, and the isShowing
        // check stops a second error from re-showing a dialog that is already open.
        if (!isFinishing() && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    @Override
    protected int getDelay() {
        return 100;
    }

    @Override
    public void onSuccess(BaseModel responseData) {
        // The base handling runs first; only after it are event results copied out.
        super.onSuccess(responseData);
        // Only EventParser responses are inspected, and their events reach EventManager only when
        // matches is non-null, so a response without matches leaves earlier stored events as they
        // were.
        if (responseData != null && responseData instanceof EventParser) {
            EventParser parser = (EventParser) responseData;
            if (parser.matches != null)
                EventManager.getInstance().setEvents(parser.matches);
        }
    }
}
