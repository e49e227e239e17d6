/*
 * Holds one message: title, content, account, create and update times, a deep link name and URL,
 * and read and deleted flags, all as strings with snake_case field names. isDelete and isRead turn
 * the two flag strings into booleans; the *_name fields are separate text kept beside them.
 */
package com.ixsazo.neo_user.data;

public class MsgData {

    private String content;
    /**
     * Timestamps are plain strings; nothing in this class parses or orders them.
     */
    private String create_time;
    private String deep_link_name;
    private String deep_link_url;
    private String id;
    /**
     * Kept as a string; only the exact text "1" counts as deleted in isDelete.
     */
    private String is_deleted;
    private String is_reade;
    private String account;
    /**
     * Text companions to the flag fields; nothing here keeps them consistent with is_deleted and
     * is_reade.
     */
    private String is_deleted_name;
    private String is_reade_name;
    private String title;
    private String update_time;

    public String getAccount() {
        return account;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDeep_link_name() {
        return deep_link_name;
    }

    public String getDeep_link_url() {
        return deep_link_url;
    }

    public String getId() {
        return id;
    }

    public String getIs_deleted() {
        return is_deleted;
    }

    public String getIs_deleted_name() {
        return is_deleted_name;
    }

    public String getIs_reade() {
        return is_reade;
    }

    public String getIs_reade_name() {
        return is_reade_name;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdate_time() {
        return update_time;
    }

    /**
     * Written as "1".equals(...) so a null field yields false instead of throwing; any other
     * value, such as "0", "true" or " 1", is also false.
     */
    public boolean isDelete() {
        return "1".equals(is_deleted);
    }

    /**
     * Same rule as isDelete: true only for the exact string "1", so a null or unset flag reads as
     * unread.
     */
    public boolean isRead() {
        return "1".equals(is_reade);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDeep_link_name(String deep_link_name) {
        this.deep_link_name = deep_link_name;
    }

    public void setDeep_link_url(String deep_link_url) {
        this.deep_link_url = deep_link_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setIs_deleted_name(String is_deleted_name) {
        this.is_deleted_name = is_deleted_name;
    }

    public void setIs_reade(String is_reade) {
        this.is_reade = is_reade;
    }

    public void setIs_reade_name(String is_reade_name) {
        this.is_reade_name = is_reade_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
