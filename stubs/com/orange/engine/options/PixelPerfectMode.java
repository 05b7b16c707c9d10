// Stand-in for the Orange engine.
package com.orange.engine.options;

public enum PixelPerfectMode {
	CHANGE_WIDTH, CHANGE_HEIGHT
}
