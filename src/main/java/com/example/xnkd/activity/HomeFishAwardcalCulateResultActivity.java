/*
 * Shows how one draw's lucky number and result were worked out, from a ListBean passed in the
 * intent extra "bean". initData reads the bean, and only when it is present does initInfo fill the
 * views. A drawn result (status 2) shows the number and its remainder modulo the join count; any
 * other status shows waiting text. onClick scrolls to the number and may open an external history
 * page, or it opens the calculator screen.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.OnTheHourRoot;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * @Description: 计算结果界面
 */
public class HomeFishAwardcalCulateResultActivity extends BaseActivity {

	private TextView tvNumbers;
	// 期号
	private TextView tvIssueNumber;
	// 中奖余数
	private TextView tvRemainder;
	// 参与单数
	private TextView tvJoinNum;
	// 中奖号码
	private TextView tvNumber;

	private TextView tvA;
	private TextView tvB;

	private NestedScrollView nsl;
	private OnTheHourRoot.ListBean onTheHour;

	@Override
	protected void onCreate ( Bundle savedInstanceState ) {
		super.onCreate ( savedInstanceState );
		setContentView ( R.layout.activity_home_fish_award_culate_result );
		StatusBarUtil.StatusBarLightMode ( this );
		initView ();
		initData ();
	}

	private void initView () {
		nsl = findViewById ( R.id.nsl );

		tvNumbers = findViewById ( R.id.tv_numbers );
		tvIssueNumber = findViewById ( R.id.tv_issue_number );
		tvRemainder = findViewById ( R.id.tv_remainder );
		tvJoinNum = findViewById ( R.id.tv_join_num );

		tvNumber = findViewById ( R.id.tv_number );

		tvA = findViewById ( R.id.tv_a );
		tvB = findViewById ( R.id.tv_b );

		findViewById ( R.id.tv_query_result ).setOnClickListener ( this );
		findViewById ( R.id.tv_culate ).setOnClickListener ( this );
	}

	private void initData () {
		setBtnBackEnable ();
		setTitleTxt ( "计算详情" );

		// With no extra the views keep their layout text, and onClick still works because it
		// checks for null.
		onTheHour = getIntent ().getParcelableExtra ( "bean" );
		if ( onTheHour != null ) {
			initInfo ();
		}
	}

	private void initInfo () {
		tvIssueNumber.setText ( MessageFormat.format ( "期号：{0}", onTheHour.getIssue () ) );
		tvJoinNum.setText ( MessageFormat.format ( "{0}", onTheHour.getJoinNum () ) );
		// The join count fills both the count field and B, which is the divisor in the remainder.
		tvB.setText ( MessageFormat.format ( "{0}", onTheHour.getJoinNum () ) );
		// Status 2 counts as drawn; if its number is empty, the fields keep their layout text.
		if ( onTheHour.getStatus () == 2 ) {
			if ( !TextUtils.isEmpty ( onTheHour.getNumber () ) ) {
				tvNumbers.setText ( onTheHour.getNumber () );
				tvNumber.setText ( String.format ( "幸运号码：%s", onTheHour.getNumber () ) );
				tvA.setText ( onTheHour.getNumber () );
				// The remainder needs a digits-only number and a non-zero join count, so parseLong
				// only gets digits and % never divides by zero.
				if ( TextUtils.isDigitsOnly ( onTheHour.getNumber () ) && onTheHour.getJoinNum () != 0 ) {
					// Example: the number "12345" with 10 entries gives 12345 % 10 = 5.
					tvRemainder.setText ( String.format ( Locale.CHINA, "%d", Long.parseLong ( onTheHour.getNumber () ) % onTheHour.getJoinNum () ) );
				} else {
					tvRemainder.setText ( "未知" );
				}
			}
		} else {
			tvNumbers.setText ( "等待开奖中" );
			tvNumber.setText ( "幸运号码：等待揭晓" );
			tvA.setText ( "等待揭晓" );
			tvRemainder.setText ( "等待开奖中" );
		}
	}

	@Override
	public void onClick ( View v ) {
		super.onClick ( v );
		switch ( v.getId () ) {
			case R.id.tv_query_result:
				// The scroll happens on every tap of this button, whether or not the page opens.
				nsl.scrollTo ( 0, tvNumber.getTop () );
				if ( onTheHour != null ) {
					String issue = onTheHour.getIssue ();
					if ( !TextUtils.isEmpty ( issue ) ) {
						// The history page opens only for an issue longer than 8 characters; a
						// shorter or empty issue only scrolls.
						if ( issue.length () > 8 ) {
							SkipUtils.toMyWebActivity ( this, "http://www.lkag3.com/Issue/history?lottername=CQ5FC", "时时彩" );
						}
					}
				}
				break;
			case R.id.tv_culate:
				// An empty bundle is passed, so the calculator gets no data from this screen.
				Bundle bundle = new Bundle ();
				SkipUtils.toHomeFishAwardCalculatorActivity ( this, bundle );
				break;
		}
	}
}
