package com.norvinex.learn.service.api;

import com.norvinex.learn.bean.AddressDetailBean;
import com.norvinex.learn.bean.CategoryBean;
import com.norvinex.learn.bean.CategoryGoodsBean;
import com.norvinex.learn.bean.CommitAnswerBean;
import com.norvinex.learn.bean.CommitExamPaperBean;
import com.norvinex.learn.bean.CouponIndexBean;
import com.norvinex.learn.bean.CouponRegisterBean;
import com.norvinex.learn.bean.CourseBean;
import com.norvinex.learn.bean.CourseChapterBean;
import com.norvinex.learn.bean.CourseDetailBean;
import com.norvinex.learn.bean.CourseExamBean;
import com.norvinex.learn.bean.CourseExamDetailBean;
import com.norvinex.learn.bean.CourseFileBean;
import com.norvinex.learn.bean.CourseFileDetailBean;
import com.norvinex.learn.bean.CourseInfoBean;
import com.norvinex.learn.bean.CourseStatusBean;
import com.norvinex.learn.bean.EnrollOrderBean;
import com.norvinex.learn.bean.EnrollOrderCountBean;
import com.norvinex.learn.bean.EnrollRefundBean;
import com.norvinex.learn.bean.ExamPaperResultBean;
import com.norvinex.learn.bean.ExaminationQuestionResultBean;
import com.norvinex.learn.bean.GoodsBean;
import com.norvinex.learn.bean.GoodsDetailBean;
import com.norvinex.learn.bean.GoodsEvaluationBean;
import com.norvinex.learn.bean.HomeBannerBean;
import com.norvinex.learn.bean.IndexBean;
import com.norvinex.learn.bean.IndexLiveBean;
import com.norvinex.learn.bean.LiveBean;
import com.norvinex.learn.bean.LiveEvaluateBean;
import com.norvinex.learn.bean.LiveEvaluateResultBean;
import com.norvinex.learn.bean.LiveStatusBean;
import com.norvinex.learn.bean.LiveStudentResultBean;
import com.norvinex.learn.bean.MineAddressBean;
import com.norvinex.learn.bean.MineCollectedGoodsBean;
import com.norvinex.learn.bean.MineCollectedLiveBean;
import com.norvinex.learn.bean.MineCouponBean;
import com.norvinex.learn.bean.MineCourseBean;
import com.norvinex.learn.bean.MineInfoBean;
import com.norvinex.learn.bean.MineNoticeBean;
import com.norvinex.learn.bean.MineOrderCountBean;
import com.norvinex.learn.bean.MineOrdersBean;
import com.norvinex.learn.bean.NoticeCountBean;
import com.norvinex.learn.bean.NoticeDetailBean;
import com.norvinex.learn.bean.NoticeStatusBean;
import com.norvinex.learn.bean.OrderBean;
import com.norvinex.learn.bean.OrderPrepayBean;
import com.norvinex.learn.bean.ProtocolDetailBean;
import com.norvinex.learn.bean.QuestionBean;
import com.norvinex.learn.bean.QuestionTypeBean;
import com.norvinex.learn.bean.ResultBean;
import com.norvinex.learn.bean.ResultCouponBean;
import com.norvinex.learn.bean.SearchDataBean;
import com.norvinex.learn.bean.SearchTitleBean;
import com.norvinex.learn.bean.SendSMSBean;
import com.norvinex.learn.bean.UserBean;
import com.norvinex.learn.bean.UserEnrollBean;
import com.norvinex.learn.bean.UserEnrollOrdersBean;
import com.norvinex.learn.bean.UserInfoBean;
import com.norvinex.learn.bean.VersionBean;
import com.norvinex.learn.bean.VideoPlayAuthBean;
import com.norvinex.learn.bean.VideoVidStsBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * RetrofitService
 * 接口文件
 */
public interface RetrofitService {

    /**
     * app版本信息获取（版本升级用）
     */
    @GET("version/getVersionInfo")
    Observable<VersionBean> getVersionInfo(@QueryMap Map<String, String> query);

    //////////////////////////////////////// 登录注册   /////////////////////////////////////////////

    /**
     * 发送验证码
     */
    @POST("user/sendSmsCode")
    Observable<SendSMSBean> postSendSMSCode(@QueryMap Map<String, String> params);

