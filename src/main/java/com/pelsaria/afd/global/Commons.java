/*
 * Holds the app's shared string constants: store and web links, mailing-list keys and list IDs,
 * and keys and values for SharedPreferences. Only the purchase key is read in the code shown here:
 * Global_function uses it to save and read the purchase flag.
 */
package com.pelsaria.afd.global;

public class Commons {

    //  Store and web links
    public static String LINK_AQ = "https://play.google.com/store/apps/details?id=com.example.accountingquiz";
    public static String LINK_AF = "https://play.google.com/store/apps/details?id=com.pelsaria.afd";
    public static String LINK_DC = "https://play.google.com/store/apps/details?id=com.example.debitscredits";
    public static String LINK_ACCOUNTING_PLAY = "http://flashcards.example/";
    public static String LINK_FACEBOOK_URL = "https://www.facebook.com/ExamplePage/";

    // Mailing list

    public static final String API_KEY="YOUR_MAILING_LIST_API_KEY";

    public static final String LIST_ID="YOUR_LIST_ID";

        public static final String LIST_ID_FIRM="YOUR_LIST_ID_FIRM";

    public static final String LIST_ID_CPA_EXAM="YOUR_LIST_ID_CPA_EXAM";

    public static final String LIST_ID_ACCOUNTING="YOUR_LIST_ID_ACCOUNTING";

    public static final String LIST_ID_INDEPENDENTLY="YOUR_LIST_ID_INDEPENDENTLY";


    //============== For SharedPrefrences =============//

    public static final String ISREGISTERED = "isregistered";
    /**
     * Global_function stores the purchase flag under this key in the default SharedPreferences,
     * and reads it back with false as the default.
     */
    public static final String ISPURCHASED = "ispurchased";

    public static final String REGISTERED = "registered";
    public static final String PURCHASED = "purchased";

}
