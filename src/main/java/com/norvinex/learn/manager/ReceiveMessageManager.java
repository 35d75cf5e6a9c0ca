/*
 * Routes each parsed server response to the rest of the app. A caller hands dispatchMessage a
 * response object plus the endpoint string it came from. Responses that carry either of two
 * session codes become a system broadcast and go no further. Every other response is cast to the
 * class that endpoint yields and posted on the default EventBus, where screens pick it up by
 * subscribing to that class. The per-endpoint class is therefore the contract between the network
 * layer and its listeners, and the only shared state is the lazily created single instance.
 */
package com.norvinex.learn.manager;

import android.content.Intent;

import com.norvinex.learn.LearnApplication;
import com.norvinex.learn.base.BaseBean;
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
import com.norvinex.learn.bean.ErrorBean;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no per-call state: its only field is the shared instance, so one object serves every
 * caller and nothing dispatchMessage does depends on earlier calls.
 */
public class ReceiveMessageManager {

    /**
     * Null until the first getInstance call, then holds that same object; nothing in this class
     * ever sets it back to null.
     */
    private static ReceiveMessageManager manager;

    /**
     * Check-then-create: the first call finds the field null and builds the instance, and every
     * later call skips the branch and returns the stored object. For example, two calls in a row
     * return the identical reference.
     */
    public static ReceiveMessageManager getInstance() {
        if (manager == null) {
            manager = new ReceiveMessageManager();
        }
        return manager;
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private ReceiveMessageManager() {
    }

    /**
     * Results leave only as side effects: either a broadcast or an EventBus post, never a return
     * value. Preconditions: flag must be non-null, because a switch on a null String throws
     * NullPointerException. baseBean must also be an instance of the class the matching case casts
     * to, or that cast throws ClassCastException and nothing is posted. Example: flag "user/login"
     * with a UserBean whose code is 0 is posted as a UserBean; the same bean with code 1004 is
     * broadcast instead, and no UserBean reaches subscribers.
     */
    public void dispatchMessage(BaseBean baseBean, String flag) {
        // The null test comes first so that reading code cannot fail when no response object
        // exists, as the "error" path allows. Because this check runs before the switch, the two
        // session codes win over every flag, including "error".
        if (baseBean != null && (baseBean.code == 1001 || baseBean.code == 1004)) { // these codes force a logout broadcast
            // The intent names only an action and no target component, so it reaches whatever
            // receivers are registered for that action string. The code and message extras let a
            // receiver tell the two codes apart and show the server's text.
            Intent intent = new Intent();
            intent.setAction("com.norvinex.learn.logout");
            intent.putExtra("code", baseBean.code);
            intent.putExtra("message", baseBean.message);
            // Sent through the application object, so dispatching does not need an activity to be
            // alive.
            LearnApplication.getInstance().sendBroadcast(intent);
            // Returning here skips the switch entirely, so subscribers waiting for this endpoint's
            // result class receive nothing for this response.
            return;
        }
        // Matching is exact and case-sensitive String equality. A flag differing by one character,
        // such as "user/Login", falls through to default and is silently dropped.
        switch (flag) {
            case "user/login":
                // Every case follows this pattern: cast to the endpoint's class, then post.
                // UserBean is also posted for "user/regist", "user/updateUserNickName" and
                // "user/updateUserMobile". A UserBean subscriber therefore receives all four kinds
                // of response and cannot tell them apart by type alone.
                UserBean userBean = (UserBean) baseBean;
                // A plain post, not a sticky one. It reaches only subscribers registered at the
                // moment of the call, so a screen that registers afterwards never sees this
                // result.
                EventBus.getDefault().post(userBean);
                break;
            case "live/studyIndex":
                IndexLiveBean indexLiveBean = (IndexLiveBean) baseBean;
                EventBus.getDefault().post(indexLiveBean);
                break;
            case "live/getLiveInfo":
                LiveBean liveBean = (LiveBean) baseBean;
                EventBus.getDefault().post(liveBean);
                break;
            case "user/getUserEnrollList":
                UserEnrollBean userEnrollBean = (UserEnrollBean) baseBean;
                EventBus.getDefault().post(userEnrollBean);
                break;
            case "user/changeUserEnroll":
                // ResultBean is the shared outcome class for many flags here and below, such as
                // "user/signUp", "goodsOrder/delete", "live/subscribeLive" and "portal/feedback".
                // Every ResultBean subscriber is handed all of them, so a listener needs its own
                // state to know which request a given ResultBean answers.
                ResultBean changeBean = (ResultBean) baseBean;
                EventBus.getDefault().post(changeBean);
                break;
            case "live/enterLiveRoom":
                ResultBean resultBean = (ResultBean) baseBean;
                EventBus.getDefault().post(resultBean);
                break;
            case "user/getUserInfo":
                UserInfoBean userInfoBean = (UserInfoBean) baseBean;
                EventBus.getDefault().post(userInfoBean);
                break;
            case "user/signUp":
                // The variable name does not match the flag; what reaches subscribers is simply a
                // ResultBean.
                ResultBean userInfoEditBean = (ResultBean) baseBean;
                EventBus.getDefault().post(userInfoEditBean);
                break;
            case "user/logout":
                ResultBean logoutBean = (ResultBean) baseBean;
                EventBus.getDefault().post(logoutBean);
                break;
            case "user/validIdentityCard":
                ResultBean idResultBean = (ResultBean) baseBean;
                EventBus.getDefault().post(idResultBean);
                break;
            case "educationPay/mineOrderList":
                UserEnrollOrdersBean userEnrollOrdersBean = (UserEnrollOrdersBean) baseBean;
                EventBus.getDefault().post(userEnrollOrdersBean);
                break;
            case "educationPay/refundList":
                EnrollRefundBean enrollRefundBean = (EnrollRefundBean) baseBean;
                EventBus.getDefault().post(enrollRefundBean);
                break;
            case "educationPay/mineOrderListCount":
                EnrollOrderCountBean enrollOrderCountBean = (EnrollOrderCountBean) baseBean;
                EventBus.getDefault().post(enrollOrderCountBean);
                break;
            case "educationPay/mineOrderDetail":
                // List, count and detail responses for these orders each use a distinct class, so
                // a subscriber of one does not receive the others.
                EnrollOrderBean enrollOrderBean = (EnrollOrderBean) baseBean;
                EventBus.getDefault().post(enrollOrderBean);
                break;
            case "educationPay/delete":
                ResultBean orderCancelBean = (ResultBean) baseBean;
                EventBus.getDefault().post(orderCancelBean);
                break;
            case "educationPay/prepay":
                // OrderPrepayBean is also posted for "goodsOrder/prepay" further down. Prepay
                // results from both order flows therefore arrive at the same subscribers.
                OrderPrepayBean orderPrepayBean = (OrderPrepayBean) baseBean;
                EventBus.getDefault().post(orderPrepayBean);
                break;
            case "course/courseIndex":
                CourseBean courseBean = (CourseBean) baseBean;
                EventBus.getDefault().post(courseBean);
                break;
            case "course/getCourseInfos":
                CourseInfoBean courseInfoBean = (CourseInfoBean) baseBean;
                EventBus.getDefault().post(courseInfoBean);
                break;
            case "exam/examIndex":
                CourseExamBean courseExamBean = (CourseExamBean) baseBean;
                EventBus.getDefault().post(courseExamBean);
                break;
            case "material/materialIndex":
                CourseFileBean courseFileBean = (CourseFileBean) baseBean;
                EventBus.getDefault().post(courseFileBean);
                break;
            case "material/materialDetailIndex":
                CourseFileDetailBean courseFileDetailBean = (CourseFileDetailBean) baseBean;
                EventBus.getDefault().post(courseFileDetailBean);
                break;
            case "exam/examPaperIndex":
                CourseExamDetailBean courseExamDetailBean = (CourseExamDetailBean) baseBean;
                EventBus.getDefault().post(courseExamDetailBean);
                break;
            case "portal/goodsCategory":
                CategoryBean categoryBean = (CategoryBean) baseBean;
                EventBus.getDefault().post(categoryBean);
                break;
            case "portal/hot":
                GoodsBean goodsBean = (GoodsBean) baseBean;
                EventBus.getDefault().post(goodsBean);
                break;
            case "live/studyLives":
                IndexBean indexBean = (IndexBean) baseBean;
                EventBus.getDefault().post(indexBean);
                break;
            case "portal/goodsList":
                // Both "portal/goodsList" and "portal/getCouponGoods" post CategoryGoodsBean, so a
                // goods-list screen and a coupon-goods screen registered at the same time would
                // each receive the other's result.
                CategoryGoodsBean categoryGoodsBean = (CategoryGoodsBean) baseBean;
                EventBus.getDefault().post(categoryGoodsBean);
                break;
            case "portal/getCouponGoods":
                CategoryGoodsBean couponGoodsBean = (CategoryGoodsBean) baseBean;
                EventBus.getDefault().post(couponGoodsBean);
                break;
            case "live/searchLivingTitle":
                SearchTitleBean searchTitleBean = (SearchTitleBean) baseBean;
                EventBus.getDefault().post(searchTitleBean);
                break;
            case "portal/search":
                SearchDataBean searchDataBean = (SearchDataBean) baseBean;
                EventBus.getDefault().post(searchDataBean);
                break;
            case "goods/getGoodsDetail":
                GoodsDetailBean goodsDetailBean = (GoodsDetailBean) baseBean;
                EventBus.getDefault().post(goodsDetailBean);
                break;
            case "goods/getCourseInfoByCode":
                CourseDetailBean courseDetailBean = (CourseDetailBean) baseBean;
                EventBus.getDefault().post(courseDetailBean);
                break;
            case "goods/getGoodsEvaluation":
                GoodsEvaluationBean goodsEvaluationBean = (GoodsEvaluationBean) baseBean;
                EventBus.getDefault().post(goodsEvaluationBean);
                break;
            case "goods/getCourseCatalogueByCode":
                CourseChapterBean courseChapterBean = (CourseChapterBean) baseBean;
                EventBus.getDefault().post(courseChapterBean);
                break;
            case "user/getMineInfo":
                MineInfoBean mineInfoBean = (MineInfoBean) baseBean;
                EventBus.getDefault().post(mineInfoBean);
                break;
            case "goodsOrder/getMineOrdersCount":
                MineOrderCountBean mineOrderCountBean = (MineOrderCountBean) baseBean;
                EventBus.getDefault().post(mineOrderCountBean);
                break;
            // An availability check on a goods order is delivered as CourseStatusBean. Subscribers
            // must listen for that class, not for an order class.
            case "goodsOrder/checkGoodsOrderAvailable":
                CourseStatusBean courseStatusBean = (CourseStatusBean) baseBean;
                EventBus.getDefault().post(courseStatusBean);
                break;
            case "goodsOrder/getMineGoodsCollected":
                MineCollectedGoodsBean mineCollectedGoodsBean = (MineCollectedGoodsBean) baseBean;
                EventBus.getDefault().post(mineCollectedGoodsBean);
                break;
            case "live/getMineCollection":
                MineCollectedLiveBean mineCollectedLiveBean = (MineCollectedLiveBean) baseBean;
                EventBus.getDefault().post(mineCollectedLiveBean);
                break;
            case "notice/index":
                MineNoticeBean mineNoticeBean = (MineNoticeBean) baseBean;
                EventBus.getDefault().post(mineNoticeBean);
                break;
            case "goodsOrder/getMineOrders":
                MineOrdersBean mineOrdersBean = (MineOrdersBean) baseBean;
                EventBus.getDefault().post(mineOrdersBean);
                break;
            case "goodsOrder/getMineCourse":
                MineCourseBean mineCourseBean = (MineCourseBean) baseBean;
                EventBus.getDefault().post(mineCourseBean);
                break;
            case "user/sendSmsCode":
                SendSMSBean sendSMSBean = (SendSMSBean) baseBean;
                EventBus.getDefault().post(sendSMSBean);
                break;
            case "user/regist":
                UserBean registerBean = (UserBean) baseBean;
                EventBus.getDefault().post(registerBean);
                break;
            case "user/updateUserNickName":
                UserBean nicknameBean = (UserBean) baseBean;
                EventBus.getDefault().post(nicknameBean);
                break;
            case "user/updateUserIcon":
                ResultBean avatarBean = (ResultBean) baseBean;
                EventBus.getDefault().post(avatarBean);
                break;
            case "user/updateUserMobile":
                UserBean phoneUpdateBean = (UserBean) baseBean;
                EventBus.getDefault().post(phoneUpdateBean);
                break;
            case "notice/getNoticeDetail":
                NoticeDetailBean noticeDetailBean = (NoticeDetailBean) baseBean;
                EventBus.getDefault().post(noticeDetailBean);
                break;
            case "notice/updateNoticeStatus":
                NoticeStatusBean noticeStatusBean = (NoticeStatusBean) baseBean;
                EventBus.getDefault().post(noticeStatusBean);
                break;
            case "goods/updateCollectedStatus":
                ResultBean collectBean = (ResultBean) baseBean;
                EventBus.getDefault().post(collectBean);
                break;
            case "exam/courseQuestionType":
                QuestionTypeBean questionTypeBean = (QuestionTypeBean) baseBean;
                EventBus.getDefault().post(questionTypeBean);
                break;
            case "exam/randomExerciseQuestion":
                // QuestionBean carries the results of "exam/randomExerciseQuestion",
                // "exam/getExaminationQuestions" and "exam/getWrongQuestions". Any QuestionBean
                // subscriber receives all three.
                QuestionBean questionBean = (QuestionBean) baseBean;
                EventBus.getDefault().post(questionBean);
                break;
            case "exam/commitAnswer":
                // CommitAnswerBean is shared with "exam/commitExamQuestionAnswer" below, so
                // practice and exam answer submissions reach the same listeners.
                CommitAnswerBean commitAnswerBean = (CommitAnswerBean) baseBean;
                EventBus.getDefault().post(commitAnswerBean);
                break;
            case "exam/getExaminationQuestions":
                QuestionBean examQuestionBean = (QuestionBean) baseBean;
                EventBus.getDefault().post(examQuestionBean);
                break;
            case "exam/commitExamQuestionAnswer":
                CommitAnswerBean examCommitAnswerBean = (CommitAnswerBean) baseBean;
                EventBus.getDefault().post(examCommitAnswerBean);
                break;
            case "exam/commitExamPaper":
                CommitExamPaperBean commitExamPaperBean = (CommitExamPaperBean) baseBean;
                EventBus.getDefault().post(commitExamPaperBean);
                break;
            case "exam/getExamationResult":
                ExamPaperResultBean examPaperResultBean = (ExamPaperResultBean) baseBean;
                EventBus.getDefault().post(examPaperResultBean);
                break;
            case "exam/getExamationQuestionsResult":
                // ExaminationQuestionResultBean is also what "exam/deleteWrongQuestions" posts. A
                // delete response therefore arrives at the same subscribers as a result-analysis
                // response.
                ExaminationQuestionResultBean examPaperResultAnalysisBean = (ExaminationQuestionResultBean) baseBean;
                EventBus.getDefault().post(examPaperResultAnalysisBean);
                break;
            case "exam/getWrongQuestions":
                QuestionBean listBean = (QuestionBean) baseBean;
                EventBus.getDefault().post(listBean);
                break;
            case "exam/deleteWrongQuestions":
                ExaminationQuestionResultBean deleteBean = (ExaminationQuestionResultBean) baseBean;
                EventBus.getDefault().post(deleteBean);
                break;
            case "goodsOrder/submit":
                // OrderBean is posted both after "goodsOrder/submit" and for
                // "goodsOrder/orderDetail", so one OrderBean subscriber sees both.
                OrderBean orderSubmitBean = (OrderBean) baseBean;
                EventBus.getDefault().post(orderSubmitBean);
                break;
            case "goodsOrder/prepay":
                OrderPrepayBean goodsPrepayBean = (OrderPrepayBean) baseBean;
                EventBus.getDefault().post(goodsPrepayBean);
                break;
            case "goodsOrder/orderDetail":
                OrderBean goodsOrderDetailBean = (OrderBean) baseBean;
                EventBus.getDefault().post(goodsOrderDetailBean);
                break;
            case "goodsOrder/delete":
                ResultBean goodsOrderCancelBean = (ResultBean) baseBean;
                EventBus.getDefault().post(goodsOrderCancelBean);
                break;
            case "goodsOrder/afterSale":
                ResultBean goodsOrderRefundBean = (ResultBean) baseBean;
                EventBus.getDefault().post(goodsOrderRefundBean);
                break;
            case "goodsOrder/evaluate":
                ResultBean goodsUpdateEvaluateBean = (ResultBean) baseBean;
                EventBus.getDefault().post(goodsUpdateEvaluateBean);
                break;
            case "notice/indexCount":
                NoticeCountBean noticeCountBean = (NoticeCountBean) baseBean;
                EventBus.getDefault().post(noticeCountBean);
                break;
            case "live/addLiveCollection":
                ResultBean bean = (ResultBean) baseBean;
                EventBus.getDefault().post(bean);
                break;
            case "coupon/userCouponList":
                CouponIndexBean couponIndexBean = (CouponIndexBean) baseBean;
                EventBus.getDefault().post(couponIndexBean);
                break;
            case "coupon/registeredCouponDetail":
                CouponRegisterBean couponRegisterBean = (CouponRegisterBean) baseBean;
                EventBus.getDefault().post(couponRegisterBean);
                break;
            case "coupon/receive":
                ResultCouponBean resultCouponBean = (ResultCouponBean) baseBean;
                EventBus.getDefault().post(resultCouponBean);
                break;
            case "coupon/mineCouponList":
                // "coupon/mineCouponList" and "coupon/availableCouponList" both post
                // MineCouponBean, so listeners for either list receive both.
                MineCouponBean mineCouponBean = (MineCouponBean) baseBean;
                EventBus.getDefault().post(mineCouponBean);
                break;
            case "coupon/availableCouponList":
                MineCouponBean availableBean = (MineCouponBean) baseBean;
                EventBus.getDefault().post(availableBean);
                break;
            case "live/updateLiveStudentDetail":
                LiveStudentResultBean liveStudentResultBean = (LiveStudentResultBean) baseBean;
                EventBus.getDefault().post(liveStudentResultBean);
                break;
            case "live/subscribeLive":
                ResultBean liveSubscriptionBean = (ResultBean) baseBean;
                EventBus.getDefault().post(liveSubscriptionBean);
                break;
            case "live/getLiveBroadcastStatus":
                LiveStatusBean liveStatusBean = (LiveStatusBean) baseBean;
                EventBus.getDefault().post(liveStatusBean);
                break;
            case "activity/getBanners":
                HomeBannerBean bannerBean = (HomeBannerBean) baseBean;
                EventBus.getDefault().post(bannerBean);
                break;
            case "live/videoPlayAuth":
                VideoPlayAuthBean videoPlayAuthBean = (VideoPlayAuthBean) baseBean;
                EventBus.getDefault().post(videoPlayAuthBean);
                break;
            case "live/videoVidSts":
                VideoVidStsBean videoVidStsBean = (VideoVidStsBean) baseBean;
                EventBus.getDefault().post(videoVidStsBean);
                break;
            case "version/getVersionInfo":
                VersionBean versionBean = (VersionBean) baseBean;
                EventBus.getDefault().post(versionBean);
                break;
            case "goodsUserAddress/list":
                MineAddressBean addressBean = (MineAddressBean) baseBean;
                EventBus.getDefault().post(addressBean);
                break;
            case "goodsUserAddress/add":
                // Adding an address yields an AddressDetailBean, but the edit and delete flags
                // just below post ResultBean. Add and edit results therefore reach different
                // subscribers.
                AddressDetailBean addressDetailBean = (AddressDetailBean) baseBean;
                EventBus.getDefault().post(addressDetailBean);
                break;
            case "goodsUserAddress/edit":
                ResultBean addressEditBean = (ResultBean) baseBean;
                EventBus.getDefault().post(addressEditBean);
                break;
            case "goodsUserAddress/delete":
                ResultBean addressDeleteBean = (ResultBean) baseBean;
                EventBus.getDefault().post(addressDeleteBean);
                break;
            case "portal/feedback":
                ResultBean feedbackBean = (ResultBean) baseBean;
                EventBus.getDefault().post(feedbackBean);
                break;
            case "goodsOrder/protocolDetail":
                ProtocolDetailBean protocolDetailBean = (ProtocolDetailBean) baseBean;
                EventBus.getDefault().post(protocolDetailBean);
                break;
            case "live/getMyEvaluateByIds":
                LiveEvaluateBean evaluateBean = (LiveEvaluateBean) baseBean;
                EventBus.getDefault().post(evaluateBean);
                break;
            case "live/setEvaluateLiveDatas":
                LiveEvaluateResultBean setEvaluateBean = (LiveEvaluateResultBean) baseBean;
                EventBus.getDefault().post(setEvaluateBean);
                break;
            case "error":
                // baseBean is ignored here and a fresh ErrorBean is posted, so whatever the caller
                // passed, null or not, never reaches subscribers. This case is reached only when
                // the session-code check above did not already return.
                ErrorBean errorBean = new ErrorBean();
                EventBus.getDefault().post(errorBean);
                break;
            // Unknown flags end here with nothing posted and no exception. A new endpoint needs
            // its own case above, or its responses vanish without a trace.
            default:
                break;
        }
    }
}
