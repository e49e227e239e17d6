/*
 * Pairs a game alias name with an optional icon string.
 */
package com.ixsazo.neo_user.data;

public class GameAliasData {

    private String aliasName;
    private String icon;

    /**
     * Leaves icon null, so code showing the icon must handle that case; the two-argument
     * constructor sets both values.
     */
    public GameAliasData(String aliasName) {
        this.aliasName = aliasName;
    }

    public GameAliasData(String aliasName, String icon) {
        this.aliasName = aliasName;
        this.icon = icon;
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getIcon() {
        return icon;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
