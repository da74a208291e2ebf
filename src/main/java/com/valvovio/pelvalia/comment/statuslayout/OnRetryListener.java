/*
 * Single-method callback for a retry action.
 */
package com.valvovio.pelvalia.comment.statuslayout;

public interface OnRetryListener {
    void onRetry();
}
