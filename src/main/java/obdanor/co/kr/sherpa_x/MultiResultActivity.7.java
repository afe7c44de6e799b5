package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.ssomai.android.scalablelayout.ScalableLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Result screen: it shows a ventilation bar chart and two accuracy pie charts, and saves the
 * summary and detail views as PNG images.
 */
public class MultiResultActivity extends Activity {

    private Button btnResultSave;
    int ViewMode = 0;
    private int width ;
    private int height;

    private BarChart respirationChart;
    private BarDataSet barDataSet;
    private BarData VentilationbarData;

    /**
     * Fills the ventilation bar chart for entry ID and leaves the chart untouched when
     * MaxVentilationList[ID] is empty. Item i of MaxVentilationList is paired with item i of
     * VentilationList, so VentilationList[ID] must hold at least as many items.
     */
    private void Set_Respiration_HistoryBarChart(int ID){
        if(Global.MaxVentilationList[ID].size() == 0)return;

        VentilationVolume = new ArrayList<BarEntry>();
        barDataSet = new BarDataSet(VentilationVolume, getResources().getString(R.string.result_txt43));
        barDataSet.setColors(new int[] { ContextCompat.getColor(this,R.color.COLOR_BLUE)});

        for(int i=0;i<Global.MaxVentilationList[ID].size();i++){
            VentilationVolume.add(new BarEntry(Global.MaxVentilationList[ID].get(i).intValue(),Global.VentilationList[ID].get(i).intValue()));
        }

        VentilationbarData = new BarData(getXAxisValues(),barDataSet);

        VentilationbarData.setDrawValues(false);

        LimitLine up_line = new LimitLine(Global.guideLine.getRespVolumeMax());
        up_line.setLineColor(Color.GREEN);
        up_line.setLineWidth(2f);
        up_line.enableDashedLine(1f, 1f, 1f);

        LimitLine down_line = new LimitLine(Global.guideLine.getRespVolumeMin());
        down_line.setLineColor(Color.GREEN);
        down_line.setLineWidth(2f);
        down_line.enableDashedLine(1f, 1f, 1f);

        // The left axis keeps the same 0 to 1000 scale as the right one but hides its labels with
        // zero-size transparent text. Only the right axis shows numbers and the guide lines.
        YAxis yl = respirationChart.getAxisLeft();
        yl.setTextSize(0f);
        yl.setTextColor(Color.TRANSPARENT);
        yl.setLabelCount(6,true);
        // Both axes are pinned to 0 to 1000 with 6 evenly spaced labels. Bars above 1000 are cut
        // off, and the guideLine limits show only inside that range.
        yl.setAxisMaxValue(1000);
        yl.setAxisMinValue(0);

        YAxis ylr = respirationChart.getAxisRight();
        ylr.setLabelCount(6,true);
        ylr.setAxisMaxValue(1000);
        ylr.setAxisMinValue(0);
        ylr.setDrawGridLines(true);
        ylr.addLimitLine(down_line);
        ylr.addLimitLine(up_line);


        respirationChart.getXAxis();
        respirationChart.getXAxis().setDrawGridLines(false);
        respirationChart.getAxisLeft().setDrawGridLines(false);
        respirationChart.setData(VentilationbarData);
        respirationChart.getXAxis().setDrawLabels(false);
        // The empty description hides the chart's default description text.
        respirationChart.setDescription("");
        respirationChart.invalidate();
    }



    private PieChart PieChart_PressureAccuracy;
    ArrayList<Entry> PressureAccuracy_entries;
    ArrayList<String> PressureAccuracy_PieEntryLabels;
    PieDataSet PressureAccuracy_pieDataSet;
    PieData PressureAccuracy_pieData;

    private PieChart PieChart_RespAccuracy;
    ArrayList<Entry> RespAccuracy_entries;
    ArrayList<String> RespAccuracy_PieEntryLabels;
    PieDataSet RespAccuracy_pieDataSet;
    PieData RespAccuracy_pieData;

    private ArrayList<BarEntry> VentilationVolume = new ArrayList<BarEntry>();

