/*
 * Security-setting state for email and mobile: can-turn-on, can-turn-off and switch-status flags
 * for each, a same-mobile flag, secure email and mobile strings, and a user type string. Integer
 * flags are stored as given and exposed as booleans where only 1 means true.
 */
package com.ixsazo.neo_user.data;

public class SecureSetting {

    private int emailCanOff;
    private int emailCanOn;
    private int emailSwitchStatus;
    /**
     * emailUsername, mobileUsername and isPhoneLogin have no getter or setter here, and
     * userTypeString and sameMobile have getters but no setters, so their values arrive only
     * through direct field access.
     */
    private String emailUsername;
    private int mobileCanOff;
    private int mobileCanOn;
    private int mobileSwitchStatus;
    private String mobileUsername;
    private int sameMobile;
    private String secureEmail;
    private String secureMobile;
    private String userTypeString;
    private int isPhoneLogin;

    /**
     * Each int-backed getter returns true only for exactly 1, so 0, 2, -1 and an unset field (0)
     * all read as false.
     */
    public boolean getEmailCanOff() {
        return emailCanOff == 1;
    }

    public boolean getEmailCanOn() {
        return emailCanOn == 1;
    }

    public boolean getEmailSwitchStatus() {
        return emailSwitchStatus == 1;
    }

    public boolean getMobileCanOff() {
        return mobileCanOff == 1;
    }

    public boolean getMobileCanOn() {
        return mobileCanOn == 1;
    }

    public boolean getMobileSwitchStatus() {
        return mobileSwitchStatus == 1;
    }

    public boolean getSameMobile() {
        return sameMobile == 1;
    }

    public String getSecureEmail() {
        return secureEmail;
    }

    public String getSecureMobile() {
        return secureMobile;
    }

    public String getUserTypeString() {
        return userTypeString;
    }

    public void setEmailCanOff(int emailCanOff) {
        this.emailCanOff = emailCanOff;
    }

    public void setEmailCanOn(int emailCanOn) {
        this.emailCanOn = emailCanOn;
    }

    public void setEmailSwitchStatus(int emailSwitchStatus) {
        this.emailSwitchStatus = emailSwitchStatus;
    }

    public void setMobileCanOff(int mobileCanOff) {
        this.mobileCanOff = mobileCanOff;
    }

    public void setMobileCanOn(int mobileCanOn) {
        this.mobileCanOn = mobileCanOn;
    }

    public void setMobileSwitchStatus(int mobileSwitchStatus) {
        this.mobileSwitchStatus = mobileSwitchStatus;
    }

    public void setSecureEmail(String secureEmail) {
        this.secureEmail = secureEmail;
    }

    public void setSecureMobile(String secureMobile) {
        this.secureMobile = secureMobile;
    }
}
