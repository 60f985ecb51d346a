package com.bumptech.glide;

/**
 * Cloning is a shallow copy, so a clone shares the same h object with the instance it came from.
 */
public abstract class p_2 implements Cloneable {
    public J0.f_2 h = J0.c_2.b;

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
            return L0.n_2.b(this.h, options.h);
        }
        return false;
    }

    @Override
    public int hashCode() {
        J0.f_2 h = this.h;
        // A null h hashes to 0.
        return h != null ? h.hashCode() : 0;
    }
}
