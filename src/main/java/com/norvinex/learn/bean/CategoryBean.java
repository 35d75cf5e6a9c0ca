/*
 * Models a category tree whose nodes are all CategoryBean: the top-level response instance carries
 * the root nodes in data, and each node uses id, name, icon and childrenGoodsCategorys.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

/**
 * A goods category with its child categories; the response holds the list in data.
 * id is null for the "all" entry.
 */
public class CategoryBean extends BaseBean {

    private List<CategoryBean> data;
    /**
     * Integer rather than int, so a missing id stays null instead of reading as 0; unboxing it
     * without a null check throws a NullPointerException.
     */
    private Integer id;
    private String name;
    private String icon;
    /**
     * Children are the same type, so the tree can nest to any depth; the list stays null until it
     * is set.
     */
    private List<CategoryBean> childrenGoodsCategorys;

    public List<CategoryBean> getData() {
        return data;
    }

    public void setData(List<CategoryBean> data) {
        this.data = data;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<CategoryBean> getChildrenGoodsCategorys() {
        return childrenGoodsCategorys;
    }

    public void setChildrenGoodsCategorys(List<CategoryBean> childrenGoodsCategorys) {
        this.childrenGoodsCategorys = childrenGoodsCategorys;
    }
}
