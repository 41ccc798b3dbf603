package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MsgServiceObserve;

/**
 * Stand-in for NetEase NIM's service entry (the real SDK can't be had).
 */
public class NIMSDK {

    public static MsgServiceObserve getMsgServiceObserve() {
        return MsgServiceObserve.get();
    }
}
