package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player view: it runs no game. It logs and keeps, in order, the
 * calls the host activity makes (events) and the messages sent to the game's scripts (messages).
 */
public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";
    public static final List<String> messages = new ArrayList<String>();
    public final List<String> events = new ArrayList<String>();

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Unity's UnitySendMessage calls a method on a named GameObject in the running scene. This
     * stub calls nothing and stores only "method:message", dropping the object name.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + methodName + "(" + message + ")");
        messages.add(methodName + ":" + message);
    }

    private void event(String name) {
        Log.i(TAG, name);
        events.add(name);
    }

    public void start() {
        event("start");
    }

    public void resume() {
        event("resume");
    }

    public void pause() {
        event("pause");
    }

    public void stop() {
        event("stop");
    }

    public void quit() {
        event("quit");
    }

    public void lowMemory() {
        event("lowMemory");
    }

    public void configurationChanged(Configuration newConfig) {
        event("configurationChanged");
    }

    public void windowFocusChanged(boolean hasFocus) {
        event("windowFocusChanged:" + hasFocus);
    }

    public boolean injectEvent(InputEvent inputEvent) {
        event("inject:" + inputEvent.getClass().getSimpleName());
        return true;
    }
}
