/*
 * Drives a training graph screen. It inflates a layout and binds two columns of six bar images,
 * status images, labels and two line charts, then exposes public methods that outside code calls
 * with each new reading. addEntry_Comp and addEntry_Resp append points to the scrolling charts,
 * while the bar methods recolour the bars white, orange, green or red against GuideLine limits.
 * Global.UserMotion true selects the compression paths and false the respiration ones;
 * Global.System_Unit 0 selects millimetres and any other value inches. onCreateView must run
 * first, and each chart's init before its addEntry, since the views and chart data are set up
 * there.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.Locale;

/**
 * Android Fragment whose view is built in onCreateView; every other method reads or writes the
 * views bound there, so calling them before the view exists reaches null fields.
 */
public class GraphMode extends Fragment {

    /**
     * Inflated layout, kept so GraphMode_Control_Init can look up each child view by id after
     * onCreateView has inflated it.
     */
    private View rootView;
    /**
     * Left column of six bar images. Bar 1 lights first and bar 6 last, so a higher reading lights
     * bars from 1 upward. Every bar method sets all six, so no colour from an earlier reading is
     * left behind.
     */
    private ImageView imgLeftBar1, imgLeftBar2, imgLeftBar3, imgLeftBar4, imgLeftBar5, imgLeftBar6;
    /**
     * Right column, always given the same drawable as the left bar with the same number, so the
     * two columns show the same picture.
     */
    private ImageView imgRightBar1, imgRightBar2, imgRightBar3, imgRightBar4, imgRightBar5, imgRightBar6;
    /**
     * GOOD_RESP_VAL_FLAG carries state between calls of Resp_Volume_Bar_Gui_Action. It is 2 after
     * a volume inside the min to max band, 1 after one at or above max, and 0 after one below 1;
     * the partial bands in between leave it unchanged.
     */
    private int GOOD_DEPTH_FLAG = 0, GOOD_RESP_VAL_FLAG = 0;
    /**
     * Respiration chart, holding one volume per addEntry_Resp call.
     */
    private LineChart RespChart;
    /**
     * Compression chart, holding one depth per addEntry_Comp call.
     */
    private LineChart CompChart;
    /**
     * Count labels made public so code outside this class can reach them; within this class they
     * are only bound in GraphMode_Control_Init.
     */
    public TextView tvLeftCount, tvRightCount, tvCenterCount, tvUpCount, tvDownCount;
    /**
     * tvCompDepth is written by CHEST_COMP_DEPTH, tvCompCount and tvRespCount by the
     * Set_*_Text_Action methods, and tvVelocity by Set_Resp_Text_Action; tvRespVolume is only
     * bound here.
     */
    public TextView tvCompDepth, tvCompCount, tvRespVolume, tvRespCount, tvVelocity;
    public TextView tvHandsOffTimeGraph;
    /**
     * imgVelocity is shown or hidden by the two velocity methods, while imgPosition and imgCPR
     * begin with their off drawables when the controls are bound.
     */
    public ImageView imgPosition, imgVelocity, imgCPR;

    /**
     * Android re-creates fragments through a public no-argument constructor, so nothing is passed
     * in here and all setup waits for onCreateView.
     */
    public GraphMode() {
        // Required empty public constructor
    }

    /**
     * Inflates with attachToRoot false because the framework adds the returned view to container
     * itself; attaching here as well would add it twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fmlayout_training_graph, container, false);
        // Must follow the inflate, since every lookup goes through rootView and would fail while
        // it is still null.
        GraphMode_Control_Init();

        return rootView;
    }

    /**
     * Binds each view by id and puts it into its idle look: heart and position images off, all
     * twelve bars white, the velocity image and hands-off label invisible, both charts given the
     * same no-data message, and the depth label reset to its unit-specific start text.
     */
    private void GraphMode_Control_Init(){
        imgCPR = (ImageView) rootView.findViewById(R.id.imgCPR);
        imgCPR.setImageResource(R.drawable.heart_off);

        // Starting every bar white means the first reading is drawn on a blank column, whatever
        // drawable the layout file gave the images.
        imgLeftBar1 = (ImageView) rootView.findViewById(R.id.imgLeftBar1);
        imgLeftBar1.setImageResource(R.drawable.bar_white);
        imgLeftBar2 = (ImageView) rootView.findViewById(R.id.imgLeftBar2);
        imgLeftBar2.setImageResource(R.drawable.bar_white);
        imgLeftBar3 = (ImageView) rootView.findViewById(R.id.imgLeftBar3);
        imgLeftBar3.setImageResource(R.drawable.bar_white);
        imgLeftBar4 = (ImageView) rootView.findViewById(R.id.imgLeftBar4);
        imgLeftBar4.setImageResource(R.drawable.bar_white);
        imgLeftBar5 = (ImageView) rootView.findViewById(R.id.imgLeftBar5);
        imgLeftBar5.setImageResource(R.drawable.bar_white);
        imgLeftBar6 = (ImageView) rootView.findViewById(R.id.imgLeftBar6);
        imgLeftBar6.setImageResource(R.drawable.bar_white);

        imgRightBar1 = (ImageView) rootView.findViewById(R.id.imgRightBar1);
        imgRightBar1.setImageResource(R.drawable.bar_white);
        imgRightBar2 = (ImageView) rootView.findViewById(R.id.imgRightBar2);
        imgRightBar2.setImageResource(R.drawable.bar_white);
        imgRightBar3 = (ImageView) rootView.findViewById(R.id.imgRightBar3);
        imgRightBar3.setImageResource(R.drawable.bar_white);
        imgRightBar4 = (ImageView) rootView.findViewById(R.id.imgRightBar4);
        imgRightBar4.setImageResource(R.drawable.bar_white);
        imgRightBar5 = (ImageView) rootView.findViewById(R.id.imgRightBar5);
        imgRightBar5.setImageResource(R.drawable.bar_white);
        imgRightBar6 = (ImageView) rootView.findViewById(R.id.imgRightBar6);
        imgRightBar6.setImageResource(R.drawable.bar_white);

        // Velocity image starts hidden; only the velocity methods make it visible, once a reading
        // passes their lower bound of 1.
        imgVelocity = (ImageView) rootView.findViewById(R.id.imgVelocity);
        imgVelocity.setVisibility(View.INVISIBLE);
        imgPosition = (ImageView) rootView.findViewById(R.id.imgPosition);
        imgPosition.setImageResource(R.drawable.position_off);

        tvLeftCount = (TextView) rootView.findViewById(R.id.tvLeftCount);
        tvRightCount = (TextView) rootView.findViewById(R.id.tvRightCount);
        tvCenterCount = (TextView) rootView.findViewById(R.id.tvCenterCount);
        tvDownCount = (TextView) rootView.findViewById(R.id.tvDownCount);
        tvUpCount = (TextView) rootView.findViewById(R.id.tvUpCount);
        // Hands-off time label hidden when the controls are bound; nothing in this class changes
        // its visibility again.
        tvHandsOffTimeGraph= (TextView) rootView.findViewById(R.id.tvHandsOffTimeGraph);
        tvHandsOffTimeGraph.setVisibility(View.INVISIBLE);

        tvCompDepth = (TextView) rootView.findViewById(R.id.tvCompDepth);
        tvCompCount = (TextView) rootView.findViewById(R.id.tvCompCount);
        tvRespVolume = (TextView) rootView.findViewById(R.id.tvRespVolume);
        tvRespCount = (TextView) rootView.findViewById(R.id.tvRespCount);
        tvVelocity = (TextView) rootView.findViewById(R.id.tvVelocity);

        // The no-data text is what each chart displays while it holds no data. getResources works
        // here because onCreateView runs while the fragment is attached; the other methods that
        // read strings also need an attached fragment.
        CompChart = (LineChart) rootView.findViewById(R.id.CompChart);
        CompChart.setNoDataText(getResources().getString(R.string.alarm_msg26));

        RespChart = (LineChart) rootView.findViewById(R.id.RespChart);
        RespChart.setNoDataText(getResources().getString(R.string.alarm_msg26));

        // System_Unit 0 shows the millimetre start text and any other value the inch one, the same
        // split CHEST_COMP_DEPTH uses when it writes real depths later.
        if(Global.System_Unit == 0) tvCompDepth.setText(R.string.depth_init);
        else tvCompDepth.setText(R.string.depth_init_in);

    }

