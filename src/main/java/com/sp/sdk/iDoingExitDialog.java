/*
 * An exit-time version of the promotion dialog. It loads the same NotificationGooglePlayAds data,
 * shows the ad image turned a quarter turn with the same download wiring, and adds exit and rate
 * buttons that delegate to the RateAndExitInf passed in. When loading fails or the promoted app
 * turns up installed, it wires close, exit and rate, asks rateAndExitInf to show its own exit
 * dialog, and then dismisses itself through mHandler.
 */
package com.sp.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.R;

public class iDoingExitDialog extends Dialog {
	private Context context = null;
	private NotificationGooglePlayAds downloadAds;
	/**
	 * Must not be null. The catch block in onCreate calls showExitDlg outside any try, so a null
	 * would throw out of onCreate. The button listeners catch their own exceptions.
	 */
	private RateAndExitInf rateAndExitInf = null;
	
    final Handler mHandler = new Handler();
	
	private static final String sdktestma = "-1408891301";
	
    public iDoingExitDialog(Context context, int theme, RateAndExitInf rate) {
		super(context, theme);
		this.context = context;
		rateAndExitInf = rate;
	}

	public void CloseiDoingDlg()
	{
        this.dismiss();
	}
	
    // Create runnable for posting
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
        	CloseiDoingDlg();
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.idoing_exit_dialog);
		try{
			downloadAds = new NotificationGooglePlayAds();
			// A nonzero initAds result is thrown as an exception, which leads to the fallback path
			// below.
			if (downloadAds.initAds(getContext())!=0) throw (new Exception("aaa"));
						
			//APP已经安装,不需要再推广显示对话框,直接返回.
			iDoing3dUtil idoing3dUtil = new iDoing3dUtil();
			if(idoing3dUtil.hasInstalled(getContext(), downloadAds.selfDownloadPackageName) == 2) throw (new Exception("aaa"));
			
			FileUtils fileUtils = new FileUtils(getContext());
			String path = fileUtils.getFilePath(iDoing3d.DPATH + downloadAds.googlePlayBgImageName);    
			// A missing image makes decodeFile return null, and getWidth then throws into the
			// fallback path.
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			
			Matrix matrix = new Matrix();  
	        int width = bitmap.getWidth();   
	        int height = bitmap.getHeight();   
	        // The -90 rotation turns a 480x800 image into an 800x480 bitmap.
	        matrix.setRotate(-90);
	        Bitmap bmp2 = Bitmap.createBitmap(bitmap, 0, 0, width, height,  matrix, true);
			
			ImageView imgView = findViewById(R.id.ivpic);  
			imgView.setImageBitmap(bmp2);
			
			imgView.setOnClickListener(new DownloadBtnListener());
			
			Button downloadBtn = findViewById(R.id.btDownload);
	    	downloadBtn.setOnClickListener(new DownloadBtnListener());

			Button closeBtn = findViewById(R.id.bt_cancel);
	    	closeBtn.setOnClickListener(new CloseBtnListener());
	    
			Button exitBtn = findViewById(R.id.exit);
			exitBtn.setOnClickListener(new ExitBtnListener());
			
			Button rateBtn = findViewById(R.id.rate);
			rateBtn.setOnClickListener(new RateBtnListener());
		} catch(Exception e){
			e.printStackTrace();
			 
			// The layout was already inflated before the failure, so these buttons exist and can
			// be wired on the fallback path too.
			Button closeBtn = findViewById(R.id.bt_cancel);
	    	closeBtn.setOnClickListener(new CloseBtnListener());

			Button exitBtn = findViewById(R.id.exit);
			exitBtn.setOnClickListener(new ExitBtnListener());
			
			Button rateBtn = findViewById(R.id.rate);
			rateBtn.setOnClickListener(new RateBtnListener());
			
			// The replacement exit dialog is requested first, and this dialog's own dismiss is
			// queued after it, 1 ms later.
			rateAndExitInf.showExitDlg();
			
	    	mHandler.postDelayed(mUpdateResults, 1);  
		}
	}
	
	class DownloadBtnListener implements View.OnClickListener{
		public void onClick(View v) {
			try {
					// With bOpenGpDirect set, the URL goes to the Play Store activity by explicit
					// class; otherwise any handler may open it. Failures are only printed.
					if (downloadAds.bOpenGpDirect) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadAds.selfDownloadUrl));
						intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadAds.selfDownloadUrl));
						context.startActivity(intent);					
						
					}	
			}catch(Exception e){
				e.printStackTrace();
			}
		}	
	}
	
	class DownloadZBBtnListener2 implements View.OnClickListener{
		public void onClick(View v) {
			try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.game"));
					context.startActivity(intent);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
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
	 * Exit and rate never dismiss this dialog themselves; what happens next is left to
	 * rateAndExitInf.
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
