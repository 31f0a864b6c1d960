/*
 * Shows one level of the menu tree as a list and drills down on tap. The root level reads its
 * categories from the MenuParser held by IManager. A deeper level receives its parent Menu in the
 * arguments under KEY_MENU_MENU and lists that Menu's menus. A tapped row opens either
 * MenuSubStackView for a Menu's items or another MenuStackView for its submenus, so one class
 * serves every category depth. The isBack and isHome flags depend on the level and reach the
 * action bar through showBackIcon and showHomeIcon.
 */
package com.ems.jbairport.fragmentV2.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calnorix.templateproject.extensions.IManager;
import com.ems.jbairport.R;
import com.ems.jbairport.adapter.MenuCateAdapter;
import com.ems.jbairport.model.Menu;
import com.ems.jbairport.model.MenuParser;
import com.ems.jbairport.v2.AnimationType;
import com.ems.jbairport.v2.NestedFragment;

public class MenuStackView extends NestedFragment implements AdapterView.OnItemClickListener {
    public static final String KEY_MENU_MENU = "key_menu_menu";
    public static final String KEY_MENU_ITEM = "key_menu_item";
    private MenuCateAdapter adapter;
    /**
     * Both flags stay false until onActivityCreated picks a branch; the root sets only home, and
     * any nested level sets only back.
     */
    private boolean isBack = false;
    private boolean isHome = false;

    @Override
    public String getActionBarTitle() {
        return getString(R.string.ab_menu);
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

        // A Menu under KEY_MENU_MENU, as put there by onItemClick, marks a nested level; without
        // it this is the root list.
        if (getArguments() != null && getArguments().containsKey(KEY_MENU_MENU)) {
            Menu menu = (Menu) getArguments().getSerializable(KEY_MENU_MENU);
            adapter = new MenuCateAdapter(getMainActivity(), menu.menus, 1);
            list_menu.setAdapter(adapter);
            isBack = true;
            isHome = false;
        } else {
            MenuParser parser = IManager.getInstance().get(MenuParser.class);
            // With no parser registered or no parsed matches, the list gets no adapter and stays
            // empty, but the root icon flags are still set.
            if (parser != null && parser.matches != null) {
                adapter = new MenuCateAdapter(getActivity(), parser.matches, 1);
                list_menu.setAdapter(adapter);
            }
            isBack = false;
            isHome = true;
        }

        // The icon flags are only decided here, so the action bar is redrawn after they are set.
        getMainActivity().onUpdateActionBar();
        list_menu.setOnItemClickListener(this);
    }

    @Override
    public boolean showUpAction() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Menu item = (Menu) parent.getAdapter().getItem(position);
        // items is checked first, so a Menu with 3 items and 2 submenus opens the item grid, while
        // one with neither does nothing on tap.
        if (item.items != null && item.items.size() > 0) {
            MenuSubStackView frag_sub = new MenuSubStackView();
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_MENU_ITEM, item);
            frag_sub.setArguments(bundle);
            showNext(frag_sub, AnimationType.Horizontal, true);
        }
        else if (item.menus != null && item.menus.size() > 0) {
            MenuStackView menu_sub = new MenuStackView();
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_MENU_MENU, item);
            menu_sub.setArguments(bundle);
            showNext(menu_sub, AnimationType.Horizontal, true);
        }
    }
}