    /**
     * 注册
     */
    @POST("user/regist")
    Observable<UserBean> postUserRegister(@QueryMap Map<String, String> params);

    /**
     * 登录
     */
    @POST("user/login")
    Observable<UserBean> postUserLogin(@QueryMap Map<String, String> params);

    /**
     * 登出
     */
    @POST("user/logout")
    Observable<ResultBean> postUserLogout(@QueryMap Map<String, String> params);

    //////////////////////////////////////// 首页   /////////////////////////////////////////////

    /**
     * 首页顶部广告
     */
    @GET("activity/getBanners")
    Observable<HomeBannerBean> getHomeBanners(@QueryMap Map<String, String> params);

    /**
     * 首页-分类
     */
    @GET("portal/goodsCategory")
    Observable<CategoryBean> getHomeCategory(@QueryMap Map<String, String> params);

    /**
     * 首页热门课程
     */
    @GET("portal/hot")
    Observable<GoodsBean> getHomeHotGoods(@QueryMap Map<String, String> params);

    /**
     * 首页专属优惠券
     */
    @GET("coupon/userCouponList")
    Observable<CouponIndexBean> getHomeCouponList(@QueryMap Map<String, String> params);

    ///////////////////////////////////////学习中心接口///////////////////////////
    /**
     * 学习页直播列表
     */
    @GET("live/studyLives")
    Observable<IndexBean> getStudyLives(@QueryMap Map<String, String> params);

    /**
     * 直播 课程 资料 试卷首页判断 是否订阅直播 获取金币数量
     */
    @GET("live/studyIndex")
    Observable<IndexLiveBean> getLiveIndex(@QueryMap Map<String, String> params);

    /**
     * 直播课表
     */
    @GET("course/courseIndex")
    Observable<CourseBean> getCourseIndex(@QueryMap Map<String, String> params);

    /**
     * 获取课程信息
     */
    @GET("course/getCourseInfos")
    Observable<CourseInfoBean> getCourseInfos(@QueryMap Map<String, String> params);

    /**
     * 获取课程目录
     */
    @GET("goods/getCourseCatalogueByCode")
    Observable<CourseChapterBean> getCourseChapterByCode(@QueryMap Map<String, String> params);

    /**
     * 获取课程详情
     */
    @GET("goods/getCourseInfoByCode")
    Observable<CourseDetailBean> getCourseDetailByCode(@QueryMap Map<String, String> params);

    /**
     * 记录播放历史明细
     */
    @POST("course/insertSectionHistory")
    Observable<ResultBean> insertSectionHistory(@QueryMap Map<String, String> params);

    /**
     * 更新播放历史明细
     */
    @POST("course/updateSectionHistory")
    Observable<ResultBean> updateSectionHistory(@QueryMap Map<String, String> params);

    /**
     * 获取视频播放凭证
     */
    @GET("live/videoPlayAuth")
    Observable<VideoPlayAuthBean> getVideoPlayAuth(@QueryMap Map<String, String> params);

    /**
     * 获取视频STS凭证
     */
    @GET("live/videoVidSts")
    Observable<VideoVidStsBean> getVideoVidSts(@QueryMap Map<String, String> params);

    /**
     * 获取直播信息
     */
    @GET("live/getLiveInfo")
    Observable<LiveBean> getLiveInfo(@QueryMap Map<String, String> params);

    /**
     * 订阅直播
     */
    @POST("live/subscribeLive")
    Observable<ResultBean> postSubscribeLive(@QueryMap Map<String, String> params);

    /**
     * 进入直播间
     */
    @POST("live/enterLiveRoom")
    Observable<ResultBean> postEnterLiveRoom(@QueryMap Map<String, String> params);

    /**
     * 学员直播进度赋值
     */
    @POST("live/updateLiveStudentDetail")
    Observable<LiveStudentResultBean> postUpdateLiveStudentDetail(@QueryMap Map<String, String> params);

    /**
     * 获取直播播放状态 是否需要直播结束后 弹出直播评价弹窗
     */
    @GET("live/getLiveBroadcastStatus")
    Observable<LiveStatusBean> getLiveBroadcastStatus(@QueryMap Map<String, String> params);

