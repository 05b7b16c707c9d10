// Stand-in for the Orange engine.
package com.orange.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
