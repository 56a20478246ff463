/*
 * Untitled purchase prompt that shows an upgrade's new price text above a two-item list,
 * "Purchase" and "Later", filled through ListAdapterDialog. Tapping Purchase passes the string
 * "Purchase" to the optional callback and dismisses the dialog, while tapping Later only hides it.
 * The UpgradeData given to the constructor supplies the price text when the dialog is first
 * created.
 */
package com.pelsaria.afd.utility;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsaria.afd.R;
import com.pelsaria.afd.upgrade.UpgradeData;

import java.util.ArrayList;

public class DialogPurchase extends Dialog implements AdapterView.OnItemClickListener {
    private ArrayList<String> listItem;
    private ListView listViewDialog;
    private ListAdapterDialog listAdapter;
    private UpgradeData upgradeData;
    private OnMyDialogResult mDialogResult; // the callback
    private TextView textViewDialogMessage1, textViewDialogMessage2;
    private Context context;

    private Typeface tf;

    /**
     * upgradeData must not be null, because onCreate reads its price text.
     */
    public DialogPurchase(Context activity, UpgradeData upgradeData) {
        super(activity);
        this.upgradeData = upgradeData;
        context = activity;

        tf = Typeface.createFromAsset(activity.getAssets(),
                "fonts/opensans_light.ttf");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_purchase);

        listViewDialog = (ListView) findViewById(R.id.listViewDialog);
        textViewDialogMessage2 = (TextView) findViewById(R.id.textViewDialogMessage2);
        textViewDialogMessage1 = (TextView) findViewById(R.id.textViewDialogMessage1);

        textViewDialogMessage1.setTypeface(tf);
        textViewDialogMessage2.setTypeface(tf);

        // addData must run before setListAdapter, because the adapter is built from the list that
        // addData creates.
        addData();
        setListAdapter();

        listViewDialog.setOnItemClickListener(this);
    }

    private void addData() {
        listItem = new ArrayList<String>();
        listItem.add("Purchase");
        listItem.add("Later");

        textViewDialogMessage2.setText(upgradeData.getText_price_new());
    }

    private void setListAdapter() {
        listAdapter = new ListAdapterDialog(context, listItem);
        listViewDialog.setAdapter(listAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        startOperation(pos);
    }

    /**
     * Positions follow the order in which items are added: 0 is Purchase and 1 is Later; any other
     * position is ignored.
     */
    private void startOperation(int pos) {
        switch (pos) {
            case 0:
                statusOfPurchase(0);
                break;
            case 1:
                // Unlike dismiss, hide keeps the dialog, so a later show displays it again without
                // rebuilding its views.
                hide();
                break;
            default:
                break;
        }
    }

    private void statusOfPurchase(int i) {

        if (mDialogResult != null) {
            // The result is the list text at that index, so renaming the first item changes what
            // the callback receives.
            mDialogResult.finish(String.valueOf(listItem.get(i)));

        }
        dismiss();
    }

    public void setDialogResult(OnMyDialogResult dialogResult) {
        mDialogResult = dialogResult;
    }

    public interface OnMyDialogResult {
        void finish(String result);
    }

}
