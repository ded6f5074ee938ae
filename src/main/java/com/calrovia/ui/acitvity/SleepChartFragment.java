/*
 * Shows one member's sleep as a chart with summary figures, for a single day (viewMode 0), a
 * Monday-to-Sunday week (1) or a calendar month (2), anchored on the shared calendar field.
 * onCreateView runs initViews, which builds the series and renderers (initSeries), wires them into
 * the chart (setupChart) and starts a background refresh through startRefresh. The load methods
 * clear the series and refill them from SyncManager queries, set selectedSleep, then call
 * refreshChart. refreshChart and the load methods post view work through the Handler made in
 * initSeries. Touch, share, back, previous and next handling live in separate listener and task
 * classes that read and write this fragment's package-private fields.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovia.util.DateFormatter;
import com.calrovia.datasync.SyncManager;
import com.calrovia.dp.util.TimeRangeUtil;
import com.calrovia.dp.bean.DBSleepInfoDetail;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.ui.UiHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.achartengine.GraphicalView;

/**
 * 多日，单月sleep记录的图表
 *
 */
public class SleepChartFragment extends BaseFragment {

    /**
     * Application context, set in onCreateView; used for resources and date formatting.
     */
    Context context;
    private org.achartengine.b.c dataset;
    org.achartengine.a.b chart;
    GraphicalView chartView;
    private org.achartengine.c.f shallowRenderer;
    private org.achartengine.c.f deepRenderer;
    private org.achartengine.c.f targetRenderer;
    org.achartengine.b.d deepSleepSeries;
    private org.achartengine.b.d shallowSleepSeries;
    private org.achartengine.b.d targetSeries;
    org.achartengine.c.d renderer;

    private org.achartengine.c.f badRenderer;
    org.achartengine.b.d badSleepSeries;

    private ImageButton modeButton;
    private ImageButton prevButton;
    private ImageButton nextButton;

    /**
     * Anchor date of the period on screen; load methods and updateSummary read it, and
     * ViewModeClickListener resets it to now.
     */
    Calendar calendar;
    private ImageButton backButton;
    private ImageButton shareButton;
    TextView dateLabel;
    TextView modeLabel;
    private ImageView qualityIcon;
    private TextView deepHours;
    private TextView deepMinutes;
    private TextView deepHourUnit;
    private TextView deepMinuteUnit;
    private TextView somnoHours;
    private TextView somnoMinutes;
    private TextView somnoHourUnit;
    private TextView somnoMinuteUnit;
    private TextView wakeHours;
    private TextView wakeMinutes;
    private TextView wakeHourUnit;
    private TextView wakeMinuteUnit;
    private TextView totalHours;
    private TextView totalHourUnit;
    private TextView totalMinutes;
    private TextView totalMinuteUnit;
    private Handler handler;
    /**
     * 0 = day, 1 = week, 2 = month; any other value shows no date label in updateSummary and no
     * period labels in setupAxisLabels.
     */
    int viewMode;
    private String[] weekdayLabels;

    String[] periodLabels;
    /**
     * Day records cached by loadDayData; reused while selectedIndex points inside the list.
     */
    List sleepRecords;
    Thread refreshThread;
    Runnable refreshTask;
    private org.achartengine.b.d alphaSeries;
    private org.achartengine.c.f alphaRenderer;
    /**
     * Record whose totals updateSummary shows: one day record, a week sum from summarizeSleep, or
     * the month record; null means no data.
     */
    DBSleepInfoDetail selectedSleep;
    private LinearLayout chartContainer;
    /**
     * Position in sleepRecords; -1 makes loadDayData pick the last record after a fresh query.
     */
    int selectedIndex;
    SyncManager syncManager;
    private int screenWidth;

