/*
 * Turns each app request into a call on a shared Retrofit service, then hands the resulting
 * Observable to HttpChannel along with the endpoint path string, so the methods here only prepare
 * parameters and dispatch. A single lazily created instance holds the HttpChannel and the
 * RetrofitService obtained from it, and every request method goes through that pair. Most methods
 * first call isNeedLogin, which opens LoginActivity and stops the request when the stored userId
 * is -1. They then call initCommonParams, which writes session and device fields into the caller's
 * map before the service call. Catalogue, login, registration, SMS and version calls skip one or
 * both steps, and a few goods, coupon and video calls add only an optional userId.
 */
package com.norvinex.learn.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.norvinex.learn.activity.LoginActivity;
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
import com.norvinex.learn.service.HttpChannel;
import com.norvinex.learn.service.api.RetrofitService;
import com.norvinex.learn.utils.SharePreferencesUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * No method here returns a server result: each returns once the Observable has been handed to
 * HttpChannel, and the boolean variants only report whether the login check let the request
 * through.
 */
public class SendMessageManager {

    /**
     * Set on the first getInstance call and never cleared by this class, so every caller shares
     * the same channel and service references.
     */
    private static SendMessageManager manager;
    /**
     * Assigned once in the constructor from HttpChannel.getInstance(); every request method passes
     * its Observable and endpoint path to it.
     */
    private HttpChannel httpChannel;
    /**
     * Read from httpChannel rather than built here; each method picks the service method for its
     * endpoint and only creates the Observable, leaving dispatch to httpChannel.
     */
    private RetrofitService retrofitService;

    public static SendMessageManager getInstance() {
        // The first call creates the instance and later calls return the same object; creation is
        // a plain null check with no locking around it.
        if (manager == null) {
            manager = new SendMessageManager();
        }
        return manager;
    }

    private SendMessageManager() {
        // The channel has to be fetched before the service can be read from it, so these two
        // assignments must stay in this order.
        httpChannel = HttpChannel.getInstance();
        retrofitService = httpChannel.getRetrofitService();
    }

    //用户登录
    public void getPostInfo(Map map) {
        // Login sends the caller's map unchanged, with neither the login check nor
        // initCommonParams; the second argument to sendMessage is the endpoint path, the same
        // pairing used by every method below.
        Observable<UserBean> objectObservable = retrofitService.postUserLogin(map);
        httpChannel.sendMessage(objectObservable, "user/login");
    }

    //学习首页
    public void getStudyIndex(Context context, Map params) {
        // No login check here: common parameters are still added, but when no user is stored the
        // map simply lacks userId, while deviceId and loginType are written in every case.
        initCommonParams(context, params);
        Observable<IndexLiveBean> observable = retrofitService.getLiveIndex(params);
        httpChannel.sendMessage(observable, "live/studyIndex");
    }

    //获取首页banner
    public void getHomeBanners(Context context, Map params) {
        // Same pattern as getStudyIndex: the banners are requested whether or not a user is
        // stored, with whatever session fields the preferences currently hold.
        initCommonParams(context, params);
        Observable<HomeBannerBean> observable = retrofitService.getHomeBanners(params);
        httpChannel.sendMessage(observable, "activity/getBanners");
    }

    //首页直播列表
    public void getStudyLives(Context context, Map params) {
        // Also sent without a login check; the reply is parsed into IndexBean, unlike the
        // IndexLiveBean used by getStudyIndex.
        initCommonParams(context, params);
        Observable<IndexBean> observable = retrofitService.getStudyLives(params);
        httpChannel.sendMessage(observable, "live/studyLives");
    }

    //首页直播
    public void getLiveInfo(Context context, Map params) {
        // isNeedLogin runs before initCommonParams, so a logged-out user is sent to the login page
        // and neither the map nor the network is touched.
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        Observable<LiveBean> observable = retrofitService.getLiveInfo(params);
        httpChannel.sendMessage(observable, "live/getLiveInfo");
    }

    //我的用户信息
    public void getUserInfo(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        Observable<UserInfoBean> observable = retrofitService.getUserInfo(params);
        // Parsed into UserInfoBean, which is a different type and path from getMineInfo further
        // down.
        httpChannel.sendMessage(observable, "user/getUserInfo");
    }

