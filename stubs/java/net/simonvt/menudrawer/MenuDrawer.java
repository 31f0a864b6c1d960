// Stand-in for net.simonvt.menudrawer.MenuDrawer: wraps the activity's content and a menu that is shown or hidden (no drag, shadow or animation).
package net.simonvt.menudrawer;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MenuDrawer extends FrameLayout {

    public static final int STATE_CLOSED = 0;
    public static final int STATE_OPEN = 8;

    public enum Type {
        BEHIND
    }

    private final FrameLayout contentContainer;
    private final FrameLayout menuContainer;
    private int state = STATE_CLOSED;

    /** Makes a drawer and sets it as the activity's content view. */
    public static MenuDrawer attach(Activity activity, Type type, Position position, int dragMode) {
        MenuDrawer drawer = new MenuDrawer(activity, position);
        activity.setContentView(drawer);
        return drawer;
    }

    MenuDrawer(Context context, Position position) {
        super(context);
        contentContainer = new FrameLayout(context);
        addView(contentContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        menuContainer = new FrameLayout(context);
        menuContainer.setVisibility(View.GONE);
        menuContainer.setClickable(true);
        addView(menuContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                (position == Position.RIGHT ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP));
    }

    public void setContentView(int layoutResId) {
        contentContainer.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, contentContainer, true);
    }

    public void setMenuView(View view) {
        menuContainer.removeAllViews();
        menuContainer.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenuSize(int size) {
        menuContainer.getLayoutParams().width = size;
        menuContainer.requestLayout();
    }

    public void setSlideDrawable(int drawableRes) {
    }

    public void setDropShadowEnabled(boolean enabled) {
    }

    public void setOffsetMenuEnabled(boolean enabled) {
    }

    public void setMaxAnimationDuration(int duration) {
    }

    public void openMenu() {
        state = STATE_OPEN;
        menuContainer.setVisibility(View.VISIBLE);
    }

    public void closeMenu() {
        state = STATE_CLOSED;
        menuContainer.setVisibility(View.GONE);
    }

    public void toggleMenu() {
        if (state == STATE_OPEN) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    public int getDrawerState() {
        return state;
    }
}
