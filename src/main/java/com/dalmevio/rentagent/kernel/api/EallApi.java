/*
 * Wraps server endpoints as calls that return parsed results directly. Most methods ask the
 * UrlManager for an endpoint address and put their arguments on a GET or POST built by the shared
 * HttpApi as name-value pairs. The request then goes to doHttpRequestObject, doHttpRequestList or
 * doHttpRequestWrapString together with a parser. Both helpers are created once in the
 * constructor, and every later call reuses them, so one instance keeps a single HttpApiWithSession
 * and Context for its lifetime. Image uploads use two steps: a GET fetches an upload address, then
 * a file POST goes to that address with the token query appended.
 */
package com.dalmevio.rentagent.kernel.api;

import android.content.Context;

import com.dalmevio.rentagent.api.network.AbstractHttpApi;
import com.dalmevio.rentagent.api.network.HttpApi;
import com.dalmevio.rentagent.api.network.HttpApiWithSession;
import com.dalmevio.rentagent.api.parser.TitleStringParser;
import com.dalmevio.rentagent.kernel.api.mse.BaseConfigParser;
import com.dalmevio.rentagent.kernel.api.parser.TitleObjectParser;
import com.dalmevio.rentagent.ui.discover.entity.CommentItemEntity;
import com.dalmevio.rentagent.ui.discover.entity.DiscoveryData;
import com.dalmevio.rentagent.ui.discover.entity.DiscoveryItemEntity;
import com.dalmevio.rentagent.ui.discover.entity.DiscoveryMessageWrapEntity;
import com.dalmevio.rentagent.ui.discover.entity.LikeItemEntity;
import com.dalmevio.rentagent.ui.home.entity.login.AccountCityEntity;
import com.dalmevio.rentagent.ui.home.entity.login.AccountEntity;
import com.dalmevio.rentagent.ui.home.entity.login.BaseUrlEntity;
import com.dalmevio.rentagent.ui.home.entity.login.LoginEntity;
import com.dalmevio.rentagent.ui.home.entity.login.NavLoginEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.BaseConfigEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DepartmentUserEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DistrictEntity;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.entity.contacts.ContactsFilterEntity;
import com.dalmevio.rentagent.ui.im.entity.group.GroupEntity;
import com.dalmevio.rentagent.ui.im.entity.group.GroupUserEntity;
import com.dalmevio.rentagent.ui.im.entity.group.InvitedGroupNumber;
import com.dalmevio.rentagent.ui.im.entity.group.RemovedUsersEntity;
import com.dalmevio.rentagent.util.exception.DalmevioCredentialsException;
import com.dalmevio.rentagent.util.exception.DalmevioIOException;
import com.dalmevio.rentagent.util.exception.DalmevioJSONException;
import com.dalmevio.rentagent.util.exception.DalmevioNetworkDisableException;
import com.dalmevio.rentagent.util.exception.DalmevioOtherException;
import com.dalmevio.rentagent.util.exception.DalmevioServiceException;
import com.dalmevio.rentagent.views.entity.ImageEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thin client over the server API: each method builds one request through mHttpApi, with the
 * address taken from urlManager, and hands it to a parser. Failures surface as the declared Dalmevio
 * exceptions rather than as null results.
 */
public class EallApi {
    /**
     * Builds and runs every request in this class. It is held through the HttpApi interface but is
     * always an HttpApiWithSession, created in the two-argument constructor around a client from
     * AbstractHttpApi.createHttpClient.
     */
    private HttpApi mHttpApi;
    /**
     * Supplies the endpoint address for each call and the token query string that upload methods
     * append after "?". It is built from the same Context passed to the HTTP helper.
     */
    private UrlManager urlManager;

    /**
     * Delegates with the fixed client version string "4.2.0". A caller that needs a different
     * version value must use the two-argument constructor instead.
     */
    public EallApi(Context mContext) {
        this("4.2.0", mContext);
    }

