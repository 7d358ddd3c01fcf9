/*
 * Holds three counts as strings, with int accessors that parse them on each read. An empty value
 * reads as 0 and "12" reads as 12. Text that is not an integer makes Integer.parseInt throw
 * NumberFormatException.
 */
package com.mirito.szrb.model2;

import java.io.Serializable;

import com.ixnelio.framework.util.StringUtils;

public class CountInfo implements Serializable {

    private String totalCount;
    private String commentCount;
    private String shareCount;

    /**
     * Returns the raw string; getTotal gives the parsed value.
     */
    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotal(){
        return StringUtils.isNotEmpty(totalCount)? Integer.parseInt(totalCount) : 0;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount(){
        return StringUtils.isNotEmpty(commentCount)? Integer.parseInt(commentCount) : 0;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public int getShareCount(){
        return StringUtils.isNotEmpty(shareCount)? Integer.parseInt(shareCount) : 0;
    }



}
