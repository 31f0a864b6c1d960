/*
 * Food dashboard that returns true from hasLoyalty and uses the v2_food_dashboard layout through
 * BaseDashBoard.
 */
package com.ems.jbairport.fragmentV2.dashboard.food;

import com.ems.jbairport.R;
import com.ems.jbairport.fragmentV2.dashboard.BaseDashBoard;

public class FoodView extends BaseDashBoard {
  @Override protected boolean hasLoyalty() {
    return true;
  }

  @Override public int getFrameContainer() {
    return R.layout.v2_food_dashboard;
  }
}
