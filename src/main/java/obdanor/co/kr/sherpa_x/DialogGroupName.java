/*
 * Lets the user pick, type or delete a group name and returns the chosen name to the calling
 * activity. onCreate wires the views and calls showList, which reads names from GROUP_LIST in the
 * group-list database, keeps distinct ones in listGroupName and ArrGroupList, and loads them into
 * the number picker through GroupBuffer. Turning the picker copies the selected name into the edit
 * text, whose watcher strips spaces. OK returns the trimmed text as GROUP_NAME; delete passes the
 * text to DeleteList, which may remove it from both databases, and then the dialog closes.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.NumberPicker;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DialogGroupName extends Activity {

    private EditText editText = null;
    private Button btnOk = null;
    private Button btnDelete = null;

    /**
     * Anchored at both ends, so text matches only when it has at least one character and every
     * character belongs to this class.
     */
    String Passwrod_PATTERN = "^[-`{}~!@#$%^&*()_=+|\\u318D\\u119E\\u11A2\\u2022\\u2025a\\u00B7\\uFE55]+$";

    private NumberPicker npGroup;
    /**
     * Picker labels, index-aligned with listGroupName; showList fills it, and it stays null if
     * loading fails.
     */
    String[] GroupBuffer;

    private final String dbName ="BT-SherpaPlus-GroupList";
    private String tableGroup = "GROUP_LIST";
    String group_name = "name";

    /**
     * Second database, where each group's data sits in a table named after the group; DeleteList
     * empties those tables.
     */
    private final String dbInformation ="BT-SherpaPlus";

    /**
     * One single-key map per distinct name, keyed by group_name; the item listeners recover the
     * name from the map's string form.
     */
    private ArrayList<HashMap<String, Object>> ArrGroupList = new ArrayList<HashMap<String, Object>>();
    ListAdapter adapter;
    private List<String> listGroupName = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_groupname);

        editText = (EditText) findViewById(R.id.editText);
        // Caps input at 12 characters; start ellipsizing keeps the end of longer text visible in
        // the single line.
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
        editText.setSingleLine(true);
        editText.setEllipsize(TextUtils.TruncateAt.START);

        npGroup = (NumberPicker)findViewById(R.id.npGroup);

        NumberPicker.OnValueChangeListener valueChangeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // i1 is the new picker value, and the picker range 0 to GroupBuffer.length-1 makes
                // it a direct index into the names.
                editText.setText(GroupBuffer[i1]);
            }
        };
        npGroup.setOnValueChangedListener(valueChangeListener);

        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String str = s.toString();

                String result = str.replaceAll(" ", "");

                // Rewriting the field fires this watcher again; the second pass finds no spaces,
                // so this check ends the repetition. Example: "my group" becomes "mygroup", the
                // cursor moves to the end and a warning toast appears.
                if (!s.toString().equals(result)) {

                    editText.setText(result);
                    editText.setSelection(result.length());

                    CustomToast customToast = new CustomToast(DialogGroupName.this);
                    customToast.show(getString(R.string.alarm_msg24), 22f, new int[] {0, 0}, Toast.LENGTH_SHORT);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.equals("")) {
                    editText.setText("_");
                }
            }
        });

        btnOk = (Button) findViewById(R.id.btnOk);
        btnOk.setOnClickListener(onClickListener);

        btnDelete = (Button) findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(onClickListener);

        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(onClickListener);

        // Uses group_name as the sort column, descending.
        showList(group_name);//db 로딩
    }

    public boolean textValidate(String text) {
        // The pattern is compiled on every call, and true is returned only when the whole text
        // matches.
        Pattern pattern = Pattern.compile(Passwrod_PATTERN);
        Matcher matcher = pattern.matcher(text);

        return matcher.matches();
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Every path ends in finish() except OK with empty text; delete and cancel set no
            // result, so the caller receives RESULT_CANCELED.
            switch (v.getId()) {
                case R.id.btnOk:
                    // Empty text shows a toast and returns before finish(), so the dialog stays
                    // open.
                    if(editText.getText().toString().isEmpty()) {
                        CustomToast customToast = new CustomToast(DialogGroupName.this);
                        customToast.show(getString(R.string.alarm_msg21), 18f, new int[] {0, 0}, Toast.LENGTH_SHORT);
                        return;
                    }
                    Intent intent = new Intent();
                    // trim() removes only leading and trailing whitespace; inner spaces were
                    // already stripped by the watcher.
                    intent.putExtra("GROUP_NAME", editText.getText().toString().trim());
                    setResult(RESULT_OK, intent);

                    break;

                case R.id.btnDelete:

                    DeleteList(editText.getText().toString());

                    break;
            }
            finish();
        }
    };

    protected void QueryList() {
        SQLiteDatabase ReadDB;
        ReadDB = openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        Cursor c =ReadDB.query(tableGroup, null, null, null, null, null, group_name + " desc");
        c.close();
        ReadDB.close();
    }

    protected void DeleteList(String DeleteName) {

        // Group1 keeps its row in GROUP_LIST; only its own table in the information database is
        // emptied, since a null where clause deletes every row.
        if(DeleteName.equals("Group1")) {
            CustomToast customToast = new CustomToast(DialogGroupName.this);
            customToast.show(getString(R.string.alarm_msg22), 22f, new int[] {0, 0}, Toast.LENGTH_SHORT);

            SQLiteDatabase ReadDB;
            ReadDB = openOrCreateDatabase(dbInformation, Context.MODE_PRIVATE, null);
            ReadDB.delete(DeleteName, null, null);
            ReadDB.close();
        }
        else {
            // Any other name is deleted only when the field text equals the first loaded name, the
            // highest in descending order; otherwise nothing changes. On a match its row leaves
            // GROUP_LIST, then all rows of the table named DeleteName are deleted.
            if(!listGroupName.isEmpty() && listGroupName.get(0).equals(editText.getText().toString())) {
                SQLiteDatabase ReadDB;
                ReadDB = openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
                ReadDB.delete(tableGroup, "name=?", new String[] {DeleteName} );
                ReadDB.close();

                ReadDB = openOrCreateDatabase(dbInformation, Context.MODE_PRIVATE, null);
                ReadDB.delete(DeleteName, null, null);
                ReadDB.close();
            }
        }
    }

    private AdapterView.OnItemLongClickListener itemLongClickListenerGroupList = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
            // Each entry prints as a one-key map such as {name=Alpha}; the text between the first
            // '=' and the first '}' yields Alpha.
            String temp = String.format(Locale.KOREA, "%s", ArrGroupList.get(pos));
            int start = temp.indexOf("=");
            int end = temp.indexOf("}");
            temp = temp.substring(start + 1, end);

            editText.setText(temp);

            // Deletion runs first, then the OK click returns the same text as GROUP_NAME and
            // closes the dialog.
            DeleteList(temp);

            btnOk.callOnClick();

            return false;
        }
    };



    private AdapterView.OnItemClickListener itemClickListenerGroupList = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            String temp = String.format(Locale.KOREA, "%s", ArrGroupList.get(pos));
            int start = temp.indexOf("=");
            int end = temp.indexOf("}");
            temp =  temp.substring(start + 1, end);

            editText.setText(temp);
            btnOk.callOnClick();
        }
    };

    protected void showList(String Query) {
        SQLiteDatabase ReadDB = null;
        try {
            String tempName ="";
            ReadDB = openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            Cursor c =ReadDB.query(tableGroup, null, null, null, null, null, Query + " desc");

            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        // Rows arrive sorted by name, so equal names are adjacent and comparing
                        // with the previous one drops every repeat; rows B, B, A yield B, A.
                        String Name = c.getString(c.getColumnIndex(group_name));

                        HashMap<String, Object> persons = new HashMap<String, Object>();
                        persons.put(group_name, Name);

                        //그룹 이름이 같은 것은 리스트에 뽑지 않음
                        if(tempName.equals(Name) == false) {
                            ArrGroupList.add(persons);
                            tempName = Name;

                            listGroupName.add(Name);
                        }

                    } while (c.moveToNext());
                }

                c.close();
            }
            ReadDB.close();

            npGroup.setVisibility(View.VISIBLE);
            GroupBuffer = listGroupName.toArray(new String[listGroupName.size()]);

            for (int i = 0; i < listGroupName.size(); i++) {
                GroupBuffer[i] = listGroupName.get(i).toString();
                // Leaves the first name in the edit text; this setText also runs the
                // space-stripping watcher.
                editText.setText(listGroupName.get(0));
            }

            // An empty list skips the range setup, which would otherwise set a max of -1.
            if (GroupBuffer.length > 0) {
                npGroup.setMinValue(0);
                npGroup.setMaxValue(GroupBuffer.length-1);
                npGroup.setDisplayedValues(GroupBuffer);
            }
        }
        catch (SQLiteException sqle) {
            // A failed open or query, such as a missing table, ends here: the picker is hidden,
            // GroupBuffer stays null and QueryList is skipped.
            if (ReadDB != null) ReadDB.close();
            CustomToast customToast = new CustomToast(DialogGroupName.this);
            customToast.show(getString(R.string.alarm_msg21), 22f, new int[] {0, 0}, Toast.LENGTH_SHORT);

            npGroup.setVisibility(View.INVISIBLE);
            return;
        }

        QueryList();
    }

}
