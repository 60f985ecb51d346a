/*
 * Makes Glide hand out AppRequestBuilder and AppRequestOptions. as creates the builder directly,
 * and the other builder and load methods cast what the superclass returns. setRequestOptions
 * converts plain options to this app's subclass before storing them.
 */
package app.startup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
    /**
     * Every builder made here is an AppRequestBuilder, which the casts in asBitmap, asDrawable and both load methods rely on.
     */
    @Override public AppRequestBuilder as(Class resourceClass){return new AppRequestBuilder(glide,this,resourceClass,context);}
    @Override public AppRequestBuilder asBitmap(){return (AppRequestBuilder)super.asBitmap();}
    /**
     * Calls this class's as directly, so the cast always holds.
     */
    @Override public AppRequestBuilder asDrawable(){return (AppRequestBuilder)as(Drawable.class);}
    /**
     * An AppRequestOptions is stored as is; any other RequestOptions is copied into a fresh
     * AppRequestOptions first, so the stored options are of this subclass on both paths.
     */
    @Override protected void setRequestOptions(RequestOptions options){if(options instanceof AppRequestOptions){super.setRequestOptions(options);}else{super.setRequestOptions(new AppRequestOptions().from(options));}}
    @Override public AppRequestBuilder load(String string){return (AppRequestBuilder)super.load(string);}
    @Override public AppRequestBuilder load(Uri uri){return (AppRequestBuilder)super.load(uri);}
}
