package com.galvovex.houdaoshangang.share;

/**
 * Called by the share sheet when the user picks screenshot sharing: the share texts go back to the
 * screen, which captures itself and shares the picture.
 */
public interface ShareCallback {
    void onShare(String shareTitle, String shareDescription, String shareLink, String liveKey, String shareTag,
                 String shareAuthor, String savedLinkId);
}
