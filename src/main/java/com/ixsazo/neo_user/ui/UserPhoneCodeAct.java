/*
 * Builds the picker in code: a text field, a clear button and the list. Every text change reruns
 * filter over PhoneListManager's shared phone list and hands the matches to the adapter. A tap
 * goes to CountryCodeSelector, which is given the activity. filter uses adapter, so the adapter
 * must exist before the first call.
 */
package com.ixsazo.neo_user.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.PhoneData;

import java.util.ArrayList;

import app.account.ClearTextClickListener;
import app.account.CountryCodeSelector;
import app.account.PhoneCodeAdapter;
import app.account.PhoneListManager;

/**
 * The dialing-code picker: the phone list filtered by what is typed; extra searchType says where
 * the picked code goes (see CountryCodeSelector).
 */
public class UserPhoneCodeAct extends Activity {
    public int searchType;
    public BaseQuickAdapter<PhoneData, ?> adapter;
    public EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0.
        searchType = getIntent().getIntExtra("searchType", 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        codeEdit = new EditText(this);
        TextView clear = new TextView(this);
        clear.setText("X");
        clear.setOnClickListener(new ClearTextClickListener(this));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PhoneCodeAdapter();
        adapter.setOnItemClickListener(new CountryCodeSelector(this));
        list.setAdapter(adapter);
        // An empty text matches every entry, since contains("") is always true, so the full list
        // shows at the start.
        filter("");
        codeEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        root.addView(codeEdit);
        root.addView(clear);
        // -1 is MATCH_PARENT, so the list fills the rest of the screen below the field and button.
        root.addView(list, new LinearLayout.LayoutParams(-1, -1));
        setContentView(root);
    }

    /**
     * A name matches ignoring case and a code matches by plain substring: "in" matches "India" and
     * "China", and "4" matches code "44". A null list gives an empty result, and submitList
     * replaces whatever the adapter showed before.
     */
    private void filter(String text) {
        ArrayList<PhoneData> shown = new ArrayList<>();
        ArrayList<PhoneData> all = PhoneListManager.getInstance().phoneList;
        for (PhoneData p : all == null ? new ArrayList<PhoneData>() : all) {
            if (p.getName().toLowerCase().contains(text.toLowerCase()) || String.valueOf(p.getCode()).contains(text)) {
                shown.add(p);
            }
        }
        adapter.submitList(shown);
    }
}
