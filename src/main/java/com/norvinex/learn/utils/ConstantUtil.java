package com.norvinex.learn.utils;

import android.content.Context;

import java.io.File;

/**
 * Server addresses, SDK ids and local file folders. Every server, web page and share address
 * derives from HOST.
 */
public class ConstantUtil {

    // 服务器地址（后台替身在本机 8787 端口；系统属性 learn.host 可改）
    public static final String HOST = System.getProperty("learn.host", "http://localhost:8787/");
    public static final String BASE_URL = HOST;

    // 用户协议、隐私政策、常见问题
    public static final String CLIENT_DEAL_BASE_URL = HOST + "page/agreement.html";
    public static final String CLIENT_ROLES_BASE_URL = HOST + "page/privacy.html";
    public static final String CLIENT_QUESTION_BASE_URL = HOST + "page/question.html";

    // 分享页，后接商品或直播 id
    public static final String SHARE_GOODS_BASE_URL = HOST + "share/goods.html?id=";
    public static final String SHARE_LIVE_BASE_URL = HOST + "share/live.html?id=";

    // 学校编码
    public static final String SERVER_NAME = "norvinex";

    // 第三方 SDK（占位，不含真实 id）
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String POLYV_CONFIG = "YOUR_POLYV_CONFIG";
    public static final String POLYV_ACCES_KEY = "YOUR_POLYV_ACCESS_KEY";
    public static final String POLYV_IV = "YOUR_POLYV_IV";
    public static final String APPPolyvUserID = "YOUR_POLYV_USER_ID";
    public static final String APPPolyvID = "YOUR_POLYV_APP_ID";
    public static final String APPPolyvSecret = "YOUR_POLYV_APP_SECRET";

    /**
     * Folder dir/name/ in the app's own external files folder (internal when none is mounted),
     * ending with "/". Not created here.
     */
    public static String getFilePath(Context context, String dir, String name) {
        return getFilePath(context, dir) + name + File.separator;
    }

    public static String getFilePath(Context context, String dir) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return root.getAbsolutePath() + File.separator + dir + File.separator;
    }
}
