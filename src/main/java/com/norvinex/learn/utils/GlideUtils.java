/*
 * Loads a picture URL into an ImageView through Glide, with one method per kind of screen image.
 * Every method builds request options that scale the image to fit inside the view and let Glide
 * choose the disk cache strategy. All but the plain view also set an error drawable, shown when
 * the load fails, and a thumbnail request for a local loading drawable, shown until the full image
 * arrives. Glide.with(imageView) ties each request to the lifecycle of the view's host, and
 * loading into a view replaces any earlier request on that same view.
 */
package com.norvinex.learn.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norvinex.learn.R;

public class GlideUtils {

    /**
     * 正常视图
     * @param picUrl
     * @param imageView
     */
    public static void glideNormalView(String picUrl, ImageView imageView){
        // Unlike the other methods, no error drawable and no loading thumbnail are set, so there
        // is no fallback image while loading or after a failure.
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(imageView)
                .load(picUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * 用户头像视图
     * @param picUrl
     * @param imageView
     */
    public static void glideUserIcon(String picUrl, ImageView imageView){
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.icon_user_default_head)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // The avatar uses the school loading drawable as its thumbnail, while its error drawable
        // is the default head icon.
        Glide.with(imageView)
                .load(picUrl)
                .apply(options)
                .thumbnail(Glide.with(imageView).load(R.mipmap.icon_school_loading))
                .into(imageView);
    }

    /**
     * 课程封面视图
     * @param picUrl
     * @param imageView
     */
    public static void glideCourseCoverView(String picUrl, ImageView imageView){
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.icon_course_load_error)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // The thumbnail is a second, separate request for a local resource; the main image
        // replaces it once loaded, and the error drawable takes over if the main load fails.
        Glide.with(imageView)
                .load(picUrl)
                .apply(options)
                .thumbnail(Glide.with(imageView).load(R.mipmap.icon_course_loading))
                .into(imageView);
    }

    /**
     * 直播封面视图
     * @param picUrl
     * @param imageView
     */
    public static void glideLiveCoverView(String picUrl, ImageView imageView){
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.icon_live_load_error)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(imageView)
                .load(picUrl)
                .apply(options)
                .thumbnail(Glide.with(imageView).load(R.mipmap.icon_live_loading))
                .into(imageView);
    }

    /**
     * banner视图
     * @param picUrl
     * @param imageView
     */
    public static void glideBannerView(String picUrl,ImageView imageView){
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.icon_banner_load_error)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(imageView)
                .load(picUrl)
                .apply(options)
                .thumbnail(Glide.with(imageView).load(R.mipmap.icon_banner_loading))
                .into(imageView);
    }

    /**
     * 学校图标视图
     * @param picUrl
     * @param imageView
     */
    public static void glideSchoolIconView(String picUrl, ImageView imageView){
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.icon_school_load_error)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(imageView)
                .load(picUrl)
                .apply(options)
                .thumbnail(Glide.with(imageView).load(R.mipmap.icon_school_loading))
                .into(imageView);
    }
}
