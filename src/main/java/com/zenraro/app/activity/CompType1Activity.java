/*
 * Lists company types fetched from the server and hands the picked one back to the caller.
 * onCreate binds the views, wires the back button and row clicks, then posts the stored token to
 * the types endpoint. On a "200" status, the response's data array becomes both the adapter's
 * content and the field the click handler indexes by position. A picked row finishes with result
 * code 202 and the type's name and id as extras, while back finishes with RESULT_CANCELED.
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

public class CompType1Activity extends BaseActivity implements OnClickListener {

	@BindView(R.id.ll_back)
	LinearLayout llBack;

	@BindView(R.id.tv_header_txt)
	TextView tvHeaderTxt;

	@BindView(R.id.list)
	ListView list;

	private CompTypeAdapter adapter;
	/**
	 * Stays null until a successful response arrives. Rows only exist after the adapter is set
	 * from it, so clicks never see it null.
	 */
	private JSONArray data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hometown1);
		// Binding has to follow setContentView so the ids resolve, and initViews has to follow
		// binding because it uses the bound fields.
		ButterKnife.bind(this);

		initViews();
		comptype1();
	}

	private void initViews() {
		llBack.setOnClickListener(this);
		tvHeaderTxt.setText("选择分类");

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

	private void comptype1() {
		OkHttpClientManager.postAsyn(VProfile.URL_Api_CompTypes, new Param[] {
			new Param("token", VProfile.tk)
		}, new ResultCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				KLog.i("商户类型--", "--Error--" + e.getMessage());
				toast("网络异常，稍后重试！");
			}

			@Override
			public void onResponse(String response) {
				// A malformed body or a missing key is caught here; the list stays empty and the
				// network toast shows.
				try {
					JSONObject jo = JSONObject.fromObject(response);
					KLog.json("商户类型--", jo.toString());
					String status = jo.getString("status");
					// The status is compared as a string. Any other value shows the server's
					// message text, and the list stays empty.
					if (status.equals("200")) {
						data = jo.getJSONArray("data");

						adapter = new CompTypeAdapter(CompType1Activity.this, data);
						// The divider is set in the same step as the adapter, so it only appears
						// once data is shown.
						list.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_light)));
						list.setDividerHeight(1);
						list.setAdapter(adapter);

					} else {
						toast(jo.getString("message"));
					}
				} catch (Exception e) {
					toast("网络异常，稍后重试！");
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private final class ItemClickEvent implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The click position maps directly to an index in data, because the adapter was built
			// from that same array.
			JSONObject joo = data.getJSONObject(position);

			Intent intent = new Intent();
			intent.putExtra("comptype_name", joo.getString("comp_type_name"));
			intent.putExtra("comptype_id", joo.getInt("id"));
			// Callers must test for 202 rather than RESULT_OK to accept the choice. Both the name
			// (a String) and the id (an int) come back.
			setResult(202, intent);
			finish();
		}

	}
}
