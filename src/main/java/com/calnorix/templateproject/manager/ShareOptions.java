package com.calnorix.templateproject.manager;

import android.app.Activity;

import com.calnorix.templateproject.utils.FileSerializeUtil;

import java.io.File;

/**
 * What the app shares: title, store URL, email subject and the icon file, with the activity that
 * starts the share. Built with {@link Builder}.
 */
public class ShareOptions {
	private final Activity activity;
	private String iconUrl;
	private String shareTitle;
	private String appUrl;
	private String subject;

	private ShareOptions(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * The icon downloaded from the icon URL, else the default icon, as
	 * FileSerializeUtil.loadIconFileToSDCard stores them; null when neither is on the card.
	 */
	public File getFile() {
		String packageName = activity.getPackageName();
		try {
			return FileSerializeUtil.getFileFromSDCard(iconUrl, packageName);
		} catch (Exception e) {
			try {
				return FileSerializeUtil.getFileFromSDCard(null, packageName);
			} catch (Exception notFound) {
				return null;
			}
		}
	}

	public String getShareTitle() {
		return shareTitle == null ? "" : shareTitle;
	}

	public String getAppUrl() {
		return appUrl == null ? "" : appUrl;
	}

	public String getSubject() {
		return subject == null ? "" : subject;
	}

	public static class Builder {
		private final ShareOptions options;

		public Builder(Activity activity) {
			options = new ShareOptions(activity);
		}

		public Builder buildIcon(String iconUrl) {
			options.iconUrl = iconUrl;
			return this;
		}

		public Builder buildAppUrl(String shareTitle, String appUrl) {
			options.shareTitle = shareTitle;
			options.appUrl = appUrl;
			return this;
		}

		public Builder buildSubject(String subject) {
			options.subject = subject;
			return this;
		}

		public ShareOptions build() {
			return options;
		}
	}
}
