/*
 * Binds recommended-channel tiles and chooses each tile's background image from the channel name.
 * bindData runs the base binding, then maps the name to an index 0–5 through one of two tables,
 * chosen by isWoman. That index then picks one of six drawables for the group. A name that appears
 * in neither table leaves the index at -1 and the drawable id at 0.
 */
package com.valvovio.pelvalia.category.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.ViewTypes;
import com.valvovio.pelvalia.category.binding.RecommendChannelItemBinding;
import com.valvovio.pelvalia.category.entity.ChannelRemmend;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;

import java.util.List;

public class RecommendChannelAdapter extends BaseRecyclerAdapter<ChannelRemmend> {

    public RecommendChannelAdapter(Context context, List<ChannelRemmend> datas) {
        super(context, datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recommend_channel;
    }

    @Override
    protected int getVariableId() {
        return ViewTypes.CHANNEL_RECOMMEND;
    }

    @Override
    protected int getEventVariableId() {
        return ViewTypes.FOOTER;
    }

    @Override
    protected void bindData(ViewDataBinding binding, ChannelRemmend data) {
        super.bindData(binding, data);
        RecommendChannelItemBinding itemBinding = (RecommendChannelItemBinding) binding;
        // 0 is the fallback. setBackgroundResource(0) clears the background, which is what a tile
        // with an unknown channel name gets.
        int imgDrawable = 0;
        if (data.isWoman()) {
            int index = -1;
            // The channel name must not be null, since a switch on a null String throws
            // NullPointerException. Here the six names get indices 0 to 5 in the order they are
            // listed.
            switch (data.getChannel_name()) {
                case "古代言情":
                    index = 0;
                    break;
                case "现代言情":
                    index = 1;
                    break;
                case "青春校园":
                    index = 2;
                    break;
                case "女生幻想":
                    index = 3;
                    break;
                case "女生悬疑":
                    index = 4;
                    break;
                case "影视同人":
                    index = 5;
                    break;
                default:
                    break;
            }
            // Index 0–5 picks item_channel_woman1 to item_channel_woman6. Index -1 falls to
            // default and keeps 0.
            switch (index) {
                case 0:
                    imgDrawable = R.drawable.item_channel_woman1;
                    break;
                case 1:
                    imgDrawable = R.drawable.item_channel_woman2;
                    break;
                case 2:
                    imgDrawable = R.drawable.item_channel_woman3;
                    break;
                case 3:
                    imgDrawable = R.drawable.item_channel_woman4;
                    break;
                case 4:
                    imgDrawable = R.drawable.item_channel_woman5;
                    break;
                case 5:
                    imgDrawable = R.drawable.item_channel_woman6;
                    break;
                default:
                    break;
            }
        } else {
            int index = -1;
            // This table is not in listed order. For example, 现代都市 gives 0 and so
            // item_channel_man1, while 历史军事 gives 3 and so item_channel_man4.
            switch (data.getChannel_name()) {
                case "历史军事":
                    index = 3;
                    break;
                case "武侠仙侠":
                    index = 2;
                    break;
                case "科幻玄幻":
                    index = 1;
                    break;
                case "游戏竞技":
                    index = 4;
                    break;
                case "灵异恐怖":
                    index = 5;
                    break;
                case "现代都市":
                    index = 0;
                    break;
                default:
                    break;
            }
            // The same index-to-drawable step as above, using the man1 to man6 set.
            switch (index) {
                case 0:
                    imgDrawable = R.drawable.item_channel_man1;
                    break;
                case 1:
                    imgDrawable = R.drawable.item_channel_man2;
                    break;
                case 2:
                    imgDrawable = R.drawable.item_channel_man3;
                    break;
                case 3:
                    imgDrawable = R.drawable.item_channel_man4;
                    break;
                case 4:
                    imgDrawable = R.drawable.item_channel_man5;
                    break;
                case 5:
                    imgDrawable = R.drawable.item_channel_man6;
                    break;
                default:
                    break;
            }
        }
        // The background is set on every bind, so a recycled tile always shows the image for its
        // current channel, or none.
        itemBinding.ivChannelBackground.setBackgroundResource(imgDrawable);
    }
}
