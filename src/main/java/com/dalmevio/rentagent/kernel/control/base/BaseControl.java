/*
 * Base for controllers that run API calls and report back through a MessageProxy. A call such as
 * getAddressDetailByImAccount stores its result in the ModelMap given by setModel, then posts a
 * message naming a callback method; failures go to dealWithException, which may post toast text
 * instead. Both kinds of message are what 0 and differ only in arg1. The stop, destroy-view and
 * destroy hooks clear queued proxy messages so stale callbacks are not delivered.
 */
package com.dalmevio.rentagent.kernel.control.base;

import android.database.SQLException;
import android.os.Message;

import com.dalmevio.rentagent.App;
import com.dalmevio.rentagent.kernel.api.EallApi;
import com.dalmevio.rentagent.kernel.proxy.AsyncMethod;
import com.dalmevio.rentagent.kernel.proxy.MessageProxy;
import com.dalmevio.rentagent.kernel.proxy.ModelMap;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.util.exception.DalmevioIOException;
import com.dalmevio.rentagent.util.exception.DalmevioJSONException;
import com.dalmevio.rentagent.util.exception.DalmevioNetworkDisableException;
import com.dalmevio.rentagent.util.exception.DalmevioServiceException;
import com.dalmevio.rentagent.util.exception.NonException;
import com.dalmevio.rentagent.util.shareprefrence.DefaultSharePrefrence;
import com.orhanobut.logger.Logger;

import de.devland.esperandro.Esperandro;

import java.io.InterruptedIOException;
import java.net.UnknownHostException;

import org.apache.http.conn.HttpHostConnectException;

public class BaseControl implements Cloneable {
    /**
     * Read once per instance, when the controller is constructed.
     */
    protected EallApi api = App.getInstance().getApi();
    protected MessageProxy mMethodCallBack;
    protected ModelMap mModel;
    public BaseControl(MessageProxy proxy){
        mMethodCallBack = proxy;
    }

    public void setModel(ModelMap model) {
        this.mModel = model;
    }

    public <P> P getSharePreference(Class<P> clazz) {
        return (P) Esperandro.getPreferences(clazz, App.getInstance());
    }

    public DefaultSharePrefrence getDefaultSharePrefrence() {
        return getSharePreference(DefaultSharePrefrence.class);
    }

    public void onStart() {

    }


    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {
        // Unlike onDestroy, onStop and onDestroyView do not check mMethodCallBack for null.
        mMethodCallBack.clearAllMessage();
    }

    public void onDestroyView() {
        mMethodCallBack.clearAllMessage();
    }

    public void onDestroy() {
        if (mMethodCallBack != null) {
            mMethodCallBack.clearAllMessage();
        }
    }
    //TODO 对异常进行处理
    public void dealWithException(Exception e) {
        if(e instanceof DalmevioJSONException || e instanceof NonException){

        }else if (e instanceof DalmevioServiceException) {
            sendToastMessage(e.getMessage().toString());
        } else if (e instanceof DalmevioNetworkDisableException || e instanceof DalmevioIOException) {
            sendToastMessage("无法连接网络");
        } else if (e instanceof InterruptedIOException) {
            sendToastMessage("下载内容超时");
        } else if (e instanceof UnknownHostException || e instanceof HttpHostConnectException) {
            sendToastMessage("无法连接到服务器");
        } else if (e instanceof SQLException) {
            Logger.e("error", e);
            e.printStackTrace();
        } else {
            Logger.e("error", e);
            e.printStackTrace();
        }
    }

    protected void sendToastMessage(String message) {
        // arg1 1 marks a toast, with the text carried in obj.
        Message msg = mMethodCallBack.obtionMessage(0);
        msg.arg1 = 1;
        msg.obj = message;
        mMethodCallBack.sendMessage(msg);
    }

    protected void sendMessage(String methodName) {
        Message msg = mMethodCallBack.obtionMessage(0);
        // arg1 2 marks a callback, with the method name carried in obj.
        msg.arg1 = 2;
        msg.obj = methodName;
        mMethodCallBack.sendMessage(msg);
    }


    /**
     * setModel must have been called first, or put fails. The user is stored under key 1 before
     * the callback is posted, so the callback can read it. On any exception no callback is posted.
     */
    @AsyncMethod(withDialog = false)
    public void getAddressDetailByImAccount(String ImAccount) {

        try {
            UserEntity tempUserEntity=  api.getAddressDetailByAccount(ImAccount);
            mModel.put(1,tempUserEntity);
            sendMessage("getAddressDetailByImAccountCallBack");
        } catch (Exception e) {
            dealWithException(e);
        }
    }

}
