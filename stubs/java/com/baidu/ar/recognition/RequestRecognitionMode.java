package com.baidu.ar.recognition;

// Stand-in for the Baidu AR SDK's cloud recognition request (not served here): the request fields.
public class RequestRecognitionMode {
    private byte[] image;
    private String sign;
    private Long timestamp;
    private int width;
    private int height;
    private String isAip;
    private String appId;
    private String aipAppId;
    private int policy;
    private float[] gps;
    private String cuid;
    private int frameChannels;
    private float[] cameraIntrinsics;
    private float[] cameraDistort;

    public void setImage(byte[] image) { this.image = image; }
    public void setSign(String sign) { this.sign = sign; }
    public void setTimestamp(Long timestamp) { this.timestamp = timestamp; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setIsAip(String isAip) { this.isAip = isAip; }
    public void setAppId(String appId) { this.appId = appId; }
    public void setAipAppId(String aipAppId) { this.aipAppId = aipAppId; }
    public void setPolicy(int policy) { this.policy = policy; }
    public void setGps(float[] gps) { this.gps = gps; }
    public void setCuid(String cuid) { this.cuid = cuid; }
    public void setFrameChannels(int frameChannels) { this.frameChannels = frameChannels; }
    public void setCameraIntrinsics(float[] cameraIntrinsics) { this.cameraIntrinsics = cameraIntrinsics; }
    public void setCameraDistort(float[] cameraDistort) { this.cameraDistort = cameraDistort; }

    /** The form body sent to the cloud: the signature fields and the image (Base64). */
    public String toForm() {
        StringBuilder b = new StringBuilder();
        String[][] fields = {{"sign", sign}, {"timestamp", String.valueOf(timestamp)}, {"isAip", isAip}, {"appId", appId},
                {"aipAppId", aipAppId}, {"cuid", cuid}, {"width", String.valueOf(width)}, {"height", String.valueOf(height)},
                {"image", image == null ? "" : java.util.Base64.getEncoder().encodeToString(image)}};
        for (String[] f : fields) {
            try {
                b.append(b.length() == 0 ? "" : "&").append(f[0]).append('=').append(java.net.URLEncoder.encode(String.valueOf(f[1]), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return b.toString();
    }
}
