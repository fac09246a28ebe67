/*
 * Stand-in for Play Games' events client (see Games): the app calls nothing on it.
 */
package com.google.android.gms.games;

/**
 * Has none of the real client's methods.
 */
public class EventsClient {

    EventsClient() {
    }
}
