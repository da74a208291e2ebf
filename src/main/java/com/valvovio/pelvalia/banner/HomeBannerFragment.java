/*
 * Shows the home screen's carousel of BannerInfo items from the fragment arguments, in the same
 * way as BannerFragment but with its own layout. initView reads the list and sets up pages drawn
 * by BannerHolder. A tap parses the item's link type and sends the item to BannerHelper.openLink.
 * Auto-scrolling runs from onResume until onPause.
 */
package com.valvovio.pelvalia.banner;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.valvovio.pelvalia.banner.databinding.FragmentHomeBannerBinding;
import com.valvovio.pelvalia.banner.link.BannerHelper;
import com.valvovio.pelvalia.comment.base.BaseFragment;

import java.util.ArrayList;

/**
 * 描述：首页Banner
 */
public class HomeBannerFragment extends BaseFragment<FragmentHomeBannerBinding> {
    private ArrayList<BannerInfo> bannerList;
    private ConvenientBanner banner;

    @Override
    protected void initView() {
        banner = binding.banner;
        // The bundle must carry a parcelable list under this key, because initBanner calls size()
        // on it at once.
        bannerList = getArguments().getParcelableArrayList("BANNER_KEY");
        initBanner();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_banner;
    }

    @Override
    protected void initListener() {
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // The catch covers every step of a tap: a bad position, a link type that is not a
                // number, and errors from opening the link. All are printed and ignored.
                try {
                    final BannerInfo bi = bannerList.get(position);
                    // The type arrives as a string: for example "3" is parsed to 3 and passed to
                    // openLink along with the item.
                    int linkType = Integer.parseInt(bi.getLink_type());
                    BannerHelper.openLink(linkType, getActivity(), bi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void initBanner() {
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerHolder();
            }
        }, bannerList)
                .setPageIndicator(new int[]{R.mipmap.banner_dot__unselected, R.mipmap
                        .banner_dot_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

        // A single item stops looping. Empty lists and lists of two or more leave looping as the
        // banner has it.
        if (bannerList.size() == 1) {
            banner.setCanLoop(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 开始滚动
        banner.startTurning(3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止滚动
        banner.stopTurning();
    }
}
