/*
 * Declares five login settings as overloaded read and store pairs. The city is an
 * AccountCityEntity and the contacts flag a boxed Boolean, and the implementation shown serializes
 * both to strings rather than storing them natively.
 */
package com.dalmevio.rentagent.util.shareprefrence;

import com.dalmevio.rentagent.ui.home.entity.login.AccountCityEntity;

public interface LocalLoginBasicInfoSharePreference {

    public void localCityInfo(AccountCityEntity cityEntity) ;

    public AccountCityEntity localCityInfo() ;

    public void localPhoneInfo(String phoneInfo) ;

    public String localPhoneInfo() ;

    public void localCompanyId(String companyId) ;

    public String localCompanyId() ;

    public void deviceId(String deviceId);

    public String deviceId() ;
    public void needFrushContacts(Boolean flag);

    public Boolean needFrushContacts();
}
