/*
 * Lets the user pick a location from a grid of addresses. The adapter is given the address passed
 * in as currAddress, and item clicks go to AddressItemClickListener. The address list is loaded on
 * a background thread, started only when a user is signed in, with AtPositionHandler created as a
 * field before onCreate runs.
 */
package com.gz.badian.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import com.gz.badian.R;
import com.gz.badian.bean.Address;
import com.gz.badian.util.UserUtil;

import java.util.List;

public class AtPositionActivity extends FragmentActivity implements View.OnClickListener{

	SharedPreferences userPrefs;

	private String currAddress;
	private GridView positionGrid;
	com.gz.badian.adapter.AddressAdapter2 positionAdapter;

	List<Address> addressList;

	Handler handler = new AtPositionHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.at_position);
		
		userPrefs  = this.getSharedPreferences("user", Context.MODE_PRIVATE);  
		
		findViewById(R.id.return_last).setOnClickListener(this);
		
		// When launched from AddDynActivity before any address was picked, this is an empty
		// string.
		currAddress = getIntent().getStringExtra("currAddress");
		
		positionGrid = (GridView) findViewById(R.id.position_list);
		positionAdapter = new com.gz.badian.adapter.AddressAdapter2(this, currAddress);
		positionGrid.setAdapter(positionAdapter);
		positionGrid.setOnItemClickListener(new AddressItemClickListener(this));
		
		if (UserUtil.currentUser != null) {
			Thread thread = new Thread(new PositionLoader(this));
			thread.start();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();	
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {	
		case R.id.return_last:
			this.onBackPressed();	
			break;
		}		
	}
}
