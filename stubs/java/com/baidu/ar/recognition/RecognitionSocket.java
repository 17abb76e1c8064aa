package com.baidu.ar.recognition;

// Stand-in for the Baidu AR SDK's recognition socket (not served here): it keeps the listener that
// CloudRecognitionClient reports to.
public class RecognitionSocket {
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    public interface Listener {
        void onResult(int recogState, String errorInfo, String imgKey, String imgUrl);

        void onSendRequest(byte[] request);
    }
}
