/*
 * Handles the login flow against the server: choosing the per-company base URL, signing in by
 * either of two login calls, finishing a verification-code login, and loading the cities offered
 * at login. Each public method makes one api call, puts the result into mModel, and sends a named
 * callback message; any exception goes to dealWithException instead of a callback. getBaseURL
 * writes the base and wap URLs into AccountSharePreference and points UrlManager.HOST and
 * EallIp.Ip1 at Hosts.getAPIURL(). Successful logins then store the token and account fields
 * through saveUserInfo or saveAccountInfo before their success callback is sent.
 */
package com.dalmevio.rentagent.kernel.control;

import com.dalmevio.rentagent.kernel.api.EallIp;
import com.dalmevio.rentagent.kernel.api.UrlManager;
import com.dalmevio.rentagent.kernel.control.base.BaseControl;
import com.dalmevio.rentagent.kernel.parameter.Hosts;
import com.dalmevio.rentagent.kernel.proxy.AsyncMethod;
import com.dalmevio.rentagent.kernel.proxy.MessageProxy;
import com.dalmevio.rentagent.ui.home.entity.login.AccountCityEntity;
import com.dalmevio.rentagent.ui.home.entity.login.AccountEntity;
import com.dalmevio.rentagent.ui.home.entity.login.BaseUrlEntity;
import com.dalmevio.rentagent.ui.home.entity.login.LoginEntity;
import com.dalmevio.rentagent.ui.home.entity.login.NavLoginEntity;
import com.dalmevio.rentagent.ui.my.entity.AccountInfoEntity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.shareprefrence.AccountSharePreference;

import java.util.List;

public class LoginControl extends BaseControl {

    public LoginControl(MessageProxy methodCallBack) {
        super(methodCallBack);
    }

    @AsyncMethod(withDialog = true)
    public void getBaseURL(String companyId) {
        try {
            // A null entity from the api makes the next line throw, so the catch handles it and no
            // callback is sent.
            BaseUrlEntity baseUrlEntity = api.getAPPBaseURL(companyId);
            getSharePreference(AccountSharePreference.class).base_url(baseUrlEntity.getUri());
            getSharePreference(AccountSharePreference.class).wap_url(baseUrlEntity.getWap_uri());
            // Both statics are set only after the two preference writes above, so
            // Hosts.getAPIURL() is read after the new base URL has been stored.
            UrlManager.HOST = Hosts.getAPIURL();
            EallIp.Ip1 = Hosts.getAPIURL();
            // Stored under the string key "url"; the getBaseURLCallBack receiver reads it from
            // there.
            mModel.put("url", baseUrlEntity);
            sendMessage("getBaseURLCallBack");
        } catch (Exception e) {
            dealWithException(e);
        }
    }


    @AsyncMethod(withDialog = true)
    public void login(NavLoginEntity entity) {
        try {
            LoginEntity loginEntity = api.login(entity);
            // The entity is put under key 1 before branching, so both the success and the
            // verify-code callback can read it.
            mModel.put(1, loginEntity);
            // Only the exact status "pass" counts as a completed login; any other value, including
            // an empty string, leads to the verification-code callback. A null status makes the
            // String switch throw NullPointerException, which the catch passes to
            // dealWithException.
            switch (loginEntity.getStatus()) {
                case "pass":
                    // Credentials are saved before the callback is sent, so the receiver of
                    // loginCallBack already finds the token in the preferences.
                    saveUserInfo(loginEntity);
                    sendMessage("loginCallBack");
                    break;
                default:
                    sendMessage("loginVerifyCodeCallBack");
                    break;
            }
        } catch (Exception e) {
            dealWithException(e);
        }
    }

    @AsyncMethod(withDialog = true)
    public void newAgentLogin(String companyId, String tel, String pwd) {
        try {
            AccountEntity entity = api.newAgentLogin(companyId, tel, pwd);
            mModel.put(1, entity);
            // Send_verify 0 means the account is logged in directly and its data is saved; 1 means
            // a verification code was sent and nothing is saved yet.
            switch (entity.getSend_verify()) {
                case 0:
                    saveAccountInfo(entity);
                    sendMessage("newLoginSuccessCallBack");
                    break;
                case 1:
                    sendMessage("newVerifyCodeSuccessCallBack");
                    break;

            }

        } catch (Exception e) {
            dealWithException(e);
        }
    }

    @AsyncMethod(withDialog = true)
    public void newMSEAgentVerifyLogin(String tel, String vCode, String companyId) {
        try {
            // Second step after newAgentLogin returned send_verify 1: the phone number, the
            // received code and the company id are sent together.
            AccountEntity entity = api.newMSEAgentVerifyLogin(tel, vCode, companyId);
            mModel.put(1, entity);
            switch (entity.getSend_verify()) {
                case 0:
                    saveAccountInfo(entity);
                    sendMessage("newLoginSuccessCallBack");
                    break;
            }

        } catch (Exception e) {
            dealWithException(e);
        }
    }