    /**
     * Monday of the week holding itemHeadTime, at 00:00:00.000. Weeks run Monday to Sunday (as the
     * weekday labels and UiHelper.getWeekStartMillis), so a Sunday maps back to its Monday.
     */
    private long getWeekStart(long itemHeadTime) {

        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(itemHeadTime);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 初始化UI
     */
    private void initViews(View v) {

        shareButton = (ImageButton) v.findViewById(R.id.sleep_info_share_btn);
        List<Device> devUsed = syncManager.getDevices();
        if (devUsed != null && devUsed.size() > 0) {
            Iterator<Device> it = devUsed.iterator();
            while (it.hasNext()) {
                Device dev = it.next();
                // Any one matching device hides the button; the loop keeps going and never shows
                // it again.
                if ("04".equals(dev.deviceType) && dev.communicationType == 6) {
                    shareButton.setVisibility(View.INVISIBLE);
                }
            }
        }
        shareButton.setOnClickListener(new ShareClickListener(this));

        backButton = (ImageButton) v.findViewById(R.id.sleep_info_back_btn);
        backButton.setOnClickListener(new SleepBackClickListener(this));

        dateLabel = (TextView) v.findViewById(R.id.sleep_date_lb);
        qualityIcon = (ImageView) v.findViewById(R.id.sleep_info_quality_img);

        deepHours = (TextView) v.findViewById(R.id.sleep_info_deep_time_tv);
        deepMinutes = (TextView) v.findViewById(R.id.sleep_info_deep_min_time_tv);
        deepHourUnit = (TextView) v.findViewById(R.id.sleep_info_deep_hour_tv);
        deepMinuteUnit = (TextView) v.findViewById(R.id.sleep_info_deep_min_tv);

        somnoHours = (TextView) v.findViewById(R.id.sleep_info_somno_time_tv);
        somnoMinutes = (TextView) v.findViewById(R.id.sleep_info_somno_min_time_tv);
        somnoHourUnit = (TextView) v.findViewById(R.id.sleep_info_somno_hour_tv);
        somnoMinuteUnit = (TextView) v.findViewById(R.id.sleep_info_somno_min_tv);


        wakeHours = (TextView) v.findViewById(R.id.sleep_info_wake_time_tv);
        wakeMinutes = (TextView) v.findViewById(R.id.sleep_info_wake_min_time_tv);
        wakeHourUnit = (TextView) v.findViewById(R.id.sleep_info_wake_hour_tv);
        wakeMinuteUnit = (TextView) v.findViewById(R.id.sleep_info_wake_min_tv);

        totalHours = (TextView) v.findViewById(R.id.sleep_info_total_time_tv);
        totalHourUnit = (TextView) v.findViewById(R.id.sleep_info_total_hour_tv);

        totalMinutes = (TextView) v.findViewById(R.id.sleep_info_total_min_time_tv);
        totalMinuteUnit = (TextView) v.findViewById(R.id.sleep_info_total_min_tv);


        chartContainer = (LinearLayout) v.findViewById(R.id.chart_container);

        modeLabel = (TextView) v.findViewById(R.id.chart_view_mode_lb);

        modeButton = (ImageButton) v.findViewById(R.id.chart_view_mode_btn);
        modeButton.setOnClickListener(new ViewModeClickListener(this));

        nextButton = (ImageButton) v.findViewById(R.id.chart_next_period_btn);
        nextButton.setOnClickListener(new NextClickListener(this));

        prevButton = (ImageButton) v.findViewById(R.id.chart_previous_period_btn);
        prevButton.setOnClickListener(new PreviousClickListener(this));

        // initSeries must run first, since setupChart needs its series, renderers and screenWidth,
        // and startRefresh needs refreshThread.
        initSeries();
        setupChart();

        startRefresh();


    }


    /**
     * Both sides must hold the same number of series (five here), or construction stops with
     * IllegalArgumentException.
     */
    private static void validateDataset(org.achartengine.b.c dataset, org.achartengine.c.d renderer) {
        if (dataset == null || renderer == null
                || dataset.a() != renderer.c()) {
            throw new IllegalArgumentException(
                    "Dataset and renderer should be not null and should have the same number of series");
        }
    }

    private void setBadHighlight(boolean enabled) {
        if (enabled) {
            badRenderer.a(-1215122);
        } else {
            badRenderer.a(-1427181842);
        }
    }

    /**
     * End of the Monday-based week holding itemHeadTime. Monday 23:59:59.999 plus six days gives
     * Sunday 23:59:59.999, so a Wednesday input yields that week's Sunday at its last millisecond.
     */
    final long getWeekEnd(long itemHeadTime) {

        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(itemHeadTime);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        calendar.add(Calendar.DAY_OF_YEAR, 6);
        return calendar.getTimeInMillis();
    }

    /**
     * init the chart renderers, series and dataset, plus the refresh thread
     */
    private void initSeries() {


        renderer = new org.achartengine.c.d();
        targetRenderer = new org.achartengine.c.f();
        deepRenderer = new org.achartengine.c.f();
        shallowRenderer = new org.achartengine.c.f();
        badRenderer = new org.achartengine.c.f();
        alphaRenderer = new org.achartengine.c.f();

        targetSeries = new org.achartengine.b.d("tergetSeries");
        deepSleepSeries = new org.achartengine.b.d("deepSleepSeries");
        shallowSleepSeries = new org.achartengine.b.d("shallowSleepSeries");
        badSleepSeries = new org.achartengine.b.d("badSleepSeries");
        alphaSeries = new org.achartengine.b.d("alphaSeries");

        dataset = new org.achartengine.b.c();

        calendar = Calendar.getInstance();
        // Sunday start only affects this calendar's own week fields; the week start and end are
        // worked out on separate Monday-based calendars.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);

        viewMode = 0;
        periodLabels = context.getResources().getStringArray(R.array.chart_view_mode_other);
        weekdayLabels = context.getResources().getStringArray(R.array.weekday_index);
        sleepRecords = null;
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Chart spacing and label sizes below are fractions of this width.
        screenWidth = metrics.widthPixels;
        handler = new Handler();

        refreshTask = new LoadDataTask(this);

        // Built but not started; startRefresh starts it, and a finished Thread is replaced, since
        // a Java thread cannot run twice.
        refreshThread = new Thread(refreshTask);
    }

    /**
     * 更新统计数据的UI
     */
    final void updateSummary() {

        // With no record, every figure reads 0 minutes and the label shows either a "current
        // period" text or a "no data" text.
        if (selectedSleep == null) {

            deepHours.setText("");
            deepHourUnit.setVisibility(View.GONE);
            deepMinutes.setText(0 + "");
            deepMinuteUnit.setVisibility(View.VISIBLE);

            somnoHours.setText("");
            somnoHourUnit.setVisibility(View.INVISIBLE);
            somnoMinutes.setText(0 + "");
            somnoMinuteUnit.setVisibility(View.VISIBLE);

            wakeHours.setText("");
            wakeHourUnit.setVisibility(View.GONE);
            wakeMinutes.setText(0 + "");
            wakeMinuteUnit.setVisibility(View.VISIBLE);

            totalHours.setText("");
            totalHourUnit.setVisibility(View.INVISIBLE);
            totalMinutes.setText(0 + "");
            totalMinuteUnit.setVisibility(View.VISIBLE);


            this.qualityIcon.setImageResource(R.drawable.bg_sleep_better);

            if (viewMode == 0) {
                // Today is matched by comparing start-of-day times, so any time on the same date
                // counts.
                if (TimeRangeUtil.startOfDay(calendar.getTimeInMillis()) == TimeRangeUtil.startOfDay(System.currentTimeMillis())) {
                    dateLabel.setText(R.string.current_day);
                } else {
                    dateLabel.setText(R.string.no_data);
                }
            } else if (viewMode == 1) {
                if (UiHelper.getWeekStartMillis(calendar.getTimeInMillis()) == UiHelper.getWeekStartMillis(System.currentTimeMillis())) {
                    dateLabel.setText(R.string.current_week);
                } else {
                    dateLabel.setText(R.string.no_data_week);
                }

            } else if (viewMode == 2) {
                // Month and year must both match, otherwise the same month of another year would
                // read as current.
                if (calendar.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)
                        && calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                    dateLabel.setText(R.string.current_month);
                } else {
                    dateLabel.setText(R.string.no_data_month);
                }
            }

        } else {

            if (viewMode == 0) {
                dateLabel.setText(DateFormatter.format(calendar.getTime(), 0, context));
            } else if (viewMode == 1) {

                String startOfWeek = DateFormatter.format(new Date(getWeekStart(calendar.getTimeInMillis())), 0, context) + " - ";
                dateLabel.setText(startOfWeek + DateFormatter.format(new Date(getWeekEnd(calendar.getTimeInMillis())), 0, context));
            } else if (viewMode == 2) {

                String startOfMonth = DateFormatter.format(new Date(TimeRangeUtil.startOfMonth(calendar.getTimeInMillis())), 0, context) + " - ";
                dateLabel.setText(startOfMonth + DateFormatter.format(new Date(TimeRangeUtil.getMonthEnd(calendar.getTimeInMillis())), 0, context));
            }

            // Minutes split into hours and remainder: 125 shows "2" h "5" min, 120 shows "2" h
            // with the minute unit hidden, 45 shows only "45" min.
            if (this.selectedSleep.deepSleep / 60 > 0) {
                deepHourUnit.setVisibility(View.VISIBLE);
                deepHours.setText(this.selectedSleep.deepSleep / 60 + "");
                if (this.selectedSleep.deepSleep % 60 > 0) {
                    deepMinuteUnit.setVisibility(View.VISIBLE);
                    deepMinutes.setText(this.selectedSleep.deepSleep % 60 + "");
                } else {
                    deepMinuteUnit.setVisibility(View.INVISIBLE);
                    deepMinutes.setText("");
                }
            } else {
                deepHourUnit.setVisibility(View.GONE);
                deepHours.setText("");
                deepMinuteUnit.setVisibility(View.VISIBLE);
                deepMinutes.setText(this.selectedSleep.deepSleep % 60 + "");
            }

            if (this.selectedSleep.somnolence / 60 > 0) {
                somnoHourUnit.setVisibility(View.VISIBLE);
                somnoHours.setText(this.selectedSleep.somnolence / 60 + "");
                if (this.selectedSleep.somnolence % 60 > 0) {
                    somnoMinuteUnit.setVisibility(View.VISIBLE);
                    somnoMinutes.setText(this.selectedSleep.somnolence % 60 + "");
                } else {
                    somnoMinuteUnit.setVisibility(View.GONE);
                    somnoMinutes.setText("");
                }
            } else {
                somnoHourUnit.setVisibility(View.INVISIBLE);
                somnoHours.setText("");
                somnoMinuteUnit.setVisibility(View.VISIBLE);
                somnoMinutes.setText(this.selectedSleep.somnolence % 60 + "");
            }


            if (this.selectedSleep.wakeUp / 60 > 0) {
                wakeHourUnit.setVisibility(View.VISIBLE);
                wakeHours.setText(this.selectedSleep.wakeUp / 60 + "");
                if (this.selectedSleep.wakeUp % 60 > 0) {
                    wakeMinuteUnit.setVisibility(View.VISIBLE);
                    wakeMinutes.setText(this.selectedSleep.wakeUp % 60 + "");
                } else {
                    wakeMinuteUnit.setVisibility(View.INVISIBLE);
                    wakeMinutes.setText("");
                }
            } else {
                wakeHourUnit.setVisibility(View.GONE);
                wakeHours.setText("");
                wakeMinuteUnit.setVisibility(View.VISIBLE);
                wakeMinutes.setText(this.selectedSleep.wakeUp % 60 + "");
            }

            // Total is deep plus light sleep; wakeUp is left out.
            int totals = this.selectedSleep.deepSleep + this.selectedSleep.somnolence;
            if (totals / 60 > 0) {

                totalHourUnit.setVisibility(View.VISIBLE);
                totalHours.setText(totals / 60 + "");

                if (totals % 60 > 0) {
                    totalMinuteUnit.setVisibility(View.VISIBLE);
                    totalMinutes.setText(totals % 60 + "");
                } else {
                    totalMinuteUnit.setVisibility(View.GONE);
                    totalMinutes.setText("");
                }
            } else {
                totalHourUnit.setVisibility(View.INVISIBLE);
                totalHours.setText("");
                totalMinuteUnit.setVisibility(View.VISIBLE);
                totalMinutes.setText(totals % 60 + "");
            }

            // avgLevel 0 and 1 each have their own icon; every other value, including 2 from
            // summarizeSleep, gets the third.
            if (this.selectedSleep.avgLevel == 0) {
                this.qualityIcon.setImageResource(R.drawable.bg_sleep_better);
            } else if (this.selectedSleep.avgLevel == 1) {
                this.qualityIcon.setImageResource(R.drawable.bg_sleep_good);
            } else {
                this.qualityIcon.setImageResource(R.drawable.bg_sleep_perfect);
            }


        }
    }

