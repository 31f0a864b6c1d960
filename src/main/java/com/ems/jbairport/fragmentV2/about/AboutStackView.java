/*
 * Displays the about text from the shared ConfigParser in a web view, wrapped in a span with the
 * roboto-light class and passed through Utils.prettyHtml before loading with JavaScript enabled.
 * The action bar shows the home icon and no back icon or up action.
 */
package com.ems.jbairport.fragmentV2.about;

import android.os.Bundle;
import android.text.TextUtils;

import com.calnorix.templateproject.extensions.IManager;
import com.calnorix.templateproject.view.BlsWebView;
import com.ems.jbairport.R;
import com.ems.jbairport.model.ConfigParser;
import com.ems.jbairport.util.Utils;
import com.ems.jbairport.v2.NestedFragment;

public class AboutStackView extends NestedFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// set content
		String content = "";
		ConfigParser configParser = IManager.getInstance().get(ConfigParser.class);
		// A null parser, config section or empty data leaves content empty, so the view still
		// loads an empty styled span.
		if (configParser != null && configParser.config.about != null && !TextUtils.isEmpty(configParser.config.about.data)) {
			content = configParser.config.about.data;
		}
		BlsWebView webView = (BlsWebView) findViewById(R.id.webview_about);
		content = "<span class='roboto-light'>" + content + "</span>";
		content = Utils.prettyHtml(content);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadDataURL(content, null);
	}

	@Override
	public String getActionBarTitle() {
		return getString(R.string.ab_about);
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
	public boolean showUpAction() {
		return false;
	}

	@Override
	public int getFrameContainer() {
		return R.layout.fragment_about;
	}
}
