/*
 * Shows one level of the product tree as a list. The root lists the matches of the ProductParser
 * held by IManager. A nested level gets its parent Product under KEY_PRODUCT_MENU and lists that
 * Product's products. Tapping a Product with sub-products opens another ProductStackView one level
 * down, and any other Product opens ProductDetailStackView. The back and home flags are chosen per
 * level and then passed on to the action bar.
 */
package com.ems.jbairport.fragmentV2.product;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calnorix.templateproject.extensions.IManager;
import com.ems.jbairport.R;
import com.ems.jbairport.adapter.ProductAdapter;
import com.ems.jbairport.model.Product;
import com.ems.jbairport.model.ProductParser;
import com.ems.jbairport.v2.AnimationType;
import com.ems.jbairport.v2.NestedFragment;

public class ProductStackView extends NestedFragment implements AdapterView.OnItemClickListener {
    /**
     * Private, so only this class's onItemClick fills it, and only nested levels are created with
     * it.
     */
    private static final String KEY_PRODUCT_MENU = "key_product_menu";
    /**
     * Read through showHomeIcon and showBackIcon; both stay false until onActivityCreated sets
     * them by level.
     */
    public boolean isHome = false;
    public boolean isBack = false;

    @Override
    public String getActionBarTitle() {
        return getString(R.string.ab_product);
    }

    @Override
    public boolean showBackIcon() {
        return isBack;
    }

    @Override
    public boolean showHomeIcon() {
        return isHome;
    }

    @Override
    public int getFrameContainer() {
        return R.layout.fragment_menu;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ListView list_menu = (ListView) findViewById(R.id.list_menu);
        if (getArguments() != null && getArguments().containsKey(KEY_PRODUCT_MENU)) {
            Product item = (Product) getArguments().getSerializable(KEY_PRODUCT_MENU);
            ProductAdapter adapter = new ProductAdapter(getMainActivity(), item.products, 1);
            list_menu.setAdapter(adapter);
            isBack = true;
            isHome = false;
        } else {
            ProductParser parser = IManager.getInstance().get(ProductParser.class);
            // Without a parser or matches the root list stays empty, while home is still shown and
            // back hidden.
            if (parser != null && parser.matches != null) {
                ProductAdapter adapter = new ProductAdapter(getActivity(), parser.matches, 1);
                list_menu.setAdapter(adapter);
            }
            isHome = true;
            isBack = false;
        }
        getMainActivity().onUpdateActionBar();
        list_menu.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Product item = (Product) parent.getAdapter().getItem(position);
        Bundle bundle = new Bundle();

        // A Product with 2 sub-products opens a nested list. One with none or a null list opens
        // its detail under ProductDetailStackView's own key, which that screen reads.
        if (item.products != null && item.products.size() > 0) {
            bundle.putSerializable(KEY_PRODUCT_MENU, item);
            ProductStackView frag_sub = new ProductStackView();
            frag_sub.setArguments(bundle);
            showNext(frag_sub, AnimationType.Horizontal, true);
        } else {
            bundle.putSerializable(ProductDetailStackView.KEY_PRODUCT_ITEM, item);
            ProductDetailStackView frag_detail = new ProductDetailStackView();
            frag_detail.setArguments(bundle);
            showNext(frag_detail, AnimationType.Horizontal, true);
        }
    }
}
