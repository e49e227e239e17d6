/*
 * Groups game information for the user: one most-recent game record plus two lists of games, one
 * of recently played titles and one of recommendations. The nested RecentlyListDTO holds a single
 * game's last session details (role, server, login time, recharge and website links), while
 * GameData holds what is needed to show and fetch a game (name, two thumbnails, download and
 * website URLs). All members are plain fields behind getters and setters with no validation, so
 * any of them may be null.
 */
package com.ixsazo.neo_user.data;

import java.util.List;

public class GameInfoData {

    /**
     * Despite its name this is a single object, not a list; readers should treat it as one record
     * or null.
     */
    private RecentlyListDTO recentlyList;
    /**
     * recentPlayList and recommendList share the GameData type, so the same rendering code can
     * take items from either list.
     */
    private List<GameData> recentPlayList;
    private List<GameData> recommendList;

    public List<GameData> getRecentPlayList() {
        return recentPlayList;
    }

    public RecentlyListDTO getRecentlyList() {
        return recentlyList;
    }

    public List<GameData> getRecommendList() {
        return recommendList;
    }

    public void setRecentPlayList(List<GameData> recentPlayList) {
        this.recentPlayList = recentPlayList;
    }

    public void setRecentlyList(RecentlyListDTO recentlyList) {
        this.recentlyList = recentlyList;
    }

    public void setRecommendList(List<GameData> recommendList) {
        this.recommendList = recommendList;
    }

    /**
     * One game's last session: all seven values are strings, including lastLoginTime, so no date
     * parsing happens here.
     */
    public static class RecentlyListDTO {
        private String gameName;
        private String iconUrl;
        private String lastLoginTime;
        private String lastRechargeUrl;
        private String officialWebsiteUrl;
        private String roleName;
        private String serverName;

        public String getGameName() {
            return gameName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public String getLastRechargeUrl() {
            return lastRechargeUrl;
        }

        public String getOfficialWebsiteUrl() {
            return officialWebsiteUrl;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getServerName() {
            return serverName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setLastLoginTime(String lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public void setLastRechargeUrl(String lastRechargeUrl) {
            this.lastRechargeUrl = lastRechargeUrl;
        }

        public void setOfficialWebsiteUrl(String officialWebsiteUrl) {
            this.officialWebsiteUrl = officialWebsiteUrl;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public void setServerName(String serverName) {
            this.serverName = serverName;
        }
    }

    /**
     * Listing entry for a game; mobilThumb and thumb are two separate image strings, and which one
     * to show is decided by the caller.
     */
    public static class GameData {
        private String downloadUrl;
        private String gameName;
        private String mobilThumb;
        private String officialWebsiteUrl;
        private String thumb;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getGameName() {
            return gameName;
        }

        public String getMobilThumb() {
            return mobilThumb;
        }

        public String getOfficialWebsiteUrl() {
            return officialWebsiteUrl;
        }

        public String getThumb() {
            return thumb;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public void setMobilThumb(String mobilThumb) {
            this.mobilThumb = mobilThumb;
        }

        public void setOfficialWebsiteUrl(String officialWebsiteUrl) {
            this.officialWebsiteUrl = officialWebsiteUrl;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
