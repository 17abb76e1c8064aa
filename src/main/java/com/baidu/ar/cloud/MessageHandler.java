package com.baidu.ar.cloud;

import android.os.Message;

/**
 * 消息处理回调
 * 
 */
interface MessageHandler {
    /**
     * 消息处理
     * 
     * @param message 消息体
     */
    void handleMessage(Message message);
}
