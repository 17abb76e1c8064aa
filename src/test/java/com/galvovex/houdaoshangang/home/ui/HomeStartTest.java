/*
 * Robolectric tests that start HomeActivity against the test server and check its column pager and
 * how it routes a SplashBean extra to the next screen. Each test first binds the audio service,
 * then builds the home through home(), which runs the activity up to resumed. opened() starts the
 * home with a SplashBean whose id and title are fixed and whose type and comment flag vary, then
 * returns the intent of the screen the home starts. Results arrive asynchronously, so conditions
 * are polled with waitFor.
 */
package com.galvovex.houdaoshangang.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.comment.ui.CommentActivity;
import com.galvovex.houdaoshangang.home.model.SplashBean;
import com.galvovex.houdaoshangang.newsdetail.ImageViewActivity;
import com.galvovex.houdaoshangang.newsdetail.LivingListItemDetailActivity;
import com.galvovex.houdaoshangang.newsdetail.NewsDetailService;
import com.galvovex.houdaoshangang.newsdetail.bean.SeeLiving;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home as the splash opens it: the column tabs, switching them, and linked/pushed content opened by type. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest extends ServerBase {

    /** The host's part of bindService: the audio service the home binds answers with its binder. */
    @Before
    public void audioService() {
        JobRig.bindAudioService();
    }

    static HomeActivity home(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // loading has begun before any test reads them.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    @Test
    public void columnTabsSwitchPages() throws Exception {
        HomeActivity home = home(new Intent());
        // The articles come from the server asynchronously, so checking the pager before they
        // appear could find it empty.
        waitFor("the first column's articles", () -> JobRig.texts(home).contains("全省春耕生产有序推进"));
        ViewPager pager = home.findViewById(R.id.vp_news);
        assertEquals(0, pager.getCurrentItem());

        JobRig.tab(home.getWindow().getDecorView(), "视频").performClick();
        // 视频 is the third column, so its page index is 2; the switch is polled rather than read at
        // once.
        waitFor("the 视频 page", () -> pager.getCurrentItem() == 2);
        assertTrue(JobRig.texts(home).contains("视频：航拍城市夜景"));
    }

    /** A pushed or linked article reaches the home as the splash's splashBean and opens by its type. */
    @Test
    public void opensLinkedContentByType() throws Exception {
        // Type "1" opens the image viewer and type "7" the article detail, but "7" with isComment
        // "1" opens the comments instead.
        assertEquals(ImageViewActivity.class.getName(), opened("1", "0").getComponent().getClassName());
        Intent article = opened("7", "0");
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // The id set as the string "1001" arrives as an int extra; the default 0 makes a missing
        // extra fail the check.
        assertEquals(1001, article.getIntExtra("news_id", 0));
        assertEquals("全省春耕生产有序推进", article.getStringExtra("news_title"));
        Intent comments = opened("7", "1");
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(1001, comments.getIntExtra("newsid", 0));
    }

    /** A live link without an aid opens the live room of its own id. */
    @Test
    public void liveLinkWithoutAidOpensTheRoomOfItsId() throws Exception {
        Intent live = opened("6", "0");
        assertEquals(LivingListItemDetailActivity.class.getName(), live.getComponent().getClassName());
        // With type "6" the live room's fileId is the link's own id, "1001".
        assertEquals("1001", ((SeeLiving) live.getSerializableExtra("seeLiving")).fileId);
    }

    static Intent opened(String ty, String isComment) throws InterruptedException {
        SplashBean link = new SplashBean();
        link.setId("1001");
        link.setTy(ty);
        link.setTi("全省春耕生产有序推进");
        link.setIsComment(isComment);
        HomeActivity home = home(new Intent().putExtra("splashBean", link));
        // The one-element array lets the lambda keep the intent it finds, since
        // getNextStartedActivity removes that intent from the queue and a second call would not
        // return it.
        Intent[] next = new Intent[1];
        waitFor("the linked screen", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        return next[0];
    }
}
