/*
 * Turns the text of server responses into result beans, one static method per response shape, each
 * reading the top-level code and message and, on code 0, fields of the nested data object. Each
 * method that gets past parsing writes the shared static responseMessage, and all but
 * parseUploadExBean also write responseCode, so these hold whatever the latest call read. Results
 * are typed Object: a bean for a parsed response, null for empty text (parseBindphone instead lets
 * parsing fail), and on an exception the JSONObject variable as it stood at that point.
 * parseLeLanInitInfo differs in returning null on failure. parseAnnouncement also copies
 * announcement fields into LeLanConfig statics.
 */
package com.taldalia.game.net;

import android.text.TextUtils;

import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.Announcement;
import com.taldalia.game.bean.Antiaddiction;
import com.taldalia.game.bean.AuthenticationInfo;
import com.taldalia.game.bean.Bindphone;
import com.taldalia.game.bean.LeLanInitInfo;
import com.taldalia.game.bean.LeLanInitInfoBuilder;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.bean.RealName;
import com.taldalia.game.bean.RefreshToken;
import com.taldalia.game.bean.RegisterInfo;
import com.taldalia.game.bean.ResetPwdInfo;
import com.taldalia.game.bean.SDKTimeBean;
import com.taldalia.game.bean.UploadExBean;
import com.taldalia.game.bean.WebPayInit;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.log.LeLanLog;

import org.json.JSONObject;

/**
 * 将接口返回的JSON解析为对应的数据对象；解析异常时返回当时的JSONObject
 */
@SuppressWarnings("All")
public final class JsonConverter {

    /**
     * Last code read by any parse method; it holds 1000 only until the first parse. Because
     * org.json optInt yields 0 for a missing or non-numeric code, a response without code reads as
     * 0 and takes the code-0 branches below.
     */
    private static int responseCode = 1000;
    /**
     * Last message read; optString turns a missing message into an empty string, so once a parse
     * has run this is never null.
     */
    private static String responseMessage = "fail";

    /**
     * 获取初始化数据
     */
    public static Object parseLeLanInitInfo(String json) {
        // Stays null unless one of the two builder branches completes, so both empty input and any
        // exception inside the try return null, never a JSONObject.
        LeLanInitInfo leLanInitInfo = null;

        if (!TextUtils.isEmpty(json)) {
            // Placeholder replaced by the data lookup below; unlike the other methods this one
            // never returns its JSONObject.
            JSONObject leLanObj = new JSONObject();
            try {
                JSONObject jsonObject = new JSONObject(json);
                responseCode = jsonObject.optInt("code");// 请求结果CODE
                responseMessage = jsonObject.optString("message");
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + responseCode);
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + responseMessage);

                // optJSONObject gives null when data is absent or not an object; the condition
                // below then calls equals on null, the exception is caught and the method returns
                // null.
                leLanObj = jsonObject.optJSONObject("data");
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + leLanObj);

