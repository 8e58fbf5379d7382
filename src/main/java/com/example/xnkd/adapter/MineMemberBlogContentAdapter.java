/*
 * Binds one content block of a published post. Its type chooses whether an image, a text view or
 * neither is shown, and both the image URL and the text come from getImgurl.
 */
package com.example.xnkd.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.MemberBlogDetailRoot;
import com.example.xnkd.utils.ImgUtils;

/**
 * 个人中心相关的 会员专栏我的发布 多布局的RecyclerView的 适配器
 **/
public class MineMemberBlogContentAdapter extends BaseQuickAdapter<MemberBlogDetailRoot.TestListBean, BaseViewHolder> {

    public MineMemberBlogContentAdapter() {
        super(R.layout.item_mine_member_blog_content);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MemberBlogDetailRoot.TestListBean item) {
        // Type 0 is an image, 1 hides both views, and 2 is text. Any other value changes nothing,
        // so a recycled row keeps its previous visibility.
        if (item.getType() == 0) {
            helper.setGone(R.id.tv_text, false); //隐藏文字
            helper.setGone(R.id.iv_img, true); //显示图片
            ImageView iv_img = helper.getView(R.id.iv_img); //获取iv_img
            ImgUtils.loader(mContext, item.getImgurl(), iv_img); //加载图片
        } else if (item.getType() == 1) {
            helper.setGone(R.id.tv_text, false); //隐藏文字
            helper.setGone(R.id.iv_img, false); //隐藏图片
        } else if (item.getType() == 2) {
            helper.setGone(R.id.tv_text, true); //显示文字
            helper.setGone(R.id.iv_img, false); //隐藏图片
            // For text blocks the imgurl field carries the text itself.
            helper.setText(R.id.tv_text, item.getImgurl());
        }
    }
}
