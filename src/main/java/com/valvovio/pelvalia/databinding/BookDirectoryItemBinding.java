/*
 * Binds one chapter row: a ChapterInfo supplies the name text and a BookDirectoryFragment receives
 * row clicks. setEvent sets dirty bit 0x1, setChapterInfo 0x2 and invalidateAll 0x4, each then
 * requesting a rebind. executeBindings rewrites the name on 0x2 or 0x4 and attaches the click
 * listener only on 0x4, which the constructor's invalidateAll always sets. A click reaches
 * _internalCallbackOnClick, which reads the handler and chapter fields as they are at click time.
 */
package com.valvovio.pelvalia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.fragment.BookDirectoryFragment;

public class BookDirectoryItemBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the top line and chapter type views are found by id; slots 0 and 1 are found by
        // their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vw_topline, 2);
        sViewsWithIds.put(R.id.tv_chaptertype, 3);
    }
    public final TextView chapterNameText;
    public final TextView chapterTypeText;
    public final RelativeLayout rootLayout;
    public final View topLine;
    /**
     * A single listener built with source id 1 that forwards each click on the root to
     * _internalCallbackOnClick on this binding.
     */
    private final View.OnClickListener clickListener;
    private long dirtyFlags = -1L;
    private BookDirectoryFragment event;
    private ChapterInfo chapterInfo;

    public BookDirectoryItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.chapterNameText = (TextView) bindings[1];
        this.chapterNameText.setTag(null);
        this.chapterTypeText = (TextView) bindings[3];
        this.topLine = (View) bindings[2];
        setRootTag(root);
        clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    static public BookDirectoryItemBinding bind(View view, android.databinding.DataBindingComponent component) {
        if (!"layout/item_bookdirectory_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookDirectoryItemBinding(component, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the only bit that reattaches the listener; no setter sets it.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 16 selects the click handler and id 9 the chapter; other ids return false.
            case 16:
                setEvent((BookDirectoryFragment) variable);
                return true;
            case 9:
                setChapterInfo((ChapterInfo) variable);
                return true;
        }
        return false;
    }

    public void setEvent(BookDirectoryFragment event) {
        this.event = event;
        synchronized (this) {
            // No branch in executeBindings tests 0x1, since the click callback reads this.event
            // when a click happens rather than at bind time.
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setChapterInfo(ChapterInfo chapterInfo) {
        this.chapterInfo = chapterInfo;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.valvovio.pelvalia.fragment.BookDirectoryFragment event = this.event;
        com.valvovio.pelvalia.chapterdownload.data.ChapterInfo chapterInfo = this.chapterInfo;
        java.lang.String chapterInfoChapterName = null;

        // Matches 0x2 or 0x4; after setEvent alone the mask is 0x1, 0x1 & 0x6 = 0, and nothing is
        // rewritten.
        if ((dirtyFlags & 0x6) != 0) {

            if (chapterInfo != null) {
                // read chapterInfo.chapter_name
                chapterInfoChapterName = chapterInfo.getChapter_name();
            }
        }
        if ((dirtyFlags & 0x4) != 0) {

            // The listener object never changes, so one attach per full refresh suffices.
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.chapterNameText, chapterInfoChapterName);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // chapterInfo
        com.valvovio.pelvalia.chapterdownload.data.ChapterInfo chapterInfo = this.chapterInfo;
        // event
        com.valvovio.pelvalia.fragment.BookDirectoryFragment event = this.event;
        // event != null
        boolean eventJavaLangObjectNull = false;
        // With no handler set the click is dropped; a null chapterInfo is still passed through to
        // onChapterClick.
        eventJavaLangObjectNull = (event) != (null);


        if (eventJavaLangObjectNull) {


            event.onChapterClick(callbackArg_0, chapterInfo);
        }
    }
}
