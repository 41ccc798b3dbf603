package com.netease.nimlib.sdk.avsignalling.model;

/**
 * Stand-in for NetEase signalling's channel info (the real SDK can't be had); a type only.
 */
public class ChannelFullInfo {
}
