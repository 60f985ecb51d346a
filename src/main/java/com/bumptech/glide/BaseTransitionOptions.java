package com.bumptech.glide;

/**
 * Cloning is a shallow copy, so a clone shares the same transitionFactory object with the instance
 * it came from.
 */
public abstract class BaseTransitionOptions implements Cloneable {
    /**
     * Defaults to no transition, so a new options object animates nothing until a factory is set.
     */
    public com.bumptech.glide.request.transition.TransitionFactory transitionFactory = com.bumptech.glide.request.transition.NoTransition.getFactory();

    @Override
    public final BaseTransitionOptions clone() {
        try {
            return (BaseTransitionOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reachable while the class implements Cloneable; wrapping keeps clone free of a
            // throws clause.
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        // Any BaseTransitionOptions subclass can be equal to any other one, because equality looks
        // only at transitionFactory.
        if (other instanceof BaseTransitionOptions) {
            BaseTransitionOptions options = (BaseTransitionOptions) other;
            return com.bumptech.glide.util.Util.bothNullOrEqual(this.transitionFactory, options.transitionFactory);
        }
        return false;
    }

    /**
     * Consistent with equals: equal factories give equal hashes.
     */
    @Override
    public int hashCode() {
        // A null transitionFactory hashes to 0.
        return transitionFactory != null ? transitionFactory.hashCode() : 0;
    }
}
