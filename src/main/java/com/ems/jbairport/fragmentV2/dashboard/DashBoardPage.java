/*
 * Picks which dashboard variant to show as the page's main child, based on the dashboard_screen
 * string in the app config. The string's hashCode is compared with the DataManager.DashBoardId
 * constants, giving four layouts, each with and without loyalty. A value that matches no constant
 * gets ServiceViewNoLoyalty. If reading the config throws, for example because the config or the
 * string is null, GenericView is used instead.
 */
package com.ems.jbairport.fragmentV2.dashboard;

import android.support.v4.app.Fragment;

import com.calnorix.templateproject.extensions.IManager;
import com.ems.jbairport.fragmentV2.dashboard.food.FoodView;
import com.ems.jbairport.fragmentV2.dashboard.food.FoodViewNoLoyalty;
import com.ems.jbairport.fragmentV2.dashboard.generic.GenericView;
import com.ems.jbairport.fragmentV2.dashboard.generic.GenericViewNoLoyalty;
import com.ems.jbairport.fragmentV2.dashboard.product.ProductView;
import com.ems.jbairport.fragmentV2.dashboard.product.ProductViewNoLoyalty;
import com.ems.jbairport.fragmentV2.dashboard.service.ServiceView;
import com.ems.jbairport.fragmentV2.dashboard.service.ServiceViewNoLoyalty;
import com.ems.jbairport.model.Config;
import com.ems.jbairport.model.ConfigParser;
import com.ems.jbairport.util.DataManager;
import com.ems.jbairport.v2.PageFragment;

public class DashBoardPage extends PageFragment {

    @Override
    public Fragment getMainChildFragment() {
        BaseDashBoard fragment;
        try {
            Config config = IManager.getInstance().get(ConfigParser.class).config;
            // Matching is on hash codes alone, so two strings with the same hashCode would select
            // the same variant.
            switch (config.templatesettings.dashboard_screen.hashCode()) {
                case DataManager.DashBoardId.Dashboard_Food:
                    fragment = new FoodView();
                    break;
                case DataManager.DashBoardId.Dashboard_Generic:
                    fragment = new GenericView();
                    break;
                case DataManager.DashBoardId.Dashboard_Product:
                    fragment = new ProductView();
                    break;
                case DataManager.DashBoardId.Dashboard_Service:
                    fragment = new ServiceView();
                    break;
                case DataManager.DashBoardId.Dashboard_Food_No_Loyalty:
                    fragment = new FoodViewNoLoyalty();
                    break;
                case DataManager.DashBoardId.Dashboard_Generic_No_Loyalty:
                    fragment = new GenericViewNoLoyalty();
                    break;
                case DataManager.DashBoardId.Dashboard_Product_No_Loyalty:
                    fragment = new ProductViewNoLoyalty();
                    break;
                default:
                    fragment = new ServiceViewNoLoyalty();
                    break;
            }
        } catch (Exception e) {
            fragment = new GenericView();
        }
        return fragment;
    }

    @Override
    public boolean isDashBoard() {
        return true;
    }
}
