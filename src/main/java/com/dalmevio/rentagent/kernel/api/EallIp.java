/*
 * Holds process-wide static values: an API host and a stored token, both read once during class
 * initialization, plus two IM fields. Token changes made later are not reflected until the field
 * is reassigned.
 */
package com.dalmevio.rentagent.kernel.api;

import com.dalmevio.rentagent.App;
import com.dalmevio.rentagent.entity.BaseEntity;
import com.dalmevio.rentagent.kernel.parameter.Hosts;
import com.dalmevio.rentagent.util.shareprefrence.AccountSharePreference;

import de.devland.esperandro.Esperandro;

public class EallIp extends BaseEntity {
    public static String Ip1 =  Hosts.getAPIURL();
    public static String token =  Esperandro.getPreferences(AccountSharePreference.class,App.getInstance()).token();
    public static String im_app_key;
    public static String im_user;
}
