/*
 * Parsing contract used by the HTTP layer: turns a response body, or an already built JSON object,
 * into one item or a list. Malformed JSON is raised as DalmevioJSONException and error responses
 * as DalmevioServiceException.
 */
package com.dalmevio.rentagent.api.parser;

import com.dalmevio.rentagent.util.exception.DalmevioJSONException;
import com.dalmevio.rentagent.util.exception.DalmevioServiceException;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONObject;

public interface JSONParser<T> {
    
    /**
     * Appends to the caller's collection instead of returning a new list.
     */
    public void parserList(String content, Collection<T> collection)
            throws DalmevioJSONException, DalmevioServiceException;
    
    /**
     * Parse or envelope errors are reported as DalmevioJSONException or DalmevioServiceException.
     */
    public T parser(String content) throws  DalmevioJSONException, DalmevioServiceException;
    
    public T parser(JSONObject jsonObject) throws  DalmevioJSONException, DalmevioServiceException;
    
    public ArrayList<T> parserList(String content) throws  DalmevioJSONException, DalmevioServiceException;

    
}
