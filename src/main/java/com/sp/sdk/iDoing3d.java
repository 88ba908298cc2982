/*
 * Holds the shared constants of the ad code: preference file names and the keys stored in them,
 * the ad server address and version string, and directory fragments for stored files. Several
 * fields are non-final statics, so any code can reassign them at run time and every reader then
 * sees the new value.
 */
package com.sp.sdk;

public class iDoing3d {
	public static final String SETTING_INFOS = "Setting_Infos_iDoing";
	public static final String SETTING_INFOS_ADS = "Setting_Infos_iDoing_Ads";
	public static final String ADS_PACKAGES_LIST = "Ads_Packages_List";
	public static final String ADS_HAS_SHOW_ADS_LIST = "Ads_Has_Show_Ads_List";
	public static final String ADS_CONFIG = "Ads_Config";
	public static final String ADS_GET_PRE_TIME = "Ads_Get_Pre_Time";
	public static final String ADS_GET_INTERVAL_TIME = "Ads_Get_Interval_Time";
	public static final String ADS_START_TIME = "Ads_Start_Time";
	public static final String ADS_CATEGORY = "Ads_Category";
	public static final String ADS_AD_COUNT = "Ads_Ad_Count";
	
	/**
	 * Computed in int arithmetic: 24*60*60*1000 = 86,400,000 ms. This is well under the int limit,
	 * so it does not overflow before being widened to long.
	 */
	public static final long ADS_GET_INTERVAL_TIME_VALUE = 24 * 60 * 60 * 1000;//1 day.
	
	public static final String ADS_SERVER_URL = "http://www.ads-server.example/AdsServlet";
	public static String ADS_SERVER_VERSION = "4";// version.
	
	/**
	 * A relative fragment: the dialogs join it with an image file name and pass the result to
	 * FileUtils.getFilePath.
	 */
	public static String DPATH="sysidoing/";
	public static final String DDOWNLOAD="download/";
	
	public static String ADS_APP_HAS_DOWNLOAD = "Ads_App_Has_Download";
	public static String ADS_GET_ADS_IF_SUCCESS = "Ads_Get_Ads_If_Success";
	public static String ADS_INTERVAL_GET_ADS_ERROR = "Ads_Interval_Get_Ads_Error";
	
	public static String ADS_B_USE_PUSH = "Ads_B_Use_Push";
	public static String ADS_B_FLOAT_VIEW = "Ads_B_Float_View";
	
	private static final String sdktestma = "-1408891301";
	
	public static boolean bTest = false;
	public static boolean bTestPackage = false;
	
	public static boolean serviceStartFromBootBroadcastReceiver = true;
}
