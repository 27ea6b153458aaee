/*
 * Part of the stand-in for the Baidu search SDK (no SDK class): the small place list that PoiSearch
 * and GeoCoder answer from. Most places lie within about a kilometre of 39.915, 116.404 (central
 * Beijing, the default fix of the LocationClient stand-in), with the categories the app searches
 * (公交, 地铁, 学校, 购物, 医院) and a few residential communities (小区) that a geocode finds by
 * name; a few places lie farther out or in another city.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlaceTable {
    /** name, address (a stop's address lists its lines, split by ";"), category, city, latitude, longitude */
    private static final Object[][] PLACES = {
            {"天安门东", "1路;2路;52路;120路", "公交", "北京市", 39.9092, 116.4035},
            {"南池子", "2路;82路;120路", "公交", "北京市", 39.9120, 116.4060},
            {"东华门", "2路;60路;82路", "公交", "北京市", 39.9160, 116.4080},
            {"王府井", "1路;52路;99路", "公交", "北京市", 39.9105, 116.4130},
            {"天安门东地铁站", "地铁1号线", "地铁", "北京市", 39.9080, 116.4050},
            {"王府井地铁站", "地铁1号线", "地铁", "北京市", 39.9088, 116.4118},
            {"天安门西地铁站", "地铁1号线", "地铁", "北京市", 39.9075, 116.3965},
            {"东四地铁站", "地铁5号线;地铁6号线", "地铁", "北京市", 39.9240, 116.4170},
            {"北京市第二十七中学", "北京市东城区东华门大街", "学校", "北京市", 39.9170, 116.4100},
            {"东华门小学", "北京市东城区南池子大街", "学校", "北京市", 39.9175, 116.4065},
            {"北京市第一六六中学", "北京市东城区灯市口大街", "学校", "北京市", 39.9225, 116.4090},
            {"王府井百货大楼", "北京市东城区王府井大街", "购物", "北京市", 39.9140, 116.4115},
            {"北京apm购物中心", "北京市东城区王府井大街", "购物", "北京市", 39.9160, 116.4120},
            {"工美大厦", "北京市东城区王府井大街", "购物", "北京市", 39.9105, 116.4125},
            {"东方新天地", "北京市东城区东长安街", "购物", "北京市", 39.9095, 116.4130},
            {"北京协和医院", "北京市东城区帅府园", "医院", "北京市", 39.9130, 116.4150},
            {"东华门社区卫生服务中心", "北京市东城区东华门大街", "医院", "北京市", 39.9185, 116.4075},
            {"北京口腔医院", "北京市东城区天坛西里", "医院", "北京市", 39.9190, 116.4150},
            {"南池子小区", "北京市东城区南池子大街", "小区", "北京市", 39.9135, 116.4055},
            {"金鱼胡同小区", "北京市东城区金鱼胡同", "小区", "北京市", 39.9165, 116.4135},
            {"灯市口小区", "北京市东城区灯市口大街", "小区", "北京市", 39.9205, 116.4120},
            {"故宫博物院", "北京市东城区景山前街", "景点", "北京市", 39.9163, 116.3972},
            {"劳动人民文化宫", "北京市东城区东长安街", "景点", "北京市", 39.9110, 116.4010},
            {"中山公园", "北京市东城区中华路", "景点", "北京市", 39.9115, 116.3945},
            {"天安门广场", "北京市东城区东长安街", "景点", "北京市", 39.9055, 116.3975},
            {"北京饭店", "北京市东城区东长安街", "酒店", "北京市", 39.9100, 116.4100},
            {"北京西站", "北京市丰台区莲花池东路", "交通", "北京市", 39.8950, 116.3220},
            {"中关村购物中心", "北京市海淀区中关村大街", "购物", "北京市", 39.9830, 116.3160},
            {"北京大学", "北京市海淀区颐和园路", "学校", "北京市", 39.9990, 116.3160},
            {"人民广场地铁站", "地铁1号线;地铁2号线;地铁8号线", "地铁", "上海市", 31.2323, 121.4755},
            {"上海市第一人民医院", "上海市虹口区武进路", "医院", "上海市", 31.2480, 121.4860},
    };

    /** The places within radius metres of centre that match the keyword, nearest first. */
    public static List<PoiInfo> nearby(final LatLng centre, int radius, String keyword) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (Object[] place : PLACES) {
            PoiInfo info = toInfo(place);
            if (matches(place, keyword) && DistanceUtil.getDistance(centre, info.location) <= radius) {
                found.add(info);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(DistanceUtil.getDistance(centre, a.location),
                        DistanceUtil.getDistance(centre, b.location));
            }
        });
        return found;
    }

    /** The places of a city ("北京" finds "北京市") that match the keyword, in list order. */
    public static List<PoiInfo> inCity(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (Object[] place : PLACES) {
            if (isIn(place, city) && matches(place, keyword)) {
                found.add(toInfo(place));
            }
        }
        return found;
    }

    /**
     * The place of a city ("" for any) that an address names: the one with the longest name that
     * the address holds, else one whose name or address holds the address; null if none.
     */
    public static PoiInfo locate(String city, String address) {
        if (address == null || address.trim().isEmpty()) {
            return null;
        }
        String a = address.trim();
        Object[] best = null;
        for (Object[] place : PLACES) {
            String name = (String) place[0];
            if (isIn(place, city) && (a.contains(name) || name.contains(a) || ((String) place[1]).contains(a))
                    && (best == null || name.length() > ((String) best[0]).length())) {
                best = place;
            }
        }
        return best == null ? null : toInfo(best);
    }

    private static boolean isIn(Object[] place, String city) {
        String placeCity = (String) place[3];
        // An empty city matches every place, since any string starts with ""; a null city matches
        // none.
        return city != null && (placeCity.startsWith(city) || city.startsWith(placeCity));
    }

    /** An empty keyword matches all; else the name, address or category must hold it. */
    private static boolean matches(Object[] place, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String k = keyword.trim();
        return ((String) place[0]).contains(k) || ((String) place[1]).contains(k) || ((String) place[2]).contains(k);
    }

    private static PoiInfo toInfo(Object[] place) {
        PoiInfo info = new PoiInfo();
        info.name = (String) place[0];
        info.address = (String) place[1];
        info.city = (String) place[3];
        info.location = new LatLng((Double) place[4], (Double) place[5]);
        return info;
    }

    /** Page pageNum of pageCapacity entries of a list. */
    public static List<PoiInfo> page(List<PoiInfo> all, int pageNum, int pageCapacity) {
        // For example, 12 places, pageNum 1 and capacity 10 give the entries at 10 and 11; a page
        // past the end is empty.
        int from = Math.min(all.size(), pageNum * pageCapacity);
        return new ArrayList<PoiInfo>(all.subList(from, Math.min(all.size(), from + pageCapacity)));
    }
}
