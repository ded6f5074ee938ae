/*
 * Lets the user choose which of four modules (blood pressure, weight, sport and height) appear on
 * the main page by toggling flags on the member. onCreate loads the member and a resource map from
 * UiHelper. init hides any module whose map entry is negative, clears its flag, and then shows
 * each tick icon from the flags. onClick flips a flag together with its icon. onBackPressed saves
 * the member only when at least one flag is still on; otherwise it shows a tip and stays on the
 * screen.
 */
package com.calrovia.ui.acitvity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calrovia.datasync.SyncManager;
import com.calrovia.dp.bean.Member;
import com.calrovia.ui.UiHelper;

import java.util.Map;

public class SetMainActivity extends BaseActivity {

	SyncManager syncManager;
	ImageView set_main_page_weight;
	ImageView set_main_page_sport;
	ImageView set_main_page_bp;
	ImageView set_main_page_height;
	Member member;

	/**
	 * Static, so it holds the map last loaded by whichever instance of this screen ran onCreate
	 * most recently.
	 */
	private static Map modules;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitvity_set_main_page);
		initBase();

		mTitleText.setText(R.string.set_main_page);
		syncManager=SyncManager.getInstance();
		if(syncManager.getAccount()==null){
			finish();
			return ;
		}
		member=syncManager.getMember(UiHelper.getMemberId());
		modules = UiHelper.getResourceMap(mContext);
		init();

	}

	private void init() {
		set_main_page_bp = (ImageView) findViewById(R.id.set_main_page_bp);

		set_main_page_weight = (ImageView) findViewById(R.id.set_main_page_weight);

		set_main_page_sport = (ImageView) findViewById(R.id.set_main_page_sport);
		set_main_page_height = (ImageView) findViewById(R.id.set_main_page_height);
		
		// A negative entry turns a module off entirely: its row is hidden and its flag cleared, so
		// it cannot stay enabled on the main page.
		if((Integer)modules.get("enableBloodPressure")<0){
			findViewById(R.id.set_main_page_bp_layout).setVisibility(View.GONE);
			member.enableBloodPressure=false;
		}
		// The key is spelled exactly as it is looked up in the map.
		if((Integer)modules.get("enbaleWeight")<0){
			findViewById(R.id.set_main_page_weight_layout).setVisibility(View.GONE);
			member.enableWeight=false;
		}
		// The sport row stands for both sleep and activity, so it is hidden only when both entries
		// are negative.
		if((Integer)modules.get("enableSleep")<0&&(Integer)modules.get("enableActivity")<0){
			findViewById(R.id.set_main_page_sport_layout).setVisibility(View.GONE);
			member.enablePedometer=false;
		}
		if((Integer)modules.get("enableHeight")<0){
			findViewById(R.id.set_main_page_height_layout).setVisibility(View.GONE);
			member.enableHeight=false;
		}
		
			
		// Each icon mirrors its member flag, read after the module checks above have had the
		// chance to clear it.
		if(member.enableBloodPressure){
			set_main_page_bp.setVisibility(View.VISIBLE);
		}else{
			set_main_page_bp.setVisibility(View.GONE);
		}
		
		if(member.enableWeight){
			set_main_page_weight.setVisibility(View.VISIBLE);
		}else{
			set_main_page_weight.setVisibility(View.GONE);
		}
			
		if(member.enablePedometer){
			set_main_page_sport.setVisibility(View.VISIBLE);
		}else{
			set_main_page_sport.setVisibility(View.GONE);
		}
		
		if(member.enableHeight){
			set_main_page_height.setVisibility(View.VISIBLE);
		}else{
			set_main_page_height.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// At least one module must stay enabled. Leaving while all flags are off neither saves nor
		// finishes.
		if(member.enableHeight||member.enablePedometer||member.enableWeight||member.enableBloodPressure){
			syncManager.saveMember(member);
			finish();	
		}else{
			showSimpleDialogTips(R.string.error_set_main_page);
		}
		
	}

	/**
	 * Each row id toggles the matching flag and its icon. Nothing is saved here; the member is
	 * written only by onBackPressed.
	 */
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.set_main_page_bp_layout:
			if (member.enableBloodPressure) {
				set_main_page_bp.setVisibility(View.GONE);
				member.enableBloodPressure=false;
			} else {
				member.enableBloodPressure=true;	
				set_main_page_bp.setVisibility(View.VISIBLE);		
			}
			break;
		case R.id.set_main_page_weight_layout:
			if (member.enableWeight) {
				member.enableWeight=false;		
				set_main_page_weight.setVisibility(View.GONE);
			} else {
				member.enableWeight=true;		
				set_main_page_weight.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.set_main_page_sport_layout:
			if (member.enablePedometer) {
				member.enablePedometer=false;	
				set_main_page_sport.setVisibility(View.GONE);
			} else {
				member.enablePedometer=true;	
				set_main_page_sport.setVisibility(View.VISIBLE);
			}
			break;
			
		case R.id.set_main_page_height_layout:
			if (member.enableHeight) {
				member.enableHeight=false;	
				set_main_page_height.setVisibility(View.GONE);
			} else {
				member.enableHeight=true;	
				set_main_page_height.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}

	}


}
