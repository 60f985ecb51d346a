package app.startup;

import B0.n_2;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import app.adapter.AspectRatioListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import s0.i_2;
import s0.k_2;

import u0.o_2;

/**
 * Each override casts the result to AppRequestBuilder so chained calls keep this type. This holds
 * only while the superclass and P return this subclass.
 */
public final class AppRequestBuilder extends RequestBuilder {
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class c, Context context) {
        super(glide, requestManager, c, context);
    }
    @Override public RequestBuilder I_4(){return (AppRequestBuilder)super.I_4();}
    /**
     * clone, d_4 and I_4 all copy through super.I_4.
     */
    @Override public Object clone(){return (AppRequestBuilder)super.I_4();}
    @Override public RequestBuilder F(H0.e_2 listener){return (AppRequestBuilder)super.F(listener);}
    @Override public RequestBuilder G_4(H0.a_2 options){return (AppRequestBuilder)super.G_4(options);}
    /**
     * a() applies options through G_4, not the superclass a().
     */
    @Override public H0.a_2 a(H0.a_2 options){return (AppRequestBuilder)super.G_4(options);}
    @Override public H0.a_2 c(){return (AppRequestBuilder)super.c();}
    @Override public H0.a_2 d_4(){return (AppRequestBuilder)super.I_4();}
    @Override public H0.a_2 e(Class type){return (AppRequestBuilder)super.e(type);}
    @Override public H0.a_2 f(o_2 strategy){return (AppRequestBuilder)super.f(strategy);}
    /**
     * Stores the value under n_2.f through w, so the cast in w applies.
     */
    @Override public H0.a_2 g(B0.m_2 value){return (AppRequestBuilder)w(n_2.f,value);}
    @Override public H0.a_2 h(){return (AppRequestBuilder)super.h();}
    @Override public H0.a_2 i(){return (AppRequestBuilder)super.i();}
    /**
     * Sets A and returns this without calling the superclass.
     */
    @Override public H0.a_2 l(){A=true;return this;}
    @Override public H0.a_2 m(){return (AppRequestBuilder)super.m();}
    @Override public H0.a_2 n(){return (AppRequestBuilder)super.n();}
    @Override public H0.a_2 o(){return (AppRequestBuilder)super.o();}
    @Override public H0.a_2 q(int width, int height){return (AppRequestBuilder)super.q(width,height);}
    @Override public H0.a_2 r(int resId){return (AppRequestBuilder)super.r(resId);}
    @Override public H0.a_2 s(){return (AppRequestBuilder)super.s();}
    @Override public H0.a_2 w(k_2 key, Object value){return (AppRequestBuilder)super.w(key,value);}
    @Override public H0.a_2 x(i_2 transformation){return (AppRequestBuilder)super.x(transformation);}
    @Override public H0.a_2 y(boolean strict){return (AppRequestBuilder)super.y(strict);}
    /**
     * Applies the transformation through D with true.
     */
    @Override public H0.a_2 A(B0.e_2 transformation){return (AppRequestBuilder)D(transformation,true);}
    @Override public H0.a_2 z(Resources.Theme theme){return (AppRequestBuilder)super.z(theme);}
    @Override public RequestBuilder L(AspectRatioListener listener){return (AppRequestBuilder)super.L(listener);}
    @Override public RequestBuilder M(Uri uri){return (AppRequestBuilder)super.M(uri);}
    /**
     * The string and r0.a_2 models both go through P.
     */
    @Override public RequestBuilder N(String string){return (AppRequestBuilder)P(string);}
    @Override public RequestBuilder O(r0.a_2 model){return (AppRequestBuilder)P(model);}
    @Override public RequestBuilder Q(C0.c_2 transition){return (AppRequestBuilder)super.Q(transition);}
    @Override public H0.a_2 E(){return (AppRequestBuilder)super.E();}
}
