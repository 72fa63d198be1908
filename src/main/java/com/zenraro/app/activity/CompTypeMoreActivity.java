/*
 * Shows five category icons plus a back button. Each icon click opens InfoCompActivity with a
 * title and a ctid, while back finishes with RESULT_CANCELED. A single onClick handles every bound
 * view by switching on its id.
 */
package com.zenraro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenraro.app.R;

public class CompTypeMoreActivity extends BaseActivity implements OnClickListener {

	@BindView(R.id.ll_back)
	LinearLayout llBack;
	@BindView(R.id.tv_header_txt)
	TextView tvHeaderTxt;
	@BindView(R.id.iv_click_class_company)
	ImageView ivClickClassCompany;
	@BindView(R.id.iv_click_class_community)
	ImageView ivClickClassCommunity;
	@BindView(R.id.iv_click_class_shopping_small)
	ImageView ivClickClassShoppingSmall;
	@BindView(R.id.iv_click_class_oldage)
	ImageView ivClickClassOldage;
	@BindView(R.id.iv_click_class_other)
	ImageView ivClickClassOther;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comptypemore);
		ButterKnife.bind(this);

		initViews();
	}

	private void initViews() {
		llBack.setOnClickListener(this);
		tvHeaderTxt.setText("更多");
		ivClickClassCommunity.setOnClickListener(this);
		ivClickClassCompany.setOnClickListener(this);
		ivClickClassOldage.setOnClickListener(this);
		ivClickClassOther.setOnClickListener(this);
		ivClickClassShoppingSmall.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent is built per click, but only the icon cases fill it and use it.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.ll_back:
				setResult(RESULT_CANCELED);
				finish();
				break;
			case R.id.iv_click_class_community:
				intent.setClass(CompTypeMoreActivity.this, InfoCompActivity.class);
				intent.putExtra("title", "小区");
				// ctid is put as a String, not an int, so the receiver has to read it with
				// getStringExtra.
				intent.putExtra("ctid", "9");
				// The activity is started without asking for a result, and this menu stays
				// underneath it on the back stack.
				startActivity(intent);
				break;
			case R.id.iv_click_class_company:
				intent.setClass(CompTypeMoreActivity.this, InfoCompActivity.class);
				intent.putExtra("title", "企业名录");
				intent.putExtra("ctid", "10");
				startActivity(intent);
				break;
			case R.id.iv_click_class_oldage:
				intent.setClass(CompTypeMoreActivity.this, InfoCompActivity.class);
				intent.putExtra("title", "老年协会");
				intent.putExtra("ctid", "11");
				startActivity(intent);
				break;
			case R.id.iv_click_class_other:
				intent.setClass(CompTypeMoreActivity.this, InfoCompActivity.class);
				intent.putExtra("title", "更多");
				intent.putExtra("ctid", "8");
				startActivity(intent);
				break;
			case R.id.iv_click_class_shopping_small:
				intent.setClass(CompTypeMoreActivity.this, InfoCompActivity.class);
				intent.putExtra("title", "村中小店");
				intent.putExtra("ctid", "12");
				startActivity(intent);
				break;

			// Clicks from any other view are ignored.
			default:
				break;
		}
	}
}
