// Stand-in for the Orange engine: the renderer's buffer manager; nothing is drawn.
package com.orange.opengl.vbo;

public class VertexBufferObjectManager {
}
