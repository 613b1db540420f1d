/*
 * Holds result codes and intent keys, each key prefixed with the package name so it stays distinct
 * from extras or actions of other apps.
 */
package com.wb.covidresponse.appUtil;

/**
 * Constants related to locations and other.
 */
public final class AppConstant {

    public static final int SUCCESS_RESULT = 0;

    public static final int FAILURE_RESULT = 1;

    public static final String PACKAGE_NAME = "com.wb.covidresponse";

    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";

    public static final String RESULT_DATA_KEY = PACKAGE_NAME +
            ".RESULT_DATA_KEY";

    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME +
            ".LOCATION_DATA_EXTRA";

    public static final String RESULT_ADDRESS = PACKAGE_NAME +
            ".RESULT_ADDRESS";


}
