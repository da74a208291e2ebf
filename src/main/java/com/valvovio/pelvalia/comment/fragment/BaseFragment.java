package com.valvovio.pelvalia.comment.fragment;

import android.databinding.ViewDataBinding;

/** Same base as comment.base.BaseFragment, under the package the banner fragments import. */
public abstract class BaseFragment<B extends ViewDataBinding> extends com.valvovio.pelvalia.comment.base.BaseFragment<B> {
}
