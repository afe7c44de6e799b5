/*
 * Lists distinct values of the today column from the table named by Global.GroupName in the
 * BT-SherpaPlus database and returns the tapped value to the caller. onCreate attaches the item
 * listener and calls showList, which reads rows sorted descending, keeps one map per distinct
 * value in ArrDateList and binds them to the list through a SimpleAdapter. Tapping an item parses
 * the value back out of its map's string form and finishes with RESULT_OK; the cancel button
 * finishes with no result.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class DialogSelectQuery extends Activity {

    /**
     * Serves at once as the column name read, the map key, the adapter key and the sort column
     * passed by onCreate.
     */
    String cur_date = "today";
    private ArrayList<HashMap<String, Object>> ArrDateList = new ArrayList<HashMap<String, Object>>();
    private ListView listGroup;
    ListAdapter adapter;

    private final String dbName = "BT-SherpaPlus";
    String temp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_selectquery);

        listGroup   = (ListView) findViewById(R.id.listGroup);
        listGroup.setOnItemClickListener(itemClickListenerGroupList);

        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(onClickListener);

        showList(cur_date);//db 로딩
    }


    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Every id falls to default, so any button with this listener simply closes the
            // dialog.
            switch (v.getId()) {

                default:
                    break;
            }
            finish();
        }
    };

    protected void QueryList() {
        SQLiteDatabase ReadDB;
        ReadDB = openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        Cursor c =ReadDB.query(Global.GroupName, null, null, null, null, null, "name" + " desc");
        c.close();
        ReadDB.close();
    }

    private AdapterView.OnItemClickListener itemClickListenerGroupList = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // Each map prints as {today=v1}; the text between the first '=' and the first '}'
            // yields v1.
            temp = String.format(Locale.KOREA, "%s", ArrDateList.get(pos));

            int start = temp.indexOf("=");
            int end = temp.indexOf("}");

            temp =  temp.substring(start + 1, end);

            Intent intent = new Intent();
            // The value goes back under this fixed extra key, which the caller must use to read
            // it.
            intent.putExtra("2018-05-28", temp);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    protected void showList(String Query) {

        SQLiteDatabase ReadDB = null;
        Cursor c = null;
        try {
            String tempName ="";
            ReadDB = openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            // Query names the sort column, and onCreate passes "today", so equal values come out
            // adjacent.
            c =ReadDB.query(Global.GroupName, null, null, null, null, null, Query + " desc");

            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        String date = c.getString(c.getColumnIndex(cur_date));

                        HashMap<String, Object> persons = new HashMap<String, Object>();
                        persons.put(cur_date, date);

                        // Comparing with the previous value drops every repeat of an adjacent run;
                        // rows v2, v2, v1 yield v2, v1.
                        if(tempName.equals(date) == false) {
                            ArrDateList.add(persons);
                            tempName = date;
                        }

                    } while (c.moveToNext());
                }
            }

            // Binds each map's today entry to txtGroupName in the item layout, one row per
            // distinct value.
            adapter = new SimpleAdapter(this, ArrDateList, R.layout.layout_group_list_item,
                    new String[] {cur_date}, new int[] {R.id.txtGroupName});
            listGroup.setAdapter((SimpleAdapter) adapter);

        }
        catch(SQLiteException sqle) {
            // A failed open or query logs the message with an empty tag and shows a toast; the
            // return still lets the finally block close resources but skips QueryList.
            Log.e("", sqle.getMessage());

            CustomToast customToast = new CustomToast(DialogSelectQuery.this);
            customToast.show("Group data does not exist.\n Please, Check it again.", 22f, new int[] {0, 0}, Toast.LENGTH_SHORT);
            return;
        }
        finally {
            // Closes the cursor and database on both the success and the error path.
            if (c != null) {
                c.close();
            }
            if (ReadDB != null) {
                ReadDB.close();
            }
        }
        QueryList();
    }
}
