/*
 * Generic dashboard that returns true from hasLoyalty and uses the v2_generic_dashboard layout
 * through BaseDashBoard.
 */
package com.ems.jbairport.fragmentV2.dashboard.generic;

import com.ems.jbairport.R;
import com.ems.jbairport.fragmentV2.dashboard.BaseDashBoard;

public class GenericView extends BaseDashBoard {
  @Override protected boolean hasLoyalty() {
    return true;
  }

  @Override public int getFrameContainer() {
    return R.layout.v2_generic_dashboard;
  }
}
