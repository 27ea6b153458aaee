/*
 * Turns JSON response text from the server into the app's entity objects for menus, forms, lists,
 * detail pages, reports, maps, team members and login. Most public parsers parse the raw response
 * into a JSONObject and go on only when its "code" is 0. Any other code is handed to
 * CodeException, and a JSONException shows NetTool's exception dialog and yields a fresh, blank
 * result. Nested pieces go through shared static helpers: parseAction for every action object,
 * parseUnits for text runs, paeseWidget for form widgets, and parseNavigation and parseVersion for
 * page chrome. No state is kept between calls, and several composite parsers reparse the same
 * string once for each section they fill.
 */
package com.dalmevio.rentagent.util.mse;

import android.app.Activity;
import android.content.Context;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.home.entity.ImageOperation;
import com.dalmevio.rentagent.ui.home.entity.ImageTypeEntity;
import com.dalmevio.rentagent.ui.home.entity.UploadImageTypeEntity;
import com.dalmevio.rentagent.ui.home.entity.common.LocationEntity;
import com.dalmevio.rentagent.ui.home.entity.common.TeamMemberEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.ActionDataEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.ActionEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.AreaEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.BaseDepartmentEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.BlockEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.BottomBarEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.ButtonEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.CommunityEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DepartmentEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DepartmentUserEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DeskMenuEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DeskTopEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DetailDataEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DetailEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DistrictEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.IMEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.ImageEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.LabelEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.LeftTabEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.ListHeadEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.ListOtherEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.LoginResultEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.MeEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.MeMenuEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.MyListDataEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.MyListEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.NavigationEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.NearByMapEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.RegionEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.ReportDataColsEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.ReportDataEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.ReportDataTitleEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.ReportEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.ReportRowsEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.ReportRowsUserEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.ReportUnitsEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.RightBtnEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.RoomCodeEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.RoomCodeSelectEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.RowsEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.SwipeEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.TableEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.TempleEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.TestEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.TestViewEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.TextAreaEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.ToolBarEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.UnitRoomEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.UnitsEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.UserEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.VersionEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.WidgetEntity;
import com.dalmevio.rentagent.ui.home.entity.renthouse.ImageSubTypeEntity;
import com.dalmevio.rentagent.util.app.JsonConvertUtil;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.views.TipTool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPaser {

    /**
     * InputStream转换成String
     */
    public static String intostring(InputStream in) {
        BufferedReader br = null;
        try {
            // Decodes the stream as UTF-8 whatever the platform's default charset is, and buffers
            // it so it can be read line by line.
            br = new BufferedReader(new InputStreamReader(in, "UTF8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        StringBuffer buffer = new StringBuffer();
        String line;
        try {
            // readLine strips line terminators, so each line gets "\n" appended again. Any
            // non-empty input therefore comes back ending in a newline, and "\r\n" endings come
            // back as "\n". Example: the bytes "a\r\nb" give "a\nb\n".
            while ((line = br.readLine()) != null) {
                buffer.append(line + "\n");
            }
            // Closing the buffered reader also closes the wrapped reader and the stream, but only
            // on this success path. An IOException skips the close and returns whatever text was
            // read before the failure.
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After a read error the result is the partial text, not null, so callers cannot tell a
        // short read from a complete one by the return value.
        return buffer.toString();
    }

    /**
     * 异常处理
     */
    public static void CodeException(Activity mContext, String s) {
        try {
            // Reparses the raw response that the caller already parsed, so code and desc are read
            // from its top level and not from any nested data object.
            JSONObject jObject = new JSONObject(s);
            // Code -1 asks the activity to finish and, when desc is not reported empty, shows a
            // toast dialog on that same activity. Code -405 passes the activity to
            // NavigateManager.exitAppClearCache. Every other code, including 0 if a caller ever
            // passed one, shows the exception dialog with desc as its message.
            if (jObject.optInt("code") == -1) {
                mContext.finish();
                String desc = jObject.optString("desc");
                if (!IsNullOrEmpty.isEmpty(desc)) {
                    TipTool.onCreateToastDialog(mContext, jObject.optString("desc"));
                }
            } else if (jObject.optInt("code") == -405) {
                NavigateManager.exitAppClearCache(mContext);
            } else {
                // desc is read with optString, so a response without a desc key shows the dialog
                // with "" as its message.
                NetTool.showExceptionDialog(mContext, jObject.optString("desc"));
            }
        } catch (JSONException e) {
            // Text that is not a JSON object is shown whole in the exception dialog under a fixed
            // title string. Every parser below uses this same call as its fallback.
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
        }
    }

    /**
     * 抽取动作
     */
    public static ActionEntity parseAction(JSONObject jsonObject) {
        // Each flat field is read with an opt getter, so a missing key becomes "", 0 or false and
        // never an exception. The string fields of the entity are therefore never null after this
        // method.
        ActionEntity actionEntity = new ActionEntity();
        actionEntity.setType(jsonObject.optString("type"));
        actionEntity.setUri(jsonObject.optString("uri"));
        actionEntity.setBack_index(jsonObject.optInt("back_index"));
        actionEntity.setShow_value(jsonObject.optString("show_value"));
        // optBoolean accepts a JSON boolean or the strings "true" and "false", ignoring case. Any
        // other value, such as 1, reads as false; the same holds for refresh and forbid_back.
        actionEntity.setPost(jsonObject.optBoolean("post"));
        actionEntity.setMsg(jsonObject.optString("msg"));
        actionEntity.setParam(jsonObject.optString("param"));
        actionEntity.setUri_param(jsonObject.optString("uri_param"));
        actionEntity.setTitle(jsonObject.optString("title"));
        actionEntity.setUrl(jsonObject.optString("url"));
        actionEntity.setContent(jsonObject.optString("content"));
        actionEntity.setImage(jsonObject.optString("image"));
        actionEntity.setRefresh(jsonObject.optBoolean("refresh"));
        actionEntity.setLatitude(jsonObject.optString("latitude"));
        actionEntity.setLongitude(jsonObject.optString("longitude"));
        actionEntity.setSelect(jsonObject.optString("select"));
        actionEntity.setIm_user(jsonObject.optString("im_user"));
        // optInt truncates a decimal value and parses a numeric string, so 12.7 and "12" both give
        // 12, and a missing width gives 0.
        actionEntity.setWidth(jsonObject.optInt("width"));
        actionEntity.setModal_id(jsonObject.optString("modal_id"));
        actionEntity.setForbid_back(jsonObject.optBoolean("forbid_back"));
        actionEntity.setSelect_type(jsonObject.optString("select_type"));
        actionEntity.setDesc(jsonObject.optString("desc"));

        // data becomes null when the key is absent or not an array, but stays an empty list when
        // the array exists and has no elements. Code reading the entity sees these two cases
        // differently.
        List<ActionDataEntity> dataEntity = new ArrayList<ActionDataEntity>();
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject gives null for an entry that is not an object, so every element of
                // data must be an object carrying title, post and action.
                JSONObject object = jsonArray.optJSONObject(i);
                ActionDataEntity actionData = new ActionDataEntity();
                actionData.setTitle(object.optString("title"));
                actionData.setPost(object.optBoolean("post"));
                // Recursing into each item's own action lets action lists nest to any depth, e.g.
                // a menu whose items open further menus. Each item is expected to carry an action
                // object.
                actionData.setAction(parseAction(object.optJSONObject("action")));
                dataEntity.add(actionData);
            }
        } else {
            dataEntity = null;
        }
        actionEntity.setData(dataEntity);
        return actionEntity;
    }

    public static ArrayList<ImageTypeEntity> parseSelectType2ImageType(String selectTypeStr) {
        // The input maps each type key to an array of subtype strings. Example:
        // {"room":["bed","bath"]} yields one ImageTypeEntity of type "room" with two subtypes,
        // "bed" and "bath".
        ArrayList<ImageTypeEntity> typeList = new ArrayList<ImageTypeEntity>();
        try {
            JSONObject typeObject = new JSONObject(selectTypeStr);
            if (typeObject != null) {
                ImageTypeEntity typeEntity;
                ImageSubTypeEntity subTypeEntity;
                // Entities are appended in the order keys() yields them; nothing here sorts them.
                Iterator<String> keyIter = typeObject.keys();
                while (keyIter.hasNext()) {
                    typeEntity = new ImageTypeEntity();
                    String key = keyIter.next();
                    typeEntity.setType(key);
                    // getJSONArray throws when a value is not an array. That ends the loop, and
                    // the types already added stay in the returned list.
                    JSONArray itemValue = typeObject.getJSONArray(key);
                    // An empty array leaves subTypes unset on the entity rather than setting an
                    // empty list.
                    if (itemValue != null && itemValue.length() > 0) {
                        ArrayList<ImageSubTypeEntity> valueList = new ArrayList<ImageSubTypeEntity>();
                        for (int p = 0; p < itemValue.length(); p++) {
                            subTypeEntity = new ImageSubTypeEntity();
                            // Each element is cast straight to String, so a numeric element raises
                            // ClassCastException, which the JSONException handler below does not
                            // catch.
                            subTypeEntity.setType((String) itemValue.get(p));
                            valueList.add(subTypeEntity);
                        }
                        typeEntity.setSubTypes(valueList);
                    }
                    typeList.add(typeEntity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Never null: a parse failure prints the stack trace and returns the empty or partial
        // list, with no dialog shown.
        return typeList;
    }

    public static List<UploadImageTypeEntity> parseSelectType2UploadType(String selectTypeStr) {
        // Unlike the hand-walked parser above, the mapping is left entirely to
        // JsonConvertUtil.convert2ListT, with UploadImageTypeEntity as the element class. Its
        // behaviour on bad input is whatever that utility does.
        List<UploadImageTypeEntity> typeList = JsonConvertUtil.convert2ListT(selectTypeStr, UploadImageTypeEntity.class);
        return typeList;
    }

    public static DeskTopEntity parseDeskTop(Activity mContext, String s) {
        // The entity is created before parsing, so a non-zero code returns it blank after
        // CodeException has run.
        DeskTopEntity deskTopEntity = new DeskTopEntity();
        try {
            JSONObject json = new JSONObject(s);
            if (json.optInt("code") == 0) {
                // The three section parsers all read from this one data object, and each writes
                // only its own fields, so their order does not change the result. data must be
                // present, because each of them reads from it directly.
                JSONObject jsonObject = json.optJSONObject("data");
                // 渲染菜单
                parseMenu(deskTopEntity, jsonObject);

                // 解析广告动作以及签到广告
                parseAdAction(deskTopEntity, jsonObject);

                // 解析IM配置
                parseImConfig(deskTopEntity, jsonObject);
            } else {
                CodeException(mContext, s);
            }
        } catch (JSONException e) {
            // A JSONException from the top-level parse replaces whatever was filled with a new
            // blank entity.
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
            deskTopEntity = new DeskTopEntity();
        }
        return deskTopEntity;
    }

    private static void parseImConfig(DeskTopEntity deskTopEntity, JSONObject jsonObject) {
        // IM类
        IMEntity imEntity;
        // When im is absent or empty, the IM list is set to null rather than to an empty list.
        List<IMEntity> imEntities = new ArrayList<IMEntity>();
        JSONArray jsonArray = jsonObject.optJSONArray("im");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each im entry must be an object. avatar, im_user and username become "" when
                // missing.
                JSONObject object_im = jsonArray.optJSONObject(i);
                imEntity = new IMEntity();
                imEntity.setAvatar(object_im.optString("avatar"));
                imEntity.setIm_user(object_im.optString("im_user"));
                imEntity.setUsername(object_im.optString("username"));
                imEntities.add(imEntity);
            }
        } else {
            imEntities = null;
        }
        deskTopEntity.setIm(imEntities);
    }

    private static void parseAdAction(DeskTopEntity deskTopEntity, JSONObject jsonObject) {
        ActionEntity actionEntity;
        actionEntity = new ActionEntity();
        // sign_action and ad_action follow one rule: a non-empty object is parsed through
        // parseAction, and an absent object or an empty {} stores null. The ActionEntity created
        // before each check is always replaced.
        JSONObject object_action = jsonObject.optJSONObject("sign_action");
        if (object_action != null && object_action.length() > 0) {
            actionEntity = parseAction(object_action);
        } else {
            actionEntity = null;
        }
        deskTopEntity.setSign_action(actionEntity);

        actionEntity = new ActionEntity();
        JSONObject object_actionad = jsonObject.optJSONObject("ad_action");
        if (object_actionad != null && object_actionad.length() > 0) {
            actionEntity = parseAction(object_actionad);
        } else {
            actionEntity = null;
        }
        deskTopEntity.setAd_action(actionEntity);
    }

    private static void parseMenu(DeskTopEntity deskTopEntity, JSONObject jsonObject) {
        // The menu comes from data.data. Unlike im, an absent or empty menu array leaves an empty
        // list, not null.
        JSONArray array_menu = jsonObject.optJSONArray("data");
        ActionEntity actionEntity;
        List<DeskMenuEntity> menuEntities = new ArrayList<DeskMenuEntity>();
        if (array_menu != null && array_menu.length() > 0) {
            for (int i = 0; i < array_menu.length(); i++) {
                JSONObject object_menu = array_menu.optJSONObject(i);
                DeskMenuEntity menuEntity = new DeskMenuEntity();
                // count is read with optInt, so a missing or non-numeric count shows as 0.
                menuEntity.setCount(object_menu.optInt("count"));
                menuEntity.setName(object_menu.optString("name"));
                menuEntity.setIcon(object_menu.optString("icon"));
                actionEntity = new ActionEntity();
                JSONObject object_action = object_menu.optJSONObject("action");
                // A menu item's action is null unless the item holds a non-empty action object, so
                // code reading the menu must handle items that have no action.
                if (object_action != null && object_action.length() > 0) {
                    actionEntity = parseAction(object_action);
                } else {
                    actionEntity = null;
                }
                menuEntity.setAction(actionEntity);
                menuEntities.add(menuEntity);
            }
        }
        deskTopEntity.setMenu(menuEntities);
    }

    public static List<BaseDepartmentEntity> parseDataDepartment(Activity mContext, String s) {
        // Stays null when code is non-zero, so callers get null after CodeException. Only a
        // JSONException produces an empty list.
        List<BaseDepartmentEntity> data = null;
        try {
            JSONObject jObject = new JSONObject(s);
            if (jObject.optInt("code") == 0) {
                // getJSONObject and getJSONArray throw when data or data.data is missing or of the
                // wrong type, which routes to the exception dialog and the empty list.
                JSONArray jsonArray = jObject.getJSONObject("data").getJSONArray("data");
                data = new ArrayList<BaseDepartmentEntity>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String department = jsonObject.optString("department");
                    String category = jsonObject.optString("category");
                    String department_id = jsonObject.optString("department_id");
                    // The constructor takes department, category and department_id in that order;
                    // each is "" when its key is absent.
                    data.add(new BaseDepartmentEntity(department, category, department_id));
                }
            } else {
                CodeException(mContext, s);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
            data = new ArrayList<BaseDepartmentEntity>();
        }
        return data;
    }

    // 部门用户树
    public static DepartmentUserEntity parseDepartmentUser(Activity mContext, String s) {
        // Null on a non-zero code. A blank DepartmentUserEntity only on a JSONException.
        DepartmentUserEntity data = null;
        try {
            JSONObject jObject = new JSONObject(s);
            if (jObject.optInt("code") == 0) {
                JSONObject object = jObject.getJSONObject("data");

                data = new DepartmentUserEntity();
                data.setDepartment_start(object.optString("department_start"));
                // 部门
                JSONArray jsonArray = object.getJSONArray("department");
                List<DepartmentEntity> departmentEntity = new ArrayList<DepartmentEntity>();
                DepartmentEntity newDepartmentEntity;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    newDepartmentEntity = new DepartmentEntity();
                    newDepartmentEntity.setId(jsonObject.optString("id"));
                    newDepartmentEntity.setPid(jsonObject.optString("pid"));
                    newDepartmentEntity.setDepartment(jsonObject.optString("department"));
                    departmentEntity.add(newDepartmentEntity);
                }
                data.setDepartment(departmentEntity);

                // 用户
                JSONArray jArray = object.optJSONArray("user");
                // Users are kept in a separate flat list, each tagged with the department_id it
                // was given, next to the department list rather than inside it.
                List<UserEntity> userEntities = new ArrayList<UserEntity>();
                UserEntity userEntity;
                for (int j = 0; j < jArray.length(); j++) {
                    JSONObject json_user = jArray.optJSONObject(j);
                    userEntity = new UserEntity();
                    userEntity.setId(json_user.optString("id"));
                    userEntity.setDepartment_id(json_user.optString("department_id"));
                    userEntity.setUsername(json_user.optString("username"));
                    userEntity.setTel(json_user.optString("tel"));
                    userEntity.setAvatar(json_user.optString("avatar"));
                    userEntity.setIm_user(json_user.optString("im_user"));
                    userEntities.add(userEntity);
                }
                data.setUser(userEntities);
            } else {
                CodeException(mContext, s);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
            data = new DepartmentUserEntity();
        }
        return data;
    }

    // 楼号单号
    public static RoomCodeEntity parseRoomCode(Activity activity, String json) {
        // Null on a non-zero code. A blank RoomCodeEntity only when parsing throws.
        RoomCodeEntity roomCodeEntity = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optInt("code") == 0) {
                JSONObject jsonObject_data = jsonObject.optJSONObject("data");
                roomCodeEntity = new RoomCodeEntity();
                // choose gates the whole select list: when it is false, select stays an empty list
                // even if the server sent one.
                boolean choose = jsonObject_data.optBoolean("choose");
                roomCodeEntity.setChoose(choose);

                RoomCodeSelectEntity roomCodeSelectEntity;
                List<RoomCodeSelectEntity> selectEntities = new ArrayList<RoomCodeSelectEntity>();
                if (choose) {
                    JSONArray jsonArray = jsonObject_data.optJSONArray("select");
                    // Each block entry yields one RoomCodeSelectEntity. A block with no unit
                    // array, or an empty one, gets an empty unit list, not null. Example:
                    // {"block":"A","unit":[{"unit":"1","room_code":"101"}]} gives block "A" with
                    // one unit holding room code "101".
                    if (jsonArray != null && jsonArray.length() > 0) {
                        UnitRoomEntity unitRoomEntity;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            roomCodeSelectEntity = new RoomCodeSelectEntity();
                            JSONObject object = jsonArray.optJSONObject(i);
                            String block = object.optString("block");
                            List<UnitRoomEntity> unitRoomEntities = new ArrayList<UnitRoomEntity>();
                            JSONArray unitArray = object.optJSONArray("unit");
                            if (unitArray != null && unitArray.length() > 0) {
                                for (int j = 0; j < unitArray.length(); j++) {
                                    unitRoomEntity = new UnitRoomEntity();
                                    JSONObject object_unit = unitArray.optJSONObject(j);
                                    String unit = object_unit.optString("unit");
                                    String room_code = object_unit.optString("room_code");
                                    unitRoomEntity.setRoom_code(room_code);
                                    unitRoomEntity.setUnit(unit);
                                    unitRoomEntities.add(unitRoomEntity);
                                }
                            }
                            roomCodeSelectEntity.setBlock(block);
                            roomCodeSelectEntity.setUnit(unitRoomEntities);
                            selectEntities.add(roomCodeSelectEntity);
                        }
                    }

                }
                roomCodeEntity.setSelect(selectEntities);

            } else {
                CodeException(activity, json);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, json, "\u6570\u636e\u5f02\u5e38");
            roomCodeEntity = new RoomCodeEntity();
        }
        return roomCodeEntity;
    }

    // 行政区
    public static DistrictEntity parseDistrict(Activity mContext, String s) {
        // Null on a non-zero code. A blank DistrictEntity when parsing throws.
        DistrictEntity districtEntity = null;
        try {
            JSONObject jsonObjects = new JSONObject(s);
            if (jsonObjects.optInt("code") == 0) {
                JSONObject jsonObject_data = jsonObjects.optJSONObject("data");
                // Reads a three-level hierarchy: each district holds relevance_region, and each
                // region holds relevance_community. Every level's array is iterated directly, so
                // each must be present.
                JSONArray jsonArray = jsonObject_data.optJSONArray("data");
                AreaEntity areaEntity;
                List<AreaEntity> data = new ArrayList<AreaEntity>();
                RegionEntity regionEntity;
                for (int i = 0; i < jsonArray.length(); i++) {
                    areaEntity = new AreaEntity();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String id = jsonObject.optString("id");
                    String district = jsonObject.optString("district");
                    areaEntity.setId(id);
                    areaEntity.setDistrict(district);
                    JSONArray jArray = jsonObject.optJSONArray("relevance_region");
                    List<RegionEntity> regionEntities = new ArrayList<RegionEntity>();
                    for (int j = 0; j < jArray.length(); j++) {
                        regionEntity = new RegionEntity();
                        JSONObject object_region = jArray.optJSONObject(j);
                        regionEntity.setId(object_region.optString("id"));
                        regionEntity.setDistrict_id(object_region.optString("district_id"));
                        regionEntity.setRegion(object_region.optString("region"));
                        CommunityEntity communityEntity;
                        JSONArray jsonArray_community = object_region.optJSONArray("relevance_community");
                        List<CommunityEntity> communityEntities = new ArrayList<CommunityEntity>();
                        for (int k = 0; k < jsonArray_community.length(); k++) {
                            communityEntity = new CommunityEntity();
                            JSONObject object_community = jsonArray_community.optJSONObject(k);
                            communityEntity.setId(object_community.optString("id"));
                            communityEntity.setCommunity(object_community.optString("community"));
                            communityEntity.setRegion_id(object_community.optString("region_id"));
                            // if_start is kept as a string exactly as read, "" when absent;
                            // nothing here interprets it.
                            communityEntity.setIf_start(object_community.optString("if_start"));
                            communityEntities.add(communityEntity);
                        }
                        regionEntity.setRelevance_community(communityEntities);
                        regionEntities.add(regionEntity);
                    }
                    areaEntity.setRelevance_region(regionEntities);
                    data.add(areaEntity);
                }
                // The DistrictEntity is created only after the whole tree is built, so a
                // JSONException midway yields a blank entity and never a partial tree.
                districtEntity = new DistrictEntity();
                districtEntity.setData(data);
            } else {
                CodeException(mContext, s);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
            districtEntity = new DistrictEntity();
        }
        return districtEntity;
    }

    public static List<BaseDepartmentEntity> parseDepartment(Context mContext, String s) {
        List<BaseDepartmentEntity> data;
        try {
            // Unlike parseDataDepartment, the input is a bare JSON array with no code envelope. No
            // CodeException path exists, which is why a plain Context is enough here.
            JSONArray jsonArray = new JSONArray(s);
            data = new ArrayList<BaseDepartmentEntity>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws for a non-object element, which discards the elements
                // already read and returns an empty list after the dialog.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String department = jsonObject.optString("department");
                String category = jsonObject.optString("category");
                String department_id = jsonObject.optString("department_id");
                data.add(new BaseDepartmentEntity(department, category, department_id));
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
            data = new ArrayList<BaseDepartmentEntity>();
        }
        return data;
    }

    public static TestEntity parseTestEntity(Activity mContext, String s) {
        // The entity and its parts start with defaults, so a non-zero code returns them unfilled
        // after CodeException.
        TestEntity entity = new TestEntity();
        List<TestViewEntity> data = new ArrayList<TestViewEntity>();
        NavigationEntity navigationEntity = new NavigationEntity();
        VersionEntity versionEntity = new VersionEntity();
        try {
            JSONObject jsonObject = new JSONObject(s);

            int code = jsonObject.optInt("code");
            if (code == 0) {
                boolean remind = jsonObject.optBoolean("remind");
                entity.setCode(code);
                entity.setRemind(remind);
                // parseData reparses the whole response and handles its own errors. A bad data
                // section therefore yields an empty list here, while navigation and version still
                // load.
                data = parseData(mContext, s);
                entity.setData(data);
                // optString returns "" for a missing key, and parseNavigation returns a blank
                // NavigationEntity for empty input, so navigation is always set, even when the key
                // is absent.
                if (jsonObject.optString("Navigation") != null) {
                    navigationEntity = parseNavigation(mContext, jsonObject.optString("Navigation"));
                } else {
                    navigationEntity = null;
                }
                entity.setNavigation(navigationEntity);
                // parseVersion has no empty-input guard. A missing version passes "" to the
                // JSONObject constructor, which throws inside parseVersion and shows its dialog
                // before returning a blank entity.
                versionEntity = parseVersion(mContext, jsonObject.optString("version"));
                entity.setVersion(versionEntity);
            } else {
                CodeException(mContext, s);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
            entity = new TestEntity();
        }
        return entity;
    }

    public static List<WidgetEntity> paeseWidget(JSONArray jArray) throws JSONException {
        // Returns null, not an empty list, when the array is null or empty. JSONExceptions are
        // thrown to the caller instead of being shown here.
        List<WidgetEntity> widgetEntities = null;
        ActionEntity actionDetailEntity;
        if (jArray != null && jArray.length() > 0) {
            widgetEntities = new ArrayList<WidgetEntity>();
            for (int i = 0; i < jArray.length(); i++) {
                // getJSONObject throws for a non-object entry, which aborts the whole widget list.
                JSONObject object = jArray.getJSONObject(i);
                String id = object.optString("id");
                String widget = object.optString("widget");
                String rule = object.optString("rule");
                String gaps = object.optString("gap");
                String unit = object.optString("unit");
                String placeholder = object.optString("placeholder");
                String value = object.optString("value");
                HashMap<String, Object> isMust = new HashMap<String, Object>();
                // is_must is required: getJSONObject throws when it is absent or not an object, so
                // every widget must carry one. The map it fills may still stay empty.
                JSONObject isMustObject = object.getJSONObject("is_must");
                if (isMustObject != null) {
                    // 字段描述
                    if (isMustObject.has("desc") && !IsNullOrEmpty.isEmpty(isMustObject.getString("desc"))) {
                        isMust.put("desc", isMustObject.getString("desc"));
                    }

                    // 字段关联
                    if (isMustObject.has("correlation")) {
                        // correlation maps each key to the values of its array, kept as their JSON
                        // types. Example: {"a":[1,"x"]} becomes a -> [1, "x"]. Keys with empty
                        // arrays are dropped, and a value that is not an array throws.
                        HashMap<String, Object> correlationMap = new HashMap<String, Object>();
                        JSONObject correlationObject = isMustObject.getJSONObject("correlation");
                        Iterator<String> keyIter = correlationObject.keys();
                        while (keyIter.hasNext()) {
                            String key = keyIter.next();
                            JSONArray itemValue = correlationObject.getJSONArray(key);
                            if (itemValue != null && itemValue.length() > 0) {
                                ArrayList<Object> valueList = new ArrayList<Object>();
                                for (int p = 0; p < itemValue.length(); p++) {
                                    valueList.add(itemValue.get(p));
                                }
                                correlationMap.put(key, valueList);
                            }
                        }
                        isMust.put("correlation", correlationMap);
                    }
                }

                // is_auto, height and most_words fall back to false and 0 when absent.
                boolean is_auto = object.optBoolean("is_auto");
                String select = object.optString("select");
                int height = object.optInt("height");
                String uri = object.optString("uri");
                String name = object.optString("name");
                String uri_param = object.optString("uri_param");

                int most_words = object.optInt("most_words");// 最大字数
                ActionEntity actionEntity = new ActionEntity();
                JSONObject object_action = object.optJSONObject("action");
                // The widget's action is null unless action is a non-empty object.
                if (object_action != null && object_action.length() > 0) {
                    actionDetailEntity = parseAction(object_action);
                } else {
                    actionDetailEntity = null;
                }

                // 字数限制
                Map<String, String> leastWords = new HashMap<String, String>();
                // least_words keeps num only when it is all digits, e.g. "20" is kept while "-1"
                // and "2.5" are dropped. desc is kept only when non-empty. Without the object, the
                // map stays empty.
                JSONObject leastWordObj = object.optJSONObject("least_words");
                if (leastWordObj != null) {
                    if (leastWordObj.has("num")) {
                        if (leastWordObj.optString("num") != null && leastWordObj.optString("num").matches("[0-9]+")) {
                            leastWords.put("num", leastWordObj.optString("num"));
                        }
                    }
                    if (leastWordObj.has("desc") && !IsNullOrEmpty.isEmpty(leastWordObj.optString("desc"))) {
                        leastWords.put("desc", leastWordObj.optString("desc"));
                    }
                }

                // The constructor is positional, and its order differs from the read order above:
                // gaps comes after select and before the action, and is_must sits between value
                // and select. Reorder with care.
                widgetEntities.add(new WidgetEntity(id, widget, rule, unit, placeholder, value, isMust, select, gaps, actionDetailEntity, height, is_auto, uri, name, uri_param, most_words,
                        leastWords));
            }
        }
        return widgetEntities;
    }

    public static List<UnitsEntity> parseUnits(JSONArray jArray) throws JSONException {
        // Null for a null or empty array, otherwise one UnitsEntity for each element.
        // JSONExceptions propagate to the caller.
        List<UnitsEntity> unitsEntities = null;
        if (jArray != null && jArray.length() > 0) {
            unitsEntities = new ArrayList<UnitsEntity>();
            for (int k = 0; k < jArray.length(); k++) {
                JSONObject jsonObject_units = jArray.getJSONObject(k);
                String id = jsonObject_units.optString("id");
                String text = jsonObject_units.optString("text");
                boolean link = jsonObject_units.optBoolean("link");
                boolean font_bold = jsonObject_units.optBoolean("font_bold");
                boolean limit_wrap = jsonObject_units.optBoolean("limit_wrap");
                // A missing or zero font_size ends up as 0 here, unlike the other parsers in this
                // class, which default text size to 16.
                int font_sizes = jsonObject_units.optInt("font_size");
                if (IsNullOrEmpty.isEmpty(font_sizes + "") || font_sizes == 0) {
                    font_sizes = 0;
                }
                int widths = jsonObject_units.optInt("width");
                int heights = jsonObject_units.optInt("height");
                boolean full_widths = jsonObject_units.optBoolean("full_width");
                String font_color = jsonObject_units.optString("font_color");
                // Any font_color that does not start with "#" or is not exactly seven characters
                // is replaced. Example: "#FF8800" is kept, while "#F00", "red" and "#FF8800AA" all
                // become "#383838".
                if (font_color.equals("") || !font_color.startsWith("#") || font_color.length() != 7) {
                    font_color = "#383838";
                }

                String align = jsonObject_units.optString("align");
                // An empty align, including a missing key, becomes "left".
                if (align.equals("")) {
                    align = "left";
                }
                boolean is_tag = jsonObject_units.optBoolean("is_tag");
                String enabled = null;
                // enabled stays null unless the word "enabled" appears somewhere in the unit's
                // serialized text, even inside another value. When it does appear, optString gives
                // the key's value, or "" when no such key exists. So null and "" carry different
                // meanings.
                if (jsonObject_units.toString().contains("enabled")) {
                    enabled = jsonObject_units.optString("enabled");
                }

                int icon_width = jsonObject_units.optInt("icon_width");
                String icon_uri = jsonObject_units.optString("icon_uri");
                boolean icon = jsonObject_units.optBoolean("icon");
                JSONObject json_action = jsonObject_units.optJSONObject("action");
                ActionEntity actionEntity = new ActionEntity();
                // The unit's action is null unless it is a non-empty object.
                if (json_action != null && json_action.length() > 0) {
                    actionEntity = parseAction(json_action);
                } else {
                    actionEntity = null;
                }
                // The constructor is positional and starts with font_color, id and align, not with
                // id, so argument order must match its declaration exactly.
                unitsEntities.add(new UnitsEntity(font_color, id, align, text, actionEntity, is_tag, enabled, link, font_sizes, full_widths, widths, heights, font_bold, limit_wrap, icon, icon_width,
                        icon_uri));
            }
        }
        return unitsEntities;
    }

    public static List<TestViewEntity> parseData(Activity mContext, String s) {
        // Null on a non-zero code. An empty list when parsing throws.
        List<TestViewEntity> data = null;
        try {
            JSONObject jsonObjects = new JSONObject(s);
            if (jsonObjects.optInt("code") == 0) {
                JSONArray jsonArray = jsonObjects.optJSONArray("data");
                data = new ArrayList<TestViewEntity>();
                List<WidgetEntity> widgetEntities;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String title = jsonObject.optString("title");
                    String gap = jsonObject.optString("gap");
                    // widget is read as text and reparsed as an array. An absent widget gives "",
                    // whose parse throws and sends the whole result to the dialog and an empty
                    // list.
                    JSONArray jArray = new JSONArray(jsonObject.optString("widget"));
                    widgetEntities = new ArrayList<WidgetEntity>();
                    // paeseWidget's result replaces the empty list just created, so a section with
                    // an empty widget array ends up with null widgets.
                    widgetEntities = paeseWidget(jArray);
                    data.add(new TestViewEntity(title, gap, widgetEntities));
                }
            } else {
                CodeException(mContext, s);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
            data = new ArrayList<TestViewEntity>();
        }
        return data;
    }

    public static MyListEntity parseMyList(Context mContext, String s) {
        MyListEntity entity = new MyListEntity();
        MyListDataEntity listDataEntity = new MyListDataEntity();
        NavigationEntity navigationEntity = new NavigationEntity();
        VersionEntity versionEntity = new VersionEntity();
        List<WidgetEntity> widgetEntities = new ArrayList<WidgetEntity>();
        try {
            // There is no code check: the response is unpacked whatever code it carries, and
            // CodeException is never called. This is also why a plain Context is enough.
            JSONObject jsonObject = new JSONObject(s);

            int code = jsonObject.optInt("code");
            boolean remind = jsonObject.optBoolean("remind");
            entity.setCode(code);
            entity.setRemind(remind);
            // parseMylistData reparses s and catches its own errors, returning a blank entity
            // after its own dialog. The remaining sections still run.
            listDataEntity = parseMylistData(mContext, s);
            entity.setData(listDataEntity);
            if (jsonObject.optString("Navigation") != null) {
                navigationEntity = parseNavigation(mContext, jsonObject.optString("Navigation"));
            } else {
                navigationEntity = null;
            }
            entity.setNavigation(navigationEntity);
            versionEntity = parseVersion(mContext, jsonObject.optString("version"));
            entity.setVersion(versionEntity);
            // An absent or empty SearchBar gives a null search bar. A JSONException from
            // paeseWidget is caught below and discards everything parsed so far.
            JSONArray jsonArray = jsonObject.optJSONArray("SearchBar");
            widgetEntities = paeseWidget(jsonArray);
            entity.setSearchBar(widgetEntities);
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
            entity = new MyListEntity();
        }
        return entity;
    }

    private static MyListDataEntity parseMylistData(Context mContext, String s) {
        MyListDataEntity data = null;
        try {
            JSONObject jsonObjects = new JSONObject(s);
            // optString on an object yields its JSON text, which is parsed back into an object. A
            // missing data key gives "", which throws.
            JSONObject object_data = new JSONObject(jsonObjects.optString("data"));
            data = new MyListDataEntity();
            data.setUri(object_data.optString("uri"));
            data.setUri_param(object_data.optString("uri_param"));
            // Each flag is set only when its key exists, so absent flags keep the entity's own
            // defaults. A present value goes through optBoolean with false as fallback, e.g. "yes"
            // becomes false.
            if (object_data.opt("need_location") != null) {
                data.setNeed_location(object_data.optBoolean("need_location", false));
            }
            if (object_data.opt("location_city") != null) {
                data.setLocation_city(object_data.optBoolean("location_city", false));
            }
            if (object_data.opt("MultiSelect") != null) {
                data.setMultiSelect(object_data.optBoolean("MultiSelect", false));
            }
            if (object_data.opt("SingleSelect") != null) {
                data.setSingleSelect(object_data.optBoolean("SingleSelect", false));
            }
            JSONArray jsonArray = object_data.optJSONArray("temple");
            List<TempleEntity> templeEntities = new ArrayList<TempleEntity>();
            TempleEntity templeEntity;
            List<RowsEntity> rowsEntities;
            // temple is iterated directly, so it must be present as an array of objects.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String type = object.optString("type");
                boolean full_width = object.optBoolean("full_width");
                boolean limit_wrap = object.optBoolean("limit_wrap");
                int width = object.optInt("width");
                int height = object.optInt("height");
                String image_id = object.optString("id");
                boolean circular = object.optBoolean("circular");
                boolean round_text = object.optBoolean("round_text");
                String back_ground = object.optString("back_ground");
                int font_size_image = object.optInt("font_size");
                // The template's font_size falls back to 16 when it is missing or 0; optInt
                // already turns missing or non-numeric values into 0.
                if (IsNullOrEmpty.isEmpty(font_size_image + "") || font_size_image == 0) {
                    font_size_image = 16;
                }
                boolean font_blod = object.optBoolean("font_blod");
                int radius = object.optInt("radius");

                rowsEntities = new ArrayList<RowsEntity>();
                // Only templates of type "text" get rows. Every other type stores null rows, and
                // an empty type counts as not text.
                if (type.equals("text")) {
                    RowsEntity rowsEntity;
                    JSONArray jArray_rows = object.optJSONArray("rows");
                    for (int j = 0; j < jArray_rows.length(); j++) {
                        JSONObject jsonObject_rows = jArray_rows.getJSONObject(j);
                        int font_size = jsonObject_rows.optInt("font_size");
                        if (IsNullOrEmpty.isEmpty(font_size + "") || font_size == 0) {
                            font_size = 16;
                        }
                        boolean can_wrap = false;
                        // can_wrap stays false unless the row's serialized text contains
                        // "can_wrap" anywhere. optBoolean then reads the key and still gives false
                        // when it is absent.
                        if (jsonObject_rows.toString().contains("can_wrap")) {
                            can_wrap = jsonObject_rows.optBoolean("can_wrap");
                        }
                        String types = jsonObject_rows.optString("type");
                        // A row without a type is treated as "text".
                        if (types.equals("")) {
                            types = "text";
                        }
                        JSONArray jArray_units = jsonObject_rows.optJSONArray("units");
                        List<UnitsEntity> unitsEntities = new ArrayList<UnitsEntity>();
                        // parseUnits returns null for a missing or empty units array, so a row can
                        // carry null units.
                        unitsEntities = parseUnits(jArray_units);
                        rowsEntity = new RowsEntity(font_size, can_wrap, types, unitsEntities);
                        rowsEntities.add(rowsEntity);
                    }
                } else {
                    rowsEntities = null;
                }
                // limit_wrap is read second above but passed last to this positional constructor.
                templeEntity = new TempleEntity(type, full_width, rowsEntities, width, height, image_id, circular, round_text, back_ground, font_size_image, font_blod, radius, limit_wrap);

                if (object.optString("active") != null) {
                    // optString yields "" for a missing key, so active is set on every template,
                    // to "" when the server sent none.
                    templeEntity.setActive(object.optString("active").toString());
                }
                templeEntities.add(templeEntity);

            }
            data.setTemple(templeEntities);

            // This is a substring test on the serialized data, and the branch is entered only
            // when a "swipe" object is also present. Otherwise swipe is set to null.
            if (object_data.toString().contains("swipe") && object_data.optJSONObject("swipe") != null) {
                JSONObject object_swipe = object_data.optJSONObject("swipe");
                JSONObject jsonObject;
                SwipeEntity swipeEntity = new SwipeEntity();
                swipeEntity.setTitle(object_swipe.optString("title"));
                ActionEntity actionEntity;
                jsonObject = object_swipe.optJSONObject("action");
                actionEntity = parseAction(jsonObject);
                swipeEntity.setAction(actionEntity);
                data.setSwipe(swipeEntity);
            } else {
                data.setSwipe(null);
            }
            ActionEntity actionEntity;
            JSONObject jsonObject;
            // click supplies the action nested at click.action. A missing or empty click object
            // stores null.
            JSONObject object_click = object_data.optJSONObject("click");
            if (object_click != null && object_click.length() > 0) {
                jsonObject = object_click.optJSONObject("action");
                actionEntity = parseAction(jsonObject);
                data.setClick(actionEntity);
            } else {
                data.setClick(null);
            }

        } catch (JSONException e) {
            // Any JSONException discards the partial entity, temple list included, and returns a
            // blank one after the dialog.
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
            data = new MyListDataEntity();
        }
        return data;
    }

    /**
     * 解析列表数据，得到 Map 的键值对
     */
    public static List<Map<String, Object>> parseListMap(Activity mContext, String s) {
        // Null on a non-zero code. An empty list when parsing throws.
        List<Map<String, Object>> data = null;
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.optInt("code") == 0) {
                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                // A missing data object returns an empty list at once, with no dialog.
                if (jsonObject1 == null) {
                    return new ArrayList<Map<String, Object>>();
                }

                // data.data must be an array, and each entry is expected to be an object whose
                // keys become the map's keys.
                JSONArray jArray = jsonObject1.optJSONArray("data");
                data = new ArrayList<Map<String, Object>>();
                for (int i = 0; i < jArray.length(); i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    JSONObject object = jArray.optJSONObject(i);
                    Iterator<String> iterator = object.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // The three button flags keep boolean type. Every other value is stored as
                        // text through optString, so numbers arrive as strings and nested objects
                        // as JSON text. Example: {"id":5,"btn_delete":true} becomes id -> "5" and
                        // btn_delete -> true.
                        if (key.equals("btn_confirm") || key.equals("btn_cancel") || key.equals("btn_delete")) {
                            map.put(key, object.optBoolean(key));
                            continue;
                        }
                        map.put(key, object.optString(key));
                    }
                    data.add(map);
                }
            } else {
                CodeException(mContext, s);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
            data = new ArrayList<Map<String, Object>>();
        }
        return data;
    }

    /**
     * 根据json串取得对应的结果，然后解析构造成NavigationEntity
     */
    public static NavigationEntity parseNavigation(Context mContext, String s) {
        NavigationEntity entity = new NavigationEntity();
        // Null or empty input returns a blank entity without touching JSON. Callers whose response
        // lacks a Navigation key pass "" and get this default.
        if (s == null || s.equals("")) {
            return entity;
        }
        RightBtnEntity rightBtnEntity = new RightBtnEntity();
        ActionEntity actionEntity = new ActionEntity();
        List<UnitsEntity> unitsEntities = new ArrayList<UnitsEntity>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            String title = jsonObject.optString("title");
            String background = jsonObject.optString("background_color");
            // A background_color that IsNullOrEmpty reports empty is replaced by "#fafafa".
            if (IsNullOrEmpty.isEmpty(background)) {
                background = "#fafafa";
            }
            entity.setBackground_color(background);
            boolean limit_back = jsonObject.optBoolean("limit_back");
            entity.setTitle(title);
            entity.setLimit_back(limit_back);
            // rightBtn is detected by a substring test on the serialized object, so the word
            // appearing inside any value also enters this branch. The reparse below then throws
            // unless rightBtn holds an object, and that ends in the dialog and a blank entity.
            if (jsonObject.toString().contains("rightBtn")) {
                JSONObject object = new JSONObject(jsonObject.optString("rightBtn"));
                String title1 = object.optString("title");
                rightBtnEntity.setTitle(title1);
                String icon = object.optString("icon");
                rightBtnEntity.setIcon(icon);
                if (object.toString().contains("action")) {
                    // The nested action is reparsed from its text, run through parseAction, and
                    // attached to the button.
                    JSONObject object_action = new JSONObject(object.optString("action"));
                    actionEntity = parseAction(object_action);
                    rightBtnEntity.setAction(actionEntity);
                } else if (object.optString("uri") != null) {
                    actionEntity.setUri(object.optString("uri"));
                } else {
                    rightBtnEntity.setAction(null);
                }
                entity.setRightBtn(rightBtnEntity);
            } else {
                // Without rightBtn, the button is null rather than an empty RightBtnEntity.
                entity.setRightBtn(null);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
            entity = new NavigationEntity();
        }
        return entity;
    }

    /**
     * 解析VersionEntity相关
     */
    public static VersionEntity parseVersion(Context mContext, String s) {
        VersionEntity entity = new VersionEntity();
        try {
            // There is no empty-input guard, so an empty or missing version string throws here and
            // shows the exception dialog before returning a blank entity. The three strings become
            // "" for absent keys.
            JSONObject jsonObject = new JSONObject(s);
            entity.setCommunity(jsonObject.optString("community"));
            entity.setConfig(jsonObject.optString("config"));
            entity.setDepartment(jsonObject.optString("department"));
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
            entity = new VersionEntity();
        }
        return entity;
    }

    public static DetailEntity parseDetail(Activity mContext, String s) {
        // Starts blank, so a non-zero code returns this empty entity after CodeException.
        DetailEntity entity = new DetailEntity();
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.optInt("code") == 0) {
                List<DetailDataEntity> data = new ArrayList<DetailDataEntity>();
                // parseDetailData, parseBottomBar and parseToolBar each reparse the full response
                // and check code again. Each section therefore fails on its own and falls back to
                // an empty list while the others are kept.
                data = parseDetailData(mContext, s);
                entity.setData(data);
                if (jsonObject.optString("Navigation") != null) {
                    // As elsewhere, a missing Navigation key passes "" and produces a blank
                    // navigation entity, not null.
                    entity.setNavigation(parseNavigation(mContext, jsonObject.optString("Navigation")));
                } else {
                    entity.setNavigation(null);
                }
                VersionEntity versionEntity = parseVersion(mContext, jsonObject.optString("version"));
                entity.setVersion(versionEntity);
                // 底部工具栏
                List<BottomBarEntity> barEntities = new ArrayList<BottomBarEntity>();
                barEntities = parseBottomBar(mContext, s);
                entity.setBottomBar(barEntities);

                // ToolBar工具栏
                List<ToolBarEntity> toolBarEntities = new ArrayList<ToolBarEntity>();
                toolBarEntities = parseToolBar(mContext, s);
                entity.setToolBar(toolBarEntities);
            } else {
                CodeException(mContext, s);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
            entity = new DetailEntity();
        }
        return entity;
    }

    public static List<BottomBarEntity> parseBottomBar(Activity mContext, String s) {
        // Never null: a missing or empty BottomBar, a non-zero code and a parse error all return
        // an empty list.
        List<BottomBarEntity> data = new ArrayList<BottomBarEntity>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.optInt("code") == 0) {
                JSONArray jsonArray = jsonObject.optJSONArray("BottomBar");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        BottomBarEntity barEntity = new BottomBarEntity();
                        barEntity.setAlign(object.optString("align"));
                        barEntity.setText(object.optString("text"));
                        String background_color = object.optString("background_color");
                        if (IsNullOrEmpty.isEmpty(background_color)) {
                            // An empty bottom-bar background becomes white, "#ffffff", unlike
                            // navigation and report backgrounds, which default to "#fafafa".
                            background_color = "#ffffff";
                        }
                        barEntity.setBackground_color(background_color);
                        boolean full_width = object.optBoolean("full_width");
                        barEntity.setFull_width(full_width);
                        boolean font_bold = object.optBoolean("font_bold");
                        barEntity.setFont_bold(font_bold);
                        int font_size = object.optInt("font_size");
                        // optInt gives 0 for a missing or non-numeric size, and 0 is replaced by
                        // 16.
                        if (IsNullOrEmpty.isEmpty(font_size + "") || font_size == 0) {
                            font_size = 16;
                        }
                        barEntity.setFont_size(font_size);
                        int width = object.optInt("width");
                        int height = object.optInt("height");
                        barEntity.setWidth(width);
                        barEntity.setHeight(height);

                        String font_color = object.optString("font_color");
                        // font_color is defaulted only when empty. Unlike parseUnits, any
                        // non-empty value is kept, even without "#" or with the wrong length.
                        if (font_color.length() == 0) {
                            font_color = "#383838";
                        }
                        barEntity.setFont_color(font_color);

                        JSONObject object_action = object.optJSONObject("action");
                        ActionEntity actionEntity = new ActionEntity();
                        // The bar item's action is null unless it is a non-empty object.
                        if (object_action != null && object_action.length() > 0) {
                            actionEntity = parseAction(object_action);
                        } else {
                            actionEntity = null;
                        }
                        barEntity.setAction(actionEntity);
                        data.add(barEntity);
                    }
                }
            } else {
                CodeException(mContext, s);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
            data = new ArrayList<BottomBarEntity>();
        }
        return data;
    }

    public static List<ToolBarEntity> parseToolBar(Activity mContext, String s) {
        // Same shape as the bottom bar parser: each ToolBar entry yields its name and an action
        // that is null unless it is a non-empty object. The result is never null.
        List<ToolBarEntity> data = new ArrayList<ToolBarEntity>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.optInt("code") == 0) {
                JSONArray jsonArray = jsonObject.optJSONArray("ToolBar");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        ToolBarEntity barEntity = new ToolBarEntity();
                        barEntity.setName(object.optString("name"));
                        JSONObject object_action = object.optJSONObject("action");
                        ActionEntity actionEntity = new ActionEntity();
                        if (object_action != null && object_action.length() > 0) {
                            actionEntity = parseAction(object_action);
                        } else {
                            actionEntity = null;
                        }
                        barEntity.setAction(actionEntity);
                        data.add(barEntity);
                    }
                }
            } else {
                CodeException(mContext, s);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
            data = new ArrayList<ToolBarEntity>();
        }
        return data;
    }

    public static List<DetailDataEntity> parseNewDetailData(Activity mContext, String s) {
        List<DetailDataEntity> data = new ArrayList<DetailDataEntity>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.optInt("code") == 0) {
                // Elements come from data.action.modal, not from top-level data. data, its action
                // object and modal must all be present.
                JSONObject obj_data = jsonObject.optJSONObject("data");
                JSONObject object_actions = obj_data.optJSONObject("action");
                JSONArray jsonArray = object_actions.optJSONArray("modal");
                // actions lives outside the loop. Each element gets the action most recently set
                // by a map or icon element, or this blank ActionEntity before the first one. A map
                // or icon element without an action resets it to null for the elements that
                // follow.
                ActionEntity actions = new ActionEntity();

                DetailDataEntity entity;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    String type = object.optString("type");
                    String background_color = object.optString("background_color");
                    String font_color = object.optString("font_color");
                    int font_size = object.optInt("font_size");
                    // A missing or zero font_size becomes 16. font_color, unlike in
                    // parseDetailData, is passed on as read, "" when absent.
                    if (IsNullOrEmpty.isEmpty(font_size + "") || font_size == 0) {
                        font_size = 16;
                    }
                    boolean has_line = object.optBoolean("has_line");
                    String longitude = object.optString("longitude");
                    String latitude = object.optString("latitude");
                    String texts = object.optString("text");
                    // The link is read from the url key but stored in the entity's uri slot.
                    String uri = object.optString("url");

                    String gap = object.optString("gap");
                    String gap_color = object.optString("gap_color");

                    int width = object.optInt("width");
                    int height = object.optInt("height");
                    float line_height = 0;
                    // line_height is parsed with Float.valueOf when present and non-empty, e.g.
                    // "1.5" gives 1.5f. Otherwise it stays 0. A non-numeric value throws
                    // NumberFormatException, which the catch of Exception below handles.
                    if (object.has("line_height") && !IsNullOrEmpty.isEmpty(object.optString("line_height"))) {
                        line_height = Float.valueOf(object.optString("line_height"));
                    }
                    String line_color = object.optString("line_color");
                    boolean auto_height = object.optBoolean("auto_height");
                    int gap_size = object.optInt("gap_size");
                    String v_align = object.optString("v_align");
                    String align = object.optString("align");
                    boolean circular = object.optBoolean("circular");
                    // 图片类
                    List<ImageEntity> imageEntities = new ArrayList<ImageEntity>();
                    ImageEntity imageEntity;
                    // 文本类
                    List<UnitsEntity> units = new ArrayList<UnitsEntity>();
                    // 表格类
                    List<List<TableEntity>> tables = new ArrayList<List<TableEntity>>();
                    // 区块类
                    List<List<BlockEntity>> blockEntities = new ArrayList<List<BlockEntity>>();
                    // 图标按钮类
                    List<ButtonEntity> buttonEntities = new ArrayList<ButtonEntity>();
                    LabelEntity lableEntity = new LabelEntity();
                    TextAreaEntity textAreaEntity = new TextAreaEntity();
                    ImageOperation operation = null;
                    // operation is mapped from its text into ImageOperation by
                    // JsonConvertUtil.convert2T. When it is absent or empty it stays null.
                    if (object.has("operation") && !IsNullOrEmpty.isEmpty(object.optString("operation"))) {
                        operation = JsonConvertUtil.convert2T(object.optString("operation"), ImageOperation.class);
                    }

                    // type selects which one collection is filled. The others stay as the empty
                    // lists created above, and all of them go to the constructor.
                    if (type.equals("image")) {
                        JSONArray jArray_image = object.optJSONArray("images");
                        // images must be present for image elements, each entry an object whose
                        // url, big_url, desc and image_id default to "".
                        for (int j = 0; j < jArray_image.length(); j++) {
                            JSONObject jObject = jArray_image.getJSONObject(j);
                            String url = jObject.optString("url");
                            String big_url = jObject.optString("big_url");
                            String desc = jObject.optString("desc");
                            String image_id = jObject.optString("image_id");
                            imageEntity = new ImageEntity(url, big_url, desc, image_id);
                            imageEntities.add(imageEntity);
                        }
                    } else if (type.equals("text") || type.equals("button")) {
                        JSONArray jArray = object.optJSONArray("units");
                        // text and button share parseUnits, which returns null for a missing or
                        // empty units array.
                        units = parseUnits(jArray);
                    } else if (type.equals("table")) {
                        // 表格数据,二维数据
                        JSONArray jArray_table = object.optJSONArray("table");
                        // Each inner array of the table becomes one row of TableEntity cells.
                        // Empty text_color and label_color default to "#383838".
                        for (int j = 0; j < jArray_table.length(); j++) {
                            JSONArray jsonArray_table = jArray_table.optJSONArray(j);
                            List<TableEntity> tableEntities = new ArrayList<TableEntity>();
                            for (int k = 0; k < jsonArray_table.length(); k++) {
                                JSONObject jsons = jsonArray_table.optJSONObject(k);
                                TableEntity tableEntity = new TableEntity();
                                String text_color = jsons.optString("text_color");
                                if (text_color != null && text_color.length() == 0) {
                                    text_color = "#383838";
                                }
                                tableEntity.setText_color(text_color);
                                tableEntity.setText(jsons.optString("text"));
                                String label_color = jsons.optString("label_color");
                                if (label_color != null && label_color.length() == 0) {
                                    label_color = "#383838";
                                }
                                tableEntity.setLabel_color(label_color);
                                tableEntity.setLabel(jsons.optString("label"));
                                tableEntities.add(tableEntity);
                            }
                            tables.add(tableEntities);
                        }
                    } else if (type.equals("image_button")) {
                        // 图标按钮解析
                        JSONArray jArray_button = object.optJSONArray("button");
                        // A missing or empty button array leaves the button list empty. Each
                        // button's action is null unless it is a non-empty object.
                        if (jArray_button != null && jArray_button.length() > 0) {
                            ButtonEntity buttonEntity;
                            for (int f = 0; f < jArray_button.length(); f++) {
                                buttonEntity = new ButtonEntity();
                                JSONObject json_button = jArray_button.optJSONObject(f);
                                buttonEntity.setIcon(json_button.optString("icon"));
                                buttonEntity.setName(json_button.optString("name"));
                                JSONObject jsonbutton_action = json_button.optJSONObject("action");
                                ActionEntity actionEntity = new ActionEntity();
                                if (jsonbutton_action != null && jsonbutton_action.length() > 0) {
                                    actionEntity = parseAction(jsonbutton_action);
                                } else {
                                    actionEntity = null;
                                }
                                buttonEntity.setAction(actionEntity);
                                buttonEntities.add(buttonEntity);
                            }
                        }
                    } else if (type.equals("map") || type.equals("icon")) {
                        // 取action级别数据
                        JSONObject object_action = object.optJSONObject("action");
                        if (object_action != null && object_action.length() > 0) {
                            // Writes to the shared actions variable, so the result also carries
                            // over to the elements that follow this one.
                            actions = parseAction(object.optJSONObject("action"));
                        } else {
                            actions = null;
                        }

                    } else if (type.equals("textArea")) {
                        // textArea elements require both a label object and a textArea object.
                        // Empty colors become "#383838" and zero sizes become 16 for each.
                        JSONObject jsonObject_lable = object.optJSONObject("label");
                        lableEntity.setText(jsonObject_lable.optString("text"));
                        String font_colors = jsonObject_lable.optString("font_color");
                        if (IsNullOrEmpty.isEmpty(font_colors)) {
                            font_colors = "#383838";
                        }
                        lableEntity.setFont_color(font_colors);
                        int font_sizes = jsonObject_lable.optInt("font_size");
                        if (font_sizes == 0) {
                            font_sizes = 16;
                        }
                        lableEntity.setFont_size(font_sizes);
                        JSONObject jsonObject_text = object.optJSONObject("textArea");
                        textAreaEntity.setText(jsonObject_text.optString("text"));
                        String font_colorss = jsonObject_text.optString("font_color");
                        if (IsNullOrEmpty.isEmpty(font_colorss)) {
                            font_colorss = "#383838";
                        }
                        textAreaEntity.setFont_color(font_colorss);
                        int font_sizess = jsonObject_text.optInt("font_size");
                        if (font_sizess == 0) {
                            font_sizess = 16;
                        }
                        textAreaEntity.setFont_size(font_sizess);
                    } else if (type.equals("block")) {
                        // 区块数据，二维数据
                        JSONArray jsonArray1 = object.optJSONArray("block");
                        // block is two-dimensional. An entry that is not a non-empty array still
                        // adds an empty row, so the row count always equals the block array's
                        // length.
                        if (jsonArray1 != null && jsonArray1.length() > 0) {
                            for (int g = 0; g < jsonArray1.length(); g++) {
                                List<BlockEntity> blockEntityList = new ArrayList<BlockEntity>();
                                JSONArray jArray_block = jsonArray1.optJSONArray(g);
                                if (jArray_block != null && jArray_block.length() > 0) {
                                    for (int m = 0; m < jArray_block.length(); m++) {
                                        BlockEntity blockEntity = new BlockEntity();
                                        JSONObject object_block = jArray_block.optJSONObject(m);
                                        String align_block = object_block.optString("align");
                                        blockEntity.setText(object_block.optString("text"));
                                        blockEntity.setAlign(align_block);
                                        String font_color_block = object_block.optString("font_color");
                                        if (IsNullOrEmpty.isEmpty(font_color_block)) {
                                            font_color_block = "#383838";
                                        }
                                        blockEntity.setFont_color(font_color_block);
                                        blockEntity.setFont_bold(object_block.optBoolean("font_bold"));
                                        int font_size_block = object_block.optInt("font_size");
                                        // Block cells use the same size rule as elements: 0 or
                                        // missing becomes 16, and empty colors become "#383838".
                                        if (IsNullOrEmpty.isEmpty(font_size_block + "") || font_size_block == 0) {
                                            font_size_block = 16;
                                        }
                                        blockEntity.setFont_size(font_size_block);
                                        blockEntity.setIcon(object_block.optBoolean("icon"));
                                        blockEntity.setIcon_uri(object_block.optString("icon_uri"));
                                        blockEntity.setIcon_width(object_block.optInt("icon_width"));
                                        blockEntity.setIs_tag(object_block.optBoolean("is_tag"));
                                        blockEntity.setFull_width(object_block.optBoolean("full_width"));
                                        JSONObject jsonblock_action = object_block.optJSONObject("action");
                                        ActionEntity actionEntity = new ActionEntity();
                                        if (jsonblock_action != null && jsonblock_action.length() > 0) {
                                            actionEntity = parseAction(jsonblock_action);
                                        } else {
                                            actionEntity = null;
                                        }
                                        blockEntity.setAction(actionEntity);
                                        blockEntityList.add(blockEntity);
                                    }
                                }
                                blockEntities.add(blockEntityList);
                            }
                        }
                    }

                    // The positional constructor has twenty-nine arguments; keep their order in
                    // step with DetailDataEntity's declaration when adding fields.
                    entity = new DetailDataEntity(type, font_size, longitude, latitude, texts, has_line, imageEntities, units, tables, actions, uri, width, height, auto_height, circular,
                            background_color, gap, gap_color, blockEntities, buttonEntities, font_color, v_align, align, gap_size, lableEntity, textAreaEntity, line_height, line_color,
                            operation);
                    data.add(entity);
                }
            } else {
                CodeException(mContext, s);
            }
        } catch (Exception e) {
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
            data = new ArrayList<DetailDataEntity>();
        }
        return data;
    }

    public static List<DetailDataEntity> parseDetailData(Activity mContext, String s) {
        // Same element schema as parseNewDetailData, but read from the top-level data array. Here
        // col is also routed to parseUnits, and an empty font_color defaults to "#383838".
        List<DetailDataEntity> data = new ArrayList<DetailDataEntity>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.optInt("code") == 0) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                // A missing data array returns the empty list without any dialog.
                if (jsonArray == null) {
                    return data;
                }
                // As in parseNewDetailData, actions carries over between elements until a map or
                // icon element replaces it.
                ActionEntity actions = new ActionEntity();
                JSONObject object;
                // These scalars are declared once and reassigned on every pass, so no value leaks
                // from one element into the next.
                String type, gap, uri, gap_color, font_color, align, background_color, texts, longitude, latitude, v_align;
                int width, height, font_size, gap_size;
                boolean auto_height, has_line, circular;
                DetailDataEntity entity;
                for (int i = 0; i < jsonArray.length(); i++) {
                    object = jsonArray.optJSONObject(i);
                    type = object.optString("type");
                    background_color = object.optString("background_color");
                    gap = object.optString("gap");
                    gap_color = object.optString("gap_color");
                    font_color = object.optString("font_color");
                    if (IsNullOrEmpty.isEmpty(font_color)) {
                        font_color = "#383838";
                    }
                    font_size = object.optInt("font_size");
                    if (IsNullOrEmpty.isEmpty(font_size + "") || font_size == 0) {
                        font_size = 16;
                    }
                    longitude = object.optString("longitude");
                    latitude = object.optString("latitude");
                    texts = object.optString("text");
                    has_line = object.optBoolean("has_line");
                    uri = object.optString("url");
                    width = object.optInt("width");
                    height = object.optInt("height");

                    float line_height = 0;
                    if (object.has("line_height") && !IsNullOrEmpty.isEmpty(object.optString("line_height"))) {
                        // Only JSONException is caught in this method, so a non-numeric
                        // line_height throws NumberFormatException out to the caller.
                        line_height = Float.valueOf(object.optString("line_height"));
                    }

                    String line_color = object.optString("line_color");
                    auto_height = object.optBoolean("auto_height");
                    v_align = object.optString("v_align");
                    align = object.optString("align");
                    gap_size = object.optInt("gap_size");
                    circular = object.optBoolean("circular");
                    // 图片类
                    List<ImageEntity> imageEntities = new ArrayList<ImageEntity>();
                    ImageEntity imageEntity;
                    // 文本类
                    List<UnitsEntity> units = new ArrayList<UnitsEntity>();
                    // 表格类
                    List<List<TableEntity>> tables = new ArrayList<List<TableEntity>>();

                    // 区块类
                    List<List<BlockEntity>> blockEntities = new ArrayList<List<BlockEntity>>();
                    // 图标按钮类
                    List<ButtonEntity> buttonEntities = new ArrayList<ButtonEntity>();

                    LabelEntity lableEntity = new LabelEntity();
                    TextAreaEntity textAreaEntity = new TextAreaEntity();
                    ImageOperation operation = null;
                    if (object.has("operation") && !IsNullOrEmpty.isEmpty(object.optString("operation"))) {
                        operation = JsonConvertUtil.convert2T(object.optString("operation"), ImageOperation.class);
                    }

                    if (type.equals("image")) {
                        JSONArray jArray_image = object.optJSONArray("images");
                        for (int j = 0; j < jArray_image.length(); j++) {
                            JSONObject jObject = jArray_image.getJSONObject(j);
                            String url = jObject.optString("url");
                            String big_url = jObject.optString("big_url");
                            String desc = jObject.optString("desc");
                            String image_id = jObject.optString("image_id");
                            imageEntity = new ImageEntity(url, big_url, desc, image_id);
                            imageEntities.add(imageEntity);
                        }
                    } else if (type.equals("text") || type.equals("button") || type.equals("col")) {
                        JSONArray jArray = object.optJSONArray("units");
                        units = parseUnits(jArray);
                    } else if (type.equals("table")) {
                        // 表格数据,二维数据
                        JSONArray jArray_table = object.optJSONArray("table");
                        for (int j = 0; j < jArray_table.length(); j++) {
                            JSONArray jsonArray_table = jArray_table.optJSONArray(j);
                            List<TableEntity> tableEntities = new ArrayList<TableEntity>();
                            for (int k = 0; k < jsonArray_table.length(); k++) {
                                JSONObject jsons = jsonArray_table.optJSONObject(k);
                                TableEntity tableEntity = new TableEntity();
                                String text_color = jsons.optString("text_color");
                                // optString never returns null, so these length checks see "" for
                                // a missing key and apply "#383838".
                                if (text_color.length() == 0) {
                                    text_color = "#383838";
                                }
                                tableEntity.setText_color(text_color);
                                tableEntity.setText(jsons.optString("text"));
                                String label_color = jsons.optString("label_color");
                                if (label_color.length() == 0) {
                                    label_color = "#383838";
                                }
                                tableEntity.setLabel_color(label_color);
                                tableEntity.setLabel(jsons.optString("label"));
                                tableEntities.add(tableEntity);
                            }
                            tables.add(tableEntities);
                        }
                    } else if (type.equals("image_button")) {
                        // 图标按钮解析
                        JSONArray jArray_button = object.optJSONArray("button");
                        if (jArray_button != null && jArray_button.length() > 0) {
                            ButtonEntity buttonEntity;
                            for (int f = 0; f < jArray_button.length(); f++) {
                                buttonEntity = new ButtonEntity();
                                JSONObject json_button = jArray_button.optJSONObject(f);
                                buttonEntity.setIcon(json_button.optString("icon"));
                                buttonEntity.setName(json_button.optString("name"));
                                JSONObject jsonbutton_action = json_button.optJSONObject("action");
                                ActionEntity actionEntity = new ActionEntity();
                                if (jsonbutton_action != null && jsonbutton_action.length() > 0) {
                                    actionEntity = parseAction(jsonbutton_action);
                                } else {
                                    actionEntity = null;
                                }
                                buttonEntity.setAction(actionEntity);
                                buttonEntities.add(buttonEntity);
                            }
                        }
                    } else if (type.equals("map") || type.equals("icon")) {
                        // 取action级别数据
                        JSONObject jsonObject_action = object.optJSONObject("action");
                        if (jsonObject_action != null && jsonObject_action.length() > 0) {
                            // Reassigns the shared actions, or clears it to null when the
                            // element's action is missing or empty.
                            actions = parseAction(object.optJSONObject("action"));
                        } else {
                            actions = null;
                        }

                    } else if (type.equals("textArea")) {

                        JSONObject jsonObject_lable = object.optJSONObject("label");
                        lableEntity.setText(jsonObject_lable.optString("text"));
                        String font_colors = jsonObject_lable.optString("font_color");
                        if (IsNullOrEmpty.isEmpty(font_colors))
                            font_colors = "#383838";
                        lableEntity.setFont_color(font_colors);
                        int font_sizes = jsonObject_lable.optInt("font_size");
                        if (font_sizes == 0) {
                            font_sizes = 16;
                        }
                        lableEntity.setFont_size(font_sizes);
                        JSONObject jsonObject_text = object.optJSONObject("textArea");
                        textAreaEntity.setText(jsonObject_text.optString("text"));
                        String font_colorss = jsonObject_text.optString("font_color");
                        if (IsNullOrEmpty.isEmpty(font_colorss)) {
                            font_colorss = "#383838";
                        }
                        textAreaEntity.setFont_color(font_colorss);
                        int font_sizess = jsonObject_text.optInt("font_size");
                        if (font_sizess == 0) {
                            font_sizess = 16;
                        }
                        textAreaEntity.setFont_size(font_sizess);
                    } else if (type.equals("block")) {
                        // 区块数据，二维数据
                        JSONArray jsonArray1 = object.optJSONArray("block");
                        // As in the other block parser, each outer entry adds one row, which is
                        // empty when the entry holds no cells.
                        if (jsonArray1 != null && jsonArray1.length() > 0) {
                            for (int g = 0; g < jsonArray1.length(); g++) {
                                List<BlockEntity> blockEntityList = new ArrayList<BlockEntity>();
                                JSONArray jArray_block = jsonArray1.optJSONArray(g);
                                if (jArray_block != null && jArray_block.length() > 0) {
                                    for (int m = 0; m < jArray_block.length(); m++) {
                                        BlockEntity blockEntity = new BlockEntity();
                                        JSONObject object_block = jArray_block.optJSONObject(m);
                                        String align_block = object_block.optString("align");
                                        blockEntity.setText(object_block.optString("text"));
                                        blockEntity.setAlign(align_block);
                                        String font_color_block = object_block.optString("font_color");
                                        if (IsNullOrEmpty.isEmpty(font_color_block)) {
                                            font_color_block = "#383838";
                                        }
                                        blockEntity.setFont_color(font_color_block);
                                        blockEntity.setFont_bold(object_block.optBoolean("font_bold"));
                                        int font_size_block = object_block.optInt("font_size");
                                        if (IsNullOrEmpty.isEmpty(font_size_block + "") || font_size_block == 0) {
                                            font_size_block = 16;
                                        }
                                        blockEntity.setFont_size(font_size_block);
                                        blockEntity.setIcon(object_block.optBoolean("icon"));
                                        blockEntity.setIcon_uri(object_block.optString("icon_uri"));
                                        blockEntity.setIcon_width(object_block.optInt("icon_width"));
                                        blockEntity.setIs_tag(object_block.optBoolean("is_tag"));
                                        blockEntity.setFull_width(object_block.optBoolean("full_width"));
                                        JSONObject jsonblock_action = object_block.optJSONObject("action");
                                        ActionEntity actionEntity = new ActionEntity();
                                        if (jsonblock_action != null && jsonblock_action.length() > 0) {
                                            actionEntity = parseAction(jsonblock_action);
                                        } else {
                                            actionEntity = null;
                                        }
                                        blockEntity.setAction(actionEntity);
                                        blockEntityList.add(blockEntity);
                                    }
                                }
                                blockEntities.add(blockEntityList);
                            }
                        }
                    }
                    entity = new DetailDataEntity(type, font_size, longitude, latitude, texts, has_line, imageEntities, units, tables, actions, uri, width, height, auto_height, circular,
                            background_color, gap, gap_color, blockEntities, buttonEntities, font_color, v_align, align, gap_size, lableEntity, textAreaEntity, line_height, line_color,
                            operation);
                    data.add(entity);
                }
            } else {
                CodeException(mContext, s);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
            data = new ArrayList<DetailDataEntity>();
        }
        return data;
    }

    public static MeEntity parseMeData(Activity mContext, String s) {
        // Starts blank, so a non-zero code returns this empty entity after CodeException.
        MeEntity meEntity = new MeEntity();
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.optInt("code") == 0) {
                // ME个人信息
                JSONObject object = jsonObject.optJSONObject("data");
                meEntity.setHead_image(object.optString("head_image"));
                meEntity.setUsername(object.optString("username"));
                meEntity.setTel(object.optString("tel"));
                meEntity.setDepartment(object.optString("department"));
                meEntity.setCompany(object.optString("company"));
                LeftTabEntity leftTabEntity = new LeftTabEntity();
                JSONObject json_tab = object.optJSONObject("left_tab");
                ActionEntity actionEntity;
                // A JSONObject's text is at least "{}", so this test passes whenever "left_tab"
                // exists. If it is absent, the left tab keeps its empty defaults.
                if (json_tab != null && !IsNullOrEmpty.isEmpty(json_tab.toString())) {
                    leftTabEntity.setTitle(json_tab.optString("title"));
                    actionEntity = new ActionEntity();
                    JSONObject json_action = json_tab.optJSONObject("action");
                    if (json_action != null && json_action.length() > 0) {
                        actionEntity = parseAction(json_action);
                    } else {
                        actionEntity = null;
                    }
                    leftTabEntity.setAction(actionEntity);
                }
                meEntity.setLeft_tab(leftTabEntity);
                List<MeMenuEntity> menuEntities = new ArrayList<MeMenuEntity>();
                // menu must be an array. Each entry gives an icon, units from parseUnits (null
                // when absent or empty), and an action that is null unless it is a non-empty
                // object.
                JSONArray jsonArray = object.optJSONArray("menu");
                JSONObject json;
                String icon;
                List<UnitsEntity> unitsEntities;
                JSONArray jsonArray_units;
                for (int i = 0; i < jsonArray.length(); i++) {
                    json = jsonArray.optJSONObject(i);
                    icon = json.optString("icon");
                    unitsEntities = new ArrayList<UnitsEntity>();
                    jsonArray_units = json.optJSONArray("units");
                    unitsEntities = parseUnits(jsonArray_units);
                    actionEntity = new ActionEntity();
                    JSONObject json_action = json.optJSONObject("action");
                    if (json_action != null && json_action.length() > 0) {
                        actionEntity = parseAction(json_action);
                    } else {
                        actionEntity = null;
                    }
                    menuEntities.add(new MeMenuEntity(icon, unitsEntities, actionEntity));
                }
                meEntity.setMenu(menuEntities);
            } else {
                CodeException(mContext, s);
            }

        } catch (JSONException e) {
            // A JSONException from any part replaces the partial MeEntity, left tab included, with
            // a blank one.
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
            meEntity = new MeEntity();
        }
        return meEntity;
    }

    public static ListOtherEntity parseListOther(Activity mContext, String s) {
        ListOtherEntity otherEntity = new ListOtherEntity();
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.optInt("code") == 0) {
                JSONObject json = jsonObject.optJSONObject("data");
                String no_data = json.optString("no_data_desc");
                // An empty no_data_desc falls back to the app's no_data_desc string resource, so
                // the value is never left empty.
                if (IsNullOrEmpty.isEmpty(no_data)) {
                    no_data = mContext.getResources().getString(R.string.no_data_desc);
                }
                otherEntity.setNo_data_desc(no_data);
                List<ListHeadEntity> headEntities = new ArrayList<ListHeadEntity>();
                JSONArray jsonArray = json.optJSONArray("view");
                String text;
                String font_color;
                int font_size;
                JSONObject object;
                ListHeadEntity headEntity;
                // A missing or empty view leaves an empty head list, not null.
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        object = jsonArray.optJSONObject(i);
                        text = object.optString("text");
                        font_size = object.optInt("font_size");
                        // A zero or missing size becomes 16.
                        if (IsNullOrEmpty.isEmpty(font_size + "") || font_size == 0) {
                            font_size = 16;
                        }
                        font_color = object.optString("font_color");
                        // Same color rule as parseUnits: anything without a leading "#" or not
                        // exactly seven characters becomes "#383838", e.g. "#12345" is replaced.
                        if (font_color.equals("") || !font_color.startsWith("#") || font_color.length() != 7) {
                            font_color = "#383838";
                        }
                        headEntity = new ListHeadEntity(text, font_size, font_color);
                        headEntities.add(headEntity);
                    }
                }
                otherEntity.setView(headEntities);
            } else {
                CodeException(mContext, s);
            }

        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
            otherEntity = new ListOtherEntity();
        }
        return otherEntity;
    }

    public static List<NearByMapEntity> parseMapData(Activity mContext, String s) {
        // Never null: a missing data array, a non-zero code and parse errors all leave an empty
        // list.
        List<NearByMapEntity> mapEntities = new ArrayList<NearByMapEntity>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.optInt("code") == 0) {
                JSONArray json = jsonObject.optJSONArray("data");
                NearByMapEntity nearByMapEntity;
                JSONObject json_action;
                ActionEntity actionEntity;
                if (json != null && json.length() > 0) {
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject object = json.optJSONObject(i);
                        nearByMapEntity = new NearByMapEntity();
                        nearByMapEntity.setName(object.optString("name"));
                        // Coordinates are kept as strings, "" when absent; nothing here converts
                        // or checks them.
                        nearByMapEntity.setLatitude(object.optString("latitude"));
                        nearByMapEntity.setLongitude(object.optString("longitude"));
                        json_action = object.optJSONObject("action");
                        actionEntity = new ActionEntity();
                        // A marker's action is null unless it is a non-empty object.
                        if (json_action != null && json_action.length() > 0) {
                            actionEntity = parseAction(json_action);
                        } else {
                            actionEntity = null;
                        }
                        nearByMapEntity.setAction(actionEntity);
                        mapEntities.add(nearByMapEntity);
                    }
                }
            } else {
                CodeException(mContext, s);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
            mapEntities = new ArrayList<NearByMapEntity>();
        }
        return mapEntities;
    }

    // Login
    public static LoginResultEntity parseLogin(Activity mContext, String s) {
        // On success, status, im_app_key, im_user and token are copied from data, each "" when
        // absent. A non-zero code returns a blank entity after CodeException.
        LoginResultEntity resultEntity;
        try {
            resultEntity = new LoginResultEntity();
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.optInt("code") == 0) {
                // data must be present, since its fields are read from it directly.
                JSONObject object = jsonObject.optJSONObject("data");
                resultEntity.setStatus(object.optString("status"));
                resultEntity.setIm_app_key(object.optString("im_app_key"));
                resultEntity.setIm_user(object.optString("im_user"));
                resultEntity.setToken(object.optString("token"));
            } else {
                CodeException(mContext, s);
            }

        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
            resultEntity = new LoginResultEntity();
        }
        return resultEntity;
    }

    // 报表
    public static ReportEntity parseReport(Activity mContext, String s) {
        ReportEntity reportEntity;
        VersionEntity versionEntity = new VersionEntity();

        try {
            reportEntity = new ReportEntity();
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.optInt("code") == 0) {
                versionEntity = parseVersion(mContext, jsonObject.optString("version"));
                reportEntity.setVersion(versionEntity);
                // code is written only on the success path, so the stored value is always 0 there.
                // A non-zero response leaves the entity's own default.
                reportEntity.setCode(jsonObject.optInt("code"));
                // 报表数据
                JSONObject object_data = jsonObject.optJSONObject("data");
                // data must be an object, because parseReportData reads from it directly.
                reportEntity.setData(parseReportData(object_data));
            } else {
                CodeException(mContext, s);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
            reportEntity = new ReportEntity();
        }
        return reportEntity;
    }

    /**
     * Builds the report grid from the title, cols and rows arrays plus an optional action. Each of
     * the three lists becomes null, not empty, when its array is absent or empty, and nested units
     * and users follow the same rule. Backgrounds default to "#fafafa" at every level, while font
     * colors are stored as read. It takes no Context, so nothing here can show a dialog or call
     * CodeException.
     */
    public static ReportDataEntity parseReportData(JSONObject jsonObject) {
        ReportDataEntity reportDataEntity = new ReportDataEntity();
        ActionEntity actionEntity;

        List<ReportDataTitleEntity> titleEntities = new ArrayList<ReportDataTitleEntity>();
        List<ReportDataColsEntity> colsEntities = new ArrayList<ReportDataColsEntity>();
        List<ReportRowsEntity> rowsEntities = new ArrayList<ReportRowsEntity>();

        ReportDataTitleEntity titleEntity;
        ReportDataColsEntity reportDataColsEntity;
        ReportRowsEntity rowsEntity;
        JSONArray array_title = jsonObject.optJSONArray("title");
        if (array_title != null && array_title.length() > 0) {
            for (int i = 0; i < array_title.length(); i++) {
                // 标题
                JSONObject object_title = array_title.optJSONObject(i);
                titleEntity = new ReportDataTitleEntity();

                // A missing or zero rom_num becomes 1, so every title spans at least one row.
                // Example: 0 gives 1, while 3 stays 3.
                int rom_num = object_title.optInt("rom_num");
                if (rom_num == 0) {
                    rom_num = 1;
                }

                titleEntity.setFont_color(object_title.optString("font_color"));

                String background = object_title.optString("background_color");
                if (IsNullOrEmpty.isEmpty(background)) {
                    background = "#fafafa";
                }
                titleEntity.setBack_ground(background);

                titleEntity.setRom_num(rom_num);
                titleEntity.setText(object_title.optString("text"));
                titleEntity.setWidth(object_title.optInt("width"));
                titleEntities.add(titleEntity);
            }
        } else {
            titleEntities = null;
        }
        reportDataEntity.setTitle(titleEntities);

        JSONArray array_cols = jsonObject.optJSONArray("cols");
        if (array_cols != null && array_cols.length() > 0) {
            for (int i = 0; i < array_cols.length(); i++) {
                JSONObject object_cols = array_cols.optJSONObject(i);
                reportDataColsEntity = new ReportDataColsEntity();
                reportDataColsEntity.setTitle(object_cols.optString("title"));

                String background = object_cols.optString("background_color");
                if (IsNullOrEmpty.isEmpty(background)) {
                    background = "#fafafa";
                }
                reportDataColsEntity.setBack_ground(background);

                reportDataColsEntity.setFont_color(object_cols.optString("font_color"));

                // Each column carries its own units list, null when the column has no units or an
                // empty array.
                JSONArray jsonArray_units = object_cols.optJSONArray("units");
                List<ReportUnitsEntity> unitsEntities = new ArrayList<ReportUnitsEntity>();
                if (jsonArray_units != null && jsonArray_units.length() > 0) {
                    for (int j = 0; j < jsonArray_units.length(); j++) {
                        ReportUnitsEntity unitsEntity;
                        JSONObject object_unit = jsonArray_units.optJSONObject(j);
                        unitsEntity = new ReportUnitsEntity();
                        unitsEntity.setWidth(object_unit.optInt("width"));
                        unitsEntity.setText(object_unit.optString("text"));
                        unitsEntity.setId(object_unit.optString("id"));

                        String backgrounds = object_unit.optString("background_color");
                        if (IsNullOrEmpty.isEmpty(backgrounds)) {
                            backgrounds = "#fafafa";
                        }
                        unitsEntity.setBack_ground(backgrounds);

                        unitsEntity.setFont_color(object_unit.optString("font_color"));
                        unitsEntities.add(unitsEntity);
                    }
                } else {
                    unitsEntities = null;
                }
                reportDataColsEntity.setUnits(unitsEntities);

                colsEntities.add(reportDataColsEntity);
            }
        } else {
            colsEntities = null;
        }
        reportDataEntity.setCols(colsEntities);

        JSONArray array_rows = jsonObject.optJSONArray("rows");
        if (array_rows != null && array_rows.length() > 0) {
            for (int i = 0; i < array_rows.length(); i++) {
                JSONObject object_rows = array_rows.optJSONObject(i);
                rowsEntity = new ReportRowsEntity();
                rowsEntity.setDepartment(object_rows.optString("department"));
                rowsEntity.setFont_color(object_rows.optString("font_color"));

                String background = object_rows.optString("background_color");
                if (IsNullOrEmpty.isEmpty(background)) {
                    background = "#fafafa";
                }
                rowsEntity.setBack_ground(background);

                // Each row groups its users, null when users is absent or empty; data, text and
                // font_color are stored as read.
                JSONArray jsonArray_users = object_rows.optJSONArray("users");
                List<ReportRowsUserEntity> userEntities = new ArrayList<ReportRowsUserEntity>();
                if (jsonArray_users != null && jsonArray_users.length() > 0) {
                    for (int j = 0; j < jsonArray_users.length(); j++) {
                        JSONObject object_user = jsonArray_users.optJSONObject(j);
                        ReportRowsUserEntity userEntity = new ReportRowsUserEntity();
                        userEntity.setData(object_user.optString("data"));
                        userEntity.setText(object_user.optString("text"));

                        String backgrounds = object_user.optString("background_color");
                        if (IsNullOrEmpty.isEmpty(backgrounds)) {
                            backgrounds = "#fafafa";
                        }
                        userEntity.setBack_ground(backgrounds);

                        userEntity.setFont_color(object_user.optString("font_color"));
                        userEntities.add(userEntity);
                    }
                } else {
                    userEntities = null;
                }
                rowsEntity.setUsers(userEntities);
                rowsEntities.add(rowsEntity);
            }

        } else {
            rowsEntities = null;
        }
        reportDataEntity.setRows(rowsEntities);
        JSONObject object_action = jsonObject.optJSONObject("action");
        actionEntity = new ActionEntity();
        // Unlike the other parsers, any action object, even an empty {}, goes through parseAction;
        // only an absent one stores null.
        if (object_action != null) {
            actionEntity = parseAction(object_action);
        } else {
            actionEntity = null;
        }
        reportDataEntity.setAction(actionEntity);
        return reportDataEntity;
    }

    /*
     * 定位信息
     */
    public static LocationEntity parseLocation(Activity mContext, String s) {
        LocationEntity locationEntity;
        VersionEntity versionEntity = new VersionEntity();

        try {
            // Starts blank, so a non-zero code returns an empty entity after CodeException.
            locationEntity = new LocationEntity();
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.optInt("code") == 0) {
                JSONObject object = jsonObject.optJSONObject("data");
                locationEntity.setLongitude(object.optString("longitude"));
                locationEntity.setLatitude(object.optString("latitude"));
                // active is read with optInt, so it is 0 when absent or non-numeric; the
                // coordinates stay strings.
                locationEntity.setActive(object.optInt("active"));
                locationEntity.setAgentName(object.optString("agent_name"));
                locationEntity.setAgentAvatar(object.optString("agent_avatar"));
                locationEntity.setDepartment(object.optString("department"));
                locationEntity.setLast_active_time(object.optString("last_active_time"));
            } else {
                CodeException(mContext, s);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
            locationEntity = new LocationEntity();
        }
        return locationEntity;
    }

    /*
     * 团队成员
     */
    public static List<TeamMemberEntity> parseTeamMembers(Activity mContext, String s) {
        // Never null: a missing member array, a non-zero code and parse errors all leave an empty
        // list.
        List<TeamMemberEntity> mapEntities = new ArrayList<TeamMemberEntity>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.optInt("code") == 0) {
                // getJSONObject throws when data is missing or not an object, which leads to the
                // dialog and the empty list.
                JSONObject dataObject = jsonObject.getJSONObject("data");
                if (dataObject != null) {
                    JSONArray json = dataObject.optJSONArray("data");
                    TeamMemberEntity nearByMapEntity;
                    if (json != null && json.length() > 0) {
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject object = json.optJSONObject(i);
                            nearByMapEntity = new TeamMemberEntity();

                            nearByMapEntity.setId(object.optString("id"));
                            nearByMapEntity.setTel(object.optString("tel"));
                            nearByMapEntity.setUser_duty(object.optString("user_duty"));
                            nearByMapEntity.setGender(object.optString("gender"));
                            nearByMapEntity.setUser_avatar(object.optString("user_avatar"));
                            nearByMapEntity.setDepartment(object.optString("department"));
                            nearByMapEntity.setLongitude(object.optString("longitude"));
                            nearByMapEntity.setLatitude(object.optString("latitude"));
                            nearByMapEntity.setActive(object.optInt("active"));
                            // The name comes from the user_name key, not from the username key
                            // used by the other parsers here.
                            nearByMapEntity.setUsername(object.optString("user_name"));

                            mapEntities.add(nearByMapEntity);
                        }
                    }
                }
            } else {
                CodeException(mContext, s);
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(mContext, s, "\u6570\u636e\u5f02\u5e38");
            mapEntities = new ArrayList<TeamMemberEntity>();
        }
        return mapEntities;
    }
}
