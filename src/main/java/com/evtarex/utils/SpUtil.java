/*
 * Wraps a named SharedPreferences file with typed getters and setters, plus bulk saves for the
 * login user and the dealer user. Each getInstance call builds a new wrapper around the file of
 * that name. All writes use apply(), so memory is updated at once and the disk write happens in
 * the background.
 */
package com.evtarex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.d.evtarex.bean.ChesInfoBean;
import com.d.evtarex.bean.LoginBean;

/**
 * SharedPreferences 封装：登录信息存于 "sp_login"，车商信息存于 "sp_ches_user"
 */
public class SpUtil {
    /**
     * 登录信息文件
     */
    public static final String SP_NAME = "sp_login";
    /**
     * 车商信息文件
     */
    public static final String SP_CHES = "sp_ches_user";

    private final SharedPreferences sp;

    private SpUtil(Context context, String name) {
        // The platform returns the same SharedPreferences object for a given name within the
        // process, so separate wrappers on one file see each other's writes.
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance(Context context, String name) {
        return new SpUtil(context, name);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * 清除登录信息（sp_login_* 键）；同一文件中的 sp_first_launcher 保留，引导页不会再次出现
     */
    public void clear() {
        SharedPreferences.Editor editor = sp.edit();
        // Removals are collected in one editor while iterating the getAll() snapshot, then applied
        // together; for example, sp_login_status and sp_login_username are removed, and any key
        // without that prefix stays.
        for (String key : sp.getAll().keySet()) {
            if (key.startsWith("sp_login_")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /**
     * 清空整个文件
     */
    public void clearAll() {
        sp.edit().clear().apply();
    }

    /**
     * 保存登录用户信息并标记为已登录
     */
    public void save(LoginBean bean) {
        // All fields go through one editor and one apply, so they become visible together.
        sp.edit().putBoolean("sp_login_status", true)
                .putString("sp_login_user_id", bean.userid)
                .putString("sp_login_user_phone", bean.phone)
                .putString("sp_login_user_mark", bean.usermark)
                .putString("sp_login_user_image", bean.image)
                .putString("sp_login_user_type", bean.usertype)
                .putString("sp_login_username", bean.username)
                .apply();
    }

    /**
     * 保存车商（车网通用户）信息
     */
    public void save(ChesInfoBean bean) {
        // The keys land in whichever file this instance was opened on. None of them start with
        // sp_login_, so clear() never removes them and clearAll() is needed to wipe them.
        sp.edit().putInt("sp_ches_user_dealer_id", bean.dealer_id)
                .putInt("sp_ches_user_is_approve", bean.is_approve)
                .putInt("sp_ches_user_welfareno", bean.welfareno)
                .putInt("sp_ches_user_welfarenum", bean.welfarenum)
                .putString("sp_ches_user_nickname", bean.nickname)
                .putString("sp_ches_user_phone", bean.phone)
                .putString("sp_ches_user_wechat", bean.wechat)
                .putString("sp_ches_user_company", bean.company)
                .putString("sp_ches_user_partnerid", bean.partnerid)
                .putString("sp_ches_user_bankname", bean.bankname)
                .putString("sp_ches_user_cardno", bean.cardno)
                .putString("sp_ches_user_license_img", bean.license_img)
                .putString("sp_ches_user_permission_img", bean.permission_img)
                .apply();
    }
}