    /**
     * Saves nothing unless the entity is non-null and carries a non-empty token, so a failed or
     * partial response leaves earlier credentials untouched.
     */
    private void saveUserInfo(LoginEntity loginEntity) {
        if (loginEntity != null && !IsNullOrEmpty.isEmpty(loginEntity.getToken())) {
            // The old token state is cleaned up before the new seed is set; the same token then
            // goes to UrlManager, EallIp.token and the preferences.
            UrlManager.cleanUpToken();
            UrlManager.initTokenWithSeed(loginEntity.getToken());
            EallIp.token = loginEntity.getToken();
            getSharePreference(AccountSharePreference.class).token(loginEntity.getToken());

            // The IM account and app key are written without an emptiness check, unlike the token.
            getSharePreference(AccountSharePreference.class).im_account(loginEntity.getIm_user());
            getSharePreference(AccountSharePreference.class).im_app_key(loginEntity.getIm_app_key());
        }
    }

    /**
     * Same token handling as saveUserInfo, but the token comes from token_seed, and the account
     * profile is copied into the preferences as well.
     */
    private void saveAccountInfo(AccountEntity accountEntity) {
        if (accountEntity != null && !IsNullOrEmpty.isEmpty(accountEntity.getToken_seed())) {
            UrlManager.cleanUpToken();
            UrlManager.initTokenWithSeed(accountEntity.getToken_seed());
            EallIp.token = accountEntity.getToken_seed();
            // Without account_info only the token is set, and no profile field is written.
            AccountInfoEntity accountInfo = accountEntity.getAccount_info();
            if (accountInfo != null) {
                // Each profile field is written only when non-empty, so an empty value in the
                // response keeps whatever was stored for that field before.
                if (!IsNullOrEmpty.isEmpty(accountInfo.getAccount_id())) {
                    getSharePreference(AccountSharePreference.class).account_id(accountInfo.getAccount_id());
                }
                if (!IsNullOrEmpty.isEmpty(accountInfo.getUsername())) {
                    getSharePreference(AccountSharePreference.class).user_name(accountInfo.getUsername());
                }
                if (!IsNullOrEmpty.isEmpty(accountInfo.getUser_gender())) {
                    getSharePreference(AccountSharePreference.class).user_gender(accountInfo.getUser_gender());
                }
                if (!IsNullOrEmpty.isEmpty(accountInfo.getAccount())) {
                    getSharePreference(AccountSharePreference.class).account(accountInfo.getAccount());
                }
                if (!IsNullOrEmpty.isEmpty(accountInfo.getCompany_id())) {
                    getSharePreference(AccountSharePreference.class).company_id(accountInfo.getCompany_id());
                }
                if (!IsNullOrEmpty.isEmpty(accountInfo.getUser_type())) {
                    getSharePreference(AccountSharePreference.class).user_type(accountInfo.getUser_type());
                }
                if (!IsNullOrEmpty.isEmpty(accountInfo.getDepartment_id())) {
                    getSharePreference(AccountSharePreference.class).department_id(accountInfo.getDepartment_id());
                }
                if (!IsNullOrEmpty.isEmpty(accountInfo.getTel())) {
                    getSharePreference(AccountSharePreference.class).user_tel(accountInfo.getTel());
                }

                if (!IsNullOrEmpty.isEmpty(accountInfo.getId())) {
                    getSharePreference(AccountSharePreference.class).id(accountInfo.getId());
                }
                if (!IsNullOrEmpty.isEmpty(accountInfo.getUid())) {
                    getSharePreference(AccountSharePreference.class).uid(accountInfo.getUid());
                }
                if (!IsNullOrEmpty.isEmpty(accountInfo.getCity_id())) {
                    getSharePreference(AccountSharePreference.class).city_id(accountInfo.getCity_id());
                }
                if (!IsNullOrEmpty.isEmpty(accountInfo.getCity_name())) {
                    getSharePreference(AccountSharePreference.class).city_name(accountInfo.getCity_name());
                }
                if (!IsNullOrEmpty.isEmpty(accountInfo.getCompany_code())) {
                    getSharePreference(AccountSharePreference.class).company_code(accountInfo.getCompany_code());
                }
                // The avatar is written under two preference keys, avatar and user_avatar, both
                // from getAvatar().
                if (!IsNullOrEmpty.isEmpty(accountInfo.getAvatar())) {
                    getSharePreference(AccountSharePreference.class).avatar(accountInfo.getAvatar());
                }
                if (!IsNullOrEmpty.isEmpty(accountInfo.getAvatar())) {
                    getSharePreference(AccountSharePreference.class).user_avatar(accountInfo.getAvatar());
                }
                 /*获取是否为管理者。*/
                getSharePreference(AccountSharePreference.class).is_manager(accountInfo.getIs_manager());
                 /*获取是否有过分享成功单。*/
                getSharePreference(AccountSharePreference.class).is_business(accountInfo.getIs_business());

                // IM credentials are optional; when im_info is missing the earlier stored IM
                // account and password stay in place.
                if (accountInfo.getIm_info() != null) {
                    getSharePreference(AccountSharePreference.class).im_account(accountInfo.getIm_info().getIm_account());
                    getSharePreference(AccountSharePreference.class).im_password(accountInfo.getIm_info().getIm_password());
                }


            }

        }
    }


    @AsyncMethod(withDialog = true)
    public void getLoginConfigCities() {

        try {

            List<AccountCityEntity> sectionLists = api.getLoginCitiesList();
            // The city list goes under the key "list" for the getListSuccessCallBack receiver.
            mModel.put("list", sectionLists);
            sendMessage("getListSuccessCallBack");

        } catch (Exception e) {
            dealWithException(e);
        }

    }

}
