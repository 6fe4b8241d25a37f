/*
 * Loads an image into an ImageView with Picasso, and turns a relative path into an absolute one by
 * prefixing a fixed host. A blank URL clears the view instead.
 */
package com.dorrevio.railtravel.news.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class UtilsImage {
    private static final String IMAGE_HOST = "http://www.image-host.example";

    public static void setImageForPicasso(Context context, String url, ImageView imageView) {
        // Cancelling the pending request stops an earlier load from filling the view after it has
        // been cleared.
        if (UtilsString.isEmptyWithTrim(url)) {
            Picasso.get().cancelRequest(imageView);
            imageView.setImageDrawable(null);
        } else {
            // Any URL containing "http" anywhere is used as is; otherwise the path is appended
            // directly to IMAGE_HOST, so "/a.jpg" becomes the host followed by "/a.jpg". Memory
            // cache is neither read nor written, and RGB_565 decodes at 2 bytes per pixel with no
            // alpha.
            if (url.contains("http")) {
                Picasso.get().load(url).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).into(imageView);
            } else {
                Picasso.get().load(IMAGE_HOST + url).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).into(imageView);
            }
        }
    }

}
