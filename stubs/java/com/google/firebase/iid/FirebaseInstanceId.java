/*
 * Plain stand-in for Google's push-token service (Firebase Instance ID), which is served only in a
 * form that needs AndroidX, Firebase project keys and Google's servers. It hands out one random
 * token for the installed app's process.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
