package com.ixsazo.neo_user.data;

import java.util.List;

/**
 * One page of a paged list reply (Gson bean).
 */
public class PageData<T> {
    private List<T> list;
    private int page;
    /**
     * page and total stay 0, and list null, when omitted.
     */
    private int total;

    public List<T> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }
}