    //修改昵称
    public void postUpdateUserNickname(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context,params);
        Observable<UserBean> observable = retrofitService.postUpdateUserNickname(params);
        // Nickname and mobile updates both reply with UserBean, the same type used for login and
        // registration.
        httpChannel.sendMessage(observable, "user/updateUserNickName");
    }

    //修改绑定手机号
    public void postUpdateUserMobile(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context,params);
        Observable<UserBean> observable = retrofitService.postUpdateUserMobile(params);
        // This method does not write the new number back to preferences, so initCommonParams keeps
        // sending whatever mobile value is already stored.
        httpChannel.sendMessage(observable, "user/updateUserMobile");
    }

    //修改头像
    public void postUpdateUserIcon(Context context, Map params,String path) {
        if (isNeedLogin(context)) return;
        initCommonParams(context,params);
        // filesToMultipartBodyPart returns null when nothing exists at path, so in that case the
        // service is called with a null file part alongside the text parameters.
        MultipartBody.Part filePart = filesToMultipartBodyPart(path);
        Observable<ResultBean> observable = retrofitService.postUpdateUserIcon(params,filePart);
        httpChannel.sendMessage(observable, "user/updateUserIcon");
    }

    //退出登陆
    public void postUserLogout(Context context, Map params) {
        // Logout still requires a stored userId; without one, isNeedLogin opens the login page and
        // no logout request is sent.
        if (isNeedLogin(context)) return;
        initCommonParams(context,params);
        Observable<ResultBean> observable = retrofitService.postUserLogout(params);
        httpChannel.sendMessage(observable, "user/logout");
    }

    //验证身份证
    public void postUserCard(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context,params);
        Observable<ResultBean> observable = retrofitService.postUserCard(params);
        // Identity card validation only reports back through the generic ResultBean.
        httpChannel.sendMessage(observable, "user/validIdentityCard");
    }

    //我的报名信息
    public boolean getUserEnrolls(Context context, Map params) {
        // Boolean form: false means the login page was opened and nothing was sent; true only
        // means the request reached HttpChannel, not that the server accepted it.
        if (isNeedLogin(context)) return false;
        initCommonParams(context, params);
        Observable<UserEnrollBean> observable = retrofitService.getUserEnrolls(params);
        httpChannel.sendMessage(observable, "user/getUserEnrollList");
        return true;
    }

    //切换报名
    public boolean postChangeUserEnrolls(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context, params);
        // Same false/true contract as getUserEnrolls; the reply type is the generic ResultBean.
        Observable<ResultBean> observable = retrofitService.postChangeUserEnrolls(params);
        httpChannel.sendMessage(observable, "user/changeUserEnroll");
        return true;
    }

    //意见反馈
    public void postMineSuggest(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context,params);
        Observable<ResultBean> observable = retrofitService.postMineSuggest(params);
        // Feedback requires login and goes to a portal path, unlike the user-prefixed profile
        // calls around it.
        httpChannel.sendMessage(observable, "portal/feedback");
    }

    //报名--订单列表
    public boolean getMineEnrollOrders(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context,params);
        Observable<UserEnrollOrdersBean> observable = retrofitService.getMineEnrollOrders(params);
        // The enrollment order list, detail, refund list, count, delete and prepay calls all use
        // the educationPay path prefix and the boolean login contract.
        httpChannel.sendMessage(observable, "educationPay/mineOrderList");
        return true;
    }

    //报名--订单详情
    public boolean getEnrollOrderDetail(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context,params);
        Observable<EnrollOrderBean> observable = retrofitService.getEnrollOrderDetail(params);
        httpChannel.sendMessage(observable, "educationPay/mineOrderDetail");
        return true;
    }

    //报名--退款列表
    public boolean getEnrollRefundList(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context,params);
        Observable<EnrollRefundBean> observable = retrofitService.getEnrollRefundList(params);
        httpChannel.sendMessage(observable, "educationPay/refundList");
        return true;
    }

    //报名--订单个数
    public boolean getEnrollOrderCount(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context,params);
        // The count is parsed into its own EnrollOrderCountBean, separate from the goods order
        // count in getMineOrderCount.
        Observable<EnrollOrderCountBean> observable = retrofitService.getEnrollOrderCount(params);
        httpChannel.sendMessage(observable, "educationPay/mineOrderListCount");
        return true;
    }

    //报名--删除订单
    public boolean postDeleteEnrollOrder(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context,params);
        Observable<ResultBean> observable = retrofitService.postDeleteEnrollOrder(params);
        httpChannel.sendMessage(observable, "educationPay/delete");
        return true;
    }

    //报名--订单支付
    public boolean postPayEnrollOrder(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context,params);
        // The prepay reply is parsed into OrderPrepayBean, the same type prePayGoodsOrder uses for
        // goods orders.
        Observable<OrderPrepayBean> observable = retrofitService.postPayEnrollOrder(params);
        httpChannel.sendMessage(observable, "educationPay/prepay");
        return true;
    }

    //课程--首页
    public boolean getCourseIndex(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context,params);
        // Course index uses the boolean form, so a caller can tell when the login page was opened
        // instead of a request being sent.
        Observable<CourseBean> observable = retrofitService.getCourseIndex(params);
        httpChannel.sendMessage(observable, "course/courseIndex");
        return true;
    }

    //课程--获取课程信息
    public void getCourseInfos(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context,params);
        // Course info uses the void form: a logged-out caller gets no signal from the return value
        // that the login page was opened instead.
        Observable<CourseInfoBean> observable = retrofitService.getCourseInfos(params);
        httpChannel.sendMessage(observable, "course/getCourseInfos");
    }

    //考试--考试首页
    public boolean getCourseExamIndex(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context,params);
        Observable<CourseExamBean> observable = retrofitService.getCourseExamIndex(params);
        // Exam index is boolean, while the exam detail call below it is void, although both
        // perform the same login check.
        httpChannel.sendMessage(observable, "exam/examIndex");
        return true;
    }

    //考试--考试详情
    public void getCourseExamDetailIndex(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        Observable<CourseExamDetailBean> observable = retrofitService.getCourseExamDetailIndex(params);
        // Sent under the exam/examPaperIndex path and parsed into CourseExamDetailBean.
        httpChannel.sendMessage(observable, "exam/examPaperIndex");
    }

    //资料--资料列表
    public boolean getCourseFileIndex(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context,params);
        Observable<CourseFileBean> observable = retrofitService.getCourseFileIndex(params);
        // Material list and material detail both require login; only the list call reports the
        // outcome of the check.
        httpChannel.sendMessage(observable, "material/materialIndex");
        return true;
    }

    //资料--资料详情
    public void getCourseFileDetailIndex(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context,params);
        Observable<CourseFileDetailBean> observable = retrofitService.getCourseFileDetailIndex(params);
        httpChannel.sendMessage(observable, "material/materialDetailIndex");
    }

    //获取首页分类
    public void getHomeCategory(Context context, Map params) {
        // The category, hot goods and goods list requests send the caller's map without a login
        // check or common parameters, and the Context argument is not read.
        Observable<CategoryBean> observable = retrofitService.getHomeCategory(params);
        httpChannel.sendMessage(observable, "portal/goodsCategory");
    }

    //获取首页热销商品
    public void getHomeHotGoods(Context context, Map params) {
        // The hot goods list goes out with only the fields the caller put in the map.
        Observable<GoodsBean> observable = retrofitService.getHomeHotGoods(params);
        httpChannel.sendMessage(observable, "portal/hot");
    }

    //获取分类页分类数据
    public void getCategoryGoodsList(Context context, Map params) {
        // The goods list request, like the two above it, adds nothing to the map.
        Observable<CategoryGoodsBean> observable = retrofitService.getCategoryGoodsList(params);
        httpChannel.sendMessage(observable, "portal/goodsList");
    }

    //领券中心
    public void getCouponGoodsList(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context,params);
        // Unlike the goods list, the coupon goods list requires login and common parameters,
        // although its reply is parsed into the same CategoryGoodsBean.
        Observable<CategoryGoodsBean> observable = retrofitService.getCouponGoodsList(params);
        httpChannel.sendMessage(observable, "portal/getCouponGoods");
    }

    //搜索 数据
    public void getSearchTitle(Context context, Map params) {
        initCommonParams(context,params);
        // Search title and search content add common parameters without a login check, so
        // anonymous searches are still sent with deviceId and loginType.
        Observable<SearchTitleBean> observable = retrofitService.getSearchTitle(params);
        httpChannel.sendMessage(observable, "live/searchLivingTitle");
    }

    //搜索 内容
    public void getSearchData(Context context, Map params) {
        initCommonParams(context,params);
        // The reply is parsed into SearchDataBean under a portal path, while the title search
        // above uses a live path.
        Observable<SearchDataBean> observable = retrofitService.getSearchData(params);
        httpChannel.sendMessage(observable, "portal/search");
    }

    //获取商品id--商品详情数据
    public void getGoodsDetail(Context context, Map params) {
        // Only userId is added here, and only when one is stored, so goods detail works for a
        // logged-out user; token, mobile and studentId are not sent. For example, a stored userId
        // of 42 puts userId=42 into the map, while -1 leaves the map unchanged.
        if (SharePreferencesUtils.getInt(context, "userId") != -1) {
            params.put("userId", SharePreferencesUtils.getInt(context, "userId"));
        }
        Observable<GoodsDetailBean> observable = retrofitService.getGoodsDetail(params);
        httpChannel.sendMessage(observable, "goods/getGoodsDetail");
    }

    //获取课程code--商品信息
    public void getCourseDetailByCode(Context context, Map params) {
        // Same optional userId rule as getGoodsDetail; the preference is read twice, once for the
        // test and once for the value.
        if (SharePreferencesUtils.getInt(context, "userId") != -1) {
            params.put("userId", SharePreferencesUtils.getInt(context, "userId"));
        }
        Observable<CourseDetailBean> observable = retrofitService.getCourseDetailByCode(params);
        httpChannel.sendMessage(observable, "goods/getCourseInfoByCode");
    }

    //获取商品id--商品评价
    public void getGoodsEvaluationById(Context context, Map params) {
        // Evaluations follow the optional userId rule, so they load with or without a session.
        if (SharePreferencesUtils.getInt(context, "userId") != -1) {
            params.put("userId", SharePreferencesUtils.getInt(context, "userId"));
        }
        Observable<GoodsEvaluationBean> observable = retrofitService.getGoodsEvaluationById(params);
        httpChannel.sendMessage(observable, "goods/getGoodsEvaluation");
    }

    //获取课程Code--课程目录
    public void getCourseChapterByCode(Context context, Map params) {
        // The course catalogue is looked up by course code and also adds only the optional userId.
        if (SharePreferencesUtils.getInt(context, "userId") != -1) {
            params.put("userId", SharePreferencesUtils.getInt(context, "userId"));
        }
        Observable<CourseChapterBean> observable = retrofitService.getCourseChapterByCode(params);
        httpChannel.sendMessage(observable, "goods/getCourseCatalogueByCode");
    }

    //获取我的用户信息
    public void getMineInfo(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        Observable<MineInfoBean> observable = retrofitService.getMineInfo(params);
        // This call requires login and uses the user/getMineInfo path, separate from getUserInfo.
        httpChannel.sendMessage(observable, "user/getMineInfo");
    }

    //报名
    public boolean postMineSignUp(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context, params);
        // Sign-up uses the boolean form and replies with the generic ResultBean.
        Observable<ResultBean> observable = retrofitService.postMineSignUp(params);
        httpChannel.sendMessage(observable, "user/signUp");
        return true;
    }

    //获取我的订单数量
    public void getMineOrderCount(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        Observable<MineOrderCountBean> observable = retrofitService.getMineOrderCount(params);
        // The goods order count is parsed into MineOrderCountBean under the goodsOrder prefix.
        httpChannel.sendMessage(observable, "goodsOrder/getMineOrdersCount");
    }

    //检查商品是否可下单
    public void checkGoodsOrderAvailable(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        // The availability check is parsed into CourseStatusBean even though it is sent under the
        // goodsOrder path.
        Observable<CourseStatusBean> observable = retrofitService.checkGoodsOrderAvailable(params);
        httpChannel.sendMessage(observable, "goodsOrder/checkGoodsOrderAvailable");
    }

    //获取我的收藏--商品
    public void getMineCollectedGoods(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        Observable<MineCollectedGoodsBean> observable = retrofitService.getMineCollectedGoods(params);
        // Collected goods and collected lives use different path prefixes, goodsOrder and live,
        // and different reply types.
        httpChannel.sendMessage(observable, "goodsOrder/getMineGoodsCollected");
    }

    //获取我的收藏--直播
    public void getMineCollectedLive(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        Observable<MineCollectedLiveBean> observable = retrofitService.getMineCollectedLive(params);
        httpChannel.sendMessage(observable, "live/getMineCollection");
    }

    //我的消息列表
    public boolean getMineNoticeIndex(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context, params);
        Observable<MineNoticeBean> observable = retrofitService.getMineNoticeIndex(params);
        // The notice list is boolean while notice detail and status update are void, but all three
        // perform the same login check.
        httpChannel.sendMessage(observable, "notice/index");
        return true;
    }

    //我的消息详情
    public void getMineNoticeDetail(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        Observable<NoticeDetailBean> observable = retrofitService.getMineNoticeDetail(params);
        httpChannel.sendMessage(observable, "notice/getNoticeDetail");
    }

    //更新是否已读
    public void updateNoticeStatus(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        // Marking a notice read replies with NoticeStatusBean, not the generic ResultBean.
        Observable<NoticeStatusBean> observable = retrofitService.updateNoticeStatus(params);
        httpChannel.sendMessage(observable, "notice/updateNoticeStatus");
    }

    //我的订单列表
    public void getMineOrdersList(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        Observable<MineOrdersBean> observable = retrofitService.getMineOrdersList(params);
        // The goods order list requires login and is parsed into MineOrdersBean.
        httpChannel.sendMessage(observable, "goodsOrder/getMineOrders");
    }

    //我的课程
    public boolean getMineOrdersCourse(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context, params);
        Observable<MineCourseBean> observable = retrofitService.getMineOrdersCourse(params);
        // My courses is served from a goodsOrder path and uses the boolean login contract.
        httpChannel.sendMessage(observable, "goodsOrder/getMineCourse");
        return true;
    }

    //发送短信验证码
    public void postSendSMSCode(Context context, Map params) {
        // The SMS code request goes out with the caller's map unchanged and no login check;
        // Context is not read.
        Observable<SendSMSBean> observable = retrofitService.postSendSMSCode(params);
        httpChannel.sendMessage(observable, "user/sendSmsCode");
    }

    //用户注册
    public void postUserRegister(Context context, Map params) {
        // Registration writes the same deviceId and loginType values as initCommonParams but no
        // user fields; put replaces any deviceId or loginType the caller supplied.
        params.put("deviceId", Build.BRAND);
        params.put("loginType", String.valueOf(0));
        Observable<UserBean> observable = retrofitService.postUserRegister(params);
        httpChannel.sendMessage(observable, "user/regist");
    }

    //更新收藏状态
    public boolean postUpdateCollectedStatus(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context, params);
        Observable<ResultBean> observable = retrofitService.postUpdateCollectedStatus(params);
        // The collected status update is boolean and replies with ResultBean, under the goods
        // prefix.
        httpChannel.sendMessage(observable, "goods/updateCollectedStatus");
        return true;
    }

    //获取某课程题库答题列表
    public void getCourseQuestionType(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        Observable<QuestionTypeBean> observable = retrofitService.getCourseQuestionType(params);
        // Question type listing and random exercise both require login before common parameters
        // are added.
        httpChannel.sendMessage(observable, "exam/courseQuestionType");
    }

    //获取随机练习题目
    public void getRandomExerciseQuestion(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        // Random exercise, examination questions and wrong questions all parse their replies into
        // QuestionBean.
        Observable<QuestionBean> observable = retrofitService.getRandomExerciseQuestion(params);
        httpChannel.sendMessage(observable, "exam/randomExerciseQuestion");
    }


    //提交答案
    public void postExamCommitAnswer(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        // Single-answer commits for exercises and for exams use different paths but both reply
        // with CommitAnswerBean.
        Observable<CommitAnswerBean> observable = retrofitService.postExamCommitAnswer(params);
        httpChannel.sendMessage(observable, "exam/commitAnswer");
    }

    //获取考试的题目
    public void getExaminationQuestions(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        Observable<QuestionBean> observable = retrofitService.getExaminationQuestions(params);
        httpChannel.sendMessage(observable, "exam/getExaminationQuestions");
    }

    //提交考试题目答案
    public void postCommitExamCommitAnswer(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        Observable<CommitAnswerBean> observable = retrofitService.postCommitExamCommitAnswer(params);
        httpChannel.sendMessage(observable, "exam/commitExamQuestionAnswer");
    }

    //整场考试提交
    public void postCommitExamPaper(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        // Whole-paper submission replies with CommitExamPaperBean, separate from the per-question
        // commit above.
        Observable<CommitExamPaperBean> observable = retrofitService.postCommitExamPaper(params);
        httpChannel.sendMessage(observable, "exam/commitExamPaper");
    }

    //获取考试结果
    public void getExamnationResult(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        // The result Observable comes from the service method postExaminationResult and is sent
        // under the exam/getExamationResult path.
        Observable<ExamPaperResultBean> observable = retrofitService.postExaminationResult(params);
        httpChannel.sendMessage(observable, "exam/getExamationResult");
    }

    //获取考试题目结果
    public void postExaminationQuestionResult(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        // Question-level results are parsed into ExaminationQuestionResultBean, the same type that
        // deleteWrongQuestions uses.
        Observable<ExaminationQuestionResultBean> observable = retrofitService.postExaminationQuestionResult(params);
        httpChannel.sendMessage(observable, "exam/getExamationQuestionsResult");
    }

    //获取错误试题
    public void getWrongQuestions(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        Observable<QuestionBean> observable = retrofitService.getWrongQuestions(params);
        httpChannel.sendMessage(observable, "exam/getWrongQuestions");
    }

    //删除错误试题
    public void deleteWrongQuestions(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        // Deleting wrong questions shares its ExaminationQuestionResultBean reply type with
        // postExaminationQuestionResult.
        Observable<ExaminationQuestionResultBean> observable = retrofitService.deleteWrongQuestions(params);
        httpChannel.sendMessage(observable, "exam/deleteWrongQuestions");
    }

    //生成订单
    public void commitGoodsOrder(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        // Order submission and order detail both parse their replies into OrderBean.
        Observable<OrderBean> observable = retrofitService.commitGoodsOrder(params);
        httpChannel.sendMessage(observable, "goodsOrder/submit");
    }

    //预支付
    public void prePayGoodsOrder(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        // Goods prepay replies with OrderPrepayBean, like the educationPay prepay.
        Observable<OrderPrepayBean> observable = retrofitService.prePayGoodsOrder(params);
        httpChannel.sendMessage(observable, "goodsOrder/prepay");
    }

    //获取订单详情
    public void getOrderDetail(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        Observable<OrderBean> observable = retrofitService.getOrderDetail(params);
        // Order detail requires login and goes under the goodsOrder prefix.
        httpChannel.sendMessage(observable, "goodsOrder/orderDetail");
    }

    //删除订单
    public void postDeleteGoodsOrder(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        Observable<ResultBean> observable = retrofitService.postDeleteGoodsOrder(params);
        // Delete, after-sale and evaluate each require login and reply with the generic
        // ResultBean.
        httpChannel.sendMessage(observable, "goodsOrder/delete");
    }

    //申请售后
    public void postServiceGoodsOrder(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        Observable<ResultBean> observable = retrofitService.postServiceGoodsOrder(params);
        httpChannel.sendMessage(observable, "goodsOrder/afterSale");
    }

    //评价
    public void postEvaluateGoodsOrder(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        Observable<ResultBean> observable = retrofitService.postEvaluateGoodsOrder(params);
        httpChannel.sendMessage(observable, "goodsOrder/evaluate");
    }

    //首次添加学习记录
    public void insertSectionHistory(Context context, Map params) {
        if (isNeedLogin(context)) return;

        initCommonParams(context, params);
        // Inserting and updating section history differ only in the service method and path; both
        // are void and require login.
        Observable<ResultBean> observable = retrofitService.insertSectionHistory(params);
        httpChannel.sendMessage(observable, "course/insertSectionHistory");
    }

    //更新学习记录
    public void updateSectionHistory(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        // Same parameters and login handling as insertSectionHistory.
        Observable<ResultBean> observable = retrofitService.updateSectionHistory(params);
        httpChannel.sendMessage(observable, "course/updateSectionHistory");
    }

    //获取我的消息条数
    public void getMineNoticeCount(Context context, Map params) {
        // The notice count adds common parameters but skips the login check, so it is sent even
        // without a stored userId, and it then carries no userId.
        initCommonParams(context, params);
        Observable<NoticeCountBean> observable = retrofitService.getMineNoticeCount(params);
        httpChannel.sendMessage(observable, "notice/indexCount");
    }

    //进入直播间接口
    public void postEnterLiveRoom(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        // Entering a live room requires login; the reply is only the generic ResultBean.
        Observable<ResultBean> observable = retrofitService.postEnterLiveRoom(params);
        httpChannel.sendMessage(observable, "live/enterLiveRoom");
    }

    //添加收藏
    public void postAddLivieCollection(Context context, Map params) {
        if (isNeedLogin(context)) return;
        initCommonParams(context, params);
        // Adding a live collection follows the same login-then-common-parameters order.
        Observable<ResultBean> observable = retrofitService.postAddLivieCollection(params);
        httpChannel.sendMessage(observable, "live/addLiveCollection");
    }

    //获取首页优惠券列表
    public void getHomeCouponList(Context context, Map params) {
        // The home coupon list adds only the optional userId, so it is sent the same way whether
        // the user is logged in or not.
        if (SharePreferencesUtils.getInt(context, "userId") != -1) {
            params.put("userId", SharePreferencesUtils.getInt(context, "userId"));
        }
        Observable<CouponIndexBean> observable = retrofitService.getHomeCouponList(params);
        httpChannel.sendMessage(observable, "coupon/userCouponList");
    }

    //获取注册优惠券--不判断登录
    public void getRegisterCouponDetail(Context context, Map params) {
        // Context is not read; the map is sent exactly as given.
        Observable<CouponRegisterBean> observable = retrofitService.getRegisterCouponList(params);
        httpChannel.sendMessage(observable, "coupon/registeredCouponDetail");
    }

    //领取优惠券
    public boolean postReceiveCoupon(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context, params);
        // Receiving a coupon is boolean and replies with ResultCouponBean, not ResultBean.
        Observable<ResultCouponBean> observable = retrofitService.postReceiveCoupon(params);
        httpChannel.sendMessage(observable, "coupon/receive");
        return true;
    }

    //获取我的优惠券列表
    public boolean getMineCouponList(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context, params);
        // The personal coupon list and the coupons available for an order are both parsed into
        // MineCouponBean.
        Observable<MineCouponBean> observable = retrofitService.getMineCouponList(params);
        httpChannel.sendMessage(observable, "coupon/mineCouponList");
        return true;
    }

    //获取订单时可用的优惠券列表
    public boolean getAvailableCouponList(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context, params);
        Observable<MineCouponBean> observable = retrofitService.getAvailableCouponList(params);
        httpChannel.sendMessage(observable, "coupon/availableCouponList");
        return true;
    }

    //更新直播学生信息
    public boolean postUpdateLiveStudentDetail(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context, params);
        // Updating live student details replies with LiveStudentResultBean and uses the boolean
        // form.
        Observable<LiveStudentResultBean> observable = retrofitService.postUpdateLiveStudentDetail(params);
        httpChannel.sendMessage(observable, "live/updateLiveStudentDetail");
        return true;
    }

    //预约
    public boolean postSubscribeLive(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context, params);
        // Subscribing to a live session and querying its status both use the boolean login
        // contract.
        Observable<ResultBean> observable = retrofitService.postSubscribeLive(params);
        httpChannel.sendMessage(observable, "live/subscribeLive");
        return true;
    }

    //查询直播状态
    public boolean getLiveBroadcastStatus(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context, params);
        Observable<LiveStatusBean> observable = retrofitService.getLiveBroadcastStatus(params);
        httpChannel.sendMessage(observable, "live/getLiveBroadcastStatus");
        return true;
    }

    //获取收获地址列表
    public boolean getMineAddressList(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context, params);
        // Address list, add, edit and delete all use the goodsUserAddress prefix; only add replies
        // with AddressDetailBean.
        Observable<MineAddressBean> observable = retrofitService.getMineAddressList(params);
        httpChannel.sendMessage(observable, "goodsUserAddress/list");
        return true;
    }

    //添加收获地址
    public boolean postAddressAdd(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context, params);
        Observable<AddressDetailBean> observable = retrofitService.postAddressAdd(params);
        httpChannel.sendMessage(observable, "goodsUserAddress/add");
        return true;
    }

    //修改收获地址
    public boolean postAddressEdit(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context, params);
        // Edit and delete reply with the generic ResultBean.
        Observable<ResultBean> observable = retrofitService.postAddressEdit(params);
        httpChannel.sendMessage(observable, "goodsUserAddress/edit");
        return true;
    }

    //删除收获地址
    public boolean postAddressDelete(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context, params);
        Observable<ResultBean> observable = retrofitService.postAddressDelete(params);
        httpChannel.sendMessage(observable, "goodsUserAddress/delete");
        return true;
    }

    //查看用户协议
    public boolean getProtocolDetail(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context, params);
        // Protocol detail is kept behind the login check and sent under a goodsOrder path.
        Observable<ProtocolDetailBean> observable = retrofitService.getProtocolDetail(params);
        httpChannel.sendMessage(observable, "goodsOrder/protocolDetail");
        return true;
    }

    //我的直播评价
    public boolean getMyLiveEvaluate(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context, params);
        // The Observable comes from the service method getMyEvaluateByIds, and the setter below
        // uses setEvaluateLiveDatas.
        Observable<LiveEvaluateBean> observable = retrofitService.getMyEvaluateByIds(params);
        httpChannel.sendMessage(observable, "live/getMyEvaluateByIds");
        return true;
    }

    //提交直播评价
    public boolean postMyLiveEvaluate(Context context, Map params) {
        if (isNeedLogin(context)) return false;
        initCommonParams(context, params);
        // Submitting a live evaluation replies with LiveEvaluateResultBean.
        Observable<LiveEvaluateResultBean> observable = retrofitService.setEvaluateLiveDatas(params);
        httpChannel.sendMessage(observable, "live/setEvaluateLiveDatas");
        return true;
    }

    //获取视频播放凭证
    public void getVideoPlayAuth(Context context, Map params) {
        // The play auth request adds only the optional userId and has no login check, so
        // logged-out requests are still sent.
        if (SharePreferencesUtils.getInt(context, "userId") != -1) {
            params.put("userId", SharePreferencesUtils.getInt(context, "userId"));
        }
        Observable<VideoPlayAuthBean> observable = retrofitService.getVideoPlayAuth(params);
        httpChannel.sendMessage(observable, "live/videoPlayAuth");
    }

    //视频播放
    public void getVideoVidSts(Context context, Map params) {
        // Same optional userId rule as getVideoPlayAuth; the reply is parsed into VideoVidStsBean.
        if (SharePreferencesUtils.getInt(context, "userId") != -1) {
            params.put("userId", SharePreferencesUtils.getInt(context, "userId"));
        }
        Observable<VideoVidStsBean> observable = retrofitService.getVideoVidSts(params);
        httpChannel.sendMessage(observable, "live/videoVidSts");
    }

    //获取版本号
    public void getVersionInfo(Context context, Map params) {
        // The version request adds nothing to the caller's map and does not read Context.
        Observable<VersionBean> observable = retrofitService.getVersionInfo(params);
        httpChannel.sendMessage(observable, "version/getVersionInfo");
    }

    //文件存在时包装成上传用的表单part，否则返回null
    public static MultipartBody.Part filesToMultipartBodyPart(String path) {
        // Only existence is checked, and the content type is set to image/png whatever the file
        // holds. For example, an existing path /sdcard/a.jpg gives form field imageFile with
        // filename a.jpg and type image/png.
        File file = new File(path);
        if (file.exists()) {
            // OkHttp's file-backed RequestBody reads the file when the body is written, so the
            // file has to still exist at the moment the request is actually sent.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // The form field name imageFile and the filename taken from the last path segment are
            // what the multipart upload carries.
            MultipartBody.Part part = MultipartBody.Part.createFormData("imageFile", file.getName(), requestBody);
            return part;
        }
        // null marks a missing file; postUpdateUserIcon passes it on without a check.
        return null;
    }

    /**
     * Fills the caller's map in place with session and device fields read from
     * SharePreferencesUtils, so the map must be mutable. Existing userId, mobile, token, deviceId
     * and loginType entries are replaced, while a caller-set studentId is kept. For example, given
     * {studentId=s9} with stored userId 12, token t and studentId s1, the map ends with userId 12,
     * token t, studentId s9, deviceId set to the brand and loginType "0", plus mobile when one is
     * stored.
     */
    private void initCommonParams(Context context, Map params) {
        // userId is added only when the stored value is not -1, the same value isNeedLogin treats
        // as logged out.
        if (SharePreferencesUtils.getInt(context, "userId") != -1) {
            params.put("userId", SharePreferencesUtils.getInt(context, "userId"));
        }
        // The test uses getString, but the value stored comes from get with an empty default, so
        // the map holds whatever get returns for that key.
        if (!TextUtils.isEmpty(SharePreferencesUtils.getString(context, "mobile"))) {
            params.put("mobile", SharePreferencesUtils.get(context, "mobile", ""));
        }
        // An empty or missing token is left out rather than sent as an empty string.
        if (!TextUtils.isEmpty(SharePreferencesUtils.getString(context, "token"))) {
            params.put("token", SharePreferencesUtils.getString(context, "token"));
        }
        // The containsKey check lets a caller target a specific student; the stored studentId
        // fills the key only when it is absent.
        if (!params.containsKey("studentId") && !TextUtils.isEmpty(SharePreferencesUtils.getString(context, "studentId"))) {
            params.put("studentId", SharePreferencesUtils.getString(context, "studentId"));
        }
        // This second mobile check reads through get(...).toString() and writes the same key, so
        // it can only set or overwrite the single mobile entry.
        if (!TextUtils.isEmpty(SharePreferencesUtils.get(context, "mobile", "").toString())) {
            params.put("mobile", SharePreferencesUtils.get(context, "mobile", ""));
        }
        // deviceId holds the manufacturer brand from Build.BRAND, not a per-device identifier, and
        // loginType is the string "0"; both are written in every case and overwrite caller values.
        params.put("deviceId", Build.BRAND);
        params.put("loginType", String.valueOf(0));
    }

    //判断当前是否登录，未登录时跳转登录页
    public static boolean isNeedLogin(Context context) {
        // A stored userId of -1 signals logged out: the login screen is started from the given
        // context, and the callers in this class abandon their request.
        if (SharePreferencesUtils.getInt(context, "userId") == -1) {
            // Starting the activity is part of the check itself, so calling this only to test
            // login state also opens the login page.
            context.startActivity(new Intent(context, LoginActivity.class));
            return true;
        }
        return false;
    }

}
