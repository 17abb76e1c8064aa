package cn.sharesdk.framework;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

// Stand-in for the ShareSDK platform registry (not served here): the platforms the app names.
public class ShareSDK {
    public static Platform[] getPlatformList() {
        return new Platform[]{new Wechat(), new WechatMoments(), new QQ(), new QZone(), new SinaWeibo(),
                new Facebook(), new Email(), new ShortMessage()};
    }

    public static Platform getPlatform(String name) {
        for (Platform p : getPlatformList())
            if (p.getName().equals(name)) return p;
        return null;
    }
}
