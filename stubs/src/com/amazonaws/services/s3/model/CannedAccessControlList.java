// Stand-in for com.amazonaws.services.s3.model.CannedAccessControlList of aws-android-sdk-s3 (not served by any
// registry). A stand-in, not the SDK: the access setting an upload asks for (the local stand-in store ignores it).
package com.amazonaws.services.s3.model;

public enum CannedAccessControlList {
    PublicRead
}
