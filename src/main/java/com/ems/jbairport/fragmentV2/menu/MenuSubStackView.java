/*
 * Shows the dishes of one Menu, passed under MenuStackView.KEY_MENU_ITEM, in a staggered grid with
 * the Menu's title above it, and opens a DialogFood for a tapped dish. The screen always shows a
 * back icon and no home icon, and at most one dialog is held in the dialog field at a time.
 */
package com.ems.jbairport.fragmentV2.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ems.jbairport.App;
import com.ems.jbairport.R;
import com.ems.jbairport.adapter.MenuSubAdapter;
import com.ems.jbairport.dialog.DialogFood;
import com.ems.jbairport.model.Menu;
import com.ems.jbairport.v2.NestedFragment;
import com.etsy.android.grid.StaggeredGridView;

public class MenuSubStackView extends NestedFragment implements AdapterView.OnItemClickListener {
    /**
     * The last dish dialog opened, or null before any tap.
     */
    private DialogFood dialog;

    @Override
    public String getActionBarTitle() {
        return getString(R.string.ab_menu);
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
        return R.layout.fragment_sub_menu;
    }

    @Override
    public boolean showUpAction() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView tv_top = (TextView) findViewById(R.id.submenu_top);
        App.fontManager.setTypefaceByView(tv_top);

        StaggeredGridView gridView = (StaggeredGridView) findViewById(R.id.list_sub);
        if (getArguments().containsKey(MenuStackView.KEY_MENU_ITEM)) {
            Menu item = (Menu) getArguments().getSerializable(MenuStackView.KEY_MENU_ITEM);
            MenuSubAdapter adapter = new MenuSubAdapter(getActivity(), item.items, 1);
            gridView.setAdapter(adapter);

            // With no title or empty title data, the header keeps the text from the layout;
            // otherwise a title such as "Breakfast" shows as "BREAKFAST".
            if (item.title != null && !TextUtils.isEmpty(item.title.data)) {
                tv_top.setText(item.title.data.toUpperCase());
            }
        }

        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Menu item = (Menu) parent.getAdapter().getItem(position);
        showDialog(item);
    }

    private void showDialog(Menu menu) {
        // Closing the showing dialog first stops taps from stacking dialogs, since the field only
        // remembers the latest one.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        dialog = new DialogFood(getActivity(), null, menu);
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        // An open dish dialog goes with the screen.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        super.onDestroyView();
    }
}
