package com.baidu.ar.recognition;

// Stand-in for the Baidu AR SDK's cloud recognition client (not served here): there is no
// recognition cloud, so requests are not sent and nothing is ever recognized.
public class CloudRecognitionClient {
    public void recognition(RequestRecognitionMode request) {
    }

    public void onServerReceiver(byte[] response) {
    }
}
