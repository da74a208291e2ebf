/*
 * Shows a voice book's introduction page: its description, an author card, up to three recommended
 * books and up to three reward users, with taps opening a recommended book's detail page or the
 * full reward ranking. All input arrives as Bundle strings, with one JSON object and two JSON
 * arrays, under the keys that newInstance writes. setupViews runs readArguments before bindViews,
 * so the parsed author and lists exist when the widgets are filled. The two lists are shared by
 * bindViews, which reveals one slot per entry, and onClick, which reads an entry by the index of
 * the tapped slot.
 */
package com.valvovio.pelvalia.category.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.activity.VCRewardActivity;
import com.valvovio.pelvalia.category.activity.VoiceDetailActivity;
import com.valvovio.pelvalia.category.entity.VoiceAuthorInfo;
import com.valvovio.pelvalia.category.entity.VoiceRecommendInfo;
import com.valvovio.pelvalia.category.entity.VoiceRewardInfo;
import com.valvovio.pelvalia.comment.base.BaseFragment;
import com.valvovio.pelvalia.lib.ui.CircleImageView;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.google.gson.Gson;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 页面名称：书籍详情=>书籍介绍的Fragment
 * 文件名称：VoiceIntroductionFragment.java
 */
public class VoiceIntroductionFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Book id read from the arguments; onClick passes it to the reward ranking screen.
     */
    private String bookId;
    private String voiceDescription;
    private VoiceAuthorInfo authorInfo;
    /**
     * Parsed recommendations; entries 0 to 2 fill slots 1 to 3, and onClick depends on that same
     * index mapping.
     */
    private LinkedList<VoiceRecommendInfo> recommendList;
    /**
     * Parsed reward users; entries 0 to 2 fill reward rows 1 to 3, and any entries past index 2
     * are never shown.
     */
    private LinkedList<VoiceRewardInfo> rewardList;

    /*
     *  The All Widgets in "fragment_voicedeintroduction" layout.
     */
    TextView voiceDescriptionView;
    //Author Infomation Layout
    ImageView authorPortrait;
    TextView authorNickname;
    TextView authorDescription;
    View authorLayout;
    //Recommend Voice Layout
    View recommendLayout1;
    ImageView recommendCover1;
    TextView recommendName1;
    TextView recommendAuthor1;
    View recommendLayout2;
    ImageView recommendCover2;
    TextView recommendName2;
    TextView recommendAuthor2;
    View recommendLayout3;
    ImageView recommendCover3;
    TextView recommendName3;
    TextView recommendAuthor3;
    /**
     * Separators between the recommend slots: split1 is shown only with a second entry and split2
     * only with a third.
     */
    View split1;
    View split2;
    //Reward User Information Layout
    RelativeLayout rewardUser1Layout;
    CircleImageView rewardUserCover1;
    TextView rewardUsername1;
    TextView rewardDescription1;
    RelativeLayout rewardUser2Layout;
    CircleImageView rewardUserCover2;
    TextView rewardUsername2;
    TextView rewardDescription2;
    RelativeLayout rewardUser3Layout;
    CircleImageView rewardUserCover3;
    TextView rewardUsername3;
    TextView rewardDescription3;
    TextView emptyRewardTips;
    View fansRankDetailView;    //查看全部粉丝打赏榜

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voicedeintroduction;
    }

    /**
     * Only the ranking link is wired here; the author layout and filled recommend slots get this
     * listener in bindViews, so those listeners exist only once the views are bound.
     */
    @Override
    protected void bindListeners() {
        fansRankDetailView.setOnClickListener(this);
    }

    @Override
    protected void setupViews() {
        // Must come first: bindViews reads voiceDescription, authorInfo and both lists.
        readArguments();
        bindViews(getView());
    }

    /**
     * Keys must match the ones written in newInstance. The reward and recommend arrays are parsed
     * apart, so a JSONException in one leaves only that list empty.
     */
    protected void readArguments() {
        // The lists are created before the null check, so with no arguments they stay empty rather
        // than null, and the size checks in bindViews see 0.
        recommendList = new LinkedList<>();
        rewardList = new LinkedList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            bookId = bundle.getString("voice_bookid");
            voiceDescription = bundle.getString("voice_description");
            String authorInfoStr = bundle.getString("voiceauthor_info");
            String voiceRecommendInfoStr = bundle.getString("voicerecommend_info");
            String rewardInfoStr = bundle.getString("voicereward_info");
            // The author is one JSON object mapped whole by Gson, unlike the two arrays below,
            // which are walked element by element.
            authorInfo = new Gson().fromJson(authorInfoStr,VoiceAuthorInfo.class);
            try {
                // Each element is turned back into a JSON string and mapped by Gson. For example,
                // "[{...},{...}]" yields two rewards; if an exception is thrown partway through,
                // the entries already added stay in the list.
                JSONArray rewardInfoArray = new JSONArray(rewardInfoStr);
                for (int i = 0; i < rewardInfoArray.length(); i++) {
                    VoiceRewardInfo voiceRewardInfo = new Gson().fromJson(rewardInfoArray.get(i).toString(), VoiceRewardInfo.class);
                    rewardList.add(voiceRewardInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                JSONArray recommendVoiceArray = new JSONArray(voiceRecommendInfoStr);
                for (int i = 0; i < recommendVoiceArray.length(); i++) {
                    VoiceRecommendInfo voiceRecommendInfo = new Gson().fromJson(recommendVoiceArray.get(i).toString(), VoiceRecommendInfo.class);
                    recommendList.add(voiceRecommendInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up every widget in the inflated view and then fills them. Slots are revealed by list
     * size: with 2 recommendations, layouts 1 and 2 and split1 become visible and get click
     * listeners, while layout 3 and split2 keep their layout-defined visibility.
     */
    protected void bindViews(View view) {
        voiceDescriptionView = (TextView)view.findViewById(R.id.tv_voice_description);
        //Author Information Layout
        authorPortrait = (ImageView)view.findViewById(R.id.iv_voiceauthor_portrait);
        authorNickname = (TextView)view.findViewById(R.id.tv_voiceauthor_nickname);
        authorDescription = (TextView)view.findViewById(R.id.tv_voiceauthor_description);
        authorLayout = view.findViewById(R.id.ly_voiceauthor);
        //Recommend Voice Information Layout
        recommendLayout1 = view.findViewById(R.id.ly_recommendvoice1);
        recommendCover1 = (ImageView)view.findViewById(R.id.iv_recommendvoicecover1);
        recommendName1 = (TextView)view.findViewById(R.id.tv_recommendvoicename1);
        recommendAuthor1 = (TextView)view.findViewById(R.id.tv_recommendvoiceauthor1);
        recommendLayout2 = view.findViewById(R.id.ly_recommendvoice2);
        recommendCover2 = (ImageView)view.findViewById(R.id.iv_recommendvoicecover2);
        recommendName2 = (TextView)view.findViewById(R.id.tv_recommendvoicename2);
        recommendAuthor2 = (TextView)view.findViewById(R.id.tv_recommendvoiceauthor2);
        recommendLayout3 = view.findViewById(R.id.ly_recommendvoice3);
        recommendCover3 = (ImageView)view.findViewById(R.id.iv_recommendvoicecover3);
        recommendName3 = (TextView)view.findViewById(R.id.tv_recommendvoicename3);
        recommendAuthor3 = (TextView)view.findViewById(R.id.tv_recommendvoiceauthor3);
        split1 = view.findViewById(R.id.vw_recommend_split1);
        split2 = view.findViewById(R.id.vw_recommend_split2);
        //Reward User Information Layout
        rewardUser1Layout = (RelativeLayout)view.findViewById(R.id.ly_rewarduser1);
        rewardUserCover1 = (CircleImageView)view.findViewById(R.id.iv_rewardusercover1);
        rewardUsername1 = (TextView)view.findViewById(R.id.tv_rewardusername1);
        rewardDescription1 = (TextView)view.findViewById(R.id.tv_rewarddescription1);
        rewardUser2Layout = (RelativeLayout)view.findViewById(R.id.ly_rewarduser2);
        rewardUserCover2 = (CircleImageView)view.findViewById(R.id.iv_rewardusercover2);
        rewardUsername2 = (TextView)view.findViewById(R.id.tv_rewardusername2);
        rewardDescription2 = (TextView)view.findViewById(R.id.tv_rewarddescription2);
        rewardUser3Layout = (RelativeLayout)view.findViewById(R.id.ly_rewarduser3);
        rewardUserCover3 = (CircleImageView)view.findViewById(R.id.iv_rewardusercover3);
        rewardUsername3 = (TextView)view.findViewById(R.id.tv_rewardusername3);
        rewardDescription3 = (TextView)view.findViewById(R.id.tv_rewarddescription3);
        emptyRewardTips = (TextView)view.findViewById(R.id.tv_empty_reward_tips);

        fansRankDetailView = view.findViewById(R.id.tv_fansrankdetail);

        // Filling starts only after every lookup above, since the author and reward blocks below
        // use the views found there.
        voiceDescriptionView.setText(voiceDescription);
        authorNickname.setText(authorInfo.getAuthor_name());
        authorDescription.setText(authorInfo.getDescription());
        authorLayout.setOnClickListener(this);
        // The portrait is loaded from the author's cover URL into authorPortrait through
        // ImageLoader.
        ImageLoader.loadImage(authorInfo.getCover_url(),authorPortrait);
        //recommend voice 1.
        if (recommendList.size() > 0) {
            recommendLayout1.setVisibility(View.VISIBLE);
            // The listener is attached only when entry 0 exists, so onClick's get(0) for this slot
            // always has an element.
            recommendLayout1.setOnClickListener(this);
            recommendAuthor1.setText(recommendList.get(0).getAuthor_name());
            recommendName1.setText(recommendList.get(0).getBook_name());
            ImageLoader.loadImage(recommendList.get(0).getCover_url(), recommendCover1);
        }
        //recommend voice 2.
        if (recommendList.size() > 1) {
            // The first separator appears together with the second slot, so a single
            // recommendation shows no divider.
            split1.setVisibility(View.VISIBLE);
            recommendLayout2.setVisibility(View.VISIBLE);
            recommendLayout2.setOnClickListener(this);
            recommendAuthor2.setText(recommendList.get(1).getAuthor_name());
            recommendName2.setText(recommendList.get(1).getBook_name());
            ImageLoader.loadImage(recommendList.get(1).getCover_url(), recommendCover2);
        }
        //recommend voice 3.
        if (recommendList.size() > 2) {
            split2.setVisibility(View.VISIBLE);
            recommendLayout3.setVisibility(View.VISIBLE);
            recommendLayout3.setOnClickListener(this);
            recommendAuthor3.setText(recommendList.get(2).getAuthor_name());
            recommendName3.setText(recommendList.get(2).getBook_name());
            ImageLoader.loadImage(recommendList.get(2).getCover_url(), recommendCover3);
        }
        //reward user information
        if (rewardList.size() > 0) {
            rewardUser1Layout.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(rewardList.get(0).getUser_image(), rewardUserCover1);
            rewardUsername1.setText(rewardList.get(0).getNick_name());
            // The score fills the format argument of the voice_reward_text string resource.
            rewardDescription1.setText(getString(R.string.voice_reward_text,rewardList.get(0).getScore()));
        } else {
            // Shown only when there are no rewards; otherwise the tip keeps its layout-defined
            // visibility.
            emptyRewardTips.setVisibility(View.VISIBLE);
        }
        if (rewardList.size() > 1) {
            rewardUser2Layout.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(rewardList.get(1).getUser_image(), rewardUserCover2);
            rewardUsername2.setText(rewardList.get(1).getNick_name());
            rewardDescription2.setText(getString(R.string.voice_reward_text,rewardList.get(1).getScore()));
        }
        if (rewardList.size() > 2) {
            rewardUser3Layout.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(rewardList.get(2).getUser_image(), rewardUserCover3);
            rewardUsername3.setText(rewardList.get(2).getNick_name());
            rewardDescription3.setText(getString(R.string.voice_reward_text,rewardList.get(2).getScore()));
        }

    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields. Each recommend index equals the
        // slot number minus one, and it is reachable only if bindViews attached this listener to
        // that slot.
        if(v == recommendLayout1){
            VoiceDetailActivity.start(getActivity(),recommendList.get(0).getBook_id());
        } else if (v == recommendLayout2){
            VoiceDetailActivity.start(getActivity(),recommendList.get(1).getBook_id());
        } else if (v == recommendLayout3){
            VoiceDetailActivity.start(getActivity(),recommendList.get(2).getBook_id());
        } else if(v == fansRankDetailView){
            VCRewardActivity.start(getActivity(),bookId);
        }
    }
    /**
     * Builds a new fragment, not this instance, and stores the five strings under the exact keys
     * readArguments reads; renaming a key on one side alone leaves that field null or that list
     * empty.
     */
    public VoiceIntroductionFragment newInstance(String book_id, String bookIntroduction, String voiceAuthorInfo,String voiceReCommendInfo,String voiceRewardInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("voice_bookid", book_id);
        bundle.putString("voice_description", bookIntroduction);
        bundle.putString("voiceauthor_info", voiceAuthorInfo);
        bundle.putString("voicerecommend_info", voiceReCommendInfo);
        bundle.putString("voicereward_info", voiceRewardInfo);

        VoiceIntroductionFragment fragment = new VoiceIntroductionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
