/*
 * Lists documents from the cached DocumentParser in a grid. Tapping an item wraps that Document in
 * a Bundle under KEY_ITEM_LIST and pushes a DocumentDetailStackView with a horizontal animation.
 */
package com.ems.jbairport.fragmentV2.document;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calnorix.templateproject.extensions.IManager;
import com.ems.jbairport.R;
import com.ems.jbairport.adapter.DocumentAdapter;
import com.ems.jbairport.model.Document;
import com.ems.jbairport.model.DocumentParser;
import com.ems.jbairport.v2.AnimationType;
import com.ems.jbairport.v2.NestedFragment;

public class DocumentStackView extends NestedFragment implements AdapterView.OnItemClickListener {

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    GridView grid = (GridView) findViewById(R.id.list_doc);
    DocumentParser parser = IManager.getInstance().get(DocumentParser.class);

    // With no parser or no matches, the grid gets no adapter and shows nothing, although the click
    // listener is still set.
    if (parser != null && parser.matches != null) {
      DocumentAdapter adapter = new DocumentAdapter(getActivity(), parser.matches, 1);
      grid.setAdapter(adapter);
    }

    grid.setOnItemClickListener(this);
  }

  @Override public String getActionBarTitle() {
    return getString(R.string.ab_document);
  }

  @Override public boolean showBackIcon() {
    return false;
  }

  @Override public boolean showHomeIcon() {
    return true;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The adapter items must be Document objects, or this cast throws.
    Document document = (Document) parent.getAdapter().getItem(position);

    Bundle bundle = new Bundle();
    bundle.putSerializable(DocumentDetailStackView.KEY_ITEM_LIST, document);

    DocumentDetailStackView fragment = new DocumentDetailStackView();
    fragment.setArguments(bundle);

    showNext(fragment, AnimationType.Horizontal, true);
  }

  @Override public int getFrameContainer() {
    return R.layout.fragment_document;
  }
}