    /**
     * 资料
     */
    @GET("material/materialIndex")
    Observable<CourseFileBean> getCourseFileIndex(@QueryMap Map<String, String> params);

    /**
     * 资料详情
     */
    @GET("material/materialDetailIndex")
    Observable<CourseFileDetailBean> getCourseFileDetailIndex(@QueryMap Map<String, String> params);

    /**
     * 提交答案
     */
    @POST("exam/commitAnswer")
    Observable<CommitAnswerBean> postExamCommitAnswer(@QueryMap Map<String, String> params);

    /**
     * 获取考题页数据
     */
    @GET("exam/examIndex")
    Observable<CourseExamBean> getCourseExamIndex(@QueryMap Map<String, String> params);

    /**
     * 直播课试卷列表
     */
    @GET("exam/examPaperIndex")
    Observable<CourseExamDetailBean> getCourseExamDetailIndex(@QueryMap Map<String, String> params);

    /**
     * 获取课程题目类型数据
     */
    @GET("exam/courseQuestionType")
    Observable<QuestionTypeBean> getCourseQuestionType(@QueryMap Map<String, String> params);

    /**
     * 获取课程题目
     */
    @GET("exam/getExaminationQuestions")
    Observable<QuestionBean> getExaminationQuestions(@QueryMap Map<String, String> params);

    /**
     * 获取课程错题
     */
    @GET("exam/getWrongQuestions")
    Observable<QuestionBean> getWrongQuestions(@QueryMap Map<String, String> params);

    /**
     * 删除课程错题
     */
    @POST("exam/deleteWrongQuestions")
    Observable<ExaminationQuestionResultBean> deleteWrongQuestions(@QueryMap Map<String, String> params);

    /**
     * 随机练习题目
     */
    @GET("exam/randomExerciseQuestion")
    Observable<QuestionBean> getRandomExerciseQuestion(@QueryMap Map<String, String> params);

    /**
     * 记录通过的考题列表
     */
    @POST("exam/getExamationQuestionsResult")
    Observable<ExaminationQuestionResultBean> postExaminationQuestionResult(@QueryMap Map<String, String> params);

    //============================================分类 ===============================================

    /**
     * 分类下的商品列表
     */
    @GET("portal/goodsList")
    Observable<CategoryGoodsBean> getCategoryGoodsList(@QueryMap Map<String, String> params);

    /**
     * 分类下的领券中心商品列表
     */
    @GET("portal/getCouponGoods")
    Observable<CategoryGoodsBean> getCouponGoodsList(@QueryMap Map<String, String> params);

    /**
     * 获取商品详情
     */
    @GET("goods/getGoodsDetail")
    Observable<GoodsDetailBean> getGoodsDetail(@QueryMap Map<String,String> query);

    /**
     * 获取商品评价
     */
    @GET("goods/getGoodsEvaluation")
    Observable<GoodsEvaluationBean> getGoodsEvaluationById(@QueryMap Map<String,String> query);

    /**
     * 更新商品收藏状态
     */
    @POST("goods/updateCollectedStatus")
    Observable<ResultBean> postUpdateCollectedStatus(@QueryMap Map<String,String> query);


    //=================================交易订单 =========================

    /**
     * 获取订单详情
     */
    @GET("goodsOrder/orderDetail")
    Observable<OrderBean> getOrderDetail(@QueryMap Map<String, String> params);


    /**
     * 购买按钮状态
     */
    @POST("goodsOrder/checkGoodsOrderAvailable")
    Observable<CourseStatusBean> checkGoodsOrderAvailable(@QueryMap Map<String, String> params);

    /**
     * 提交订单
     */
    @POST("goodsOrder/submit")
    Observable<OrderBean> commitGoodsOrder(@QueryMap Map<String, String> params);

    /**
     * 支付商品订单
     */
    @POST("goodsOrder/prepay")
    Observable<OrderPrepayBean> prePayGoodsOrder(@QueryMap Map<String, String> params);

    //=================================搜索页=========================

    /**
     * 搜索结果
     */
    @GET("portal/search")
    Observable<SearchDataBean> getSearchData(@QueryMap Map<String, String> params);

    /**
     * 搜索直播结果
     */
    @POST("live/searchLivingTitle")
    Observable<SearchTitleBean> getSearchTitle(@QueryMap Map<String, String> params);