    /**
     * 构造chart
     */
    private void setupChart() {
        // The only point this series ever gets; the load methods clear the other four series but
        // never this one.
        alphaSeries.a(0d, 20d);
        // Order here must match the renderer order below; validateDataset checks only that the
        // counts agree.
        dataset.a(targetSeries);
        dataset.a(shallowSleepSeries);
        dataset.a(deepSleepSeries);
        dataset.a(badSleepSeries);
        dataset.a(alphaSeries);

        renderer.j(false);

        renderer.i(false);
        renderer.h(false);
        renderer.g(false);
        renderer.b(false);
        renderer.f(true);
        renderer.a(true);
        renderer.p(0);
        renderer.s(0);
        renderer.a(0d);
        renderer.b(25d);
        renderer.c(0d);
        renderer.d(65d);
        // screenWidth >> 5 is width / 32, e.g. 1080 px gives 33.
        renderer.d(screenWidth >> 5);
        renderer.a((float) (screenWidth >> 5));
        renderer.a(Paint.Align.CENTER);

        renderer.a(new int[]{0, screenWidth >> 5, 0, screenWidth >> 5});

        renderer.y(Color.argb(0x88, 0x44, 0x44, 0x44));
        renderer.a(0, Color.argb(0x88, 0x44, 0x44, 0x44));
        renderer.u(Color.argb(0x44, 0x88, 0x88, 0x88));
        renderer.b(Color.rgb(0xee, 0xee, 0xee));
        renderer.t(Color.rgb(0xee, 0xee, 0xee));

        this.targetRenderer.a(0xffffffff);

        this.deepRenderer.a(Color.parseColor("#91c8ed"));
        this.shallowRenderer.a(Color.parseColor("#b0da68"));
        this.badRenderer.a(Color.parseColor("#ed756e"));

        this.alphaRenderer.a(0xffffff);

        renderer.a(this.targetRenderer);
        renderer.a(this.shallowRenderer);
        renderer.a(this.deepRenderer);
        renderer.a(this.badRenderer);
        renderer.a(this.alphaRenderer);
        validateDataset(dataset, renderer);
        // Created once; later loads change the series and renderer in place and redraw this same
        // chart.
        chart = new org.achartengine.a.b(dataset, renderer,
                org.achartengine.a.c.STACKED);

        chartView = new LockedChartView(getActivity(), chart);
        chartContainer.addView(chartView);
        chartView.setOnTouchListener(new SleepChartTouchListener(this));


    }