    private void Set_Depth_PieGraph(float TOTAL,float GOOD){

        float AccuracyPressure = 0;
        float inAccuracyPressure = 0;
        PressureAccuracy_entries = new ArrayList<>();
        PressureAccuracy_PieEntryLabels = new ArrayList<String>();

        // The share is computed only when Global.MultiEnable is set. Otherwise both values stay 0,
        // no slice is added and the pie is empty. For example, TOTAL 40 and GOOD 30 give 75.0 and
        // 25.0.
        if(Global.MultiEnable){
            AccuracyPressure = (GOOD/TOTAL*100);
            inAccuracyPressure = 100-AccuracyPressure;
        }

        // Only 0/0 gives NaN and is reset to 0 % and 100 %. A positive GOOD over a zero TOTAL
        // gives Infinity, which passes this check.
        if(Float.isNaN(AccuracyPressure)){
            AccuracyPressure = 0;
            inAccuracyPressure = 100;
        }
        //If there is a division error as there is no data

        Add_Depth_Value(AccuracyPressure,inAccuracyPressure);

        PressureAccuracy_pieDataSet = new PieDataSet(PressureAccuracy_entries, "");
        PressureAccuracy_pieData = new PieData(PressureAccuracy_PieEntryLabels, PressureAccuracy_pieDataSet);
        PressureAccuracy_pieDataSet.setColors( new int[] { getResources().getColor(R.color.COLOR_BLUE), getResources().getColor(R.color.COLOR_RED)});

        PieChart_PressureAccuracy.setHoleColor(Color.WHITE);

        PressureAccuracy_pieDataSet.setValueTextColor(Color.BLACK);

        PieChart_PressureAccuracy.setData(PressureAccuracy_pieData);

        // At 0 % only the red inaccurate slice exists, so the color list is cut to red alone;
        // otherwise that single slice would take the first color, blue.
        if(AccuracyPressure == 0)
            PressureAccuracy_pieDataSet.setColors( new int[] {  getResources().getColor(R.color.COLOR_RED)});

        float numberAsFloat = AccuracyPressure;
        String AccuracyText = String.format(Locale.KOREA, "%.1f %%", numberAsFloat);



    }

    /**
     * Adds only slices with a positive share, so 100 % gives one blue slice and 0 % one red slice.
     * Labels are added in the same order as entries so that they stay aligned.
     */
    public void Add_Resp_Value(float Accuracy,float inAccuracy) {
        if(Accuracy>0){
            RespAccuracy_entries.add(new BarEntry(Accuracy, 0));
            RespAccuracy_PieEntryLabels.add(getResources().getString(R.string.HistoryValue31));
            PieChart_RespAccuracy.setDescription(getString(R.string.metronome_title_5)+"/"+getString(R.string.result_txt2));
        }
        if(inAccuracy>0) {
            RespAccuracy_entries.add(new BarEntry(inAccuracy, 0));
            RespAccuracy_PieEntryLabels.add(getResources().getString(R.string.HistoryValue32));
            PieChart_RespAccuracy.setDescription(getString(R.string.metronome_title_5)+"/"+getString(R.string.result_txt2));
        }
    }

    private void Set_Resp_PieGraph(float TOTAL,float GOOD){

        float AccuracyResp = 0;
        float inAccuracyResp = 0;

        RespAccuracy_entries = new ArrayList<>();
        RespAccuracy_PieEntryLabels = new ArrayList<String>();

        // The share is computed only when Global.MultiEnable is set. Otherwise both values stay 0,
        // no slice is added and the pie is empty. For example, TOTAL 40 and GOOD 30 give 75.0 and
        // 25.0.
        if(Global.MultiEnable){
            AccuracyResp = (GOOD/TOTAL*100);
            inAccuracyResp = 100-AccuracyResp;
        }

        // Only 0/0 gives NaN and is reset to 0 % and 100 %. A positive GOOD over a zero TOTAL
        // gives Infinity, which passes this check.
        if(Float.isNaN(AccuracyResp)){
            AccuracyResp = 0;
            inAccuracyResp = 100;
        }
        //If there is a division error as there is no data

        Add_Resp_Value(AccuracyResp,inAccuracyResp);

        RespAccuracy_pieDataSet = new PieDataSet(RespAccuracy_entries, "");
        RespAccuracy_pieData = new PieData(RespAccuracy_PieEntryLabels, RespAccuracy_pieDataSet);
        RespAccuracy_pieDataSet.setColors( new int[] { getResources().getColor(R.color.COLOR_BLUE), getResources().getColor(R.color.COLOR_RED)});

        // At 0 % only the red inaccurate slice exists, so the color list is cut to red alone;
        // otherwise that single slice would take the first color, blue.
        if(AccuracyResp == 0)
            RespAccuracy_pieDataSet.setColors( new int[] {  getResources().getColor(R.color.COLOR_RED)});

        PieChart_RespAccuracy.setHoleColor(Color.WHITE);

        RespAccuracy_pieDataSet.setValueTextColor(Color.BLACK);

        PieChart_RespAccuracy.setData(RespAccuracy_pieData);

        if(Float.isNaN(AccuracyResp))return;

        float numberAsFloat = AccuracyResp;
        String AccuracyText = String.format(Locale.KOREA, "%.1f %%", numberAsFloat);

    }

