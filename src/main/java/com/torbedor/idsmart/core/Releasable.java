package com.torbedor.idsmart.core;

/**
 * An object that holds native resources; release() frees them and may be called more than once.
 */
public interface Releasable {
    /**
     * Implementations must make a second call do nothing.
     */
    void release();
}