    /**
     * 加载数据
     */
    final void loadDayData() {
        int i, stateIndex;
        // Every load starts from empty series so points from the previous period do not stay.
        targetSeries.d();
        deepSleepSeries.d();
        shallowSleepSeries.d();
        badSleepSeries.d();

        if (sleepRecords != null && sleepRecords.size() > 0) {
            // An index inside the cached list reuses it without a query; otherwise the day is
            // queried again.
            if (selectedIndex >= 0 && selectedIndex < sleepRecords.size()) {
                this.selectedSleep = (DBSleepInfoDetail) sleepRecords.get(selectedIndex);
            } else {
                sleepRecords = syncManager.getSleepDetails(TimeRangeUtil.startOfDay(calendar.getTimeInMillis()),
                        UiHelper.getMemberId(), 1);
                if (sleepRecords != null && sleepRecords.size() > 0) {
                    // -1 selects the last record (3 records give index 2); any other out-of-range
                    // index falls back to 0.
                    if (selectedIndex == -1) {
                        selectedIndex = sleepRecords.size() - 1;
                    } else {
                        selectedIndex = 0;
                    }
                    this.selectedSleep = (DBSleepInfoDetail) sleepRecords.get(selectedIndex);
                } else {
                    this.selectedSleep = null;
                }
            }
        } else {
            sleepRecords = syncManager.getSleepDetails(TimeRangeUtil.startOfDay(calendar.getTimeInMillis()),
                    UiHelper.getMemberId(), 1);
            if (sleepRecords != null && sleepRecords.size() > 0) {
                if (selectedIndex == -1) {
                    selectedIndex = sleepRecords.size() - 1;
                } else {
                    selectedIndex = 0;
                }
                this.selectedSleep = (DBSleepInfoDetail) sleepRecords.get(selectedIndex);
            } else {
                this.selectedSleep = null;
            }
        }
        // A null or empty state string counts as no data and takes the empty-chart branch.
        if (selectedSleep != null && selectedSleep.list != null && !"".equals(selectedSleep.list)) {
            int[] list = syncManager.parseSleepStates(selectedSleep.list);

            // 0: 深睡, 1: 浅睡, 其他: 清醒
            for (stateIndex = 0; stateIndex < list.length; stateIndex++) {
                int value = list[stateIndex];
                // Each slot sets exactly one series to a nonzero height (deep 1, light 2, awake
                // 3), so the bar height encodes the state; slots sit at x = index + 1.
                if (value == 0) {
                    deepSleepSeries.a(stateIndex + 1, 1.0);
                    shallowSleepSeries.a(stateIndex + 1, 0.0);
                    badSleepSeries.a(stateIndex + 1, 0.0);
                } else if (value == 1) {
                    deepSleepSeries.a(stateIndex + 1, 0.0);
                    shallowSleepSeries.a(stateIndex + 1, 2.0);
                    badSleepSeries.a(stateIndex + 1, 0.0);
                } else {
                    deepSleepSeries.a(stateIndex + 1, 0.0);
                    shallowSleepSeries.a(stateIndex + 1, 0.0);
                    badSleepSeries.a(stateIndex + 1, 3.0);
                }
            }
            renderer.p(0);
            // One past the last slot, so the final bar at x = list.length is not on the edge.
            renderer.b((double) (list.length + 1));

            // Fewer than 24 slots use width / 28, so 1080 px gives 38; 60 slots use 1080 / 64 =
            // 16.
            if (list.length < 24) {
                renderer.c((float) (screenWidth / 28));
            } else {
                renderer.c((float) (screenWidth / (list.length + 4)));
            }

            renderer.d(3.5);

            renderer.N();
            // Label spacing grows with length: up to 48 slots every 6th, over 120 every 24th,
            // otherwise every 12th; each label is index × 5, so 60 slots label 0, 12 … 60 as "0",
            // "60" … "300".
            if (list.length <= 48) {
                for (i = 0; i <= list.length; i++) {
                    if (i % 6 == 0) {
                        renderer.a(i, "" + i * 5);
                    }
                }
            } else if (list.length > 120) {
                for (i = 0; i <= list.length; i++) {
                    if (i % 24 == 0) {
                        renderer.a(i, "" + i * 5);
                    }
                }
            } else {
                for (i = 0; i <= list.length; i++) {
                    if (i % 12 == 0) {
                        renderer.a(i, "" + i * 5);
                    }
                }
            }

            StringBuffer sb = new StringBuffer();
            sb.append(DateFormatter.format(new java.util.Date(selectedSleep.startTime), 4, context))
                    .append(" - ")
                    .append(DateFormatter.format(new java.util.Date(selectedSleep.endTime), 4, context));

            // Posted to the Handler made in initSeries, so the label is set on the main thread
            // whichever thread runs this load.
            handler.post(new SetDateLabelTask(this, sb));
        } else {

            // With nothing to draw, a fixed 48-slot axis labelled "0", "60", "120", "180", "240"
            // is kept so the empty chart still has a scale.
            renderer.N();
            renderer.b(48d);

            for (i = 0; i <= 48; i++) {
                if (i % 12 == 0) {
                    renderer.a(i, "" + i * 5);
                }
            }
            handler.post(new ClearChartTask(this));
        }

        refreshChart();

    }

