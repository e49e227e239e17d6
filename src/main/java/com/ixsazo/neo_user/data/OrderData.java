package com.ixsazo.neo_user.data;

import java.util.List;

/**
 * One row of the coin records or orders (Gson bean): amounts in cents, type "1" in, "2"/"4" out.
 */
public class OrderData {
    private String gameId;
    private String icon;
    private String title;
    private String date;
    /**
     * In cents: "1250" reads as 12.50.
     */
    private String balance;
    private String type;
    /**
     * Gson leaves this null when the row has no details.
     */
    private List<SubDataDTO> subData;

    public String getGameId() {
        return gameId;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getBalance() {
        return balance;
    }

    public String getType() {
        return type;
    }

    public List<SubDataDTO> getSubData() {
        return subData;
    }

    /** One key/value detail of a row; copy marks a value the player may copy (the order id). */
    public static class SubDataDTO {
        /**
         * False when the reply omits it.
         */
        private boolean copy;
        private String key;
        private String value;

        public boolean isCopy() {
            return copy;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
