/*
 * Shows a dialog listing games and opens the chosen game's download URL when a row is tapped.
 * onCreate builds one row list: entries fetched from the server first, then those held by
 * ItemGameManager. igList is kept as a field so the click handler can map a row position back to
 * the right source. OpenMarket sends the URL to the com.android.vending store activity when that
 * package is present, otherwise to any viewer. The close button dismisses the dialog, and the rate
 * and exit listeners delegate to the RateAndExitInf passed to the constructor.
 */
package com.sp.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.android.gms.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class iDoingListDialog extends Dialog {
	private static final String sdktestma = "-1408891301";
	private List<ItemGame> igList = null;
	private RateAndExitInf rateAndExitInf;

	public iDoingListDialog(Context context, int theme, RateAndExitInf rateAndExitInf) {
		super(context, theme);
		this.rateAndExitInf = rateAndExitInf;
	}

	/**
	 * Returns true only when the package manager resolves the name, with GET_UNINSTALLED_PACKAGES
	 * also matching packages flagged as uninstalled; a null or empty name returns false without a
	 * lookup.
	 */
	private boolean checkApkExist(Context context, String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void CloseiDoingDlg(){
		dismiss();
	}
	
	/**
	 * Opens a download URL. Any failure to start an activity is only logged.
	 */
	public void OpenMarket(String url) {
		
		try {
			// When the store package exists, the intent is pinned to its activity class; otherwise
			// any handler of ACTION_VIEW for the URL may take it.
			if(checkApkExist(getContext(), "com.android.vending"))
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse( url));
	            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
	            // The new-task flag starts the store activity in its own task.
	            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            getContext().startActivity(intent);
			}else
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse( url));
				getContext().startActivity(intent);
			}
			
		} catch (Exception e) {		
			e.printStackTrace();
		}	
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.idoing_list_dialog);
		Button btn = findViewById(R.id.button_dialog_close);
		btn.setOnClickListener(new CloseBtnListener());		
		
		ListView lv = findViewById(R.id.dialog_list);

		String[] from = { "img", "title1", "title2" };
		int[] to = { R.id.img, R.id.title1, R.id.title2 };
		List<Map<String, Object>> myData = new ArrayList<Map<String, Object>>();
		// Fetched again on every onCreate; a null result is treated as zero server rows both here
		// and in the click handler.
		igList = ItemGameFromServerManager.getItemListFromServer(this.getContext());
		// Games from the server come first, followed by the locally known games
		if( igList != null && igList.size() > 0){
			for( int i=0; i<igList.size(); i++){
				ItemGame itemGame = igList.get(i);
				Map<String, Object> map = new HashMap<String, Object>();
				// Server rows carry a Bitmap, which the ViewBinder below binds, while local rows
				// carry an icon resource id that SimpleAdapter binds itself.
				map.put("img", itemGame.getBitmap());
				map.put("title1", itemGame.getGameName());
				map.put("title2", itemGame.getGameDesc());
				myData.add(map);
			}
		}
		for (int i = 0; i < ItemGameManager.getItemCount(); i++) {

			ItemGame itemGame = ItemGameManager.getItemByIndex(i);

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img", itemGame.getIconRes());
			map.put("title1", itemGame.getGameName());
			map.put("title2", itemGame.getGameDesc());

			myData.add(map);
		}

		
		SimpleAdapter sd = new SimpleAdapter(getContext(), myData,
				R.layout.idoing_list_item, from, to);

		// Only handles Bitmap data for image views.
		SimpleAdapter.ViewBinder vb = new SimpleAdapter.ViewBinder() {

			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {

				boolean ret = false;

				if (view instanceof ImageView & data instanceof Bitmap) {
					ImageView iv = (ImageView) view;
					iv.setImageBitmap((Bitmap) data);
					ret = true;
				}

				// Returning false lets SimpleAdapter fall back to its default binding for text and
				// resource ids.
				return ret;

			}

		};

		sd.setViewBinder(vb);

		lv.setAdapter(sd);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions past the server rows index ItemGameManager after subtracting the
				// server count; with 3 server games, position 4 selects local item 1.
				if( igList == null ||  position >= igList.size() ){
					int offset = 0;
					if( igList != null && igList.size() > 0 ){
						offset = igList.size();
					}
					ItemGame itemGame = ItemGameManager.getItemByIndex(position-offset);
					OpenMarket(itemGame.downloadUrl);
				}else{
					ItemGame itemGame = igList.get(position);
					OpenMarket(itemGame.downloadUrl);
				}
			}

		});

	}
	/**
	 * Dismisses the dialog; any exception is printed, not rethrown.
	 */
	class CloseBtnListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				CloseiDoingDlg();
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}
	/**
	 * Calls exitGame on the interface given to the constructor, printing any exception instead of
	 * rethrowing it.
	 */
	class ExitBtnListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				rateAndExitInf.exitGame();
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}
	/**
	 * Calls rateGame on the same interface, with the same print-only handling of exceptions.
	 */
	class RateBtnListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				rateAndExitInf.rateGame();
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}
}
