package com.velvenix.stub;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

/**
 * Stand-in for the doctor SDK's back end (the real one can't be had): a second server of the same
 * kind as AppServer, on its own data file and port (the manifest's HH_SERVER_HOST), serving the
 * endpoints of DoctorApi.
 */
public class DoctorServer extends AppServer {

    public DoctorServer(JSONObject data) {
        super(data);
        DoctorApi.register(this);
        MultiCallApi.register(this);
        DoctorChatApi.register(this);
    }

    /** Runs the doctor server on the port and data file given: DoctorServer PORT DATA.json */
    public static void main(String[] args) throws IOException {
        DoctorServer server = new DoctorServer(load(args[1]));
        server.start(Integer.parseInt(args[0]));
        System.out.println("doctor server on " + server.url());
    }
}
