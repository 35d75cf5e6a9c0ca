/*
 * Holds one image choice, a file path and an int selected flag; unlike the other beans here it
 * does not extend BaseBean.
 */
package com.norvinex.learn.bean;

public class ImageBean {

    /**
     * isSelected : 0
     * filePath : 2131755031
     */

    private int isSelected;
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}
