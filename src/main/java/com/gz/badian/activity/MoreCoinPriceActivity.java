/*
 * Shows the user's coin balance and a grid of coin prices, with buttons back and to
 * MoreMoneyActivity. onCreate binds the views, gives CoinPriceAdapter the balance text view, and
 * then starts two separate threads, one FetchGoldCoinTask and one FetchCoinPriceTask, each given
 * this activity, so which finishes first is not fixed. Page visits are reported to StatService as
 * "more_addcoin".
 */
package com.gz.badian.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.adapter.CoinPriceAdapter;
import com.tencent.stat.StatService;

public class MoreCoinPriceActivity extends FragmentActivity implements
		View.OnClickListener {
	
	TextView coinText;
	
	int priceMsg = 1;
	int coinMsg = 2;
	@SuppressLint("HandlerLeak")
	Handler handler = new CoinPriceHandler(this);
	
	private TextView moneyDetailText;
	private GridView priceGrid;
	CoinPriceAdapter adapter;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_last:
			onBackPressed();
			break;
		case R.id.moneydetail_text:
			Intent intent = new Intent(this, MoreMoneyActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_coinprice);
		coinText = (TextView) findViewById(R.id.usercoin_text);
		moneyDetailText = (TextView) findViewById(R.id.moneydetail_text);
		priceGrid = (GridView) findViewById(R.id.priceList);
		findViewById(R.id.return_last).setOnClickListener(this);
		moneyDetailText.setOnClickListener(this);
		adapter = new CoinPriceAdapter(this, coinText);
		priceGrid.setAdapter(adapter);
		new Thread(new FetchGoldCoinTask(this)).start();
		// Both fetch threads start only after the adapter has been attached to the grid.
		new Thread(new FetchCoinPriceTask(this)).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.trackEndPage(this, "more_addcoin");
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(this, "more_addcoin");
	}

}
