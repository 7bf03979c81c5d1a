// Stand-in for com.facebook.GraphResponse of the Facebook Android SDK (replaced here: sign-in is not rebuilt).
// A stand-in, not the SDK: a Graph API answer, of which the stand-in never has any.
package com.facebook;

public final class GraphResponse {
    private GraphResponse() {
    }
}
