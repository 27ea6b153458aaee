/*
 * Stand-in for the Baidu search SDK's SearchResult, written from the app's calls: the base of the
 * results, with its error.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    /**
     * Only two of the SDK's error codes exist here.
     */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }
}
