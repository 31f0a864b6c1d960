/*
 * Keeps an access token and the signed-in user's name and id in a private SharedPreferences file,
 * and rebuilds the token on demand. The constructor creates one Editor, which both
 * storeAccessToken and resetAccessToken reuse; each writes all four keys and then commits.
 */
package com.calnorix.templateproject.share.twitter.v2;

import android.content.Context;
import android.content.SharedPreferences;

import twitter4j.User;
import twitter4j.auth.AccessToken;

public class TwitterSession {	
	private static final String SHARED = "Twitter_Preferences";
	private static final String TWEET_AUTH_KEY = "auth_key";
	private static final String TWEET_AUTH_SECRET_KEY = "auth_secret_key";
	private static final String TWEET_USER_NAME = "user_name";
	private static final String TWEET_USER_ID = "tweet_user_id";
	private final SharedPreferences sharedPref;
    private final SharedPreferences.Editor editor;

	public TwitterSession(Context context) {
		
		sharedPref = context.getSharedPreferences(SHARED, Context.MODE_PRIVATE);
        editor = sharedPref.edit();
	}
	
    /**
     * Save twitter stuff
     * @param accessToken
     * @param user
     */
	public void storeAccessToken(AccessToken accessToken, User user) {

		editor.putString(TWEET_AUTH_KEY, accessToken.getToken());
		editor.putString(TWEET_AUTH_SECRET_KEY, accessToken.getTokenSecret());
		editor.putString(TWEET_USER_NAME, user.getName());
		editor.putLong(TWEET_USER_ID, user.getId());
		// commit() writes synchronously, so the values are saved before this method returns.
		editor.commit();
	}

	
	public void resetAccessToken() {

		// Putting null for a string key removes it. Afterwards getAccessToken returns null and
		// getUsername returns its empty default.
		editor.putString(TWEET_AUTH_KEY, null);
		editor.putString(TWEET_AUTH_SECRET_KEY, null);
		editor.putString(TWEET_USER_NAME, null);
		// -1 matches the default used in getUserId, so a reset id reads the same as one never
		// stored.
		editor.putLong(TWEET_USER_ID, -1);
		editor.commit();
	}

	/**
     * Get twitter user id
     * @return the stored user id, or -1 if none
     */
	public long getUserId() {

		return sharedPref.getLong(TWEET_USER_ID, -1);
	}


	public String getUsername() {

		return sharedPref.getString(TWEET_USER_NAME, "");
	}
	
	/**
     * Get twitter tokens
     * @return the stored access token, or null if none
     */
	public AccessToken getAccessToken() {
	    
		String token = sharedPref.getString(TWEET_AUTH_KEY, null);
		String secret = sharedPref.getString(TWEET_AUTH_SECRET_KEY, null);
 
		// A token needs both parts. If either part is missing, for example after resetAccessToken,
		// null is returned instead.
		if (token != null && secret != null) {

			return new AccessToken(token, secret);
		} else {

			return null;
		}
	}

}
