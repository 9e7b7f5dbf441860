// Stand-in for the HTML5 game engine: it loads and renders no game. It keeps what the app hands it,
// gives a plain view with the loading view over it, and lets a test play the game's side of the bridge.
package org.egret.egretframeworknative.engine;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretGameEngine {
	private static EgretGameEngine last;
	private FrameLayout view;
	public HashMap<String, Object> options;
	public IGameZipUpdateListener zipUpdateListener;
	public final Map<String, Object> interfaces = new HashMap<String, Object>();
	// "name:message" of each callEgretInterface, in order.
	public final List<String> egretCalls = new ArrayList<String>();
	public String state = "created";

	public EgretGameEngine() {
		last = this;
	}

	// The engine the app created last.
	public static EgretGameEngine last() {
		return last;
	}

	public void game_engine_set_options(HashMap<String, Object> options) {
		this.options = options;
	}

	public void game_engine_init(Context context) {
		view = new FrameLayout(context);
		state = "inited";
	}

	public View game_engine_get_view() {
		return view;
	}

	public void game_engine_set_loading_view(View loadingView) {
		view.addView(loadingView);
	}

	public void game_engine_set_game_zip_update_listener(IGameZipUpdateListener listener) {
		zipUpdateListener = listener;
	}

	public void setRuntimeInterface(String name, Object runtimeInterface) {
		interfaces.put(name, runtimeInterface);
	}

	public void callEgretInterface(String name, String message) {
		egretCalls.add(name + ":" + message);
	}

	// The game's side: calls the interface registered under name, as the game's script would.
	public void callRuntimeInterface(String name, String message) throws Exception {
		Object runtimeInterface = interfaces.get(name);
		Method callback = runtimeInterface.getClass().getMethod("callback", String.class);
		callback.setAccessible(true);
		callback.invoke(runtimeInterface, message);
	}

	public void game_engine_onResume() {
		state = "resumed";
	}

	public void game_engine_onPause() {
		state = "paused";
	}

	public void game_engine_onStop() {
		state = "stopped";
	}
}
