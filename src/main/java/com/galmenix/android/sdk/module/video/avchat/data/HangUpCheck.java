/*
 * Sends the cancel or interrupt of a call's order to the doctor server and turns the answer into a
 * CallResult or a VolleyError. HangUpBuilder collects the order's params in one HHNet request. Its
 * builder() result goes to cancel or interrupt, which add the service param and pass it to send.
 * UpdateAVStatus reuses send for its accept request.
 */
package com.galmenix.android.sdk.module.video.avchat.data;

import android.content.Context;

import com.galmenix.android.sdk.core.net.HHNet;
import com.galmenix.android.sdk.core.net.volley.VolleyError;
import com.google.gson.Gson;

/**
 * Ends a call's order on the doctor server: cancel (before the chat: "HH.cancel") or interrupt
 * (after it, with the chat time: "HH.interrupt", whose answer may ask for an evaluation).
 */
public class HangUpCheck {

    public interface OnResult {
        void onResult(CallResult result);
    }

    public interface OnError {
        void onError(VolleyError error);
    }

    public static void cancel(HHNet request, OnResult ok, OnError err) {
        send(request.param("service", "HH.cancel"), ok, err);
    }

    public static void interrupt(HHNet request, OnResult ok, OnError err) {
        send(request.param("service", "HH.interrupt"), ok, err);
    }

    /**
     * On success the answer's info is parsed by Gson into a CallResult; on failure the server
     * message is wrapped in a VolleyError, so only one of the two callbacks runs per answer.
     */
    static void send(HHNet request, OnResult ok, OnError err) {
        request.send((success, msg, info) -> {
            if (success) {
                ok.onResult(new Gson().fromJson(info, CallResult.class));
            } else {
                err.onError(new VolleyError(msg));
            }
        });
    }

    /** The order and what ended it. */
    public static class HangUpBuilder {
        /**
         * One request per builder: each setter adds a param to it and returns this for chaining.
         */
        private final HHNet mRequest;

        public HangUpBuilder(Context context) {
            mRequest = HHNet.request(context, "");
        }

        public HangUpBuilder setOrderId(String orderId) {
            mRequest.param("orderId", orderId);
            return this;
        }

        public HangUpBuilder setCancelType(String cancelType) {
            mRequest.param("cancelType", cancelType);
            return this;
        }

        public HangUpBuilder setReason(String reason) {
            mRequest.param("reason", reason);
            return this;
        }

        public HangUpBuilder setChannelId(String channelId) {
            mRequest.param("channelId", channelId);
            return this;
        }

        public HangUpBuilder setChatTime(long chatTime) {
            mRequest.param("chatTime", chatTime);
            return this;
        }

        public HHNet builder() {
            return mRequest;
        }
    }
}
