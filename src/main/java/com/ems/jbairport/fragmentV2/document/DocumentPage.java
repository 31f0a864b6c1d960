/*
 * Page whose main child fragment is a new DocumentStackView, the document grid.
 */
package com.ems.jbairport.fragmentV2.document;

import android.support.v4.app.Fragment;

import com.ems.jbairport.v2.PageFragment;

public class DocumentPage extends PageFragment {
  @Override public Fragment getMainChildFragment() {
    return new DocumentStackView();
  }
}
