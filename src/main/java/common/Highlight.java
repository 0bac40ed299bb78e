package common;

/**
 * Base of the pooled Texas objects. release() hands the object back through recycle() once;
 * reuse() marks an object taken from a pool as live again.
 */
public abstract class Highlight {
    private boolean recycled;

    public final boolean isRecycled() {
        return recycled;
    }

    public final void reuse() {
        recycled = false;
    }

    public final void release() {
        if (recycled) {
            return;
        }
        recycled = true;
        recycle();
    }

    /**
     * Clears the state of the object and puts it back into its pool.
     */
    protected abstract void recycle();
}
