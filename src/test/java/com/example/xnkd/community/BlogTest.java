package com.example.xnkd.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.activity.HomeActivity;
import com.example.xnkd.activity.HomeSaveBlogActivity;
import com.example.xnkd.activity.MineMemberBlogActivity;
import com.example.xnkd.activity.MineMemberBlogCommentActivity;
import com.example.xnkd.activity.MineMemberBlogDetailActivity;
import com.example.xnkd.activity.MyLookImgActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** G1 my posts, G2 a post and what one does there, G3 a comment's thread, G8 publishing. */
public class BlogTest extends UiTest {

    private MineMemberBlogDetailActivity detail(String blogId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineMemberBlogDetailActivity.class);
        return open(intent.putExtra("blogId", blogId).putExtra("stype", 0));
    }

    @Test
    public void myPostsListMineAndDeletingOneRemovesItWithItsComments() {
        saveUser("1", "13800000001");
        open(MineMemberBlogActivity.class);
        assertTrue(screen().toString(), shows("水库夜钓记录"));
        assertFalse(screen().contains("周末水库爆护"));
        click(row(R.id.rl, 0).findViewById(R.id.iv_del));
        assertTrue(shows("暂无数据"));
        assertEquals("删除成功", toast());
        assertNull(find("posts", "4"));
        assertTrue(where("comments", "postId", "4").isEmpty());
    }

    @Test
    public void readingAPostOneCommentsLikesFollowsItsAuthorSharesAndOpensItsImages() {
        saveUser("1", "13800000001");
        detail("3");
        assertTrue(shows("周末水库爆护"));
        assertTrue(screen().containsAll(java.util.Arrays.asList("江边小李", "钓位在哪里？", "关注+", "2")));
        type(R.id.et_comment, "用的什么饵？");
        click(R.id.tv_send);
        assertTrue(shows("用的什么饵？"));
        assertEquals("评论成功", toast());
        assertEquals(1, where("messages", "userId", "2").size());

        click(R.id.tv_like_num);
        assertTrue(until(() -> "1".equals(text(R.id.tv_like_num))));
        assertEquals("已取消点赞", toast());
        click(R.id.tv_like_num);
        assertTrue(until(() -> "2".equals(text(R.id.tv_like_num))));
        assertEquals(2, find("posts", "3").getJSONArray("likes").size());

        click(R.id.tv_focus);
        assertTrue(until(() -> "已关注".equals(text(R.id.tv_focus))));
        assertTrue(find("users", "1").getJSONArray("follows").contains("2"));
        click(R.id.tv_focus);
        assertTrue(until(() -> "关注+".equals(text(R.id.tv_focus))));
        assertFalse(find("users", "1").getJSONArray("follows").contains("2"));

        click(R.id.iv_right_icon);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        click(row(R.id.rv_content, 1));
        Activity look = next();
        assertEquals(MyLookImgActivity.class, look.getClass());
        assertTrue(screen().contains("1/1"));
    }

    @Test
    public void anEmptyCommentIsRefusedWithItsMessage() {
        saveUser("1", "13800000001");
        detail("3");
        shows("钓位在哪里？");
        click(R.id.tv_send);
        assertEquals("请输入评论内容", toast());
        assertEquals(1, where("comments", "postId", "3").size());
    }

    @Test
    public void deletingMyOwnPostAfterConfirmingRemovesItAndItsRepliesAndReturnsOk() {
        saveUser("2", "13800000002");
        detail("3");
        assertTrue(shows("删除"));
        click(R.id.tv_right_text);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertNull(find("posts", "3"));
        assertTrue(where("comments", "postId", "3").isEmpty());
        assertTrue(where("replies", "commentId", "2").isEmpty());
        assertTrue(current.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(current).getResultCode());
    }

    @Test
    public void aReplyToACommentJoinsItsThreadWhereRepliesToRepliesGoOn() {
        saveUser("1", "13800000001");
        detail("4");
        assertTrue(shows("这条青鱼真大！"));
        click(row(R.id.rv_comment, 0).findViewById(R.id.tv_reply));
        ((android.widget.EditText) popup().findViewById(R.id.et_content)).setText("谢谢夸奖");
        click(popup().findViewById(R.id.tv_reply));
        assertEquals("回复成功", toast());
        JSONObject reply = where("replies", "commentId", "3").getJSONObject(0);
        assertEquals("2", reply.getString("toUserId"));
        assertTrue(shows("共1条回复"));

        click(row(R.id.rv_comment, 0).findViewById(R.id.ll_comment_num));
        assertEquals(MineMemberBlogCommentActivity.class, next().getClass());
        assertTrue(shows("谢谢夸奖"));
        assertTrue(screen().contains("评论详情"));
        click(row(R.id.rv, 0));
        ((android.widget.EditText) popup().findViewById(R.id.et_content)).setText("周末一起去");
        click(popup().findViewById(R.id.tv_reply));
        assertTrue(shows("周末一起去"));
        assertEquals(2, where("replies", "commentId", "3").size());
        assertEquals("1", where("replies", "content", "周末一起去").getJSONObject(0).getString("toUserId"));
    }

    @Test
    public void aPostWithTextAndAPickedImageIsPublishedAndShowsInMyPostsAndTheHomeFeed() throws Exception {
        saveUser("1", "13800000001");
        picture("catch.png");
        HomeActivity home = open(HomeActivity.class);
        assertTrue(shows("周末水库爆护"));
        click(R.id.tv_save_blog);
        assertEquals(HomeSaveBlogActivity.class, next().getClass());
        click(R.id.tv_right_text);
        assertEquals("请输入标题", toast());
        type(R.id.et_title, "早春鲫鱼");
        click(R.id.tv_right_text);
        assertEquals("请输入内容", toast());
        ((android.widget.EditText) row(R.id.rv_content, 0).findViewById(R.id.et_content)).setText("浅滩连杆");
        type(R.id.et_address, "西湖");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        click(R.id.tv_add_img);
        pickFirst(1);
        RecyclerViewCount rows = () -> ((androidx.recyclerview.widget.RecyclerView) view(R.id.rv_content)).getAdapter().getItemCount();
        assertTrue(until(() -> rows.get() == 3));
        click(R.id.tv_right_text);
        assertEquals("发布成功", toast());
        JSONObject post = where("posts", "title", "早春鲫鱼").getJSONObject(0);
        assertEquals("1", post.getString("memberId"));
        assertEquals("浅滩连杆", post.getString("content"));
        assertEquals("西湖", post.getString("address"));
        assertTrue(post.getJSONArray("imgUrl").getString(0), post.getJSONArray("imgUrl").getString(0).matches("/img/upload\\d+_\\w+\\.(png|jpg)"));
        assertTrue(current.isFinishing());

        current = home;
        assertTrue(shows("早春鲫鱼"));
        open(MineMemberBlogActivity.class);
        assertTrue(shows("早春鲫鱼"));
    }

    @Test
    public void aVideoPostNeedsItsVideoAndGoesUpWithIt() throws Exception {
        saveUser("2", "13800000002");
        java.nio.file.Files.write(new java.io.File(picture("x.png").getParentFile(), "clip.mp4").toPath(), new byte[]{0, 0, 0, 24});
        open(HomeSaveBlogActivity.class);
        click(R.id.rb_video);
        type(R.id.et_title, "路亚实拍");
        click(R.id.tv_right_text);
        assertEquals("请上传视频", toast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        click(row(R.id.rv_video, 0).findViewById(R.id.iv_video));
        pickFirst(1);
        click(R.id.tv_right_text);
        JSONObject post = where("posts", "title", "路亚实拍").getJSONObject(0);
        assertEquals(1, post.getIntValue("stype"));
        assertTrue(post.getJSONArray("imgUrl").getString(0).endsWith("clip.mp4"));
    }

    private interface RecyclerViewCount {
        int get();
    }
}
