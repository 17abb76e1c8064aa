/*
 * Sends camera frames to a cloud recognition service and reports outcomes to a
 * RecognitionCallback. startWithLocation opens a CloudSession and builds a CloudRecognitionClient
 * over a new RecognitionSocket, registering this object as listener on both. recognize then builds
 * a request and hands it to the client. Bytes passed to onSendRequest go to the session, bytes
 * from onReceive go back to the client, and results and errors reach the callback through onResult
 * and onError. start must run before recognize, and release closes the session.
 */
package com.baidu.ar.cloud;

import android.content.Context;

import com.baidu.ar.bean.ARConfig;
import com.baidu.ar.bean.DuMixARConfig;
import com.baidu.ar.recognition.CameraParameters;
import com.baidu.ar.recognition.CloudRecognitionClient;
import com.baidu.ar.recognition.LocationSource;
import com.baidu.ar.recognition.RecognitionSocket;
import com.baidu.ar.recognition.RequestRecognitionMode;
import com.baidu.ar.utils.AppInfo;
import com.baidu.ar.utils.DeviceIdProvider;

import java.util.UUID;

/**
 * Cloud recognition
 * 
 */
public class CloudRecognizer implements CloudSession.Callback, RecognitionSocket.Listener {
    private Context mContext;

    private CloudSession session;

    private CloudRecognitionClient recognitionClient;

    /**
     * May be null; every path that reports to it checks for null first.
     */
    private RecognitionCallback resultListener;

    // ToDO intrinsic parameter
    private float[] cameraIntrinsics = { 1200, 0, 640, 0, 1200, 360, 0, 0, 1 };

    /**
     * Optional; when null, buildRequest sends a fixed default position instead.
     */
    private LocationSource location;

    /**
     * Created lazily and then reused, so each buildRequest call overwrites the fields of the same
     * instance.
     */
    private RequestRecognitionMode request;

    private RequestRecognitionMode buildRequest(byte[] image, int width, int height) {
        if (request == null) {
            request = new RequestRecognitionMode();
        }

        request.setImage(image);

        // Index 0 holds the signature string and index 1 the timestamp as a Long; the casts rely
        // on that order.
        Object[] signObject = ARConfig.getSignatureAndTime();
        request.setSign((String) signObject[0]);
        request.setTimestamp((Long) signObject[1]);
        request.setWidth(width);
        request.setHeight(height);
        request.setIsAip("3");
        request.setAppId(AppInfo.getPackageName());
        request.setAipAppId(DuMixARConfig.getAipAppId());
        request.setPolicy(0);

        // Only the first two coordinates come from the location source; the third slot is always
        // 0.
        float[] gps = new float[3];
        // fixed default position when no location source is given
        if (location == null) {
            gps[0] = (float) 40.019363;
            gps[1] = (float) 116.319220;
            gps[2] = 0;
        }
        else {
            gps[0] = (float) location.getCoordinates()[0];
            gps[1] = (float) location.getCoordinates()[1];
            gps[2] = 0;
        }
        request.setGps(gps);
        // The device UUID is preferred as CUID, and ARConfig.getCUID() is used only when it is
        // null.
        DeviceIdProvider deviceIdProvider = new DeviceIdProvider(mContext);

        UUID deviceCUID = deviceIdProvider.getDeviceUuid();
        if (deviceCUID != null) {
            request.setCuid(deviceCUID.toString());
        }
        else {
            request.setCuid(ARConfig.getCUID());
        }

        request.setFrameChannels(1);
        // The same fixed intrinsics array is sent for every frame size, while the distortion comes
        // from CameraParameters for this width and height.
        request.setCameraIntrinsics(cameraIntrinsics);
        CameraParameters cloudCameraParameters = CameraParameters.forSize(width, height);
        request.setCameraDistort(cloudCameraParameters.getDistortion());

        return request;
    }

    public void start(Context context, RecognitionCallback callback) {
        startWithLocation(context, callback, null);
    }

    public void startWithLocation(Context context, RecognitionCallback callback, LocationSource location) {
        // The application context is kept so that a short-lived Activity passed in is not
        // retained.
        mContext = context.getApplicationContext();
        this.location = location;
        this.resultListener = callback;
        // The session survives repeated starts until release, but the socket and client are
        // rebuilt on every start.
        if (session == null) {
            session = new CloudSession();
        }

        RecognitionSocket socket = new RecognitionSocket();

        session.setCallback(this);
        socket.setListener(this);
        session.open();

        recognitionClient = new CloudRecognitionClient(socket);
    }

    @Override
    public void onTextReceived(String json) {

    }

    @Override
    public void onError(RecognitionError error) {
        // A null error is reported as code -1, and an error without a result item is reported with
        // an empty AR key and token.
        if (resultListener != null) {
            if (error != null) {
                if (error.getResult() != null) {
                    resultListener.onRecognizeResult(error.getErrorNum(), error.getMessage(),
                            error.getResult().getArKey(), error.getResult().getToken());
                }
                else {
                    resultListener.onRecognizeResult(error.getErrorNum(), error.getMessage(),
                            "", "");
                }
            }
            else {
                resultListener.onRecognizeResult(-1, "未知错误", "", "");
            }
        }
    }

    public void recognize(byte[] image, int width, int height) {
        // A null frame is ignored; any other frame needs recognitionClient, so start must have
        // been called first.
        if (image == null) {
            return;
        }

        recognitionClient.recognition(buildRequest(image, width, height));
    }

    @Override
    public void onReceive(byte[] response) {
        // A null payload is reported as code -1 with the message "error" and never reaches the
        // client.
        if (response == null) {
            if (resultListener != null) {
                resultListener.onRecognizeResult(-1, "error", "", "");
            }

            return;
        }
        recognitionClient.onServerReceiver(response);
    }

    @Override
    public void onResult(int recogState, String errorInfo, String imgKey, String imgUrl) {
        if (resultListener != null) {
            resultListener.onRecognizeResult(recogState, errorInfo, imgKey, imgUrl);
        }
    }

    @Override
    public void onSendRequest(byte[] response) {
        // After release the session is null, so outgoing bytes are dropped.
        if (session != null) {
            session.send(response);
        }
    }

    /**
     * Only the session is released; the client and callback stay set, and a later start creates a
     * new session.
     */
    public void release() {
        if (session != null) {
            session.release();
            session = null;
        }
    }

}
