/*
 * Base for child screens that live inside a page fragment's child container. It inflates its
 * layout from getFrameContainer and resolves views through that root. It moves between screens by
 * replacing the page's child fragment (showNext) or by asking the activity to switch pages
 * (showPage). Back and key events reach it from the page through onKeyDown and onBack, and it
 * saves the shared configManager state on every pause and restores it on recreation. It also
 * offers form helpers and share actions for email, Twitter, Facebook and SMS that build on the
 * activity's cached share options.
 */
package com.calnorix.templateproject.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.calnorix.templateproject.R;
import com.calnorix.templateproject.extensions.GzConfig;
import com.calnorix.templateproject.extensions.IManager;
import com.calnorix.templateproject.manager.ShareManager;
import com.calnorix.templateproject.share.twitter.v2.Twitt_Sharing;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationRequest;
import com.google.gson.Gson;

import java.util.List;

public abstract class NestedFragment extends SherlockFragment implements
		NestedImp,GooglePlayServicesClient.OnConnectionFailedListener
{
	/**
	 * Root view set in onCreateView. findViewById and the id-based helpers depend on it, so they
	 * work only after the view is created.
	 */
	protected View _root;
	@Override
	public BaseNestedActivity getMainActivity()
	{
		return (BaseNestedActivity)getActivity();
	}
	@Override
	public boolean onBack()
	{
		return false;
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // Requests a fresh options menu, so the page's onCreateOptionsMenu rebuilds it from the
        // new current child.
        getMainActivity().supportInvalidateOptionsMenu();
    }
    @Override
    public void onStart()
    {
        super.onStart();
    }
    @Override
    public void onStop()
    {
        super.onStop();
    }
    @Override
    public void onConnectionFailed(ConnectionResult arg0)
    {
        showToast("Can not connect GPS service.");
    }
    protected void showToast(String msg)
    {
        Toast.makeText(getMainActivity(), msg, Toast.LENGTH_SHORT).show();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Here getFrameContainer is a layout resource, unlike PageFragment, where it is the child
        // container's id.
        _root = inflater.inflate(getFrameContainer(),container,false);
        return _root;
    }
    @Override
    public boolean onKeyDown(int key, KeyEvent event)
    {
        // Only the back key is acted on, and it counts as handled only when onBack returns true;
        // the base onBack returns false.
        return key == KeyEvent.KEYCODE_BACK && onBack();
    }
    @Override
    public View findViewById(int id)
    {
        return _root.findViewById(id);
    }
    public abstract String getActionBarTitle();
    @Override
    public void onPause()
    {
        super.onPause();
        // Saved on every pause; the activity's onCreate and onActivityCreated below restore it
        // only when there is a saved instance state.
        IManager.getInstance().save(NestedFragApp.configManager,new Gson());
    }
    @Override
    public void onResume()
    {
        super.onResume();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) IManager.getInstance().restore(NestedFragApp.configManager, new Gson());
        // Then lets the activity refresh its action bar and menu for this child.
        getMainActivity().onUpdateActionBar();
        getMainActivity().supportInvalidateOptionsMenu();
    }
    public void showNext(NestedFragment fragment, AnimationType type,boolean addToBackStack)
    {
        // The new screen goes into the current page's child manager, not the activity's, so each
        // page keeps its own back stack.
        PageFragment root = getMainActivity().getCurrentPageFragment();
        FragmentManager childManager = root.getChildFragmentManager();
        // child_container
        FragmentTransaction transaction = childManager.beginTransaction();
        // Horizontal enters from the right and exits to the left, reversing on pop. Vertical
        // slides in from the bottom and out the top, reversing on pop. NONE sets no animation.
        if (type == AnimationType.Horizontal)
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left, R.anim.exit_to_right);
        else if (type == AnimationType.Vertical)
        transaction.setCustomAnimations(R.anim.slide_in_from_bottom,R.anim.slide_out_to_top, R.anim.slide_in_from_top,R.anim.slide_out_to_bottom);
        // The class name serves as both the fragment tag and the back stack entry name, so two
        // screens of the same class share one tag.
        String TAG = fragment.getClass().getName();
        transaction.replace(root.getFrameContainer(), fragment, TAG);
        if (addToBackStack) transaction.addToBackStack(TAG);
        // commit is asynchronous; the new screen appears once the transaction runs.
        transaction.commit();
    }
    public void showPage(int index,
            NestedFragment fragment,AnimationType type,boolean addToBackStack)
    {
        // The page change is flushed at once so that getCurrentPageFragment below returns the new
        // page rather than the old one.
        getMainActivity().changeFragment(index, type);
        getMainActivity().getSupportFragmentManager().executePendingTransactions();
        // Only the arguments of fragment are used: they are handed to the new page's current child
        // through onUpdate, and fragment itself is not shown.
        getMainActivity().getCurrentPageFragment().getCurrentFragment().onUpdate(fragment.getArguments());
    }
    /**
     * Returns true only when Google Play services reports SUCCESS. Any other status returns false,
     * with the error dialog built for request code RQS_GooglePlayServices.
     */
    protected boolean checkMapAvailable()
    {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getMainActivity());
        // Showing status
        if (resultCode != ConnectionResult.SUCCESS)
        {
            GooglePlayServicesUtil.getErrorDialog(resultCode,getMainActivity(),RQS_GooglePlayServices);
            return false;
        }
        return true;
    }
    final int RQS_GooglePlayServices = 1;
    protected void setFont(View... views)
    {
        for (View view : views)
        {
            if (view == null)continue;
            if (!(view instanceof TextView))continue;
        }
    }
    public boolean showFilter()
    {
        return false;
    }
    public boolean showActionOverFlow()
    {
        return false;
    }
    public boolean showUpAction()
    {
        return false;
    }
    protected void resetTextView(int... ids)
    {
        // Ids that are not found, or that are not bound to a TextView, are skipped; each match
        // ends with empty text.
        for (int i = 0; i < ids.length; i++)
        {
            View view = findViewById(ids[i]);
            if (view != null && view instanceof TextView)
            {
                ((TextView) view).append("  ");
                ((TextView) view).setText("");
            }
        }
    }
    protected void onHideKeyboard()
    {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard only when some view has focus, since the window token comes from
        // that view.
        if (getActivity().getCurrentFocus() != null)
            inputManager.hideSoftInputFromWindow(getActivity()
                    .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
    }
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The keyboard is hidden whenever the view goes; onRemoveMap runs only while the activity
        // is attached and not finishing.
        onHideKeyboard();
        if (getActivity() != null && !getActivity().isFinishing()) onRemoveMap();
    }
    protected void onRemoveMap()
    {
    }
    protected void updateHint(TextView... views)
    {
        for (TextView view : views)
        {
            // Hints are trimmed and marked as required: "Email" becomes "Email*", and appendSpan
            // then colours the star red. An empty hint is left alone.
            String hint = view.getHint().toString().trim();
            if (!TextUtils.isEmpty(hint))
            {
                if (!hint.endsWith("*")) hint += "*";
                view.setHint(appendSpan(hint));
            }
        }
    }
    protected void clearForm(TextView... views)
    {
        for (int i = 0; i < views.length; i++) views[i].setText("");
    }
    protected void setUpViewClickListener(View.OnClickListener listener, View... views)
    {
        for (View view : views) if (view != null) view.setOnClickListener(listener);
    }
    protected void setUpViewClickListener(View.OnClickListener listener, int... views)
    {
        // Each id is looked up in the root view; ids that resolve to null are skipped by the other
        // overload.
        for (int i = 0; i < views.length; i++)
            setUpViewClickListener(listener, findViewById(views[i]));
    }
    /**
     * Colours every star red. For example, "a*b*" becomes "a*b* " with spans 1..3 and 3..5. Null
     * or empty input returns an empty SpannableString.
     */
    public static SpannableString appendSpan(String sString)
    {
        SpannableString wordtoSpan = new SpannableString("");
        int start;
        if (!TextUtils.isEmpty(sString))
        {
            // The trailing space keeps the span end start+1 inside the text when a star is the
            // last character: "Name*" gets span 4..6 over "* ".
            sString += " ";
            SpannableString wordtoSpan1 = new SpannableString(sString);
            start = 0;
            while (true)
            {
                start = wordtoSpan1.toString().indexOf("*", start);
                // indexOf returns -1 once no star is left, so start becomes 0 and the loop breaks;
                // any found star leaves start above 0.
                start++;
                if (start > 0)
                    wordtoSpan1.setSpan(new ForegroundColorSpan(Color.RED),start-1,start+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                else break;
            }
            return wordtoSpan1;
        }
        return wordtoSpan;
    }
    
    public void onFilter()
    {
    }
    /**
     * Walks the view tree depth first. Only leaf views that are TextViews, including subclasses
     * such as buttons and edit fields, get the shared typeface.
     */
    public void setFontAllView(View root)
    {
        if (root instanceof ViewGroup)
        {
            int childCount = ((ViewGroup) root).getChildCount();
            for (int i = 0; i < childCount; i++)
            {
                View child = ((ViewGroup) root).getChildAt(i);
                setFontAllView(child);
            }
        }
        else if (root instanceof TextView)
        {
            NestedFragApp.fontServices.setTypeFace(root);
        }
    }
    
    /**
     * Receives strings that the activity's onResult passes to the current child; ignored by
     * default.
     */
    public void onResult(String data)
    {
    }
    public boolean showAll()
    {
        return false;
    }
    public void onShowAll()
    {
    }
    // receives the arguments passed along when switching pages via showPage
    public void onUpdate(Bundle bundle)
    {
    }
    /**
     * Empty or null content falls back to ShareManager's email share with the activity's share
     * options.
     */
    public void onShareEmail(String content)
    {
        if (TextUtils.isEmpty(content))
        {
            ShareManager.newInstance().shareEmail(null,getMainActivity().getShareOptions());
            return;
        }
        final Intent emailIntent=new Intent(android.content.Intent.ACTION_SEND);
        
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
        // message/rfc822 narrows the matches to apps that handle email.
        emailIntent.setType("message/rfc822");
        
        PackageManager pm = getMainActivity().getPackageManager();
        List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        
        ResolveInfo bestResolve = null;
        // The last match whose package ends in .gm, or whose activity name contains gmail, wins.
        // With no such match the intent keeps no explicit class and the system resolves it.
        for (ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                bestResolve = info;
        if (bestResolve != null) emailIntent.setClassName(bestResolve.activityInfo.packageName, bestResolve.activityInfo.name);
        try
        {
            // A launch failure, such as no app handling the intent, shows a toast instead of
            // crashing.
            getMainActivity().startActivity(emailIntent);
        }
        catch (Exception e)
        {
            showToast("Can not share this.");
        }
    }
    
    public void onShareTwitter(String content,GzConfig config)
    {
        // Twitter sharing needs the app config. The base hasConfig returns false, so a subclass
        // must override it to get past this check.
        if (!getMainActivity().hasConfig())
        {
            showToast("Can not share this");
            return;
        }
        // Empty content goes through ShareManager instead.
        if (TextUtils.isEmpty(content)){ShareManager.newInstance().shareTwitter(config,getMainActivity().getShareOptions());return;}
        try
        {
            Twitt_Sharing share = new Twitt_Sharing(getMainActivity(),config.twitter_key,config.twitter_secret);
            // The post goes out only when the share options hold an existing file; otherwise
            // nothing is sent and no toast is shown.
            if (getMainActivity().getShareOptions().getFile() != null
                    && getMainActivity().getShareOptions().getFile().exists()) share.shareToTwitter(content,getMainActivity().getShareOptions().getFile());
        }
        catch (Exception e)
        {
            showToast("Can not share this");
        }
    }
    /**
     * Facebook
     */
    private FacebookCallBack callBack = new FacebookCallBack();
    public void onShareFacebook(String status, GzConfig config)
    {
        // The status is kept in the single shared callback, which posts it once the session opens.
        callBack.setStatus(status);
        Session session = Session.getActiveSession();
        // An existing session that is opened or closed is reopened only when config has no
        // facebook_id. In every other case a new session for that app id is made active and opened
        // for publishing, with SSO suppressed.
        if (session != null && (session.isOpened() || session.isClosed()) && TextUtils.isEmpty(config.facebook_id)) Session.openActiveSession(getMainActivity(),true,callBack);
        else
        {
            Session.OpenRequest openrequest = new Session.OpenRequest(this).setCallback(callBack);
            openrequest.setPermissions("publish_actions");
            openrequest.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO);
            session = new Session.Builder(getMainActivity()).setApplicationId(config.facebook_id).build();
            Session.setActiveSession(session);
            session.openForPublish(openrequest);
        }
    }
    /**
     * Serves both as the session callback that starts the post and as the request callback that
     * reports its result.
     */
    private class FacebookCallBack implements Session.StatusCallback,Request.Callback
    {
        private String status;
        public void setStatus(String status){this.status = status;}
        public void clear(){this.status=null;}
        @Override
        public void onCompleted(Response response)
        {
            if (response.getError() != null) showToast(response.getError().getErrorMessage());
            else
            {
                // A successful post returns its id in the graph object; if the id is missing, the
                // share is reported as failed.
                String postId = (String) response.getGraphObject().getProperty("id");
                if (postId != null) showToast("Posted");
                else showToast("Can not share this app to facebook");
            }
        }
        @Override
        public void call(Session session,SessionState state,Exception exception)
        {
            // Posts only when the session turns OPENED; other state changes, a token update
            // included, are ignored.
            if (session != null && state == SessionState.OPENED)
            {
                try
                {
                    // With status text a status update is posted; with none, the share options'
                    // file is uploaded as a photo.
                    Request request;
                    if (!TextUtils.isEmpty(status)) request = Request.newStatusUpdateRequest(Session.getActiveSession(),status,callBack);
                    else request = Request.newUploadPhotoRequest(Session.getActiveSession(),getMainActivity().getShareOptions().getFile(),callBack);
                    Bundle parameters = request.getParameters();
                    // The title and url follow the status text, or caption the photo when there is
                    // no text.
                    parameters.putString("message",(TextUtils.isEmpty(status) ? "" : status + "\n") + getMainActivity().getShareOptions().getShareTitle() + " "+ getMainActivity().getShareOptions().getAppUrl());
                    // For status "Hi" the message is "Hi\n" + title + " " + url; with no status it
                    // is just title + " " + url.
                    request.setParameters(parameters);
                    // Sent in the background; the outcome arrives in onCompleted.
                    request.executeAsync();
                }
                catch (Exception exc)
                {
                    showToast("Can not share this app to facebook");
                }
            }
        }
    }
    /**
     * SMS
     */
    public void onShareSms(String content)
    {
        // Empty content uses ShareManager's SMS share; otherwise the SMS app opens with no
        // recipient.
        if (TextUtils.isEmpty(content))
        {
            ShareManager.newInstance().shareSms(getMainActivity().getShareOptions());
        }
        else
        {
            Uri uri = Uri.parse("smsto:");
            // For content "Hi" the body is "Hi\n" followed by the title and url joined with no
            // space between them.
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            // The content, then the title and url on the next line.
            it.putExtra("sms_body",content + "\n" + getMainActivity().getShareOptions().getShareTitle() + getMainActivity().getShareOptions().getAppUrl());
            try
            {
                getMainActivity().startActivity(it);
            }
            catch (Exception e)
            {
                showToast("Can not share this.");
            }
        }
    }
    /**
     * Facebook save instance state
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        Session session = Session.getActiveSession();
        // Saves the active Facebook session into outState along with the fragment state.
        if (session != null) Session.saveSession(session,outState);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode,resultCode,data);
        // Hands the result to the active Facebook session, which needs it to finish a login
        // started by onShareFacebook.
        if (Session.getActiveSession() != null) Session.getActiveSession().onActivityResult(getActivity(),requestCode,resultCode,data);
    }
    public void showMain()
    {
        // Delegates to the current page, which clears its child back stack and shows its main
        // child again.
        getMainActivity().getCurrentPageFragment().showMain();
    }
    /** The fastest interval in seconds */
    private static final int FASTEST_INTERVAL_IN_SECONDS = 1;
    /** The fastest interval in milliseconds */
    private static final long FASTEST_INTERVAL = 1000;
    /** A request to get locations */
    LocationRequest mLocationRequest;
    /** Milliseconds per second */
    private static final int MILLISECONDS_PER_SECOND = 1000;
    /** Used to keep track of whether updates have been requested */
    boolean mUpdatesRequested;
    /**
     * The interval constants work out to UPDATE_INTERVAL = 1000 * 10 = 10000 ms and
     * FASTEST_INTERVAL = 1000 ms.
     */
    protected LocationClient mLocationClient;
    /** The update interval in seconds */
    public static final int UPDATE_INTERVAL_IN_SECONDS = 10;
    public static final String KEY_UPDATES_ON = "KEY_UPDATES_ON";
    /** The update interval in milliseconds */
    private static final long UPDATE_INTERVAL = MILLISECONDS_PER_SECOND * UPDATE_INTERVAL_IN_SECONDS;
}
