/*
 * Walks the food menu pages: categories in a MenuStackView, subcategories in another MenuStackView
 * pushed on top, dishes in a MenuSubStackView, and a dish's DialogFood. The second test edits the
 * parsed MenuParser data in IManager before opening the page, to check that a category with both
 * dishes and subcategories opens its dishes, that an empty category opens nothing, and that a dish
 * without price or image shows blanks. showing() waits for the wanted fragment type with its view
 * inflated before any view is read.
 */
package com.ems.jbairport.fragmentV2.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IManager;
import com.ems.jbairport.AppRun;
import com.ems.jbairport.R;
import com.ems.jbairport.dialog.DialogFood;
import com.ems.jbairport.model.Menu;
import com.ems.jbairport.model.MenuItem;
import com.ems.jbairport.model.MenuParser;
import com.ems.jbairport.util.DataManager;
import com.ems.jbairport.v2.MainActivityV2;
import com.ems.jbairport.v2.NestedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuStackViewTest {
    @Test
    public void menuShowsCategoriesNestedCategoriesDishesAndTheFoodDialog() throws Exception {
        MainActivityV2 main = AppRun.startMain();
        ListView drawer = (ListView) main.findViewById(R.id.menu_list);
        for (int i = 0; i < drawer.getCount(); i++) {
            // The drawer entry is matched by menu id; a null view is enough for the click.
            if (((MenuItem) drawer.getItemAtPosition(i)).menu_id == DataManager.MenuId.MENU) drawer.performItemClick(null, i, i);
        }
        MenuStackView root = (MenuStackView) showing(main, MenuStackView.class);
        View backOrHome = main.findViewById(R.id.ab_back);
        // The back control is visible even on the root menu page.
        assertEquals(View.VISIBLE, backOrHome.getVisibility());
        ListView cats = (ListView) root.findViewById(R.id.list_menu);
        assertTrue(AppRun.idleUntil(5, () -> cats.getChildCount() == 2));
        assertEquals("Restaurant", ((TextView) cats.getChildAt(1).findViewById(R.id.menu_cate_title)).getText().toString());

        cats.performItemClick(cats.getChildAt(1), 1, 1);
        MenuStackView nested = (MenuStackView) showing(main, MenuStackView.class);
        // The subcategory level is a new instance pushed over the root, and it reports a back
        // icon.
        assertTrue(nested != root && nested.showBackIcon());
        assertEquals(View.VISIBLE, backOrHome.getVisibility());
        ListView subs = (ListView) nested.findViewById(R.id.list_menu);
        assertTrue(AppRun.idleUntil(5, () -> subs.getChildCount() == 1));
        subs.performItemClick(subs.getChildAt(0), 0, 0);

        MenuSubStackView dishes = (MenuSubStackView) showing(main, MenuSubStackView.class);
        // The dish page header is the subcategory name in upper case.
        assertEquals("MAINS", ((TextView) dishes.findViewById(R.id.submenu_top)).getText().toString());
        AdapterView<?> grid = (AdapterView<?>) dishes.findViewById(R.id.list_sub);
        assertTrue(AppRun.idleUntil(5, () -> grid.getChildCount() == 2));
        // Prices are shown with a pound sign and two decimals.
        assertEquals("\u00a39.00", ((TextView) grid.getChildAt(1).findViewById(R.id.text_food_price)).getText().toString());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        DialogFood food = (DialogFood) ShadowDialog.getLatestDialog();
        assertTrue(food.isShowing());
        assertEquals("Satay", ((TextView) food.findViewById(R.id.food_title)).getText().toString());
        assertEquals("Ten skewers with peanut sauce", ((TextView) food.findViewById(R.id.food_description)).getText().toString());
        assertEquals("\u00a312.00", ((TextView) food.findViewById(R.id.food_price)).getText().toString());
        ImageView image = (ImageView) food.findViewById(R.id.img_food);
        // The dialog's image loads asynchronously, so this waits for a drawable.
        assertTrue(AppRun.idleUntil(10, () -> image.getDrawable() != null));
    }

    @Test
    public void dishesComeBeforeSubcategoriesAndMissingPartsShowNothing() throws Exception {
        MainActivityV2 main = AppRun.startMain();
        List<Menu> data = IManager.getInstance().get(MenuParser.class).matches;
        // Category 0 keeps its dishes and also gets category 1's subcategories.
        data.get(0).menus = data.get(1).menus;
        // An empty Menu as a third category, with neither dishes nor subcategories.
        data.add(new Menu());
        // The third dish of category 0 loses its price and image.
        Menu tea = data.get(0).items.get(2);
        tea.price = null;
        tea.ext_image = null;
        main.findViewById(R.id.v2_dash_menu).performClick();
        MenuStackView root = (MenuStackView) showing(main, MenuStackView.class);
        ListView cats = (ListView) root.findViewById(R.id.list_menu);
        assertTrue(AppRun.idleUntil(5, () -> cats.getChildCount() == 3));
        cats.performItemClick(cats.getChildAt(2), 2, 2);
        // The condition never holds, so this call only waits, letting any navigation the tap
        // posted take place before the check.
        AppRun.idleUntil(1, () -> false);
        // Tapping the empty category opens nothing: the root is still current.
        assertTrue(main.getCurrentPageFragment().getCurrentFragment() == root);

        cats.performItemClick(cats.getChildAt(0), 0, 0);
        // Dishes take precedence over subcategories: category 0 opens the dish page.
        MenuSubStackView dishes = (MenuSubStackView) showing(main, MenuSubStackView.class);
        AdapterView<?> grid = (AdapterView<?>) dishes.findViewById(R.id.list_sub);
        assertTrue(AppRun.idleUntil(5, () -> grid.getChildCount() == 3));
        View teaCell = grid.getChildAt(2);
        // A dish without an image hides its image view.
        assertEquals(View.GONE, teaCell.findViewById(R.id.img_food_d).getVisibility());
        // A null price gives empty text, in the cell here and in the dialog below.
        assertEquals("", ((TextView) teaCell.findViewById(R.id.text_food_price)).getText().toString());
        grid.performItemClick(teaCell, 2, 2);
        DialogFood food = (DialogFood) ShadowDialog.getLatestDialog();
        assertEquals("Teh tarik", ((TextView) food.findViewById(R.id.food_title)).getText().toString());
        assertEquals("", ((TextView) food.findViewById(R.id.food_price)).getText().toString());
    }

    private static NestedFragment showing(MainActivityV2 main, Class<?> type) throws Exception {
        // Requires both the fragment type and an inflated view, since callers read views from it
        // right away.
        assertTrue(AppRun.idleUntil(10, () -> type.isInstance(main.getCurrentPageFragment().getCurrentFragment())
                && main.getCurrentPageFragment().getCurrentFragment().getView() != null));
        return main.getCurrentPageFragment().getCurrentFragment();
    }
}
