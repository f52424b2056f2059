package com.dranonix.english.retrofit.service;

import com.dranonix.english.base.AnyIdSucessEntity;
import com.dranonix.english.base.BasisEntity;
import com.dranonix.english.base.UpdateEntity;
import com.dranonix.english.module.homePage.entity.GradeSubjectListEntity;
import com.dranonix.english.module.homePage.entity.UnitListEntity;
import com.dranonix.english.module.loginPage.entity.UserModelListEntity;
import com.dranonix.english.module.minePage.entity.MyPageInfoEntity;
import com.dranonix.english.module.minePage.entity.VersionListEntity;
import com.dranonix.english.module.rankingPage.entity.RankingListEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * All calls are form-encoded POSTs that take a field map. A leading "/" resolves against the host
 * root and ignores any path in the base URL.
 */
public interface FastApiService {
    /**
     * 登录、快速注册接口
     *
     * @param map map
     * @return Observable<UserModelListEntity>
     */
    @FormUrlEncoded
    @POST("/api/do_user_login?")
    Observable<BasisEntity<UserModelListEntity>> doUserLogin(@FieldMap Map<String, Object> map);

    /**
     * 绑定QQ
     *
     * @param map map
     * @return Observable<UserModelListEntity>
     */
    @FormUrlEncoded
    @POST("/api/bind_qq_login?")
    Observable<BasisEntity<UserModelListEntity>> bindQqLogin(@FieldMap Map<String, Object> map);

    /**
     * 绑定微信
     *
     * @param map map
     * @return Observable<UserModelListEntity>
     */
    @FormUrlEncoded
    @POST("/api/bind_wx_login?")
    Observable<BasisEntity<UserModelListEntity>> bindWxLogin(@FieldMap Map<String, Object> map);

    /**
     * 修改消息状态
     *
     * @param map map
     * @return Observable<BasisEntity>
     */
    @FormUrlEncoded
    @POST("/api/update_msg_info?")
    Observable<BasisEntity> updateMsgInfo(@FieldMap Map<String, Object> map);

    /**
     * 发送短信验证码
     *
     * @param map map
     * @return Observable<AnyIdSucessEntity>
     */
    @FormUrlEncoded
    @POST("/api/send_sms?")
    Observable<BasisEntity<AnyIdSucessEntity>> sendSms(@FieldMap Map<String, Object> map);

    /**
     * 获得年级科目列表
     *
     * @param map map
     * @return Observable<GradeSubjectListEntity>
     */
    @FormUrlEncoded
    @POST("/api/get_grade_subject_list?")
    Observable<BasisEntity<GradeSubjectListEntity>> getGradeSubjectList(@FieldMap Map<String, Object> map);

    /**
     * 获得单元课时列表
     *
     * @param map map
     * @return Observable<UnitListEntity>
     */
    @FormUrlEncoded
    @POST("/api/get_unit_lesson_list?")
    Observable<BasisEntity<UnitListEntity>> getUnitLessonList(@FieldMap Map<String, Object> map);

    /**
     * 获得排行榜列表
     *
     * @param map map
     * @return Observable<RankingListEntity>
     */
    @FormUrlEncoded
    @POST("/api/get_ranking_list?")
    Observable<BasisEntity<RankingListEntity>> getRankingList(@FieldMap Map<String, Object> map);

    /**
     * 获取我的页面资料
     *
     * @param map map
     * @return Observable<MyPageInfoEntity>
     */
    @FormUrlEncoded
    @POST("/api/get_my_page_info?")
    Observable<BasisEntity<MyPageInfoEntity>> getMyPageInfo(@FieldMap Map<String, Object> map);

    /**
     * 更新用户头像
     *
     * @param map map
     * @return Observable<BasisEntity>
     */
    @FormUrlEncoded
    @POST("/api/upate_head_image_url?")
    Observable<BasisEntity> updateHeadImageUrl(@FieldMap Map<String, Object> map);

    /**
     * 更新用户手机号码
     * @param map map
     * @return Observable<BasisEntity>
     */
    @FormUrlEncoded
    @POST("/api/update_mobile?")
    Observable<BasisEntity> updateMobile(@FieldMap Map<String, Object> map);

    /**
     * 修改昵称
     * @param map map
     * @return Observable<BasisEntity>
     */
    @FormUrlEncoded
    @POST("/api/modify_nickname?")
    Observable<BasisEntity> modifyNickname(@FieldMap Map<String, Object> map);

    /**
     * 获得软件版本信息
     * @param map map
     * @return Observable<VersionListEntity>
     */
    @FormUrlEncoded
    @POST("/api/get_software_version_info?")
    Observable<BasisEntity<VersionListEntity>> getSoftwareVersionInfo(@FieldMap Map<String, Object> map);

    /**
     * 检查更新
     * @param map map
     * @return Observable<UpdateEntity>
     */
    @FormUrlEncoded
    @POST("doc")
    Observable<UpdateEntity> updateApp(@FieldMap Map<String, Object> map);
}
