/*
 * An exit dialog that lists games to promote and opens a store page for the one tapped. onCreate
 * merges the items returned by ItemGameFromServerManager with the local ItemGameManager items into
 * one list, server items first. The item click handler relies on that order to map a row position
 * back to its source. Close dismisses the dialog, while exit and rate delegate to the
 * RateAndExitInf supplied at construction.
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

public class iDoingExitListDialog extends Dialog {
	private RateAndExitInf rateAndExitInf = null;
    /**
     * Holds the server items after onCreate, because the click handler indexes into this list to
     * resolve the first rows.
     */
    private List<ItemGame> igList = null;
	
	private static final String sdktestma = "-1408891301";
	
    public iDoingExitListDialog(Context context, int theme, RateAndExitInf rate) {
		super(context, theme);
		rateAndExitInf = rate;
	}

	public void CloseiDoingDlg()
	{
        this.dismiss();
	}
	
	private boolean checkApkExist(Context context, String packageName) {
		if (packageName==null || "".equals(packageName)) return false;
		boolean b = false;
		try {
		    context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
		    b = true;
		} catch (PackageManager.NameNotFoundException e) {
		    b = false;
		}
		
		return b;	
    }
	
	/**
	 * If the Play Store package is present, the URL goes to its activity by explicit class;
	 * otherwise a generic ACTION_VIEW is used. Exceptions are caught, so a URL with no handler
	 * only prints a trace.
	 */
	public void OpenMarket(String url) {
		try{
			if (checkApkExist(getContext(), "com.android.vending")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);	
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				getContext().startActivity(intent);					
			}			
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.idoing_exit_list_dialog);
		
		Button closeBtn = findViewById(R.id.bt_cancel);
    	closeBtn.setOnClickListener(new CloseBtnListener());
    
		Button exitBtn = findViewById(R.id.exit);
		exitBtn.setOnClickListener(new ExitBtnListener());
		
		Button rateBtn = findViewById(R.id.rate);
		rateBtn.setOnClickListener(new RateBtnListener());
		
		ListView listView = findViewById(R.id.elg_list);
		// The keys map by position onto the view ids below: "img" to R.id.img, "title1" to
		// item_title1, "title2" to item_title2.
		String[] from = new String[]{"img", "title1", "title2"};
		int[] to = new int[] {R.id.img, R.id.item_title1, R.id.item_title2};
		
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		
		igList = ItemGameFromServerManager.getItemListFromServer(getContext());
		
		// A null or empty server result leaves the list with only the local items.
		if (igList != null && igList.size() > 0) {
			for (int i=0; i<igList.size(); i++) {
				ItemGame ig = igList.get(i);
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("img", ig.getBitmap());
				item.put("title1", ig.getGameName());
				item.put("title2", ig.getGameDesc());
				list.add(item);				
			}
		}
		
		int count = ItemGameManager.getItemCount();
		for (int i=0; i<count; i++) {
			ItemGame ig = ItemGameManager.getItemByIndex(i);
			Map<String, Object> item = new HashMap<String, Object>();
			// Local items supply an icon resource id, which SimpleAdapter's default binding can
			// set on an ImageView. Server items supply a Bitmap, which needs the binder below.
			item.put("img",  ig.getIconRes());
			item.put("title1", ig.getGameName());
			item.put("title2", ig.getGameDesc());
			list.add(item);
		}
		
		SimpleAdapter sa = new SimpleAdapter(getContext(), list, R.layout.idoing_exit_list_item, from, to);

		// Bitmap icons from the server are bound directly; everything else uses the default binding
		sa.setViewBinder(new SimpleAdapter.ViewBinder() {    
            public boolean setViewValue(View view, Object data, String textRepresentation) {    
                // Returning false hands every non-Bitmap value back to SimpleAdapter's default
                // binding.
                if(view instanceof ImageView & data instanceof  Bitmap)   {    
                    ImageView iv = (ImageView)view;    
                    iv.setImageBitmap((Bitmap)data);    
                    return true;    
                } else return false;        
            }    
        });  
		
		listView.setAdapter(sa);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Server items come first, then the local items
				if (igList!=null && position<igList.size()) {
					ItemGame igg = igList.get(position);
					OpenMarket(igg.downloadUrl);
				} else {
					// Example: with 3 server items, tapping position 4 gives nOffset 3, so local
					// index 1 opens. With no server items, the offset is 0 and positions map
					// directly onto local items.
					int nOffset = (igList!=null && igList.size()>0) ? igList.size() : 0;
					ItemGame ig = ItemGameManager.getItemByIndex(position-nOffset);
					OpenMarket(ig.downloadUrl);
				}
			}			
		});
	}
	
	class CloseBtnListener implements  View.OnClickListener{
		public void onClick(View v) {
			try {
				CloseiDoingDlg();	
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Exceptions from exitGame or rateGame are printed and do not close the dialog.
	 */
	class ExitBtnListener implements  View.OnClickListener{
		public void onClick(View v) {
			try {
				rateAndExitInf.exitGame();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	class RateBtnListener implements  View.OnClickListener{
		public void onClick(View v) {
			try {
				rateAndExitInf.rateGame();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
