package com.ixsazo.neo_user.data;

/** One order state of the records screen's filter (Gson bean). */
public class OrderStateData {
    /**
     * Both fields stay null when the reply omits them.
     */
    private String statusId;
    private String statusName;

    public String getStatusId() {
        return statusId;
    }

    public String getStatusName() {
        return statusName;
    }
}
