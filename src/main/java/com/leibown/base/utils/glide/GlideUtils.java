/*
 * Loads a url into an ImageView with Glide. The rounded variant converts its dp radius to pixels
 * with DisplayUtil.dip2px before rounding.
 */
package com.leibown.base.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.leibown.base.utils.DisplayUtil;

public class GlideUtils {
    /**
     * A plain load with no placeholder, error image or transformation, so the ImageView's
     * scaleType decides the fit.
     */
    public static void showImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Loads url cropped with corners of radiusDp, showing placeholder until it arrives or when it
     * fails.
     */
    public static void showImageViewToRound(Context context, int placeholder, String url, ImageView imageView, int radiusDp) {
        // CenterCrop runs first to fill the view, then the corners are rounded; an 8 dp radius on
        // a density-2 screen is 16 px.
        Glide.with(context).load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(DisplayUtil.dip2px(context, radiusDp)))
                .into(imageView);
    }
}
