/*
 * Fragment base that inflates its data-binding layout and then calls its setup hooks in a fixed
 * order on every new view. Subclasses fill in whichever hook names they use; all of them are empty
 * here.
 */
package com.valvovio.pelvalia.comment.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment on the data-binding layout getLayoutId(). Once the view exists the hooks run, each of
 * its names once: initData, then initView/setupViews, then initEvent/initListener/bindListeners.
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {
    protected B binding;
    protected Context context;
    /** Set by BaseApiFragment.request; cleared for each new view. */
    boolean requested;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taken from the host activity each time a view is made.
        context = getActivity();
        // Cleared for each view, so a view made again (for example on return from the back stack)
        // loads its data again.
        requested = false;
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // A layout without a binding is inflated plainly; binding stays null.
        return binding != null ? binding.getRoot() : inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data first, then views, then listeners. A subclass that uses a field set in an earlier
        // hook depends on this order.
        initData();
        initView();
        setupViews();
        initEvent();
        initListener();
        bindListeners();
    }

    protected void initData() { }

    protected void initView() { }

    protected void setupViews() { }

    protected void initEvent() { }

    protected void initListener() { }

    protected void bindListeners() { }
}
