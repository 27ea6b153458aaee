/*
 * Holds process-wide values as static fields: integer request codes from 1000 to 1015, string
 * keys, integer action codes from 200 to 216, and a few mutable values such as back-navigation
 * state and a location. None of the fields are final, so any class can read or reassign them.
 */
package com.dalmevio.rentagent.kernel.api.mse;

public class Global {

    /**
     * Request codes run consecutively from 1000, so a new one should take the next unused value,
     * 1016, to avoid clashing with an existing result.
     */
    public static int INTENT_SEND = 1000;

    public static int CALENDAR_RESULT = 1001;

    public static int TIME_RESULT = 1002;

    public static int SINGLE_SELECT_RESULT = 1003;

    public static int MULTI_SELECT_RESULT = 1004;

    public static int FUZZY_QUERY_RESULT = 1005;

    public static int AREA_SELECT_RESULT = 1006;

    public static int DEPARTMENT_SELECT_RESULT = 1007;

    public static int ROOM_CODE_RESULT = 1008;

    public static int USER_SELECT_RESULT = 1009;

    public static int MAP_LOCATION_RESULT = 1010;

    public static int CHOOSE_RESULT = 1011;

    public static int COMMUNITY_SELECT_RESULT = 1012;

    public static int QRCODE_RESULT = 1013;

    public static int BOUND_RESULT = 1014;

    public static int IMAGESELECT_RESULT = 1015;

    /**
     * The string keys start here; KEY_CHOOSE is a different value from the int CHOOSE and the int
     * CHOOSE_RESULT, so the three are not interchangeable.
     */
    public static String KEY_CALENDAR = "calendar";

    public static String KEY_CALENDAR_YEAR = "year";

    public static String KEY_CALENDAR_MOUNTH = "mounth";

    public static String KEY_TIME = "time";

    public static String KEY_SINGLE_SELECT = "singleselect";

    public static String KEY_SINGLE_SELECTED = "singleselected";

    public static String KEY_MULTI_SELECT = "multiselect";

    public static String KEY_MULTI_SELECTED = "multiselected";

    public static String KEY_FUZZY_QUERY = "searchkey";

    public static String KEY_FUZZY_QUERY_VALUE = "searchkeyvalue";

    public static String KEY_AREA_SELECT = "areaselect";

    public static String KEY_COMMUNITY_SELECT = "communityselect";

    public static String KEY_AREA_SINGLE_SELECT = "areasingleselect";

    public static String KEY_DEPARTMENT_SELECT = "departmentselect";

    public static String KEY_ROOM_CODE = "roomcode";

    public static String KEY_USER_SELECT = "userselect";

    public static String KEY_MAP_LOCATION = "maplocation";

    public static String KEY_CHOOSE = "choose";

    public static String DELETESTR = "";

    public static String KEY_BOUND = "bound";



    /**
     * These three back-related fields start as an empty string, 0 and false, and carry state
     * between whichever classes set and read them.
     */
    public static String Back_Action_URI_PARAM = "";

    public static int Back_Index = 0;
    public static boolean Back_refresh = false;

    /**
     * Action codes run from 200 to 216, a range that does not overlap the request codes, so a code
     * from one set cannot be mistaken for the other.
     */
    public static int  DEFAULT = 200;



    public static int DIV = 201;



    public static int POST = 202;



    public static int INPUT = 203;



    public static int DETAIL = 204;



    public static int LIST = 205;



    public static int MODAL = 206;



    public static int PHONE = 207;



    public static int CHOOSE = 208;



    public static int BACK = 209;



    public static int WAP = 210;



    public static int OUTER = 211;



    public static int CONFIRM = 212;



    public static int MAP = 213;



    public static int UPLOADIMAGE = 214;



    public static int MAPROUND = 215;



    public static int CLOSE_MODAL = 216;
    
    /**
     * Address and both coordinates are held as strings and stay null until something assigns them.
     */
    public static String Address;
    public static String Latitude;
    public static String Longitude;
    
    /**
     * Has a leading and a trailing slash, so a file name can be appended to it directly.
     */
    public static String SDCARD_PICTURES_DIR = "/Pictures/";

}
