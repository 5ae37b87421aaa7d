// Stand-in for the ad network's SDK, which no registry serves: the error that a failed ad reports.
package com.hbsdk.ad;

public class HbAdError {
    private final int errorCode;
    private final String errorMsg;

    public HbAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
