/*
 * Stand-in for the Baidu search SDK's PoiIndoorResult, written from the app's calls (only its
 * listener method is implemented; no indoor search is made).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
