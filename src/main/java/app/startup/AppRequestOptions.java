package app.startup;

import B0.m_2;
import B0.n_2;

import android.content.res.Resources;

import s0.i_2;
import s0.k_2;

import u0.o_2;

/**
 * Each override casts the superclass result to AppRequestOptions so chained calls keep this type.
 * A result of any other type would throw ClassCastException.
 */
public final class AppRequestOptions extends H0.f_2 {
    /**
     * Applies the given options onto this instance through a().
     */
    public AppRequestOptions from(H0.f_2 options){return (AppRequestOptions)super.a(options);}
    @Override public H0.a_2 a(H0.a_2 options){return (AppRequestOptions)super.a(options);}
    @Override public H0.a_2 b(){return (AppRequestOptions)super.b();}
    /**
     * clone goes through d_4 so the copy is cast to this type.
     */
    @Override public Object clone(){return (AppRequestOptions)super.d_4();}
    @Override public H0.a_2 d_4(){return (AppRequestOptions)super.d_4();}
    @Override public H0.a_2 e(Class type){return (AppRequestOptions)super.e(type);}
    @Override public H0.a_2 f(o_2 strategy){return (AppRequestOptions)super.f(strategy);}
    /**
     * Stores the value under n_2.f through w, so the cast in w applies.
     */
    @Override public H0.a_2 g(m_2 value){return (AppRequestOptions)w(n_2.f,value);}
    @Override public H0.a_2 h(){return (AppRequestOptions)super.h();}
    /**
     * Sets A and returns this without calling the superclass.
     */
    @Override public H0.a_2 l(){A=true;return this;}
    @Override public H0.a_2 m(){return (AppRequestOptions)super.m();}
    @Override public H0.a_2 n(){return (AppRequestOptions)super.n();}
    @Override public H0.a_2 o(){return (AppRequestOptions)super.o();}
    @Override public H0.a_2 q(int width, int height){return (AppRequestOptions)super.q(width,height);}
    @Override public H0.a_2 r(int resId){return (AppRequestOptions)super.r(resId);}
    @Override public H0.a_2 s(){return (AppRequestOptions)super.s();}
    @Override public H0.a_2 w(k_2 key, Object value){return (AppRequestOptions)super.w(key,value);}
    @Override public H0.a_2 x(i_2 transformation){return (AppRequestOptions)super.x(transformation);}
    @Override public H0.a_2 y(boolean strict){return (AppRequestOptions)super.y(true);}
    @Override public H0.a_2 A(B0.e_2 transformation){return (AppRequestOptions)D(transformation,true);}
    @Override public H0.a_2 z(Resources.Theme theme){return (AppRequestOptions)super.z(theme);}
    @Override public H0.a_2 E(){return (AppRequestOptions)super.E();}
}