    /**
     * Sets up the compression chart. Call it once after onCreateView and before addEntry_Comp,
     * because addEntry_Comp does nothing until this method installs an empty LineData on the
     * chart.
     */
    public void Comp_Chart_Init(){

        // Empty description string, so no description text is drawn on the chart.
        CompChart.setDescription("");
        CompChart.setNoDataTextDescription("You need to provide data for the chart.");
        // Touch, drag, scale and pinch zoom stay on so the user can move back over older points;
        // the gesture listener set below receives those gestures.
        CompChart.setTouchEnabled(true);
        CompChart.setDragEnabled(true);
        CompChart.setScaleEnabled(true);
        CompChart.setDrawGridBackground(false);
        CompChart.setPinchZoom(true);

        // A fresh, empty LineData. No data set is added here: addEntry_Comp finds index 0 empty on
        // its first call and creates the set then with Pressure_creatSet.
        LineData data = new LineData();
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(20f);
        CompChart.setData(data);
        // Listener built with this chart as the first argument and an array of both charts;
        // Resp_Chart_Init builds the same pairing with the roles reversed.
        CompChart.setOnChartGestureListener(new CoupleChartGestureListener(CompChart, new Chart[]{CompChart, RespChart}));

        // The guide band is drawn below zero: each limit line sits at the negated min or max
        // depth, and the left axis floor of -80 set below keeps that band inside the visible
        // range.
        LimitLine up_line = null , down_line = null;
        // Millimetre mode uses the guide depths as they are, so a max of 60 puts up_line at -60
        // and a min of 50 puts down_line at -50.
        if(Global.System_Unit == 0) {
            up_line = new LimitLine(-Global.guideLine.getCompDepthMax());
            up_line.setLineColor(Color.GREEN);
            up_line.setLineWidth(2f);
            up_line.setTextSize(10f);
            up_line.setTextColor(Color.WHITE);

            down_line = new LimitLine(-Global.guideLine.getCompDepthMin());
            down_line.setLineColor(Color.GREEN);
            down_line.setLineWidth(2f);
            up_line.setTextSize(10f);
            up_line.setTextColor(Color.WHITE);
        }else{
            // Inch mode turns the inch guide back into millimetres by dividing by 0.03937,
            // truncates through the int and byte casts, and negates, so the lines stay on the
            // millimetre scale: 2.0 in / 0.03937 = 50.80, truncated to 50, drawn at -50.
            up_line = new LimitLine(-(byte) (int) (Global.guideLine.getCompDepthMax_inch() / 0.03937));
            up_line.setLineColor(Color.GREEN);
            up_line.setLineWidth(2f);
            up_line.setTextSize(10f);
            up_line.setTextColor(Color.WHITE);

            down_line = new LimitLine(-(byte) (int) (Global.guideLine.getCompDepthMin_inch() / 0.03937));
            down_line.setLineColor(Color.GREEN);
            down_line.setLineWidth(2f);
            up_line.setTextSize(10f);
            up_line.setTextColor(Color.WHITE);
        }

        // The legend draws each data set's label beside a line sample in white, so the
        // unit-specific label chosen in Pressure_creatSet appears here.
        Legend Compl = CompChart.getLegend();
        Compl.setForm(Legend.LegendForm.LINE);
        Compl.setTextColor(Color.WHITE);
        Compl.setTextSize(14f);

        //x축 설정
        XAxis xl = CompChart.getXAxis();
        // X labels are transparent, and every x value added by addEntry_Comp is an empty string
        // anyway; the axis only carries position.
        xl.setTextColor(Color.TRANSPARENT);
        xl.setDrawGridLines(false);
        xl.setAvoidFirstLastClipping(true);

        //y축 설정
        YAxis leftAxis = CompChart.getAxisLeft();
        // Left axis labels are hidden with size 0 and a transparent colour, so only the grid lines
        // and the two limit lines remain as reference.
        leftAxis.setTextSize(0f);
        leftAxis.setTextColor(Color.TRANSPARENT);
        leftAxis.setAxisMinValue(-80f);
        leftAxis.setDrawGridLines(true);
        // Both limit lines sit on the left axis, the same axis the data set is tied to by its LEFT
        // dependency in Pressure_creatSet.
        leftAxis.addLimitLine(down_line);
        leftAxis.addLimitLine(up_line);

        // Right axis disabled, so only the left axis scales the data, which matches the LEFT
        // dependency set in both data set factories.
        YAxis rightAxis = CompChart.getAxisRight();
        rightAxis.setEnabled(false);


    }

    /**
     * Appends one depth to the compression chart and scrolls to it. The first call creates the
     * single data set at index 0. Each call then adds an empty x label and an entry whose x index
     * is the number of entries before it, so indexes run 0, 1, 2 in step with the x labels.
     */
    public void addEntry_Comp(int Depth) {

        LineData data = CompChart.getData();

        // Null while Comp_Chart_Init has not installed data; the reading is then dropped with no
        // error and no point is added.
        if (data != null) {
            // Index 0 is the only data set this chart holds; the cast relies on it having been
            // made by Pressure_creatSet.
            LineDataSet set = (LineDataSet) data.getDataSetByIndex(0);
            if (set == null) {
                set = Pressure_creatSet();
                data.addDataSet(set);
            }

            // One empty x label per point keeps the x value count equal to the entry count, which
            // the scroll offset below depends on.
            data.addXValue("");
            // The depth is the y value, and set.getEntryCount(), read before the add, gives the
            // next free x index, so the fifth call stores index 4.
            data.addEntry(new Entry(Depth, set.getEntryCount()), 0);

            // notifyDataSetChanged comes before the range and move calls so the chart recomputes
            // its bounds with the new point before it scrolls.
            CompChart.notifyDataSetChanged();
            // Shows at most 200 x values, then moves the view to xValCount - 201 so the newest
            // points sit at the right edge: after 250 points the view is moved to index 49.
            CompChart.setVisibleXRange(1, 200);
            CompChart.moveViewToX(data.getXValCount() - 201);

        }
    }

    /**
     * Builds the compression data set with a label chosen by unit: compression_text_2 when
     * System_Unit is 0 and compression_text_18 otherwise. Circle size 0 keeps points from being
     * drawn as dots, so a dense stream reads as one line.
     */
    private LineDataSet Pressure_creatSet() {
        LineDataSet set;
        if(Global.System_Unit== 0)
            set = new LineDataSet(null, getResources().getString(R.string.compression_text_2));
        else
            set = new LineDataSet(null,  getResources().getString(R.string.compression_text_18));

        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setLineWidth(3f);
        set.setCircleSize(0f);
        set.setHighLightColor(Color.rgb(237, 28, 36));
        // Value text size 2 makes the per-point numbers very small; the red highlight colour
        // applies to a selected point.
        set.setValueTextSize(2f);

        return set;
    }

