/*
 * Base for Kotlin coroutine continuation frames that carry their own context and wrap themselves
 * with that context's interceptor only when first asked. intercepted() computes the wrapper once
 * and caches it. releaseIntercepted() hands a real wrapper back to the interceptor and replaces
 * the cache with a completed marker.
 */
package continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.CompletedContinuation;
import kotlin.jvm.internal.Intrinsics;

public abstract class InterceptedContinuation extends BaseContinuationImpl {
    private final CoroutineContext _context;
    /**
     * Null until intercepted() first runs, then either this object (when there is no interceptor)
     * or the interceptor's wrapper; transient, so Java serialization skips it.
     */
    private transient Continuation intercepted;

    public InterceptedContinuation(Continuation completion, CoroutineContext context) {
        super(completion);
        this._context = context;
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext coroutineContext = this._context;
        // Fails when the continuation was built with a null context.
        Intrinsics.checkNotNull(coroutineContext);
        return coroutineContext;
    }

    public final Continuation intercepted() {
        Continuation continuationIntercepted = this.intercepted;
        // After releaseIntercepted the field is non-null, so later calls return the completed
        // marker instead of intercepting again.
        if (continuationIntercepted == null) {
            ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) getContext().get(ContinuationInterceptor.Key);
            continuationIntercepted = continuationInterceptor != null ? continuationInterceptor.interceptContinuation(this) : this;
            this.intercepted = continuationIntercepted;
        }
        return continuationIntercepted;
    }

    @Override
    public void releaseIntercepted() {
        CoroutineContext.Element element;
        Continuation continuation = this.intercepted;
        // Only a wrapper the interceptor actually produced is released; when no interceptor was
        // present the cache held this object and there is nothing to hand back.
        if (continuation != null && continuation != this) {
            element = getContext().get(ContinuationInterceptor.Key);
            Intrinsics.checkNotNull(element);
            ((ContinuationInterceptor) element).releaseInterceptedContinuation(continuation);
        }
        // sentinel marking the intercepted continuation as released
        this.intercepted = CompletedContinuation.INSTANCE;
    }
}
