package com.valvovio.pelvalia.api;

import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.comment.entity.BaseDataEntity;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.customdialog.data.WholeBookInfo;
import com.valvovio.pelvalia.entity.BaseBookCollectData;
import com.valvovio.pelvalia.entity.BaseBookDetail;
import com.valvovio.pelvalia.entity.BookCommentInfo;
import com.valvovio.pelvalia.entity.BookInfoCommentReply;
import com.valvovio.pelvalia.entity.BookRecommendIndex;
import com.valvovio.pelvalia.entity.BookRewardCheck;
import com.valvovio.pelvalia.entity.BookRewardInfo;
import com.valvovio.pelvalia.entity.CommentBaseListEntity;
import com.valvovio.pelvalia.entity.GiveDetailInfo;
import com.valvovio.pelvalia.entity.PreferenceData;
import com.valvovio.pelvalia.entity.RBookshelfEntity;
import com.valvovio.pelvalia.entity.RankInfo;
import com.valvovio.pelvalia.entity.RegisterInfo;
import com.valvovio.pelvalia.entity.TheLastChapterData;
import com.valvovio.pelvalia.lib.entity.BookRankDetailInfo;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;
import com.valvovio.pelvalia.lib.entity.UserInfo;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 请求接口
 */

public interface ApiService {
    //获取用户的阅读偏好
    @GET("newclientV4/user_hobby_item")
    Call<HttpResult<PreferenceData>> getHobbyItems(@Query("user_id") String userId, @Query("user_sign") String userSign);
    //判断用户是否登录
    @GET("newclient/login_tip")
    Call<HttpResult<UserInfo>> getLoginTip(@Query("user_id") String userId, @Query("user_sign") String userSign, @Query("devos") String devos);
    //获取全本精品列表
    @GET("clientV5/preferential")
    Call<HttpResult<BaseListEntity<WholeBookInfo>>> getPreferentialBooks(@Query("user_id") String userId, @Query("user_sign") String userSign, @Query("sort") String sort, @Query("page_now") int page_now, @Query("page_size") int page_size);
    //删除阅读历史
    @GET("client/delect_bookshelf")
    Call<HttpResult<Object>> deleteBookshelf(@Query("user_id") String userId, @Query("user_sign") String userSign, @Query("book_id") String book_id, @Query("devos") String devos);
    //请求验证码
    @GET("client/sms_code")
    Call<HttpResult<Object>> requestSmsCode(@Query("user_id") String userId, @Query("user_sign") String userSign, @Query("phone") String phone, @Query("devos") String devos, @Query("devid") String devid);
    //三方登录绑定手机号
    @GET("newclientV4/bindmob")
    Call<HttpResult<Object>> bindMobile(@Query("user_id") String userId, @Query("user_sign") String userSign, @Query("mobile") String mobile, @Query("devid") String devid, @Query("vcode") String vcode, @Query("devos") String devos);
    //三方登录注册
    @GET("newclientV4/register_open")
    Call<HttpResult<Object>> registerOpen(@Query("unionid") String unionid, @Query("openid") String openid, @Query("user_name") String user_name, @Query("user_icon") String user_icon, @Query("devos") String devos, @Query("frid") String frid, @Query("devid") String devid,@Query("user_sign") String user_sign);
    //添加书评
    @GET("NewclientV4/add_comment")
    Call<HttpResult<Object>> addComment(@Query("user_id") String userId, @Query("user_sign") String userSign, @Query("book_id") String book_id, @Query("fid") String fid, @Query("to_uid") String to_uid, @Query("content") String content, @Query("nick_name") String nick_name, @Query("score") String score, @Query("devos") String devos);
    //获取用户阅读历史
    @GET("newclientV4/get_bookshelf")
    Call<HttpResult<RBookshelfEntity>> getBookshelf(@QueryMap Map<String,String> map);
    //获取用户资料
    @Multipart
    @POST("newclient/mid_userinfo")
    Call<HttpResult<UserInfo>> getMidUserInfo(@Part("user_id")RequestBody user_id,@Part("user_sign")RequestBody user_sign,@Part("devos")RequestBody devos);
    //上传头像
    @Multipart
    @POST("client/head_img_up")
    Call<HttpResult<Object>> uploadHeadImage(@Part("user_id")RequestBody user_id, @Part("user_sign")RequestBody user_sign,@Part("devid")RequestBody devid,@Part MultipartBody.Part file);
    //获取我的优惠
    @GET("clientV5/discount_recommend")
    Call<HttpResult<BaseListEntity<WholeBookInfo>>> getDiscountRecommend(@Query("user_id") String userId,@Query("user_sign") String user_sign);
    //注册（请求验证码）
    @GET("newclientV4/register")
    Call<HttpResult<BaseDataEntity<RegisterInfo>>> requestRegister(@Query("devid") String devid,@Query("devos") String devos,@Query("user_sign") String user_sign);
    //检验邮箱或者手机是否已经注册
    @GET("client/user_check")
    Call<HttpResult<BaseDataEntity<RegisterInfo>>> checkUser(@Query("user_id") String userId,@Query("user_sign") String user_sign,@Query("devos") String devos,@Query("devid") String devid);
    //修改登录密码
    @FormUrlEncoded
    @POST("client/update_password")
    Call<HttpResult<Object>> updatePassword(@Field("user_id") String user_id,@Field("user_sign") String user_sign,@Field("p1") String p1,@Field("p2") String p2,@Field("devos") String devos);
    //登录
    @FormUrlEncoded
    @POST("client/login")
    Call<HttpResult<UserInfo>> login(@Field("user") String user,@Field("password") String password,@Field("user_id") String user_id,@Field("user_sign") String user_sign,@Field("devid") String devid,@Field("devos") String devos);
    //排行详情列表
    @GET("newclient/rank_xq")
    Call<HttpResult<BaseListEntity<BookRankDetailInfo>>> getRankDetailList(@Query("user_id") String user_id, @Query("user_sign") String user_sign,@Query("devos") String devos,@Query("way") String way,@Query("rank_type") String rank_type,@Query("page_size") String page_size,@Query("page_now") String page_now,@Query("version") String version);
    //修改偏好
    @Multipart
    @POST("newclientV4/edit_user_hobby")
    Call<HttpResult<Object>> editUserHobby(@Part("user_id")RequestBody user_id,@Part("user_sign")RequestBody user_sign,@Part("hobby")RequestBody hobby);
    //获取猜你喜欢
    @GET("newclient/guess_you_like")
    Call<HttpResult<BaseListEntity<CommonBookInfo>>> getGuessYouLike(@Query("user_id") String user_id,@Query("user_sign") String user_sign,@Query("devos") String devos);
    //搜索
    @GET("newclient/seach")
    Call<HttpResult<BaseListEntity<CommonBookInfo>>> searchBooks(@Query("user_id") String user_id,@Query("user_sign") String user_sign,@Query("seach") String seach,@Query("devos") String devos);
    //设置登录密码
    @FormUrlEncoded
    @POST("client/set_password")
    Call<HttpResult<Object>> setPassword(@Field("user_id") String user_id,@Field("user_sign") String user_sign,@Field("password") String password,@Field("pass_sign") String pass_sign,@Field("devos") String devos);
    //设置手机号与密码登陆
    @FormUrlEncoded
    @POST("newclient/mobile_password")
    Call<HttpResult<Object>> setMobilePassword(@Field("user_id") String user_id,@Field("user_sign") String user_sign,@Field("nick_name") String nick_name,@Field("password") String password,@Field("sex") String sex,@Field("pass_sign") String pass_sign);
    //获取目录
    @GET("client/chapterlist")
    Call<HttpResult<BaseListEntity<ChapterInfo>>> getChapterList(@Query("user_id") String user_id,@Query("user_sign") String user_sign,@Query("devos") String devos,@Query("book_id") String book_id,@Query("order") String order,@Query("page_size") String page_size,@Query("page_now") String page_now,@Query("version") String version);
    //获取热门搜索
    @GET("newclientV4/hotword_v430")
    Call<HttpResult<BaseListEntity<CommonBookInfo>>> getHotWords(@Query("user_id") String user_id,@Query("user_sign") String user_sign,@Query("devos") String devos);
    //获取精品推荐列表
    @GET("newclient/month_vip")
    Call<HttpResult<BookRecommendIndex>> getMonthVip(@Query("user_id") String user_id,@Query("user_sign") String user_sign,@Query("devos") String devos,@Query("version") String version);
    //获取名作欣赏更多列表
    @GET("newclientV4/recommend_book_list")
    Call<HttpResult<BaseBookCollectData>> getRecommendBookList(@Query("user_id") String user_id,@Query("user_sign") String user_sign,@Query("devos") String devos,@Query("brid") String brid,@Query("version") String version);
    //获取书友列表
    @GET("Client/subscribe_details")
    Call<HttpResult<BaseListEntity<GiveDetailInfo>>> getSubscribeDetails(@Query("user_id") String user_id,@Query("user_sign") String user_sign,@Query("type") String type,@Query("book_id") String book_id,@Query("page_now") String page_now,@Query("devos") String devos);
    //获取看完本章精品推荐
    @GET("newclientV4/chapter_end")
    Call<HttpResult<TheLastChapterData>> getChapterEnd(@Query("user_id") String user_id, @Query("user_sign") String user_sign, @Query("book_id") String book_id);
    //获取排行分类
    @GET("newclient/rank")
    Call<HttpResult<BaseListEntity<RankInfo>>> getRank(@Query("user_id") String user_id, @Query("user_sign") String user_sign, @Query("devos") String devos, @Query("version") String version);
    //通过作者id获取该作者的书籍
    @GET("newclient/author_book")
    Call<HttpResult<BaseListEntity<CommonBookInfo>>> getAuthorBooks(@Query("user_id") String user_id,@Query("user_sign") String user_sign,@Query("devos") String devos,@Query("author_uid") String author_uid,@Query("version") String version);
    //获取书友列表(VC的专属)
    @GET("NewclientVC/subscribe_details")
    Call<HttpResult<BaseListEntity<GiveDetailInfo>>> getSubscribeDetailsVc(@Query("user_id") String user_id,@Query("user_sign") String user_sign,@Query("type") String type,@Query("book_id") String book_id,@Query("page_now") String page_now,@Query("devos") String devos);
    //收藏本书
    @GET("client/add_bookshelf")
    Call<HttpResult<Object>> addBookshelf(@Query("user_id") String user_id,@Query("user_sign") String user_sign,@Query("book_id") String book_id,@Query("chapter_id") String chapter_id,@Query("devos") String devos);
    //获取书友列表 (VC的专属)
    @GET("NewclientVC/subscribe")
    Call<HttpResult<BaseListEntity<GiveDetailInfo>>> getSubscribe(@Query("user_id") String user_id,@Query("user_sign") String user_sign,@Query("type") String type,@Query("book_id") String book_id,@Query("page_now") String page_now,@Query("devos") String devos);
    //获取书籍详情
    @GET("newclientV4/bookinfo")
    Call<HttpResult<BaseBookDetail>> getBookInfo(@Query("user_id") String user_id,@Query("user_sign") String user_sign,@Query("book_id") String book_id,@Query("devos") String devos,@Query("pt") String pt);
    //获取更多打赏
    @GET("newclient/more_bookreward")
    Call<HttpResult<BaseListEntity<BookRewardInfo>>> getMoreBookReward(@Query("user_id") String user_id,@Query("user_sign") String user_sign,@Query("book_id") String book_id,@Query("page_size") String page_size,@Query("page_now") String page_now,@Query("devos") String devos);
    //打赏榜
    @GET("NewclientVC/bookfans1")
    Call<HttpResult<BaseListEntity<BookRewardCheck>>> getBookFans(@Query("user_id") String user_id,@Query("user_sign") String user_sign,@Query("book_id") String book_id,@Query("page_now") String page_now,@Query("devos") String devos);
    //点赞
    @GET("newclientV4/praise")
    Call<HttpResult<Object>> praise(@Query("user_id") String user_id,@Query("user_sign") String user_sign,@Query("praise_id") String praise_id,@Query("to_uid") String to_uid,@Query("devos") String devos);
    //获取书评列表
    @GET("newclientV4/book_comment_v420")
    Call<HttpResult<CommentBaseListEntity>> getBookComments(@Query("user_id") String user_id,@Query("user_sign") String user_sign,@Query("page_now") String page_now,@Query("page_size") String page_size,@Query("book_id") String book_id,@Query("devos") String devos);
    //获取书评的回复
    @GET("author/user_comment_reiy")
    Call<HttpResult<BookInfoCommentReply>> getUserCommentReply(@Query("user_id") String user_id,@Query("user_sign") String user_sign,@Query("page_now") String page_now,@Query("page_size") String page_size,@Query("fid") String fid,@Query("devos") String devos);
    //获取更多热门书评
    @GET("newclientV4/more_hot_comment")
    Call<HttpResult<BaseListEntity<BookCommentInfo>>> getHotComments(@Query("user_id") String user_id,@Query("user_sign") String user_sign,@Query("book_id") String book_id,@Query("page_now") String page_now,@Query("page_size") String page_size,@Query("devos") String devos);

}
