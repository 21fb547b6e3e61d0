// Stand-in for firebase-iid's InstanceIdResult (see FirebaseInstanceId beside it): the id and push
// token the app reads.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getId();

    String getToken();
}
