/*
 * Shows the detail screen of one fish-report prize draw. It reads the draw id from the launching
 * intent and sends three requests: the draw detail, the participant list and the warm-prompt
 * content. Each request carries a tag string, and onSuccess switches on that tag to fill the
 * matching views. initFishAwardInfo picks one of three status panels by draw status and derives
 * the star rule, progress and winning digits from the detail bean, with initStar building the
 * star-icon line. The detail bean and its goods id stay in fields so later clicks can open the
 * goods, rule or calculation pages, and follow or like actions on list rows reload the list when
 * they succeed.
 */
package com.example.xnkd.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.HomeFishAwardDetailListAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.ActivityUserListRoot;
import com.example.xnkd.root.OnTheHourRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.enums.OrderTypeEnum;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ImageGetterUtils;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;
import com.example.xnkd.widget.CenterImageSpan;
import com.makeramen.roundedimageview.RoundedImageView;
import com.moos.library.HorizontalProgressView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 作钓有奖详情
 */
public class HomeFishAwardDetailActivity extends BaseActivity {

    //全局
    private HorizontalProgressView hpv;//进度条

    private TextView tvEmpty;//空视图
    /**
     * Filled from the fish_rule string resource, with the star count written as a Chinese numeral.
     */
    private TextView tvShareRule;//分享规则
    /**
     * Receives the SpannableString built by initStar, where each asterisk in the text is drawn as
     * a star icon.
     */
    private TextView tvShareDesc;//分享规则描述
    private RoundedImageView ivGood;//商品图片
    private TextView tvGoodName;//商品名称
    private TextView tvPriceGood;//商品价格
    private TextView tvParticipation;//参与资格
    private TextView tvCurrentAward;//本期奖品
    private TextView tvCity;//城市
    private TextView tvNum;//期号
    private LinearLayout llRule;//规则
    /**
     * Its text is set per status in initFishAwardInfo to either "计算规则" or "计算详情", and onClick
     * compares against that text to decide which page to open.
     */
    private TextView tvRule;//规则
    
    //开奖中
    private LinearLayout llStatusIng;//开奖中
    private TextView tvNumPeople;//已参与人数
    private TextView tvNumTotal;//总人数
    private TextView tvTimePartake;//本期时间
    
    //等待开奖
    private FrameLayout flWait;//等待框
    private TextView tvStatus;//等待状态
    private ImageView ivAvator;//用户头像
    private TextView tvUserName;//用户名称
    private TextView tvUserTime;//用户时间
    
    //开奖完成
    private LinearLayout llFishReport;//钓鱼宣传
    private LinearLayout llStatusOver;//开奖完成视图
    /**
     * Its children are cast to TextView, and child i receives character i of the winning number.
     */
    private LinearLayout llNumLuck;//中奖号码区域
    private TextView tvNumPartake;//参与记录
    
    //列表
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private HomeFishAwardDetailListAdapter listAdapter;//用户列表
    private TextView tvWarmPrompt;//友情提醒

