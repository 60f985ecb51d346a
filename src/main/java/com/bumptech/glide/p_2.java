package com.bumptech.glide;

/**
 * Cloning is a shallow copy, so a clone shares the same h object with the instance it came from.
 */
public abstract class p_2 implements Cloneable {
    public com.bumptech.glide.request.transition.TransitionFactory h = com.bumptech.glide.request.transition.NoTransition.getFactory();

    @Override
    public final p_2 clone() {
        try {
            return (p_2) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        // Any p_2 subclass can be equal to any other p_2 subclass, because equality looks only at
        // h.
        if (other instanceof p_2) {
            p_2 options = (p_2) other;
            return com.bumptech.glide.util.Util.bothNullOrEqual(this.h, options.h);
        }
        return false;
    }

    @Override
    public int hashCode() {
        com.bumptech.glide.request.transition.TransitionFactory h = this.h;
        // A null h hashes to 0.
        return h != null ? h.hashCode() : 0;
    }
}
