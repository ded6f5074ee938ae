/*
 * Shows one member's step activity for a day, week or month. A progress circle and four stat texts
 * are filled from displayedInfo against stepGoal, and a stacked bar chart is rebuilt from
 * currentInfo. onCreateView binds views only when an account exists; initViews then builds the
 * chart objects, configures the chart and calls refresh. The click listeners share this fragment's
 * package-visible state (calendar, viewMode, stepGoal, currentInfo, displayedInfo) and set it
 * before redrawing the stats and starting a new refreshThread over refreshTask.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovia.datasync.SyncManager;
import com.calrovia.dp.bean.DBStepInfoDetail;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.util.TimeRangeUtil;
import com.calrovia.ui.UiHelper;
import com.calrovia.ui.view.ChartDialog;
import com.calrovia.ui.view.IncreaseCircleView;
import com.calrovia.dp.common.RecordConverter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.achartengine.GraphicalView;

/**
 * APP应用主界面
 */
public class MainScreenFragment extends BaseFragment {

    /**
     * Moves timeMillis to Monday 00:00:00.000 of its week: DAY_OF_WEEK is set to MONDAY, then the hour,
     * minute, second and millisecond are zeroed. Weeks run Monday to Sunday, so a Sunday maps back
     * to its Monday.
     */
    final long weekStartMillis(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        // This must come before the DAY_OF_WEEK set: with a Sunday-first week, setting MONDAY on a
        // Sunday lands on the following day.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    // Merges the daily records of one week into a single weekly record;
    // the status strings hold one "*"-separated value per day, missing days are 0.
    DBStepInfoDetail buildWeekSummary(List list) {
        // The list must be non-empty, because list.get(0) fails otherwise; both listeners call
        // this only when size() > 0. Category is fixed at 2, and marTime is the Monday start of
        // the first record's week.
        DBStepInfoDetail summary = new DBStepInfoDetail();
        summary.category = 2;
        summary.marTime = weekStartMillis(((DBStepInfoDetail) list.get(0)).marTime);
        summary.memberId = ((DBStepInfoDetail) list.get(0)).memberId;
        // The id is "C" + category + "T" + marTime, so a week starting at millisecond 5000 gets
        // "C2T5000".
        summary.id = (new StringBuilder("C")).append(summary.category).append("T").append(summary.marTime)
                .toString();
        StringBuffer stepsBuffer = new StringBuffer();
        StringBuffer caloriesBuffer = new StringBuffer();
        StringBuffer distanceBuffer = new StringBuffer();
        StringBuffer exerciseTimeBuffer = new StringBuffer();
        StringBuffer examountBuffer = new StringBuffer();
        Calendar calendar = Calendar.getInstance();
        // i is the next Monday-based slot (1 to 7) to fill; after a record is written it points
        // one past that record's slot.
        int i = 1;
        Iterator iterator = list.iterator();
        do {
            if (!iterator.hasNext())
                break;
            DBStepInfoDetail dayInfo = (DBStepInfoDetail) iterator.next();
            // For a Thursday DAY_OF_WEEK is 5, so j = (5 + 5) % 7 + 2 = 5. With i = 2 after a
            // Monday record, zeros go to slots 2 and 3 and the record lands in slot 4.
            calendar.setTimeInMillis(dayInfo.marTime);
            // DAY_OF_WEEK runs Sunday=1 to Saturday=7; j - 1 is Monday=1 to Sunday=7. Skipped
            // days get a 0 entry, so records for Monday (a) and Thursday (b) give a*0*0*b*0*0*0.
            // Records must be one per day in ascending order; more than seven give more than seven
            // entries.
            for (int j = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 2; i < j - 1; i++) {
                stepsBuffer.append(0);
                caloriesBuffer.append(0);
                distanceBuffer.append(0);
                exerciseTimeBuffer.append(0);
                examountBuffer.append(0);
                stepsBuffer.append("*");
                caloriesBuffer.append("*");
                distanceBuffer.append("*");
                exerciseTimeBuffer.append("*");
                examountBuffer.append("*");
            }

            stepsBuffer.append(dayInfo.allSteps);
            caloriesBuffer.append(dayInfo.allCalories);
            distanceBuffer.append(dayInfo.allDistance);
            exerciseTimeBuffer.append(dayInfo.allExerciseTime);
            examountBuffer.append(dayInfo.allExamount);
            stepsBuffer.append("*");
            caloriesBuffer.append("*");
            distanceBuffer.append("*");
            exerciseTimeBuffer.append("*");
            examountBuffer.append("*");
            summary.allSteps = summary.allSteps + dayInfo.allSteps;
            summary.allCalories = summary.allCalories + dayInfo.allCalories;
            summary.allDistance = summary.allDistance + dayInfo.allDistance;
            summary.allExerciseTime = summary.allExerciseTime + dayInfo.allExerciseTime;
            summary.allExamount = summary.allExamount + dayInfo.allExamount;
            i++;
        } while (true);
        // Pads the remaining slots through Sunday; after a Thursday record i is 5, so slots 5, 6
        // and 7 get zeros. When i is already 8, nothing is added.
        for (; i < 8; i++) {
            stepsBuffer.append(0);
            caloriesBuffer.append(0);
            distanceBuffer.append(0);
            exerciseTimeBuffer.append(0);
            examountBuffer.append(0);
            stepsBuffer.append("*");
            caloriesBuffer.append("*");
            distanceBuffer.append("*");
            exerciseTimeBuffer.append("*");
            examountBuffer.append("*");
        }

        // Drops the trailing "*"; the buffers are never empty here, because the non-empty list
        // wrote at least one entry.
        stepsBuffer.deleteCharAt(stepsBuffer.length() - 1);
        caloriesBuffer.deleteCharAt(caloriesBuffer.length() - 1);
        distanceBuffer.deleteCharAt(distanceBuffer.length() - 1);
        exerciseTimeBuffer.deleteCharAt(exerciseTimeBuffer.length() - 1);
        examountBuffer.deleteCharAt(examountBuffer.length() - 1);
        summary.stepsStatus = stepsBuffer.toString();
        summary.caloriesStatus = caloriesBuffer.toString();
        summary.distanceStatus = distanceBuffer.toString();
        summary.exerciseTimeStatus = exerciseTimeBuffer.toString();
        summary.examountStatus = examountBuffer.toString();
        return summary;
    }

    /**
     * Binds views and listeners, then runs initDatasets, setupChart and refresh in that order.
     * setupChart uses the series, renderers and screenWidth from initDatasets, and refresh needs
     * refreshThread from it. statValues and dataManager must already be set, as onCreateView does.
     */
    private void initViews(View view) {
        titleText = (TextView) view.findViewById(R.id.title_text);
        backButton = (ImageButton) view.findViewById(R.id.back_btn);
        clockButton = (ImageButton) view.findViewById(R.id.clock_btn);
        stepCircleView = (IncreaseCircleView) view.findViewById(R.id.stepsCircleView);
        stepCircleView.getTopTextView().setBackgroundResource(R.drawable.icon_num);
        // The add order fixes the indexes updateStatsDisplay uses: 0 distance, 1 training time, 2
        // finish rate, 3 energy.
        statValues.add((TextView) view.findViewById(R.id.distanceValueText));
        statValues.add((TextView) view.findViewById(R.id.trainingTimeValueText));
        statValues.add((TextView) view.findViewById(R.id.finishRateValueText));
        statValues.add((TextView) view.findViewById(R.id.energyValueText));
        chartContainer = (LinearLayout) view.findViewById(R.id.chartContainer);

        backButton.setOnClickListener(new BackClickListener(this));
       // The clock button is hidden when any device has type "04" and communicationType 6. A null
       // or empty list leaves it visible, and its click listener is attached either way.
       List<Device> deviceList= dataManager.getDevices();
       if(deviceList!=null  && deviceList.size()>0)
       {
    	   for(Device item : deviceList)
    	   {
    		   if("04".equals(item.deviceType) && item.communicationType==6)
    		   {
    			   clockButton.setVisibility(View.INVISIBLE);
    		   }
    	   }
       }
        clockButton.setOnClickListener(new ClockClickListener(this));

        periodLabel = (TextView) view.findViewById(R.id.period_title_text);
        modeButton = (ImageButton) view.findViewById(R.id.mode_btn);
        modeButton.setOnClickListener(new ModeClickListener(this));
        nextButton = (ImageButton) view.findViewById(R.id.next_btn);
        nextButton.setOnClickListener(new NavClickListener(this));
        prevButton = (ImageButton) view.findViewById(R.id.calendatr_btn);
        prevButton.setOnClickListener(new PeriodPrevClickListener(this));
        initDatasets();
        setupChart();
        refresh();
    }

    /**
     * Throws IllegalArgumentException when either argument is null or seriesDataset.a() differs
     * from seriesRenderer.c(); setupChart runs it just before constructing the chart.
     */
    private static void validateDataset(org.achartengine.b.c seriesDataset, org.achartengine.c.d seriesRenderer) {
        if (seriesDataset == null || seriesRenderer == null || seriesDataset.a() != seriesRenderer.c()) {
            throw new IllegalArgumentException("Dataset and renderer should be not null and should have the same number of series");
        }
    }

    /**
     * Returns Sunday 23:59:59.999 ending the week of timeMillis: Monday of that week at 23:59:59.999 plus 6
     * days (DAY_OF_YEAR). Paired with weekStartMillis to bound a week query.
     */
    final long weekEndMillis(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        // The time of day is set before this add, so the result is the last millisecond of that
        // Sunday. A Monday on day 29 of a 31-day month rolls over to day 4 of the next month.
        calendar.add(Calendar.DAY_OF_YEAR, 6);
        return calendar.getTimeInMillis();
    }

    /**
     * Creates the objects in chartRenderer, dataset, the four series fields and their renderers,
     * reads screen width and name arrays, and sets day-mode defaults. refreshThread is created but
     * not started, so later isAlive checks find it stopped.
     */
    private void initDatasets() {
        chartRenderer = new org.achartengine.c.d();
        dataset = new org.achartengine.b.c();
        sportSeries = new org.achartengine.b.d("sportSeries");
        targetSeries = new org.achartengine.b.d("targetSeries");
        shallowSeries = new org.achartengine.b.d("shallowSeries");
        alphaSeries = new org.achartengine.b.d("alphaSeries");
        sportRenderer = new org.achartengine.c.f();
        targetRenderer = new org.achartengine.c.f();
        shallowRenderer = new org.achartengine.c.f();
        alphaRenderer = new org.achartengine.c.f();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        weekNames = appContext.getResources().getStringArray(R.array.week_name_short_array);
        monthNames = appContext.getResources().getStringArray(R.array.calendar_title_array);
        stepGoal = 10000;
        calendar = Calendar.getInstance();
        viewMode = 0;
        refreshTask = new RefreshTask(this);
        refreshThread = new Thread(refreshTask);
    }

    /**
     * Series and renderers are added in the same order (target, sport, shallow, alpha), so series
     * i pairs with renderer i. validateDataset checks that the counts agree before the STACKED
     * chart is built.
     */
    private void setupChart() {
        // alphaSeries keeps this one point (0, 10), because refreshSeries calls d() only on the
        // other three series.
        alphaSeries.a(0D, 10D);
        dataset.a(targetSeries);
        dataset.a(sportSeries);
        dataset.a(shallowSeries);
        dataset.a(alphaSeries);
        chartRenderer.j(false);
        chartRenderer.i(false);
        chartRenderer.h(false);
        chartRenderer.g(false);
        chartRenderer.b(false);
        chartRenderer.f(false);
        chartRenderer.a(true);
        chartRenderer.p(0);
        chartRenderer.s(0);
        chartRenderer.a(0.0D);
        chartRenderer.b(25D);
        chartRenderer.c(0.0D);
        chartRenderer.d(100D);
        chartRenderer.d(screenWidth >> 5);
        chartRenderer.a((float) (screenWidth >> 5));
        chartRenderer.c((float) (screenWidth / 35));
        chartRenderer.a(android.graphics.Paint.Align.CENTER);
        chartRenderer.y(Color.argb(136, 68, 68, 68));
        chartRenderer.a(0, Color.argb(136, 68, 68, 68));
        chartRenderer.u(Color.argb(68, 136, 136, 136));
        chartRenderer.b(Color.rgb(238, 238, 238));
        chartRenderer.t(Color.rgb(238, 238, 238));
        targetRenderer.a(-1);
        sportRenderer.a(Color.argb(136, 142, 209, 113));
        shallowRenderer.a(Color.argb(170, 238, 238, 238));
        // 0xffffff has a zero alpha byte, so as an Android color int it is fully transparent
        // white.
        alphaRenderer.a(0xffffff);
        chartRenderer.a(targetRenderer);
        chartRenderer.a(sportRenderer);
        chartRenderer.a(shallowRenderer);
        chartRenderer.a(alphaRenderer);
        validateDataset(dataset, chartRenderer);
        chart = new org.achartengine.a.b(dataset, chartRenderer, org.achartengine.a.c.STACKED);
        chartView = new LockedChartView(getActivity(), chart);
        chartContainer.addView(chartView);
        chartDialog = new ChartDialog(getActivity(), chartContainer);
        chartDialog.setDialogInLandModel(true);
        chartView.setOnTouchListener(new ChartTouchListener(this));
    }

    /**
     * Fills the circle and stat texts from displayedInfo and stepGoal, so callers set both first.
     * With no record, or a record whose id is null, every value shows 0 and startAnimation gets 0
     * and 10000 regardless of stepGoal.
     */
    final void updateStatsDisplay() {
        if (displayedInfo == null || displayedInfo.id == null) {
            stepCircleView.setBottomText(appContext.getResources().getString(R.string.tv_main_circle_msg));
            stepCircleView.setCenterText("0");
            ((TextView) statValues.get(0)).setText("0");
            ((TextView) statValues.get(1)).setText("0");
            ((TextView) statValues.get(2)).setText("0");
            ((TextView) statValues.get(3)).setText("0");
            stepCircleView.startAnimation(0.0F, 10000F);
        } else {
            // Both branches divide allDistance by 1000, but only the second rounds to two places:
            // 1234 shows 1.234 with the km label and 1.23 otherwise.
            if ("km".equals(dataManager.getAccount().distanceUnit)) {
                ((TextView) statValues.get(0)).setText((new StringBuilder(String.valueOf(1.0D * displayedInfo.allDistance / 1000D)))
                        .append(appContext.getResources().getString(R.string.km)).toString());
            } else {
                double distance = 1.0D * displayedInfo.allDistance / 1000D;
                distance = RecordConverter.roundToScale(distance, 2);
                ((TextView) statValues.get(0)).setText((new StringBuilder(String.valueOf(distance)))
                        .append(appContext.getResources().getString(R.string.mile)).toString());
            }
            ((TextView) statValues.get(1)).setText((new StringBuilder(String.valueOf((int) displayedInfo.allExerciseTime))).append("min")
                    .toString());
            // Finish rate is steps / stepGoal * 100, rounded half-up to two places. For example,
            // 1234 steps of a 7000 goal gives 17.628... and shows 17.63%.
            double finishRate = 1.0D * displayedInfo.allSteps;
            finishRate = finishRate / stepGoal;
            finishRate = finishRate * 100D;
            double rounded = new BigDecimal(finishRate).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            ((TextView) statValues.get(2)).setText((new StringBuilder(String.valueOf(rounded))).append("%").toString());
            rounded = new BigDecimal(displayedInfo.allCalories).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            ((TextView) statValues.get(3)).setText((new StringBuilder(String.valueOf(rounded)))
                    .append(appContext.getResources().getString(R.string.kcal)).toString());
            stepCircleView.setBottomText("");
            stepCircleView.setCenterText((new StringBuilder(String.valueOf(displayedInfo.allSteps))).toString());
            stepCircleView.startAnimation(displayedInfo.allSteps, stepGoal);
        }
    }

    /**
     * Reads the record for the start of calendar's day, with last argument 1, into currentInfo.
     * That field feeds the chart but not the stat texts; the series are then rebuilt.
     */
    final void loadDayData() {
        currentInfo = dataManager.getStepInfo(UiHelper.getMemberId(), TimeRangeUtil.startOfDay(calendar.getTimeInMillis()), 1);
        refreshSeries();
    }

    final void redraw() {
        refreshSeries();
    }

    final void loadMonthData() {
        currentInfo = dataManager.getStepInfo(UiHelper.getMemberId(), TimeRangeUtil.startOfMonth(calendar.getTimeInMillis()), 3);
        refreshSeries();
    }

    /**
     * Clears the target, sport and shallow series, then refills sport from currentInfo at x =
     * 1..n. Outside day mode it also adds a target point at each x, then resets both axes. A null
     * currentInfo leaves the series empty.
     */
    private void refreshSeries() {
        targetSeries.d();
        sportSeries.d();
        shallowSeries.d();
        long currTime = System.currentTimeMillis();
        // The goal is read for the present moment, not for the period in calendar; without a
        // stored goal the target line uses 10000.
        MemberGoal memberGoal = dataManager.getMemberGoal(UiHelper.getMemberId(), currTime, 1, 1);
        if (memberGoal == null) {
            memberGoal = new MemberGoal();
            memberGoal.goal = 10000;
        }
        if (currentInfo != null) {
            // x starts at 1 to match the labels from updateXAxis, so a week summary's seven
            // entries land on weekday labels 1 to 7. Double.parseDouble throws
            // NumberFormatException on a non-numeric entry.
            String stepValues[] = currentInfo.getStepList();
            for (int i = 0; i < stepValues.length; i++) {
                sportSeries.a(i + 1, Double.parseDouble(stepValues[i]));
            }

            if (viewMode != 0) {
                for (int i = 0; i < stepValues.length; i++) {
                    targetSeries.a(i + 1, memberGoal.goal);
                }

            }
        }
        updateXAxis();
        updateYAxis();
        chartView.postInvalidate();
    }

    /**
     * Calls N() on chartRenderer, then for each mode passes b() the last slot plus one, c() a
     * share of screenWidth and a() the x labels.
     */
    private void updateXAxis() {
        chartRenderer.N();
        switch (viewMode) {
        case 0:
            // Day mode puts each sixth-hour label one slot to the right: 0h at x 1, 6h at 7, 12h
            // at 13, 18h at 19 and 24h at 25.
            chartRenderer.b(26D);
            chartRenderer.c((float) (screenWidth / 35));
            for (int i = 0; i <= 24; i++) {
                if (i % 6 == 0) {
                    chartRenderer.a(i + 1, (new StringBuilder(String.valueOf(i))).append("h").toString());
                }
            }

            break;

        case 1:
            chartRenderer.b(8D);
            chartRenderer.c((float) (screenWidth / 12));
            for (int i = 1; i <= 7; i++) {
                chartRenderer.a(i, weekNames[i - 1]);
            }

            break;

        case 2:
            // A 30-day month passes screenWidth / 36 and 31, and labels x 5, 10, 15, 20, 25 and
            // 30.
            int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            chartRenderer.c((float) (screenWidth / (daysInMonth + 6)));
            chartRenderer.b((double) (daysInMonth + 1));
            for (int j = 1; j <= daysInMonth; j++) {
                if (j % 5 == 0) {
                    chartRenderer.a(j, (new StringBuilder(String.valueOf(j))).toString());
                }
            }

            break;
        }
    }

    private void updateYAxis() {
        if (viewMode == 0) {
            if (sportSeries.f() == 0) {
                chartRenderer.d(1000D);
            } else {
                double sportMax = sportSeries.j();
                // Rounds the sport maximum down to a multiple of 100 and adds 200, so 1234 gives
                // 1400.
                int hundreds = (int) (sportMax / 100D);
                long yMax = hundreds * 100 + 200;
                chartRenderer.d(yMax);
            }
        } else {
            double sportMax = sportSeries.j();
            double targetMax = targetSeries.j();
            if (sportMax > targetMax) {
                // Rounds down to a multiple of 1000 and adds 2000: 12345 gives 14000. Otherwise
                // the top is targetMax + 1000.
                int thousands = (int) (sportMax / 1000D);
                long yMax = thousands * 1000 + 2000;
                chartRenderer.d(yMax);
            } else {
                chartRenderer.d(targetMax + 1000D);
            }
        }
    }

    /**
     * Always loads the day record for calendar's day into displayedInfo, whatever viewMode is. The
     * mode only picks the goal query and its default: week uses weekEndMillis, last argument 2 and
     * 70000; the other modes use end of day, argument 1 and 10000. A stored positive goal replaces
     * the default.
     */
    @Override
    public void refresh() {
        long markTime = TimeRangeUtil.startOfDay(calendar.getTimeInMillis());
        displayedInfo = dataManager.getStepInfo(UiHelper.getMemberId(), markTime, 1);
        MemberGoal memberGoal = null;
        switch (viewMode) {
        case 0:
            markTime = TimeRangeUtil.endOfDay(calendar.getTimeInMillis());
            memberGoal = dataManager.getMemberGoal(UiHelper.getMemberId(), markTime, 1, 1);
            stepGoal = 10000;
            break;
        case 1:
            markTime = weekEndMillis(calendar.getTimeInMillis());
            memberGoal = dataManager.getMemberGoal(UiHelper.getMemberId(), markTime, 1, 2);
            stepGoal = 70000;
            break;

        case 2:
            markTime = TimeRangeUtil.endOfDay(calendar.getTimeInMillis());
            memberGoal = dataManager.getMemberGoal(UiHelper.getMemberId(), markTime, 1, 1);
            stepGoal = 10000;
            break;
        }
        if (memberGoal != null && memberGoal.goal > 0) {
            stepGoal = memberGoal.goal;
        }
        updateStatsDisplay();
        // The reset follows the stats update, so the goal above still follows the earlier mode,
        // while any later click handler sees day mode.
        viewMode = 0;
        if (!refreshThread.isAlive()) {
            // A Java Thread can start only once, so a finished one is replaced by a new Thread
            // over the same refreshTask.
            refreshThread = new Thread(refreshTask);
            refreshThread.start();
        }
    }

    Context appContext;
    /**
     * The day whose day, week or month is shown. The click listeners move it, and
     * ModeClickListener replaces it with the current time.
     */
    Calendar calendar;
    ChartDialog chartDialog;
    org.achartengine.c.d chartRenderer;
    org.achartengine.a.b chart;
    GraphicalView chartView;
    private LinearLayout chartContainer;
    private ImageButton clockButton;
    SyncManager dataManager;
    private ImageButton backButton;
    private ImageButton nextButton;
    private ImageButton prevButton;
    private ImageButton modeButton;
    DBStepInfoDetail currentInfo;
    DBStepInfoDetail displayedInfo;
    private org.achartengine.b.c dataset;
    /**
     * The goal that finish rate and the circle measure against; refresh and the click listeners
     * replace their defaults only with a stored goal above zero.
     */
    int stepGoal;
    private IncreaseCircleView stepCircleView;
    private List statValues;
    TextView periodLabel;
    private int screenWidth;
    private org.achartengine.b.d sportSeries;
    private org.achartengine.c.f sportRenderer;
    org.achartengine.b.d targetSeries;
    private org.achartengine.c.f targetRenderer;
    org.achartengine.b.d shallowSeries;
    private org.achartengine.c.f shallowRenderer;
    private org.achartengine.b.d alphaSeries;
    private org.achartengine.c.f alphaRenderer;
    Thread refreshThread;
    TextView titleText;
    Runnable refreshTask;
    private String weekNames[];
    String monthNames[];
    /**
     * 0 is day, 1 is week and 2 is month, as ModeClickListener's titles show; refresh resets it to
     * 0.
     */
    int viewMode;

    /**
     * Returns null without binding anything when no account exists. appContext, dataManager and
     * statValues are all set before initViews, which reads them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.sub_page_main_screen, container,false);
    	this.appContext=this.getActivity().getApplicationContext();
    	this.dataManager=SyncManager.getInstance();

        if (dataManager.getAccount() == null) {
            return null;
        }
        statValues = new ArrayList();
        initViews(view);
        return view;
    }

    @Override
    public void onPause() {
    	super.onPause();
    	com.a.a.f.b("MainScreen");
    }
    @Override
    public void onResume() {
    	super.onResume();
    	com.a.a.f.a("MainScreen");
    }

}
