/*
 * Declares the server endpoints as Retrofit methods, each returning an RxJava2 Observable whose
 * request runs when it is subscribed. Relative paths resolve against the base URL of whichever
 * client built the proxy. Where the path fixes the action in its query string, only the listed
 * parameters are added; where it is bare ClientAPI.php, the caller must supply the action key, in
 * the map or in the action argument. Most replies are wrapped either in HttpResult, whose payload
 * sits inside a ResultBean, or in HttpResultData, whose payload is the result field itself;
 * getHealCarOrders maps the body straight onto OrderListBean.
 */
package com.evtarex.http;

import io.reactivex.Observable;

import com.d.evtarex.bean.AccountDetailBean;
import com.d.evtarex.bean.AddBankCardBean;
import com.d.evtarex.bean.AddCarBean;
import com.d.evtarex.bean.AddCarDealerBean;
import com.d.evtarex.bean.AdvisoryBean;
import com.d.evtarex.bean.AliPayInterfaceBean;
import com.d.evtarex.bean.BankCardListBean;
import com.d.evtarex.bean.BankPayDataBean;
import com.d.evtarex.bean.BankPayVerifiAgainBean;
import com.d.evtarex.bean.BankPayVerifiEnsureBean;
import com.d.evtarex.bean.BindPayLastBean;
import com.d.evtarex.bean.BuyReportBean;
import com.d.evtarex.bean.CarAgentDetailBean;
import com.d.evtarex.bean.CarAgentListBean;
import com.d.evtarex.bean.CarServicesBean;
import com.d.evtarex.bean.ChesBankPayBean;
import com.d.evtarex.bean.ChesInfoBean;
import com.d.evtarex.bean.CommonQuestionBean;
import com.d.evtarex.bean.DataNullBean;
import com.d.evtarex.bean.DetectDataBean;
import com.d.evtarex.bean.ExtendLevelBean;
import com.d.evtarex.bean.ExtendReckonBean;
import com.d.evtarex.bean.ExtendServerDetailBean;
import com.d.evtarex.bean.FreeReckonBean;
import com.d.evtarex.bean.GetBankVerifiAgainBean;
import com.d.evtarex.bean.GetBankVerifiCodeData;
import com.d.evtarex.bean.HealthReportBean;
import com.d.evtarex.bean.HealthReportDetailBean;
import com.d.evtarex.bean.HomeBean;
import com.d.evtarex.bean.IncomeDetailBean;
import com.d.evtarex.bean.LoginBean;
import com.d.evtarex.bean.ModelOneGradeBean;
import com.d.evtarex.bean.ModelThreeGradeBean;
import com.d.evtarex.bean.ModelTwoGradeBean;
import com.d.evtarex.bean.MyAccountBean;
import com.d.evtarex.bean.MyCarListItemBean;
import com.d.evtarex.bean.MyCardetailBean;
import com.d.evtarex.bean.OrderListBean;
import com.d.evtarex.bean.RelievedCarBean;
import com.d.evtarex.bean.UploadReserveBean;
import com.d.evtarex.bean.VersionUpdateBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * GET methods send their arguments as URL query parameters, FormUrlEncoded POST methods send them
 * as form fields, and uploadImage sends a multipart body built from its part map plus one file
 * part. Through ApiClient every reply, whatever the declared type, is first read as HttpResult,
 * and a non-zero status becomes an ApiException in onError; through BaseApiClient the stock Gson
 * converter does no such check. For example, getAdvisory answered with {"status":2,"info":"..."}
 * ends in onError under ApiClient but arrives in onNext with status 2 under BaseApiClient.
 */
public interface ApiService {
    //获取资讯
    @GET("ClientAPI.php?action=get_newspage_V2")
    Observable<HttpResult<AdvisoryBean>> getAdvisory();
    //获取我的车辆列表
    @GET("ClientAPI.php?action=get_mycar")
    Observable<HttpResult<List<MyCarListItemBean>>> getMyCarList(@Query("userid")String userId);
    //获取健康报告列表
    @GET("ClientAPI.php")
    Observable<HttpResult<List<HealthReportBean>>> getHealthReportList(@Query("action")String action, @Query("userid")String userId);
    //获取我的车辆详情
    @GET("ClientAPI.php?action=get_mycardetail")
    Observable<HttpResult<MyCardetailBean>> getMyCarDetail(@Query("userid")String userId, @Query("vin")String vin, @Query("licenseplate")String licenseplate);

    //添加线下预约
    @GET("ClientAPI.php?action=do_addofflineapplication")
    Observable<HttpResult<DataNullBean>> addOfflineApplication(@Query("userid")String userId, @Query("time")String time, @Query("address")String address, @Query("referrerid")String referrerid);

    //首页请求数据
    @FormUrlEncoded
    @POST("ClientAPI.php")
    Observable<HttpResult<HomeBean>> getHomeData(@FieldMap Map<String, String> params);

    //上传文件
    @Multipart
    @POST("ClientAPI.php")
    Observable<HttpResult<DataNullBean>> uploadImage(@PartMap Map<String, RequestBody> params,
                                            @Part MultipartBody.Part file);
    //获取服务商列表
    @GET("ClientAPI.php?action=get_serverlist")
    Observable<HttpResult<CarAgentListBean>> getServerList();

