/*
 * Groups the show, hide and cancel notifications that an element reports.
 */
package com.valvovio.pelvalia.reading.utils;

public class ReadCallbacks {

    public interface VisibilityCallback {
        void onShow();
        void onHide();
        void onCancel();
    }
}
