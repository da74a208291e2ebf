/*
 * Frame layout that holds alternative status views (loading, error, no data) over a page and
 * switches among them. A StatusLayoutManager must be attached first, because it supplies the
 * layout ids, ViewStubs, retry ids and listeners. The stubs are added as children so they can
 * later be inflated in place. Shown views are cached in a SparseArray keyed by a small integer. A
 * show request inflates the matching stub on first use, makes that view visible and sets every
 * other cached view to GONE, reporting each change to the manager's status listener.
 */
package com.valvovio.pelvalia.comment.statuslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class RootFrameLayout extends FrameLayout{

    /**
     * Keys 1 and 2 hold the directly inflated error and loading layouts. Stub views are stored
     * here only after they are inflated.
     */
    private SparseArray<View> views =new SparseArray<>();
    private StatusLayoutManager manager;

    public RootFrameLayout(Context context) {
        super(context);
    }

    public RootFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RootFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStatusLayoutManager(StatusLayoutManager statusLayoutManager) {
        this.manager = statusLayoutManager;
        // Children are added as soon as the manager is set, because every add path reads the
        // manager's ids and context.
        addStatusLayouts();
    }

    /**
     * Directly inflated layouts are added before the stubs, so in this frame the stubs' views draw
     * on top of them. A zero layout id or a null stub means that status is skipped.
     */
    public void addStatusLayouts() {
        if (manager.loadingLayoutId!=0){
            addLayout(manager.loadingLayoutId, 2);
        }
        if (manager.errorLayoutId!=0){
            addLayout(manager.errorLayoutId, 1);
        }
        if (manager.noDataStub!=null){
            // Stubs need this layout as their parent, since ViewStub.inflate replaces the stub
            // inside its parent and fails without one.
            addView(manager.noDataStub);
        }
        if (manager.loadingStub!=null){
            addView(manager.loadingStub);
        }
        if (manager.netWorkErrorStub!=null){
            addView(manager.netWorkErrorStub);
        }
    }

    public void addLayout(int layoutResId, int id) {
        // Inflating with a null root drops the layout root's own layout params, so the frame's
        // defaults apply when the view is added.
        View resView = LayoutInflater.from(manager.context).inflate(layoutResId, null);
        views.put(id, resView);
        this.addView(resView);
    }

    public void showNoData() {
        // Does nothing when no no-data stub was configured.
        if (ensureLayout(5)) {
            showLayout(5);
        }
    }

    public void showNetWorkError() {
        if (ensureLayout(4)) {
            showLayout(4);
        }
    }

    /**
     * Only cached views are touched. A view already GONE is not hidden again, so onHide fires only
     * when a view actually leaves a non-GONE state.
     */
    private void showLayout(int id) {
        for (int i = 0; i < views.size(); i++) {
            int key = views.keyAt(i);
            View valueView = views.valueAt(i);
            if (key == id) {
                valueView.setVisibility(VISIBLE);
                if (manager.statusListener != null) {
                    manager.statusListener.onShow(valueView, key);
                }
            } else {
                if (valueView.getVisibility() != GONE) {
                    valueView.setVisibility(GONE);
                    if (manager.statusListener != null) {
                        manager.statusListener.onHide(valueView, key);
                    }
                }
            }
        }
    }

    // 3: loading, 4: network error, 5: no data
    private boolean ensureLayout(int id) {
        // A cached view means the stub was already inflated. A ViewStub can be inflated only once,
        // so later requests must be served from the cache.
        View view=views.get(id);
        boolean isShow;
        if (view!=null){
            isShow = true;
        }else{
            switch (id){
                case 4:
                    if (manager.netWorkErrorStub!=null){
                        view = manager.netWorkErrorStub.inflate();
                        bindRetry(view, manager.netWorkErrorRetryViewId);
                        views.put(id, view);
                        isShow = true;
                    }else{
                        isShow = false;
                    }
                    break;

                case 5:
                    if (manager.noDataStub!=null){
                        view = manager.noDataStub.inflate();
                        bindRetry(view, manager.noDataRetryViewId);
                        views.put(id, view);
                        isShow = true;
                    }else{
                        isShow = false;
                    }
                    break;

                case 3:
                    if (manager.loadingStub!=null){
                        view = manager.loadingStub.inflate();
                        bindRetry(view, manager.loadingRetryViewId);
                        views.put(id, view);
                        isShow = true;
                    }else{
                        isShow = false;
                    }
                    break;
                // Any other id, such as 1 or 2 when they are not cached, reports true without
                // creating a view. showLayout then only hides whatever is cached.
                default:
                    isShow = true;
                    break;
            }
        }
        return isShow;
    }

    public void bindRetry(View view, int id) {
        // A nonzero retryViewId from the manager overrides the per-status id for every status
        // view.
        View retryView = view.findViewById(manager.retryViewId != 0 ? manager.retryViewId : id);
        // No click handler is set when the view has no view with that id or no retry listener
        // exists.
        if (retryView != null && manager.retryListener != null) {
            retryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    manager.retryListener.onRetry();
                }
            });
        }
    }

}
