// Stand-in for the HTML5 engine's zip-update listener (the engine itself cannot be had here).
package org.egret.egretframeworknative.engine;

public interface IGameZipUpdateListener {
	void onGameZipUpdateSuccess();

	void onGameZipUpdateProgress(float progress);

	void onGameZipUpdateError();
}
