/*
 * Stand-in for the Baidu search SDK's PoiDetailResult, written from the app's calls (only its
 * listener method is implemented; no detail search is made).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