    /**
     * Same setup as Comp_Chart_Init for the respiration chart, with three differences: the limit
     * lines are placed at positive volumes taken straight from the guide, the left axis floor is 1
     * rather than -80, and the x labels are white rather than transparent. It too must run after
     * onCreateView and before addEntry_Resp.
     */
    public void Resp_Chart_Init(){

        RespChart.setDescription("");
        RespChart.setNoDataTextDescription("You need to provide data for the chart.");
        // Listener built with this chart first and both charts in the array, the reverse of the
        // order Comp_Chart_Init uses.
        RespChart.setOnChartGestureListener(new CoupleChartGestureListener(RespChart, new Chart[]{RespChart, CompChart}));
        RespChart.setTouchEnabled(true);
        RespChart.setDragEnabled(true);
        RespChart.setScaleEnabled(true);
        RespChart.setDrawGridBackground(false);
        RespChart.setPinchZoom(true);

        // Empty LineData for addEntry_Resp to fill; no data set is made here, so the first
        // addEntry_Resp call creates it with Respiration_creatSet.
        LineData data = new LineData();
        data.setValueTextColor(Color.WHITE);
        RespChart.setData(data);

        // Volumes get no unit conversion or sign flip, unlike depths, so each limit line takes the
        // guide value as it is; with a max of 600 the upper line sits at 600.
        LimitLine up_line = new LimitLine(Global.guideLine.getRespVolumeMax());
        up_line.setLineColor(Color.GREEN);
        up_line.setLineWidth(2f);

        LimitLine down_line = new LimitLine(Global.guideLine.getRespVolumeMin());
        down_line.setLineColor(Color.GREEN);
        down_line.setLineWidth(2f);

        Legend Resptl = RespChart.getLegend();
        Resptl.setForm(Legend.LegendForm.LINE);
        Resptl.setTextColor(Color.WHITE);
        Resptl.setTextSize(13f);

        //x축 설정
        XAxis xt = RespChart.getXAxis();
        // Unlike the compression chart, the x labels here are white, though each one is still an
        // empty string added by addEntry_Resp.
        xt.setTextColor(Color.WHITE);
        xt.setDrawGridLines(false);
        xt.setAvoidFirstLastClipping(true);

        //y축 설정
        YAxis rleftAxis = RespChart.getAxisLeft();
        rleftAxis.setTextSize(0f);
        rleftAxis.setTextColor(Color.TRANSPARENT);
        // Floor of 1 on the left axis; volumes are plotted as positive values, so the limit lines
        // at min and max fall above it.
        rleftAxis.setAxisMinValue(1f);
        rleftAxis.setDrawGridLines(true);
        rleftAxis.addLimitLine(down_line);
        rleftAxis.addLimitLine(up_line);

        // Right axis disabled, as on the compression chart, so the left axis alone scales the
        // volumes.
        YAxis rrightAxis = RespChart.getAxisRight();
        rrightAxis.setEnabled(false);

    }

    /**
     * Appends one volume to the respiration chart with the same steps as addEntry_Comp.
     * Respiration_creatSet creates the data set on the first call, and nothing is added while the
     * chart has no LineData.
     */
    public void addEntry_Resp(int Volume) {

        LineData data = RespChart.getData();

        if (data != null) {
            LineDataSet set = (LineDataSet) data.getDataSetByIndex(0);
            if (set == null) {
                set = Respiration_creatSet();
                data.addDataSet(set);
            }

            data.addXValue("");
            data.addEntry(new Entry(Volume, set.getEntryCount()), 0);

            RespChart.notifyDataSetChanged();
            // Same 200-point window as the compression chart: after 300 volumes the view is moved
            // to index 99.
            RespChart.setVisibleXRange(1, 200);
            RespChart.moveViewToX(data.getXValCount() - 201);

        }
    }

    /**
     * Respiration data set with the respiration_text_2 label and no unit variant, since volume is
     * plotted without conversion in both unit modes; value text size 0 keeps per-point numbers
     * from showing.
     */
    private LineDataSet Respiration_creatSet() {
        LineDataSet set = new LineDataSet(null, getResources().getString(R.string.respiration_text_2));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setLineWidth(3f);
        set.setCircleSize(0f);
        set.setHighLightColor(Color.rgb(244, 117, 177));
        set.setValueTextSize(0f);

        return set;
    }



    /**
     * Writes the latest depth into tvCompDepth. In millimetre mode the integer is printed as it
     * is, so 52 gives 52 followed by the unit_init_mm string. In inch mode it is multiplied by
     * 0.03937 and printed with one decimal, so 52 becomes 2.04724 and prints as 2.0.
     */
    public void CHEST_COMP_DEPTH(int depth) {
        String mStrPressureDepth_Avr;

        if(Global.System_Unit == 0) {
            // Locale.KOREA fixes the digit and decimal format instead of following the device
            // locale. The unit string is joined into the format pattern itself, so it must not
            // contain a percent sign.
            mStrPressureDepth_Avr = String.format(Locale.KOREA, "%d "+getResources().getString(R.string.unit_init_mm), depth);
        }else{
            // The converted value is kept in Global.inch before printing, so the shared field
            // holds the latest depth in inches for any other reader.
            Global.inch = (double)depth * 0.03937;
            mStrPressureDepth_Avr = String.format(Locale.KOREA, "%.1f "+getResources().getString(R.string.unit_init_inch), Global.inch);
        }

        tvCompDepth.setText(mStrPressureDepth_Avr);
    }


