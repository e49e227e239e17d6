/*
 * Describes one clickable menu entry: title, image URL, a redKey string, a displayed count and the
 * UserItemClickCallback the entry carries for click handling.
 */
package com.ixsazo.neo_user.data;

import com.fenlevo.neosdk.callback.UserItemClickCallback;

public class MenuData {
    private String title;
    private String imgUrl;
    private String redKey;
    /**
     * The constructor does not set this, so it starts at 0 until setShowNum is called.
     */
    private int showNum;
    private UserItemClickCallback userItemClickCallback;

    /**
     * Every value except showNum is fixed here; the callback is stored as given and may be null.
     */
    public MenuData(String title, String imgUrl, String redKey, UserItemClickCallback userItemClickCallback) {
        this.title = title;
        this.imgUrl = imgUrl;
        this.redKey = redKey;
        this.userItemClickCallback = userItemClickCallback;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRedKey() {
        return redKey;
    }

    public int getShowNum() {
        return showNum;
    }

    public String getTitle() {
        return title;
    }

    public UserItemClickCallback getUserItemClickCallback() {
        return userItemClickCallback;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setRedKey(String redKey) {
        this.redKey = redKey;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserItemClickCallback(UserItemClickCallback userItemClickCallback) {
        this.userItemClickCallback = userItemClickCallback;
    }
}
