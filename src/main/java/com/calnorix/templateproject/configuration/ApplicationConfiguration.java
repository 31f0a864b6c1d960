package com.calnorix.templateproject.configuration;

import com.calnorix.templateproject.anonymous.IConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * This is a class used for store all application configuration<br>
 * The class {@link ApplicationConfiguration} will is be singleton <br>
 * {@link ApplicationConfiguration} will be use for storing each Configuration
 * of application like :
 * <ul>
 * <li>Store facebook application configuration</li>
 * <li>Store Twitter application configuration</li>
 * <li>Store GCM configuration for notification</li>
 * <li>.....and more.....</li>
 * </ul>
 * 
 * <br/>
 * <br/>
 * To connect with any 3rd party:<br/>
 * <ol>
 * <li>Store your configuration to {@code XXXConfiguration.class}. This {@code
 * XXXConfiguration.class} is implement from {@link IConfiguration}</li>
 * <li>To register to {@link ApplicationConfiguration}, we use method
 * {@link #registerConfig(int, IConfiguration)}</li>
 * <li>Now when you call {@link #getInstance()} and call method
 * {@link #getConfiguration(int)} anywhere in your Android class(Activity,
 * BroadcastReceiver). You can read and get configuration from
 * {@link IConfiguration}
 * </ol>
 * 
 * 
 */
public class ApplicationConfiguration {
	/**
	 * Keys for registerConfig and getConfiguration; any int works, these only name the common
	 * slots.
	 */
	public static final int CONFIG_GCM = 0;
	public static final int CONFIG_FACEBOOK = 1;
	public static final int CONFIG_TWITTER = 2;
	public static final int CONFIG_WEBSERVICE = 3;

	/**
	 * Created lazily with no synchronization, so the first call should come from a single thread.
	 */
	private static ApplicationConfiguration appConfig;
	Map<Integer, IConfiguration> mapConfig = new HashMap<Integer, IConfiguration>();

	/**
	 * Get the current instance of this class
	 * 
	 * @return current instance of this class
	 */
	public static ApplicationConfiguration getInstance() {
		// The first call creates the instance; later calls return that same object.
		if (appConfig == null) {
			appConfig = new ApplicationConfiguration();
		}
		return appConfig;
	}

	/**
	 * This method is used to reset the configuration to default.
	 * 
	 * @return the configuration object which has been reset
	 */
	public static ApplicationConfiguration reset() {
		// Clearing the old map empties it for anyone who still holds the previous instance.
		if (appConfig != null) {
			appConfig.mapConfig.clear();
		}
		// Always a new instance, so references taken from getInstance before the reset no longer
		// see new registrations.
		appConfig = new ApplicationConfiguration();

		return appConfig;
	}

	/**
	 * Singleton Design, so we hide the constructor
	 */
	private ApplicationConfiguration() {

	}

	/**
	 * The method is used to register configuration to list
	 * 
	 * @param key
	 *            The key to map with config
	 * @param config
	 *            Configuration instance
	 */
	public void registerConfig(int key, IConfiguration config) {
		// Without override, registering a key twice throws instead of replacing the first config.
		registerConfig(key, config, false);
	}

	/**
	 * The method is used to register configuration to list
	 * 
	 * @param key
	 *            The key to map with config
	 * @param config
	 *            Configuration instance
	 * @param isOverride
	 *            This param is used to force. If set {@code true}, the config
	 *            will be replaced by new one for us to reconfiguration, Other
	 *            wise an existing key throws {@link IllegalArgumentException}
	 */
	public void registerConfig(int key, IConfiguration config,
			boolean isOverride) {
		// containsKey is used instead of get because a key registered with a null config still
		// counts as taken.
		boolean isExits = mapConfig.containsKey(key);
		if (!isOverride && isExits) {
			throw new IllegalArgumentException("Configuration is exits");
		}
		mapConfig.put(key, config);
	}

	/**
	 * Get configuration from this list of config
	 * 
	 * @param key
	 *            The key the configuration was registered with
	 * @return the registered configuration, or null if none
	 */
	public IConfiguration getConfiguration(int key) {
		// Callers must cast the result to the concrete configuration type they registered.
		return mapConfig.get(key);
	}

}
