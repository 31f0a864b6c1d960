/*
 * Shows one Product, passed under KEY_PRODUCT_ITEM: its title, price and HTML description as text,
 * and up to four images in a ViewFlow paged gallery with a circle indicator. An enquire button
 * opens a new EnquireForm through showNext, with no arguments. The screen always shows a back icon
 * and no home icon.
 */
package com.ems.jbairport.fragmentV2.product;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ems.jbairport.App;
import com.ems.jbairport.R;
import com.ems.jbairport.adapter.ProductPhotoAdapter;
import com.ems.jbairport.fragmentV2.EnquireForm;
import com.ems.jbairport.model.ExtImage;
import com.ems.jbairport.model.Product;
import com.ems.jbairport.v2.AnimationType;
import com.ems.jbairport.v2.NestedFragment;

import java.util.ArrayList;
import java.util.List;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class ProductDetailStackView extends NestedFragment implements View.OnClickListener {
    public static final String KEY_PRODUCT_ITEM = "key_product_item";
    private ViewFlow viewFlow;
    private CircleFlowIndicator indicator;
    /**
     * Images shown in the gallery, rebuilt on each onActivityCreated.
     */
    private List<ExtImage> list = new ArrayList<ExtImage>();

    @Override
    public String getActionBarTitle() {
        return getString(R.string.ab_product);
    }

    @Override
    public boolean showBackIcon() {
        return true;
    }

    @Override
    public boolean showHomeIcon() {
        return false;
    }

    @Override
    public int getFrameContainer() {
        return R.layout.fragment_product_detail;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Product item = (Product) getArguments().getSerializable(KEY_PRODUCT_ITEM);
        viewFlow = (ViewFlow) findViewById(R.id.view_flipper);
        indicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);

        TextView pName = (TextView) findViewById(R.id.product_name);
        TextView pPrice = (TextView) findViewById(R.id.product_price);
        TextView pContent = (TextView) findViewById(R.id.product_content);
        Button btnEnquire = (Button) findViewById(R.id.btn_enquire);
        View layout_view_flow = findViewById(R.id.layout_view_flow);

        btnEnquire.setOnClickListener(this);
        App.fontManager.setTypefaceByView(pContent, pName, pPrice, btnEnquire);

        if (item != null) {
            // Starting from a new list keeps images from piling up if onActivityCreated runs again
            // for this fragment.
            list = new ArrayList<ExtImage>();

            // A null title leaves the name text from the layout, while a title with empty data
            // clears it.
            if (item.title != null) {
                pName.setText(!TextUtils.isEmpty(item.title.data) ? item.title.data : "");
            }

            if (item.description != null) {
                // Html.fromHtml turns the description's markup into styled text.
                pContent.setText(!TextUtils.isEmpty(item.description.data) ? Html.fromHtml(item.description.data) : "");
            }

            pPrice.setText(!TextUtils.isEmpty(item.price) ? item.price : "");

            // Images are kept in the order ext_image, ext_image_1, ext_image_2, ext_image_3,
            // skipping any that are null or have an empty image_url. With only ext_image and
            // ext_image_2 set, the gallery holds those two in that order.
            if (item.ext_image != null && !TextUtils.isEmpty(item.ext_image.image_url))
                list.add(item.ext_image);
            if (item.ext_image_1 != null && !TextUtils.isEmpty(item.ext_image_1.image_url))
                list.add(item.ext_image_1);
            if (item.ext_image_2 != null && !TextUtils.isEmpty(item.ext_image_2.image_url))
                list.add(item.ext_image_2);
            if (item.ext_image_3 != null && !TextUtils.isEmpty(item.ext_image_3.image_url))
                list.add(item.ext_image_3);

            ProductPhotoAdapter adapter = new ProductPhotoAdapter(getActivity(), list, 1);
            viewFlow.setFlowIndicator(indicator);
            viewFlow.setAdapter(adapter);
            // The gallery block is hidden when no image qualified; with a null product it keeps
            // its layout visibility.
            layout_view_flow.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_enquire) {
            showNext(new EnquireForm(), AnimationType.Horizontal, true);
        }
    }
}
