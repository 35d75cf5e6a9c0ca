package com.norvinex.learn.activity;

/**
 * Answer of BaseActivity.checkPermissionStatus once the user has decided.
 */
public interface RequestPermissionCallBack {

    void permissionGranted();

    void permissionDenied();
}
