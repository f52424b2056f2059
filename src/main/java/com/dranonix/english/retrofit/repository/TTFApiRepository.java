/*
 * Exposes the app's form-posted API calls as RxJava Observables through one lazily created shared
 * instance. Each request method fills a new HashMap with an operation_type naming the call,
 * version_id "1.0" and its own arguments. It passes that map as form fields to a FastApiService
 * built by FastRetrofit, attaches FastRetryWhen as the retryWhen handler and routes the stream
 * through FastTransformer.switchSchedulers. Callers receive the BasisEntity envelope itself and
 * read its result code, not the unwrapped value that TTFBaseRepository.transform yields. The two
 * static helpers derive a request signature from the sorted parameters plus the token saved in
 * SPUtil.
 */
package com.dranonix.english.retrofit.repository;

import android.content.Context;

import com.aries.library.fast.retrofit.FastRetrofit;
import com.aries.library.fast.retrofit.FastRetryWhen;
import com.aries.library.fast.retrofit.FastTransformer;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.dranonix.english.App;
import com.dranonix.english.base.AnyIdSucessEntity;
import com.dranonix.english.base.BasisEntity;
import com.dranonix.english.base.UpdateEntity;
import com.dranonix.english.module.homePage.entity.GradeSubjectListEntity;
import com.dranonix.english.module.homePage.entity.UnitListEntity;
import com.dranonix.english.module.loginPage.entity.UserModelListEntity;
import com.dranonix.english.module.minePage.entity.MyPageInfoEntity;
import com.dranonix.english.module.minePage.entity.VersionListEntity;
import com.dranonix.english.module.rankingPage.entity.RankingListEntity;
import com.dranonix.english.retrofit.service.FastApiService;
import com.dranonix.english.utils.AppUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据仓库
 *
 */
public class TTFApiRepository extends TTFBaseRepository {
    private FastApiService mFastApiService;

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed repository.
     */
    private static volatile TTFApiRepository instance;
    private boolean isProduct = false;

