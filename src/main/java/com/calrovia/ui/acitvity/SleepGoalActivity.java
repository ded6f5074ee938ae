/*
 * Lets the user set a daily sleep goal in minutes on a rotating dial in time mode, shown either as
 * a day value or as a weekly total. initUI configures the dial, loads the member and today's sleep
 * goal through initParams, and draws the dial with setGoal. onBackPressed reads the dial back,
 * turns a weekly value into a daily one and saves it only when it differs from the loaded value.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.calrovia.datasync.SyncManager;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.util.TimeRangeUtil;
import com.calrovia.ui.UiHelper;
import com.calrovia.ui.view.RotationButton;
import com.stats.agent.StatsAgent;

public class SleepGoalActivity extends BaseActivity {



	private SyncManager syncManager;
	RotationButton rotation_goal;
	int dayGoal;
	private Member member;
	int weekGoal ;
	int goalModel;
	private TextView tv_dayGoal;
	private TextView tv_weekGoal;
	private int initDayGoal;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.acitvity_sleep_goal);
		syncManager=SyncManager.getInstance();
		if(syncManager.getAccount()==null){
			finish();
			return ;
		}
		initUI();
	}
	
	private void initParams(){
		member=syncManager.getMember(UiHelper.getMemberId());
		goalModel =GOAL_MODEL_DAY;
		if(member!=null){
			// Goal type 2 is queried for the start of today. Without a positive goal, 480 is used,
			// giving 3360 for the week.
			MemberGoal sleep_goal=syncManager.getMemberGoal(UiHelper.getMemberId(), TimeRangeUtil.startOfDay(System.currentTimeMillis()),2,1);
			if(sleep_goal!=null&&sleep_goal.goal>0){
				dayGoal=sleep_goal.goal;
			}else{
				dayGoal=480;
			}
			weekGoal = dayGoal*7;
			initDayGoal= dayGoal;
		}
		
	}

	private void initUI() {
		initBase();
		mTitleText.setText(R.string.activity_goal);
		tv_dayGoal=(TextView)findViewById(R.id.sleep_tv_dayGoal);
		tv_dayGoal.setOnClickListener(new SleepGoalDayClickListener(this));
		tv_weekGoal=(TextView)findViewById(R.id.sleep_tv_weekGoal);
		tv_weekGoal.setOnClickListener(new SleepGoalWeekClickListener(this));
		
		rotation_goal = (RotationButton)this.findViewById(R.id.sleep_rotationbutton);
		// The dial works in time mode with hour and minute labels, and its values are minutes.
		rotation_goal.setTimeModel(true);
		rotation_goal.setTimeString(getResources().getString(R.string.hour),getResources().getString(R.string.minute));
		rotation_goal.setStrokeColor(Color.parseColor("#f1dd84"));
		rotation_goal.setTextColor(Color.parseColor("#f1dd84"));
		// initParams must run before setGoal, which reads dayGoal and weekGoal.
		initParams();
		setGoal();
		
	}
	public static final int GOAL_MODEL_DAY=0;
	
	public static final int GOAL_MODEL_WEEK=1;
	/**
	 * Day mode uses 480 per turn with a maximum of 1440; week mode uses 1440 per turn with a
	 * maximum of 10080. The default day goal of 480 is one turn, and its week value of 3360 is
	 * about 2.33 turns.
	 */
	final void setGoal(){
		if(goalModel==GOAL_MODEL_DAY){
			tv_dayGoal.setBackgroundColor(Color.WHITE);
			tv_weekGoal.setBackgroundColor(0xeeeeeeee);
			rotation_goal.setOneCircleValue(8*60);
			rotation_goal.setMaxValue(24*60);
			rotation_goal.setCurrentValue(dayGoal);
		}else{
			tv_dayGoal.setBackgroundColor(0xeeeeeeee);
			tv_weekGoal.setBackgroundColor(Color.WHITE);
			rotation_goal.setOneCircleValue(24*60);
			rotation_goal.setMaxValue(60*24*7);
			rotation_goal.setCurrentValue(weekGoal);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		StatsAgent.endSession(this);
	}

	
	@Override
	public void onBackPressed() {
		if(member!=null){
			if(goalModel==GOAL_MODEL_DAY){
				dayGoal=rotation_goal.getCurrentValue();
			}else{
				// Integer division by 7, so a week value of 3361 saves 480.
				dayGoal=rotation_goal.getCurrentValue()/7;
			}
			if(dayGoal>0&&dayGoal!=initDayGoal){
				// Result code 100 below is returned whether or not the goal was saved.
				syncManager.saveSleepGoal(member.id,1,System.currentTimeMillis(),dayGoal);
			}
			
		}
		
		Intent intent = new Intent(SleepGoalActivity.this,MainScreenFragment.class);
		setResult(100, intent);
		finish();
	}

}
