/*
 * Ties a presenter's lifetime to the activity: afterInit attaches the presenter the subclass
 * creates, and onDestroy detaches it after the superclass teardown.
 */
package com.valvovio.pelvalia.reading.view.base;

public abstract class BaseReadActivity<T extends ViewContract.Presenter> extends BaseAppCompatActivity {

    protected T presenter;

    protected abstract T createPresenter();

    @Override
    protected void afterInit() {
        bindPresenter(createPresenter());
    }

    private void bindPresenter(final T controller) {
        presenter = controller;
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
