package com.fennelin.tmcplus.fragment.applycard.callbacks;

public interface PageListener {
    /**
     * Moves to the page at the given index.
     */
    void selectPage(int index);
    /**
     * Loads the url into the page identified by id.
     */
    void loadPage(int id, String url);
}