    final void loadWeekData() {
        targetSeries.d();
        deepSleepSeries.d();
        shallowSleepSeries.d();
        badSleepSeries.d();

        // Resetting to -1 makes the next day view requery and show that day's last record.
        selectedIndex = -1;
        Calendar tempCalendar = Calendar.getInstance();
        // Monday first, as getWeekStart, so a Sunday stays in its own week.
        tempCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        tempCalendar.setTimeInMillis(calendar.getTimeInMillis());
        tempCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // With no stored goal, 480 is used for every day of the week.
        MemberGoal goal = syncManager.getMemberGoal(UiHelper.getMemberId(), System.currentTimeMillis(), 2, 1);

        if (goal == null) {
            goal = new MemberGoal();
            goal.goal = 480;
        }

        // Seven days from the Monday on; each day uses only the first record the query returns.
        for (int i = 0; i < 7; i++) {
            List list = syncManager.getSleepDetails(TimeRangeUtil.startOfDay(tempCalendar.getTimeInMillis()),
                    UiHelper.getMemberId(), 2);

            if (list != null && list.size() > 0) {
                DBSleepInfoDetail dbSleepDetail = (DBSleepInfoDetail) list.get(0);
                deepSleepSeries.a(i + 1, dbSleepDetail.deepSleep);
                // The light series holds deep plus light, the day's total, so updateYAxis can size
                // the axis from it.
                shallowSleepSeries.a(i + 1, dbSleepDetail.deepSleep + dbSleepDetail.somnolence);
            } else {
                deepSleepSeries.a(i + 1, 0.0);
                shallowSleepSeries.a(i + 1, 0.0);
            }
            targetSeries.a(i + 1, goal.goal);
            tempCalendar.add(Calendar.DAY_OF_YEAR, 1);

        }

        // The summary is summed over the whole Monday-to-Sunday range instead of taken from the
        // seven per-day records.
        this.selectedSleep = summarizeSleep(syncManager.getSleepDetailsInRange(getWeekStart(calendar.getTimeInMillis()), getWeekEnd(calendar.getTimeInMillis()), UiHelper.getMemberId(), 2));

        refreshChart();
    }

