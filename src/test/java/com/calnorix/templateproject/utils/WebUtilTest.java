/*
 * Checks the HTML helpers. GTextUtil sets tag-free text on TextViews and hides them when the text
 * is blank. WebUtil turns break and paragraph tags into newlines, strips other tags and links bare
 * URLs.
 */
package com.calnorix.templateproject.utils;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebUtilTest {

    @Test
    public void textViewsGetTheTextWithoutItsTags() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        GTextUtil.setText(view, "<p>say <span>hi</span> <font color=\"red\">there</font></p>", false);
        assertEquals("say hi there", view.getText().toString());
        GTextUtil.setText(view, "<b>Bold</b>", true);
        assertEquals("Bold", view.getText().toString());
        // Text that is only whitespace counts as blank and hides the view.
        GTextUtil.setTextIfNotHide(view, " ", false);
        assertEquals(View.GONE, view.getVisibility());
        GTextUtil.setTextIfNotHide(view, "Shown", false);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("Shown", view.getText().toString());
    }

    @Test
    public void plainTagsAreRemovedOrTurnedIntoBreaks() {
        assertEquals("a\nb\nc", WebUtil.convertBreak("a<br>b<br/>c"));
        // Each br form gives one newline, while the inner p gives two. The leading p and the
        // closing p leave nothing; &nbsp; becomes a space and &amp; an ampersand.
        assertEquals("a\n\nb &\nc", WebUtil.convertBreak("<p>a<p class=\"x\">b&nbsp;&amp;<br />c</p>"));
        assertEquals("one two", WebUtil.convertBreak("<ul><li>one</li> <li>two</li></ul>"));
        assertEquals("say hi there you", WebUtil.removeHtmlTag("say <b>hi</b> there <i>you</i>"));
        assertEquals("see <a href=\"http://x.example\">http://x.example</a>",
                WebUtil.formatString("<span>see</span> http://x.example"));
        String link = "<a href=\"http://x.example\">http://x.example</a>";
        assertEquals(link, WebUtil.formatString(link));
    }
}
