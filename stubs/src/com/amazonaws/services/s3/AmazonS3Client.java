// Stand-in for com.amazonaws.services.s3.AmazonS3Client of aws-android-sdk-s3 (not served by any registry).
// A stand-in, not the SDK: holds the credentials provider, configuration and region it is given; it talks to no
// server (the stand-in TransferUtility stores uploads in a local folder).
package com.amazonaws.services.s3;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Region;

public class AmazonS3Client {
    private final AWSCredentialsProvider credentialsProvider;
    private final ClientConfiguration clientConfiguration;
    private Region region;

    public AmazonS3Client(AWSCredentialsProvider credentialsProvider, ClientConfiguration clientConfiguration) {
        this.credentialsProvider = credentialsProvider;
        this.clientConfiguration = clientConfiguration;
    }

    public void setRegion(Region region) {
        this.region = region;
    }
}
