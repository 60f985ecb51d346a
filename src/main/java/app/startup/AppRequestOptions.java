/*
 * Narrows the return type of Glide's RequestOptions setters to AppRequestOptions so option chains
 * keep this type. Each method forwards to its superclass method and casts the result, except
 * downsample, which goes through this class's set. AppRequestManager.setRequestOptions builds one
 * with from when it receives plain RequestOptions.
 */
package app.startup;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestOptions extends RequestOptions {
    /**
     * Applies the given options onto this instance through apply().
     */
    public AppRequestOptions from(RequestOptions options){return (AppRequestOptions)super.apply(options);}
    /**
     * Merges the given options over this instance's settings; from calls super.apply directly and
     * so skips this override.
     */
    @Override public AppRequestOptions apply(BaseRequestOptions<?> options){return (AppRequestOptions)super.apply(options);}
    /**
     * After autoClone, later setters work on a copy, so callers must keep using the returned
     * object rather than the original.
     */
    @Override public AppRequestOptions autoClone(){return (AppRequestOptions)super.autoClone();}
    /**
     * clone goes through BaseRequestOptions.clone(), so the copy is cast to this type.
     */
    @Override public AppRequestOptions clone(){return (AppRequestOptions)super.clone();}
    @Override public AppRequestOptions decode(Class<?> type){return (AppRequestOptions)super.decode(type);}
    /**
     * The DiskCacheStrategy chosen here decides which of the source data and the decoded resource
     * Glide keeps on disk.
     */
    @Override public AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy){return (AppRequestOptions)super.diskCacheStrategy(strategy);}
    /**
     * Stores the value under DownsampleStrategy.OPTION through set, so the cast in set applies.
     */
    @Override public AppRequestOptions downsample(DownsampleStrategy value){return (AppRequestOptions)set(DownsampleStrategy.OPTION,value);}
    @Override public AppRequestOptions error(int resId){return (AppRequestOptions)super.error(resId);}
    /**
     * Locks through the superclass (which sets its locked flag) and returns this.
     */
    @Override public AppRequestOptions lock(){return (AppRequestOptions)super.lock();}
    @Override public AppRequestOptions optionalCenterCrop(){return (AppRequestOptions)super.optionalCenterCrop();}
    @Override public AppRequestOptions optionalCenterInside(){return (AppRequestOptions)super.optionalCenterInside();}
    @Override public AppRequestOptions optionalFitCenter(){return (AppRequestOptions)super.optionalFitCenter();}
    /**
     * Example: override(64, 64) requests a 64 by 64 pixel load and skips the target's measured
     * size.
     */
    @Override public AppRequestOptions override(int width, int height){return (AppRequestOptions)super.override(width,height);}
    @Override public AppRequestOptions placeholder(int resId){return (AppRequestOptions)super.placeholder(resId);}
    @Override public AppRequestOptions priority(Priority priority){return (AppRequestOptions)super.priority(priority);}
    /**
     * Generic, unlike the builder's raw set: the value must match the option's type parameter Y at
     * compile time.
     */
    @Override public <Y> AppRequestOptions set(Option<Y> key, Y value){return (AppRequestOptions)super.set(key,value);}
    @Override public AppRequestOptions signature(Key key){return (AppRequestOptions)super.signature(key);}
    @Override public AppRequestOptions skipMemoryCache(boolean skip){return (AppRequestOptions)super.skipMemoryCache(skip);}
    /**
     * Takes only a Transformation<Bitmap>, whereas AppRequestBuilder.transform accepts a raw
     * Transformation.
     */
    @Override public AppRequestOptions transform(Transformation<Bitmap> transformation){return (AppRequestOptions)super.transform(transformation);}
    @Override public AppRequestOptions theme(Resources.Theme theme){return (AppRequestOptions)super.theme(theme);}
    @Override public AppRequestOptions useAnimationPool(boolean flag){return (AppRequestOptions)super.useAnimationPool(flag);}
}