    private TTFApiRepository() {
        mFastApiService = getApiService();
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check, under the
     * class lock, stops two threads that both saw null from each building a repository.
     */
    public static TTFApiRepository getInstance() {
        if (instance == null) {
            synchronized (TTFApiRepository.class) {
                if (instance == null) {
                    instance = new TTFApiRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The request methods call this instead of reading mFastApiService. Each request therefore
     * calls FastRetrofit.createService again and overwrites the field, and the constructor only
     * primes it.
     */
    private FastApiService getApiService() {
        mFastApiService = FastRetrofit.getInstance().createService(FastApiService.class);
        return mFastApiService;
    }

    /**
     * 登录、快速注册接口
     *
     * @param login_type   登录类型
     * @param login_value  登录账号
     * @param verify_code  验证码
     * @return
     */
    public Observable<BasisEntity<UserModelListEntity>> doUserLogin(String login_type, String login_value, String verify_code) {
        // A new map per call keeps requests independent, and operation_type and version_id travel
        // as ordinary form fields beside the endpoint-specific ones. Retrofit's FieldMap rejects
        // null values, so a null argument makes the request fail.
        Map<String, Object> params = new HashMap<>();
        params.put("operation_type", "do_user_login");
        params.put("version_id", "1.0");
        params.put("login_type", login_type);
        params.put("login_value", login_value);
        params.put("verify_code", verify_code);
        // retryWhen sits on the raw Retrofit Observable, so a retry resubscribes to it and sends
        // the request again, and the scheduler switch wraps the whole retrying stream.
        return FastTransformer.<BasisEntity<UserModelListEntity>>switchSchedulers(getApiService().doUserLogin(params).retryWhen(new FastRetryWhen()));
    }

    /**
     * 绑定QQ
     *
     * @param head_image_url
     * @param open_id
     * @param mobile
     * @param verify_code
     * @param gender
     * @param nike_name
     * @return
     */
    public Observable<BasisEntity<UserModelListEntity>> bindQqLogin(String head_image_url, String open_id,
                                                                    String mobile, String verify_code,
                                                                    String gender, String nike_name) {
        // Same map shape as bindWxLogin, with only operation_type and the endpoint differing; the
        // key nike_name is sent exactly as spelled.
        Map<String, Object> params = new HashMap<>();
        params.put("operation_type", "bind_qq_login");
        params.put("version_id", "1.0");
        params.put("head_image_url", head_image_url);
        params.put("open_id", open_id);
        params.put("mobile", mobile);
        params.put("verify_code", verify_code);
        params.put("gender", gender);
        params.put("nike_name", nike_name);
        return FastTransformer.<BasisEntity<UserModelListEntity>>switchSchedulers(getApiService().bindQqLogin(params).retryWhen(new FastRetryWhen()));
    }

    /**
     * 绑定微信
     *
     * @param head_image_url
     * @param open_id
     * @param mobile
     * @param verify_code
     * @param gender
     * @param nike_name
     * @return
     */
    public Observable<BasisEntity<UserModelListEntity>> bindWxLogin(String head_image_url, String open_id,
                                                                    String mobile, String verify_code,
                                                                    String gender, String nike_name) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_type", "bind_wx_login");
        params.put("version_id", "1.0");
        params.put("head_image_url", head_image_url);
        params.put("open_id", open_id);
        params.put("mobile", mobile);
        params.put("verify_code", verify_code);
        params.put("gender", gender);
        params.put("nike_name", nike_name);
        return FastTransformer.<BasisEntity<UserModelListEntity>>switchSchedulers(getApiService().bindWxLogin(params).retryWhen(new FastRetryWhen()));
    }

    /**
     * 修改消息状态
     *
     * @param user_id      用户id
     * @param token        认证值
     * @param msg_id       消息id
     * @param update_state 更新状态
     * @return
     */
    public Observable<BasisEntity> updateMsgInfo(String user_id, String token, String msg_id, String update_state) {
        // Typed as a raw BasisEntity, so any result_info arrives without a declared type.
        Map<String, Object> params = new HashMap<>();
        params.put("operation_type", "update_msg_info");
        params.put("version_id", "1.0");
        params.put("user_id", user_id);
        params.put("token", token);
        params.put("msg_id", msg_id);
        params.put("update_state", update_state);
        return FastTransformer.<BasisEntity>switchSchedulers(getApiService().updateMsgInfo(params).retryWhen(new FastRetryWhen()));
    }

    /**
     * 发送短信验证码
     *
     * @param sms_type 验证码类型
     * @param mobile   手机号码
     * @return
     */
    public Observable<BasisEntity<AnyIdSucessEntity>> sendSms(String sms_type, String mobile) {
        // Both values are passed through without any checking here.
        Map<String, Object> params = new HashMap<>();
        params.put("operation_type", "send_sms");
        params.put("version_id", "1.0");
        params.put("sms_type", sms_type);
        params.put("mobile", mobile);
        return FastTransformer.<BasisEntity<AnyIdSucessEntity>>switchSchedulers(getApiService().sendSms(params).retryWhen(new FastRetryWhen()));
    }

    /**
     * 获得年级科目列表
     *
     * @return
     */
    public Observable<BasisEntity<GradeSubjectListEntity>> getGradeSubjectList() {
        // Only the two common fields are sent.
        Map<String, Object> params = new HashMap<>();
        params.put("operation_type", "get_grade_subject_list");
        params.put("version_id", "1.0");
        return FastTransformer.<BasisEntity<GradeSubjectListEntity>>switchSchedulers(getApiService().getGradeSubjectList(params).retryWhen(new FastRetryWhen()));
    }

    /**
     * 获得单元课时列表
     *
     * @param page_index
     * @param user_id
     * @param grade_subject_id
     * @return
     */
    public Observable<BasisEntity<UnitListEntity>> getUnitLessonList(String page_index, String user_id, String grade_subject_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_type", "get_unit_lesson_list");
        params.put("version_id", "1.0");
        // The page size is fixed at "10", so callers page through results by changing only the
        // page_index string.
        params.put("page_size", "10");
        params.put("page_index", page_index);
        params.put("user_id", user_id);
        params.put("grade_subject_id", grade_subject_id);
        return FastTransformer.<BasisEntity<UnitListEntity>>switchSchedulers(getApiService().getUnitLessonList(params).retryWhen(new FastRetryWhen()));
    }

    /**
     * 获得排行榜列表
     * @param page_index
     * @return
     */
    public Observable<BasisEntity<RankingListEntity>> getRankingList(String page_index) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_type", "get_ranking_list");
        params.put("version_id", "1.0");
        // Uses the same fixed page size as getUnitLessonList and sends no user_id or token.
        params.put("page_size", "10");
        params.put("page_index", page_index);
        return FastTransformer.<BasisEntity<RankingListEntity>>switchSchedulers(getApiService().getRankingList(params).retryWhen(new FastRetryWhen()));
    }

    /**
     * 获取我的页面资料
     * @param user_id
     * @param token
     * @return
     */
    public Observable<BasisEntity<MyPageInfoEntity>> getMyPageInfo(String user_id, String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_type", "get_my_page_info");
        params.put("version_id", "1.0");
        params.put("user_id", user_id);
        params.put("token", token);
        return FastTransformer.<BasisEntity<MyPageInfoEntity>>switchSchedulers(getApiService().getMyPageInfo(params).retryWhen(new FastRetryWhen()));
    }

    /**
     * 更新用户头像
     * @param user_id
     * @param token
     * @param head_image_url
     * @return
     */
    public Observable<BasisEntity> updateHeadImageUrl(String user_id, String token, String head_image_url) {
        Map<String, Object> params = new HashMap<>();
        // This operation_type value matches the upate_head_image_url path in FastApiService letter
        // for letter.
        params.put("operation_type", "upate_head_image_url");
        params.put("version_id", "1.0");
        params.put("head_image_url", head_image_url);
        params.put("token", token);
        params.put("user_id", user_id);
        return FastTransformer.<BasisEntity>switchSchedulers(getApiService().updateHeadImageUrl(params).retryWhen(new FastRetryWhen()));
    }

    /**
     * 更新用户手机号码
     * @param user_id
     * @param token
     * @param mobile
     * @param verify_code
     * @return
     */
    public Observable<BasisEntity> updateMobile(String user_id, String token, String mobile, String verify_code) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_type", "update_mobile");
        params.put("version_id", "1.0");
        params.put("mobile", mobile);
        params.put("verify_code", verify_code);
        params.put("token", token);
        params.put("user_id", user_id);
        return FastTransformer.<BasisEntity>switchSchedulers(getApiService().updateMobile(params).retryWhen(new FastRetryWhen()));
    }

    /**
     * 修改昵称
     * @param user_id
     * @param token
     * @param mobile
     * @param nick_name
     * @return
     */
    public Observable<BasisEntity> modifyNickname(String user_id, String token, String mobile, String nick_name) {
        // mobile is sent with the new nick_name, alongside user_id and token.
        Map<String, Object> params = new HashMap<>();
        params.put("operation_type", "modify_nickname");
        params.put("version_id", "1.0");
        params.put("mobile", mobile);
        params.put("nick_name", nick_name);
        params.put("token", token);
        params.put("user_id", user_id);
        return FastTransformer.<BasisEntity>switchSchedulers(getApiService().modifyNickname(params).retryWhen(new FastRetryWhen()));
    }

    /**
     * 获得软件版本信息
     * @param application_type
     * @return
     */
    public Observable<BasisEntity<VersionListEntity>> getSoftwareVersionInfo(String application_type) {
        Map<String, Object> params = new HashMap<>();
        params.put("version_id", "1.0");
        params.put("operation_type", "get_software_version_info");
        params.put("application_type", application_type);
        return FastTransformer.<BasisEntity<VersionListEntity>>switchSchedulers(getApiService().getSoftwareVersionInfo(params).retryWhen(new FastRetryWhen()));
    }

    /**
     * 检查更新
     * @return
     */
    public Observable<UpdateEntity> updateApp() {
        // Unlike the other calls, this sends no operation_type or version_id, only the installed
        // app's versionCode and versionName read through FastUtil from App.getContext(). The
        // response is an UpdateEntity, not wrapped in BasisEntity, and is posted to the relative
        // path doc.
        Map<String, Object> params = new HashMap<>(2);
        params.put("versionCode", FastUtil.getVersionCode(App.getContext()));
        params.put("versionName", FastUtil.getVersionName(App.getContext()));
        return FastTransformer.<UpdateEntity>switchSchedulers(getApiService().updateApp(params).retryWhen(new FastRetryWhen()));
    }

    /**
     * 添加签名
     *
     * @param params
     * @return 返回参数
     */
    public static Map<String, Object> addSign(Context context, Map<String, Object> params) {
        // Any exception, such as a null key reaching Collections.sort or one thrown from
        // md5Decode32, is swallowed, and the map comes back without a new sign.
        try {
            // HashMap iteration order is unpredictable, so the keys are copied and sorted in
            // natural String order, which makes the signature independent of insertion order.
            List<String> keys = new ArrayList<String>(params.keySet());
            Collections.sort(keys);
            String postString = "";
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                // sign is skipped so an existing signature never feeds into a new one. token is
                // skipped because the stored token is appended separately below. A null value is
                // concatenated as the text null.
                if (!"sign".equals(key) && !"token".equals(key)) {
                    postString += key + params.get(key);
                }
            }
            // Worked example: params {page_index=1, operation_type=x, token=t} sort to
            // operation_type, page_index, token and give operation_typexpage_index1. Then the
            // literal token and the SPUtil token (empty if none is saved) are appended, so the t
            // in params plays no part. The whole string is lowercased before hashing, so
            // differences in letter case do not change the sign.
            String p = postString + "token" + SPUtil.get(context, "token", "");
            // The map passed in is modified in place and also returned, and any earlier sign entry
            // is replaced.
            params.put("sign", AppUtil.md5Decode32(p.toLowerCase()));
        } catch (Exception e) {
        }
        return params;
    }

    /**
     * 生成签名
     *
     * @param params
     * @return 返回签名，失败时为空字符串
     */
    public static String addJustStringSign(Context context, Map<String, Object> params) {
        // Computes exactly the same string and hash as addSign but returns the sign alone and
        // leaves params untouched. The two loops must stay in step for their results to agree.
        String sign = "";
        try {
            List<String> keys = new ArrayList<String>(params.keySet());
            Collections.sort(keys);
            String postString = "";
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                if (!"sign".equals(key) && !"token".equals(key)) {
                    postString += key + params.get(key);
                }
            }
            String p = postString + "token" + SPUtil.get(context, "token", "");
            sign = AppUtil.md5Decode32(p.toLowerCase());
        } catch (Exception e) {
        }
        return sign;
    }
}