    //获取验证码
    @GET("ClientAPI.php?action=get_code")
    Observable<HttpResult<DataNullBean>> getVerificationCode(@Query("phonenumber")String phoneNumber);

    //获取健康报告详情
    @GET("ClientAPI.php?action=get_healthreport")
    Observable<HttpResult<HealthReportDetailBean>> getHealthReportDetail(@Query("userid")String userId, @Query("orderid")String orderId);

    //确认绑定银行卡
    @FormUrlEncoded
    @POST("yop/sendBindConfirm.php")
    Observable<HttpResultData<AddBankCardBean>> confirmBankCardBind(@Field("validatecode")String verifyCode, @Field("user_id")String userId, @Field("cardno")String cardNo);

    //添加我的车辆
    @GET("ClientAPI.php?action=do_addmycar")
    Observable<HttpResult<AddCarBean>> addMyCar(@QueryMap Map<String, String> map);

    //获取经销商常见问题
    @GET("index.php/api/dealer/compro")
    Observable<HttpResultData<ArrayList<CommonQuestionBean>>> getDealerQuestions();

    //标记资讯已读
    @GET("ClientAPI.php?action=do_readnews")
    Observable<HttpResult<DataNullBean>> markNewsRead(@Query("newsid")String newsId);

    //获取服务商详情
    @GET("ClientAPI.php?action=get_serverinfo")
    Observable<HttpResult<CarAgentDetailBean>> getServerInfo(@Query("type")String type, @Query("userid")String userid);

    //意见反馈提交
    @FormUrlEncoded
    @POST("index.php/api/dealer/advice")
    Observable<HttpResultData<ArrayList<DataNullBean>>> submitDealerAdvice(@Field("user_id") String userId, @Field("describe") String describe, @Field("connection") String contact);

    //登录
    @FormUrlEncoded
    @POST("ClientAPI.php")
    Observable<HttpResult<LoginBean>> login(@FieldMap Map<String, String> params);

    //获取检测人员及服务商地址
    @GET("ClientAPI.php?action=get_staff_testerandserveraddress")
    Observable<HttpResult<DetectDataBean>> getStaffTesterAndServerAddress();
    //获取银行卡列表
    @FormUrlEncoded
    @POST("yop/sendBindList.php")
    Observable<HttpResultData<BankCardListBean>> getBankCardList(@Field("user_id")String userId);

    //获取用户信息
    @GET("ClientAPI.php?action=get_userinfo")
    Observable<HttpResult<LoginBean>> getUserInfo(@Query("userid")String userId, @Query("phonenumber")String phoneNumber);

    //提交订单线下预约
    @FormUrlEncoded
    @POST("ClientAPI.php?action=do_axscofflinesubscribe")
    Observable<HttpResultData<DataNullBean>> submitOrderOfflineSubscribe(@Field("order_id")String orderId, @Field("time")String time, @Field("address")String address);
    //获取车辆服务
    @FormUrlEncoded
    @POST("ClientAPI.php")
    Observable<HttpResult<CarServicesBean>> getCarServices(@FieldMap Map<String, String> params);
    //获取延保估算
    @GET("index.php/api/yanbao/ybcalculate")
    Observable<HttpResultData<ExtendReckonBean>> getExtendReckon();
    //获取延保订单详情
    @FormUrlEncoded
    @POST("yb_order.php")
    Observable<HttpResultData<ExtendServerDetailBean>> getExtendServerDetail(@Field("order_id") String orderId);
    //购车报告
    @GET("ClientAPI.php?action=get_reservation_V2")
    Observable<HttpResult<BuyReportBean>> getBuyReport(@Query("userid")String userId, @Query("type")String type);
    //获取账户明细
    @FormUrlEncoded
    @POST("ClientAPI.php")
    Observable<HttpResult<List<AccountDetailBean>>> getAccountDetails(@FieldMap Map<String, String> params);
    //延保套餐
    @GET("delyservicepay.php")
    Observable<HttpResultData<List<ExtendLevelBean>>> getExtendLevels(@Query("level") String level);
    //重新获取绑卡验证码
    @FormUrlEncoded
    @POST("yop/sendBindSMS.php")
    Observable<HttpResultData<GetBankVerifiAgainBean>> sendBankVerifyCode(@Field("user_id") String userId, @Field("cardno") String cardNo);

    //支付宝支付
    @FormUrlEncoded
    @POST("ClientAPI.php")
    Observable<HttpResult<AliPayInterfaceBean>> getAliPayOrder(@FieldMap Map<String, String> params);

    //重新获取支付验证码
    @FormUrlEncoded
    @POST("yop/sendBindPaySMS.php")
    Observable<HttpResultData<BankPayVerifiAgainBean>> sendBankPaySms(@Field("user_id") String userId);

