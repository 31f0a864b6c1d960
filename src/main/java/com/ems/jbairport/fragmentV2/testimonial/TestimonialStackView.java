/*
 * Shows testimonials from the cached TestimonialParser in a pull-to-refresh list. Pulling down
 * sends a GET for fresh data, with this fragment as the callback. A success stores the parser back
 * in IManager and refreshes the list, and both success and error stop the refresh spinner.
 */
package com.ems.jbairport.fragmentV2.testimonial;

import android.os.Bundle;
import android.widget.ListView;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.extensions.IManager;
import com.calnorix.templateproject.http.HttpRequest;
import com.dg.libs.rest.callbacks.HttpCallback;
import com.dg.libs.rest.client.BaseRestClient;
import com.dg.libs.rest.domain.ResponseStatus;
import com.ems.jbairport.R;
import com.ems.jbairport.adapter.TestimonialAdapter;
import com.ems.jbairport.model.TestimonialParser;
import com.ems.jbairport.v2.NestedFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TestimonialStackView extends NestedFragment implements HttpCallback<BaseModel> {

    private ListView listView;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Created on first data and reused afterwards, so a refresh swaps the list instead of
     * rebuilding the adapter.
     */
    private TestimonialAdapter adapter = null;

    @Override
    public String getActionBarTitle() {
      return getString(R.string.ab_test);
    }

    @Override
    public boolean showBackIcon() {
        return false;
    }

    @Override
    public boolean showHomeIcon() {
        return true;
    }

    @Override
    public int getFrameContainer() {
        return R.layout.fragment_testimonial;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_testimonial);

        // The inner ListView must be fetched before setData, which binds the adapter to it.
        listView = pullToRefreshListView.getRefreshableView();

        // Fills the list at once from cached data, before any refresh.
        setData();

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // The URL is looked up per parser class in IManager, so the same endpoint that
                // filled the cache is called again.
                String url = IManager.getInstance().getUrl(TestimonialParser.class);
                // TestimonialParser.class tells the request which model to parse into, and this
                // fragment gets onSuccess or onHttpError.
                HttpRequest request = new HttpRequest(getMainActivity(), url, BaseRestClient.RequestMethod.GET, TestimonialParser.class, TestimonialStackView.this);
                request.setShowLog(true);
                request.executeAsync();
            }
        });

    }

    /**
     * Reads the current parser from IManager, not from a field, so the data stored by onSuccess is
     * picked up here. A missing parser or list leaves the list unchanged.
     */
    private void setData() {
        TestimonialParser parser = IManager.getInstance().get(TestimonialParser.class);
        if(parser != null && parser.matches != null) {
            if(adapter == null) {
                adapter = new TestimonialAdapter(getActivity(), parser.matches, 1);
                listView.setAdapter(adapter);
            } else {
                // Later calls replace the adapter's data and notify it, keeping scroll state and
                // the listView binding.
                adapter.setListData(parser.matches);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean showUpAction() {
        return false;
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        // The spinner stops first, whatever model arrived, so a refresh never stays spinning.
        pullToRefreshListView.onRefreshComplete();
        // A result of any other type is ignored; only a TestimonialParser replaces the cache.
        if (baseModel instanceof TestimonialParser) {
            IManager.getInstance().put(TestimonialParser.class, baseModel);
            setData();
        }
    }

    @Override
    public void onHttpError(ResponseStatus responseStatus) {
        // On failure the cached list stays on screen and only the spinner is stopped.
        pullToRefreshListView.onRefreshComplete();
    }
}
