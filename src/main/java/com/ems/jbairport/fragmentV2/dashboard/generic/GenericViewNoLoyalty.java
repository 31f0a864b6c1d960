/*
 * Generic dashboard that returns false from hasLoyalty and uses the v2_generic_dashboard_noloyalty
 * layout through BaseDashBoard.
 */
package com.ems.jbairport.fragmentV2.dashboard.generic;

import com.ems.jbairport.R;
import com.ems.jbairport.fragmentV2.dashboard.BaseDashBoard;

public class GenericViewNoLoyalty extends BaseDashBoard {
  @Override protected boolean hasLoyalty() {
    return false;
  }

  @Override public int getFrameContainer() {
    return R.layout.v2_generic_dashboard_noloyalty;
  }
}
