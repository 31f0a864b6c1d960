/*
 * Product dashboard that returns true from hasLoyalty and uses the v2_product_dashboard layout
 * through BaseDashBoard.
 */
package com.ems.jbairport.fragmentV2.dashboard.product;

import com.ems.jbairport.R;
import com.ems.jbairport.fragmentV2.dashboard.BaseDashBoard;

public class ProductView extends BaseDashBoard {
  @Override protected boolean hasLoyalty() {
    return true;
  }

  @Override public int getFrameContainer() {
    return R.layout.v2_product_dashboard;
  }
}
