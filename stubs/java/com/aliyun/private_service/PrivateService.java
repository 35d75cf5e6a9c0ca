// Stand-in for the Aliyun player SDK class com.aliyun.private_service.PrivateService: the stand-in
// player needs no encrypted key file, so initService has nothing to load.
package com.aliyun.private_service;

import android.content.Context;

public class PrivateService {

    public static void initService(Context context, String filePath) {
    }
}
