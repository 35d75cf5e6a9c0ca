/*
 * Lists JPEG and PNG images from the shared external image store as ImageBean entries that hold
 * the file path, each marked unselected.
 */
package com.norvinex.learn.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.norvinex.learn.bean.ImageBean;

import java.util.ArrayList;
import java.util.List;

public class PhotoUtils {
    public static List<ImageBean> getPhotoes(Context context){
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();
        // A null projection fetches all columns; sorting by modification date without DESC lists
        // the oldest image first.
        Cursor mCursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);
        // Stays null if the query returns no cursor, so callers must handle null as well as an
        // empty list.
        List<ImageBean> photoes=null;
        if(mCursor!=null){
            photoes=new ArrayList<>();
            while (mCursor.moveToNext()){
                ImageBean imageBean=new ImageBean();
                // 获取图片的路径
                String path = mCursor.getString(mCursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                imageBean.setFilePath(path);
                imageBean.setIsSelected(0);
                photoes.add(imageBean);
            }
            mCursor.close();
        }
        return photoes;
    }
}
