/*
 * Security score summary: a total plus a list of scored items, each with a title, a type, its own
 * score and three int flags (finish, goUpgrade, isLocation). SerializedName values match the Java
 * names, so Gson keys stay fixed if fields are renamed.
 */
package com.ixsazo.neo_user.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SecretScoreData {

    /**
     * Primitive int, so a missing total reads as 0 rather than null; nothing checks that it equals
     * the sum of item scores.
     */
    @SerializedName("scoreTotal")
    private int scoreTotal;
    /**
     * Null when never set, so code iterating the list needs a null check.
     */
    @SerializedName("list")
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public int getScoreTotal() {
        return scoreTotal;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public void setScoreTotal(int scoreTotal) {
        this.scoreTotal = scoreTotal;
    }

    public static class ListDTO {
        /**
         * finish, goUpgrade and isLocation stay raw ints with no boolean accessors, unlike the
         * flags in SecureSetting; reading their values is left to the caller.
         */
        @SerializedName("finish")
        private int finish;
        @SerializedName("goUpgrade")
        private int goUpgrade;
        @SerializedName("isLocation")
        private int isLocation;
        @SerializedName("score")
        private int score;
        @SerializedName("title")
        private String title;
        @SerializedName("type")
        private int type;

        public int getFinish() {
            return finish;
        }

        public int getGoUpgrade() {
            return goUpgrade;
        }

        public int getIsLocation() {
            return isLocation;
        }

        public int getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        public void setGoUpgrade(int goUpgrade) {
            this.goUpgrade = goUpgrade;
        }

        public void setIsLocation(int isLocation) {
            this.isLocation = isLocation;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
