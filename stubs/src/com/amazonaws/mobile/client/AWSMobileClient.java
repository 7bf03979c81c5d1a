// Stand-in for com.amazonaws.mobile.client.AWSMobileClient of aws-android-sdk-mobile-client, with the pre-2.7
// credentials calls the app makes (getCredentialsProvider / setCredentialsProvider), which the served 2.22.6 no longer
// has. A stand-in, not the SDK: it only holds the credentials provider the app gives it; it signs nobody in.
package com.amazonaws.mobile.client;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;

public final class AWSMobileClient {
    private static final AWSMobileClient INSTANCE = new AWSMobileClient();

    private volatile AWSCredentialsProvider credentialsProvider;

    private AWSMobileClient() {
    }

    public static AWSMobileClient getInstance() {
        return INSTANCE;
    }

    public AWSCredentialsProvider getCredentialsProvider() {
        return credentialsProvider;
    }

    public void setCredentialsProvider(AWSCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
    }

    /** The stand-in reads no res/raw/awsconfiguration.json: there is no configuration (null). */
    public AWSConfiguration getConfiguration() {
        return null;
    }
}
