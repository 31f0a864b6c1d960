/*
 * Binds news Feed items to rows from adapter_feed and acts as its own image displayer, so each
 * downloaded picture is resized against the screen width before it is shown. Row 0 is laid out
 * differently from the rest: it shows the item_1 block and hides title_2, while later rows do the
 * reverse. The headline is written to both title views so that either layout has it. Every bind
 * also rewires the share button to the row's current item.
 */
package com.ems.jbairport.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IAdapter;
import com.calnorix.templateproject.extensions.IHolder;
import com.calnorix.templateproject.utils.BitmapUtil;
import com.calnorix.templateproject.utils.DateTimeUtil;
import com.ems.jbairport.App;
import com.ems.jbairport.R;
import com.ems.jbairport.dialog.DialogShareV2;
import com.ems.jbairport.model.Feed;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.util.List;

public class FeedAdapter extends IAdapter<Feed> implements BitmapDisplayer {

    private final DisplayImageOptions options;
    private int width;

    public FeedAdapter(Activity activity, List<Feed> listData,
                       int listViewType) {
        super(activity, listData, listViewType);
        // Images are cached in memory and on disk and EXIF orientation is honored. RGB_565 uses
        // two bytes per pixel and has no alpha, and displayer(this) sends every finished load to
        // display below.
        options = new DisplayImageOptions.Builder().considerExifParams(true)
                .cacheInMemory(true).cacheOnDisc(true).displayer(this)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // The screen width is read once here and used by display for resizing.
        width = activity.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected IHolder getHolder(View convertView) {

        return new Holder(convertView);
    }

    @Override
    protected void createView(int position, View convertView, ViewGroup parent, IHolder iHolder) {
        Holder holder = (Holder) iHolder;
        final Feed data = getItem(position);
        holder.item_1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.title_2.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        if (data.headline != null && !TextUtils.isEmpty(data.headline.data)) {
            holder.title_1.setText(data.headline.data);
            holder.title_2.setText(data.headline.data);
        } else {
            holder.title_1.setText("");
            holder.title_2.setText("");
        }

        // Content is parsed as HTML; missing content clears the reused row's text.
        if (data.content != null && !TextUtils.isEmpty(data.content.data))
            holder.content.setText(Html.fromHtml(data.content.data));
        else
            holder.content.setText("");

        // Without a URL a recycled row's old image and any pending load are cleared.
        if (data.ext_image != null && !TextUtils.isEmpty(data.ext_image.image_url)) {
            ImageLoader.getInstance().displayImage(data.ext_image.image_url, holder.image, options);
        } else {
            ImageLoader.getInstance().displayImage(null, holder.image, options);
        }
        // The date is converted from the server pattern to day/month/year. When the date is empty,
        // the row keeps the text it had before.
        if (!TextUtils.isEmpty(data.created_date))
            holder.posted.setText("Posted " + DateTimeUtil.convertFormat(data.created_date, "yyyy-MM-dd hh:mm:ss", "dd/MM/yyyy"));

        // A new listener is set on every bind, so a recycled row shares the item it now shows,
        // captured through the final data. Without a headline, the click does nothing.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.headline != null && !TextUtils.isEmpty(data.headline.data)) {
                    DialogShareV2 dialog = new DialogShareV2(getActivity(), data.headline.data);
                    dialog.show();
                }
            }
        });
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.adapter_feed, viewGroup, false);
    }

    class Holder extends IHolder {
        TextView content, title_1, title_2, posted;
        ImageView image;
        ImageView share;
        View item_1;

        public Holder(View convertView) {
            super(convertView);
            content = (TextView) convertView.findViewById(R.id.feed_content_short);
            title_1 = (TextView) convertView.findViewById(R.id.feed_title_1);
            title_2 = (TextView) convertView.findViewById(R.id.feed_title_2);
            image = (ImageView) convertView.findViewById(R.id.feed_image);
            posted = (TextView) convertView.findViewById(R.id.feed_posted);
            share = (ImageView) convertView.findViewById(R.id.feed_share);
            item_1 = convertView.findViewById(R.id.feed_1);
            App.fontManager.setTypefaceByView(content, title_1, title_2, posted);
        }
    }

    @Override
    public void display(Bitmap sourceBitmap, ImageAware imageAware, LoadedFrom loadedFrom) {

        if (sourceBitmap != null) {

            // On a 1080-pixel screen imageWidth is 1080*753/1080 = 753, and the bitmap is resized
            // with 753 and 1080 as the two sizes. A null bitmap is ignored, which leaves the view
            // unchanged.
            int imageWidth = width * 753 / 1080;
            imageAware.setImageBitmap(BitmapUtil.getNewResizedBitmap(sourceBitmap, imageWidth, width));
        }
    }
}
