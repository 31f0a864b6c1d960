/*
 * Adapts BookingSubject items for a spinner-style control. getView draws the selected row and
 * getDropDownView draws the open list; both inflate adapter_booking_subject and reuse a HolderView
 * stored in the view's tag. In the closed view, an item with id -1 is treated as a placeholder and
 * marked as required by a red asterisk, through updateHint and appendSpan. The base-class hooks
 * getHolder, createView and inflateView also bind the title, for the base class's own use.
 */
package com.ems.jbairport.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IAdapter;
import com.calnorix.templateproject.extensions.IHolder;
import com.ems.jbairport.App;
import com.ems.jbairport.R;
import com.ems.jbairport.model.BookingSubject;

import java.util.List;

public class BookingSubjectAdapter extends IAdapter<BookingSubject> {
    public BookingSubjectAdapter(Activity activity, List<BookingSubject> listData, int listViewType) {
        super(activity, listData, listViewType);
    }

    @Override
    protected IHolder getHolder(View convertView) {
        return new HolderView(convertView);
    }

    @Override
    protected void createView(int position, View convertView, ViewGroup parent, IHolder iHolder) {
        HolderView holder = (HolderView) iHolder;
        if (!TextUtils.isEmpty(getItem(position).title)) {
            holder.textView.setText(getItem(position).title);
        }
    }

    @Override
    protected View inflateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.adapter_booking_subject, viewGroup, false);
    }

    class HolderView extends IHolder {
        private TextView textView;

        public HolderView(View convertView) {
            super(convertView);
            textView = (TextView) findViewById(R.id.text_subject);
            // The app font is applied once, when the holder is built, not on each bind.
            App.fontManager.setTypeFace(textView);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder = null;
        // Skips the base class's view creation. A new row is inflated and tagged with its holder,
        // while a recycled row takes the holder back from its tag.
        if (convertView == null) {
            convertView = getActivity().getLayoutInflater().inflate(R.layout.adapter_booking_subject, parent, false);
            holder = new HolderView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        if (!TextUtils.isEmpty(getItem(position).title)) {
            holder.textView.setText(getItem(position).title);
        }
        // The -1 id marks the placeholder entry. Only the closed view gets the red asterisk; the
        // dropdown rows show plain titles.
        if (getItem(position).id == -1) {
            updateHint(holder.textView);
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        HolderView holder = null;
        if (convertView == null) {
            convertView = getActivity().getLayoutInflater().inflate(R.layout.adapter_booking_subject, parent, false);
            holder = new HolderView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        if (!TextUtils.isEmpty(getItem(position).title)) {
            holder.textView.setText(getItem(position).title);
        }
        return convertView;
    }

    @Override
    public void setListData(List<BookingSubject> listData) {
        // When the current list already holds items it is refilled in place before being handed to
        // the base class; an empty or null current list, or the same list, goes straight to it.
        if (getListData() != null && !getListData().isEmpty() && getListData() != listData) {
            getListData().clear();
            getListData().addAll(listData);
        }
        super.setListData(listData);
    }

    /**
     * Null or empty text gives an empty span. A space is appended so that a trailing asterisk
     * still has a character after it, and each asterisk plus the next character is colored red.
     * For "Subject*" the text becomes "Subject* ", indexOf finds the asterisk at 7, index becomes
     * 8, and the red span covers 7 to 9. The next search returns -1, and -1 + 1 = 0 ends the loop.
     */
    public static SpannableString appendSpan(String text) {
        SpannableString spannable = new SpannableString("");
        if (!TextUtils.isEmpty(text)) {
            text += " ";
            spannable = new SpannableString(text);
            int index = 0;
            while (spannable.toString().indexOf("*", index) + 1 > 0) {
                index = spannable.toString().indexOf("*", index) + 1;
                spannable.setSpan(new ForegroundColorSpan(Color.RED), index - 1, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Text is trimmed before the check, so a view already styled as "Subject* " trims to
     * "Subject*" and gains no second asterisk. Empty text is left untouched.
     */
    protected void updateHint(TextView... editTexts) {
        for (TextView editText : editTexts) {
            String hint = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(hint)) {
                if (!hint.endsWith("*")) {
                    hint += "*";
                }
                editText.setText(BookingSubjectAdapter.appendSpan(hint));
            }
        }
    }
}
