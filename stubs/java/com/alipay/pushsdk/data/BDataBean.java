/*
 * Stand-in for com.alipay.pushsdk.data.BDataBean (mPaaS push): a push message read from its JSON
 * text {"title", "content", "url", "params"}; params may be a JSON object or a string and is kept
 * as JSON text. Parcelable so it can travel in a notification's intent.
 */
package com.alipay.pushsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class BDataBean implements Parcelable {
    private String title;
    private String content;
    private String url;
    private String params;

    public static BDataBean create(String msg) {
        BDataBean bean = new BDataBean();
        try {
            JSONObject json = new JSONObject(msg);
            bean.title = json.optString("title", null);
            bean.content = json.optString("content", null);
            bean.url = json.optString("url", null);
            Object params = json.opt("params");
            bean.params = params == null || params == JSONObject.NULL ? null : params.toString();
        } catch (JSONException e) {
            bean.content = msg;
        }
        return bean;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getParams() {
        return params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(params);
    }

    public static final Creator<BDataBean> CREATOR = new Creator<BDataBean>() {
        @Override
        public BDataBean createFromParcel(Parcel in) {
            BDataBean bean = new BDataBean();
            bean.title = in.readString();
            bean.content = in.readString();
            bean.url = in.readString();
            bean.params = in.readString();
            return bean;
        }

        @Override
        public BDataBean[] newArray(int size) {
            return new BDataBean[size];
        }
    };
}
