/*
 * Shows past winner records for the fishing award activity in a pull-to-refresh list. initView
 * wires the list and the refresh control, then fires the first request. Each request posts status
 * 3 to the winner-list endpoint under the tag GetWinUserList. onSuccess, called back through
 * BaseActivity, parses the reply and replaces the adapter's data. Tapping a row opens the award
 * detail screen with that row's activity id.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.HomeFishAwardHistoryAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.WinUserListRoot;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 有奖历史记录
 */
public class HomeFishAwardHistoryActivity extends BaseActivity {

	private SmartRefreshLayout srl;
	private RecyclerView rl;

	private HomeFishAwardHistoryAdapter historyAdapter;

	@Override
	protected void onCreate ( Bundle savedInstanceState ) {
		super.onCreate ( savedInstanceState );
		setContentView ( R.layout.activity_common_recycle );
		StatusBarUtil.StatusBarLightMode ( this );
		initView ();
		initData ();
	}

	private void initView () {
		srl = findViewById ( R.id.srl );
		rl = findViewById ( R.id.rl );
		setSmartRefreshLayout ( srl, "1" );
		// getData sends no page parameter, so load-more is turned off and each refresh replaces
		// the whole list.
		srl.setEnableLoadMore ( false );
		srl.setEnableRefresh ( true );

		rl.setLayoutManager ( new LinearLayoutManager ( mContext ) );
		// The 10dp value is converted to pixels for the screen density before it is handed to the
		// decoration.
		rl.addItemDecoration ( new DefaultItemDecoration( 0, 0, ScreenUtils.dip2px(this, 10) ) );

		historyAdapter = new HomeFishAwardHistoryAdapter ();
		historyAdapter.bindToRecyclerView ( rl );
		historyAdapter.setOnItemClickListener ( new BaseQuickAdapter.OnItemClickListener () {
			@Override
			public void onItemClick ( BaseQuickAdapter adapter, View view, int position ) {
				// getItem returns null for a position outside the data, and such a tap is then
				// ignored.
				WinUserListRoot.ListBean bean = historyAdapter.getItem ( position );
				if ( bean != null ) {
					Bundle bundle = new Bundle ();
					bundle.putString ( "id", bean.getActivityId () );
					SkipUtils.toHomeFishAwardDetailActivity ( HomeFishAwardHistoryActivity.this, bundle );
				}
			}
		} );

		srl.setOnRefreshListener ( new OnRefreshListener () {
			@Override
			public void onRefresh ( @NonNull RefreshLayout refreshLayout ) {
				// Refresh passes false for showLoading, as the refresh header already shows
				// progress.
				getData ( false );
			}
		} );

		// Loads the list once when the screen opens, with the same request a pull-to-refresh
		// sends.
		getData ( false );
	}

	private void initData () {
		setBtnBackEnable ();
		setTitleTxt ( "作钓有奖往期记录" );
	}

	private void getData ( boolean showLoading ) {
		Map<String, String> byParams = new HashMap<> ();
		// The request body holds only this one field, so the JSON sent is {"status":"3"}.
		byParams.put ( "status", "3" );
		JSONObject jsonObject = new JSONObject ( byParams );
		// The tag passed here is the key onSuccess switches on; this activity is both the context
		// and the callback.
		HttpUtil.loadOk ( this, "https://fishing.example/api/activityController/getWinUserList", jsonObject.toString (), this, "GetWinUserList", showLoading );
	}

	@Override
	public void onSuccess ( Root root, String tag ) throws Exception {
		super.onSuccess ( root, tag );
		switch ( tag ) {
			case "GetWinUserList":
				WinUserListRoot winUserListRoot = JSON.parseObject ( root.getData (), WinUserListRoot.class );
				// If parsing yields null, the list and the empty view are left as they were.
				if ( winUserListRoot != null ) {
					// setNewData replaces the items rather than appending, which matches the
					// refresh-only setup.
					historyAdapter.setNewData ( winUserListRoot.getList () );
					// An empty list gives an item count of 0, so setEmptyVisible(true) shows the
					// empty state.
					setEmptyVisible ( !( historyAdapter.getItemCount () > 0 ) );
				}
				break;
		}
	}
}
