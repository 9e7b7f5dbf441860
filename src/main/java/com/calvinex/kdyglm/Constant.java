/*
 * Mutable static settings shared by the app: the debug switch that picks test or release
 * endpoints, the bundled game zip name, the update mode that GameActivity turns into the engine
 * loader URL, and the platform code sent with version checks and logins.
 */
package com.calvinex.kdyglm;

public class Constant {
	//是否为测试版
	public static Boolean debugMode = false;
	//游戏版本号
	public static String GAME_ZIP_VERSION = "game_code_1.7.2.15689.zip";	//需要加上zip后缀
	//更新状态
	public static int UPDATE_FLAG = 1;
	//平台标示
	public static String PLATE_CODE = "quick";
	//测试静态资源更新地址
	public static String DEBUG_UPDATE_URL = "http://192.168.0.118/test/app_update/update.php";
	//正式静态资源更新地址
	public static String RELEASE_UPDATE_URL = "http://updates.example/h5/app_update/update.php";
	//正式app 检查更新地址
	public static String CHECK_DOWNLOAD_URL = "http://updates.example/h5/app_version_check/versioncheck.php";
	//测试app 检查更新地址
	public static String DEBUG_CHECK_DOWNLOAD_URL = "http://192.168.0.118/test/app_version_check/versioncheck.php";
}
