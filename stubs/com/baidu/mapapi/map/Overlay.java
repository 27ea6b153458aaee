/*
 * Stand-in for the Baidu map SDK's Overlay, written from the app's calls: a thing on the map.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
}
