/*
 * Food dashboard that returns false from hasLoyalty and uses the v2_food_dashboard_noloyalty
 * layout through BaseDashBoard.
 */
package com.ems.jbairport.fragmentV2.dashboard.food;

import com.ems.jbairport.R;
import com.ems.jbairport.fragmentV2.dashboard.BaseDashBoard;

public class FoodViewNoLoyalty  extends BaseDashBoard {
  @Override public int getFrameContainer() {
    return R.layout.v2_food_dashboard_noloyalty;
  }

  @Override protected boolean hasLoyalty() {
    return false;
  }
}
