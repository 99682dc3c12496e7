package com.fennelin.tmcplus.fragment.applycard.callbacks;

public interface RectListener {
    /**
     * Edges are given in the order left, top, right, bottom.
     */
    void setBounds(int left, int top, int right, int bottom);
}
