/*
 * Saves a user's profile and token to key-value storage through SPUtil under fixed string keys,
 * and rebuilds a UserModelEntity from those same keys. The two methods must keep identical key
 * spellings, because a key saved under one name and read under another always comes back as the
 * empty default. Only the eleven fields listed here are saved and read back.
 */
package com.dranonix.english.module.loginPage.entity;

import android.content.Context;

import com.aries.library.fast.util.SPUtil;

/**
 * 用户实体存储相关操作
 */
public class UserModelHelper {

    // 登录成功后的用户信息存储至本地
    public static void setUserModelUtils(Context context,UserModelEntity entity){
        // Each value passes through nullToEmpty first, so a null field is stored as an empty
        // string instead of being skipped; on reading, an empty string therefore means either
        // never saved or saved as null.
        SPUtil.put(context,"user_id",nullToEmpty(entity.getUser_id()));//	用户id
        SPUtil.put(context,"gender",nullToEmpty(entity.getGender()));	//性别
        SPUtil.put(context,"mobile",nullToEmpty(entity.getMobile()));//手机号码
        SPUtil.put(context,"nike_name",nullToEmpty(entity.getNike_name()));//昵称
        SPUtil.put(context,"real_name",nullToEmpty(entity.getReal_name())); // 用户的真实姓名
        SPUtil.put(context,"head_image_url",nullToEmpty(entity.getHead_image_url()));	//头像的地址
        SPUtil.put(context,"state",nullToEmpty(entity.getState())); //状态

        SPUtil.put(context,"create_time",nullToEmpty(entity.getCreate_time()));	//创建时间
        SPUtil.put(context,"operation_time",nullToEmpty(entity.getOperation_time())); //	修改时间
        SPUtil.put(context,"last_login_time",nullToEmpty(entity.getLast_login_time()));//最后一次登录的时间


        SPUtil.put(context,"token",nullToEmpty(entity.getToken()));	//访问密钥
    }

    //获取登录成功后的用户信息
    public static UserModelEntity getUserModelUtils(Context context){
        UserModelEntity entity = new UserModelEntity();

        // The (String) cast relies on every key having been written as a String, and the
        // empty-string default keeps each field non-null when nothing has been saved yet.
        entity.setUser_id((String) SPUtil.get(context,"user_id",""));//	用户id
        entity.setGender((String) SPUtil.get(context,"gender",""));	//性别
        entity.setMobile((String) SPUtil.get(context,"mobile",""));//手机号码
        entity.setNike_name((String) SPUtil.get(context,"nike_name",""));//昵称
        entity.setReal_name((String) SPUtil.get(context,"real_name","")); // 用户的真实姓名
        entity.setHead_image_url((String) SPUtil.get(context,"head_image_url",""));	//头像的地址
        entity.setState((String) SPUtil.get(context,"state","")); //状态

        entity.setCreate_time((String) SPUtil.get(context,"create_time",""));	//创建时间
        entity.setOperation_time((String) SPUtil.get(context,"operation_time","")); //	修改时间
        entity.setLast_login_time((String) SPUtil.get(context,"last_login_time",""));//最后一次登录的时间


        entity.setToken((String) SPUtil.get(context,"token",""));	//访问密钥

        return entity;
    }

    /**
     * Returns an empty string for null and any other value unchanged, so null gives "" and "13"
     * stays "13".
     */
    private static String nullToEmpty(String str) {
        if (str == null)
            return "";
        return str;
    }


}