                // Example: {"code":0,"data":{"logo":"a"}} takes this branch and yields code 1,
                // message "success", result true, logo "a", nonage_duration 0 from optInt and
                // every other field as an empty string; the server's own message is not kept.
                if (responseCode == 0 && !leLanObj.equals("")) {
                    leLanInitInfo = new LeLanInitInfoBuilder()
                            .setCode(1)
                            .setMessage("success")
                            .setResult(true)
                            .setLelanLogo(leLanObj.optString("logo"))
                            .setLelanSuspension(leLanObj.optString("suspension"))
                            .setLeLanUserProtocol(leLanObj.optString("user_protocol"))
                            .setLeLanAuthName(leLanObj.optString("auth_name"))
                            .setLeLanAuthPay(leLanObj.optString("auth_pay"))
                            .setLeLanBindPhone(leLanObj.optString("bind_phone"))
                            .setLeLanAccountReg(leLanObj.optString("account_reg"))
                            .setLeLanPayWarning(leLanObj.optString("pay_warning"))
                            .setLeLanFirstPage(leLanObj.optString("first_page"))
                            .setLeLanMainTain(leLanObj.optString("maintain"))
                            .setLeLanNotice(leLanObj.optString("notice"))
                            .setLeLanMainTainBrief(leLanObj.optString("maintain_brief"))
                            .setLeLanNoticeBrief(leLanObj.optString("notice_brief"))
                            .setLeLanKfQQNumber(leLanObj.optString("kf_qq_number"))
                            .setLeLanNoCodeBrief(leLanObj.optString("no_code_brief"))
                            .setLeLanCardauthname(leLanObj.optString("card_auth_name"))
                            .setLelanHelp(leLanObj.optString("help"))
                            .setLeLanOneKeyLogin(leLanObj.optString("one_key_login"))
                            .setLelanIsForceUp(leLanObj.optString("is_force_up"))
                            .setLelanDownLoadUrl(leLanObj.optString("download_url"))
                            .setLelanUpMemo(leLanObj.optString("up_memo"))
                            .setLelanVisitor(leLanObj.optString("visitor"))
                            .setLelanVisitorPay(leLanObj.optString("visitor_pay"))
                            .setLelanVisitorDuration(leLanObj.optString("visitor_duration"))
                            .setLelanNonageDuration(leLanObj.optInt("nonage_duration"))
                            .setLelanNonage_time_st(leLanObj.optString("nonage_time_st"))
                            .setLelanNonage_time_end(leLanObj.optString("nonage_time_end"))
                            .setLelanAdult(leLanObj.optString("adult"))
                            .setLelanCaptcha(leLanObj.optString("captcha"))
                            .createLeLanInitInfo();
                } else {
                    // Any non-zero code, e.g. {"code":5,"message":"m"}, yields a bean with 5, "m"
                    // and result false, and none of the data fields set through the builder.
                    leLanInitInfo = new LeLanInitInfoBuilder()
                            .setCode(responseCode)
                            .setMessage(responseMessage)
                            .setResult(false)
                            .createLeLanInitInfo();
                }
            } catch (Exception e) {
                // The exception is only logged, so the caller gets null and cannot tell malformed
                // text from empty input.
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
        }

        return leLanInitInfo;
    }

    /**
     * 获取登录数据
     */
    public static Object parseLoginData(String json) {
        // Null or empty text skips parsing and returns null; anything else returns a LoginData or,
        // when an exception is thrown, the JSONObject variable.
        if (!TextUtils.isEmpty(json)) {
            // Returned as-is if new JSONObject(json) throws, so a malformed body yields this empty
            // object; on code 0 it is replaced by the data object.
            JSONObject jsonObject = new JSONObject();
            LoginData loginData = new LoginData();
            try {
                JSONObject jobj = new JSONObject(json);
                responseCode = jobj.optInt("code");
                responseMessage = jobj.optString("message");
                // Only code 0 reads data; any other code yields a LoginData carrying just code and
                // message, whatever data holds.
                if (responseCode == 0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + responseCode);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + responseMessage);
                    jsonObject = jobj.optJSONObject("data");
                    // When data is missing or not an object the else branch sets code and message
                    // but attaches no DataBean.
                    if (jsonObject != null && !jsonObject.equals("")) {
                        loginData.setCode(responseCode);
                        loginData.setMessage(responseMessage);
                        LoginData.DataBean data = new LoginData.DataBean();
                        data.setAccount_id(jsonObject.optString("account_id"));
                        // optBoolean yields false when the key is missing, so an absent is_real
                        // reads as not real; is_reg_login behaves the same way.
                        data.setIs_real(jsonObject.optBoolean("is_real"));
                        data.setName(jsonObject.optString("name"));
                        data.setPhone_number(jsonObject.optString("phone_number"));
                        data.setTick(jsonObject.optString("tick"));
                        data.setTs(jsonObject.optString("ts"));
                        data.setToken(jsonObject.optString("token"));
                        data.setUser_type(jsonObject.optString("user_type"));
                        data.setIs_reg_login(jsonObject.optBoolean("is_reg_login"));
                        // is_card and age come through optInt, so missing or non-numeric values
                        // become 0 while numeric strings are coerced, e.g. "age":"18" gives 18;
                        // the string fields become "" when absent.
                        data.setIs_card(jsonObject.optInt("is_card"));
                        data.setPassword_rsa(jsonObject.optString("password_rsa"));
                        data.setAge(jsonObject.optInt("age"));
                        data.setBind_phone(jsonObject.optString("bind_phone"));
                        loginData.setData(data);
                    } else {
                        loginData.setCode(responseCode);
                        loginData.setMessage(responseMessage);
                    }
                } else {
                    loginData.setMessage(responseMessage);
                    loginData.setCode(responseCode);
                }

            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
                // Holds the empty placeholder if the body failed to parse, or the data object if
                // the failure came after it was fetched.
                return jsonObject;
            }
            return loginData;
        } else {
            return null;
        }

    }

    /**
     * 获取注册数据
     */
    public static Object parseRegisterInfo(String json) {
        // Same flow as parseLoginData: null for empty text, RegisterInfo on a parsed body, the
        // JSONObject variable on an exception.
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = new JSONObject();
            RegisterInfo loginData = new RegisterInfo();
            try {
                JSONObject jobj = new JSONObject(json);
                responseCode = jobj.optInt("code");
                responseMessage = jobj.optString("message");
                if (responseCode == 0) {
                    LeLanLog.d("JSONConversion jsonConverToRegister code=" + responseCode);
                    LeLanLog.d("JSONConversion jsonConverToRegister message=" + responseMessage);
                    // Data is read only for captcha; a code-0 response without a data object
                    // returns RegisterInfo with code and message only.
                    jsonObject = jobj.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToRegister data=" + jsonObject);
                    if (jsonObject != null) {
                        loginData.setCode(responseCode);
                        loginData.setMessage(responseMessage);
                        RegisterInfo.DataBean data = new RegisterInfo.DataBean();
                        // A missing captcha key gives "" rather than null.
                        data.setCaptcha(jsonObject.optString("captcha"));
                        loginData.setData(data);
                    } else {
                        loginData.setCode(responseCode);
                        loginData.setMessage(responseMessage);
                    }
                } else {
                    loginData.setCode(responseCode);
                    loginData.setMessage(responseMessage);
                }

            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
                return jsonObject;
            }
            return loginData;
        } else {
            return null;
        }

    }

    /**
     * 实名制认证
     */
    public static Object parseRealName(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = new JSONObject();
            RealName loginData = new RealName();
            try {
                JSONObject jobj = new JSONObject(json);
                responseCode = jobj.optInt("code");
                responseMessage = jobj.optString("message");
                if (responseCode == 0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + responseCode);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + responseMessage);
                    // On code 0 with a data object, age comes through optInt (0 when absent),
                    // card_id and card_name as strings and is_real through optBoolean.
                    jsonObject = jobj.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + jsonObject);
                    if (jsonObject != null) {
                        loginData.setCode(responseCode);
                        loginData.setMessage(responseMessage);
                        RealName.DataBean data = new RealName.DataBean();
                        data.setAge(jsonObject.optInt("age"));
                        data.setCard_id(jsonObject.optString("card_id"));
                        data.setCard_name(jsonObject.optString("card_name"));
                        data.setIs_real(jsonObject.optBoolean("is_real"));
                        loginData.setData(data);
                    } else {
                        loginData.setCode(responseCode);
                        loginData.setMessage(responseMessage);
                    }
                } else {
                    loginData.setCode(responseCode);
                    loginData.setMessage(responseMessage);
                }

            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
                return jsonObject;
            }
            return loginData;
        } else {
            return null;
        }

    }

    /**
     * 防沉迷验证
     */
    public static Object parseAntiaddiction(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = new JSONObject();
            Antiaddiction loginData = new Antiaddiction();
            try {
                JSONObject jobj = new JSONObject(json);
                responseCode = jobj.optInt("code");
                responseMessage = jobj.optString("message");
                // Non-zero codes skip data entirely and return just code and message.
                if (responseCode == 0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + responseCode);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + responseMessage);
                    jsonObject = jobj.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + jsonObject);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data.optInt(\"age\")=" + jsonObject.optInt("age"));
                    if (jsonObject != null) {
                        loginData.setCode(responseCode);
                        loginData.setMessage(responseMessage);
                        Antiaddiction.DataBean data = new Antiaddiction.DataBean();
                        // Age is the only field taken from data; a missing or non-numeric age
                        // becomes 0.
                        data.setAge(jsonObject.optInt("age"));
                        loginData.setData(data);
                    } else {
                        loginData.setCode(responseCode);
                        loginData.setMessage(responseMessage);
                    }
                } else {
                    loginData.setCode(responseCode);
                    loginData.setMessage(responseMessage);
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
                return jsonObject;
            }
            return loginData;
        } else {
            return null;
        }
    }

    /**
     * 只含code和message的通用返回
     */
    public static Object parseAllbackInfo(String json) {
        // Serves responses that carry nothing beyond code and message.
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = new JSONObject();
            Allbackinfo loginData = new Allbackinfo();
            try {
                JSONObject jobj = new JSONObject(json);
                responseCode = jobj.optInt("code");
                responseMessage = jobj.optString("message");
                // Code and message are copied whatever the code is, so a non-zero code still
                // returns an Allbackinfo, and only text that fails to parse returns the empty
                // JSONObject placeholder.
                loginData.setCode(responseCode);
                loginData.setMessage(responseMessage);
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
                return jsonObject;
            }
            return loginData;
        } else {
            return null;
        }
    }


    /**
     * 获取充值方法结果
     */
    public static Object parseWebPayInit(String json) {
        // Null or empty text returns null without touching the static code or message.
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = new JSONObject();
            WebPayInit loginData = new WebPayInit();
            try {
                JSONObject jobj = new JSONObject(json);
                responseCode = jobj.optInt("code");
                responseMessage = jobj.optString("message");
                // Code and message are set before branching, so every parsed response carries them
                // even when data is missing.
                loginData.setCode(responseCode);
                loginData.setMessage(responseMessage);
                if (responseCode == 0) {
                    jsonObject = jobj.optJSONObject("data");
                    if (jsonObject != null) {
                        WebPayInit.DataBean data = new WebPayInit.DataBean();
                        // pay_type stays a string; a missing key yields "".
                        data.setPay_type(jsonObject.optString("pay_type"));
                        loginData.setMessage(responseMessage);
                        loginData.setCode(responseCode);
                        loginData.setData(data);
                    } else {
                        loginData.setCode(responseCode);
                        loginData.setMessage(responseMessage);
                    }
                } else {
                    loginData.setCode(responseCode);
                    loginData.setMessage(responseMessage);
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
                return jsonObject;
            }
            return loginData;
        } else {
            return null;
        }
    }

    /**
     * 绑定手机
     */
    public static Object parseBindphone(String json) {
        // No emptiness check precedes parsing here: empty text makes new JSONObject throw, the
        // exception is caught and this empty JSONObject is returned instead of null.
        JSONObject jsonObject = new JSONObject();
        Bindphone loginData = new Bindphone();
        try {
            JSONObject jobj = new JSONObject(json);
            responseCode = jobj.optInt("code");
            responseMessage = jobj.optString("message");
            if (responseCode == 0) {
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + responseCode);
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + responseMessage);
                jsonObject = jobj.optJSONObject("data");
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + jsonObject);
                // A code-0 response without a data object returns Bindphone with code and message
                // but no DataBean.
                if (jsonObject != null) {
                    loginData.setCode(responseCode);
                    loginData.setMessage(responseMessage);
                    Bindphone.DataBean data = new Bindphone.DataBean();
                    // phone_number is kept as text: an 11-digit number does not fit an int.
                    data.setPhone_number(jsonObject.optString("phone_number"));
                    loginData.setData(data);
                } else {
                    loginData.setCode(responseCode);
                    loginData.setMessage(responseMessage);
                }
            } else {
                loginData.setCode(responseCode);
                loginData.setMessage(responseMessage);
            }

        } catch (Exception e) {
            LeLanLog.d("JSONConversion converToUser JSONException " + e);
            return jsonObject;
        }
        return loginData;

    }

    /**
     * 刷新token
     */
    public static Object parseRefreshToken(String json) {
        // Null or empty text returns null; otherwise the usual code-0 data read applies.
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = new JSONObject();
            RefreshToken loginData = new RefreshToken();
            try {
                JSONObject jobj = new JSONObject(json);
                responseCode = jobj.optInt("code");
                responseMessage = jobj.optString("message");
                if (responseCode == 0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + responseCode);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + responseMessage);
                    jsonObject = jobj.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + jsonObject);
                    if (jsonObject != null) {
                        loginData.setCode(responseCode);
                        loginData.setMessage(responseMessage);
                        RefreshToken.DataBean data = new RefreshToken.DataBean();
                        // The token is the only field read; a missing token gives "" rather than
                        // null, so callers checking for null will not detect an absent token.
                        data.setToken(jsonObject.optString("token"));
                        loginData.setData(data);
                    } else {
                        loginData.setCode(responseCode);
                        loginData.setMessage(responseMessage);
                    }
                } else {
                    loginData.setCode(responseCode);
                    loginData.setMessage(responseMessage);
                }

            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
                return jsonObject;
            }
            return loginData;
        } else {
            return null;
        }

    }

    /**
     * 重置密码
     */
    public static Object parseResetPwdInfo(String json) {
        // Null or empty text returns null; a body that fails to parse returns the empty JSONObject
        // placeholder.
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = new JSONObject();
            ResetPwdInfo loginData = new ResetPwdInfo();
            try {
                JSONObject jobj = new JSONObject(json);
                responseCode = jobj.optInt("code");
                responseMessage = jobj.optString("message");
                if (responseCode == 0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + responseCode);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + responseMessage);
                    jsonObject = jobj.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + jsonObject);
                    if (jsonObject != null) {
                        loginData.setCode(responseCode);
                        loginData.setMessage(responseMessage);
                        ResetPwdInfo.DataBean data = new ResetPwdInfo.DataBean();
                        // The password is read as text and becomes "" when absent.
                        data.setPassword(jsonObject.optString("password"));
                        loginData.setData(data);
                    } else {
                        loginData.setCode(responseCode);
                        loginData.setMessage(responseMessage);
                    }
                } else {
                    loginData.setCode(responseCode);
                    loginData.setMessage(responseMessage);
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
                return jsonObject;
            }
            return loginData;
        } else {
            return null;
        }

    }

    /**
     * 身份认证结果，code为2210时返回剩余次数
     */
    public static Object parseAuthenticationInfo(String json) {
        // Unlike the other methods, this one reads data for one non-zero code as well as for code
        // 0.
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = new JSONObject();
            AuthenticationInfo loginData = new AuthenticationInfo();
            try {
                JSONObject jobj = new JSONObject(json);
                responseCode = jobj.optInt("code");
                responseMessage = jobj.optString("message");
                if (responseCode == 0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + responseCode);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + responseMessage);
                    jsonObject = jobj.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + jsonObject);
                    if (jsonObject != null) {
                        loginData.setCode(responseCode);
                        loginData.setMessage(responseMessage);
                        AuthenticationInfo.DataBean data = new AuthenticationInfo.DataBean();
                        // On code 0 the bean carries age and is_real; surplus_cnt is filled only
                        // on the 2210 path below.
                        data.setAge(jsonObject.optInt("age"));
                        data.setIs_real(jsonObject.optBoolean("is_real"));
                        loginData.setData(data);
                    } else {
                        loginData.setCode(responseCode);
                        loginData.setMessage(responseMessage);
                    }
                } else {
                    loginData.setCode(responseCode);
                    loginData.setMessage(responseMessage);
                    // Example: {"code":2210,"message":"m","data":{"surplus_cnt":2}} yields code
                    // 2210, message "m" and a fresh DataBean with surplus_cnt 2; other non-zero
                    // codes get code and message only.
                    if (responseCode == 2210) {
                        jsonObject = jobj.optJSONObject("data");
                        AuthenticationInfo.DataBean data = new AuthenticationInfo.DataBean();
                        data.setSurplus_cnt(jsonObject.optInt("surplus_cnt"));
                        loginData.setData(data);
                    }
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
                return jsonObject;
            }
            return loginData;
        } else {
            return null;
        }
    }

    /**
     * 获取公告数据
     */
    public static Object parseAnnouncement(String json) {
        // Null or empty text returns null and leaves the LeLanConfig announcement statics
        // unchanged.
        if (!TextUtils.isEmpty(json)) {
            JSONObject mJsonObject;
            mJsonObject = new JSONObject();
            Announcement mAnnouncement = new Announcement();
            try {
                JSONObject mJSONObject = new JSONObject(json);
                responseCode = mJSONObject.optInt("code");
                responseMessage = mJSONObject.optString("message");
                // The code is published to LeLanConfig before branching, so a non-zero code is
                // recorded there too, while the content, title and URL statics below change only
                // when data is present and otherwise keep values from an earlier call.
                LeLanConfig.AnnouncementCode = responseCode;
                if (responseCode == 0) {
                    LeLanLog.d("JSONConversion jsonConverToAnnouncement code=" + responseCode);
                    LeLanLog.d("JSONConversion jsonConverToAnnouncement message=" + responseMessage);
                    mJsonObject = mJSONObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToAnnouncement data=" + mJsonObject);
                    if (mJsonObject != null) {
                        // Content, title and redirect_url are mirrored into shared config;
                        // start_date, end_date and author go only into the returned bean.
                        LeLanConfig.AnnouncementContent = mJsonObject.optString("content");
                        LeLanConfig.AnnouncementTitle = mJsonObject.optString("title");
                        LeLanConfig.AnnouncementURL = mJsonObject.optString("redirect_url");
                        mAnnouncement.setCode(responseCode);
                        mAnnouncement.setMessage(responseMessage);
                        mAnnouncement.setTitle(mJsonObject.optString("title"));
                        // start_date and end_date are stored as raw strings with no date parsing.
                        mAnnouncement.setStartTime(mJsonObject.optString("start_date"));
                        mAnnouncement.setEndTime(mJsonObject.optString("end_date"));
                        mAnnouncement.setRedirectUrl(mJsonObject.optString("redirect_url"));
                        mAnnouncement.setContent(mJsonObject.optString("content"));
                        mAnnouncement.setAuthor(mJsonObject.optString("author"));
                    } else {
                        mAnnouncement.setCode(responseCode);
                        mAnnouncement.setMessage(responseMessage);
                    }
                } else {
                    mAnnouncement.setCode(responseCode);
                    mAnnouncement.setMessage(responseMessage);
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion jsonToAnnouncement JSONException " + e);
                return mJsonObject;
            }
            return mAnnouncement;
        } else {
            return null;
        }
    }

    /**
     * 上报结果，以success字段判断成功
     */
    public static Object parseUploadExBean(String json) {
        // Null or empty text returns null; a body that fails to parse returns the empty JSONObject
        // placeholder.
        if (!TextUtils.isEmpty(json)) {
            JSONObject mJsonObject = new JSONObject();
            UploadExBean mUploadExBean = new UploadExBean();
            try {
                JSONObject mJSONObject = new JSONObject(json);
                // This response shape signals its outcome with a boolean success rather than code;
                // optBoolean yields false when the key is absent, and responseCode is not written,
                // so it keeps the value from the previous parse.
                boolean success = mJSONObject.optBoolean("success");
                responseMessage = mJSONObject.optString("message");
                if (success) {
                    LeLanLog.d("JSONConversion jsonConverToUploadEx code=" + success);
                    LeLanLog.d("JSONConversion jsonConverToUploadEx message=" + responseMessage);
                    // Data is fetched only for the log line; nothing from it reaches the returned
                    // bean.
                    mJsonObject = mJSONObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToUploadEx data=" + mJsonObject);
                    mUploadExBean.setSuccess(success);
                    mUploadExBean.setMessage(responseMessage);
                } else {
                    mUploadExBean.setSuccess(success);
                    mUploadExBean.setMessage(responseMessage);
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion jsonToAnnouncement JSONException " + e);
                return mJsonObject;
            }
            return mUploadExBean;
        } else {
            return null;
        }
    }

    /**
     * 获取次数与时长数据
     */
    public static Object parseSDKTimeBean(String json) {
        // Null or empty text returns null; otherwise code and message are read as in the other
        // methods.
        if (!TextUtils.isEmpty(json)) {
            JSONObject mJsonObject = new JSONObject();
            SDKTimeBean mUploadExBean = new SDKTimeBean();
            try {
                JSONObject mJSONObject = new JSONObject(json);
                responseCode = mJSONObject.optInt("code");
                responseMessage = mJSONObject.optString("message");
                if (responseCode == 0) {
                    mJsonObject = mJSONObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToUploadEx data=" + mJsonObject);
                    // The DataBean is created and attached for every code-0 response, so a code-0
                    // response always carries one; when data is absent num and duration are never
                    // set.
                    SDKTimeBean.DataBean data = new SDKTimeBean.DataBean();
                    mUploadExBean.setCode(responseCode);
                    mUploadExBean.setMessage(responseMessage);
                    if (mJsonObject != null) {
                        // num and duration come through optInt, so missing keys read as 0; e.g.
                        // data {"num":3} gives num 3 and duration 0.
                        data.setNum(mJsonObject.optInt("num"));
                        data.setDuration(mJsonObject.optInt("duration"));
                    }
                    mUploadExBean.setData(data);
                } else {
                    mUploadExBean.setCode(responseCode);
                    mUploadExBean.setMessage(responseMessage);
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion jsonToAnnouncement JSONException " + e);
                // Holds the empty placeholder if the body failed to parse, or the data object if
                // the failure came after it was fetched.
                return mJsonObject;
            }
            return mUploadExBean;
        } else {
            return null;
        }
    }
}
