/*
 * Shows a goods catalog as one pager page per top-level class, with a sub-class strip, three sort
 * buttons and a brand and price filter panel. Each choice the user makes is sent out as an
 * EventBus message for the pages to act on. onCreate runs initView to wire listeners and adapters,
 * then initData to request the class list. The onSuccess reply builds the pages and picks the
 * start page from the "position" intent extra. Picking a class posts "goodClass", sort taps post
 * "goodClassSort" and confirming the filter posts "goodClassFilter", each carrying the current
 * page index. Every network reply comes back through onSuccess, keyed by the request tag.
 */
package com.example.xnkd.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.ClassSelectAdapter;
import com.example.xnkd.adapter.SmallClassSelectAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.fragment.GoodListAllClassFrament;
import com.example.xnkd.root.ClassListRoot;
import com.example.xnkd.root.GoodListCondition;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.SmallClassRoot;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ScreenUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GoodsListAllClassActivity extends BaseActivity implements View.OnClickListener {

    private SmartTabLayout tab;
    private ImageView ivExpand;
    private ViewPager vp;
    private FrameLayout flClassAll;
    private ImageView ivCollapsing;
    private RecyclerView rlClassAll;
    private RecyclerView rlBrand;
    private EditText etMinPrice;
    private EditText etMaxPrice;
    private LinearLayout llFilter;
    private TextView tvReset;
    private TextView tvConfirm;
    /**
     * Top-level classes in pager order. Item i of this list is also pager page i and class grid
     * item i, which is why position can index into it.
     */
    private ArrayList<ClassListRoot> titles;
    private ClassSelectAdapter classSelectAdapter;
    private ClassSelectAdapter brandSelectAdapter;
    private RecyclerView rvSmallClass;
    private SmallClassSelectAdapter smallClassSelectAdapter;
    /**
     * Brand chosen in the filter panel. An empty string means no brand, and reset returns it to
     * that.
     */
    private String brandId = "";
    /**
     * Id of the class or sub-class last chosen. It is sent with "goodClass" and also used as the
     * classId of the brand request.
     */
    private String classId = "";
    private TextView tvGeneral;
    private TextView tvScale;
    private TextView tvPrice;
    private TextView tvFilter;
    /**
     * MessageFormat pattern where {0} takes the sales direction and {1} the price direction. With
     * "desc" and "asc" it gives "gp.num_sale desc,gp.price asc", which is the starting order.
     */
    private String sql = "gp.num_sale {0},gp.price {1}";
    private String order = MessageFormat.format(sql, "desc", "asc");
    /**
     * Current direction of each sort key. Each tap on its button flips it, and both values are
     * kept across taps on the other buttons.
     */
    private String scaleOrder = "desc";
    private String priceOrder = "asc";
    private int filterType = 1;//1.综合 2.销量排序 3.价格
    /**
     * Index of the current pager page. Every posted event carries it, naming the page the
     * condition applies to.
     */
    private int position;

    /**
     * Returns the page index as last set by a swipe, a class grid pick or the startup selection.
     */
    public int getPosition() {
        return position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list_all_class);
        initView();
        initData();
    }

    protected void initView() {
        tab = findViewById(R.id.tab);
        ivExpand = findViewById(R.id.iv_expand);
        vp = findViewById(R.id.vp);
        flClassAll = findViewById(R.id.fl_class_all);
        ivCollapsing = findViewById(R.id.iv_Collapsing);
        rlClassAll = findViewById(R.id.rl_class_all);
        rlBrand = findViewById(R.id.rl_brand);
        etMinPrice = findViewById(R.id.et_min_price);
        etMaxPrice = findViewById(R.id.et_max_price);
        llFilter = findViewById(R.id.ll_filter);
        tvReset = findViewById(R.id.tv_reset);
        tvConfirm = findViewById(R.id.tv_confirm);
        rvSmallClass = findViewById(R.id.rv_small_class);
        tvGeneral = findViewById(R.id.tv_general);
        tvScale = findViewById(R.id.tv_scale);
        tvPrice = findViewById(R.id.tv_price);
        tvFilter = findViewById(R.id.tv_filter);


        tvGeneral.setOnClickListener(this);
        tvScale.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
        tvFilter.setOnClickListener(this);
        flClassAll.setOnClickListener(this);
        ivExpand.setOnClickListener(this);
        ivCollapsing.setOnClickListener(this);
        llFilter.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        // Both class and brand grids use four columns with 10dp transparent gaps.
        rlClassAll.setLayoutManager(new GridLayoutManager(mContext, 4));
        rlClassAll.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT,
            ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10)));
        classSelectAdapter = new ClassSelectAdapter();
        classSelectAdapter.bindToRecyclerView(rlClassAll);
        classSelectAdapter.setOnItemClickListener(mClassItemClickListener);

        rlBrand.setLayoutManager(new GridLayoutManager(mContext, 4));
        rlBrand.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT,
            ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10)));
        brandSelectAdapter = new ClassSelectAdapter();
        // The brand grid uses the same adapter type as the class grid, and flag 1 marks this
        // instance.
        brandSelectAdapter.setFlag(1);
        brandSelectAdapter.bindToRecyclerView(rlBrand);
        brandSelectAdapter.setOnItemClickListener(mBrandItemClickListener);

        // Sub-classes are shown in one horizontal row with 10dp gaps.
        rvSmallClass.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rvSmallClass.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT,
            ScreenUtils.dip2px(mContext, 10), 0));
        smallClassSelectAdapter = new SmallClassSelectAdapter();
        smallClassSelectAdapter.bindToRecyclerView(rvSmallClass);
        smallClassSelectAdapter.setOnItemClickListener(mSmallClassItemClickListener);

        // Starts empty and is filled when the class list reply arrives.
        titles = new ArrayList<>();

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On a swipe, the new page index becomes position, and that page's class id is
                // read from titles at the same index.
                GoodsListAllClassActivity.this.position = position;
                classId = titles.get(GoodsListAllClassActivity.this.position).getId();

                // An empty id gets no sub-class lookup, so "goodClass" is posted at once. Any
                // other id is fetched first, and the post waits for the GetSmallClassList reply,
                // which picks the final id.
                if ("".equals(classId)) {
                    EventBus.getDefault().post(new EventMsg("goodClass", new GoodListCondition(GoodsListAllClassActivity.this.position, classId)));
                }else {
                    getSmallClass(classId);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    /**
     * Class grid tap: selects the tapped class, moves the pager to it, starts the same
     * post-or-fetch step as a swipe, and closes the expanded panel.
     */
    private BaseQuickAdapter.OnItemClickListener mClassItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Walks every item so that only the tapped one stays selected. notifyDataSetChanged
            // then redraws the new selection state.
            for (int i = 0; i < classSelectAdapter.getItemCount(); i++) {
                ClassListRoot classListRoot = (ClassListRoot) classSelectAdapter.getItem(i);
                if (classListRoot != null) {
                    if (position == i) {
                        classListRoot.setSelect(true);
                        GoodsListAllClassActivity.this.position = position;
                        classId = classListRoot.getId();
                        vp.setCurrentItem(GoodsListAllClassActivity.this.position);

                        if ("".equals(classId)) {
                            EventBus.getDefault().post(new EventMsg("goodClass", new GoodListCondition(GoodsListAllClassActivity.this.position, classId)));
                        }else {
                            getSmallClass(classId);
                        }

                        flClassAll.setVisibility(View.GONE);
                    } else {
                        classListRoot.setSelect(false);
                    }
                }
            }
            classSelectAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Sub-class tap: selects the tapped entry and posts "goodClass" with its id for the current
     * page, without changing pages.
     */
    private BaseQuickAdapter.OnItemClickListener mSmallClassItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            for (int i = 0; i < smallClassSelectAdapter.getItemCount(); i++) {
                SmallClassRoot.ListBean smallClassListRoot = (SmallClassRoot.ListBean) smallClassSelectAdapter.getItem(i);
                if (smallClassListRoot != null) {
                    if (position == i) {
                        smallClassListRoot.setSelect(true);
                        classId = smallClassListRoot.getId();
                        EventBus.getDefault().post(new EventMsg("goodClass", new GoodListCondition(GoodsListAllClassActivity.this.position, classId)));
                    } else {
                        smallClassListRoot.setSelect(false);
                    }
                }
            }
            smallClassSelectAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Brand tap: records brandId and highlights the filter label. Nothing is posted until confirm
     * is pressed.
     */
    private BaseQuickAdapter.OnItemClickListener mBrandItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            for (int i = 0; i < brandSelectAdapter.getItemCount(); i++) {
                ClassListRoot classListRoot = (ClassListRoot) brandSelectAdapter.getItem(i);
                if (classListRoot != null) {
                    if (position == i) {
                        classListRoot.setSelect(true);
                        brandId = classListRoot.getId();
                        tvFilter.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor));
                        tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_filter_select, 0);
                    } else {
                        classListRoot.setSelect(false);
                    }
                }
            }
            brandSelectAdapter.notifyDataSetChanged();
        }
    };

    /**
     * filterType starts at 1, so changeStyle highlights the general sort button. getClassList
     * starts the request that sets up the pages.
     */
    protected void initData() {
        setBtnBackEnable();
        setTitleTxt("全部分类");
        changeStyle();
        getClassList();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The expand icon shows the full class panel. A tap on its backdrop or on the collapse
            // icon hides it again.
            case R.id.iv_expand:
                flClassAll.setVisibility(View.VISIBLE);
                break;

            case R.id.fl_class_all:
            case R.id.iv_Collapsing:
                flClassAll.setVisibility(View.GONE);
                break;
            // General sort always sends sales desc, then price asc. It leaves scaleOrder and
            // priceOrder unchanged, so a later sales or price tap flips from their last values.
            case R.id.tv_general://综合排序

                order = MessageFormat.format(sql, "desc", "asc");
                EventBus.getDefault().post(new EventMsg("goodClassSort", new GoodListCondition(position, order)));

                filterType = 1;
                changeStyle();
                break;
            case R.id.tv_scale://销量排序
                // Example: scaleOrder starts as "desc", so the first tap sets "asc". With
                // priceOrder "asc" the order becomes "gp.num_sale asc,gp.price asc".
                if (scaleOrder.equals("asc")) {
                    scaleOrder = "desc";
                } else {
                    scaleOrder = "asc";
                }

                order = MessageFormat.format(sql, scaleOrder, priceOrder);
                EventBus.getDefault().post(new EventMsg("goodClassSort", new GoodListCondition(position, order)));

                filterType = 2;
                changeStyle();
                break;

            case R.id.tv_price://价格排序
                // The arrow icon shows the new direction: down for desc, up for asc.
                if (priceOrder.equals("asc")) {
                    priceOrder = "desc";
                    tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.order_arrow_down, 0);
                } else {
                    priceOrder = "asc";
                    tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.order_arrow_up, 0);
                }

                // Price sort uses its own pattern, with price as the first key. Example: on the
                // first tap priceOrder becomes "desc"; with scaleOrder still "desc" the order is
                // "gp.price desc,gp.num_sale desc".
                order = MessageFormat.format("gp.price {1},gp.num_sale {0}", scaleOrder, priceOrder);
                EventBus.getDefault().post(new EventMsg("goodClassSort", new GoodListCondition(position, order)));

                filterType = 3;
                changeStyle();
                break;

            // Brands are requested for the current classId each time the panel opens, so the list
            // follows the class or sub-class selected at that moment.
            case R.id.tv_filter://筛选
                getBrandByClass();
                llFilter.setVisibility(View.VISIBLE);
                break;

            // A tap on the filter layout itself closes the panel without posting anything.
            case R.id.ll_filter:
                llFilter.setVisibility(View.GONE);
                break;

            // Reset clears both price fields and the brand, marks every brand unselected and greys
            // the filter label. It posts nothing, so no filter event goes out until confirm.
            case R.id.tv_reset:
                etMaxPrice.setText("");
                etMinPrice.setText("");
                brandId = "";
                tvFilter.setTextColor(ContextCompat.getColor(mContext, R.color.grey_33));
                tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_filter, 0);
                for (int i = 0; i < brandSelectAdapter.getItemCount(); i++) {
                    ClassListRoot classListRoot = (ClassListRoot) brandSelectAdapter.getItem(i);
                    if (classListRoot != null) {
                        classListRoot.setSelect(false);
                    }
                }
                brandSelectAdapter.notifyDataSetChanged();
                break;

            case R.id.tv_confirm:
                // Prices are sent as the raw typed text, empty when a field is left blank.
                String min_price = etMinPrice.getText().toString();
                String max_price = etMaxPrice.getText().toString();

                // Every confirm marks the filter label active and closes the panel after posting.
                tvFilter.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor));
                tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_filter_select, 0);
                EventBus.getDefault().post(new EventMsg("goodClassFilter", new GoodListCondition(position, min_price, max_price, brandId)));
                llFilter.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Only the label whose filterType matches (1 general, 2 sales, 3 price) gets mainColor, and
     * the other two get grey_33.
     */
    private void changeStyle() {
        tvGeneral.setTextColor(ContextCompat.getColor(mContext, filterType == 1 ? R.color.mainColor : R.color.grey_33));
        tvScale.setTextColor(ContextCompat.getColor(mContext, filterType == 2 ? R.color.mainColor : R.color.grey_33));
        tvPrice.setTextColor(ContextCompat.getColor(mContext, filterType == 3 ? R.color.mainColor : R.color.grey_33));
    }

    /**
     * 按分类获取品牌列表
     */
    private void getBrandByClass() {
        // Requests brands with type fixed at "0" for the current classId. The reply comes back
        // under tag "GetBrand".
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "0");
        map.put("classId", classId);
        HttpUtil.loadOk(this, "https://shop.example/api/goods/getBrand", JSON.toJSONString(map), this, "GetBrand", false);
    }

    /**
     * 获取分类列表
     */
    private void getClassList() {
        HashMap<String, String> map = new HashMap<>();
        // The class list request sends an empty JSON object. Its reply, tag "GetClassList", builds
        // the pages.
        HttpUtil.loadOk(this, "https://shop.example/api/goods/class/list", new JSONObject(map).toString(), this, "GetClassList", false);
    }

    /**
     * 获取二级目录
     */
    private void getSmallClass(String parentId) {
        HashMap<String, String> map = new HashMap<>();
        // Asks for page 1 with size 1000, so the sub-classes come back in a single reply.
        map.put("pageNum", "1");
        map.put("pageSize", "1000");
        map.put("parentId", parentId);
        HttpUtil.loadOk(this, "https://shop.example/api/goods/smallClassList", JSON.toJSONString(map), this, "GetSmallClassList", false);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetClassList":
                // Parsed classes are appended to titles, and the same list goes to the class grid,
                // so grid items and pager pages share indices.
                titles.addAll(JSON.parseArray(root.getData(), ClassListRoot.class));
                classSelectAdapter.setNewData(titles);

                if (titles != null) {

                    FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
                    for (int i = 0; i < titles.size(); i++) {
                        // Each page's fragment gets its class id and page index through
                        // createBundle, and the tab label is the class name.
                        creator.add(titles.get(i).getName(), GoodListAllClassFrament.class, createBundle(titles.get(i).getId(), i));
                    }

                    FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());

                    vp.setAdapter(adapter);
                    // Keeps two pages on each side of the current one alive.
                    vp.setOffscreenPageLimit(2);
                    tab.setViewPager(vp);

                    // Falls back to 0 when the intent has no "position" extra.
                    position = getIntent().getIntExtra("position", 0);

                    // The "position" extra is used only when it falls inside the loaded class
                    // list. Otherwise the first page is used.
                    if (position >= titles.size()) {
                        position = 0;
                    }
                    // After the clamp above, this check fails only when titles is empty. In that
                    // case position is 0, 0 is not less than 0, and no page is selected.
                    if (titles.size() > position) {
                        vp.setCurrentItem(position);
                        // ViewPager does not fire onPageSelected when setCurrentItem targets the
                        // page it is already on, and a fresh adapter starts on page 0. So index 0
                        // is handled here as the page listener would; any other in-range index
                        // goes through the page listener.
                        if (position == 0) {
                            classId = titles.get(position).getId();
                            if ("".equals(classId)) {
                                EventBus.getDefault().post(new EventMsg("goodClass", new GoodListCondition(position, classId)));
                            } else {
                                getSmallClass(classId);
                            }
                        }
                    }
                }
                break;

            // When the sub-class list is non-empty, its first entry is pre-selected and classId is
            // replaced by that sub-class id. When it is empty, classId is the class's own id. The
            // goodClass event is posted with it either way.
            case "GetSmallClassList":
                // Parses the reply into a SmallClassRoot and takes its list of sub-classes.
                SmallClassRoot smallClassRoot = JSON.parseObject(root.getData(), SmallClassRoot.class);
                List<SmallClassRoot.ListBean> smallClassList = smallClassRoot.getList();
                if (smallClassList.size() > 0) {
                    SmallClassRoot.ListBean listBean = smallClassList.get(0);
                    // The first sub-class is marked before setNewData, so the strip shows it
                    // highlighted.
                    listBean.setSelect(true);
                    classId = listBean.getId();
                } else {
                    // Falls back to the top-level class id of the current page.
                    classId = titles.get(position).getId();
                }
                EventBus.getDefault().post(new EventMsg("goodClass", new GoodListCondition(position, classId)));
                // Replacing the data drops the previous class's sub-classes and their selection.
                smallClassSelectAdapter.setNewData(smallClassList);
                break;

            case "GetBrand":
                // Brands are parsed as ClassListRoot, the same type as class items, which is what
                // lets the brand grid reuse ClassSelectAdapter.
                List<ClassListRoot> brandList = JSON.parseArray(root.getData(), ClassListRoot.class);
                brandSelectAdapter.setNewData(brandList);
                break;
        }
    }


    /**
     * Builds the fragment arguments under the keys "classId" and "position", which match the
     * page's index in titles.
     */
    private Bundle createBundle(String id, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("classId", id);
        bundle.putInt("position", position);
        return bundle;
    }

}
