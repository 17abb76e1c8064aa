package com.galvovex.houdaoshangang.common;

import static org.junit.Assert.assertEquals;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ServerBase;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import newsserver.NewsServer;

/** Points for actions (the score event reaches the server; the award is posted for the user info) and the user info refresh. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest extends ServerBase {

    @Test
    public void actionEarnsPointsOnceAndUserInfoRefreshes() throws Exception {
        String uid = JobRig.login("读者甲");
        EventBus.getDefault().removeStickyEvent(EventMessages.UserInfoUpdateEvent.class);

        UserInfoManager.getInstance().commitUserBehavior("5", "1001");
        waitFor("the award", () -> EventBus.getDefault().getStickyEvent(EventMessages.UserInfoUpdateEvent.class) != null);
        EventMessages.UserInfoUpdateEvent award = EventBus.getDefault().getStickyEvent(EventMessages.UserInfoUpdateEvent.class);
        assertEquals(1, award.rank);
        assertEquals("5", award.interaction);
        assertEquals(1, NewsServer.STORE.list("score", "key", uid + "_5_1001").size());

        UserInfoManager.getInstance().fetchUserBaseInfo(uid);
        waitFor("the user info", () -> "读者甲".equals(ReaderApplication.getInstace().originName));
    }

    /** The server keeps answering that the app token is stale: the action is sent once more with a new token, then no more. */
    @Test
    public void staleTokenRepliesAreRetriedOnce() throws Exception {
        JobRig.login("读者乙");
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        NewsServer.Route served = NewsServer.ROUTES.put("/api/scoreEventPro", r -> {
            asked.incrementAndGet();
            return NewsServer.fail("appToken invalid");
        });
        try {
            UserInfoManager.getInstance().commitUserBehavior("5", "1002");
            waitFor("the second send", () -> asked.get() >= 2);
            int[] turns = {0};
            waitFor("replies settled", () -> ++turns[0] > 40);
        } finally {
            NewsServer.ROUTES.put("/api/scoreEventPro", served);
        }
        assertEquals(2, asked.get());
    }
}
