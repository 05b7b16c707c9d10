// Stand-in for the Orange engine: called once a frame with the seconds gone since the last one.
package com.orange.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
