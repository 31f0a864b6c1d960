/*
 * Drives the contact screen for its owning ContactStackView: a radio group switches between a list
 * of locations and a map, and choosing a location from either fills a detail panel and redraws the
 * markers with the chosen one highlighted. Locations come from the LocationParser held by IManager
 * and are read once in the constructor into the list adapter, and drawMap builds its markers from
 * that adapter. drawMap also records the chosen location, which handleDirection later uses to
 * fetch and draw a driving route from the device's GPS position. onResume returns the screen to
 * its unselected state.
 */
package com.ems.jbairport.fragmentV2.contact;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.BlsSupportMapFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calnorix.templateproject.extensions.IManager;
import com.calnorix.templateproject.map.GMapV2Direction;
import com.ems.jbairport.App;
import com.ems.jbairport.R;
import com.ems.jbairport.adapter.ContactAdapter;
import com.ems.jbairport.base.BlsDialogBuilder;
import com.ems.jbairport.model.Location;
import com.ems.jbairport.model.LocationParser;
import com.ems.jbairport.util.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * Listens to the radio group, the close and direction buttons and the list rows itself, branching
 * on view ids.
 */
public class ContactMapControllerV2  implements
        RadioGroup.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * Owner fragment; all views this controller uses are looked up through it.
     */
    private ContactStackView fragment;
    private BlsSupportMapFragment mapFragment;
    private RadioGroup group;
    private ListView listView;
    private View layout_map;
    private View map_detail;
    private WebView webView;
    private TextView lo_add;
    private final TextView lo_add_label;
    /**
     * Stays null when IManager holds no parsed locations, and drawMap then draws no markers.
     */
    private ContactAdapter adapter;
    private TextView lo_phone;
    private TextView lo_email;
    private TextView lo_web;
    /**
     * Maps each drawn marker back to its location so that a marker tap can show that location's
     * details.
     */
    private Map<Marker, Location> mapMarker = new HashMap<Marker, Location>();
    /**
     * Positions of the markers drawn by the latest drawMap; rebuilt on each redraw and read by
     * updateCamera.
     */
    private List<LatLng> latLngs;


    /**
     * Request code passed to the Play services error dialog.
     */
    final int RQS_GooglePlayServices = 1;
    private ProgressDialog dialog;

    public ContactMapControllerV2(ContactStackView fragment, Bundle savedInstanceState) {
        this.fragment = fragment;
        mapMarker = new HashMap<Marker, Location>();
        mapFragment = (BlsSupportMapFragment) fragment.getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // The map shown is always a new map fragment placed into the R.id.map container through
        // the owner's child fragment manager, replacing whatever was there.
        mapFragment = BlsSupportMapFragment.newInstance();
        fragment.getChildFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();

        // When Play services are missing or unusable the library's error dialog is shown, but
        // setup carries on either way.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(fragment.getMainActivity());
        if (resultCode != ConnectionResult.SUCCESS) {
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, fragment.getMainActivity(),
                    RQS_GooglePlayServices);
            if (errorDialog != null) errorDialog.show();
        }

        group = (RadioGroup) findViewById(R.id.gr_map);
        listView = (ListView) findViewById(R.id.list_contact);
        layout_map = findViewById(R.id.layout_map);
        map_detail = findViewById(R.id.map_detail);
        group.setOnCheckedChangeListener(this);
        findViewById(R.id.btn_close_map).setOnClickListener(this);

        webView = (WebView) findViewById(R.id.webview_contact);
        final WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the HTML contact details that updateLocationDetail loads.
        webSettings.setJavaScriptEnabled(true);

        lo_add = (TextView) findViewById(R.id.lo_address);
        lo_add_label = (TextView) findViewById(R.id.lo_address_label);
        App.fontManager.setTypefaceByView(lo_add_label,lo_add);
        Button btnDirection = (Button) findViewById(R.id.btn_direction);

        final RadioButton rdList = (RadioButton) findViewById(R.id.r_list);
        final RadioButton rdMap = (RadioButton) findViewById(R.id.r_map);

        App.fontManager.setTypefaceByView(rdList,rdMap,btnDirection);

        btnDirection.setOnClickListener(this);

        LocationParser parser = IManager.getInstance().get(LocationParser.class);
        // With no parsed locations no adapter is set, so the list stays empty and the map stays
        // without markers.
        if (parser != null && parser.matches != null) {
            adapter = new ContactAdapter(fragment.getActivity(), parser.matches,1);
            listView.setAdapter(adapter);
        }
        listView.setOnItemClickListener(this);

        dialog = new ProgressDialog(fragment.getMainActivity());
        dialog.setMessage("Loading");
    }

    /**
     * Resets to the unselected state: the detail panel is hidden, every marker is black and no
     * location is chosen for directions.
     */
    public void onResume() {
        showMapDetail(false);
        drawMap(null);
    }

    /**
     * Fills the detail panel with the name as its label, the address lines joined by newlines, and
     * telephone, email and website as HTML in the web view. Example: address_1 "1 Road", town
     * "Town" and postcode "AB1" first build "\n1 Road\nTown", which trim turns into "1 Road\nTown
     * AB1"; without a postcode the leading newline stays.
     */
    private void updateLocationDetail(Location loc) {
        if (!TextUtils.isEmpty(loc.name))
            lo_add_label.setText(loc.name);


        String content = "";
        if (!TextUtils.isEmpty(loc.address_1)) {
            content += "\n" + loc.address_1;
        }

        if (!TextUtils.isEmpty(loc.address_2)) {
            content += "\n" + loc.address_2;
        }

        if (!TextUtils.isEmpty(loc.address_3)) {
            content += "\n" +  loc.address_3;
        }

        if (!TextUtils.isEmpty(loc.town)) {
            content += "\n" + loc.town;
        }

        if (!TextUtils.isEmpty(loc.county)) {
            content += "\n" + loc.county;
        }

        // The postcode goes on the last address line after a space, once surrounding whitespace
        // and one trailing comma are removed.
        if (!TextUtils.isEmpty(loc.postcode)) {
            content = content.trim();
            if (content.endsWith(",")) {
                content = content.substring(0, content.length() - 1);
            }
            if (content.startsWith("\n")) {
                content = content.substring(2, content.length());
            }
            content += " " + loc.postcode;
        }

        lo_add.setText(content);

        content = "";
        if (!TextUtils.isEmpty(loc.telephone)) {
            // Each part gets a bold t., e. or w. prefix, and later parts begin with a break tag,
            // so an empty telephone leaves the text starting with a break.
            content = "<b>t. </b>" + loc.telephone;
        }

        if (!TextUtils.isEmpty(loc.email)) {
            content += "</br><b>e. </b>" + loc.email;
        }

        if (loc.ext_website != null
                && !TextUtils.isEmpty(loc.ext_website.data))
            content += "</br><b>w. </b>" + loc.ext_website.data;


        content = Utils.prettyHtml("<span class='roboto-light'>"+content+"</span>");

        // Loaded with a base URL, so "#" and "%" in the details are kept as text.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    /**
     * Looks views up in the owning fragment rather than in an activity.
     */
    protected View findViewById(int id) {
        return fragment.findViewById(id);
    }

    /**
     * The list is shown only for r_list and the map only for r_map, so any other id hides both;
     * the detail panel closes on every switch.
     */
    @Override
    public void onCheckedChanged(RadioGroup arg0, int id) {
        if (id == R.id.r_list) {
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
        }

        if (id == R.id.r_map) {
            layout_map.setVisibility(View.VISIBLE);
        } else {
            layout_map.setVisibility(View.GONE);
        }

        showMapDetail(false);
    }

    /**
     * The listener is detached while the button is checked, so onCheckedChanged runs exactly once,
     * by the direct call, before being reattached.
     */
    public void setCheckedView(int id) {
        group.setOnCheckedChangeListener(null);
        ((RadioButton)findViewById(id)).setChecked(true);
        onCheckedChanged(group, id);
        group.setOnCheckedChangeListener(this);
    }

    public void showMapDetail(boolean show) {
        map_detail.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == R.id.btn_close_map) {
            showMapDetail(false);
        }else if (id == R.id.btn_direction){
        	handleDirection();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // check fires onCheckedChanged, which hides the detail panel, so showMapDetail(true) has
        // to come after it or the panel would stay hidden.
        group.check(R.id.r_map);
        Location loc = (Location) parent.getAdapter().getItem(position);
        updateLocationDetail(loc);
        drawMap(loc);
        showMapDetail(true);
    }

    /**
     * Adds a marker only when both coordinates are non-empty; the coordinate strings are parsed
     * with Float.valueOf, which throws NumberFormatException on non-numeric text. It is called
     * only from drawMap, which creates latLngs first, and records each marker in mapMarker and
     * latLngs.
     */
    private void drawLocation(Location info, GoogleMap mMap, int resMarker) {
        if (!TextUtils.isEmpty(info.longitude)
                && !TextUtils.isEmpty(info.latitude)) {
            LatLng latLng = new LatLng(Float.valueOf(info.latitude),
                    Float.valueOf(info.longitude));
            MarkerOptions markerOpt = new MarkerOptions().position(latLng);
            if (!TextUtils.isEmpty(info.name)) {
                markerOpt.title(info.name);
            }
            if (!TextUtils.isEmpty(info.full_address)) {
                markerOpt.snippet(info.full_address);
            }
            markerOpt.icon(BitmapDescriptorFactory.fromResource(resMarker));
            mapMarker.put(mMap.addMarker(markerOpt), info);
            latLngs.add(latLng);
        }
    }

    /**
     * Redraws from the adapter's list: each location with coordinates gets a marker, blue when its
     * id matches the given location's and black otherwise, and the camera is then recentred. The
     * location is stored for directions even when the map is not ready, and nothing is drawn while
     * the fragment has no map.
     */
    private void drawMap(final Location location) {
        currentLocation = location;
        if (mapFragment != null && mapFragment.getMap() != null) {
            latLngs = new ArrayList<LatLng>();
            final GoogleMap mMap = mapFragment.getMap();
            controlMap(mMap);
            mMap.setOnMarkerClickListener(onClickMarker);
            // Clearing removes the previous markers, any drawn route and the "You are here!"
            // marker before the new set is added.
            mMap.clear();
            if (adapter != null) {
                List<Location> listContact = adapter.getListData();
                for (int i = 0; i < listContact.size(); i++) {
                    final Location info = listContact.get(i);
                    if (location != null && location.id == info.id) {
                        drawLocation(info, mMap, R.drawable.marker_blue);
                    } else
                        drawLocation(info, mMap, R.drawable.marker_black);
                }
                updateCamera(mMap);
            }

        }
    }

    /**
     * Finds the tapped marker's location by linear search and selects it as a list tap would,
     * minus the tab switch. Returning true in every case consumes the tap, so the map's default
     * camera move and info window never happen.
     */
    GoogleMap.OnMarkerClickListener onClickMarker = new GoogleMap.OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker marker) {
            if (mapMarker != null) {
                for (Map.Entry<Marker, Location> entry : mapMarker
                        .entrySet()) {
                    if (entry.getKey().equals(marker)) {
                        updateLocationDetail(entry.getValue());
                        drawMap(entry.getValue());
                        showMapDetail(true);
                        return true;
                    }
                }

            }
            return true;
        }
    };

    /**
     * Centres on the middle of the bounds of all drawn markers at a fixed zoom of 10 instead of
     * fitting them to the screen; markers at (10, 20) and (12, 24) put the centre at (11, 22).
     * With no markers the camera stays where it is.
     */
    private void updateCamera(GoogleMap googleMap) {

        if (latLngs != null && latLngs.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < latLngs.size(); i++) {
                builder.include(latLngs.get(i));
            }
            LatLngBounds bounds = builder.build();

            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    bounds.getCenter(), 10));
        }
    }

    /**
     * Zoom buttons and rotation are turned off, and any tap on the map outside a marker closes the
     * detail panel.
     */
    private void controlMap(GoogleMap googleMap) {
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng arg0) {
                showMapDetail(false);
            }
        });

    }

    /**
     * Last location passed to drawMap; null after onResume, so a route needs a fresh selection.
     */
    private Location currentLocation;

    /**
     * Needs a location chosen first, with coordinates; otherwise it does nothing.
     */
    private void showDirection() {
        if (mapFragment != null && mapFragment.getMap() != null
                && currentLocation != null
                && !TextUtils.isEmpty(currentLocation.latitude)
                && !TextUtils.isEmpty(currentLocation.longitude)) {

            // One parser instance serves both the background fetch and the drawing of its result.
            final GMapV2Direction md = new GMapV2Direction();

            final Location location = currentLocation;
            final LatLng latLng = new LatLng(Double.valueOf(location.latitude),
                    Double.valueOf(location.longitude));

            // The route starts at the GPS tracker's position at the moment of the request.
            final LatLng fromPosition = new LatLng(
                    GPSTrackerV2.getInstance().getLatitude(),
                    GPSTrackerV2.getInstance().getLongitude());

            final GoogleMap mMap = mapFragment.getMap();


            //DRAW MARKER
            mMap.addMarker(new MarkerOptions()
                    .position(fromPosition)
                    .title("You are here!")
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.marker_blue)));

            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(fromPosition,
                    16f));


            // The route is fetched off the UI thread; onPreExecute and onPostExecute run on the UI
            // thread around the fetch, showing and then dismissing the loading dialog.
            new AsyncTask<Void, Void, Document>() {
                @Override
                protected void onPreExecute() {
                    if (dialog != null && !dialog.isShowing())
                        dialog.show();
                }

                @Override
                protected Document doInBackground(Void... arg0) {
                    return md.getDocument(fromPosition, latLng,"driving");
                }

                protected void onPostExecute(final Document result) {
                    Log.i("com.ems.sba.fragment.ContactMapController", "onPostExecute (line 260): ----------> FOUND");
                    // A null document draws nothing and shows no message, while an empty route
                    // shows a toast; in both cases the dialog is dismissed.
                    if (result != null) {
                        fragment.getMainActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                ArrayList<LatLng> directionPoint = md.getDirection(result);

                                if (directionPoint == null
                                        || directionPoint.size() == 0){
                                    Toast.makeText(fragment.getMainActivity(),
                                            "Can not get direction, please try later!", Toast.LENGTH_SHORT).show();
                                } else {
                                    PolylineOptions rectLine = new PolylineOptions()
                                            .width(6).color(Color.CYAN);

                                    for (int i = 0; i < directionPoint.size(); i++) {
                                        rectLine.add(directionPoint.get(i));
                                    }

                                    Log.i("com.ems.sba.fragment.ContactMapController",
                                            "run (line 274): ----------> On DRAW " + directionPoint.size());

                                    mMap.addPolyline(rectLine);
                                }
                            }

                        });

                    }

                    dialog.dismiss();

                }
            }.execute();
        }

    }

    /**
     * Asks for the route; when location is unavailable it asks the user to enable GPS.
     */
    public void handleDirection() {
        if (GPSTrackerV2.getInstance().canGetLocation()) {
            showDirection();
        } else {
            // Without a usable location the loading dialog is dismissed in case it is showing, and
            // the user gets the GPS alert instead of a route.
            dialog.dismiss();

            AlertDialog alertDialog = BlsDialogBuilder.getDialogAlert(fragment.getMainActivity());

            // Setting Dialog Message
            alertDialog
                    .setMessage("Please turn on GPS and try again!");
            // Showing Alert Message
            alertDialog.show();
        }
    }
}
