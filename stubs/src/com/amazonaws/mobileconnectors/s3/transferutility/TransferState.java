// Stand-in for com.amazonaws.mobileconnectors.s3.transferutility.TransferState of aws-android-sdk-s3 (not served by
// any registry). A stand-in, not the SDK: the states the stand-in TransferUtility reports.
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
