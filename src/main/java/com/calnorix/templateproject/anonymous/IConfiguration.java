package com.calnorix.templateproject.anonymous;

/**
 * This is a marker to identify configuration object
 * This will be registered on {@link ApplicationConfiguration} to store application configuration.
 */
public interface IConfiguration {

}
