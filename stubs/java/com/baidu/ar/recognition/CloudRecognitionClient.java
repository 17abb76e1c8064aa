package com.baidu.ar.recognition;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

// Stand-in for the Baidu AR SDK's cloud recognition client (not served here): a request goes out as a
// form body through the socket's listener (onSendRequest); the cloud's JSON reply, handed back through
// onServerReceiver, reaches the listener's onResult (state, msg, arKey, imgUrl).
public class CloudRecognitionClient {
    private final RecognitionSocket socket;

    public CloudRecognitionClient(RecognitionSocket socket) {
        this.socket = socket;
    }

    public void recognition(RequestRecognitionMode request) {
        if (socket.getListener() != null) {
            socket.getListener().onSendRequest(request.toForm().getBytes(StandardCharsets.UTF_8));
        }
    }

    public void onServerReceiver(byte[] response) {
        if (socket.getListener() == null) {
            return;
        }
        try {
            JSONObject o = new JSONObject(new String(response, StandardCharsets.UTF_8));
            socket.getListener().onResult(o.optInt("state", -1), o.optString("msg"), o.optString("arKey"), o.optString("imgUrl"));
        } catch (Exception e) {
            socket.getListener().onResult(-1, "error", "", "");
        }
    }
}
