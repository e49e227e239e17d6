/*
 * Feature-toggle set made of a group of has* flags, a larger group of is* flags, and a DSTName
 * string with a fallback. Each flag is a boolean that defaults to false until its own setter runs.
 * Nothing in the class links the two groups, so setting a has* flag never changes any is* flag or
 * the reverse.
 */
package com.ixsazo.neo_user.data;

import android.text.TextUtils;

public class NeoUserConfigData {
    /**
     * Public, so code reading the field directly sees the raw value, including null or empty,
     * instead of the fallback from getDSTName.
     */
    public String DSTName;

    /**
     * The has* flags all default to false; an instance with no setters called reports every flag
     * off.
     */
    private boolean hasMessage;
    private boolean hasAccount;
    private boolean hasSecurity;
    private boolean hasWallet;
    private boolean hasBenefit;
    private boolean hasSupport;
    private boolean hasContactUs;
    /**
     * hasDeleteAccount and isDeleteAccount are separate flags with separate accessors
     * (isHasDeleteAccount vs isDeleteAccount); setting one leaves the other unchanged, and the
     * same holds for the Support and ContactUs pairs.
     */
    private boolean hasDeleteAccount;

    /**
     * Getters for the is* fields keep the field name (isPersonal()), while setters drop the prefix
     * (setPersonal).
     */
    private boolean isPersonal;
    private boolean isPasswordChange;
    private boolean isEmailBind;
    private boolean isPhoneBind;
    private boolean isSystemNotice;
    private boolean isThirdParty;
    private boolean isDeleteAccount;
    private boolean isLoginRecord;
    private boolean isNeoCoinsDetails;
    private boolean isOrders;
    private boolean isChangeIcon;
    /**
     * Lower-case after the prefix, unlike the other is* fields, which is why its accessors are
     * isIsiaa and setIsiaa.
     */
    private boolean isiaa;
    private boolean isRecharge;
    private boolean isSupport;
    private boolean isContactUs;
    private boolean isMFA;
    private boolean isRules;
    private boolean isGame;
    private boolean isSecureSetting;

    /**
     * Returns the literal "Soft Launch" when DSTName is null or empty (TextUtils.isEmpty covers
     * both), so the result is never empty; a string of spaces is not empty and passes through
     * unchanged.
     */
    public String getDSTName() {
        return TextUtils.isEmpty(DSTName)?"Soft Launch":DSTName;
    }

    public boolean isChangeIcon() {
        return isChangeIcon;
    }

    public boolean isContactUs() {
        return isContactUs;
    }

    public boolean isDeleteAccount() {
        return isDeleteAccount;
    }

    public boolean isEmailBind() {
        return isEmailBind;
    }

    public boolean isGame() {
        return isGame;
    }

    /**
     * The has* getters are named isHasX, which keeps them distinct from the is* getters by name.
     */
    public boolean isHasAccount() {
        return hasAccount;
    }

    public boolean isHasBenefit() {
        return hasBenefit;
    }

    public boolean isHasContactUs() {
        return hasContactUs;
    }

    public boolean isHasDeleteAccount() {
        return hasDeleteAccount;
    }

    public boolean isHasMessage() {
        return hasMessage;
    }

    public boolean isHasSecurity() {
        return hasSecurity;
    }

    public boolean isHasSupport() {
        return hasSupport;
    }

    public boolean isHasWallet() {
        return hasWallet;
    }

    public boolean isIsiaa() {
        return isiaa;
    }

    public boolean isLoginRecord() {
        return isLoginRecord;
    }

    public boolean isMFA() {
        return isMFA;
    }

    public boolean isNeoCoinsDetails() {
        return isNeoCoinsDetails;
    }

    public boolean isOrders() {
        return isOrders;
    }

    public boolean isPasswordChange() {
        return isPasswordChange;
    }

    public boolean isPersonal() {
        return isPersonal;
    }

    public boolean isPhoneBind() {
        return isPhoneBind;
    }

    public boolean isRecharge() {
        return isRecharge;
    }

    public boolean isRules() {
        return isRules;
    }

    public boolean isSecureSetting() {
        return isSecureSetting;
    }

    public boolean isSupport() {
        return isSupport;
    }

    public boolean isSystemNotice() {
        return isSystemNotice;
    }

    public boolean isThirdParty() {
        return isThirdParty;
    }

    public void setChangeIcon(boolean changeIcon) {
        isChangeIcon = changeIcon;
    }

    public void setContactUs(boolean contactUs) {
        isContactUs = contactUs;
    }

    /**
     * Stores the value as given; an empty string here reads back as "Soft Launch" through
     * getDSTName but as empty through the public field.
     */
    public void setDSTName(String DSTName) {
        this.DSTName = DSTName;
    }

    public void setDeleteAccount(boolean deleteAccount) {
        isDeleteAccount = deleteAccount;
    }

    public void setEmailBind(boolean emailBind) {
        isEmailBind = emailBind;
    }

    public void setGame(boolean game) {
        isGame = game;
    }

    public void setHasAccount(boolean hasAccount) {
        this.hasAccount = hasAccount;
    }

    public void setHasBenefit(boolean hasBenefit) {
        this.hasBenefit = hasBenefit;
    }

    public void setHasContactUs(boolean hasContactUs) {
        this.hasContactUs = hasContactUs;
    }

    public void setHasDeleteAccount(boolean hasDeleteAccount) {
        this.hasDeleteAccount = hasDeleteAccount;
    }

    public void setHasMessage(boolean hasMessage) {
        this.hasMessage = hasMessage;
    }

    public void setHasSecurity(boolean hasSecurity) {
        this.hasSecurity = hasSecurity;
    }

    public void setHasSupport(boolean hasSupport) {
        this.hasSupport = hasSupport;
    }

    public void setHasWallet(boolean hasWallet) {
        this.hasWallet = hasWallet;
    }

    public void setIsiaa(boolean isiaa) {
        this.isiaa = isiaa;
    }

    public void setLoginRecord(boolean loginRecord) {
        isLoginRecord = loginRecord;
    }

    public void setMFA(boolean MFA) {
        isMFA = MFA;
    }

    public void setNeoCoinsDetails(boolean neoCoinsDetails) {
        isNeoCoinsDetails = neoCoinsDetails;
    }

    public void setOrders(boolean orders) {
        isOrders = orders;
    }

    public void setPasswordChange(boolean passwordChange) {
        isPasswordChange = passwordChange;
    }

    public void setPersonal(boolean personal) {
        isPersonal = personal;
    }

    public void setPhoneBind(boolean phoneBind) {
        isPhoneBind = phoneBind;
    }

    public void setRecharge(boolean recharge) {
        isRecharge = recharge;
    }

    public void setRules(boolean rules) {
        isRules = rules;
    }

    public void setSecureSetting(boolean secureSetting) {
        isSecureSetting = secureSetting;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    public void setSystemNotice(boolean systemNotice) {
        isSystemNotice = systemNotice;
    }

    public void setThirdParty(boolean thirdParty) {
        isThirdParty = thirdParty;
    }
}
