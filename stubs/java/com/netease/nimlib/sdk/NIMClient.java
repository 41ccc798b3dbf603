package com.netease.nimlib.sdk;

/**
 * Stand-in for NetEase NIM's client entry (the real SDK can't be had): logs in to the signalling
 * endpoints of the doctor server at link with the user's account and token; from then on the
 * peer's events (calls, answers, hang-ups, commands, notifications) reach the observers.
 */
public class NIMClient {

    public static void login(String link, String account, String token) {
        SignalLink.get().login(link, account, token);
    }

    public static void logout() {
        SignalLink.get().logout();
    }
}