    final void loadMonthData() {
        targetSeries.d();
        deepSleepSeries.d();
        shallowSleepSeries.d();
        badSleepSeries.d();

        selectedIndex = -1;
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTimeInMillis(calendar.getTimeInMillis());

        // tempCalendar starts from calendar, so both use the same month's length, e.g. 28 steps
        // for a 28-day February.
        for (int i = 0; i < calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            tempCalendar.set(Calendar.DAY_OF_MONTH, i + 1);
            List list = syncManager.getSleepDetails(TimeRangeUtil.startOfDay(tempCalendar.getTimeInMillis()),
                    UiHelper.getMemberId(), 2);
            if (list != null && list.size() > 0) {
                DBSleepInfoDetail dbSleepDetail = (DBSleepInfoDetail) list.get(0);
                deepSleepSeries.a(i + 1, dbSleepDetail.deepSleep);
                shallowSleepSeries.a(i + 1, dbSleepDetail.deepSleep + dbSleepDetail.somnolence);
            } else {
                deepSleepSeries.a(i + 1, 0.0);
                shallowSleepSeries.a(i + 1, 0.0);
            }

        }

        List list = syncManager.getMemberGoals(UiHelper.getMemberId(), 2, TimeRangeUtil.startOfMonth(calendar.getTimeInMillis()),
                TimeRangeUtil.getMonthEnd(calendar.getTimeInMillis()));
        // One goal a day from day 1 to today, so days after today get no target point; a goal of
        // 0 or less becomes 480.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (((MemberGoal) list.get(i)).goal <= 0) {
                    targetSeries.a(i + 1, 480.0);
                } else {
                    targetSeries.a(i + 1, ((MemberGoal) list.get(i)).goal);
                }

            }
        } else {
            // No stored goals: 480 for every day of the month.
            for (int i = 0; i < calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                targetSeries.a(i + 1, 480.0);
            }
        }

        // The month summary is the first record of this query, used as is and not summed.
        list = syncManager.getSleepDetails(TimeRangeUtil.startOfMonth(calendar.getTimeInMillis()),
                UiHelper.getMemberId(), 4);
        if (list != null && list.size() > 0) {
            selectedSleep = (DBSleepInfoDetail) list.get(0);
        } else {
            selectedSleep = null;
        }

        refreshChart();


    }

    /**
     * Always runs with the highlight on, then rebuilds labels and axis before the redraw, so the
     * view draws with the new settings; postInvalidate may be called off the main thread.
     */
    private void refreshChart() {
        setBadHighlight(true);
        setupAxisLabels();
        updateYAxis();
        chartView.postInvalidate();
        handler.post(new UpdateChartTask(this));

    }

    private void setupAxisLabels() {

        // Day mode has no case here because loadDayData sets its own labels and range before
        // calling refreshChart.
        switch (viewMode) {
            case 1:
                renderer.N();
                renderer.b(8d);
                renderer.c((float) (screenWidth / 12));
                // weekdayLabels[0] goes at x = 1, which is Monday in this week layout.
                for (int i = 1; i <= 7; i++) {
                    renderer.a(i, weekdayLabels[i - 1]);
                }
                return;
            case 2:
                renderer.N();
                int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                renderer.c((float) (screenWidth / (maxDays + 4)));
                renderer.b((double) (maxDays + 1));
                // Only multiples of 5 get a label: 5, 10 … 30 in a 31-day month.
                for (int i = 1; i <= maxDays; i++) {
                    if (i % 5 == 0) {
                        renderer.a(i, i + "");
                    }
                }
            // Month mode falls through into this return.
            default:
                return;
        }
    }

    private void updateYAxis() {
        renderer.O();
        if (viewMode == 0) {
            renderer.s(0);
        } else {
            // Room above the higher of day total and goal: a 480 goal with totals below it gives
            // 500; anything up to 100 is raised to 100.
            double yAxisMax = Math.max(shallowSleepSeries.j(), targetSeries.j()) + 20d;
            if (yAxisMax <= 100d) {
                renderer.d(100d);
            } else {
                renderer.d(yAxisMax);
            }
        }
    }

    /**
     * 汇总睡眠数据
     */
    public DBSleepInfoDetail summarizeSleep(List weekDetailList) {
        // Null or empty input gives null, which updateSummary shows as no data.
        if (weekDetailList == null || weekDetailList.size() == 0) {
            return null;
        }


        DBSleepInfoDetail weekDetail = new DBSleepInfoDetail();

        for (int i = 0; i < weekDetailList.size(); i++) {
            DBSleepInfoDetail detail = (DBSleepInfoDetail) weekDetailList.get(i);
            // Only category 2 entries are summed; others are skipped. marTime and memberId come
            // from the last category-2 entry.
            if (detail.category == 2) {
                weekDetail.marTime = detail.marTime;
                weekDetail.memberId = detail.memberId;
                weekDetail.inSleep += detail.inSleep;
                weekDetail.deepSleep += detail.deepSleep;
                weekDetail.somnolence += detail.somnolence;
                weekDetail.wakeUp += detail.wakeUp;
                weekDetail.timeWakeUp += detail.timeWakeUp;
            }
        }
        // Moved to that week's Monday midnight so the week record's id does not depend on which
        // day came last.
        weekDetail.marTime = getWeekStart(weekDetail.marTime);
        weekDetail.category = 3;
        weekDetail.id = "C" + weekDetail.category + "T" + weekDetail.marTime;

        // Deep share of all time: deep 300, light 100, awake 20 gives 300/420 ≈ 0.71, level 1.
        // Above 0.85 is level 0. If all three are 0, 0/0 is NaN, both tests fail and the level is
        // 2.
        double avgSoundq = (double) weekDetail.deepSleep
                / (double) (weekDetail.wakeUp + weekDetail.deepSleep + weekDetail.somnolence);
        if (avgSoundq > 0.85) {
            weekDetail.avgLevel = 0;
        } else {
            if (avgSoundq > 0.65) {
                weekDetail.avgLevel = 1;
            } else {
                weekDetail.avgLevel = 2;
            }

        }
        return weekDetail;
    }


    @Override
    public void startRefresh() {
        // A load still running makes this call do nothing; otherwise a fresh Thread runs the same
        // task.
        if (!refreshThread.isAlive()) {
            refreshThread = new Thread(refreshTask);
            refreshThread.start();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_sleep_chart_layout, container, false);

        // The application context outlives this fragment's activity, so it is safe to keep in a
        // field.
        this.context = getActivity().getApplicationContext();
        syncManager = SyncManager.getInstance();
        // With no account, no view is returned and initViews never runs, so the views, series and
        // handler stay null.
        if (syncManager.getAccount() == null) {
            return null;
        }
        initViews(v);
        return v;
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
