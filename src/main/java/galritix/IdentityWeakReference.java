/*
 * Weak reference whose equality and hash follow the referent's identity, so it can serve as a key
 * in hash-based collections.
 */
package galritix;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * 处理对象的弱引用,加入身份验证(Identity Certification)
 */
public class IdentityWeakReference<T> extends WeakReference<T> {

    /**
     * Captured at construction, so the hash stays the same after the referent is collected.
     */
    private final int hash;

    public IdentityWeakReference(T r, ReferenceQueue<? super T> q) {
        super(r, q);
        hash = System.identityHashCode(r);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null)
            return false;
        if (getClass() != other.getClass())
            return false;
        @SuppressWarnings("unchecked")
        IdentityWeakReference<T> otherIdentityWeakReference = (IdentityWeakReference<T>) other;
        // Referents are compared with ==; once both references are cleared, both get() calls
        // return null and the two compare equal.
        return this.get() == otherIdentityWeakReference.get();
    }

    @Override
    public int hashCode() {
        return this.hash;
    }

}
