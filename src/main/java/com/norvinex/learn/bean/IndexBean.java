/*
 * Holds the home listing of live sessions in three lists, upcoming, live now and past replays,
 * inside a nested DataBean that the outer bean carries as data. Each list holds LiveBean items and
 * is returned as the same list object that was set.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

public class IndexBean extends BaseBean {

    /**
     * data : {"forenotice":[],"living":[],"history":[]}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested holder whose three lists are null until set, so callers must check each one before
     * use.
     */
    public static class DataBean extends BaseBean {
        private List<LiveBean> forenotice;
        private List<LiveBean> living;
        private List<LiveBean> history;

          //预告
        public List<LiveBean> getForenotice() {
            return forenotice;
        }

        public void setForenotice(List<LiveBean> forenotice) {
            this.forenotice = forenotice;
        }

          //正在直播
        public List<LiveBean> getLiving() {
            return living;
        }

        public void setLiving(List<LiveBean> living) {
            this.living = living;
        }

          //往期回放
        public List<LiveBean> getHistory() {
            return history;
        }

        public void setHistory(List<LiveBean> history) {
            this.history = history;
        }
    }
}
