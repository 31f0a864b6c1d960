/*
 * Cleans up HTML fragments for display. It strips selected formatting tags and trims one leading
 * paragraph or break and a trailing paragraph close. It can then wrap bare URLs or phone numbers
 * in anchor tags, or turn breaks into newlines. Each public text method first passes its input
 * through isNull, so null or blank input yields an empty string instead of an exception. The regex
 * constants are shared by these methods, and setLayerWeb is a separate WebView rendering helper.
 */
package com.calnorix.templateproject.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebUtil
{
	static final String SPACE_EXPRESSION = "&nbsp;";
	static final String AND_EXPRESSION = "&amp;";
	/**
	 * The lazy (.*?) lets one pattern match the bare, self-closing and attributed forms, such as
	 * "<br>", "<br/>" and "<br class=x>".
	 */
	static final String BR_EXPRESSION = "<br(.*?)>";
	static final String P_EXPRESSION = "<p(.*?)>";
	static final String E_P_EXPRESSION = "</p>";
	static final String UL_EXPRESSION = "<ul(.*?)>|</ul>|<li(.*?)>|</li>";
	static final String REGULAR_EXPRESION = "<font(.*?)>|<pre(.*?)>|<span(.*?)>|</span>|</pre>|</font>";
	static final String REGULAR_EXPRESION_EX = "<i(.*?)>|</i>|<b(.*?)>|</b>|<font(.*?)>|<pre(.*?)>|<span(.*?)>|</span>|</pre>|</font>";
	/**
	 * Group 1 is the number without any letters directly before it, and it is the group that
	 * formatPhone links.
	 */
	static final String PHONE_EX = "[a-zA-Z]*?((([(]?(\\d{2,4})[)]?)|(\\d{2,4})|([+1-9]+\\d{1,2}))*?[-\\s]?(\\d{4,7})?[-\\s]?((\\d{5,6})|(\\d{3,4}[-\\s]\\d{3,4})))";

	static String LINK_EXPRESSION = "((https?|ftp|file|http)://|www.)[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";

	private final static Pattern TAG_REGEX = Pattern
			.compile("<font(.+?)>|<pre(.+?)>|<span(.+?)>");

	private static List<String> getTagValues(final String str) {
		final List<String> tagValues = new ArrayList<String>();
		final Matcher matcher = TAG_REGEX.matcher(str);
		while (matcher.find()) {
			tagValues.add(matcher.group(0));
		}
		return tagValues;
	}

	/**
	 * Gives callers a trimmed string, with "" for null or whitespace-only input, so later string
	 * calls need no null check.
	 */
	private static String isNull(String in)
	{
		String result = "";
		if (in != null && in.trim().length() > 0)
		{
			result = in.trim();
		}
		return result;
	}

	public static String formatStringWithoutLink(String str)
	{
		String result = isNull(str);
		result = result.replaceAll(REGULAR_EXPRESION, "");
		result = result.trim();

		// Once the text starts with either form, String.replace removes every <br> and <br/> in
		// the text, not just the leading one.
		if (result.startsWith("<br>") || result.startsWith("<br/>"))
		{
			result = result.replace("<br>", "");
			result = result.replace("<br/>", "");
		}
		if (result.startsWith("<p>"))
		{
			result = result.replaceFirst("<p>", "");
		}

		if (result.endsWith("</p>"))
		{
			// Four is the length of "</p>", so only that closing tag is cut.
			result = result.substring(0, result.length() - 4);
		}
		result = result.trim();

		return result;

	}
	
	/**
	 * Wraps every phone number found in the text in a tel: link.
	 */
	public static String formatPhone(String data) {
        Pattern p = Pattern.compile(PHONE_EX);
        Matcher matcher = p.matcher(data);
        List<String> temp = new ArrayList<String>();
        // The set drops repeated numbers so each distinct one is passed to replace once, and
        // replace already covers all its occurrences.
        Set<String> phoneSet = new HashSet<String>();
        while (matcher.find()) {
            phoneSet.add(matcher.group(1));
        }
        temp.addAll(phoneSet);
        for (int i = 0; i < temp.size(); i++) {
            data = data.replace(temp.get(i), "<a href=\"tel:" + temp.get(i) + "\">" + temp.get(i) + "</a>");
        }
        return data;
    }
	

	public static String formatString(String str)
	{
		String result = isNull(str);	
		
		result = result.replaceAll(REGULAR_EXPRESION, "");
		result = result.trim();

		if (result.startsWith("<br>") || result.startsWith("<br/>"))
		{
			result = result.replace("<br>", "");
			result = result.replace("<br/>", "");
		}
		if (result.startsWith("<p>"))
		{
			result = result.replaceFirst("<p>", "");
		}

		if (result.endsWith("</p>"))
		{
			result = result.substring(0, result.length() - 4);
		}
		result = result.trim();

		result = fixLinks(result);
		
		return result;

	}

	public static String removeHtmlTag(String str)
	{
		String result = isNull(str);		
		// Follows the same steps as formatStringWithoutLink, but the wider pattern also strips
		// italic and bold tags.
		result = result.replaceAll(REGULAR_EXPRESION_EX, "");
		result = result.trim();

		if (result.startsWith("<br>") || result.startsWith("<br/>"))
		{
			result = result.replace("<br>", "");
			result = result.replace("<br/>", "");
		}
		if (result.startsWith("<p>"))
		{
			result = result.replaceFirst("<p>", "");
		}

		if (result.endsWith("</p>"))
		{
			result = result.substring(0, result.length() - 4);
		}
		result = result.trim();

		return result;

	}

	/**
	 * Returns the first sentence, cut to 44 characters plus "..." when it is
	 * 50 characters or longer.
	 */
	public static String getFirstSentence(String source)
	{
		BreakIterator bi = BreakIterator.getSentenceInstance(Locale.US);
		String result = "";
		if (source == null || source.trim().length() <= 0)
		{
			return result;
		}

		bi.setText(source);
		int e = bi.first();
		int s;
		// first() returns 0, so s becomes the start of the text and e the first sentence boundary;
		// for example, "Hi there. Bye." yields "Hi there.".
		do
		{
			if (e == BreakIterator.DONE)
			{
				return result;
			}
			s = e;
			e = bi.next();
		}
		while (e == BreakIterator.DONE);
		result = source.substring(s, e).trim();
		if (result.length() >= 50)
		{
			// For example, a 60-character sentence becomes its first 44 characters plus "...", 47
			// characters in all.
			result = result.substring(0, 44) + "...";
		}
		return result;
	}
	
	@SuppressLint("InlinedApi")
	public static void setLayerWeb(WebView webView)
	{
		// setLayerType exists from API 11, so this check keeps older devices from calling it; a
		// software layer turns off hardware drawing for this view.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * Wraps URLs in anchor tags, except those inside a tag (such as an href) or an anchor's text.
	 */
	private static String fixLinks(String body)
	{
		// $0 puts the whole matched URL into both the href and the link text.
		return body.replaceAll(LINK_EXPRESSION + "(?![^<>]*>|[^<]*</a>)", "<a href=\"$0\">$0</a>");
	}
	
	/**
	 * convert Html tag<br> to \n
	 */
	public static final String convertBreak(String str)
	{
		String result = WebUtil.isNull(str);
		
		result = result.trim();

		if (result.startsWith("<br>") || result.startsWith("<br/>"))
		{
			result = result.replace("<br>", "");
			result = result.replace("<br/>", "");
		}
		
		if (result.startsWith("<p>"))
		{
			result = result.replaceFirst("<p>", "");
		}

		if (result.endsWith("</p>"))
		{
			result = result.substring(0, result.length() - 4);
		}		
		
		// Leading and trailing <br> and <p> were removed above, so only inner breaks become
		// newlines; an inner <p> becomes a blank line.
		result = result.replaceAll(BR_EXPRESSION, "\n");
		result = result.replaceAll(P_EXPRESSION, "\n\n");
		result = result.replaceAll(E_P_EXPRESSION, "");
		result = result.replaceAll(SPACE_EXPRESSION, " ");
		// Runs after the &nbsp; step so that text like "&amp;nbsp;" becomes "&nbsp;" and not a
		// space.
		result = result.replaceAll(AND_EXPRESSION, "&");
		result = result.replaceAll(UL_EXPRESSION, "");		
		result = result.trim();
		return result;
	}
	
	
}
