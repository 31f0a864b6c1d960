/*
 * Service dashboard that returns true from hasLoyalty and uses the v2_service_dashboard layout
 * through BaseDashBoard.
 */
package com.ems.jbairport.fragmentV2.dashboard.service;

import com.ems.jbairport.R;
import com.ems.jbairport.fragmentV2.dashboard.BaseDashBoard;

public class ServiceView extends BaseDashBoard {
  @Override protected boolean hasLoyalty() {
    return true;
  }

  @Override public int getFrameContainer() {
    return R.layout.v2_service_dashboard;
  }
}