    /**
     * Recolours both bar columns for one compression depth, and only when Global.UserMotion is
     * true; in respiration mode the bars are left untouched. The depth picks a band from bounds
     * set 10 mm apart and so fixes how many bars light. The guide range then picks the colour, and
     * depths of 0 or less clear every bar.
     */
    public void Comp_Depth_Bar_Gui_Action(int Depth, GuideLine guideLine) {
        double CompDepthMin =0, CompDepthMax=0, DepthVal=0, space_1 =0, space_2=0, space_3=0, space_4=0, space_5=0, space_6=0;
        // Millimetre mode compares the raw depth with the guide in millimetres, so 55 mm falls
        // between space_5 and space_6 and lights five bars.
        if(Global.System_Unit == 0){
            CompDepthMin = guideLine.getCompDepthMin();
            CompDepthMax = guideLine.getCompDepthMax();
            DepthVal = (double)Depth;
            space_1 = 10.0;
            space_2 = 20.0;
            space_3 = 30.0;
            space_4 = 40.0;
            space_5 = 50.0;
            space_6 = 60.0;

        }else{
            // Inch mode converts the depth before any test, then uses the inch guide limits and
            // the inch band edges, so both sides of each comparison share one unit: 45 mm becomes
            // 1.77165 in, above space_4 and below space_5, and lights four bars.
            DepthVal = (double)Depth * 0.03937;
            CompDepthMin = guideLine.getCompDepthMin_inch();
            CompDepthMax = guideLine.getCompDepthMax_inch();
            // the 10 mm steps converted to inches
            space_1 = 0.39370000000000005;
            space_2 = 0.7874000000000001;
            space_3 = 1.1811;
            space_4 = 1.5748000000000002;
            space_5 = 1.9685000000000001;
            space_6 = 2.3622;
        }


        // Inside each band the colour follows the guide range: orange below CompDepthMin, green
        // from min to max inclusive, red above max. With min 50 and max 60, 55 mm lights five
        // green bars and 45 mm four orange ones.
        if(Global.UserMotion){ //Compression
            // The lower test is strict, so a depth of exactly 0 misses every band and reaches the
            // final branch, which clears all bars.
            if (DepthVal > 0 && DepthVal < space_1) {
                if (DepthVal < CompDepthMin) {
                    imgLeftBar1.setImageResource(R.drawable.bar_orange);
                    imgLeftBar2.setImageResource(R.drawable.bar_white);
                    imgLeftBar3.setImageResource(R.drawable.bar_white);
                    imgLeftBar4.setImageResource(R.drawable.bar_white);
                    imgLeftBar5.setImageResource(R.drawable.bar_white);
                    imgLeftBar6.setImageResource(R.drawable.bar_white);

                    imgRightBar1.setImageResource(R.drawable.bar_orange);
                    imgRightBar2.setImageResource(R.drawable.bar_white);
                    imgRightBar3.setImageResource(R.drawable.bar_white);
                    imgRightBar4.setImageResource(R.drawable.bar_white);
                    imgRightBar5.setImageResource(R.drawable.bar_white);
                    imgRightBar6.setImageResource(R.drawable.bar_white);

                } else if (DepthVal >= CompDepthMin && DepthVal <= CompDepthMax) {
                    imgLeftBar1.setImageResource(R.drawable.bar_green);
                    imgLeftBar2.setImageResource(R.drawable.bar_white);
                    imgLeftBar3.setImageResource(R.drawable.bar_white);
                    imgLeftBar4.setImageResource(R.drawable.bar_white);
                    imgLeftBar5.setImageResource(R.drawable.bar_white);
                    imgLeftBar6.setImageResource(R.drawable.bar_white);

                    imgRightBar1.setImageResource(R.drawable.bar_green);
                    imgRightBar2.setImageResource(R.drawable.bar_white);
                    imgRightBar3.setImageResource(R.drawable.bar_white);
                    imgRightBar4.setImageResource(R.drawable.bar_white);
                    imgRightBar5.setImageResource(R.drawable.bar_white);
                    imgRightBar6.setImageResource(R.drawable.bar_white);

                } else {
                    imgLeftBar1.setImageResource(R.drawable.bar_red);
                    imgLeftBar2.setImageResource(R.drawable.bar_white);
                    imgLeftBar3.setImageResource(R.drawable.bar_white);
                    imgLeftBar4.setImageResource(R.drawable.bar_white);
                    imgLeftBar5.setImageResource(R.drawable.bar_white);
                    imgLeftBar6.setImageResource(R.drawable.bar_white);

                    imgRightBar1.setImageResource(R.drawable.bar_red);
                    imgRightBar2.setImageResource(R.drawable.bar_white);
                    imgRightBar3.setImageResource(R.drawable.bar_white);
                    imgRightBar4.setImageResource(R.drawable.bar_white);
                    imgRightBar5.setImageResource(R.drawable.bar_white);
                    imgRightBar6.setImageResource(R.drawable.bar_white);

                }

            }else if(DepthVal >= space_1 && DepthVal < space_2){
                if (DepthVal < CompDepthMin) {
                    imgLeftBar1.setImageResource(R.drawable.bar_orange);
                    imgLeftBar2.setImageResource(R.drawable.bar_orange);
                    imgLeftBar3.setImageResource(R.drawable.bar_white);
                    imgLeftBar4.setImageResource(R.drawable.bar_white);
                    imgLeftBar5.setImageResource(R.drawable.bar_white);
                    imgLeftBar6.setImageResource(R.drawable.bar_white);

                    imgRightBar1.setImageResource(R.drawable.bar_orange);
                    imgRightBar2.setImageResource(R.drawable.bar_orange);
                    imgRightBar3.setImageResource(R.drawable.bar_white);
                    imgRightBar4.setImageResource(R.drawable.bar_white);
                    imgRightBar5.setImageResource(R.drawable.bar_white);
                    imgRightBar6.setImageResource(R.drawable.bar_white);

                } else if (DepthVal >= CompDepthMin && DepthVal <= CompDepthMax) {
                    imgLeftBar1.setImageResource(R.drawable.bar_green);
                    imgLeftBar2.setImageResource(R.drawable.bar_green);
                    imgLeftBar3.setImageResource(R.drawable.bar_white);
                    imgLeftBar4.setImageResource(R.drawable.bar_white);
                    imgLeftBar5.setImageResource(R.drawable.bar_white);
                    imgLeftBar6.setImageResource(R.drawable.bar_white);

                    imgRightBar1.setImageResource(R.drawable.bar_green);
                    imgRightBar2.setImageResource(R.drawable.bar_green);
                    imgRightBar3.setImageResource(R.drawable.bar_white);
                    imgRightBar4.setImageResource(R.drawable.bar_white);
                    imgRightBar5.setImageResource(R.drawable.bar_white);
                    imgRightBar6.setImageResource(R.drawable.bar_white);

                } else {
                    imgLeftBar1.setImageResource(R.drawable.bar_red);
                    imgLeftBar2.setImageResource(R.drawable.bar_red);
                    imgLeftBar3.setImageResource(R.drawable.bar_white);
                    imgLeftBar4.setImageResource(R.drawable.bar_white);
                    imgLeftBar5.setImageResource(R.drawable.bar_white);
                    imgLeftBar6.setImageResource(R.drawable.bar_white);

                    imgRightBar1.setImageResource(R.drawable.bar_red);
                    imgRightBar2.setImageResource(R.drawable.bar_red);
                    imgRightBar3.setImageResource(R.drawable.bar_white);
                    imgRightBar4.setImageResource(R.drawable.bar_white);
                    imgRightBar5.setImageResource(R.drawable.bar_white);
                    imgRightBar6.setImageResource(R.drawable.bar_white);

                }

            }else if(DepthVal >= space_2 && DepthVal < space_3){
                if (DepthVal < CompDepthMin) {
                    imgLeftBar1.setImageResource(R.drawable.bar_orange);
                    imgLeftBar2.setImageResource(R.drawable.bar_orange);
                    imgLeftBar3.setImageResource(R.drawable.bar_orange);
                    imgLeftBar4.setImageResource(R.drawable.bar_white);
                    imgLeftBar5.setImageResource(R.drawable.bar_white);
                    imgLeftBar6.setImageResource(R.drawable.bar_white);

                    imgRightBar1.setImageResource(R.drawable.bar_orange);
                    imgRightBar2.setImageResource(R.drawable.bar_orange);
                    imgRightBar3.setImageResource(R.drawable.bar_orange);
                    imgRightBar4.setImageResource(R.drawable.bar_white);
                    imgRightBar5.setImageResource(R.drawable.bar_white);
                    imgRightBar6.setImageResource(R.drawable.bar_white);

                } else if (DepthVal >= CompDepthMin && DepthVal <= CompDepthMax) {
                    imgLeftBar1.setImageResource(R.drawable.bar_green);
                    imgLeftBar2.setImageResource(R.drawable.bar_green);
                    imgLeftBar3.setImageResource(R.drawable.bar_green);
                    imgLeftBar4.setImageResource(R.drawable.bar_white);
                    imgLeftBar5.setImageResource(R.drawable.bar_white);
                    imgLeftBar6.setImageResource(R.drawable.bar_white);

                    imgRightBar1.setImageResource(R.drawable.bar_green);
                    imgRightBar2.setImageResource(R.drawable.bar_green);
                    imgRightBar3.setImageResource(R.drawable.bar_green);
                    imgRightBar4.setImageResource(R.drawable.bar_white);
                    imgRightBar5.setImageResource(R.drawable.bar_white);
                    imgRightBar6.setImageResource(R.drawable.bar_white);

                } else {
                    imgLeftBar1.setImageResource(R.drawable.bar_red);
                    imgLeftBar2.setImageResource(R.drawable.bar_red);
                    imgLeftBar3.setImageResource(R.drawable.bar_red);
                    imgLeftBar4.setImageResource(R.drawable.bar_white);
                    imgLeftBar5.setImageResource(R.drawable.bar_white);
                    imgLeftBar6.setImageResource(R.drawable.bar_white);

                    imgRightBar1.setImageResource(R.drawable.bar_red);
                    imgRightBar2.setImageResource(R.drawable.bar_red);
                    imgRightBar3.setImageResource(R.drawable.bar_red);
                    imgRightBar4.setImageResource(R.drawable.bar_white);
                    imgRightBar5.setImageResource(R.drawable.bar_white);
                    imgRightBar6.setImageResource(R.drawable.bar_white);
                }

            }else if(DepthVal >= space_3 && DepthVal < space_4){
                if (DepthVal < CompDepthMin) {
                    imgLeftBar1.setImageResource(R.drawable.bar_orange);
                    imgLeftBar2.setImageResource(R.drawable.bar_orange);
                    imgLeftBar3.setImageResource(R.drawable.bar_orange);
                    imgLeftBar4.setImageResource(R.drawable.bar_white);
                    imgLeftBar5.setImageResource(R.drawable.bar_white);
                    imgLeftBar6.setImageResource(R.drawable.bar_white);

                    imgRightBar1.setImageResource(R.drawable.bar_orange);
                    imgRightBar2.setImageResource(R.drawable.bar_orange);
                    imgRightBar3.setImageResource(R.drawable.bar_orange);
                    imgRightBar4.setImageResource(R.drawable.bar_white);
                    imgRightBar5.setImageResource(R.drawable.bar_white);
                    imgRightBar6.setImageResource(R.drawable.bar_white);

                } else if (DepthVal >= CompDepthMin && DepthVal <= CompDepthMax) {
                    imgLeftBar1.setImageResource(R.drawable.bar_green);
                    imgLeftBar2.setImageResource(R.drawable.bar_green);
                    imgLeftBar3.setImageResource(R.drawable.bar_green);
                    imgLeftBar4.setImageResource(R.drawable.bar_white);
                    imgLeftBar5.setImageResource(R.drawable.bar_white);
                    imgLeftBar6.setImageResource(R.drawable.bar_white);

                    imgRightBar1.setImageResource(R.drawable.bar_green);
                    imgRightBar2.setImageResource(R.drawable.bar_green);
                    imgRightBar3.setImageResource(R.drawable.bar_green);
                    imgRightBar4.setImageResource(R.drawable.bar_white);
                    imgRightBar5.setImageResource(R.drawable.bar_white);
                    imgRightBar6.setImageResource(R.drawable.bar_white);

                } else {
                    imgLeftBar1.setImageResource(R.drawable.bar_red);
                    imgLeftBar2.setImageResource(R.drawable.bar_red);
                    imgLeftBar3.setImageResource(R.drawable.bar_red);
                    imgLeftBar4.setImageResource(R.drawable.bar_white);
                    imgLeftBar5.setImageResource(R.drawable.bar_white);
                    imgLeftBar6.setImageResource(R.drawable.bar_white);

                    imgRightBar1.setImageResource(R.drawable.bar_red);
                    imgRightBar2.setImageResource(R.drawable.bar_red);
                    imgRightBar3.setImageResource(R.drawable.bar_red);
                    imgRightBar4.setImageResource(R.drawable.bar_white);
                    imgRightBar5.setImageResource(R.drawable.bar_white);
                    imgRightBar6.setImageResource(R.drawable.bar_white);

                }

            }else if(DepthVal >= space_4 && DepthVal < space_5){
                if (DepthVal < CompDepthMin) {
                    imgLeftBar1.setImageResource(R.drawable.bar_orange);
                    imgLeftBar2.setImageResource(R.drawable.bar_orange);
                    imgLeftBar3.setImageResource(R.drawable.bar_orange);
                    imgLeftBar4.setImageResource(R.drawable.bar_orange);
                    imgLeftBar5.setImageResource(R.drawable.bar_white);
                    imgLeftBar6.setImageResource(R.drawable.bar_white);

                    imgRightBar1.setImageResource(R.drawable.bar_orange);
                    imgRightBar2.setImageResource(R.drawable.bar_orange);
                    imgRightBar3.setImageResource(R.drawable.bar_orange);
                    imgRightBar4.setImageResource(R.drawable.bar_orange);
                    imgRightBar5.setImageResource(R.drawable.bar_white);
                    imgRightBar6.setImageResource(R.drawable.bar_white);

                } else if (DepthVal >= CompDepthMin && DepthVal <= CompDepthMax) {
                    imgLeftBar1.setImageResource(R.drawable.bar_green);
                    imgLeftBar2.setImageResource(R.drawable.bar_green);
                    imgLeftBar3.setImageResource(R.drawable.bar_green);
                    imgLeftBar4.setImageResource(R.drawable.bar_green);
                    imgLeftBar5.setImageResource(R.drawable.bar_white);
                    imgLeftBar6.setImageResource(R.drawable.bar_white);

                    imgRightBar1.setImageResource(R.drawable.bar_green);
                    imgRightBar2.setImageResource(R.drawable.bar_green);
                    imgRightBar3.setImageResource(R.drawable.bar_green);
                    imgRightBar4.setImageResource(R.drawable.bar_green);
                    imgRightBar5.setImageResource(R.drawable.bar_white);
                    imgRightBar6.setImageResource(R.drawable.bar_white);

                } else {
                    imgLeftBar1.setImageResource(R.drawable.bar_red);
                    imgLeftBar2.setImageResource(R.drawable.bar_red);
                    imgLeftBar3.setImageResource(R.drawable.bar_red);
                    imgLeftBar4.setImageResource(R.drawable.bar_red);
                    imgLeftBar5.setImageResource(R.drawable.bar_white);
                    imgLeftBar6.setImageResource(R.drawable.bar_white);

                    imgRightBar1.setImageResource(R.drawable.bar_red);
                    imgRightBar2.setImageResource(R.drawable.bar_red);
                    imgRightBar3.setImageResource(R.drawable.bar_red);
                    imgRightBar4.setImageResource(R.drawable.bar_red);
                    imgRightBar5.setImageResource(R.drawable.bar_white);
                    imgRightBar6.setImageResource(R.drawable.bar_white);

                }

            }else if(DepthVal >= space_5 && DepthVal < space_6){
                if (DepthVal < CompDepthMin) {
                    imgLeftBar1.setImageResource(R.drawable.bar_orange);
                    imgLeftBar2.setImageResource(R.drawable.bar_orange);
                    imgLeftBar3.setImageResource(R.drawable.bar_orange);
                    imgLeftBar4.setImageResource(R.drawable.bar_orange);
                    imgLeftBar5.setImageResource(R.drawable.bar_orange);
                    imgLeftBar6.setImageResource(R.drawable.bar_white);

                    imgRightBar1.setImageResource(R.drawable.bar_orange);
                    imgRightBar2.setImageResource(R.drawable.bar_orange);
                    imgRightBar3.setImageResource(R.drawable.bar_orange);
                    imgRightBar4.setImageResource(R.drawable.bar_orange);
                    imgRightBar5.setImageResource(R.drawable.bar_orange);
                    imgRightBar6.setImageResource(R.drawable.bar_white);

                } else if (DepthVal >= CompDepthMin && DepthVal <= CompDepthMax) {
                    imgLeftBar1.setImageResource(R.drawable.bar_green);
                    imgLeftBar2.setImageResource(R.drawable.bar_green);
                    imgLeftBar3.setImageResource(R.drawable.bar_green);
                    imgLeftBar4.setImageResource(R.drawable.bar_green);
                    imgLeftBar5.setImageResource(R.drawable.bar_green);
                    imgLeftBar6.setImageResource(R.drawable.bar_white);

                    imgRightBar1.setImageResource(R.drawable.bar_green);
                    imgRightBar2.setImageResource(R.drawable.bar_green);
                    imgRightBar3.setImageResource(R.drawable.bar_green);
                    imgRightBar4.setImageResource(R.drawable.bar_green);
                    imgRightBar5.setImageResource(R.drawable.bar_green);
                    imgRightBar6.setImageResource(R.drawable.bar_white);

                } else {
                    imgLeftBar1.setImageResource(R.drawable.bar_red);
                    imgLeftBar2.setImageResource(R.drawable.bar_red);
                    imgLeftBar3.setImageResource(R.drawable.bar_red);
                    imgLeftBar4.setImageResource(R.drawable.bar_red);
                    imgLeftBar5.setImageResource(R.drawable.bar_red);
                    imgLeftBar6.setImageResource(R.drawable.bar_white);

                    imgRightBar1.setImageResource(R.drawable.bar_red);
                    imgRightBar2.setImageResource(R.drawable.bar_red);
                    imgRightBar3.setImageResource(R.drawable.bar_red);
                    imgRightBar4.setImageResource(R.drawable.bar_red);
                    imgRightBar5.setImageResource(R.drawable.bar_red);
                    imgRightBar6.setImageResource(R.drawable.bar_white);

                }

            }else if(DepthVal >= space_6){
                // From space_6 up all six bars light in each column, so 70 mm with a max of 60
                // shows every bar red.
                if (DepthVal < CompDepthMin) {
                    imgLeftBar1.setImageResource(R.drawable.bar_orange);
                    imgLeftBar2.setImageResource(R.drawable.bar_orange);
                    imgLeftBar3.setImageResource(R.drawable.bar_orange);
                    imgLeftBar4.setImageResource(R.drawable.bar_orange);
                    imgLeftBar5.setImageResource(R.drawable.bar_orange);
                    imgLeftBar6.setImageResource(R.drawable.bar_orange);

                    imgRightBar1.setImageResource(R.drawable.bar_orange);
                    imgRightBar2.setImageResource(R.drawable.bar_orange);
                    imgRightBar3.setImageResource(R.drawable.bar_orange);
                    imgRightBar4.setImageResource(R.drawable.bar_orange);
                    imgRightBar5.setImageResource(R.drawable.bar_orange);
                    imgRightBar6.setImageResource(R.drawable.bar_orange);

                } else if (DepthVal >= CompDepthMin && DepthVal <= CompDepthMax) {
                    imgLeftBar1.setImageResource(R.drawable.bar_green);
                    imgLeftBar2.setImageResource(R.drawable.bar_green);
                    imgLeftBar3.setImageResource(R.drawable.bar_green);
                    imgLeftBar4.setImageResource(R.drawable.bar_green);
                    imgLeftBar5.setImageResource(R.drawable.bar_green);
                    imgLeftBar6.setImageResource(R.drawable.bar_green);

                    imgRightBar1.setImageResource(R.drawable.bar_green);
                    imgRightBar2.setImageResource(R.drawable.bar_green);
                    imgRightBar3.setImageResource(R.drawable.bar_green);
                    imgRightBar4.setImageResource(R.drawable.bar_green);
                    imgRightBar5.setImageResource(R.drawable.bar_green);
                    imgRightBar6.setImageResource(R.drawable.bar_green);

                } else {
                    imgLeftBar1.setImageResource(R.drawable.bar_red);
                    imgLeftBar2.setImageResource(R.drawable.bar_red);
                    imgLeftBar3.setImageResource(R.drawable.bar_red);
                    imgLeftBar4.setImageResource(R.drawable.bar_red);
                    imgLeftBar5.setImageResource(R.drawable.bar_red);
                    imgLeftBar6.setImageResource(R.drawable.bar_red);

                    imgRightBar1.setImageResource(R.drawable.bar_red);
                    imgRightBar2.setImageResource(R.drawable.bar_red);
                    imgRightBar3.setImageResource(R.drawable.bar_red);
                    imgRightBar4.setImageResource(R.drawable.bar_red);
                    imgRightBar5.setImageResource(R.drawable.bar_red);
                    imgRightBar6.setImageResource(R.drawable.bar_red);

                }

            }else{
                // Reached for depths of 0 or less; both columns go fully white.
                imgLeftBar1.setImageResource(R.drawable.bar_white);
                imgLeftBar2.setImageResource(R.drawable.bar_white);
                imgLeftBar3.setImageResource(R.drawable.bar_white);
                imgLeftBar4.setImageResource(R.drawable.bar_white);
                imgLeftBar5.setImageResource(R.drawable.bar_white);
                imgLeftBar6.setImageResource(R.drawable.bar_white);

                imgRightBar1.setImageResource(R.drawable.bar_white);
                imgRightBar2.setImageResource(R.drawable.bar_white);
                imgRightBar3.setImageResource(R.drawable.bar_white);
                imgRightBar4.setImageResource(R.drawable.bar_white);
                imgRightBar5.setImageResource(R.drawable.bar_white);
                imgRightBar6.setImageResource(R.drawable.bar_white);
            }
        }
    }

