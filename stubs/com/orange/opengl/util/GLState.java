// Stand-in for the Orange engine: the renderer's state; nothing is drawn.
package com.orange.opengl.util;

public class GLState {
}
