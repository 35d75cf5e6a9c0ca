/*
 * Classifies a file path by the text after its last dot, comparing it with fixed extension lists
 * for images, Office documents, XML and PDF. Each check splits the path on dots and accepts only
 * exact spellings, so case matters: image, XML and PDF accept all-lowercase or all-uppercase
 * forms, Office accepts lowercase only, and a mixed form such as "Png" matches nothing. otherFile
 * is the complement of the four checks.
 */
package com.norvinex.learn.utils;

import android.text.TextUtils;

public class FileUtils {

    /**
     * 是否是图片文件
     * @param filePath
     * @return
     */
    public static boolean isImageFile(String filePath){
        boolean status=false;
        if(TextUtils.isEmpty(filePath)){
            return false;
        }else{
            // String.split drops trailing empty parts, so "photo." yields one part and is rejected
            // by the length check, like a path with no dot; "a.tar.PNG" yields three parts and is
            // tested on "PNG".
            String[] strings=filePath.split("\\.");
            if(strings.length>1){
                if("png".equals(strings[strings.length-1])||"PNG".equals(strings[strings.length-1])||
                        "jpg".equals(strings[strings.length-1])||"JPG".equals(strings[strings.length-1])||
                        "jpeg".equals(strings[strings.length-1])||"JPEG".equals(strings[strings.length-1])){
                    status=true;
                }
            }
        }
        return status;
    }


    /**
     * 是否是office文件
     * @param filePath
     * @return
     */
    public static boolean isOfficeFile(String filePath){
        boolean status=false;
        if(TextUtils.isEmpty(filePath)){
            return false;
        }else{
            String[] strings=filePath.split("\\.");
            if(strings.length>1){
                // Only lowercase extensions are listed here, so "REPORT.DOCX" returns false.
                if("ppt".equals(strings[strings.length-1])||"pptx".equals(strings[strings.length-1])||
                        "doc".equals(strings[strings.length-1])||"docx".equals(strings[strings.length-1])||
                        "xls".equals(strings[strings.length-1])||"xlsx".equals(strings[strings.length-1])){
                    status=true;
                }
            }
        }
        return status;
    }

    /**
     * 是否是XML文件
     * @param filePath
     * @return
     */
    public static boolean isXMLFile(String filePath){
        boolean status=false;
        if(TextUtils.isEmpty(filePath)){
            return false;
        }else{
            String[] strings=filePath.split("\\.");
            if(strings.length>1){
                if("xml".equals(strings[strings.length-1])||"XML".equals(strings[strings.length-1])){
                    status=true;
                }
            }
        }
        return status;
    }

    /**
     * 是否是PDF文件
     * @param filePath
     * @return
     */
    public static boolean isPDFFile(String filePath){
        boolean status=false;
        if(TextUtils.isEmpty(filePath)){
            return false;
        }else{
            String[] strings=filePath.split("\\.");
            if(strings.length>1){
                if("pdf".equals(strings[strings.length-1])||"PDF".equals(strings[strings.length-1])){
                    status=true;
                }
            }
        }
        return status;
    }

    /**
     * 其他文件,返回为true
     * @param filePath
     * @return
     */
    public static boolean otherFile(String filePath){
        // Null or empty paths fail every check above, so they are reported as other files.
        if(!isImageFile(filePath)&&!isOfficeFile(filePath)&&!isPDFFile(filePath)&&!isXMLFile(filePath)){
            return true;
        }else{
            return false;
        }
    }
}