    //确认支付
    @FormUrlEncoded
    @POST("yop/sendBindPayConfirm.php")
    Observable<HttpResultData<BankPayVerifiEnsureBean>> confirmBankPay(@Field("validatecode") String verifyCode, @Field("user_id") String userId);
    //违章查询提交
    @GET("ClientAPI.php?action=do_Illegalinquiry")
    Observable<HttpResult<DataNullBean>> submitIllegalInquiry(@QueryMap Map<String, String> map);
    //版本更新检测
    @FormUrlEncoded
    @POST("Appversion.php")
    Observable<HttpResultData<VersionUpdateBean>> checkAppVersion(@Field("") String nonValue);

    //经销商注册
    @FormUrlEncoded
    @POST("index.php/api/dealer/dodealer")
    Observable<HttpResultData<AddCarDealerBean>> addDealer(@Field("user_id") String userId, @Field("staff_id") String staffId);
    //获取支付信息
    @GET("ClientAPI.php")
    Observable<HttpResult<AliPayInterfaceBean>> getAliPayInfo(@QueryMap Map<String, String> map);

    //经销商信息获取
    @FormUrlEncoded
    @POST("index.php/api/dealer/index")
    Observable<HttpResultData<ChesInfoBean>> getDealerIndex(@Field("user_id") String userId);

    //获取收入明细
    @FormUrlEncoded
    @POST("index.php/api/dealer/lists")
    Observable<HttpResultData<ArrayList<IncomeDetailBean>>> getIncomeDetails(@Field("user_id") String userId, @Field("keyword") String keyword);

    //获取订单列表
    @FormUrlEncoded
    @POST("healcar_order.php")
    Observable<OrderListBean> getHealCarOrders(@FieldMap Map<String,String> map);
    //获取经销商账户总额
    @FormUrlEncoded
    @POST("index.php/api/dealer/accountotal")
    Observable<HttpResultData<MyAccountBean>> getDealerAccountTotal(@Field("user_id") String userId);
    //经销商提现
    @FormUrlEncoded
    @POST("index.php/api/dealer/extract")
    Observable<HttpResultData<ArrayList<DataNullBean>>> extractDealerIncome(@Field("user_id") String userId, @Field("price") String price);
    //发送绑卡验证码
    @FormUrlEncoded
    @POST("yop/sendBind.php")
    Observable<HttpResultData<GetBankVerifiCodeData>> sendBindVerifyCode(@FieldMap Map<String,String> map);
    //获取订单支付验证码
    @FormUrlEncoded
    @POST("yop/axscPaySMS.php")
    Observable<HttpResultData<BankPayVerifiAgainBean>> sendOrderPaySms(@Field("order_id") String orderId);
    //确认订单支付
    @FormUrlEncoded
    @POST("yop/axscPayConfirm.php")
    Observable<HttpResultData<BankPayVerifiEnsureBean>> confirmOrderPay(@Field("validatecode") String verifyCode,@Field("order_id") String orderId);
    //ClientAPI 通用请求
    @GET("ClientAPI.php")
    Observable<HttpResultData<DataNullBean>> getClientData(@QueryMap Map<String,String> map);
    //车型一级分类
    @FormUrlEncoded
    @POST("index.php/api/public/brand")
    Observable<HttpResultData<ArrayList<ModelOneGradeBean>>> getBrands(@Field("") String nonValue);
    //快捷支付
    @FormUrlEncoded
    @POST("yop/sendBindPay.php")
    Observable<HttpResultData<BankPayDataBean>> sendBindPay(@FieldMap Map<String,String> map);
    //车型二级分类
    @FormUrlEncoded
    @POST("index.php/api/public/brand_two")
    Observable<HttpResultData<ArrayList<ModelTwoGradeBean>>> getSecondGradeBrands(@Field("pid") String pid);
    //快捷支付
    @FormUrlEncoded
    @POST("yop/sendBindPayLast.php")
    Observable<HttpResultData<BindPayLastBean>> sendBindPayLast(@FieldMap Map<String,String> map);
    //车型三级分类
    @FormUrlEncoded
    @POST("index.php/api/public/carmodels")
    Observable<HttpResultData<ArrayList<ModelThreeGradeBean>>> getCarModels(@Field("pid") String pid);
    //修改经销商信息
    @FormUrlEncoded
    @POST("index.php/api/dealer/chanick")
    Observable<HttpResultData<DataNullBean>> updateDealer(@FieldMap Map<String,String> map);
    //获取延保价格估算
    @FormUrlEncoded
    @POST("index.php/api/yanbao/yanbaoprice")
    Observable<HttpResultData<FreeReckonBean>> getFreeReckon(@Field("price") String price);
    //获取放心车信息
    @GET("ClientAPI.php")
    Observable<HttpResult<RelievedCarBean>> getRelievedCar(@QueryMap Map<String,String> map);
    //提交线下预约
    @GET("ClientAPI.php?action=do_addofflineapplication")
    Observable<HttpResult<UploadReserveBean>> uploadReserve(@QueryMap Map<String, String> params);
    //订单银行卡支付
    @FormUrlEncoded
    @POST("yop/axscPay.php")
    Observable<HttpResultData<ChesBankPayBean>> payOrderByBank(@FieldMap Map<String,String> map);
}
