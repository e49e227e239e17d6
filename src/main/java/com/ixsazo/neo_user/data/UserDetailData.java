/*
 * Account profile snapshot: account, user name, phone number, secure email, and the last login's
 * country, IP and time, with plain getters and setters and no validation.
 */
package com.ixsazo.neo_user.data;

public class UserDetailData {

    private String account;
    private String lastLoginCountry;
    private String lastLoginIp;
    /**
     * Unlike the string login times in DeviceData and GameInfoData, this is a long that defaults
     * to 0 when unset; this class does not fix its unit, so check where it comes from before
     * formatting it.
     */
    private long lastLoginTime;
    private String phoneNumber;
    private String secureEmail;
    private String userName;

    public String getAccount() {
        return account;
    }

    public String getLastLoginCountry() {
        return lastLoginCountry;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSecureEmail() {
        return secureEmail;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setLastLoginCountry(String lastLoginCountry) {
        this.lastLoginCountry = lastLoginCountry;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSecureEmail(String secureEmail) {
        this.secureEmail = secureEmail;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