    /**
     * clientVersion and the Context go to HttpApiWithSession together with a newly created client.
     * The Context also builds the UrlManager, so both helpers are ready before any request method
     * runs.
     */
    public EallApi(String clientVersion, Context mContext) {
        mHttpApi = new HttpApiWithSession(AbstractHttpApi.createHttpClient(),
                clientVersion, mContext);
        urlManager = new UrlManager(mContext);
    }

    /*
        获取电话本筛选房源维度
     */
    public List<ContactsFilterEntity> getContactsFilterLists() throws
            DalmevioNetworkDisableException,
            DalmevioServiceException,
            DalmevioOtherException,
            DalmevioJSONException,
            DalmevioCredentialsException,
            DalmevioIOException {
        // Sends no query parameters. The list parser is built with the key "data", as in the other
        // list-returning calls in this class.
        HttpGet httpget = mHttpApi.createHttpGet(
                urlManager.getContactsFilterListsUrl()
        );
        return mHttpApi.doHttpRequestList(httpget, new TitleObjectParser<ContactsFilterEntity>(
                "data", ContactsFilterEntity.class
        ));
    }

    /*移除环信群聊群成员
      group_id 群聊id user_accounts 移除环信账户
         */
    public RemovedUsersEntity removeGroupNumbers(String group_id, String user_accounts) throws DalmevioNetworkDisableException, DalmevioOtherException, DalmevioCredentialsException, DalmevioIOException, DalmevioServiceException, DalmevioJSONException, JSONException {
        // user_accounts goes out as one string value. Any joining of several accounts into that
        // string must be done by the caller before this call.
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getRemoveGroupMembers(),
                new BasicNameValuePair("group_id", group_id),
                new BasicNameValuePair("user_accounts", user_accounts)
        );
        return mHttpApi.doHttpRequestObject(httpGet, new TitleObjectParser<RemovedUsersEntity>(RemovedUsersEntity.class));
    }

    /*
       添加环信群聊群成员
       group_id 群聊id user_accounts 群成员环信账户
     */
    public InvitedGroupNumber addGroupNumber(String group_id, String user_accounts) throws DalmevioNetworkDisableException, DalmevioOtherException, DalmevioCredentialsException, DalmevioIOException, DalmevioServiceException, DalmevioJSONException, JSONException {
        // Uses the same request shape as removeGroupNumbers, group_id plus one user_accounts
        // string. Only the endpoint and the parsed result type differ.
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getAddGroupMembers(),
                new BasicNameValuePair("group_id", group_id),
                new BasicNameValuePair("user_accounts", user_accounts)
        );
        return mHttpApi.doHttpRequestObject(httpGet, new TitleObjectParser<InvitedGroupNumber>(InvitedGroupNumber.class));
    }

    /*
       删除图片
        image_id图片id
     */
    public void deletePhotoUrl(String image_id) throws DalmevioNetworkDisableException, DalmevioServiceException, DalmevioOtherException, DalmevioJSONException, DalmevioCredentialsException, DalmevioIOException, JSONException {
        // The response text is read by doHttpRequestWrapString and then dropped. The caller learns
        // of success only because the method returns without throwing.
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getDeletePhotoUrl(),
                new BasicNameValuePair("image_id", image_id)
        );
        mHttpApi.doHttpRequestWrapString(httpGet);
    }

    /*验证登陆
        tel 手机号 company_id B端标记 device_id设备id
         */
    public AccountEntity newMSEAgentVerifyLogin(String tel, String device_id, String company_id) throws DalmevioNetworkDisableException, DalmevioServiceException, DalmevioOtherException, DalmevioJSONException, DalmevioCredentialsException, DalmevioIOException, JSONException {
        // Sent as a POST form. The parameters go out in the order tel, company_id, device_id,
        // while the method takes tel, device_id, company_id, so callers must pass device_id as the
        // second argument.
        HttpPost httpPost = mHttpApi.createHttpPost(urlManager.getAgentNewVerifyLogin(),
                new BasicNameValuePair("tel", tel),
                new BasicNameValuePair("company_id", company_id),
                new BasicNameValuePair("device_id", device_id)
        );
        return mHttpApi.doHttpRequestObject(httpPost, new TitleObjectParser<>(AccountEntity.class));
    }

    public List<AccountCityEntity> getLoginCitiesList() throws DalmevioNetworkDisableException, DalmevioServiceException, DalmevioOtherException, DalmevioJSONException, DalmevioCredentialsException, DalmevioIOException, JSONException {
        // Needs no parameters and uses the list parser keyed by "data". The server's list becomes
        // a List of AccountCityEntity.
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getCityURL());
        return mHttpApi.doHttpRequestList(httpGet, new TitleObjectParser<AccountCityEntity>("data", AccountCityEntity.class));
    }

    /**
     * This is the only call here that does not declare DalmevioNetworkDisableException.
     */
    public BaseUrlEntity getAPPBaseURL(String company_id) throws
            DalmevioServiceException,
            DalmevioOtherException,
            DalmevioJSONException,
            DalmevioCredentialsException,
            DalmevioIOException {
        // The endpoint comes from urlManager.getApiURL(), and company_id is the only query value.
        // The result is parsed with the single-argument TitleObjectParser constructor, as in the
        // group and login calls.
        HttpGet httpGet = mHttpApi.createHttpGet(
                urlManager.getApiURL(),
                new BasicNameValuePair("company_id", company_id));
        return mHttpApi.doHttpRequestObject(httpGet, new TitleObjectParser<BaseUrlEntity>(BaseUrlEntity.class));
    }

    /*NTO登录
       company_id B端标记 username用户名 time时间戳 pass_word签名
     */
    public LoginEntity login(NavLoginEntity navLogin) throws DalmevioServiceException,
            DalmevioOtherException,
            DalmevioJSONException,
            DalmevioCredentialsException,
            DalmevioIOException,
            DalmevioNetworkDisableException {
        // Maps NavLoginEntity fields to server names that differ from the getter names: company_id
        // is sent as server_code and username as user_name, while pass_word and time keep their
        // names. All four values travel as query parameters of a GET.
        HttpGet httpGet = mHttpApi.createHttpGet(
                urlManager.getLoginUrl(),
                new BasicNameValuePair("server_code", navLogin.getCompany_id()),
                new BasicNameValuePair("user_name", navLogin.getUsername()),
                new BasicNameValuePair("pass_word", navLogin.getPass_word()),
                new BasicNameValuePair("time", navLogin.getTime()));
        return mHttpApi.doHttpRequestObject(httpGet, new TitleObjectParser<>(LoginEntity.class));
    }

    /*验证码登陆
        company_id B端标记 tel 手机号 password验证码
     */
    public AccountEntity newAgentLogin(String company_id, String tel, String password) throws DalmevioNetworkDisableException, DalmevioServiceException, DalmevioOtherException, DalmevioJSONException, DalmevioCredentialsException, DalmevioIOException, JSONException {
        // A POST form with company_id, tel and password in the same order as the method's
        // arguments. It returns the same AccountEntity type as newMSEAgentVerifyLogin, so callers
        // can handle both login paths with one result type.
        HttpPost httpPost = mHttpApi.createHttpPost(urlManager.getAgentNewLogin(),
                new BasicNameValuePair("company_id", company_id),
                new BasicNameValuePair("tel", tel),
                new BasicNameValuePair("password", password));
        return mHttpApi.doHttpRequestObject(httpPost, new TitleObjectParser<>(AccountEntity.class));
    }

    /**
     * @param storeString 经纪人本地路径
     */
    public void uploadAgentLocalPath(String storeString) throws DalmevioNetworkDisableException, DalmevioServiceException, DalmevioOtherException, DalmevioJSONException, DalmevioCredentialsException, DalmevioIOException, JSONException {

    }
    /*
        个人名片详细信息
        im_account用户环信账户
     */
    public UserEntity getAddressDetailByAccount(String imaccount) throws DalmevioNetworkDisableException, DalmevioServiceException, DalmevioOtherException, DalmevioJSONException, DalmevioCredentialsException, DalmevioIOException {
        // The argument imaccount is sent under the query name im_account. The object parser is
        // built with only the target class.
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getAddressDetailByAccountUrl(),
                new BasicNameValuePair("im_account", imaccount));
        return mHttpApi.doHttpRequestObject(httpGet, new TitleObjectParser<UserEntity>(UserEntity.class));
    }
    /*
       创建群聊
       group_name 群聊名称 user_accounts 环信账户 desc 群介绍
     */
    public GroupEntity createGroup(String group_name, String user_accounts, String desc) throws DalmevioNetworkDisableException, DalmevioOtherException, DalmevioCredentialsException, DalmevioIOException, DalmevioServiceException, DalmevioJSONException, JSONException {
        // All three values are passed through unchanged as query parameters of a GET. The response
        // is parsed into a GroupEntity with the single-argument parser constructor.
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getCreateGroupUrl(),
                new BasicNameValuePair("group_name", group_name),
                new BasicNameValuePair("user_accounts", user_accounts),
                new BasicNameValuePair("desc", desc)
        );
        return mHttpApi.doHttpRequestObject(httpGet, new TitleObjectParser<GroupEntity>(GroupEntity.class));
    }

    /**
     * 获取朋友圈数据
     */
    public DiscoveryData getDiscoveryPageData() throws DalmevioNetworkDisableException, DalmevioServiceException, DalmevioOtherException, DalmevioJSONException, DalmevioCredentialsException, DalmevioIOException {
        // The parser gets null as its key, unlike the list calls that pass "data". The other
        // discovery calls that return one object use the same null-key form.
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getDiscoveryPageURL());
        return mHttpApi.doHttpRequestObject(httpGet, new TitleObjectParser<DiscoveryData>(null, DiscoveryData.class));
    }

    /*
       点赞
       DiscoveryItemEntity发现信息数据
     */
    public LikeItemEntity newThumbUp(DiscoveryItemEntity entity) throws DalmevioNetworkDisableException, DalmevioServiceException, DalmevioOtherException, DalmevioJSONException, DalmevioCredentialsException, DalmevioIOException, JSONException {
        // Goes to the same commentDynamic endpoint as commentUp and commentUpReply. This call
        // sends type "1" where those send "2", and is_reply "0". Numeric ids become strings by
        // concatenation with "", so a user id of 42 is sent as "42".
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.commentDynamic(),
                new BasicNameValuePair("id", entity.getId() + ""),
                new BasicNameValuePair("type", "1"),
                new BasicNameValuePair("to_user_id", entity.getUser_id() + ""),
                new BasicNameValuePair("to_user_name", entity.getUser_name()),
                new BasicNameValuePair("to_department_id", entity.getDepartment_id() + ""),
                new BasicNameValuePair("to_department_name", entity.getDepartment_name()),
                new BasicNameValuePair("type", "1"),
                new BasicNameValuePair("is_reply", "0")

        );
        return mHttpApi.doHttpRequestObject(httpGet, new TitleObjectParser<LikeItemEntity>(null, LikeItemEntity.class));
    }

    /*
        获取朋友圈列表
        circleType朋友圈类型 page页码 pageSize每页展示数量
     */
    public List<DiscoveryItemEntity> getDynamicList(int circleType, int page, int pageSize) throws DalmevioNetworkDisableException, DalmevioServiceException, DalmevioOtherException, DalmevioJSONException, DalmevioCredentialsException, DalmevioIOException, JSONException {
        // The paging values go out as decimal strings under circle, page and page_size. For
        // example, page 2 with pageSize 20 puts page=2 and page_size=20 in the query.
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getDynamicList(),
                new BasicNameValuePair("circle", circleType + ""),
                new BasicNameValuePair("page", page + ""),
                new BasicNameValuePair("page_size", pageSize + ""));
        return mHttpApi.doHttpRequestList(httpGet, new TitleObjectParser<DiscoveryItemEntity>("data", DiscoveryItemEntity.class));
    }

    /*
       获取新消息数
        circleType朋友圈类型
     */
    public DiscoveryMessageWrapEntity newCommentCount(int circleType) throws DalmevioNetworkDisableException, DalmevioServiceException, DalmevioOtherException, DalmevioJSONException, DalmevioCredentialsException, DalmevioIOException, JSONException {
        // Sends the same query as getNewCommentList, only circle, against a different endpoint.
        // Both return a DiscoveryMessageWrapEntity parsed with a null key.
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.newCommentCount(), new BasicNameValuePair("circle", "" + circleType));
        return mHttpApi.doHttpRequestObject(httpGet, new TitleObjectParser<DiscoveryMessageWrapEntity>(null, DiscoveryMessageWrapEntity.class));
    }

    /*
        获取朋友圈新消息
        circleType 朋友圈类型
     */
    public DiscoveryMessageWrapEntity getNewCommentList(int circleType) throws DalmevioNetworkDisableException, DalmevioServiceException, DalmevioOtherException, DalmevioJSONException, DalmevioCredentialsException, DalmevioIOException, JSONException {
        // circleType is turned into a string by concatenation, so circle type 3 is sent as "3".
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getNewCommentList(), new BasicNameValuePair("circle", "" + circleType));
        return mHttpApi.doHttpRequestObject(httpGet, new TitleObjectParser<DiscoveryMessageWrapEntity>(null, DiscoveryMessageWrapEntity.class));
    }

    /*
        朋友圈留言
        id朋友圈id CommentItemEntity留言信息
     */
    public CommentItemEntity commentUp(int id, CommentItemEntity entity) throws DalmevioNetworkDisableException, DalmevioServiceException, DalmevioOtherException, DalmevioJSONException, DalmevioCredentialsException, DalmevioIOException, JSONException {
        // The values sent as to_user_id, to_user_name, to_department_id and to_department_name
        // come from the entity's own user and department getters. The caller must fill those
        // fields before calling. The message text is taken from getMsg.
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.commentDynamic(),
                new BasicNameValuePair("id", id + ""),
                new BasicNameValuePair("msg", entity.getMsg()),
                new BasicNameValuePair("to_user_id", entity.getUser_id() + ""),
                new BasicNameValuePair("to_user_name", entity.getUser_name()),
                new BasicNameValuePair("to_department_id", entity.getDepartment_id() + ""),
                new BasicNameValuePair("to_department_name", entity.getDepartment_name()),
                new BasicNameValuePair("type", "2"),
                new BasicNameValuePair("is_reply", "0")
        );
        return mHttpApi.doHttpRequestObject(httpGet, new TitleObjectParser<CommentItemEntity>(null, CommentItemEntity.class));
    }

    /*
         删除朋友圈
        dynamic_id 朋友圈id
     */
    public void deleteDynamic(int dynamic_id) throws DalmevioNetworkDisableException, DalmevioServiceException, DalmevioOtherException, DalmevioJSONException, DalmevioCredentialsException, DalmevioIOException, JSONException {
        // The int id is sent under the name id. As with the other void calls, the response text is
        // discarded, and failure shows up only as a thrown exception.
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.deleteDynamic(), new BasicNameValuePair("id", "" + dynamic_id));
        mHttpApi.doHttpRequestWrapString(httpGet);
    }

    /*
      取消置顶朋友圈
      id 朋友圈id
     */
    public void cancelDynamicTop(int dynamic_id) throws DalmevioNetworkDisableException, DalmevioServiceException, DalmevioOtherException, DalmevioJSONException, DalmevioCredentialsException, DalmevioIOException, JSONException {
        // cancelDynamicTop and pushDynamicTop build the same single-id request and differ only in
        // the endpoint they ask urlManager for.
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.cancelDynamicTop(), new BasicNameValuePair("id", "" + dynamic_id));
        mHttpApi.doHttpRequestWrapString(httpGet);
    }

    /*
      置顶朋友圈
      id 朋友圈id
     */
    public void pushDynamicTop(int dynamic_id) throws DalmevioNetworkDisableException, DalmevioServiceException, DalmevioOtherException, DalmevioJSONException, DalmevioCredentialsException, DalmevioIOException, JSONException {
        // Uses the same request shape as cancelDynamicTop: one id parameter, response text
        // discarded.
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.pushDynamicTop(), new BasicNameValuePair("id", "" + dynamic_id));
        mHttpApi.doHttpRequestWrapString(httpGet);
    }

    /*
        留言回复
        id 朋友圈id CommentItemEntity 数据实体bean
     */
    public CommentItemEntity commentUpReply(int id, CommentItemEntity entity) throws DalmevioNetworkDisableException, DalmevioServiceException, DalmevioOtherException, DalmevioJSONException, DalmevioCredentialsException, DalmevioIOException, JSONException {
        // Sends the same parameters as commentUp except that is_reply is "1". The two methods
        // should be changed together so that their parameter sets stay aligned.
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.commentDynamic(),
                new BasicNameValuePair("id", id + ""),
                new BasicNameValuePair("msg", entity.getMsg()),
                new BasicNameValuePair("to_user_id", entity.getUser_id() + ""),
                new BasicNameValuePair("to_user_name", entity.getUser_name()),
                new BasicNameValuePair("to_department_id", entity.getDepartment_id() + ""),
                new BasicNameValuePair("to_department_name", entity.getDepartment_name()),
                new BasicNameValuePair("type", "2"),
                new BasicNameValuePair("is_reply", "1")
        );
        return mHttpApi.doHttpRequestObject(httpGet, new TitleObjectParser<CommentItemEntity>(null, CommentItemEntity.class));
    }

    /*
       发布朋友圈
       pictures发布图片 circleType发布朋友圈类型 msg发布信息
     */
    public void publishDynamic(int circleType, String msg, String imageString) throws DalmevioNetworkDisableException, DalmevioServiceException, DalmevioOtherException, DalmevioJSONException, DalmevioCredentialsException, DalmevioIOException, JSONException {
        // A POST form whose pictures value is one string prepared by the caller. This method does
        // not build or check that string before sending it.
        HttpPost httpPost = mHttpApi.createHttpPost(urlManager.publishDynamic(),
                new BasicNameValuePair("content", msg),
                new BasicNameValuePair("circle", circleType + ""),
                new BasicNameValuePair("pictures", imageString)
        );
        mHttpApi.doHttpRequestWrapString(httpPost);
    }

    /*
        按宽度上传图片
        imageFilePath图片路径  maxWidth图片宽度
     */
    public String UploadImageByWidthUrl(String imageFilePath, int maxWidth) throws DalmevioNetworkDisableException, DalmevioServiceException, DalmevioOtherException, DalmevioJSONException, DalmevioCredentialsException, DalmevioIOException, JSONException {
        // Step one fetches an upload address from the collect-house endpoint. The address is read
        // from the response with TitleStringParser keyed "uri".
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getCollectHouseUploadUrl());
        String result = mHttpApi.doHttpRequestObject(httpGet, new TitleStringParser("uri"));
        String s = "";
        // A null or empty address skips the upload, and the method returns "". Callers must check
        // for an empty result; this case does not raise an exception.
        if (result != null && !"".equals(result)) {
            // The token query from urlManager is appended after "?", so the returned address must
            // not already carry a query. An address A becomes A?T, where T is the value of
            // getCommonWithToken().
            result = result + "?" + urlManager.getCommonWithToken();
            // This is the only upload path that passes maxWidth, using
            // createHttpPostWithImageFile. The other upload methods use createHttpPostWithFile.
            HttpPost httpPost = mHttpApi.createHttpPostWithImageFile(result, maxWidth,
                    new NameValuePair[]{new BasicNameValuePair("image_file", imageFilePath)});
            // The uploaded file's address is read from the response under the key url and becomes
            // the return value.
            s = mHttpApi.doHttpRequestObject(httpPost, new TitleStringParser("url"));
        }
        return s;
    }

    /**
     * 通过文件上传图片
     */
    public JSONObject uploadImage(String url, String imgPath) throws DalmevioIOException, DalmevioServiceException, DalmevioOtherException, DalmevioJSONException, DalmevioCredentialsException, JSONException {
        // Posts straight to the url the caller gives, with no address lookup and no token
        // appended. The raw response text is then wrapped in a JSONObject, and text that is not a
        // JSON object makes that constructor throw JSONException.
        HttpPost mRequest = mHttpApi.createHttpPostWithFile(url,
                new NameValuePair[]{new BasicNameValuePair("image_file", imgPath)});
        return new JSONObject(mHttpApi.doHttpRequestWrapString(mRequest));
    }

    /*
        查看个人名片通讯录
        document_id文档类型 depart_id 部门id
     */
    public List<UserEntity> getAddressList(String document_id, String depart_id) throws DalmevioNetworkDisableException, DalmevioOtherException, DalmevioCredentialsException, DalmevioIOException, DalmevioServiceException, DalmevioJSONException, JSONException {
        // The argument depart_id is sent as dept_id. The result is parsed as a "data" list of
        // UserEntity.
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getAddressList(),
                new BasicNameValuePair("document_id", document_id),
                new BasicNameValuePair("dept_id", depart_id));
        return mHttpApi.doHttpRequestList(httpGet, new TitleObjectParser<UserEntity>("data", UserEntity.class));
    }

    /*
        获取群聊成员
        groupId群聊id
     */
    public GroupUserEntity getAllGroupUsers(String groupId) throws DalmevioNetworkDisableException, DalmevioServiceException, DalmevioOtherException, DalmevioJSONException, DalmevioCredentialsException, DalmevioIOException {
        // Sends the group id as group_id and parses the response with a null key into one
        // GroupUserEntity.
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getGroupMembers(), new BasicNameValuePair("group_id", groupId));
        return mHttpApi.doHttpRequestObject(httpGet, new TitleObjectParser<GroupUserEntity>(null, GroupUserEntity.class));
    }

    /**
     * 获取基本配置
     */
    public ArrayList<BaseConfigEntity> getBaseConfig() throws DalmevioNetworkDisableException, DalmevioOtherException, DalmevioCredentialsException, DalmevioIOException, JSONException, DalmevioServiceException, DalmevioJSONException {
        // The only call that uses BaseConfigParser instead of TitleObjectParser. It also declares
        // ArrayList rather than List as its return type.
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getBaseConfig());
        return mHttpApi.doHttpRequestList(httpGet, new BaseConfigParser());
    }

    public void closeHttpClient() {
        if (mHttpApi != null) {
        }
    }


    /**
     * b端获取部门信息
     */
    public DepartmentUserEntity getDepartmentUser() throws
            DalmevioNetworkDisableException, DalmevioOtherException, DalmevioCredentialsException, DalmevioIOException, JSONException, DalmevioServiceException, DalmevioJSONException {
        // Sends no parameters. The response is parsed with a null key, like the other calls here
        // that return one object.
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getDarment());
        return mHttpApi.doHttpRequestObject(httpGet, new TitleObjectParser<DepartmentUserEntity>(null,
                DepartmentUserEntity.class));
    }
    /*
       获取配置地区数据
     */
    public DistrictEntity getDirtrictData() throws
            DalmevioNetworkDisableException, DalmevioOtherException, DalmevioCredentialsException, DalmevioIOException, JSONException, DalmevioServiceException, DalmevioJSONException {
        // Same shape as getDepartmentUser: no parameters and a null-key object parser, here for
        // DistrictEntity.
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getArea());
        return mHttpApi.doHttpRequestObject(httpGet, new TitleObjectParser<DistrictEntity>(null,
                DistrictEntity.class));
    }

    /*
       上传图片
       imageFilePath图片路径
     */
    public String UploadCollectHouseUrl(String imageFilePath) throws DalmevioNetworkDisableException, DalmevioServiceException, DalmevioOtherException, DalmevioJSONException, DalmevioCredentialsException, DalmevioIOException, JSONException {
        // Runs the same two-step flow as UploadImageByWidthUrl, including the empty-address case
        // returning "". It posts the file without a width limit.
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getCollectHouseUploadUrl());
        String result = mHttpApi.doHttpRequestObject(httpGet, new TitleStringParser("uri"));
        String s = "";
        if (result != null && !"".equals(result)) {
            result = result + "?" + urlManager.getCommonWithToken();
            HttpPost httpPost = mHttpApi.createHttpPostWithFile(result, new NameValuePair[]{new BasicNameValuePair("image_file", imageFilePath)});
            s = mHttpApi.doHttpRequestObject(httpPost, new TitleStringParser("url"));
        }
        return s;
    }

    /*
       上传截图
       imageFilePath图片路径  uri上传地址
     */
    public String uploadScreenshot(String imageFilePath, String uri) throws DalmevioNetworkDisableException, DalmevioServiceException, DalmevioOtherException, DalmevioJSONException, DalmevioCredentialsException, DalmevioIOException, JSONException {
        // Skips the address lookup because the caller supplies the upload address. A null or empty
        // uri returns "" without sending any request.
        String s = "";
        if (uri != null && !"".equals(uri)) {
            // Appends the token query in the same way as the other upload methods before posting
            // the file.
            uri = uri + "?" + urlManager.getCommonWithToken();
            HttpPost httpPost = mHttpApi.createHttpPostWithFile(uri, new NameValuePair[]{new BasicNameValuePair("image_file", imageFilePath)});
            s = mHttpApi.doHttpRequestObject(httpPost, new TitleStringParser("url"));
        }
        return s;
    }

    /*
        提交截图地址
        url图片地址
     */
    public String uploadScreenshotUrl(String url) throws DalmevioNetworkDisableException, DalmevioOtherException, DalmevioCredentialsException, DalmevioIOException, JSONException, DalmevioServiceException, DalmevioJSONException {
        // Returns the response text from doHttpRequestWrapString as is, unlike the void calls here
        // that discard it. The address is sent in a POST form under the name uri.
        HttpPost post = mHttpApi.createHttpPost(urlManager.getScreenshotUploadUrl(), new BasicNameValuePair("uri", url));
        return mHttpApi.doHttpRequestWrapString(post);
    }

    /*
       收房图片上传
       imageFilePath图片路径
     */
    public String getCollectHouseUploadHouseUrl(String imageFilePath) throws DalmevioNetworkDisableException, DalmevioServiceException, DalmevioOtherException, DalmevioJSONException, DalmevioCredentialsException, DalmevioIOException, JSONException {
        // Runs the same GET-then-POST sequence as UploadCollectHouseUrl. A change to the upload
        // protocol has to be repeated in each upload method of this class.
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.getCollectHouseUploadUrl());
        String result = mHttpApi.doHttpRequestObject(httpGet, new TitleStringParser("uri"));
        String IMAGE_URL = "";
        if (result != null && !"".equals(result)) {
            result = result + "?" + urlManager.getCommonWithToken();
            HttpPost httpPost = mHttpApi.createHttpPostWithFile(result, new NameValuePair[]{new BasicNameValuePair("image_file", imageFilePath)});
            IMAGE_URL = mHttpApi.doHttpRequestObject(httpPost, new TitleStringParser("url"));
        }
        return IMAGE_URL;
    }

    /*
        获取图片列表
        url列表地址
     */
    public List<ImageEntity> getImageList(String url) throws
            DalmevioNetworkDisableException,
            DalmevioOtherException,
            DalmevioCredentialsException,
            DalmevioIOException,
            JSONException, DalmevioServiceException, DalmevioJSONException {

        // The caller's url is not used directly; it first goes through urlManager.formatUri. The
        // list is parsed under the key "data".
        HttpGet httpGet = mHttpApi.createHttpGet(urlManager.formatUri(url));
        return mHttpApi.doHttpRequestList(httpGet, new TitleObjectParser<ImageEntity>("data", ImageEntity.class));

    }


}
