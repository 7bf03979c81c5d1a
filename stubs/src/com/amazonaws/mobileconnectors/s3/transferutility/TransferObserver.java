// Stand-in for com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver of aws-android-sdk-s3 (not served by
// any registry). A stand-in, not the SDK: one upload of the stand-in TransferUtility, with the listener to tell.
package com.amazonaws.mobileconnectors.s3.transferutility;

public class TransferObserver {
    private final int id;
    private volatile TransferListener listener;

    TransferObserver(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }

    TransferListener getListener() {
        return listener;
    }
}
