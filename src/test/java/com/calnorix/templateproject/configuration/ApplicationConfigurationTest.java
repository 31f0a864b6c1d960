/*
 * Checks the ApplicationConfiguration registry. reset makes a new instance that getInstance then
 * returns. Registering a key a second time throws unless the override flag is passed, and reset
 * leaves no entries in either the old or the new instance.
 */
package com.calnorix.templateproject.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationConfigurationTest {

    @Test
    public void keysAreTakenOnceUnlessOverriddenAndResetEmptiesTheRegistry() {
        ApplicationConfiguration config = ApplicationConfiguration.reset();
        // reset both returns the new instance and makes it the one getInstance hands out.
        assertSame(config, ApplicationConfiguration.getInstance());
        SharingConfiguration facebook = new SharingConfiguration("fb-key");
        config.registerConfig(ApplicationConfiguration.CONFIG_FACEBOOK, facebook);
        try {
            // A second registration of the same key without the override flag must throw
            // IllegalArgumentException and leave the first value in place.
            config.registerConfig(ApplicationConfiguration.CONFIG_FACEBOOK, new SharingConfiguration("other"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertSame(facebook, config.getConfiguration(ApplicationConfiguration.CONFIG_FACEBOOK));
        SharingConfiguration twitter = new SharingConfiguration("tw-key");
        // Passing true as the third argument replaces the entry, so the Facebook key now holds the
        // configuration with tw-key.
        config.registerConfig(ApplicationConfiguration.CONFIG_FACEBOOK, twitter, true);
        assertEquals("tw-key", ((SharingConfiguration) config.getConfiguration(ApplicationConfiguration.CONFIG_FACEBOOK)).getAppKeyId());

        ApplicationConfiguration fresh = ApplicationConfiguration.reset();
        // The old instance reads empty as well, so reset clears the shared entries rather than
        // only swapping instances.
        assertNull(config.getConfiguration(ApplicationConfiguration.CONFIG_FACEBOOK));
        assertNull(fresh.getConfiguration(ApplicationConfiguration.CONFIG_FACEBOOK));
        assertSame(fresh, ApplicationConfiguration.getInstance());
    }
}