    /**
     * Recolours both bar columns for one breath volume, and only when Global.UserMotion is false.
     * The band is measured against fractions of the guide minimum. A partial column is green if
     * the last reading that changed GOOD_RESP_VAL_FLAG was inside the target range and orange
     * otherwise. Readings inside the range light five green bars; at or above max, all six turn
     * red.
     */
    public void Resp_Volume_Bar_Gui_Action(int Volume, GuideLine guideLine) {
        if(!Global.UserMotion){ //Respiration
            // Example with RespVolumeMin 500: a volume of 1..199 lights one bar, 200..299 lights
            // two, 300..399 three, 400..499 four, and 500 up to max lights five green.
            if (Volume  >= 1 && Volume < guideLine.getRespVolumeMin()*0.4) {
                // Flag 2 means the most recent flag-setting reading was in range, so a falling
                // value after a good breath stays green, while after an over-max reading or a
                // reset the same level is orange. With min 500 and max 600: 550 sets 2, then 150
                // shows one green bar; 650 sets 1, then 150 shows one orange bar.
                if (GOOD_RESP_VAL_FLAG == 2) {
                    imgLeftBar6.setImageResource(R.drawable.bar_white);
                    imgRightBar6.setImageResource(R.drawable.bar_white);
                    imgLeftBar5.setImageResource(R.drawable.bar_white);
                    imgRightBar5.setImageResource(R.drawable.bar_white);
                    imgLeftBar4.setImageResource(R.drawable.bar_white);
                    imgRightBar4.setImageResource(R.drawable.bar_white);
                    imgLeftBar3.setImageResource(R.drawable.bar_white);
                    imgRightBar3.setImageResource(R.drawable.bar_white);
                    imgLeftBar2.setImageResource(R.drawable.bar_white);
                    imgRightBar2.setImageResource(R.drawable.bar_white);
                    imgLeftBar1.setImageResource(R.drawable.bar_green);
                    imgRightBar1.setImageResource(R.drawable.bar_green);

                } else {
                    imgLeftBar6.setImageResource(R.drawable.bar_white);
                    imgRightBar6.setImageResource(R.drawable.bar_white);
                    imgLeftBar5.setImageResource(R.drawable.bar_white);
                    imgRightBar5.setImageResource(R.drawable.bar_white);
                    imgLeftBar4.setImageResource(R.drawable.bar_white);
                    imgRightBar4.setImageResource(R.drawable.bar_white);
                    imgLeftBar3.setImageResource(R.drawable.bar_white);
                    imgRightBar3.setImageResource(R.drawable.bar_white);
                    imgLeftBar2.setImageResource(R.drawable.bar_white);
                    imgRightBar2.setImageResource(R.drawable.bar_white);
                    imgLeftBar1.setImageResource(R.drawable.bar_orange);
                    imgRightBar1.setImageResource(R.drawable.bar_orange);
                }

            } else if (Volume >= guideLine.getRespVolumeMin() * 0.4 && Volume < guideLine.getRespVolumeMin() * 0.6) {
                if (GOOD_RESP_VAL_FLAG == 2) {
                    imgLeftBar6.setImageResource(R.drawable.bar_white);
                    imgRightBar6.setImageResource(R.drawable.bar_white);
                    imgLeftBar5.setImageResource(R.drawable.bar_white);
                    imgRightBar5.setImageResource(R.drawable.bar_white);
                    imgLeftBar4.setImageResource(R.drawable.bar_white);
                    imgRightBar4.setImageResource(R.drawable.bar_white);
                    imgLeftBar3.setImageResource(R.drawable.bar_white);
                    imgRightBar3.setImageResource(R.drawable.bar_white);
                    imgLeftBar2.setImageResource(R.drawable.bar_green);
                    imgRightBar2.setImageResource(R.drawable.bar_green);
                    imgLeftBar1.setImageResource(R.drawable.bar_green);
                    imgRightBar1.setImageResource(R.drawable.bar_green);

                } else {
                    imgLeftBar6.setImageResource(R.drawable.bar_white);
                    imgRightBar6.setImageResource(R.drawable.bar_white);
                    imgLeftBar5.setImageResource(R.drawable.bar_white);
                    imgRightBar5.setImageResource(R.drawable.bar_white);
                    imgLeftBar4.setImageResource(R.drawable.bar_white);
                    imgRightBar4.setImageResource(R.drawable.bar_white);
                    imgLeftBar3.setImageResource(R.drawable.bar_white);
                    imgRightBar3.setImageResource(R.drawable.bar_white);
                    imgLeftBar2.setImageResource(R.drawable.bar_orange);
                    imgRightBar2.setImageResource(R.drawable.bar_orange);
                    imgLeftBar1.setImageResource(R.drawable.bar_orange);
                    imgRightBar1.setImageResource(R.drawable.bar_orange);
                }

            } else if (Volume >= guideLine.getRespVolumeMin() * 0.6 && Volume < guideLine.getRespVolumeMin() * 0.8) {
                // Same green-or-orange choice as the lower bands, here with three bars. The
                // fractions are multiplied as doubles, so with a min of 450 the band edges fall at
                // 180, 270 and 360.
                if (GOOD_RESP_VAL_FLAG == 2) {
                    imgLeftBar6.setImageResource(R.drawable.bar_white);
                    imgRightBar6.setImageResource(R.drawable.bar_white);
                    imgLeftBar5.setImageResource(R.drawable.bar_white);
                    imgRightBar5.setImageResource(R.drawable.bar_white);
                    imgLeftBar4.setImageResource(R.drawable.bar_white);
                    imgRightBar4.setImageResource(R.drawable.bar_white);
                    imgLeftBar3.setImageResource(R.drawable.bar_green);
                    imgRightBar3.setImageResource(R.drawable.bar_green);
                    imgLeftBar2.setImageResource(R.drawable.bar_green);
                    imgRightBar2.setImageResource(R.drawable.bar_green);
                    imgLeftBar1.setImageResource(R.drawable.bar_green);
                    imgRightBar1.setImageResource(R.drawable.bar_green);

                } else {
                    imgLeftBar6.setImageResource(R.drawable.bar_white);
                    imgRightBar6.setImageResource(R.drawable.bar_white);
                    imgLeftBar5.setImageResource(R.drawable.bar_white);
                    imgRightBar5.setImageResource(R.drawable.bar_white);
                    imgLeftBar4.setImageResource(R.drawable.bar_white);
                    imgRightBar4.setImageResource(R.drawable.bar_white);
                    imgLeftBar3.setImageResource(R.drawable.bar_orange);
                    imgRightBar3.setImageResource(R.drawable.bar_orange);
                    imgLeftBar2.setImageResource(R.drawable.bar_orange);
                    imgRightBar2.setImageResource(R.drawable.bar_orange);
                    imgLeftBar1.setImageResource(R.drawable.bar_orange);
                    imgRightBar1.setImageResource(R.drawable.bar_orange);
                }
            } else if (Volume >= guideLine.getRespVolumeMin() * 0.8 && Volume < guideLine.getRespVolumeMin()) {
                // Last partial band, from 0.8 of min up to just below min, lights four bars; a
                // volume equal to min moves on to the five-bar branch.
                if (GOOD_RESP_VAL_FLAG == 2) {
                    imgLeftBar6.setImageResource(R.drawable.bar_white);
                    imgRightBar6.setImageResource(R.drawable.bar_white);
                    imgLeftBar5.setImageResource(R.drawable.bar_white);
                    imgRightBar5.setImageResource(R.drawable.bar_white);
                    imgLeftBar4.setImageResource(R.drawable.bar_green);
                    imgRightBar4.setImageResource(R.drawable.bar_green);
                    imgLeftBar3.setImageResource(R.drawable.bar_green);
                    imgRightBar3.setImageResource(R.drawable.bar_green);
                    imgLeftBar2.setImageResource(R.drawable.bar_green);
                    imgRightBar2.setImageResource(R.drawable.bar_green);
                    imgLeftBar1.setImageResource(R.drawable.bar_green);
                    imgRightBar1.setImageResource(R.drawable.bar_green);

                } else {
                    imgLeftBar6.setImageResource(R.drawable.bar_white);
                    imgRightBar6.setImageResource(R.drawable.bar_white);
                    imgLeftBar5.setImageResource(R.drawable.bar_white);
                    imgRightBar5.setImageResource(R.drawable.bar_white);
                    imgLeftBar4.setImageResource(R.drawable.bar_orange);
                    imgRightBar4.setImageResource(R.drawable.bar_orange);
                    imgLeftBar3.setImageResource(R.drawable.bar_orange);
                    imgRightBar3.setImageResource(R.drawable.bar_orange);
                    imgLeftBar2.setImageResource(R.drawable.bar_orange);
                    imgRightBar2.setImageResource(R.drawable.bar_orange);
                    imgLeftBar1.setImageResource(R.drawable.bar_orange);
                    imgRightBar1.setImageResource(R.drawable.bar_orange);
                }
            } else if (Volume >= guideLine.getRespVolumeMin() && Volume < guideLine.getRespVolumeMax()) {
                // The upper bound is exclusive, so a volume equal to RespVolumeMax goes to the red
                // branch instead. Setting the flag to 2 here makes later partial readings green
                // until an over-max reading or a volume below 1 replaces it.
                GOOD_RESP_VAL_FLAG = 2;
                imgLeftBar6.setImageResource(R.drawable.bar_white);
                imgRightBar6.setImageResource(R.drawable.bar_white);
                imgLeftBar5.setImageResource(R.drawable.bar_green);
                imgRightBar5.setImageResource(R.drawable.bar_green);
                imgLeftBar4.setImageResource(R.drawable.bar_green);
                imgRightBar4.setImageResource(R.drawable.bar_green);
                imgLeftBar3.setImageResource(R.drawable.bar_green);
                imgRightBar3.setImageResource(R.drawable.bar_green);
                imgLeftBar2.setImageResource(R.drawable.bar_green);
                imgRightBar2.setImageResource(R.drawable.bar_green);
                imgLeftBar1.setImageResource(R.drawable.bar_green);
                imgRightBar1.setImageResource(R.drawable.bar_green);

            } else if (Volume >= guideLine.getRespVolumeMax()) {
                // The partial bands test only for 2, so setting 1 here makes following partial
                // readings orange, just as 0 does.
                GOOD_RESP_VAL_FLAG = 1;
                imgLeftBar6.setImageResource(R.drawable.bar_red);
                imgRightBar6.setImageResource(R.drawable.bar_red);
                imgLeftBar5.setImageResource(R.drawable.bar_red);
                imgRightBar5.setImageResource(R.drawable.bar_red);
                imgLeftBar4.setImageResource(R.drawable.bar_red);
                imgRightBar4.setImageResource(R.drawable.bar_red);
                imgLeftBar3.setImageResource(R.drawable.bar_red);
                imgRightBar3.setImageResource(R.drawable.bar_red);
                imgLeftBar2.setImageResource(R.drawable.bar_red);
                imgRightBar2.setImageResource(R.drawable.bar_red);
                imgLeftBar1.setImageResource(R.drawable.bar_red);
                imgRightBar1.setImageResource(R.drawable.bar_red);


            } else {
                // Reached for volumes below 1.
                // All bars clear and the flag returns to 0.
                GOOD_RESP_VAL_FLAG = 0;
                imgLeftBar6.setImageResource(R.drawable.bar_white);
                imgRightBar6.setImageResource(R.drawable.bar_white);
                imgLeftBar5.setImageResource(R.drawable.bar_white);
                imgRightBar5.setImageResource(R.drawable.bar_white);
                imgLeftBar4.setImageResource(R.drawable.bar_white);
                imgRightBar4.setImageResource(R.drawable.bar_white);
                imgLeftBar3.setImageResource(R.drawable.bar_white);
                imgRightBar3.setImageResource(R.drawable.bar_white);
                imgLeftBar2.setImageResource(R.drawable.bar_white);
                imgRightBar2.setImageResource(R.drawable.bar_white);
                imgLeftBar1.setImageResource(R.drawable.bar_white);
                imgRightBar1.setImageResource(R.drawable.bar_white);
            }
        }
    }