    /**
     * Adds only slices with a positive share, so 100 % gives one blue slice and 0 % one red slice.
     * Labels are added in the same order as entries so that they stay aligned.
     */
    public void Add_Depth_Value(float Accuracy,float inAccuracy) {
        if(Accuracy>0){
            PressureAccuracy_entries.add(new BarEntry(Accuracy, 0));
            PressureAccuracy_PieEntryLabels.add(getResources().getString(R.string.HistoryValue31));
            PieChart_PressureAccuracy.setDescription(getString(R.string.metronome_title_5)+"/"+getString(R.string.result_txt2));
        }
        if(inAccuracy>0) {
            PressureAccuracy_entries.add(new BarEntry(inAccuracy, 0));
            PressureAccuracy_PieEntryLabels.add(getResources().getString(R.string.HistoryValue32));
            PieChart_PressureAccuracy.setDescription(getString(R.string.metronome_title_5)+"/"+getString(R.string.result_txt2));
        }

    }

    private ScalableLayout CaptureLayout;


    /**
     * Saves two images, the summary (ViewMode 0) and then the detail (ViewMode 1). From Q on it
     * writes through MediaStore Downloads, and below Q it writes files straight to external
     * storage. Afterwards the screen goes back to the summary and the save button is disabled, so
     * each result screen saves once.
     */
    private void SAVE_RESULT_PAPER(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
            SAVE_RESULT_SUMMARY();
            SAVE_RESULT_DETAIL();
        }
        else{
            CaptureSummary();
            CaptureDetail();
        }
        ViewMode = 0;
        ResultViewMode(ViewMode);
        btnResultSave.setEnabled(false);
    }

    private void SAVE_RESULT_SUMMARY(){
        // The view mode is switched before capturing because the image is taken from CaptureLayout
        // as it is currently shown.
        ViewMode = 0;
        ResultViewMode(ViewMode);

        String folderName;
        String subfolderName;

        String RelativePath;

        Configuration _config = getResources().getConfiguration();
        Locale mLocale = _config.locale;

        if (mLocale.getLanguage().contains("zh")){
            folderName = "SherpaX_结果";
            subfolderName = "训练结果";
        }
        else{
            folderName="SherpaX_Results";
            subfolderName = "EVALUATION_RESULT";
        }

        // Outside a "zh" language this gives "Download/SherpaX_Results/EVALUATION_RESULT".
        RelativePath = Environment.DIRECTORY_DOWNLOADS+File.separator+folderName+File.separator+subfolderName;

        long curDate = System.currentTimeMillis();
        Date date=new Date(curDate);
        // Locale.KOREA keeps the digits ASCII whatever the device locale is. Two saves within the
        // same second produce the same display name.
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        String WriteDate=simpleDateFormat.format(date);

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME,WriteDate+"_Summary_"+Global.UserName+".png");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, RelativePath);

        // Keep the entry pending until the image has been written.
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        ContentResolver contentResolver = getContentResolver();
        Uri collection = null;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);

        // collection is set only from Q on. This method is reached only through the Q branch of
        // SAVE_RESULT_PAPER.
        Uri item = contentResolver.insert(collection, values);
        try {
            ParcelFileDescriptor pdf = contentResolver.openFileDescriptor(item, "w", null);
            if (pdf == null) {

            } else {
                InputStream inputStream = getImageInputStram();
                byte[] strToByte = getBytes(inputStream);
                FileOutputStream fos = new FileOutputStream(pdf.getFileDescriptor());
                fos.write(strToByte);
                fos.close();
                inputStream.close();
                pdf.close();
                contentResolver.update(item, values, null, null);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The values are cleared so that this last update sends only IS_PENDING = 0, which makes
        // the finished entry visible to other apps.
        values.clear();
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        contentResolver.update(item, values, null, null);
    }

    private void SAVE_RESULT_DETAIL(){
        // The view mode is switched before capturing because the image is taken from CaptureLayout
        // as it is currently shown.
        ViewMode = 1;
        ResultViewMode(ViewMode);
        String folderName;
        String subfolderName;

        String RelativePath;

        Configuration _config = getResources().getConfiguration();
        Locale mLocale = _config.locale;

        if (mLocale.getLanguage().contains("zh")){
            folderName = "SherpaX_结果";
            subfolderName = "训练结果";
        }
        else{
            folderName="SherpaX_Results";
            subfolderName = "EVALUATION_RESULT";
        }

        RelativePath = Environment.DIRECTORY_DOWNLOADS+File.separator+folderName+File.separator+subfolderName;

        long curDate = System.currentTimeMillis();
        Date date=new Date(curDate);
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        String WriteDate=simpleDateFormat.format(date);

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME,WriteDate+"_Detail_"+Global.UserName+".png");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, RelativePath);

        // Keep the entry pending until the image has been written.
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        ContentResolver contentResolver = getContentResolver();
        Uri collection = null;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);

        // collection is set only from Q on. This method is reached only through the Q branch of
        // SAVE_RESULT_PAPER.
        Uri item = contentResolver.insert(collection, values);
        try {
            ParcelFileDescriptor pdf = contentResolver.openFileDescriptor(item, "w", null);
            if (pdf == null) {

            } else {
                InputStream inputStream = getImageInputStram();
                byte[] strToByte = getBytes(inputStream);
                FileOutputStream fos = new FileOutputStream(pdf.getFileDescriptor());
                fos.write(strToByte);
                fos.close();
                inputStream.close();
                pdf.close();
                contentResolver.update(item, values, null, null);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The values are cleared so that this last update sends only IS_PENDING = 0, which makes
        // the finished entry visible to other apps.
        values.clear();
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        contentResolver.update(item, values, null, null);
    }

    /**
     * Captures CaptureLayout from its drawing cache and scales it to a fixed 1280x800, whatever
     * its aspect. PNG is lossless, so the quality value 100 is ignored. If compression throws, an
     * empty stream is returned and an empty file is written.
     */
    private InputStream getImageInputStram(){
        Bitmap bitmap = null;

        CaptureLayout.invalidate();
        CaptureLayout.buildDrawingCache();
        bitmap = CaptureLayout.getDrawingCache();
        bitmap = Bitmap.createScaledBitmap(bitmap,1280,800,true);

        byte[] bitmapData = new byte[0];
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream()) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);

            bitmapData = bytes.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayInputStream bs = new ByteArrayInputStream(bitmapData);
        return bs;
    }

    /**
     * Reads the stream to its end in 1 KB chunks. The caller still owns the stream and closes it.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    /**
     * This is the capture path below Q. The summary is scaled to the width and height fields,
     * which must both be positive or createScaledBitmap throws. The detail image uses 1280x800
     * instead.
     */
    private void CaptureSummary() {

        ViewMode = 0;
        ResultViewMode(ViewMode);
        CaptureLayout.invalidate();
        CaptureLayout.buildDrawingCache();
        Bitmap bitmap = CaptureLayout.getDrawingCache();
        bitmap = Bitmap.createScaledBitmap(bitmap,width,height,true);

        String Path;

        Configuration _config = getResources().getConfiguration();
        Locale mLocale = _config.locale;

        if (mLocale.getLanguage().contains("zh"))
            Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SherpaX_结果//竞赛结果/";
        else
            Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SherpaX_Results//EVALUATION_RESULT/";

        File file = new File(Path);
        long curDate = System.currentTimeMillis();
        Date date=new Date(curDate);
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        String WriteDate=simpleDateFormat.format(date);
        if (!file.exists()) file.mkdirs();
        // There is no separator before "Summary_", so the name looks like "yyyy-MM-dd
        // HH:mm:ssSummary_<UserName>.png".
        File pngFile = new File(Path + WriteDate+"Summary_"+Global.UserName+".png");

        try {
            FileOutputStream os = new FileOutputStream(pngFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            // Only the summary file is announced to the media scanner.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Path+WriteDate+"Summary_"+Global.UserName+".png")));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }


    }

    private void CaptureDetail() {

        ViewMode = 1;
        ResultViewMode(ViewMode);
        CaptureLayout.invalidate();
        CaptureLayout.buildDrawingCache();
        Bitmap bitmap = CaptureLayout.getDrawingCache();
        bitmap = Bitmap.createScaledBitmap(bitmap,1280,800,true);

        String Path;

        Configuration _config = getResources().getConfiguration();
        Locale mLocale = _config.locale;

        if (mLocale.getLanguage().contains("zh"))
            Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SherpaX_结果//竞赛结果/";
        else
            Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SherpaX_Results//EVALUATION_RESULT/";

        File file = new File(Path);
        long curDate = System.currentTimeMillis();
        Date date=new Date(curDate);
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        String WriteDate=simpleDateFormat.format(date);
        if (!file.exists()) file.mkdirs();
        File pngFile = new File(Path + WriteDate+"Detail_"+Global.UserName+".png");

        try {

            FileOutputStream os = new FileOutputStream(pngFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Items must be Integers because of the cast. The sum is divided as int and truncated, so [3,
     * 4] gives 3. An empty list throws ArithmeticException.
     */
    private int average(ArrayList array){
        int sum = 0;
        for(int i =0;i<array.size();i++){
            sum = sum+(int)array.get(i);
        }

        return sum/array.size();
    }


    /**
     * The back key is consumed, so it never leaves this screen. Other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (KeyCode) {
                case KeyEvent.KEYCODE_BACK:
                    return true;
            }
        }
        return super.onKeyDown(KeyCode, event);
    }
}
