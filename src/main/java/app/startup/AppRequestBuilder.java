/*
 * Narrows the return type of Glide's RequestBuilder option and load methods to AppRequestBuilder,
 * so a call chain started from AppRequestManager keeps this type to the end. Each method forwards
 * to the same-named superclass method and casts what it returns, except downsample, which routes
 * through this class's own set. Because the superclass is used raw, the compiler does not check
 * resource and option types here.
 */
package app.startup;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.Priority;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Each override casts the result to AppRequestBuilder so chained calls keep this type. This holds
 * only while the superclass and its loadGeneric return this subclass.
 */
public final class AppRequestBuilder extends RequestBuilder {
    /**
     * AppRequestManager.as builds each instance through here, passing its own Glide, itself and
     * its context along with the requested resource class.
     */
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class c, Context context) {
        super(glide, requestManager, c, context);
    }
    /**
     * clone copies through RequestBuilder.clone().
     */
    @Override public AppRequestBuilder clone(){return (AppRequestBuilder)super.clone();}
    /**
     * addListener adds to any listeners already on the request, while listener further down
     * replaces them with the one given.
     */
    @Override public AppRequestBuilder addListener(RequestListener listener){return (AppRequestBuilder)super.addListener(listener);}
    /**
     * apply goes through RequestBuilder.apply, not BaseRequestOptions.apply.
     */
    @Override public AppRequestBuilder apply(BaseRequestOptions options){return (AppRequestBuilder)super.apply(options);}
    /**
     * centerCrop and fitCenter always apply their transform; the optional variants below skip
     * resource types that have no matching transformation instead of failing.
     */
    @Override public AppRequestBuilder centerCrop(){return (AppRequestBuilder)super.centerCrop();}
    /**
     * Sets the class Glide decodes the data into; the raw type means nothing ties it to the
     * resource class given at construction.
     */
    @Override public AppRequestBuilder decode(Class type){return (AppRequestBuilder)super.decode(type);}
    @Override public AppRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy){return (AppRequestBuilder)super.diskCacheStrategy(strategy);}
    /**
     * Stores the value under DownsampleStrategy.OPTION through set, so the cast in set applies.
     */
    @Override public AppRequestBuilder downsample(DownsampleStrategy value){return (AppRequestBuilder)set(DownsampleStrategy.OPTION,value);}
    @Override public AppRequestBuilder error(int resId){return (AppRequestBuilder)super.error(resId);}
    @Override public AppRequestBuilder fitCenter(){return (AppRequestBuilder)super.fitCenter();}
    /**
     * Locks through the superclass (which sets its locked flag) and returns this.
     */
    @Override public AppRequestBuilder lock(){return (AppRequestBuilder)super.lock();}
    @Override public AppRequestBuilder optionalCenterCrop(){return (AppRequestBuilder)super.optionalCenterCrop();}
    @Override public AppRequestBuilder optionalCenterInside(){return (AppRequestBuilder)super.optionalCenterInside();}
    @Override public AppRequestBuilder optionalFitCenter(){return (AppRequestBuilder)super.optionalFitCenter();}
    /**
     * Example: override(300, 200) loads at 300 by 200 pixels instead of the target's own size.
     */
    @Override public AppRequestBuilder override(int width, int height){return (AppRequestBuilder)super.override(width,height);}
    @Override public AppRequestBuilder placeholder(int resId){return (AppRequestBuilder)super.placeholder(resId);}
    @Override public AppRequestBuilder priority(Priority priority){return (AppRequestBuilder)super.priority(priority);}
    /**
     * With raw Option and Object, the compiler no longer checks that the value suits the option,
     * unlike the generic set in AppRequestOptions.
     */
    @Override public AppRequestBuilder set(Option key, Object value){return (AppRequestBuilder)super.set(key,value);}
    @Override public AppRequestBuilder signature(Key key){return (AppRequestBuilder)super.signature(key);}
    /**
     * skipMemoryCache(true) leaves out the in-memory cache for this request only; the disk cache
     * still follows diskCacheStrategy.
     */
    @Override public AppRequestBuilder skipMemoryCache(boolean skip){return (AppRequestBuilder)super.skipMemoryCache(skip);}
    /**
     * Applies the transformation through transform(transformation, true).
     */
    @Override public AppRequestBuilder transform(Transformation transformation){return (AppRequestBuilder)super.transform(transformation);}
    @Override public AppRequestBuilder theme(Resources.Theme theme){return (AppRequestBuilder)super.theme(theme);}
    /**
     * Replaces listeners added earlier, including those from addListener.
     */
    @Override public AppRequestBuilder listener(RequestListener listener){return (AppRequestBuilder)super.listener(listener);}
    @Override public AppRequestBuilder load(Uri uri){return (AppRequestBuilder)super.load(uri);}
    /**
     * The String and Object models both go through loadGeneric.
     */
    @Override public AppRequestBuilder load(String string){return (AppRequestBuilder)super.load(string);}
    @Override public AppRequestBuilder load(Object model){return (AppRequestBuilder)super.load(model);}
    @Override public AppRequestBuilder transition(TransitionOptions transition){return (AppRequestBuilder)super.transition(transition);}
    @Override public AppRequestBuilder useAnimationPool(boolean flag){return (AppRequestBuilder)super.useAnimationPool(flag);}
}
