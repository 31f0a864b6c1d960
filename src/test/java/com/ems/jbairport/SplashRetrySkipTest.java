/*
 * Drives the splash into its download-failure dialog by registering one model class under a URL
 * the server answers with 404, then leaves that dialog in two ways. The retry test points the URL
 * back at a working endpoint and presses the positive button. The skip test removes the loaded
 * config, clears the cached DataManager, and presses the negative button. Both tests change
 * process-wide state: IManager entries, DataManager's static field, and the server URL property.
 * The skip test puts the config back and clears DataManager again at its end.
 */
package com.ems.jbairport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.extensions.IManager;
import com.ems.jbairport.fragmentV2.dashboard.generic.GenericView;
import com.ems.jbairport.model.ConfigParser;
import com.ems.jbairport.model.Loyalty;
import com.ems.jbairport.util.DataManager;
import com.ems.jbairport.v2.MainActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/** The splash when a download fails: the retry/skip dialog, and both ways on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashRetrySkipTest {

    /** Starts the splash with one registered URL pointing at a path the server 404s; returns once the dialog shows. */
    private static ActivityController<SplashActivity> splashFailing(Class<? extends BaseModel> cls) throws Exception {
        AppRun.server();
        // putUrl is called after create() and before the rest of the lifecycle, so the failing
        // address is in place once start, postCreate and resume run.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        IManager.getInstance().putUrl(cls, Const.buildUrl("no-such-endpoint"));
        splash.start().postCreate(null).resume().visible();
        // The latest alert dialog can still be returned after it is dismissed, so the wait also
        // requires isShowing.
        assertTrue(AppRun.idleUntil(30, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        return splash;
    }

    @Test
    public void retryAfterAPartialFailureReachesTheMainScreen() throws Exception {
        ActivityController<SplashActivity> splash = splashFailing(Loyalty.class);
        TextView percent = (TextView) splash.get().findViewById(R.id.text_percent);
        // 16 of 17 downloads arrived: the percentage stops short of their share and waits.
        assertTrue(AppRun.idleUntil(30, () -> percent.getText().toString().equals("96%")));
        // No activity has been started yet, so the splash waits on the dialog instead of moving on
        // with a partial download.
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());

        // The working loyalty URL is restored before the retry tap, so the retried download can
        // succeed. The test then expects 100% and a stored Loyalty model.
        IManager.getInstance().putUrl(Loyalty.class, Const.buildUrl("loyalty/settings"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        assertTrue(AppRun.idleUntil(40, () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null));
        assertEquals(MainActivityV2.class.getName(), next[0].getComponent().getClassName());
        assertEquals("100%", percent.getText().toString());
        assertNotNull(IManager.getInstance().get(Loyalty.class));
    }

    @Test
    public void skipWithoutAConfigReachesTheMainScreenAndFreesTheTaskQueue() throws Exception {
        // The loaded config is saved so it can be put back at the end, because later tests read
        // the same IManager singleton.
        ConfigParser loaded = IManager.getInstance().get(ConfigParser.class);
        IManager.getInstance().put(ConfigParser.class, null);
        Field menu = DataManager.class.getDeclaredField("dataManager");
        menu.setAccessible(true);
        menu.set(null, null); // a fresh process: the menu is built from the missing config
        ActivityController<SplashActivity> splash = splashFailing(ConfigParser.class);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Drains the main looper so the work the negative button posted runs before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivityV2.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();

        // AsyncTask.execute runs tasks one at a time on a shared serial executor. If a task left
        // behind by the splash were still holding that executor, this new task would never report
        // within five seconds.
        AtomicBoolean ran = new AtomicBoolean();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                ran.set(true);
                return null;
            }
        }.execute();
        assertTrue("a later AsyncTask runs", AppRun.idleUntil(5, ran::get));

        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class, next).setup().get();
        // Runs the looper for one second with a condition that never holds, just to let the main
        // screen settle. The false result is ignored.
        AppRun.idleUntil(1, () -> false);
        assertTrue(main.getCurrentPageFragment().getCurrentFragment() instanceof GenericView);
        assertEquals("Welcome", ((TextView) main.findViewById(R.id.ab_title)).getText().toString());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Restores the saved config and clears DataManager again, so the next test builds its menu
        // from the real config.
        IManager.getInstance().put(ConfigParser.class, loaded);
        menu.set(null, null);
    }
}
