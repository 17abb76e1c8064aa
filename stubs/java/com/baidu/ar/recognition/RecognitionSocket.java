package com.baidu.ar.recognition;

// Stand-in for the Baidu AR SDK's recognition socket (not served here): no cloud connection, so the
// listener is kept but never called.
public class RecognitionSocket {
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onResult(int recogState, String errorInfo, String imgKey, String imgUrl);

        void onSendRequest(byte[] request);
    }
}
