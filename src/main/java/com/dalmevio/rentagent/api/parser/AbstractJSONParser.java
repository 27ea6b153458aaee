/*
 * Parses server response envelopes that carry an integer "code", plus "desc", "data" and an
 * optional "update", then passes the payload to a subclass's parseInner. Every entry point runs
 * parserWrap, which first posts any update event and then returns "data" for non-negative codes or
 * throws for negative ones, posting an event first for the session, logout and order-grab codes.
 * When getTitle is non-empty, data is read as an object and only the titled field is parsed, while
 * the remaining fields stay in jsonObjectExt for getExtByTitle. That field is overwritten by each
 * titled parse, so an instance should not serve overlapping parses. Lists expect an array payload,
 * and each element goes to parseInner as a string.
 */
package com.dalmevio.rentagent.api.parser;

import com.alibaba.fastjson.JSON;
import com.dalmevio.rentagent.entity.appconfig.UpdateEntity;
import com.dalmevio.rentagent.kernel.event.message.EventCenter;
import com.dalmevio.rentagent.kernel.event.message.EventMessage;
import com.dalmevio.rentagent.kernel.event.message.MessageType;
import com.dalmevio.rentagent.util.exception.DalmevioJSONException;
import com.dalmevio.rentagent.util.exception.DalmevioServiceException;
import com.dalmevio.rentagent.util.exception.NonException;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractJSONParser<T> implements JSONParser<T> {

    /**
     * Data object minus the titled field from the latest titled parse; null before the first one,
     * and left unchanged by untitled parses.
     */
    protected org.json.JSONObject jsonObjectExt;

    public final T parser(String content) throws DalmevioJSONException, DalmevioServiceException {

        try {
            JSONObject jsonObject = new JSONObject(content);

            return parser(jsonObject);

        } catch (org.json.JSONException e) {
            // This overload wraps the exception itself, while the others below keep only its
            // message.
            throw new DalmevioJSONException(e);
        }
    }

    public final T parser(JSONObject jsonObject) throws DalmevioJSONException,
            DalmevioServiceException {

        try {
            return parseInner(parserWrapObjectExt(jsonObject));

        } catch (org.json.JSONException e) {

            throw new DalmevioJSONException(e.getMessage());
        }
    }

    public static String parserWrapString(String content) throws DalmevioJSONException,
            DalmevioServiceException, org.json.JSONException {
        // Static and title-free: returns the checked data text as is.
        return parserWrap(new org.json.JSONObject(content));

    }

    private final JSONArray parserWrapListExt(org.json.JSONObject jsonObject)
            throws DalmevioJSONException, DalmevioServiceException {

        try {
            JSONArray array;

            // A null or empty title means the whole data payload is the array.
            if (getTitle() != null && !getTitle().equals("")) {

                // With a title, data must be JSON object text, and a missing titled key makes
                // getJSONArray throw.
                jsonObjectExt = new org.json.JSONObject(parserWrap(jsonObject));

                // A missing key raises a JSON error from getJSONArray.
                array = jsonObjectExt.getJSONArray(getTitle());

                // Removing the titled field leaves only the extra fields for getExtByTitle.
                jsonObjectExt.remove(getTitle());

            } else {
                // Without a title, data must itself be JSON array text.
                array = new JSONArray(parserWrap(jsonObject));
            }

            return array;

        } catch (org.json.JSONException e) {

            throw new DalmevioJSONException(e.getMessage());
        }

    }

    private final String parserWrapObjectExt(org.json.JSONObject jsonObject)
            throws DalmevioJSONException, DalmevioServiceException {

        try {
            String ret;
            if (getTitle() != null && !getTitle().equals("")) {

                jsonObjectExt = new org.json.JSONObject(parserWrap(jsonObject));

                // Unlike the list path, a missing titled key yields an empty string instead of an
                // error.
                ret = jsonObjectExt.optString(getTitle());

                jsonObjectExt.remove(getTitle());

            } else {
                ret = parserWrap(jsonObject);
            }

            return ret;

        } catch (org.json.JSONException e) {

            throw new DalmevioJSONException(e.getMessage());
        }

    }

    private static String parserWrap(org.json.JSONObject jsonObject) throws DalmevioJSONException,
            DalmevioServiceException {

        // The update check runs before the code check, so update events are posted even for error
        // responses.
        checkUpdate(jsonObject);
        int code;
        try {
            // A missing or non-integer code is reported as a JSON error.
            code = jsonObject.getInt("code");
        } catch (org.json.JSONException e) {
            throw new DalmevioJSONException(e.getMessage());
        }
        Logger.i("code", code + "");
        // Any code of 0 or more counts as success; a missing "data" then gives an empty string.
        if (code >= 0) {

            return jsonObject.optString("data");

        }

        if (code == -142) {

            // The whole envelope text becomes the exception message.
            throw new DalmevioServiceException(jsonObject.toString());
        }

        if (code == -405) {

            String desc = "";
            try {
                desc = jsonObject.getString("desc");
            } catch (org.json.JSONException e1) {
                throw new DalmevioJSONException(e1.getMessage());
            }

            EventCenter.getInstance()
                    .addMessage(new EventMessage(MessageType.TOKENEXPRICE, desc));

            // The event carries desc, while the thrown exception's message is empty.
            throw new NonException("");
        } else if (code == -999 || code == -403) {

            String desc = "";
            try {
                desc = jsonObject.getString("desc");
            } catch (org.json.JSONException e1) {
                throw new DalmevioJSONException(e1.getMessage());
            }

            EventCenter.getInstance().addMessage(
                    new EventMessage(MessageType.FORLOGINOUT, desc));
            
            throw new NonException("");
        } else if ( code == -4121) {
            //抢单
            String desc = "";
            try {
                desc = jsonObject.getString("desc");
            } catch (org.json.JSONException e1) {
                throw new DalmevioJSONException(e1.getMessage());
            }
            
            EventCenter.getInstance().addMessage(
                    new EventMessage(MessageType.ORDER_GRABED, desc));
            
            throw new NonException("");
        } else {

            String desc = "";
            try {
                desc = jsonObject.getString("desc");
            } catch (org.json.JSONException e) {
                throw new DalmevioJSONException(e.getMessage());
            }

            // Any other negative code uses desc as the exception message.
            throw new DalmevioServiceException(desc);
        }

    }

    private static void checkUpdate(org.json.JSONObject jsonObject) {

        if (jsonObject.has("update")) {
            UpdateEntity updateEntity = JSON.parseObject(jsonObject.optString("update"),
                    UpdateEntity.class);
            // A null result means there is nothing to report.
            if (updateEntity == null) return;

            // Only a force value of 1 posts the forced-update event; any other value posts the
            // optional one.
            if (updateEntity.getForce() == 1) {
                EventCenter.getInstance().addMessage(
                        new EventMessage(MessageType.APPUPDATEFROCE, updateEntity));
            } else {
                EventCenter.getInstance().addMessage(
                        new EventMessage(MessageType.APPUPDATE, updateEntity));
            }
        }

    }

    public final void parserList(String content, Collection<T> collection)
            throws DalmevioJSONException, DalmevioServiceException {

        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(content);

            JSONArray jsonArray = parserWrapListExt(jsonObject);

            int len = jsonArray.length();

            for (int i = 0; i < len; i++) {
                // Elements are read with getString, so object elements reach parseInner as their
                // JSON text. If one element fails, items added before it stay in the collection.
                T article = parseInner(jsonArray.getString(i));
                collection.add(article);
            }

        } catch (org.json.JSONException e) {
            throw new DalmevioJSONException(e.getMessage());
        }

    }

    public final ArrayList<T> parserList(String content) throws DalmevioJSONException,
            DalmevioServiceException {

        try {

            org.json.JSONObject jsonObject = new org.json.JSONObject(content);

            JSONArray jsonArray = parserWrapListExt(jsonObject);

            int len = jsonArray.length();

            // Capacity is preset to the element count.
            ArrayList<T> resultArray = new ArrayList<T>(len);

            for (int i = 0; i < len; i++) {

                resultArray.add(parseInner(jsonArray.getString(i)));
            }

            return resultArray;

        } catch (org.json.JSONException e) {
            throw new DalmevioJSONException(e.getMessage());
        }

    }

    /**
     * Returns an empty string if no titled parse has run or the key is absent.
     */
    public String getExtByTitle(String title) {

        String result = "";
        if (jsonObjectExt != null) {
            if (jsonObjectExt.has(title)) {
                result = jsonObjectExt.optString(title);
            }
        }
        return result;
    }

    // /////////////////每个人实现
    protected abstract T parseInner(String content) throws org.json.JSONException,
            DalmevioJSONException;

    /**
     * Name of the field inside data to parse; null or empty selects the whole data payload.
     */
    protected abstract String getTitle();

}
