/*
 * Tests of a post's detail screen and the publishing flow, run as whichever user saveUser logs in.
 * Each test acts through taps, popups and dialogs, then checks both the screen text and the
 * in-test server's posts, comments, replies and users records. The publishing test uses picture
 * and pickFirst from UiTest to feed a file through the image picker, then follows the new post
 * into the feed and My posts.
 */
package com.example.xnkd.community;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.activity.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A post and what one does there, a comment's thread, publishing, then my posts. */
public class BlogTest extends UiTest {

    private void detail(String user, String blogId) {
        // Logs the user in with an empty phone, then opens the detail screen with the post id
        // passed as the blogId extra.
        saveUser(user, "");
        open(intent(MineMemberBlogDetailActivity.class).putExtra("blogId", blogId));
    }

    @Test
    public void onAPostOneCommentsLikesOnceFollowsSharesAndOpensItsImages() {
        detail("1", "3");
        assertTrue(shows("周末水库爆护", "钓位在哪里？", "关注+"));
        click(R.id.tv_send);
        // An empty comment is refused with a toast before anything is sent.
        assertEquals("请输入评论内容", toast());
        type(view(R.id.et_comment), "用的什么饵？");
        click(R.id.tv_send);
        assertTrue(shows("用的什么饵？"));
        assertEquals("评论成功", toast());

        click(R.id.tv_like_num);
        assertTrue(until(() -> "1".equals(text(R.id.tv_like_num))));
        click(R.id.tv_like_num);
        assertTrue(until(() -> "2".equals(text(R.id.tv_like_num))));
        // After the second tap the count reads 2, and the post's likes hold both user 1 and user
        // 9.
        assertTrue(db("posts", "3").getJSONArray("likes").containsAll(java.util.Arrays.asList("1", "9")));

        click(R.id.tv_focus);
        assertTrue(until(() -> "已关注".equals(text(R.id.tv_focus))));
        // Following from the post adds the author, user 2, to user 1's follows.
        assertTrue(db("users", "1").getJSONArray("follows").contains("2"));

        click(R.id.iv_right_icon);
        // The share icon opens an alert dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Row 1 of the content list is the post's image, and tapping it opens the image viewer on
        // "1/1".
        click(row(R.id.rv_content, 1));
        assertEquals(MyLookImgActivity.class, next().getClass());
        assertTrue(screen().contains("1/1"));
    }

    @Test
    public void deletingMyPostRemovesItsCommentsAndReplies() {
        // User 2 wrote post 3, so the screen offers delete.
        detail("2", "3");
        assertTrue(shows("删除"));
        click(R.id.tv_right_text);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertTrue(db("posts", "3") == null && where("comments", "postId", "3").isEmpty());
        assertTrue(where("replies", "commentId", "2").isEmpty());
        // RESULT_OK tells the screen that opened the detail that the post is gone.
        assertEquals(Activity.RESULT_OK, shadowOf(current).getResultCode());
    }

    @Test
    public void repliesToACommentAndToItsRepliesJoinItsThread() {
        detail("1", "4");
        assertTrue(shows("这条青鱼真大！"));
        click(row(R.id.rv_comment, 0).findViewById(R.id.tv_reply));
        type(popup().findViewById(R.id.et_content), "谢谢夸奖");
        click(popup().findViewById(R.id.tv_reply));
        // A reply to a comment is addressed to that comment's author, user 2.
        assertEquals("2", first("replies", "commentId", "3").getString("toUserId"));
        assertTrue(shows("共1条回复"));

        click(row(R.id.rv_comment, 0).findViewById(R.id.ll_comment_num));
        assertEquals(MineMemberBlogCommentActivity.class, next().getClass());
        assertTrue(shows("评论详情", "谢谢夸奖"));
        click(row(R.id.rv, 0));
        type(popup().findViewById(R.id.et_content), "周末一起去");
        click(popup().findViewById(R.id.tv_reply));
        assertTrue(shows("周末一起去"));
        assertEquals("1", first("replies", "content", "周末一起去").getString("toUserId"));
    }

    @Test
    public void postsWithImagesOrAVideoArePublishedAndShowInTheFeedAndMyPosts() throws Exception {
        saveUser("1", "");
        picture("catch.png");
        HomeActivity home = open(HomeActivity.class);
        assertTrue(shows("周末水库爆护"));
        click(R.id.tv_save_blog);
        assertEquals(HomeSaveBlogActivity.class, next().getClass());
        click(R.id.tv_right_text);
        assertEquals("请输入标题", toast());
        type(view(R.id.et_title), "早春鲫鱼");
        type(row(R.id.rv_content, 0).findViewById(R.id.et_content), "浅滩连杆");
        type(view(R.id.et_address), "西湖");
        click(R.id.tv_add_img);
        pickFirst(1);
        // The content list grows from 1 to 3 items once the picked image is added.
        assertTrue(until(() -> ((RecyclerView) view(R.id.rv_content)).getAdapter().getItemCount() == 3));
        click(R.id.tv_right_text);
        assertEquals("发布成功", toast());
        // A successful publish finishes the screen.
        assertTrue(current.isFinishing());
        JSONObject post = first("posts", "title", "早春鲫鱼");
        assertEquals("1浅滩连杆西湖", post.getString("memberId") + post.getString("content") + post.getString("address"));
        // imgUrl holds a JSON array with one uploaded path, whose name ends with the picked file's
        // name.
        assertTrue(post.getString("imgUrl").matches("\\[\"/img/upload\\d+_catch\\.png\"]"));

        current = home;
        assertTrue(shows("早春鲫鱼"));
        fromMine("帖子");
        assertTrue(shows("我的动态", "早春鲫鱼", "水库夜钓记录"));
        // My posts lists only user 1's posts, so another user's post is absent.
        assertFalse(screen().contains("周末水库爆护"));
        click(row(R.id.rl, 0).findViewById(R.id.iv_del));
        assertEquals("删除成功", toast());
        assertTrue(shows("水库夜钓记录"));
        assertTrue(where("posts", "title", "早春鲫鱼").isEmpty());

        picture("clip.mp4");
        open(HomeSaveBlogActivity.class);
        click(R.id.rb_video);
        type(view(R.id.et_title), "路亚实拍");
        click(R.id.tv_right_text);
        assertEquals("请上传视频", toast());
        click(row(R.id.rv_video, 0).findViewById(R.id.iv_video));
        pickFirst(1);
        // Picking a video adds one item, bringing the video list to 2.
        assertTrue(until(() -> ((RecyclerView) view(R.id.rv_video)).getAdapter().getItemCount() == 2));
        click(R.id.tv_right_text);
        post = first("posts", "title", "路亚实拍");
        // stype 1 marks a video post.
        assertEquals(1, post.getIntValue("stype"));
        assertTrue(post.getString("imgUrl").matches("\\[\"/img/upload\\d+_clip\\.mp4\"]"));
    }
}
