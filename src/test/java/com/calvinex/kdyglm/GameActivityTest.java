/*
 * Robolectric tests that drive the game from the launcher splash into GameActivity and check its
 * engine setup, login, role submission, payment, reloads, lifecycle, exit and new-package check.
 * They read results from the engine's recorded options, interfaces and calls and from the fields
 * the SDK stubs record. Each test reaches the game through start(). tearDown restores the static
 * Constant and stub settings that tests change, because those statics outlive a single test. The
 * package tests run a local HttpServer, and waitFor lets its background threads meet the main
 * looper.
 */
package com.calvinex.kdyglm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import ccom.kdyglm.quick.R;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.Permission;
import java.util.concurrent.TimeUnit;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	/**
	 * Captured when JUnit builds the test instance, before serve overwrites the static, so
	 * tearDown can put it back.
	 */
	private final String checkUrl = Constant.CHECK_DOWNLOAD_URL;
	private HttpServer server;
	private String checkQuery;
	private String checkAnswer;

	/**
	 * Restores UPDATE_FLAG 1, debugMode false, unpaid billing and successful init, the settings
	 * the other tests assume. It also stops any server a test started.
	 */
	@After
	public void tearDown() {
		Constant.CHECK_DOWNLOAD_URL = checkUrl;
		Constant.UPDATE_FLAG = 1;
		Constant.debugMode = false;
		Payment.getInstance().setPaid(false);
		Sdk.getInstance().setInitFails(false);
		if (server != null) {
			server.stop(0);
		}
	}

	// From the launcher: the splash, then GameActivity as the splash starts it.
	private ActivityController<GameActivity> start() {
		// setup() takes the splash to resumed, and its 1500 ms delayed stop is left queued on the
		// main looper.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		View content = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(Color.WHITE, ((ColorDrawable) content.getBackground()).getColor());
		// Advances the main looper clock by 1500 ms so the splash's delayed onSplashStop runs.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		assertTrue(splash.isFinishing());
		// Pops the intent the splash started; passing it to buildActivity gives GameActivity the
		// same intent it would get on a device.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
		// Returns the controller, not the activity, so tests can also drive pause and resume.
		return Robolectric.buildActivity(GameActivity.class, next).setup();
	}

	private static EgretGameEngine engine() {
		return EgretGameEngine.last();
	}

	private static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/**
	 * Idles the main looper after the click so work the button handler posts has run before the
	 * test looks.
	 */
	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls up to 100 times with 50 ms sleeps, about 5 seconds in all. It idles the main looper
	 * each round so posts from worker threads run. The last assert fails the test if the condition
	 * never held.
	 */
	private static void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	// Runs what ends in System.exit(0) without ending the test's JVM.
	private static void expectExit(Runnable action) {
		SecurityManager before = System.getSecurityManager();
		// Allows every other permission so only exit is intercepted; checkExit throws before the
		// JVM halts, and the message carries the status.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			action.run();
			fail("System.exit was not called");
		} catch (SecurityException e) {
			// Only status 0 passes; any other status fails this assert.
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
	}

	/**
	 * Expects loginInit to open the User stub's login dialog, whose EditText carries
	 * android.R.id.edit, and confirms it with the given account.
	 */
	private void login(String account) throws Exception {
		engine().callRuntimeInterface("loginInit", "");
		AlertDialog dialog = dialog();
		((EditText) dialog.findViewById(android.R.id.edit)).setText(account);
		click(dialog, AlertDialog.BUTTON_POSITIVE);
	}

	/**
	 * True only when the reload is missing at 1999 ms and, one millisecond later, is the only call
	 * recorded. For example, a reload posted 2000 ms after the trigger passes. One at 1500 ms is
	 * already there at 1999 and fails, and one at 2500 ms is not there at 2000 and fails.
	 */
	private static boolean reloadsAfterTwoSeconds(Runnable trigger) {
		// Clears the list so calls left by earlier triggers in the same test don't count.
		engine().egretCalls.clear();
		trigger.run();
		idle(1999);
		boolean early = engine().egretCalls.contains("egretReloadGame:reload");
		idle(1);
		return !early && engine().egretCalls.equals(Arrays.asList("egretReloadGame:reload"));
	}

	@Test
	public void startsFromLauncherAndEntersGame() {
		GameActivity game = start().get();
		int flags = game.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
		assertTrue(GameApplication.getInstance().activities.contains(game));

		HashMap<String, Object> options = engine().options;
		assertEquals(new File(game.getFilesDir(), "egret").getAbsolutePath(),
				options.get("egret.runtime.egretRoot"));
		assertEquals("local", options.get("egret.runtime.gameId"));
		assertEquals(Constant.RELEASE_UPDATE_URL, options.get("egret.runtime.loaderUrl"));
		assertEquals("", options.get("egret.runtime.updateUrl"));
		ViewGroup engineView = (ViewGroup) engine().game_engine_get_view();
		assertSame(game.findViewById(R.id.game_rl), engineView.getParent());
		// The engine view is expected in R.id.game_rl with a GameLoadingView as its first child,
		// and with exactly these eight runtime interfaces registered.
		assertTrue(engineView.getChildAt(0) instanceof GameLoadingView);
		assertEquals(new HashSet<String>(Arrays.asList("loginInit", "initGameInfo",
				"submitPlayerInfos", "enterGame", "gamePay", "checkTokenFail",
				"appReloadGame", "appLog")), engine().interfaces.keySet());
	}

	/**
	 * Calls start() twice; each call builds a new activity and engine, so engine() reads the
	 * second one after the settings change.
	 */
	@Test
	public void loaderUrlAndLogFollowSettings() throws Exception {
		Constant.UPDATE_FLAG = 2;
		start();
		assertEquals("", engine().options.get("egret.runtime.loaderUrl"));
		engine().callRuntimeInterface("appLog", "quiet");
		assertTrue(ShadowLog.getLogsForTag("appLog").isEmpty());

		Constant.UPDATE_FLAG = 1;
		Constant.debugMode = true;
		start();
		assertEquals(Constant.DEBUG_UPDATE_URL, engine().options.get("egret.runtime.loaderUrl"));
		engine().callRuntimeInterface("appLog", "loud");
		assertEquals("loud", ShadowLog.getLogsForTag("appLog").get(0).msg);
	}

	@Test
	public void zipUpdateShowsProgressThenRestoresSplash() {
		GameActivity game = start().get();
		// 42.9 is expected to show as 42, truncated rather than rounded.
		engine().zipUpdateListener.onGameZipUpdateProgress(42.9f);
		ProgressBar bar = game.findViewById(R.id.pb_progressbar);
		TextView text = game.findViewById(R.id.loading_text);
		assertEquals(View.GONE, game.findViewById(R.id.check_img).getVisibility());
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.frameLayout1).getVisibility());
		assertEquals(View.VISIBLE, text.getVisibility());
		assertEquals(42, bar.getProgress());
		assertEquals("正在更新..42%", text.getText().toString());
		engine().zipUpdateListener.onGameZipUpdateProgress(80f);
		assertEquals("正在更新..80%", text.getText().toString());

		assertEquals(View.GONE, game.findViewById(R.id.splash_ll).getVisibility());
		engine().zipUpdateListener.onGameZipUpdateSuccess();
		assertEquals(View.VISIBLE, game.findViewById(R.id.splash_ll).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.init_rl).getVisibility());
	}

	@Test
	public void loginAsksAgainUntilSignedIn() throws Exception {
		GameActivity game = start().get();
		// Shows the splash again first, so the test can watch it hide 800 ms after login.
		engine().zipUpdateListener.onGameZipUpdateSuccess();
		// An empty account makes the User stub report a failed login. The game is expected to ask
		// again, and cancelling that dialog to open yet another.
		login("");
		AlertDialog again = dialog();
		assertTrue(again.isShowing());
		click(again, AlertDialog.BUTTON_NEGATIVE);
		assertNotSame(again, dialog());

		login("alice");
		assertEquals(1, engine().egretCalls.size());
		// The token part matches the random UUID string that the User stub issues on success.
		assertTrue(engine().egretCalls.get(0).matches(
				"loginInitCallBack:quick\\|1-alice\\|[0-9a-f-]{36}\\|alice"));
		assertEquals(View.VISIBLE, game.findViewById(R.id.splash_ll).getVisibility());
		idle(800);
		assertEquals(View.GONE, game.findViewById(R.id.splash_ll).getVisibility());
		assertEquals(View.GONE, game.findViewById(R.id.init_rl).getVisibility());
	}

	@Test
	public void submitsRoleInfo() throws Exception {
		start();
		// Ten fields split on &&. The test expects the millisecond time 1700000000000 to be stored
		// in seconds as 1700000000, and the ninth field, 1 or 0, to set isCreateRole. The seventh
		// field is not checked.
		engine().callRuntimeInterface("submitPlayerInfos",
				"r1&&Hero&&s1&&Server 1&&1700000000000&&12&&x&&3&&1&&0");
		GameRoleInfo role = User.getInstance().roleInfo;
		assertEquals(Arrays.asList("r1", "Hero", "s1", "Server 1", "12", "3", "1700000000"),
				Arrays.asList(role.gameRoleID, role.gameRoleName, role.serverID, role.serverName,
						role.gameUserLevel, role.vipLevel, role.roleCreateTime));
		assertTrue(User.getInstance().isCreateRole);
		engine().callRuntimeInterface("submitPlayerInfos",
				"r1&&Hero&&s1&&Server 1&&1700000000000&&13&&x&&3&&0&&0");
		assertFalse(User.getInstance().isCreateRole);
	}

	@Test
	public void paysThroughTheChannel() throws Exception {
		start();
		login("alice");
		engine().callRuntimeInterface("enterGame", "5&&Server 5&&r9&&Hero&&30");
		assertTrue(ShadowLog.getLogsForTag("enterGame_message：").isEmpty());
		engine().callRuntimeInterface("gamePay", "item7&&Gems&&6");
		OrderInfo order = Payment.getInstance().orderInfo;
		assertEquals("item7", order.goodsID);
		assertEquals("Gems", order.goodsName);
		assertEquals(1, order.count);
		assertEquals(6.0, order.amount, 0);
		// cpOrderID is "quick" plus 32 hex digits. extrasParams is Base64 JSON holding the item
		// id, the signed-in uid and the numeric server id from enterGame.
		assertTrue(order.cpOrderID.matches("quick[0-9a-f]{32}"));
		JSONObject extras = new JSONObject(new String(Base64.decode(order.extrasParams, 0)));
		assertEquals("item7", extras.getString("itemId"));
		assertEquals("1-alice", extras.getString("uid"));
		assertEquals(5, extras.getInt("sid"));
		GameRoleInfo role = Payment.getInstance().roleInfo;
		assertEquals("5", role.serverID);
		assertEquals("Server 5", role.serverName);
		// The Payment stub answers unpaid by default, so the first order toasts failure;
		// setPaid(true) makes the second succeed.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

		Payment.getInstance().setPaid(true);
		engine().callRuntimeInterface("gamePay", "item7&&Gems&&6");
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reloadsTwoSecondsAfterLogoutSwitchOrGameCall() {
		start();
		assertTrue(reloadsAfterTwoSeconds(() -> QuickSDK.getInstance().getLogoutNotifier().onSuccess()));
		assertTrue(reloadsAfterTwoSeconds(
				() -> QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(null)));
		assertTrue(reloadsAfterTwoSeconds(() -> {
			try {
				// callRuntimeInterface declares a checked exception, so the lambda wraps it to fit
				// Runnable.
				engine().callRuntimeInterface("appReloadGame", "");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}));
	}

	@Test
	public void pauseAndResumeReachEngine() {
		ActivityController<GameActivity> controller = start();
		controller.pause();
		assertEquals("paused", engine().state);
		controller.resume();
		assertEquals("resumed", engine().state);
	}

	@Test
	public void backKeyAsksThenExits() {
		GameActivity game = start().get();
		// True means the activity consumed the back key instead of letting the default handling
		// finish it.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK)));
		assertEquals("Game", shadowOf(dialog()).getTitle().toString());
		assertEquals(" 是否退出游戏?", shadowOf(dialog()).getMessage().toString());
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		assertEquals("resumed", engine().state);

		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
		// Confirming is expected to stop the engine and call System.exit(0), which expectExit
		// turns into a SecurityException.
		expectExit(() -> click(dialog(), AlertDialog.BUTTON_POSITIVE));
		assertEquals("stopped", engine().state);
		assertTrue(game.isFinishing());

		// Exit is honoured even when SDK init failed and no engine was made.
		Sdk.getInstance().setInitFails(true);
		// engine() may still return the earlier game's engine here, so this part asserts only that
		// the activity finishes.
		GameActivity early = start().get();
		early.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
		expectExit(() -> click(dialog(), AlertDialog.BUTTON_POSITIVE));
		assertTrue(early.isFinishing());
	}

	// A version server of the test's own on 127.0.0.1, answering checkAnswer, and the APK.
	private void serve(String answer) throws Exception {
		checkAnswer = answer;
		// Port 0 lets the OS pick a free port. The real port is read back from getAddress for both
		// the PORT placeholder and the check URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body;
			// Only /check returns the answer text, with PORT replaced so the package URL points
			// back at this server. Other paths, such as /app.apk, get 10000 bytes of 7, the size
			// the download test checks.
			if (exchange.getRequestURI().getPath().equals("/check")) {
				checkQuery = exchange.getRequestURI().getQuery();
				body = checkAnswer.replace("PORT", "" + server.getAddress().getPort()).getBytes("UTF-8");
			} else {
				body = new byte[10000];
				Arrays.fill(body, (byte) 7);
			}
			// Sends a fixed length, so the client sees a content length of 10000 and can compute
			// percentages.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		Constant.CHECK_DOWNLOAD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/check";
	}

	private GameActivity askNewPackage() throws Exception {
		GameActivity game = start().get();
		// type 1 with is_update 1 is expected to raise the new-version dialog; waitFor covers the
		// request thread and its post back to the UI.
		serve("{\"type\":1,\"is_update\":1,\"package_url\":\"http://127.0.0.1:PORT/app.apk\",\"package_size\":\"2MB\"}");
		game.checkNewPackage();
		waitFor(() -> dialog() != null && dialog().isShowing());
		return game;
	}

	@Test
	public void newPackageDownloadsAndInstalls() throws Exception {
		GameActivity game = askNewPackage();
		assertEquals("versionName=1.0&versionCode=1&plate=quick", checkQuery);
		assertEquals("发现新版本", shadowOf(dialog()).getTitle().toString());
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("(包体:2MB)"));
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(View.VISIBLE, game.findViewById(R.id.download_rl).getVisibility());

		// The install intent starts from a main-looper post after the download ends, so waitFor
		// keeps idling until it appears.
		waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent install = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
		// The file the intent points at must hold all 10000 bytes served.
		assertEquals(10000, apk.length);
		assertEquals(100, ((ProgressBar) game.findViewById(R.id.download_pb)).getProgress());
	}

	@Test
	public void declinedPackageEndsApp() throws Exception {
		GameActivity game = askNewPackage();
		expectExit(() -> click(dialog(), AlertDialog.BUTTON_NEGATIVE));
		assertTrue(game.isFinishing());
	}

	@Test
	public void noNewPackageEntersGameAndBadAnswerChangesNothing() throws Exception {
		GameActivity game = start().get();
		EgretGameEngine first = engine();
		serve("not json");
		game.checkNewPackage();
		waitFor(() -> checkQuery != null);
		// The sleep and idle give any post from the request thread time to run, so the asserts
		// below don't pass just by checking too early.
		Thread.sleep(300);
		idle(0);
		assertSame(first, engine());
		assertNull(dialog());

		// The running server reads checkAnswer on each request, so changing the field changes the
		// reply without a restart.
		checkAnswer = "{\"type\":0,\"is_update\":0}";
		game.checkNewPackage();
		waitFor(() -> engine() != first);
		assertEquals(0, Constant.UPDATE_FLAG);
		// type 0 with is_update 0 is expected to set UPDATE_FLAG to 0 and rebuild the engine with
		// the bundled zip as its loader URL.
		assertEquals("game_code_1.7.2.15689.zip", engine().options.get("egret.runtime.loaderUrl"));
	}
}