    /**
     * Shows the compression velocity image only in compression mode, choosing the drawable by the
     * guide velocity range: insufficient above 1 and below min, sufficient from min up to just
     * below max, excess at max and above. Velocities of 1 or less hide the image, and in
     * respiration mode it is left as it is.
     */
    public void Compression_Velocity_Gui_Action(CompressionData pd){
        if(Global.UserMotion){ //Compression
            // The lower bound is strict, so exactly 1 falls through to the hiding branch; with a
            // guide of min 5 and max 6, a velocity of 3 shows insufficient, 5 sufficient and 6
            // excess.
            if(pd.getVelocity() > 1 && pd.getVelocity()  < Global.guideLine.getCompVelocityMin()){
                imgVelocity.setVisibility(View.VISIBLE);
                imgVelocity.setImageResource(R.drawable.velocity_insufficient);

            }else if(pd.getVelocity()  >= Global.guideLine.getCompVelocityMin() && pd.getVelocity()  < Global.guideLine.getCompVelocityMax()){
                imgVelocity.setVisibility(View.VISIBLE);
                imgVelocity.setImageResource(R.drawable.velocity_sufficient);

            }else if(pd.getVelocity()  >= Global.guideLine.getCompVelocityMax()){
                imgVelocity.setVisibility(View.VISIBLE);
                imgVelocity.setImageResource(R.drawable.velocity_excess);
            }else{
                imgVelocity.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Respiration counterpart that reuses imgVelocity, driven by pd.getTime() against the guide
     * respiration time range with the same strict lower bound of 1 and the same exclusive max. It
     * does nothing in compression mode, so only one of the two velocity methods changes the image
     * in a given mode.
     */
    public void Respiration_Velocity_Gui_Action(RespirationData pd){
        if(!Global.UserMotion){ //Respiration
            if(pd.getTime() > 1 && pd.getTime()  < Global.guideLine.getRespTimeMin()){
                imgVelocity.setVisibility(View.VISIBLE);
                imgVelocity.setImageResource(R.drawable.velocity_insufficient);

            }else if(pd.getTime()  >= Global.guideLine.getRespTimeMin() && pd.getTime()  < Global.guideLine.getRespTimeMax()){
                imgVelocity.setVisibility(View.VISIBLE);
                imgVelocity.setImageResource(R.drawable.velocity_sufficient);

            }else if(pd.getTime()  >= Global.guideLine.getRespTimeMax()){
                imgVelocity.setVisibility(View.VISIBLE);
                imgVelocity.setImageResource(R.drawable.velocity_excess);

            }else{
                imgVelocity.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Prints the running compression total against the guide target, so 12 of 30 shows as 12 / 30;
     * unlike the bar methods, it runs in either mode.
     */
    public void Set_Comp_Text_Action(GuideLine guideLine){
        String mStrCount = String.format(Locale.KOREA, "%d / %d", Global.TotalCompCount, guideLine.getCompCount());
        tvCompCount.setText(mStrCount);
    }

    /**
     * Same count format for breaths. In respiration mode it also prints the first resp_time value
     * read through Global.pf, divided by 10, so a stored 15 shows as 1.5 followed by the
     * unit_init_sec string.
     */
    public void Set_Resp_Text_Action(GuideLine guideLine){
        String mStrCount = String.format(Locale.KOREA, "%d / %d", Global.TotalRespCount, guideLine.getRespCount());
        tvRespCount.setText(mStrCount);

        if(!Global.UserMotion){
            // Dividing by 10f keeps the quotient fractional, so the %.1f pattern prints the tenth
            // instead of dropping it.
            String mStrVelocity = String.format(Locale.KOREA, "%.1f "+getResources().getString(R.string.unit_init_sec), (Global.pf.packet_bluetooth_recv_data.resp_time[0] / 10f));
            tvVelocity.setText(mStrVelocity);
        }

    }

}
