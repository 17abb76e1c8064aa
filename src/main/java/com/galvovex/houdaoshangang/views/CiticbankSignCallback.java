/*
 * Receives the parsed sign result, or null when none was obtained.
 */
package com.galvovex.houdaoshangang.views;

import com.galvovex.houdaoshangang.home.model.CiticbankSignBean;

/**
 * 积分商城回调
 */
public interface CiticbankSignCallback {
    void onCitiBankSignResult(CiticbankSignBean signBean);
}
