/*
 * Handed to QdSdkBase.getUerAge to receive the user's age as an int.
 */
package com.vellalia.callback;

public interface UserAgeCallback {
    public void getUerAge(int age);
}
