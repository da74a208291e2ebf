/*
 * Contract for presenter attach and detach, plus a completion callback.
 */
package com.valvovio.pelvalia.reading.view.base;

public interface ViewContract {

    interface Presenter<T> {
        void attachView(T view);

        void detachView();
    }

    interface BaseView {
        void onComplete();
    }
}
