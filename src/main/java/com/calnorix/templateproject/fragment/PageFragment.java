/*
 * Base for a top-level page: it inflates a fixed layout whose child container holds a stack of
 * NestedFragment screens, managed by its own child fragment manager. The main child from
 * getMainChildFragment is added on first view creation, and again by showMain after the stack is
 * cleared. Back, key, options menu and activity result events arrive from the activity and are
 * passed to the current child. Back falls back to popping the child stack, then to the dashboard
 * or to finishing the activity. Each pause stores the page's saved state on the application object
 * under its class name.
 */
package com.calnorix.templateproject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.calnorix.templateproject.R;

public abstract class PageFragment extends SherlockFragment implements NestedImp
{
    public abstract Fragment getMainChildFragment();
    @Override
    public int getFrameContainer()
    {
        return R.id.child_container;
    }

    @Override
    public boolean onBack()
    {
        // When there is no child yet or it doesn't handle back, the child stack pops; with an
        // empty stack a non-dashboard page goes to the dashboard and the dashboard finishes the
        // activity.
        if (getCurrentFragment() == null || !getCurrentFragment().onBack())
        {
            try
            {
                // A successful pop ends the handling. The else belongs to the isDashBoard check,
                // so only the dashboard page finishes the activity.
                if (!getChildFragmentManager().popBackStackImmediate()) if (!isDashBoard())
                    getMainActivity().showDashBoard();
                else getMainActivity().finish();
            }
            catch (Exception e)
            {
                // Any exception while popping or switching pages finishes the activity.
                getMainActivity().finish();
            }
        }
        // Always reports back as handled, so the activity's default back never runs behind a page.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return getCurrentFragment() != null && getCurrentFragment().onKeyDown(keyCode, event);
    }

    @Override
    public View findViewById(int resId)
    {
        // Pages resolve no views of their own; child screens look views up in their own root.
        return null;
    }

    public NestedFragment getCurrentFragment()
    {
        // Null until the main child's transaction has run. The result is cast to NestedFragment,
        // so only those belong in the child container.
        return (NestedFragment) getChildFragmentManager().findFragmentById(getFrameContainer());
    }

    @Override
    public void onPause()
    {
        // After the normal pause, the page's saved fragment state is stored on the application
        // under the page's class name.
        super.onPause();
        ((NestedFragApp) getActivity().getApplication()).setFragmentSavedState(getClass().getName(),getFragmentManager().saveFragmentInstanceState(this));
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // On recreation the child manager restores its own children, so adding the main child
        // again would duplicate it.
        if (savedInstanceState != null) return;
        getChildFragmentManager().beginTransaction()
        .replace(getFrameContainer(),getMainChildFragment(),getMainChildFragment().getClass().getName()).commit();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        getCurrentFragment().onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.layout_page_v2, container, false);
    }
    public boolean isDashBoard()
    {
        return false;
    }
    @Override
    public BaseNestedActivity getMainActivity()
    {
        return (BaseNestedActivity) getActivity();
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The options menu follows useCustomMenu, which is true by default.
        setHasOptionsMenu(useCustomMenu());
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        if (useCustomMenu())
        {
            NestedFragment currentFrag = getCurrentFragment();
            // Only an added child contributes items; with none, the menu keeps only what the super
            // call added.
            if (currentFrag != null && currentFrag.isAdded())
            currentFrag.onCreateOptionsMenu(menu, inflater);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // With a custom menu, a selection goes only to the current child, and its answer is
        // returned as is.
        if (useCustomMenu())return getCurrentFragment().onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    protected boolean useCustomMenu()
    {
        return true;
    }
    public void showMain(){
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE clears the whole child back stack
        // before the main child replaces whatever is shown.
        getChildFragmentManager().popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getChildFragmentManager().beginTransaction()
        .replace(getFrameContainer(),getMainChildFragment(),getMainChildFragment().getClass().getName()).commit();
    }
}
