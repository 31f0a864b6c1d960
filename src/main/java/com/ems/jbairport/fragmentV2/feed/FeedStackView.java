/*
 * Lists feed entries and opens a detail screen for the tapped one. The entries come from the
 * FeedParser held in IManager's registry. The tapped Feed is handed to FeedDetailStackView through
 * its arguments under KEY_FEED, and the detail screen is pushed with a horizontal animation.
 */
package com.ems.jbairport.fragmentV2.feed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calnorix.templateproject.extensions.IManager;
import com.ems.jbairport.R;
import com.ems.jbairport.adapter.FeedAdapter;
import com.ems.jbairport.model.Feed;
import com.ems.jbairport.model.FeedParser;
import com.ems.jbairport.v2.AnimationType;
import com.ems.jbairport.v2.NestedFragment;

public class FeedStackView extends NestedFragment implements AdapterView.OnItemClickListener {

	/**
	 * Argument key shared with FeedDetailStackView, which reads the Feed back under this name.
	 */
	public static final String KEY_FEED = "key_feed";

	@Override
	public String getActionBarTitle() {
		return getString(R.string.ab_feed);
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
		return R.layout.fragment_feed;
	}

	@Override
	public boolean showUpAction() {
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ListView listView = (ListView) findViewById(R.id.list_feed);
		FeedParser parser = IManager.getInstance().get(FeedParser.class);
		// Without a parser or its matches no adapter is set, and the list stays empty.
		if (parser != null && parser.matches!=null) {
			FeedAdapter adapter = new FeedAdapter(getActivity(), parser.matches,1);
			listView.setAdapter(adapter);
		}
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long arg3) {
		// The adapter's item is cast to Feed, so every item the adapter returns must be a Feed for
		// this cast to succeed.
		Feed feed = (Feed) adapterView.getAdapter().getItem(position);
		FeedDetailStackView fragment = new FeedDetailStackView();
		Bundle bundle = new Bundle();
		bundle.putSerializable(KEY_FEED, feed);
		fragment.setArguments(bundle);
		showNext(fragment, AnimationType.Horizontal, true);
	}
}
