// Stand-in for com.google.android.gms.maps.SupportMapFragment: a fragment whose map is a recording GoogleMap (nothing is shown).
package com.google.android.gms.maps;

import android.support.v4.app.Fragment;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    /** Never null. */
    public final GoogleMap getMap() {
        if (map == null) {
            map = new GoogleMap();
        }
        return map;
    }
}
