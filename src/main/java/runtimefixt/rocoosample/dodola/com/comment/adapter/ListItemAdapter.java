package runtimefixt.rocoosample.dodola.com.comment.adapter;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;

import java.util.List;

/** The comment library's old name of BaseRecyclerAdapter; used only as a type argument. */
public abstract class ListItemAdapter<T> extends BaseRecyclerAdapter<T> {

    public ListItemAdapter(List<T> items) {
        super(items);
    }
}