    //数据
    private String activityId;
    /**
     * Set from getOldGoodsId when the detail response arrives, and used by the goods image and
     * current-award clicks; it stays null until then.
     */
    private String goodId;
    /**
     * Last detail bean received, kept so the calculation result page can be handed the whole bean
     * as a Parcelable.
     */
    private OnTheHourRoot.ListBean onTheHour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_fish_award_detail);
        StatusBarUtil.StatusBarLightMode(this);

        // Views must be bound before initData runs, because the responses to its requests write
        // straight into these fields.
        initView();
        initData();
    }

    //初始化视图
    private void initView() {
        srl = findViewById(R.id.srl);

        tvEmpty = findViewById(R.id.tv_empty);

        tvShareRule = findViewById(R.id.tv_share_rule);
        tvShareDesc = findViewById(R.id.tv_share_desc);
        ivGood = findViewById(R.id.iv_good);
        tvGoodName = findViewById(R.id.tv_good_name);
        tvPriceGood = findViewById(R.id.tv_price_good);
        tvParticipation = findViewById(R.id.tv_participation);
        tvCurrentAward = findViewById(R.id.tv_current_award);
        tvCity = findViewById(R.id.tv_city);
        tvNum = findViewById(R.id.tv_num);
        llRule = findViewById(R.id.ll_rule);
        llFishReport = findViewById(R.id.ll_fish_report);
        tvRule = findViewById(R.id.tv_rule);

        llStatusIng = findViewById(R.id.ll_status_ing);

        hpv = findViewById(R.id.hpv);
        tvNumPeople = findViewById(R.id.tv_num_people);
        tvNumTotal = findViewById(R.id.tv_num_total);
        tvNumPartake = findViewById(R.id.tv_num_partake);
        tvTimePartake = findViewById(R.id.tv_time_partake);
        
        rl = findViewById(R.id.rl);
        
        tvWarmPrompt = findViewById(R.id.tv_warm_prompt);


        tvStatus = findViewById(R.id.tv_status);
        tvUserName = findViewById(R.id.tv_user_name);
        tvUserTime = findViewById(R.id.tv_user_time);

        flWait = findViewById(R.id.fl_wait);

        ivAvator = findViewById(R.id.iv_avator);
        llStatusOver = findViewById(R.id.ll_over);

        llNumLuck = findViewById(R.id.ll_num_luck);

        Tools.setTextBold(tvUserName, true);
        Tools.setTextBold(tvNum, true);

        tvCurrentAward.setOnClickListener(this);
        tvParticipation.setOnClickListener(this);
        tvRule.setOnClickListener(this);
        ivGood.setOnClickListener(this);
        llFishReport.setOnClickListener(this);
        
        // Pull-to-refresh is wired to this activity's onRefresh, so a pull re-sends the detail and
        // list requests.
        setSmartRefreshLayout(srl, "1");
        srl.setOnRefreshListener(this);
        // The list request carries no page parameter and returns the whole list in one response,
        // so load-more is turned off.
        srl.setEnableLoadMore(false);

        rl.setLayoutManager(new LinearLayoutManager(mContext));
        rl.setFocusable(false);
        // Stops the RecyclerView from scrolling on its own and from taking initial focus.
        rl.setNestedScrollingEnabled(false);
        
        listAdapter = new HomeFishAwardDetailListAdapter(mContext);
        listAdapter.bindToRecyclerView(rl);
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityUserListRoot.ListBean listBean = listAdapter.getItem(position);
                if(listBean != null){
                    // All branches act on the same row bean; clicks on the comment area are caught
                    // here and deliberately do nothing.
                    if(view.getId() == R.id.ll_is_like){//点赞
                        saveBlogLike(listBean.getBlogId());
                    }else if(view.getId() == R.id.ll_comment){//评论：不处理
                    }else if(view.getId() == R.id.tv_focus || view.getId() == R.id.tv_focus_alreadly){//关注
                        saveFollow(listBean.getUserId());
                    }else if(view.getId() == R.id.ll_root){//跳转
                        Bundle bundle = new Bundle();
                        bundle.putString("blogId", listBean.getBlogId());
                        bundle.putString("from", "user");
                        // getImgOrVideo must hold a decimal integer string, because it is parsed
                        // and passed as the stype extra.
                        bundle.putInt("stype", Integer.parseInt(listBean.getImgOrVideo()));
                        SkipUtils.toMemberBlogDetailActivity(HomeFishAwardDetailActivity.this, bundle);
                    }else if(view.getId() == R.id.iv_avator){
                        Bundle bundle = new Bundle();
                        bundle.putString("memberId", listBean.getUserId());
                        SkipUtils.toKdUserHomeActivity(HomeFishAwardDetailActivity.this, bundle);
                    }
                }
            }
        });
        
        Tools.initImgHeight(this, 60, new View[]{llFishReport,ivGood});
    }

    //初始化数据
    private void initData() {
        setTitleTxt("作钓有奖详情");
        setBtnBackEnable();
        // The draw id comes from the intent extra "id", and the detail and list requests send it
        // as activityId.
        activityId = getIntent().getStringExtra("id");
        // The three requests are independent, so their responses may arrive in any order, and each
        // one updates only its own views.
        getActivityInfo_2();
        getActivityUserList(false);
        getRule();
    }

    //初始化作钓有奖详情信息
    private void initFishAwardInfo(OnTheHourRoot.ListBean bean) {
        // Runs only when a detail response parsed to a bean, so a null here leaves the previous
        // screen unchanged.
        if(bean == null) return;
        
        //状态栏信息
        if (bean.getStatus() == 0){//开奖中
            llStatusIng.setVisibility(View.VISIBLE);
            flWait.setVisibility(View.GONE);
            llStatusOver.setVisibility(View.GONE);
            tvRule.setText("计算规则");
            tvTimePartake.setText(MessageFormat.format("本期{0}开始", bean.getStarTime()));
        }else if (bean.getStatus() == 1){// 等待开奖
            llStatusIng.setVisibility(View.GONE);
            flWait.setVisibility(View.VISIBLE);
            llStatusOver.setVisibility(View.GONE);
            tvRule.setText("计算详情");
            tvTimePartake.setText(MessageFormat.format("本期{0}开始", bean.getStarTime()));
        }else{//开奖完成
            llStatusIng.setVisibility(View.GONE);
            flWait.setVisibility(View.GONE);
            llStatusOver.setVisibility(View.VISIBLE);
            tvRule.setText("计算详情");
            // Only the finished state shows the end time; the other two states show the start
            // time.
            tvTimePartake.setText(MessageFormat.format("本期{0}已揭晓", bean.getEndTime()));
        }
        //分享规则描述
        String star = "";
        // Types 3 to 6 map to two to five stars, and any other type falls back to one star. For
        // example, type 5 gives "四" here and four green icons in initStar.
        int type = bean.getType();
        if (3 == type){
            star = "二";
        }else if (4 == type){
            star = "三";
        }else if (5 == type){
            star = "四";
        }else if (6 == type){
            star = "五";
        }else{
            star = "一";
        }
        tvShareRule.setText(MessageFormat.format(getResources().getString(R.string.fish_rule), star));
        //获取星星
        initStar(type);
        //参与资格 发布 {0} 星作钓报告，获得中奖机会
        tvParticipation.setText(MessageFormat.format("参与资格：发布{0}星作钓报告，获得中奖机会", star));
        //商品信息
        tvPriceGood.setText(MessageFormat.format("¥ {0}", Tools.format(bean.getGoodsPrice())));
        ImgUtils.loaderSquare(mContext, bean.getGoodsImg(), ivGood);
        tvGoodName.setText(MessageFormat.format("{0}一个", bean.getGoodsName()));
        //期号：
        tvNum.setText(MessageFormat.format("期号：{0}", bean.getIssueNumber()));
        //已参与人数：
        tvNumPeople.setText(MessageFormat.format("{0}人已参与，满{1}人揭晓", bean.getJoinNum(), bean.getPersonNum()));
        tvNumTotal.setText(MessageFormat.format("{0}/{1}", bean.getJoinNum(), bean.getPersonNum()));
        // The cast to float happens before the division, so the share is not truncated. For
        // example, 30 joined out of 50 gives 0.6 × 100 = 60 on the progress bar.
        hpv.setProgress((float) bean.getJoinNum()/bean.getPersonNum() * 100);
        //本期奖品
        tvCurrentAward.setText(MessageFormat.format("本期奖品：{0}一个", bean.getGoodsName()));
        //等待开奖区域
        tvStatus.setText(MessageFormat.format("预计{0}揭晓", bean.getEndTime()));
        ImgUtils.loaderSquare(mContext, bean.getUserAvator(), ivAvator);
        tvUserName.setText(bean.getUserName());
        tvCity.setText(MessageFormat.format("{0} {1}", bean.getProvince(), bean.getCity()));
        tvUserTime.setText(MessageFormat.format("参与时间：{0}", bean.getDate()));
        
        //开奖完成
        //中奖数字
        if(bean.getWinNumbers() != null && bean.getWinNumbers().length() < 9){
            int size = bean.getWinNumbers().length();
            for(int i = 0; i < size; i++){
                TextView tvLeft = (TextView) llNumLuck.getChildAt(i);
                char temp_char = bean.getWinNumbers().charAt(i);//取出第i个字符
                tvLeft.setText(MessageFormat.format("{0}", temp_char));
            }
        }
        
        //参与记录
        tvNumPartake.setText(MessageFormat.format("参与记录（{0}/{1}）",bean.getJoinNum(), bean.getPersonNum()));
    }

    //星星数量
    private void initStar(int type) {
        // Each icon is sized to the blue icon's intrinsic width and height, so all colours render
        // at the same size in the text line.
        Drawable drawableBlue = ContextCompat.getDrawable(mContext, R.mipmap.icon_star_blue);
        drawableBlue.setBounds(0, 0, drawableBlue.getIntrinsicWidth(), drawableBlue.getIntrinsicHeight());
        
        Drawable drawableYellow = ContextCompat.getDrawable(mContext, R.mipmap.icon_star_yellow);
        drawableYellow.setBounds(0, 0, drawableBlue.getIntrinsicWidth(), drawableBlue.getIntrinsicHeight());

        Drawable drawableGreen = ContextCompat.getDrawable(mContext, R.mipmap.icon_star_green);
        drawableGreen.setBounds(0, 0, drawableBlue.getIntrinsicWidth(), drawableBlue.getIntrinsicHeight());

        Drawable drawableRed = ContextCompat.getDrawable(mContext, R.mipmap.icon_star_red);
        drawableRed.setBounds(0, 0, drawableBlue.getIntrinsicWidth(), drawableBlue.getIntrinsicHeight());
        
        SpannableString spanString;
        // The template starts with the four characters "发布一篇", so the inserted pattern begins at
        // index 4 with a space. The first asterisk sits at index 5, the next at 7, and so on every
        // two characters, which is why each span covers one asterisk.
        if(type == 3){
            String s = " * * ";
            String str = MessageFormat.format("发布一篇{0}作钓报告获得一次参与资格", s);
            spanString = new SpannableString(str);
            ImageSpan imageSpan1 = new CenterImageSpan(drawableBlue);
            // Span 5–6 replaces the first asterisk, and span 7–8 replaces the second.
            // EXCLUSIVE_EXCLUSIVE keeps each icon confined to its single character.
            spanString.setSpan(imageSpan1, 5, 6, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImageSpan imageSpan2 = new CenterImageSpan(drawableBlue);
            spanString.setSpan(imageSpan2, 7, 8, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(type == 4){
            // Three stars reach index 9, so the third span is 9–10; each extra star adds two to
            // both span ends.
            String s = " * * * ";
            String str = MessageFormat.format("发布一篇{0}作钓报告获得一次参与资格", s);
            spanString = new SpannableString(str);
            ImageSpan imageSpan1 = new CenterImageSpan(drawableYellow);
            spanString.setSpan(imageSpan1, 5, 6, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImageSpan imageSpan2 = new CenterImageSpan(drawableYellow);
            spanString.setSpan(imageSpan2, 7, 8, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImageSpan imageSpan3 = new CenterImageSpan(drawableYellow);
            spanString.setSpan(imageSpan3, 9, 10, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(type == 5){
            String s = " * * * * ";
            String str = MessageFormat.format("发布一篇{0}作钓报告获得一次参与资格", s);
            spanString = new SpannableString(str);
            ImageSpan imageSpan1 = new CenterImageSpan(drawableGreen);
            spanString.setSpan(imageSpan1, 5, 6, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImageSpan imageSpan2 = new CenterImageSpan(drawableGreen);
            spanString.setSpan(imageSpan2, 7, 8, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImageSpan imageSpan3 = new CenterImageSpan(drawableGreen);
            spanString.setSpan(imageSpan3, 9, 10, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImageSpan imageSpan4 = new CenterImageSpan(drawableGreen);
            spanString.setSpan(imageSpan4, 11, 12, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(type == 6){
            // Five stars put the last asterisk at index 13, which matches the 13–14 span below.
            String s = " * * * * * ";
            String str = MessageFormat.format("发布一篇{0}作钓报告获得一次参与资格", s);
            spanString = new SpannableString(str);
            ImageSpan imageSpan1 = new CenterImageSpan(drawableRed);
            spanString.setSpan(imageSpan1, 5, 6, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImageSpan imageSpan2 = new CenterImageSpan(drawableRed);
            spanString.setSpan(imageSpan2, 7, 8, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImageSpan imageSpan3 = new CenterImageSpan(drawableRed);
            spanString.setSpan(imageSpan3, 9, 10, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImageSpan imageSpan4 = new CenterImageSpan(drawableRed);
            spanString.setSpan(imageSpan4, 11, 12, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImageSpan imageSpan5 = new CenterImageSpan(drawableRed);
            spanString.setSpan(imageSpan5, 13, 14, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            // Any type outside 3–6 gets plain text with the one-star wording and no icons, in line
            // with the "一" fallback in initFishAwardInfo.
            String s = "发布一篇一星作钓报告获得一次参与资格";
            spanString = new SpannableString(s);
        }
        tvShareDesc.setText(spanString);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh re-sends only the detail and list requests, so the warm-prompt content loaded
        // once in initData is left as it is.
        super.onRefresh(refreshLayout);
        getActivityInfo_2();
        getActivityUserList(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first, and the cases below cover the views
        // registered in initView.
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_good:
                // Uses goodId from the last detail response, together with the common order type.
                SkipUtils.toGoodDetailActivity(this, goodId, OrderTypeEnum.COMMON.getTypeInt());
                break;
            case R.id.tv_current_award://本期奖品
                SkipUtils.toHomeFuGoodActivity(this, goodId);
                break;
            // The participation text and the fish-report banner fall through to one case and open
            // the same rule page.
            case R.id.tv_participation://参与资格
            case R.id.ll_fish_report://  钓鱼宣传
                Bundle bundle = new Bundle();
                // Status "13" selects the content shown on the rule page, and the title is passed
                // alongside it.
                bundle.putString("status", "13");//13作钓有奖玩法
                bundle.putString("title", "作钓有奖玩法详情");
                SkipUtils.toHomeFuRuleActivity(this, bundle);
                break;
            case R.id.tv_rule:
                // Branches on the label set by initFishAwardInfo: "计算规则" (status 0) opens the
                // general rule page, while any other label opens the calculation result page with
                // the detail bean.
                if("计算规则".equals(tvRule.getText().toString())){
                    // Reuses the bundle variable declared in the earlier case, which is still in
                    // scope within the same switch block.
                    bundle = new Bundle();
                    bundle.putString("status", "13");//13作钓有奖玩法
                    bundle.putString("title", "作钓有奖玩法详情");
                    SkipUtils.toHomeFuRuleActivity(this, bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putParcelable("bean", onTheHour);
                    SkipUtils.toHomeFishAwardcalCulateResultActivity(this, bundle);
                }
                break;
        }
    }
    
    
    //网络请求
    
    //获取作钓有奖详情
    private void getActivityInfo_2() {
        // The body is a one-field JSON object holding the draw id, serialized with fastjson.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("activityId", activityId);
        String requestJson = JSON.toJSONString(hashMap);
        String URL = "https://app.example/api/activityController/getActivityInfo";
        // The tag "GetActivityInfo" must match a case in onSuccess for the response to be handled,
        // and the same holds for the tags of the other requests.
        HttpUtil.loadOk(this, URL, requestJson, this, "GetActivityInfo", false);
    }

    //作钓有奖参与用户列表
    private void getActivityUserList(boolean isShow) {
        Map<String, String> map = new HashMap<>();
        // Sends the current user's id stored in preferences, along with the draw id.
        String userId = SharedPreferencesUtils.getUserId(mContext);
        map.put("userId", userId);
        map.put("activityId", activityId);
        String requestJson = JSON.toJSONString(map);
        String URL = "https://app.example/api/activityController/getActivityUserList";
        HttpUtil.loadOk(this, URL, requestJson, this, "GetActivityUserList", isShow);
    }

    //获取内容管理类型（友情提醒）
    private void getRule() {
        HashMap<String, String> map = new HashMap<>();
        // Status "12" asks the content endpoint for the warm-prompt text handled under
        // GetContentByType.
        map.put("status", "12");
        String requestJson = JSON.toJSONString(map);
        String URL = "https://app.example/api/kdCmsController/getContentByType";
        HttpUtil.loadOk(this, URL, requestJson, this, "GetContentByType", false);
    }

    //关注
    private void saveFollow(String memberId){
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("memberId", memberId);//被关注人的userId
        // Builds the body with the platform JSONObject rather than fastjson; both turn the
        // two-entry map into a flat JSON object.
        JSONObject jsonObject = new JSONObject(map);
        String requestJson = jsonObject.toString();
        String URL = "https://app.example/api/memberFollow/saveFollow";
        // Unlike the three load requests, follow and like pass true as the last argument to
        // loadOk.
        HttpUtil.loadOk(this, URL, requestJson, this, "SaveFollow", true);
    }
    
    //点赞
    private void saveBlogLike(String blogId){
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("blogId", blogId);
        JSONObject jsonObject = new JSONObject(map);
        String requestJson = jsonObject.toString();
        String URL = "https://app.example/api/memberBlog/saveBlogLike";
        HttpUtil.loadOk(this, URL, requestJson, this, "SaveBlogLike", true);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        // The base class sees every response before the tag switch runs.
        super.onSuccess(root, tag);
        switch (tag){
            case "GetActivityInfo":
                //作钓有奖详情
                OnTheHourRoot.ListBean bean = JSON.parseObject(root.getData(), OnTheHourRoot.ListBean.class);
                if(bean != null){
                    onTheHour = bean;
                    // The goods id is stored before the views are filled, so the goods clicks use
                    // this draw's goods.
                    goodId = bean.getOldGoodsId();
                    initFishAwardInfo(bean);
                }
                break;
            case "GetActivityUserList":
                ActivityUserListRoot activityUserListRoot = JSON.parseObject(root.getData(), ActivityUserListRoot.class);
                if (activityUserListRoot != null){
                    // setNewData replaces the whole list, which is how a reload after a follow or
                    // like shows the new state.
                    listAdapter.setNewData(activityUserListRoot.getList());
                }
                break;
            
            case "GetContentByType":
                com.alibaba.fastjson.JSONObject object = JSON.parseObject(root.getData());
                String content = object.getString("content");
                // An editor's empty paragraph counts as no content, and a null becomes an empty
                // string. Empty div breaks are then stripped, so content of just "<div><br></div>"
                // ends up empty and hides the prompt.
                content = TextUtils.equals("<p><br></p>", content) ? "" : content;
                content = content == null ? "" : content.replace("<div><br></div>", "");
                if (TextUtils.isEmpty(content)){
                    tvWarmPrompt.setVisibility(View.GONE);
                    // Returning here ends onSuccess early; nothing follows the switch, so it acts
                    // like a break.
                    return;
                }
                tvWarmPrompt.setVisibility(View.VISIBLE);

                Spanned spanned;
                // On API 24 and above, the flag-taking fromHtml overload is used in compact mode;
                // older versions use the three-argument form. Both load inline images through
                // MyImageGetter into tvWarmPrompt.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spanned = Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT, new ImageGetterUtils.MyImageGetter(this, tvWarmPrompt), null);
                } else {
                    spanned = Html.fromHtml(content, new ImageGetterUtils.MyImageGetter(this, tvWarmPrompt), null);
                }
                tvWarmPrompt.setText(spanned);
                break;

            case "SaveFollow"://关注
                // The server message is shown and the list reloaded whatever the result code,
                // unlike the like case below.
                ToastUtils.showToast(mContext, root.getMsg());
                getActivityUserList(false);
                // Posts the string "refreshBlog" on the default EventBus so subscribers elsewhere
                // can reload their blog data.
                EventBus.getDefault().post("refreshBlog");
                break;
                
            case "SaveBlogLike"://点赞
                // Code 0 counts as success. Only then is the list reloaded and the refresh event
                // posted, while any other code just shows the message.
                if(root.getCode() == 0){
                    ToastUtils.showToast(mContext, root.getMsg());
                    getActivityUserList(false);
                    EventBus.getDefault().post("refreshBlog");
                } else {
                    ToastUtils.showToast(mContext, root.getMsg());
                }
                break;
            default:
                break;
        }
    }

}
