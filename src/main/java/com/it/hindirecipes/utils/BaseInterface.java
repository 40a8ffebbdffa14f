/*
 * Constant holder: check and uncheck markers, app package names including this app's own, item
 * keys repeated from AppConstants, and int codes for navigation drawer entries and actions.
 */
package com.it.hindirecipes.utils;

public interface BaseInterface {
    String UNCHECK="uncheck";

    String CHECK="check";

    int CODE=0;

    String HINDI_RECIPE="com.it.hindirecipes";
    String APPID_RTO="com.it.rtovehicleinfo";
    String APPID_ATMFINDER="com.iit.atmfinder";
    String APPID_BANKFINDER="com.iit.bankfinder";
    String APPID_VOTERONLINE="com.it.voteronlineservice";
    String AAP_ID_BANK_INFORMATION="com.it.bankinformation";
    String AAP_ID_PIN_CODE_INFORMATION="com.it.pincodeinformation";
    String GST_HSN_CODE="com.it.gsthsncode";
    String AAP_ID_GST_CALCULATOR="com.it.gstcalculator";
    String APPID_GST_GUIDE="com.it.gstguide";





    String ITEM = "item";
    String ITEM_VIEW="item_view";

    //=========Navigation Drawer Item==========================================

    int NAV_DRAWER_ITEM1 = 1;
    int NAV_DRAWER_ITEM2 = 2;


    //====================================Navigation Interface Drawer================================================
    int RATE_APP=1;
    /**
     * The action codes run from 1 to 6 and overlap the drawer item values 1 and 2, so a value
     * alone does not say which group it belongs to.
     */
    int SHARE=2;
    int CONTACT_US=3;
    int FAVORITES=4;
    int CALCULATOR=5;
    int PRIVACY_POLICCY=6;


}
