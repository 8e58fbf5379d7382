/*
 * Home tab. One cms request brings the menu, banner, notice, official posts and win notices, and
 * its reply immediately asks for page 1 of member posts, which are listed after the win notices.
 * Pull-to-refresh repeats the whole chain, load-more asks for the next page of posts, and likes or
 * follows reload everything. The root view is inflated once and cached in v; EventBus registration
 * is tied to that first inflation and released in onDestroy. Refresh events posted as a String or
 * an EventMsg reload the data.
 */
package com.example.xnkd.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.adapter.HomeMemberBlogAdapter;
import com.example.xnkd.adapter.IndexMenuAdapter;
import com.example.xnkd.adapter.MyHomeDynamicAdapter;
import com.example.xnkd.base.BaseFragment;
import com.example.xnkd.root.HomeBlogMultipleItem;
import com.example.xnkd.root.HomeDataRoot;
import com.example.xnkd.root.MemberBlogRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.SlideListRoot;
import com.example.xnkd.root.enums.OrderTypeEnum;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.CircleIndicator;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页: banner, menu, notice, official posts, then the member posts mixed with win notices.
 */
public class HomeFragment extends BaseFragment {
    /**
     * Root view kept across onCreateView calls so the lists and their data survive as long as the
     * fragment instance.
     */
    private View v;
    private SmartRefreshLayout srl;
    private BannerViewPager banner;
    private CircleIndicator indicator;
    private LinearLayout llNotice;
    private TextView tvNotice;
    private IndexMenuAdapter menuAdapter;
    private MyHomeDynamicAdapter officialAdapter;
    private HomeMemberBlogAdapter blogAdapter;
    /**
     * Latest notice from the home data, or null. The notice row is hidden when it is null, and a
     * tap passes it on as it is.
     */
    private HomeDataRoot.AdvertiseDOBean notice;
    /**
     * Win notices from the last home data reply; they head the list only when page 1 of posts
     * arrives.
     */
    private List<HomeDataRoot.ActivityOrderMapBean> wins;
    /**
     * Page of member posts last requested. The home data reply resets it to 1, and each load-more
     * raises it by one before asking.
     */
    private int pageNum = 1;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup, registration and the first load run only for the first view; later calls return
        // the cached view, which avoids a second EventBus registration.
        if (v == null) {
            v = View.inflate(getActivity(), R.layout.fragment_home, null);
            EventBus.getDefault().register(this);
            init();
            getHomeData();
        }
        return v;
    }

    private void init() {
        // Top padding equal to the status bar height keeps the header below the status bar.
        v.findViewById(R.id.ll_root_top).setPadding(0, (int) getStatusBarHeight(), 0, 0);
        srl = v.findViewById(R.id.srl);
        banner = v.findViewById(R.id.loop_viewpager);
        indicator = v.findViewById(R.id.bottom_scale_layout);
        llNotice = v.findViewById(R.id.ll_notice);
        tvNotice = v.findViewById(R.id.tv_notice);
        for (int id : new int[]{R.id.ll_search, R.id.iv_cate, R.id.tv_save_blog, R.id.ll_notice}) {
            v.findViewById(id).setOnClickListener(this);
        }
        // Flag "1" lets any reply, home data or posts, end the refresh spinner through
        // BaseFragment.
        setSmartRefreshLayout(srl, "1");
        srl.setOnRefreshLoadMoreListener(this);

        RecyclerView rvMenu = v.findViewById(R.id.rv_menu);
        rvMenu.setLayoutManager(new GridLayoutManager(mContext, 4));
        menuAdapter = new IndexMenuAdapter(0);
        // Each menu cell gets a quarter of the screen width to match the four-column grid.
        menuAdapter.setWidth(ScreenUtils.getScreenWidth(mContext) / 4);
        menuAdapter.bindToRecyclerView(rvMenu);
        // The item's type picks the target screen in openMenu.
        menuAdapter.setOnItemClickListener((adapter, view, position) -> openMenu(menuAdapter.getItem(position).getType()));

        officialAdapter = new MyHomeDynamicAdapter(0);
        officialAdapter.bindToRecyclerView(list(R.id.rv_official));
        // Official posts go through the same blogAction as member posts, marked as official.
        officialAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            HomeDataRoot.OfficialBlogBean b = officialAdapter.getItem(position);
            blogAction(view, b.getId(), b.getMemberId(), b.getStype(), true);
        });

        blogAdapter = new HomeMemberBlogAdapter(new ArrayList<>());
        blogAdapter.bindToRecyclerView(list(R.id.rv_blog));
        blogAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            HomeBlogMultipleItem item = blogAdapter.getItem(position);
            // Any child tap on a win notice opens the rule page; post rows hand the tapped view to
            // blogAction.
            if (item.getItemType() == HomeBlogMultipleItem.WIN) {
                SkipUtils.toHomeFuRuleCalculActivity(getActivity());
            } else {
                MemberBlogRoot.MemberBlogListBean.ListBean b = item.getBlogBean();
                blogAction(view, b.getId(), b.getMemberId(), b.getStype(), false);
            }
        });
    }

    /**
     * Vertical list with nested scrolling off, so it does not scroll on its own inside its parent.
     */
    private RecyclerView list(int id) {
        RecyclerView rv = v.findViewById(id);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setNestedScrollingEnabled(false);
        return rv;
    }

    /**
     * The reply is handled under GetHomeData in onSuccess, which then loads the posts.
     */
    private void getHomeData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        HttpUtil.loadOk(getActivity(), "https://api.example/api/cms/info", new JSONObject(map).toString(), this, "GetHomeData", false);
    }

    /**
     * Asks for ten posts at page pageNum, with the "status" filter fixed at "0".
     */
    private void getBlogs() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("status", "0");
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "10");
        HttpUtil.loadOk(getActivity(), "https://api.app.example/api/cms/memberBlog", new JSONObject(map).toString(), this, "MemberBlog", false);
    }

    /**
     * The body holds userId plus one key and value; used by the like and follow actions.
     */
    private void post(String url, String key, String value, String tag) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put(key, value);
        HttpUtil.loadOk(getActivity(), url, new JSONObject(map).toString(), this, tag, true);
    }

    /**
     * The tapped child's id decides the action. The avatar opens the author's home, the like row
     * posts a like, either follow button posts SaveFollow, and any other child opens the post
     * detail with its id and stype. The official "flag" extra is added only for official posts and
     * travels with the avatar and detail jumps.
     */
    private void blogAction(View view, String blogId, String memberId, int stype, boolean official) {
        Bundle bundle = new Bundle();
        if (official) bundle.putString("flag", "official");
        int id = view.getId();
        if (id == R.id.iv_avator_img) {
            bundle.putString("memberId", memberId);
            SkipUtils.toKdUserHomeActivity(getActivity(), bundle);
        } else if (id == R.id.ll_is_like) {
            post("https://api.example/api/memberBlog/saveBlogLike", "blogId", blogId, "SaveBlogLike");
        } else if (id == R.id.tv_focus || id == R.id.tv_focus_alreadly) {
            post("https://api.example/api/memberFollow/saveFollow", "memberId", memberId, "SaveFollow");
        } else {
            bundle.putString("blogId", blogId);
            bundle.putInt("stype", stype);
            SkipUtils.toMemberBlogDetailActivity(getActivity(), bundle);
        }
    }

    /**
     * Menu type codes map to screens; any code not listed shows the 暂未开通 toast.
     */
    private void openMenu(int type) {
        switch (type) {
            case 0:
                SkipUtils.toHomeKuActivity(getActivity());
                break;
            case 12:
                SkipUtils.toHomeFuActivity(getActivity());
                break;
            case 13:
                SkipUtils.toHomeFishAwardActivity(getActivity());
                break;
            case 14:
                SkipUtils.toHomeWelfareActivity(getActivity());
                break;
            case 15:
                SkipUtils.toHomeGoodsListExchangeActivity(getActivity());
                break;
            case 16:
                SkipUtils.toHomeSignInActivity(getActivity());
                break;
            case 17:
                // discId comes from preferences and is empty if it was never stored.
                SkipUtils.toMyWebActivity(getActivity(), MessageFormat.format("http://web.shop.example/home?discId={0}&userId={1}",
                        sp.getString("discId", ""), SharedPreferencesUtils.getUserId(mContext)), "大转盘");
                break;
            case 18:
                SkipUtils.toHomeSpikeGoodsListActivity(getActivity());
                break;
            case 19:
                SkipUtils.toHomeTeamGoodsActivity(getActivity());
                break;
            case 20:
                SkipUtils.toShopNewProductsActivity(getActivity());
                break;
            case 21:
                SkipUtils.toCouponListActivity(getActivity());
                break;
            case 22:
                SkipUtils.toHomeFuGoodGfActivity(getActivity());
                break;
            default:
                ToastUtils.showToast(mContext, "暂未开通");
                break;
        }
    }

    // A banner opens its goods (mode 0) or the activity page its linkUrl names (mode 1).
    private void openBanner(SlideListRoot s) {
        if (s.getMode() == 0) {
            SkipUtils.toGoodDetailActivity(getActivity(), s.getGoodsId(), OrderTypeEnum.COMMON.getTypeInt());
            return;
        }
        // String.valueOf turns a null linkUrl into "null", which matches no case, so such a banner
        // does nothing; other unlisted values are ignored the same way. Example: "3" calls
        // openMenu(18) and opens the spike goods list.
        switch (String.valueOf(s.getLinkUrl())) {
            case "0":
                openMenu(12);
                break;
            case "1":
                openMenu(14);
                break;
            case "2":
                openMenu(13);
                break;
            case "3":
                openMenu(18);
                break;
            case "4":
                SkipUtils.toShopHotFishingToolActivity(getActivity());
                break;
            case "5":
                openMenu(20);
                break;
            case "6":
                SkipUtils.toShopBrandAreaActivity(getActivity());
                break;
            case "7":
                SkipUtils.toShopNewbieGuideActivity(getActivity());
                break;
            case "8":
                openMenu(15);
                break;
            case "9":
                openMenu(19);
                break;
            case "10":
                openMenu(22);
                break;
            case "11":
                openMenu(21);
                break;
        }
    }

    private void initBanner(List<SlideListRoot> list) {
        // Old indicator dots are cleared first so a refresh does not add a second set.
        indicator.removeAllViews();
        banner.addIndicator(indicator).setPageListener(R.layout.loop_layout, list, new PageHelperListener<SlideListRoot>() {
            @Override
            public void bindView(View view, SlideListRoot data, int position) {
                ImageView iv = view.findViewById(R.id.loop_icon);
                ImgUtils.loaderSquare(mContext, data.getImgUrl(), iv);
                // Each page's image handles its own tap with the banner data bound to it.
                iv.setOnClickListener(x -> openBanner(data));
            }
        });
        banner.startAnim();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_search) {
            SkipUtils.toHomeSearchActivity(getActivity());
        } else if (id == R.id.iv_cate) {
            SkipUtils.toCateActivity(getActivity());
        } else if (id == R.id.tv_save_blog) {
            SkipUtils.toSaveBlogActivity(getActivity());
        } else if (id == R.id.ll_notice) {
            // Passes the notice from the last home data reply.
            SkipUtils.toHomeNoticeActivity(getActivity(), notice);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only the home data is requested here; its reply resets paging and reloads the posts.
        getHomeData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request, so the reply is handled as a later page and
        // appended.
        pageNum++;
        getBlogs();
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        // Called first so BaseFragment ends the refresh or load-more for this reply.
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetHomeData": {
                HomeDataRoot r = JSON.parseObject(root.getData(), HomeDataRoot.class);
                menuAdapter.setNewData(r.getFirstPageImg());
                // An empty or missing banner list leaves the previous banner as it was.
                if (r.getBanner() != null && r.getBanner().size() > 0) initBanner(r.getBanner());
                notice = r.getAdvertiseDO();
                llNotice.setVisibility(notice == null ? View.GONE : View.VISIBLE);
                if (notice != null) {
                    // fromHtml puts U+FFFC where images were; those characters are removed and the
                    // text trimmed so only words show.
                    tvNotice.setText(Html.fromHtml(notice.getContent()).toString().replace("\uFFFC", "").trim());
                }
                officialAdapter.setNewData(r.getOfficialBlog());
                // Wins are kept for the posts reply, and the page is reset so the chain always
                // starts from page 1.
                wins = r.getActivityOrderMap();
                pageNum = 1;
                getBlogs();
            }
            break;
            case "MemberBlog": {
                MemberBlogRoot r = JSON.parseObject(root.getData(), MemberBlogRoot.class);
                // Load-more stays enabled only while the server reports a next page.
                srl.setEnableLoadMore(r.getMemberBlogList().isHasNextPage());
                List<HomeBlogMultipleItem> items = new ArrayList<>();
                // Example: with 2 win notices and 10 posts, page 1 shows 12 rows with the notices
                // first, and page 2 appends only its 10 posts.
                if (pageNum == 1 && wins != null) {
                    for (HomeDataRoot.ActivityOrderMapBean w : wins) items.add(new HomeBlogMultipleItem(HomeBlogMultipleItem.WIN, w));
                }
                for (MemberBlogRoot.MemberBlogListBean.ListBean b : r.getMemberBlogList().getList()) {
                    items.add(new HomeBlogMultipleItem(HomeBlogMultipleItem.BLOG, b));
                }
                // Page 1 replaces the list, so a refresh drops older pages; later pages append.
                if (pageNum == 1) blogAdapter.setNewData(items);
                else blogAdapter.addData(items);
            }
            break;
            case "SaveBlogLike":
            case "SaveFollow":
                // Shows the server message, then reloads everything so the like and follow states
                // update.
                ToastUtils.showToast(mContext, root.getMsg());
                getHomeData();
                break;
        }
    }

    /**
     * The String form and the EventMsg form of "refreshBlog" both reload the home data, so a
     * publisher may post either.
     */
    @Subscribe
    public void event(String msg) {
        if (TextUtils.equals(msg, "refreshBlog")) getHomeData();
    }

    @Subscribe
    public void event(EventMsg msg) {
        if (TextUtils.equals(msg.getFlag(), "refreshBlog")) getHomeData();
    }

    @Override
    public void onDestroy() {
        // Unregisters only when the fragment itself ends, matching the one-time registration in
        // onCreateView.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
