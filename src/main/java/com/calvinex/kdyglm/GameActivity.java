/*
 * Hosts the Egret game engine and the QuickSDK channel SDK in one full-screen portrait activity.
 * onCreate registers every SDK notifier and then initialises the SDK; only when SDK init succeeds
 * does enterGame build the engine, pass it the options from setLoaderUrl, and register the named
 * runtime messages the game script sends. The game's "loginInit" message starts SDK login, and a
 * successful login answers the game with "loginInitCallBack" and hides the splash. Role data
 * stored from the "enterGame" message and the userName stored at login are later read by
 * gameSDKPay. SDK logout and account switch, like the game's "appReloadGame" message, go through
 * reloadHandler, which asks the game to reload two seconds later.
 */
package com.calvinex.kdyglm;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ccom.kdyglm.quick.R;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.yueyugam.utils.AppUtils;
import com.yueyugam.utils.HttpUtils;
import com.yueyugam.utils.UiHelper;
import com.yueyugam.utils.UpdateManager;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.egret.egretframeworknative.engine.IGameZipUpdateListener;
import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends Activity {
	protected static final String TAG = "kdyglm";

	private static final String EGRET_ROOT = "egret";
	/**
	 * Used as the loader URL when setLoaderUrl falls to its default case, so the engine loads this
	 * zip file by name.
	 */
	private static final String EGRET_PUBLISH_ZIP = Constant.GAME_ZIP_VERSION;
	/**
	 * Absolute path of the "egret" folder under the app's internal files dir, filled in enterGame
	 * before the options are built.
	 */
	private String egretRoot;
	private String gameId;
	private String loaderUrl;
	private String updateUrl;
	/**
	 * Copied from Constant.debugMode when the activity is constructed, so changing the constant
	 * afterwards does not change this field.
	 */
	private Boolean debugMode = Constant.debugMode;

	private EgretGameEngine gameEngine;
	private View gameEngineView;

	private RelativeLayout gameRl;
	private LinearLayout splashLl;
	/**
	 * Both filled from the version check response and read by the download dialog and
	 * UpdateManager.
	 */
	private String download_url;
	private String str_apk_size;

	/**
	 * Server and role fields are overwritten by each "enterGame" message; until one arrives,
	 * gameSDKPay sends these defaults, so the server id goes out as "-1".
	 */
	private int mServerID = -1;
	private String mServerName = null;
	private String mGameRoleID = "";
	private String mGameRoleName = "";
	private String mGameRoleLevel = "";
	private String payCallBackURL = "";
	/**
	 * Either PLATE_CODE|userName|token|UID after a login, or only PLATE_CODE as a fallback; sent
	 * to the game in loginSuccess.
	 */
	private String userLoginMsg;
	/**
	 * Channel type and SDK UID joined by "-", set on login and sent as "uid" in payment extras.
	 */
	private String userName;

	/**
	 * Created while the activity is constructed on the main thread, so work posted here runs on
	 * the UI thread.
	 */
	private Handler uiHandler = new Handler();

	/**
	 * Callback shape handed to gameEngine.setRuntimeInterface; each registered name receives the
	 * raw string the game sends.
	 */
	private interface IRuntimeInterface {
		void callback(String message);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with the application object.
		GameApplication.getInstance().addActivity(this);
		// 全屏显示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		////////////////// 屏幕方向
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Window features and flags are set above this call, before any content is attached; the
		// SDK lifecycle onCreate is forwarded only after the notifiers are registered in
		// initGameSDK.
		setContentView(R.layout.activity_main);
		// 初始化Quick SDK
		initGameSDK();
		// 初始化Quick SDK生命周期
		Sdk.getInstance().onCreate(GameActivity.this);

	}

	// 检查新包
	public void checkNewPackage() {
		String version = AppUtils.getVersionName(GameActivity.this);
		int versionCode = AppUtils.getVersionCode(GameActivity.this);
		String checkUrl = Constant.CHECK_DOWNLOAD_URL;
		if (Constant.debugMode) {
			checkUrl = Constant.DEBUG_CHECK_DOWNLOAD_URL;
		}
		// Builds a GET-style query on the POST URL, for example
		// "?versionName=1.0&versionCode=3&plate=quick".
		checkUrl += "?versionName=" + version + "&versionCode=" + versionCode
				+ "&plate=" + Constant.PLATE_CODE;
		try {
			// The callback's UI work is posted to uiHandler so the dialog or the engine setup runs
			// on the main thread.
			HttpUtils.doPostAsyn(checkUrl, "", new HttpUtils.CallBack() {
				@Override
				public void onRequestComplete(String result) {
					try {
						JSONObject json = new JSONObject(result);
						int type = json.getInt("type");// 类型
						int updateFlag = json.getInt("is_update");
						// Any is_update value other than 1 drops UPDATE_FLAG to 0, which
						// setLoaderUrl then treats as loading the bundled zip.
						if (updateFlag != 1) {
							Constant.UPDATE_FLAG = 0;
						}
						// Type 1 asks to download a new package; every other type goes straight
						// into the game.
						if (type == 1) {// 存在新包
							download_url = json.getString("package_url");
							str_apk_size = json.getString("package_size");
							uiHandler.post(new Runnable() {
								public void run() {
									openAskDownloadWindow();
								}
							});

						} else {
							uiHandler.post(new Runnable() {
								public void run() {
									enterGame();
								}
							});
						}
					} catch (JSONException e) {
						// A malformed response only logs, so neither the dialog nor the game is
						// started.
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 打开是否下载窗体
	private void openAskDownloadWindow() {
		// Yes starts the download; No finishes the activity and ends the whole process.
		UiHelper.showQuestionDialog(GameActivity.this, "发现新版本",
				" 是否下载最新版本口袋妖怪联盟? (包体:" + str_apk_size + ")",
				new UiHelper.OnClickYesListener() {
					@Override
					public void onClickYes() {
						showDownloadView();
					}
				}, new UiHelper.OnClickNoListener() {
					@Override
					public void onClickNo() {
						finish();
						System.exit(0);
					}
				});
	}

	// 显示下载进度条
	private void showDownloadView() {
		uiHandler.post(new Runnable() {
			public void run() {
				// Reveals the download area and gives UpdateManager its progress bar and text to
				// update while it downloads.
				findViewById(R.id.download_rl)
						.setVisibility(View.VISIBLE);
				ProgressBar pb = findViewById(R.id.download_pb);
				TextView pt = findViewById(R.id.download_text);
				UpdateManager manager = new UpdateManager(GameActivity.this,
						download_url, pb, pt);
				manager.downloadApk();
			}
		});

	}

	// 进入游戏
	private void enterGame() {
		// Order matters here: options must be set before game_engine_init, and the runtime
		// interfaces are registered before init as well.
		egretRoot = new File(getFilesDir(), EGRET_ROOT).getAbsolutePath();
		gameId = "local";

		/**
		 * 参数 1 ：静态url 2：两个都是空 其他：本地更新
		 */
		setLoaderUrl(Constant.UPDATE_FLAG);
		
		// A new engine is built on each call, so the lifecycle overrides check for null until SDK
		// init has succeeded.
		gameEngine = new EgretGameEngine();
		HashMap<String, Object> options = getGameOptions();
		gameEngine.game_engine_set_options(options);

		setInterfaces();
		gameEngine.game_engine_init(this);
		gameEngineView = gameEngine.game_engine_get_view();
		gameRl = findViewById(R.id.game_rl);
		// 初始化启动页面
		splashLl = findViewById(R.id.splash_ll);
		RelativeLayout rl = findViewById(R.id.init_rl);
		rl.setVisibility(View.VISIBLE);

		// The engine view is added to game_rl while init_rl and the splash stay visible above it
		// until hideSplashView runs.
		gameRl.addView(gameEngineView);

		// The loading view gets the splash and init layouts, and the zip update listener forwards
		// success and progress to it.
		GameLoadingView loadingView = new GameLoadingView(this, splashLl, rl);
		gameEngine.game_engine_set_loading_view(loadingView);
		gameEngine
				.game_engine_set_game_zip_update_listener(new IGameZipUpdateListener() {

					@Override
					public void onGameZipUpdateSuccess() {
						loadingView.onGameZipUpdateSuccess();
					}

					@Override
					public void onGameZipUpdateProgress(float progress) {
						loadingView.onGameZipUpdateProgress(progress);
					}

					@Override
					public void onGameZipUpdateError() {
					}

				});
	}

	// 隐藏开门啊页面
	private void hideSplashView() {
		// Hides the splash and init layouts 800 ms after login succeeds, giving the game view time
		// to draw first.
		uiHandler.postDelayed(new Runnable() {
			public void run() {
				splashLl.setVisibility(View.GONE);
				RelativeLayout rl = findViewById(R.id.init_rl);
				rl.setVisibility(View.GONE);
			}
		}, 800);

	}

	// runtime 登录初始化
	private void setInterfaces() {
		// Maps each message name the game sends to a native action; callbacks get the game's
		// string as is.
		gameEngine.setRuntimeInterface("loginInit",
				new IRuntimeInterface() {
					@Override
					public void callback(String message) {
						// Falls back to the bare platform code so a later loginSuccess always has
						// something to send.
						if (userLoginMsg == null) {
							userLoginMsg = Constant.PLATE_CODE;
						}
						loginGameSDK();
					}
				});
		// 请求支付回调信令
		gameEngine.setRuntimeInterface("initGameInfo",
				new IRuntimeInterface() {
					@Override
					public void callback(String message) {
						payCallBackURL = message;
					}
				});
		// 提交用户信息回调信令
		gameEngine.setRuntimeInterface("submitPlayerInfos",
				new IRuntimeInterface() {
					@Override
					public void callback(String message) {
						// submitPlayerInfos carries role fields joined by "&&", split here in the
						// order gameSubmitExtendData reads them.
						String[] msgList = message.split("&&");
						gameSubmitExtendData(msgList);
					}
				});
		// 进入游戏回调信令
		gameEngine.setRuntimeInterface("enterGame",
				new IRuntimeInterface() {
					@Override
					public void callback(String message) {
						if (debugMode) {
							Log.d("enterGame_message：", "" + message);
						}
						// Expected form is serverId&&serverName&&roleId&&roleName&&level, for
						// example "12&&S12&&r1&&Ash&&30" gives mServerID 12; a non-numeric id
						// makes parseInt throw and fewer than five parts throws an index
						// exception.
						String[] msgList = message.split("&&");
						mServerID = Integer.parseInt(msgList[0]);
						mServerName = msgList[1];
						mGameRoleID = msgList[2];
						mGameRoleName = msgList[3];
						mGameRoleLevel = msgList[4];
					}
				});
		// gamePay信令 用户支付时发起
		gameEngine.setRuntimeInterface("gamePay",
				new IRuntimeInterface() {
					@Override
					public void callback(String message) {
						Log.d("gamePay_message：", "" + message);
						// Fields are goodsId&&subject&&amount, read by index in gameSDKPay.
						String[] datas = message.split("&&");
						gameSDKPay(datas);
					}
				});
		// checkTokenFail 用户token失效信令（渠道SDK没有这个信令）
		gameEngine.setRuntimeInterface(
				"checkTokenFail", new IRuntimeInterface() {
					@Override
					public void callback(String message) {
					}
				});
		// 逻辑层调用刷新信令
		gameEngine.setRuntimeInterface("appReloadGame",
				new IRuntimeInterface() {
					@Override
					public void callback(String message) {
						// Goes through reloadHandler so the game receives "egretReloadGame" two
						// seconds later.
						new Handler().post(new Runnable() {
							public void run() {
								Message msg = new Message();
								msg.what = RELOAD_GAME;
								reloadHandler.dispatchMessage(msg);
							}
						});
					}
				});
		// runtime log 打印log
		gameEngine.setRuntimeInterface("appLog",
				new IRuntimeInterface() {
					@Override
					public void callback(String message) {
						if (debugMode) {
							Log.e("appLog", message);
						}
					}
				});

	}

	// 游戏初始配置
	private HashMap<String, Object> getGameOptions() {
		// Key names are those the Egret runtime reads; loaderUrl and updateUrl come from
		// setLoaderUrl, which must run first.
		HashMap<String, Object> options = new HashMap<String, Object>();
		options.put("egret.runtime.egretRoot", this.egretRoot);
		options.put("egret.runtime.gameId", gameId);
		options.put("egret.runtime.loaderUrl", loaderUrl);
		options.put("egret.runtime.updateUrl", updateUrl);
		return options;
	}

	/**
	 * 
	 * @param mode
	 *            0:本地zip包更新， 1：静态资源更新 2：不更新
	 */
	private void setLoaderUrl(int mode) {
		// UPDATE_FLAG starts at 1, so without a version check lowering it the remote loader URL is
		// used; any value other than 1 or 2 falls to the bundled zip.
		switch (mode) {
		case 1:
			// 静态资源更新时打开
			if (debugMode) {
				loaderUrl = Constant.DEBUG_UPDATE_URL;
			} else {
				loaderUrl = Constant.RELEASE_UPDATE_URL;
			}
			updateUrl = "";
			break;
		case 2:
			loaderUrl = "";
			updateUrl = "";
			break;
		default:
			// 本地更新时打开
			loaderUrl = EGRET_PUBLISH_ZIP;
			updateUrl = "";
			break;
		}

	}

	// 返回键的监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Back is consumed in both branches: the SDK's own exit dialog when it provides one,
		// otherwise a local yes/no dialog whose Yes still goes through the SDK exit; other keys
		// reach the default handler.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			if (QuickSDK.getInstance().isShowExitDialog()) {
				Sdk.getInstance().exit(GameActivity.this);// 退出游戏
			} else {
				String title = getResources().getString(R.string.app_name);
				String content = " 是否退出游戏?";
				UiHelper.showQuestionDialog(GameActivity.this, title, content,
						new UiHelper.OnClickYesListener() {
							@Override
							public void onClickYes() {
								Sdk.getInstance()
										.exit(GameActivity.this);// 退出游戏
							}
						}, new UiHelper.OnClickNoListener() {
							@Override
							public void onClickNo() {
								// 点击不做什么

							}
						});
			}
			return true;
		}
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	// 退出游戏
	private void exit() {
		// Reached from ExitNotifier.onSuccess; stops the engine if one exists, then finishes and
		// ends the process.
		if (gameEngine != null) {
			gameEngine.game_engine_onStop();
		}
		GameActivity.this.finish();
		System.exit(0);
	}

	// 对扩展数据进行获取
	private void gameSubmitExtendData(String[] msgList) {
		// Index layout: 0 role id, 1 role name, 2 server id, 3 server name, 4 registration time in
		// ms, 5 level, 7 VIP level, 8 and 9 numeric flags; fewer than ten parts throws.
		String roleId = msgList[0];

		String rolename = msgList[1];
		String serviceid = msgList[2];
		String serviceName = msgList[3];
		// Converts ms to seconds, for example "1500000000123" becomes 1500000000.
		Long regTime = Long.valueOf(msgList[4]) / 1000;
		String roleLevel = msgList[5];
		String roleVip = msgList[7];
		boolean isCreate = false;
		// A flag of 1 marks a freshly created role, which is passed to the SDK as the boolean
		// below.
		if (Integer.parseInt(msgList[8]) == 1) {
			isCreate = true;
		}
		if (Integer.parseInt(msgList[9]) == 1) {

		}
		GameRoleInfo roleInfo = new GameRoleInfo();
		roleInfo.setServerID(serviceid);

		roleInfo.setServerName(serviceName);
		roleInfo.setGameRoleName(rolename);
		roleInfo.setGameRoleID(roleId);
		roleInfo.setGameUserLevel(roleLevel);
		roleInfo.setVipLevel(roleVip);
		roleInfo.setGameBalance("0");
		roleInfo.setPartyName("无帮派");
		roleInfo.setRoleCreateTime("" + regTime); // 单位秒
		roleInfo.setPartyId("0");
		roleInfo.setGameRoleGender("");
		roleInfo.setGameRolePower("");
		roleInfo.setPartyRoleId("");
		roleInfo.setPartyRoleName("");
		roleInfo.setProfessionId("");
		roleInfo.setProfession("");
		roleInfo.setFriendlist("无");
		// 数据获取完毕，可调用该接口，将数据传入渠道SDK
		if (isCreate) {
			User.getInstance().setGameRoleInfo(GameActivity.this, roleInfo,
					true);
		} else {
			User.getInstance().setGameRoleInfo(GameActivity.this, roleInfo,
					false);
		}
	}

	// 对游戏进行刷新
	private void reLoadGame() {
		// Posted to the UI thread and skipped when no engine exists yet, since the reload is a
		// message to the game.
		uiHandler.post(new Runnable() {
			public void run() {
				if (gameEngine != null) {
					Message msg = new Message();
					msg.what = RELOAD_GAME;
					reloadHandler.dispatchMessage(msg);
				}
			}
		});
	}

	// 登录成功的回调
	private void loginSuccess() {
		if (userLoginMsg == null) {
			userLoginMsg = Constant.PLATE_CODE;
		}
		// Hands the login string to the game's "loginInitCallBack" before the splash starts its
		// delayed hide.
		gameEngine.callEgretInterface("loginInitCallBack",
				userLoginMsg);
		hideSplashView();
	}

	/********************** 渠道SDK相关 ***********************/

	// 游戏SDK初始化
	private void initGameSDK() {
		// Notifiers are all registered before Sdk.init below, so the init result can reach
		// enterGame.
		QuickSDK.getInstance().setIsLandScape(false); // 设置横竖屏
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {

			@Override
			public void onSuccess() {
				// The game engine is only created here; on init failure nothing starts.
				enterGame();

			}

			@Override
			public void onFailed(String message, String code) {
			}
		}).setLoginNotifier(new LoginNotifier() {

			@Override
			public void onSuccess(UserInfo userInfo) {
				// With channel type 3 and UID 1001 the message becomes
				// "quick|3-1001|<token>|1001".
				if (userInfo != null) {
					// 登录成功，进入游戏
					userName = Extend.getInstance().getChannelType() + "-"
							+ userInfo.getUID();
					userLoginMsg = Constant.PLATE_CODE + "|" + userName + "|"
							+ userInfo.getToken() + "|" + userInfo.getUID();
					loginSuccess();
				}
			}

			@Override
			public void onFailed(String message, String code) {

				// Failure and cancel both reopen the SDK login, so the player stays on the login
				// screen until it succeeds.
				loginGameSDK();
			}

			@Override
			public void onCancel() {
				loginGameSDK();
			}
		}).setLogoutNotifier(new LogoutNotifier() {

			@Override
			public void onSuccess() {
				// Logout and account switch both trigger a delayed game reload rather than a local
				// state reset.
				reLoadGame();
			}

			@Override
			public void onFailed(String message, String code) {

			}
		}).setSwitchAccountNotifier(new SwitchAccountNotifier() {

			@Override
			public void onSuccess(UserInfo userInfo) {
				reLoadGame();
			}

			@Override
			public void onFailed(String message, String code) {

			}

			@Override
			public void onCancel() {

			}
		}).setPayNotifier(new PayNotifier() {

			@Override
			public void onSuccess(String sdkOrderID, String cpOrderID,
					String extrasParams) {
				// Payment results only show a toast; the game is not notified from here.
				Toast.makeText(GameActivity.this, "支付成功",
						Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFailed(String cpOrderID, String message,
					String code) {
				Toast.makeText(GameActivity.this, "支付失败",
						Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancel(String cpOrderID) {
				Toast.makeText(GameActivity.this, "支付取消",
						Toast.LENGTH_LONG).show();
			}
		}).setExitNotifier(new ExitNotifier() {

			@Override
			public void onSuccess() {
				exit(); // 确定退出
			}

			@Override
			public void onFailed(String message, String code) {
			}
		});

		// Starts SDK initialisation with the product code and key; the InitNotifier above receives
		// the result.
		Sdk.getInstance().init(GameActivity.this,
				"YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
	}

	// SDK登录
	private void loginGameSDK() {
		User.getInstance().login(GameActivity.this);
	}

	// 游戏支付
	private void gameSDKPay(String[] payData) {
		/**********订单参数**********/
		String mOutOrderID = payData[0];
		String mSubject = payData[1];
		String mAmount = payData[2];
		// The order id is "quick" followed by the 32 hex digits left after removing the UUID's
		// four dashes.
		String orderId = "quick"
					+ UUID.randomUUID().toString().replace("-", "");
		// Extras hold itemId, uid and sid as JSON, Base64-encoded with NO_WRAP so the value is one
		// line.
		JSONObject extJson = new JSONObject();
		try {
			extJson.put("itemId", mOutOrderID);
			extJson.put("uid", userName);
			extJson.put("sid", mServerID);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		String extra = Base64.encodeToString(extJson.toString().getBytes(),
				Base64.NO_WRAP);
		/**************************拼接结束**********************************/

		// 角色数据
		GameRoleInfo roleInfo = new GameRoleInfo();
		// Role data comes from the last "enterGame" message, not from the pay message itself.
		roleInfo.setServerID(mServerID + "");
		roleInfo.setServerName(mServerName);
		roleInfo.setGameRoleName(mGameRoleName);
		roleInfo.setGameRoleID(mGameRoleID);
		roleInfo.setGameUserLevel(mGameRoleLevel);
		roleInfo.setVipLevel("");
		roleInfo.setGameBalance("");
		roleInfo.setPartyName("");

		// 订单数据
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setCpOrderID(orderId);
		orderInfo.setGoodsName(mSubject); // 游戏中的商品名称
		orderInfo.setCount(1);
		// The amount string must parse as a number, for example "6" becomes 6.0; otherwise
		// Double.valueOf throws.
		orderInfo.setAmount(Double.valueOf(mAmount));
		orderInfo.setGoodsID(mOutOrderID);
		orderInfo.setExtrasParams(extra);

		// 数据获取完毕，请调用该接口，调用渠道SDK的支付接口
		Payment.getInstance().pay(GameActivity.this, orderInfo, roleInfo);
	}

	// 延迟2秒通知游戏层重新加载
	private final int RELOAD_GAME = 1;
	/**
	 * dispatchMessage runs handleMessage at once on the caller's thread; the reload message itself
	 * is delayed 2000 ms and skipped if no engine exists.
	 */
	private Handler reloadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case RELOAD_GAME:
				if (gameEngine != null) {
					new Handler().postDelayed(new Runnable() {
						public void run() {
							gameEngine.callEgretInterface(
									"egretReloadGame", "reload");
						}
					}, 2000);
				}
				break;
			}
		}
	};

	/********************** android 相关 ***********************/

	@Override
	protected void onStart() {
		super.onStart();
		Sdk.getInstance().onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Sdk.getInstance().onRestart(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The engine is created only after SDK init succeeds, so resume and pause check for null.
		if (gameEngine != null) {
			gameEngine.game_engine_onResume();
		}
		Sdk.getInstance().onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (gameEngine != null) {
			gameEngine.game_engine_onPause();
		}
		Sdk.getInstance().onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Sdk.getInstance().onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Sdk.getInstance().onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Sdk.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Sdk.getInstance().onActivityResult(this,requestCode, resultCode, intent);
	}

}
