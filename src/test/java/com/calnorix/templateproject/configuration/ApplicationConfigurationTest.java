package com.calnorix.templateproject.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.calnorix.templateproject.anonymous.OnMessageReceiver;
import com.google.android.gcm.GCMBaseIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplicationConfigurationTest {

    @Test
    public void registeredGcmConfigurationCarriesAMessageToItsReceiver() {
        Context app = RuntimeEnvironment.getApplication();
        GcmConfiguration gcm = new GcmConfiguration(app, "sender");
        gcm.setAction("test.ON_MESSAGE");
        ApplicationConfiguration.reset().registerConfig(ApplicationConfiguration.CONFIG_GCM, gcm);
        final List<String> bodies = new ArrayList<String>();
        app.registerReceiver(new OnMessageReceiver(new OnMessageReceiver.OnReceivedGcmMessageListener() {
            public void onReceive(Context context, Intent intent) {
                bodies.add(intent.getExtras().getString("body"));
            }
        }), new IntentFilter("test.ON_MESSAGE"));

        Robolectric.buildIntentService(com.calnorix.templateproject.anonymous.GCMIntentService.class,
                new Intent(GCMBaseIntentService.ACTION_MESSAGE).putExtra("body", "Gate 4"))
                .handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Gate 4]", bodies.toString());
    }

    @Test
    public void keysAreTakenOnceUnlessOverriddenAndResetEmptiesTheRegistry() {
        ApplicationConfiguration config = ApplicationConfiguration.reset();
        assertSame(config, ApplicationConfiguration.getInstance());
        SharingConfiguration facebook = new SharingConfiguration("fb-key");
        config.registerConfig(ApplicationConfiguration.CONFIG_FACEBOOK, facebook);
        try {
            config.registerConfig(ApplicationConfiguration.CONFIG_FACEBOOK, new SharingConfiguration("other"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertSame(facebook, config.getConfiguration(ApplicationConfiguration.CONFIG_FACEBOOK));
        SharingConfiguration twitter = new SharingConfiguration("tw-key");
        config.registerConfig(ApplicationConfiguration.CONFIG_FACEBOOK, twitter, true);
        assertEquals("tw-key", ((SharingConfiguration) config.getConfiguration(ApplicationConfiguration.CONFIG_FACEBOOK)).getAppKeyId());

        ApplicationConfiguration fresh = ApplicationConfiguration.reset();
        assertNull(config.getConfiguration(ApplicationConfiguration.CONFIG_FACEBOOK));
        assertNull(fresh.getConfiguration(ApplicationConfiguration.CONFIG_FACEBOOK));
        assertSame(fresh, ApplicationConfiguration.getInstance());
    }
}
