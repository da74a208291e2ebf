/*
 * Contract for a record list that can reload its own content.
 */
package com.valvovio.pelvalia.my;

/** A record list that PayRecordActivity reloads after a filter change. */
public interface RecordFragment {
    void refresh();
}
