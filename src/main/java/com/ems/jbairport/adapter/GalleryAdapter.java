/*
 * Fills rows from adapter_gallery with Gallery items and loads each picture through Universal
 * Image Loader. The options built in the constructor scale each decoded bitmap to half the screen
 * width and wait a second before each load. They cache the result in memory and on disk and hand
 * it to this adapter's own display method. Items that are not images get a visible play button and
 * are shown by thumbnail only.
 */
package com.ems.jbairport.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnorix.templateproject.extensions.IAdapter;
import com.calnorix.templateproject.extensions.IHolder;
import com.calnorix.templateproject.utils.BitmapUtil;
import com.ems.jbairport.R;
import com.ems.jbairport.model.Gallery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.List;

public class GalleryAdapter extends IAdapter<Gallery> implements BitmapDisplayer {

    private DisplayImageOptions options;
    private DisplayMetrics metrics;

    public GalleryAdapter(Activity activity, List<Gallery> listData, int listViewType) {
        super(activity, listData, listViewType);
        // Kept for the pre-processor, which reads widthPixels each time a bitmap is decoded.
        metrics = activity.getResources().getDisplayMetrics();
        // The pre-processor runs on each decoded bitmap, and delayBeforeLoading(1000) holds every
        // load back by 1000 milliseconds before it starts.
        options = new DisplayImageOptions.Builder().preProcessor(new BitmapProcessor() {

            @Override
            public Bitmap process(Bitmap bitmap) {
                if (bitmap != null) {
                    // The aspect ratio is kept at half the screen width: on a 1080-pixel screen an
                    // 800x600 bitmap gives width 540 and height 540*600/800 = 405.
                    int width = metrics.widthPixels / 2;
                    int height = width * bitmap.getHeight() / bitmap.getWidth();
                    bitmap = BitmapUtil.scale(bitmap, width, height).getBitmap();
                }
                return bitmap;
            }
        }).delayBeforeLoading(1000).considerExifParams(true).cacheInMemory(true).cacheOnDisc(true).displayer(this).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    protected IHolder getHolder(View convertView) {
        return new Holder(convertView);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.adapter_gallery, viewGroup, false);
    }

    @Override
    protected void createView(int position, View convertView, ViewGroup parent, IHolder iHolder) {
        Holder hold = (Holder) iHolder;
        Gallery data = getItem(position);
        // Items that are not images show the play overlay; image items hide it, so a recycled cell
        // always matches its current item.
        hold.btnPlay.setVisibility(data.isTypeImage() ? View.GONE : View.VISIBLE);
        if (data.isTypeImage()) {
            // Images prefer the full URL and fall back to the thumbnail; other media use only the
            // thumbnail. With neither, the recycled cell's image is cleared.
            if (!TextUtils.isEmpty(data.url)) {
                ImageLoader.getInstance().displayImage(data.url, hold.photo, options);
            } else if (!TextUtils.isEmpty(data.thumbnail_url)) {
                ImageLoader.getInstance().displayImage(data.thumbnail_url, hold.photo, options);
            } else {
                ImageLoader.getInstance().displayImage(null, hold.photo, options);
            }
        } else {
            if (!TextUtils.isEmpty(data.thumbnail_url)) {
                ImageLoader.getInstance().displayImage(data.thumbnail_url, hold.photo, options);
            } else {
                ImageLoader.getInstance().displayImage(null, hold.photo, options);
            }
        }
    }

    private class Holder extends IHolder {
        private ImageView photo, btnPlay;

        public Holder(View convertView) {
            super(convertView);
            photo = (ImageView) convertView.findViewById(R.id.gallery_photo);
            btnPlay = (ImageView) convertView.findViewById(R.id.btn_play);
        }
    }

    @Override
    public void display(Bitmap sourceBitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // The bitmap is set as delivered, already scaled by the pre-processor; a null bitmap
        // leaves the view as it is.
        if (sourceBitmap != null) imageAware.setImageBitmap(sourceBitmap);
    }
}
