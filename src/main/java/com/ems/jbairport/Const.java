package com.ems.jbairport;

/**
 * Where the app's content server is. The base URL is read from the system property
 * "jbairport.server.url"; by default it is the stand-in server on this machine
 * (stubs/server, port 8080).
 */
public class Const {
    public static final String SERVER_URL_PROPERTY = "jbairport.server.url";
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080/";

    /**
     * The base URL, with a trailing slash, followed by path, e.g. "events".
     */
    public static String buildUrl(String path) {
        String base = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
        return (base.endsWith("/") ? base : base + "/") + path;
    }
}
