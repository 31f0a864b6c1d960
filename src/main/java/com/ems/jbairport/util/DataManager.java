/*
 * Builds the side-menu entry list from the remote config's component details and attaches an icon
 * resource to each entry. A lazily created singleton caches the list: getMenu builds it on first
 * use, or again when it is empty. makeIcon maps each entry's int id to a drawable from a static
 * table that is filled lazily. Menu ids are String hashCode values of component id strings, so
 * config ids can be compared and looked up as ints.
 */
package com.ems.jbairport.util;

import android.text.TextUtils;

import com.calnorix.templateproject.extensions.IManager;
import com.ems.jbairport.R;
import com.ems.jbairport.model.Config;
import com.ems.jbairport.model.ConfigParser;
import com.ems.jbairport.model.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Menu data manager for side menu
 */
public class DataManager {

    /**
     * Created by the first getInstance call and kept for as long as the class is loaded.
     */
    private static DataManager dataManager;

    /**
     * Maps a menu id to a drawable resource id; makeIcon fills it the first time it finds the map
     * empty.
     */
    private static Map<Integer, Integer> icons = new HashMap<Integer, Integer>();

    /**
     * Each constant is the hashCode of a component id string, so a config detail id is matched by
     * hashing it; for example, "about-us".hashCode() equals ABOUT_US. String.hashCode is fixed by
     * the language, so the values are the same on every run.
     */
    public static class MenuId {
        public static final int DASHBOARD = "dashboard".hashCode();
        public static final int ABOUT_US = "about-us".hashCode();
        public static final int BARCODE_SCANNER = "barcode-scanner".hashCode();
        public static final int BOOKING = "booking".hashCode();
        public static final int LOCATIONS = "locations".hashCode();
        public static final int DOCUMENT = "document".hashCode();
        public static final int CONTACT = "contact".hashCode();
        public static final int EVENTS = "events".hashCode();
        public static final int FEEDBACK = "feedback".hashCode();
        public static final int GALLERY = "gallery".hashCode();
        public static final int MENU = "menu".hashCode();
        public static final int NEWS = "news".hashCode();
        public static final int OFFERS = "offers".hashCode();
        public static final int PREFERRED_PARTNERS = "preferred-partners".hashCode();
        public static final int PRODUCTS = "products".hashCode();
        public static final int SERVICES = "services".hashCode();
        public static final int TESTIMONIALS = "testimonials".hashCode();
        public static final int SUGGESTION = "suggestion".hashCode();
        public static final int PUSH_NOTIFICATIONS = "push-notifications".hashCode();
        public static final int TEMPLATE_SETTINGS = "template-settings".hashCode();
        public static final int LOYALTY = "loyalty".hashCode();
        public static final int CONSTRUCTOR = "constructor".hashCode();
        public static final int PROPERTIES = "properties".hashCode();
    }

    public static class DashBoardId {
        public static final int Dashboard_Generic = -1302946068; // "Dashboard_Generic"
        public static final int Dashboard_Generic_No_Loyalty = 1439958779; // "Dashboard_Generic_No_Loyalty"
        public static final int Dashboard_Product = -1532272124; // "Dashboard_Product"
        public static final int Dashboard_Product_No_Loyalty = 1889461475; // "Dashboard_Product_No_Loyalty"
        public static final int Dashboard_Food = -1192781975; // "Dashboard_Food"
        public static final int Dashboard_Food_No_Loyalty = 1865797214; // "Dashboard_Food_No_Loyalty"
        public static final int Dashboard_Service = 761355210; // "Dashboard_Service"
        public static final int Dashboard_Service_No_Loyalty = -1844890787; // "Dashboard_Service_No_Loyalty"
    }

    private String[] menu = {
            "Dashboard",
            "About Us",
            "Barcode Reader",
            "Booking Form",
            "Contact",
            "Documents",
            "Events",
            "Feedback",
            "Gallery",
            "Menu",
            "News Feed",
            "Offers",
            "Partners",
            "Products",
            "Services",
            "Testimonials",
    };

    /**
     * Cached menu; it stays null until getMenu first builds it.
     */
    private List<MenuItem> list;

    public static DataManager getInstance() {
        if (dataManager == null) {
            dataManager = new DataManager();
        }
        return dataManager;
    }