    //=================================mine=========================

    /**
     * 修改用户昵称
     */
    @POST("user/updateUserNickName")
    Observable<UserBean> postUpdateUserNickname(@QueryMap Map<String, String> params);

    /**
     * 修改用户头像
     */
    @Multipart
    @POST("user/updateUserIcon")
    Observable<ResultBean> postUpdateUserIcon(@QueryMap Map<String, String> params, @Part MultipartBody.Part imgBody);

    /**
     * 修改手机号码
     */
    @POST("user/updateUserMobile")
    Observable<UserBean> postUpdateUserMobile(@QueryMap Map<String, String> params);

    /**
     * 实名认证
     */
    @POST("user/validIdentityCard")
    Observable<ResultBean> postUserCard(@QueryMap Map<String, String> params);

    /**
     * 意见反馈
     */
    @POST("portal/feedback")
    Observable<ResultBean> postMineSuggest(@QueryMap Map<String, String> params);

    /**
     * 每日签到
     */
    @POST("user/signUp")
    Observable<ResultBean> postMineSignUp(@QueryMap Map<String, String> params);

    /**
     * 获取用户信息
     */
    @GET("user/getMineInfo")
    Observable<MineInfoBean> getMineInfo(@QueryMap Map<String, String> params);

    /**
     * 获取商城订单数 - 待付款、待发货、待收货、待评价、退款
     */
    @GET("goodsOrder/getMineOrdersCount")
    Observable<MineOrderCountBean> getMineOrderCount(@QueryMap Map<String, String> params);

    /**
     * 获取我的已购课程
     */
    @GET("goodsOrder/getMineCourse")
    Observable<MineCourseBean> getMineOrdersCourse(@QueryMap Map<String, String> params);

    /**
     * 获取我的商品订单
     */
    @GET("goodsOrder/getMineOrders")
    Observable<MineOrdersBean> getMineOrdersList(@QueryMap Map<String, String> params);

    /**
     * 删除订单
     */
    @POST("goodsOrder/delete")
    Observable<ResultBean> postDeleteGoodsOrder(@QueryMap Map<String, String> params);

    /**
     * 订单评价
     */
    @POST("goodsOrder/evaluate")
    Observable<ResultBean> postEvaluateGoodsOrder(@QueryMap Map<String, String> params);

    /**
     * 获取优惠券列表
     */
    @GET("coupon/mineCouponList")
    Observable<MineCouponBean> getMineCouponList(@QueryMap Map<String, String> params);

    /**
     * 获取用户可用优惠券列表
     */
    @GET("coupon/availableCouponList")
    Observable<MineCouponBean> getAvailableCouponList(@QueryMap Map<String, String> params);

    /**
     * 获取注册后的礼包数据
     */
    @GET("coupon/registeredCouponDetail")
    Observable<CouponRegisterBean> getRegisterCouponList(@QueryMap Map<String, String> params);

    /**
     * 获取我的收藏
     */
    @GET("goodsOrder/getMineGoodsCollected")
    Observable<MineCollectedGoodsBean> getMineCollectedGoods(@QueryMap Map<String, String> params);

    /**
     * 获取消息
     */
    @GET("notice/index")
    Observable<MineNoticeBean> getMineNoticeIndex(@QueryMap Map<String, String> params);

    /**
     * 获取消息详情
     */
    @GET("notice/getNoticeDetail")
    Observable<NoticeDetailBean> getMineNoticeDetail(@QueryMap Map<String, String> params);

    /**
     * 删除和已读消息
     */
    @POST("notice/updateNoticeStatus")
    Observable<NoticeStatusBean> updateNoticeStatus(@QueryMap Map<String, String> params);


    /**
     * 获取消息数量
     */
    @GET("notice/indexCount")
    Observable<NoticeCountBean> getMineNoticeCount(@QueryMap Map<String, String> params);

    /**
     * 获取收藏直播
     */
    @GET("live/getMineCollection")
    Observable<MineCollectedLiveBean> getMineCollectedLive(@QueryMap Map<String, String> params);

    /**
     * 添加收藏直播
     */
    @POST("live/addLiveCollection")
    Observable<ResultBean> postAddLivieCollection(@QueryMap Map<String, String> params);

