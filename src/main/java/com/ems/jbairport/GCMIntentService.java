package com.ems.jbairport;

/**
 * The push message service under the name the GCM receiver starts, "<app package>.GCMIntentService";
 * the template's service does the work.
 */
public class GCMIntentService extends com.calnorix.templateproject.anonymous.GCMIntentService {
}
