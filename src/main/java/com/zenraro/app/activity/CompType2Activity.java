/*
 * Lists the subtypes of the parent given by the "coid" extra and returns the picked name. onCreate
 * binds the views, wires the clicks and posts comp_coid plus the token. A "200" response fills
 * both the list and the data field that the click handler indexes. A picked row finishes with
 * result code 200 and only comp_type_name in the extras, while back gives RESULT_CANCELED.
 */
package com.zenraro.app.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.zenraro.app.R;
import com.zenraro.app.adapter.CompTypeAdapter;
import com.zenraro.app.lib.OkHttpClientManager;
import com.zenraro.app.lib.OkHttpClientManager.Param;
import com.zenraro.app.lib.OkHttpClientManager.ResultCallback;
import com.zenraro.app.profile.VProfile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class CompType2Activity extends BaseActivity implements OnClickListener {

	@BindView(R.id.ll_back)
	LinearLayout llBack;

	@BindView(R.id.tv_header_txt)
	TextView tvHeaderTxt;

	@BindView(R.id.list)
	ListView list;

	private CompTypeAdapter adapter;
	/**
	 * Log tag, set in comptype2 before the request is sent, so both callbacks read the value
	 * already set.
	 */
	private String logStr;
	private JSONArray data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hometown2);
		ButterKnife.bind(this);

		initViews();
		comptype2();
	}

	private void initViews() {
		llBack.setOnClickListener(this);
		tvHeaderTxt.setText("选择子类");

		list.setOnItemClickListener(new ItemClickEvent());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll_back) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	private void comptype2() {
		logStr = "URL_Api_CompTypes2";
		Intent mIntent = getIntent();
		// getStringExtra returns null when the caller did not add "coid". That value is passed to
		// the request as it is.
		String coid = mIntent.getStringExtra("coid");

		OkHttpClientManager.postAsyn(VProfile.URL_Api_CompTypes2, new Param[] {
			new Param("comp_coid", coid), new Param("token", VProfile.tk)
		}, new ResultCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				KLog.i(logStr, "--Error--" + e.getMessage());
				toast("网络异常，稍后重试！");
			}

			@Override
			public void onResponse(String response) {
				KLog.i(logStr + "--" + response);
				// A body that does not start with "{", such as an empty string or an HTML error
				// page, skips parsing entirely and shows the same "-1" toast as a parse failure.
				if (!response.startsWith("{")) {
					toast("网络异常，稍后重试！-1");
				} else {
					// A body that is not JSON or lacks status or data is caught and gets the "-1"
					// toast too.
					try {
						JSONObject jo = JSONObject.fromObject(response);
						String status = jo.getString("status");
						// Any status other than "200" logs the whole object and shows the server's
						// message, and the list stays empty.
						if (status.equals("200")) {
							data = jo.getJSONArray("data");

							adapter = new CompTypeAdapter(CompType2Activity.this, data);
							list.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));
							list.setDividerHeight(1);
							list.setAdapter(adapter);

						} else {
							KLog.i(logStr, "--Fail--" + jo.toString());
							toast(jo.getString("message"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						toast("网络异常，稍后重试！-1");
					}
				}
			}
		});
	}

	private final class ItemClickEvent implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes data directly, because the adapter holds the same array.
			JSONObject joo = data.getJSONObject(position);
			String comp_type_name = joo.getString("comp_type_name");
			KLog.i("comp_type_name: " + comp_type_name);

			Intent intent = new Intent();
			// 创建Bundle对象
			Bundle bundle = new Bundle();
			// 装入数据
			bundle.putString("comp_type_name", comp_type_name);
			// Bundle装入intent
			intent.putExtras(bundle);
			// Callers must test for 200, which differs from the other type picker's 202. No id is
			// returned, only the name.
			setResult(200, intent);
			finish();
		}

	}
}