    /**
     * 获取收货地址列表
     */
    @GET("goodsUserAddress/list")
    Observable<MineAddressBean> getMineAddressList(@QueryMap Map<String, String> params);

    /**
     * 获取收货地址新增接口
     */
    @POST("goodsUserAddress/add")
    Observable<AddressDetailBean> postAddressAdd(@QueryMap Map<String, String> params);

    /**
     * 收货地址编辑接口
     */
    @POST("goodsUserAddress/edit")
    Observable<ResultBean> postAddressEdit(@QueryMap Map<String, String> params);

    /**
     * 收货地址删除接口
     */
    @POST("goodsUserAddress/delete")
    Observable<ResultBean> postAddressDelete(@QueryMap Map<String, String> params);

    /**
     * 退款及待退款接口
     */
    @POST("goodsOrder/afterSale")
    Observable<ResultBean> postServiceGoodsOrder(@QueryMap Map<String, String> params);

    /**
     * 接收优惠券接口
     */
    @POST("coupon/receive")
    Observable<ResultCouponBean> postReceiveCoupon(@QueryMap Map<String, String> params);

    /**
     * 查看协议详情
     */
    @GET("goodsOrder/protocolDetail")
    Observable<ProtocolDetailBean> getProtocolDetail(@QueryMap Map<String, String> params);

    //=================================报名相关接口=========================

    /**
     * 获取用户报名列表
     */
    @POST("user/getUserEnrollList")
    Observable<UserEnrollBean> getUserEnrolls(@QueryMap Map<String, String> params);

    /**
     * 修改用户报名
     */
    @POST("user/changeUserEnroll")
    Observable<ResultBean> postChangeUserEnrolls(@QueryMap Map<String, String> params);


    //==============================个人信息接口===================================================

    @POST("user/getUserInfo")
    Observable<UserInfoBean> getUserInfo(@QueryMap Map<String, String> params);

    //==============================考试接口===================================================

    /**
     * 提交答案
     */
    @POST("exam/commitExamQuestionAnswer")
    Observable<CommitAnswerBean> postCommitExamCommitAnswer(@QueryMap Map<String, String> params);

    /**
     * 提交试卷
     */
    @POST("exam/commitExamPaper")
    Observable<CommitExamPaperBean> postCommitExamPaper(@QueryMap Map<String, String> params);

    /**
     * 返回结果
     */
    @POST("exam/getExamationResult")
    Observable<ExamPaperResultBean> postExaminationResult(@QueryMap Map<String, String> params);

    //=============================报名订单===================================================
    /**
     * 报名中心订单列表
     */
    @GET("educationPay/mineOrderList")
    Observable<UserEnrollOrdersBean> getMineEnrollOrders(@QueryMap Map<String ,String > parmas);

    /**
     * 报名中心订单列表-数量
     */
    @GET("educationPay/mineOrderListCount")
    Observable<EnrollOrderCountBean> getEnrollOrderCount(@QueryMap Map<String ,String > parmas);

    /**
     * 报名支付
     */
    @POST("educationPay/prepay")
    Observable<OrderPrepayBean> postPayEnrollOrder(@QueryMap Map<String ,String > parmas);

    /**
     * 报名删除订单
     */
    @POST("educationPay/delete")
    Observable<ResultBean> postDeleteEnrollOrder(@QueryMap Map<String ,String > parmas);

    /**
     * 报名接口详情
     */
    @GET("educationPay/mineOrderDetail")
    Observable<EnrollOrderBean> getEnrollOrderDetail(@QueryMap Map<String ,String > parmas);

    /**
     * 报名退款列表
     */
    @GET("educationPay/refundList")
    Observable<EnrollRefundBean> getEnrollRefundList(@QueryMap Map<String ,String > parmas);

    //==============================直播评价===================================================
    /**
     * 之前评论过
     */
    @GET("live/getMyEvaluateByIds")
    Observable<LiveEvaluateBean> getMyEvaluateByIds(@QueryMap Map<String ,String > parmas);

    /**
     * 提交直播评论
     */
    @POST("live/setEvaluateLiveDatas")
    Observable<LiveEvaluateResultBean> setEvaluateLiveDatas(@QueryMap Map<String ,String > parmas);
}
