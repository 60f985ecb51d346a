package app.startup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public final class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
    /**
     * Every builder made here is an AppRequestBuilder, which the casts in m, n, q and p rely on.
     */
    @Override public RequestBuilder l(Class resourceClass){return new AppRequestBuilder(h,this,resourceClass,i);}
    @Override public RequestBuilder m(){return (AppRequestBuilder)super.m();}
    @Override public RequestBuilder n(){return (AppRequestBuilder)l(Drawable.class);}
    /**
     * Options of any other type are copied into a new AppRequestOptions, so the stored options
     * always have this subtype.
     */
    @Override public void s(H0.f_2 options){if(options instanceof AppRequestOptions){super.s(options);}else{super.s(new AppRequestOptions().from(options));}}
    @Override public RequestBuilder q(String string){return (AppRequestBuilder)super.q(string);}
    @Override public RequestBuilder p(Uri uri){return (AppRequestBuilder)super.p(uri);}
}