    /**
     * Rebuilds the list from scratch. The fixed Dashboard, About Us and Barcode Scanner entries
     * come first, then one entry per config detail, in config order, that passes the filter below,
     * and then Testimonials and App Suggestions last. For example, details with ids "news",
     * "loyalty", "" and "about-us" add only the News entry.
     */
    private void initMenu() {
        list = new ArrayList<MenuItem>();


        // Any exception thrown while building is caught and ignored, so the list keeps whatever
        // entries were added before the failure.
        try {
            // The details are read before anything is added, so if this lookup throws, the list
            // stays empty and the next getMenu call tries again.
            List<Config.Detail> mDetails = IManager.getInstance().get(ConfigParser.class).config.components.details;

            MenuItem dashboard = new MenuItem();
            dashboard.menu_id = MenuId.DASHBOARD;
            dashboard.id = "dashboard";
            dashboard.name = "DashBoard";
            dashboard.resId = makeIcon(dashboard.menu_id);
            list.add(dashboard);

            MenuItem item = new MenuItem();
            item.menu_id = MenuId.ABOUT_US;
            item.id = "about-us";
            item.resId = makeIcon(item.menu_id);
            item.name = "About Us";
            list.add(item);

            MenuItem barcodeScanner = new MenuItem();
            barcodeScanner.menu_id = MenuId.BARCODE_SCANNER;
            barcodeScanner.id = "barcode-scanner";
            barcodeScanner.resId = makeIcon(barcodeScanner.menu_id);
            barcodeScanner.name = "Barcode Scanner";
            list.add(barcodeScanner);

            for (int i = 0; i < mDetails.size(); i++) {
                Config.Detail detail = mDetails.get(i);

                // components that are shown elsewhere or are not menu entries are skipped
                if (!TextUtils.isEmpty(detail.id)
                        && detail.id.hashCode() != MenuId.PUSH_NOTIFICATIONS
                        && detail.id.hashCode() != MenuId.TEMPLATE_SETTINGS
                        && detail.id.hashCode() != MenuId.LOYALTY
                        && detail.id.hashCode() != MenuId.CONSTRUCTOR
                        && detail.id.hashCode() != MenuId.ABOUT_US
                        && detail.id.hashCode() != MenuId.TESTIMONIALS) {
                    // menu_id is the hash of the detail id, so ids the class does not know still
                    // get an entry, and makeIcon gives them the launcher icon.
                    MenuItem in = new MenuItem();
                    in.menu_id = detail.id.hashCode();
                    in.resId = makeIcon(in.menu_id);
                    in.id = detail.id;
                    in.name = detail.name;
                    list.add(in);
                }
            }
            // Testimonials is always appended after the config entries, whether or not the config
            // lists it, because the loop above excludes its config entry.
            MenuItem testimonial = new MenuItem();
            testimonial.menu_id = MenuId.TESTIMONIALS;
            testimonial.name = "Testimonials";
            testimonial.id = "testimonials";
            testimonial.resId = makeIcon(testimonial.menu_id);
            list.add(testimonial);

            MenuItem suggestion = new MenuItem();
            suggestion.menu_id = MenuId.SUGGESTION;
            suggestion.name = "App Suggestions";
            suggestion.id = "suggestions";
            suggestion.resId = makeIcon(suggestion.menu_id);
            list.add(suggestion);

        } catch (Exception ex) {

        }
    }

    /**
     * Builds the list on the first call, or when the cached list is empty, as after a failed
     * build. Otherwise it returns the same list object, so changes callers make to it persist.
     */
    public List<MenuItem> getMenu() {
        if (list == null || list.size() == 0) {
            initMenu();
        }
        return list;
    }

    /**
     * Returns the drawable for a menu id and fills the table on first use. Ids missing from the
     * table fall back to R.drawable.ic_launcher. For example, LOCATIONS maps to the same contact
     * icon as CONTACT, while PUSH_NOTIFICATIONS gets the launcher icon.
     */
    static int makeIcon(int id) {
        if (icons.isEmpty()) {
            icons = new HashMap<Integer, Integer>();
            icons.put(MenuId.CONTACT, R.drawable.side_menu_contact);
            icons.put(MenuId.DASHBOARD, R.drawable.side_menu_dashboard);
            icons.put(MenuId.ABOUT_US, R.drawable.side_menu_about);
            icons.put(MenuId.BARCODE_SCANNER, R.drawable.side_menu_barcode);
            icons.put(MenuId.BOOKING, R.drawable.side_menu_booking);
            icons.put(MenuId.LOCATIONS, R.drawable.side_menu_contact);
            icons.put(MenuId.DOCUMENT, R.drawable.side_menu_document);
            icons.put(MenuId.EVENTS, R.drawable.side_menu_event);
            icons.put(MenuId.FEEDBACK, R.drawable.side_menu_feedback);
            icons.put(MenuId.GALLERY, R.drawable.side_menu_gallery);
            icons.put(MenuId.NEWS, R.drawable.side_menu_feed);
            icons.put(MenuId.MENU, R.drawable.side_menu_ourmenu);
            icons.put(MenuId.OFFERS, R.drawable.side_menu_offer);
            icons.put(MenuId.PREFERRED_PARTNERS, R.drawable.side_menu_partner);
            icons.put(MenuId.PRODUCTS, R.drawable.side_menu_product);
            icons.put(MenuId.SERVICES, R.drawable.side_menu_service);
            icons.put(MenuId.TESTIMONIALS, R.drawable.side_menu_testimonial);
            icons.put(MenuId.SUGGESTION, R.drawable.side_menu_suggestion);
            icons.put(MenuId.PROPERTIES, R.drawable.side_menu_property);
        }

        return icons.containsKey(id) ? icons.get(id) : R.drawable.ic_launcher;
    }

}
