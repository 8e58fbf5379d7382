/*
 * Shows one announcement passed in by the caller as a serializable "bean" intent extra. Its HTML
 * content is rendered into a text view, and the image getter loads any pictures it contains.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.HomeDataRoot;
import com.example.xnkd.utils.ImageGetterUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeNoticeActivity extends BaseActivity {

  private SmartRefreshLayout srl;
  private TextView tvAdvertContent;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home_notice);
    StatusBarUtil.StatusBarLightMode(this);

    initView();
    initData();
  }

  private void initView() {
    srl = (SmartRefreshLayout) findViewById(R.id.srl);
    tvAdvertContent = (TextView) findViewById(R.id.tv_advert_content);
  }

  private void initData() {
    setTitleTxt("公告");
    setBtnBackEnable();
    setSmartRefreshLayout(srl, "1");

    // If the extra is missing, the cast yields null and the content view is left blank.
    HomeDataRoot.AdvertiseDOBean bean = (HomeDataRoot.AdvertiseDOBean) getIntent().getSerializableExtra("bean");
    if (bean != null) {
      // The image getter is handed the target TextView so that images it loads can be shown in
      // that view's text.
      tvAdvertContent.setText(Html.fromHtml(bean.getContent(), new ImageGetterUtils.MyImageGetter(this, tvAdvertContent, 0), null));
    }
  }
}
