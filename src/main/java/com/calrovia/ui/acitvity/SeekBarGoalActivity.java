/*
 * Lets the user pick a daily step goal on a rotating dial, shown either as a day value or as a
 * weekly total. initUI loads the member and today's step goal through SyncManager. onResume then
 * draws the dial for the current mode through setGoal. onBackPressed reads the dial back, turns a
 * weekly value into a daily one and saves it only if it changed. goalModel, dayGoal, weekGoal and
 * initDayGoal carry the state between these steps.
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

public class SeekBarGoalActivity extends BaseActivity {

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
		setContentView(R.layout.acitvity_seekbar_goal);
		syncManager=SyncManager.getInstance();
		// Without an account there is no member to load, so the screen closes before any view is
		// wired.
		if(syncManager.getAccount()==null){
			finish();
			return ;
		}
		initUI();
	}
	
	private void initParam(){
		member=syncManager.getMember(UiHelper.getMemberId());
		goalModel =GOAL_MODEL_DAY;
		if(member!=null){
			// Goal type 1 is queried for the start of today. When no positive goal exists, 10000
			// is used, so the week value starts at 70000.
			MemberGoal step_goal=syncManager.getMemberGoal(UiHelper.getMemberId(), TimeRangeUtil.startOfDay(System.currentTimeMillis()),1,1);
			if(step_goal!=null&&step_goal.goal>0){
				dayGoal=step_goal.goal;
			}else{
				dayGoal=10000;
			}
			weekGoal = dayGoal*7;
			// Kept so that onBackPressed can skip saving when the dial still shows the loaded
			// value.
			initDayGoal=dayGoal;
		}
		
	}
	private void initUI() {
		initBase();
		initParam();
		
		mTitleText.setText(R.string.activity_goal);
		
		tv_dayGoal=(TextView)findViewById(R.id.tv_dayGoal);
		tv_dayGoal.setOnClickListener(new StepGoalDayClickListener(this));
		tv_weekGoal=(TextView)findViewById(R.id.tv_weekGoal);
		tv_weekGoal.setOnClickListener(new StepGoalWeekClickListener(this));
		rotation_goal = (RotationButton)this.findViewById(R.id.rotationbutton);
		rotation_goal.setStrokeColor(Color.parseColor("#ed756e"));
		rotation_goal.setTextColor(Color.parseColor("#ed756e"));
		
		
	}
	
	public static final int GOAL_MODEL_DAY=0;
	public static final int GOAL_MODEL_WEEK=1;
	/**
	 * Day mode uses 10000 per full turn of the dial and week mode 40000, so a week goal of 70000
	 * is 1.75 turns.
	 */
	final void setGoal(){
		if(goalModel==GOAL_MODEL_DAY){
			tv_dayGoal.setBackgroundColor(Color.WHITE);
			tv_weekGoal.setBackgroundColor(0xeeeeeeee);
			rotation_goal.setOneCircleValue(10000);
			rotation_goal.setCurrentValue(dayGoal);
		}else{
			tv_dayGoal.setBackgroundColor(0xeeeeeeee);
			tv_weekGoal.setBackgroundColor(Color.WHITE);
			rotation_goal.setOneCircleValue(40000);
			rotation_goal.setCurrentValue(weekGoal);
		}
	}
	@Override
	public void onBackPressed() {
		if(member!=null){
			if(goalModel==GOAL_MODEL_DAY){
				dayGoal=rotation_goal.getCurrentValue();
			}else{
				// Week values are divided by 7 with integer division, so 70006 becomes 10000. Any
				// dial value below 7 gives 0, which the check below does not save.
				dayGoal=rotation_goal.getCurrentValue()/7;
			}
			if(dayGoal>0&&dayGoal!=initDayGoal){
				syncManager.saveStepGoal(member.id,1,System.currentTimeMillis(),dayGoal);
			}
			
		}
		
		// Result code 100 is returned whether or not a goal was saved.
		Intent intent = new Intent(SeekBarGoalActivity.this,MainScreenFragment.class);
		setResult(100, intent);
		finish();
	}

	
	@Override
	public void onResume() {
		super.onResume();
		StatsAgent.startSession(this);
		// The dial is drawn only when a member was loaded, since the goal fields are set only in
		// that case.
		if(member!=null){
			setGoal();
		}
		
	}

	@Override
	public void onPause() {
		super.onPause();
		StatsAgent.endSession(this);
	}

}
