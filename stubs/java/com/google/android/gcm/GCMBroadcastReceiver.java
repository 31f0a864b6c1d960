// Stand-in for com.google.android.gcm.GCMBroadcastReceiver: passes each push intent on to the app's service that extends GCMBaseIntentService.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String service = getGCMIntentServiceClassName(context);
        if (service == null) {
            Log.w("GCMBroadcastReceiver", "No GCMBaseIntentService in the manifest");
            return;
        }
        context.startService(new Intent(intent).setClassName(context, service));
    }

    /** The first service in the manifest that extends GCMBaseIntentService, or null. */
    protected String getGCMIntentServiceClassName(Context context) {
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            if (services != null) {
                for (ServiceInfo info : services) {
                    if (GCMBaseIntentService.class.isAssignableFrom(Class.forName(info.name))) {
                        return info.name;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("GCMBroadcastReceiver", e);
        } catch (ClassNotFoundException e) {
            Log.w("GCMBroadcastReceiver", e);
        }
        return null;
    }
}
