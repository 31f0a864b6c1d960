/*
 * Service dashboard that returns false from hasLoyalty and uses the v2_service_dashboard_noloyalty
 * layout through BaseDashBoard.
 */
package com.ems.jbairport.fragmentV2.dashboard.service;

import com.ems.jbairport.R;
import com.ems.jbairport.fragmentV2.dashboard.BaseDashBoard;

public class ServiceViewNoLoyalty extends BaseDashBoard {
  @Override protected boolean hasLoyalty() {
    return false;
  }

  @Override public int getFrameContainer() {
    return R.layout.v2_service_dashboard_noloyalty;
  }
}
