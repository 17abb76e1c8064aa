/*
 * Robolectric tests for the picture viewers in the news-detail package. Two tests open
 * ImageViewActivity with the intent ContentNavigator.openImageViewFromMap builds for an album row.
 * They check the page count, the first caption, and that dragging past the last page starts
 * CommentActivity exactly once. The other two tests start the gallery activities directly with the
 * "position" and "urls" extras, then check the page counter, the link button and the starting
 * page. Waits on asynchronous loads go through waitFor, inherited from ServerBase.
 */
package com.galvovex.houdaoshangang.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.comment.ui.CommentActivity;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.newsdetail.bean.LivingPicDetailsBean;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest extends ServerBase {

    @Test
    public void albumShowsItsPicturesAndCaptions() throws Exception {
        // Open.by runs the navigator call as an album row would and yields the resulting Intent;
        // the trailing 2 is passed to openImageViewFromMap unchanged.
        Intent intent = Open.by(a -> ContentNavigator.openImageViewFromMap(a, Open.row("fileID", "2001",
                "title", "图集：城市新貌"), 2));
        // setup() takes the activity through create, start and resume, so it is showing before the
        // album reply arrives.
        ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        // The page total is filled in only once the album has loaded, so "3" means all three
        // pictures arrived; String.valueOf also copes with a null text.
        waitFor("three pages", () -> "3".equals(String.valueOf(activity.tvPageHeaderSum.getText())));
        waitFor("the first caption", () -> Open.shows(activity.getWindow().getDecorView(), "新建的滨江公园"));
    }

    @Test
    public void draggingOnPastTheLastPictureOpensTheCommentsOnce() throws Exception {
        Intent intent = Open.by(a -> ContentNavigator.openImageViewFromMap(a, Open.row("fileID", "2001",
                "title", "图集：城市新貌"), 2));
        ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        waitFor("three pages", () -> "3".equals(String.valueOf(activity.tvPageHeaderSum.getText())));
        // Index 2 is the last of the three pages, and smoothScroll false jumps there at once, so
        // the drag starts from the end.
        activity.imageViewpager.setCurrentItem(2, false);
        // fakeDragBy turns pixel moves into page offsets using the pager width, so the drag must
        // wait until the pager has a width.
        waitFor("the pager laid out", () -> activity.imageViewpager.getWidth() > 0);
        // one drag on, past the last picture
        activity.imageViewpager.beginFakeDrag();
        // Twelve moves of -10 px make a 120 px drag to the left, which pulls toward a page after
        // the last one.
        for (int i = 0; i < 12; i++) {
            activity.imageViewpager.fakeDragBy(-10);
        }
        activity.imageViewpager.endFakeDrag();
        // The loop drains every started intent and counts only those for CommentActivity, so a
        // second start from the same gesture would make 2 and fail.
        int comments = 0;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (CommentActivity.class.getName().equals(next.getComponent().getClassName())) {
                comments++;
            }
        }
        assertEquals(1, comments);
    }

    @Test
    public void livePictureGalleryPagesAndOpensAPicturesLink() throws Exception {
        // as a live message's picture tap starts it (DetailLivingListAdapter): the message's pictures, the first shown
        ArrayList<LivingPicDetailsBean> pics = new ArrayList<>(Arrays.asList(new LivingPicDetailsBean("http://127.0.0.1/p1.jpg", ""),
                new LivingPicDetailsBean("http://127.0.0.1/p2.jpg", "https://h5.newsapp.example/market.html")));
        // Extras are given as name/value pairs; "urls" carries the message's picture beans and
        // "position" 0 selects the first one.
        ImageGalleryActivityNew activity = JobRig.start(ImageGalleryActivityNew.class, "position", 0, "urls", pics);
        TextView header = activity.findViewById(R.id.tv_page_header);
        View link = activity.findViewById(R.id.link_button);
        // The header is the 1-based position over the count; the first picture has no link, so its
        // button stays invisible.
        assertEquals("1/2", header.getText().toString());
        assertEquals(View.INVISIBLE, link.getVisibility());
        ((ViewPager) activity.findViewById(R.id.see_image_gallery_viewpager)).setCurrentItem(1);
        assertEquals("2/2", header.getText().toString());
        JobRig.click(link);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeServiceWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The picture's link reaches the web view activity unchanged in its "url" extra.
        assertEquals("https://h5.newsapp.example/market.html", next.getStringExtra("url"));
    }

    @Test
    public void pictureGalleryStartsAtTheGivenPicture() throws Exception {
        // nothing in the app starts this gallery: started with the extras it reads
        ImageGalleryActivity activity = JobRig.start(ImageGalleryActivity.class, "position", 1,
                "urls", new ArrayList<>(Arrays.asList("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg", "http://127.0.0.1/c.jpg")));
        // "position" is zero-based: 1 selects the second of three pictures, so the header reads
        // "2/3" and the pager sits on item 1.
        assertEquals("2/3", ((TextView) activity.findViewById(R.id.tv_page_header)).getText().toString());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.see_image_gallery_viewpager)).getCurrentItem());
    }
}
