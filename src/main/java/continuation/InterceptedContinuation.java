package continuation;

import coroutines.Continuation;
import coroutines.ContinuationInterceptor;
import coroutines.ContinuationInterceptorKey;
import coroutines.CoroutineContext;
import coroutines.CoroutineContextElement;
import dispatch.ContextDispatcher;
import internal.DispatchedContinuation;
import runtime.Checks;

public abstract class InterceptedContinuation extends AbstractContinuation {
    private final CoroutineContext _context;
    private transient Continuation intercepted;

    public InterceptedContinuation(Continuation completion, CoroutineContext context) {
        super(completion);
        this._context = context;
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext coroutineContext = this._context;
        Checks.checkNotNull(coroutineContext);
        return coroutineContext;
    }

    public final Continuation intercepted() {
        Continuation continuationIntercepted = this.intercepted;
        if (continuationIntercepted == null) {
            ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) getContext().get(ContinuationInterceptorKey.INSTANCE);
            continuationIntercepted = continuationInterceptor != null ? new DispatchedContinuation((ContextDispatcher) continuationInterceptor, this) : this;
            this.intercepted = continuationIntercepted;
        }
        return continuationIntercepted;
    }

    @Override
    public void releaseIntercepted() {
        CoroutineContextElement element;
        Continuation continuation = this.intercepted;
        if (continuation != null && continuation != this) {
            element = getContext().get(ContinuationInterceptorKey.INSTANCE);
            Checks.checkNotNull(element);
            ((DispatchedContinuation) continuation).release();
        }
        // sentinel marking the intercepted continuation as released
        this.intercepted = ReleasedContinuation.INSTANCE;
    }
}
