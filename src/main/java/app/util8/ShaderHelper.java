package app.util8;

import android.opengl.GLES20;

import com.netease.cc.common.log.Logger;

/**
 * Thin GLES20 wrappers. Every call needs a current GL context on the calling thread.
 */
public class ShaderHelper {
    private static final String TAG = "ShaderHelper";

    /**
     * Compiles a shader from source code and returns the shader object ID.
     *
     * @param shaderType The type of shader to compile (a vertex or fragment shader).
     * @param shaderSourceCode The source code for the shader.
     * @return The ID of the compiled shader, or 0 on failure.
     */
    public static int compileShader(int shaderType, final String shaderSourceCode) {
        int shaderId = GLES20.glCreateShader(shaderType);
        if (shaderId != 0) {
            // Upload the source code to the shader.
            GLES20.glShaderSource(shaderId, shaderSourceCode);

            // Compile the shader.
            GLES20.glCompileShader(shaderId);

            // Check the compilation status of the shader.
            final int[] compileStatus = new int[1];
            // A status of 0 means compilation failed.
            GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

            // If the compilation fails, delete the shader.
            if (compileStatus[0] == 0) {
                // The info log is read before the delete because it is gone once the shader is
                // deleted.
                Logger.error(TAG, "Error compiling shader: " + GLES20.glGetShaderInfoLog(shaderId));
                GLES20.glDeleteShader(shaderId);
                shaderId = 0;
            }
        }
        return shaderId;
    }

    /**
     * Links a vertex shader and a fragment shader into a program.
     * The given attribute names are optionally bound to their array indices.
     *
     * @param vertexShaderId The ID of the compiled vertex shader.
     * @param fragmentShaderId The ID of the compiled fragment shader.
     * @param attributeNames Optional array of attribute names to bind.
     * @return The ID of the linked program, or 0 on failure.
     */
    public static int linkProgram(int vertexShaderId, int fragmentShaderId, String[] attributeNames) {
        // Create a new program object and store its ID in programId.
        int programId = GLES20.glCreateProgram();

        // glCreateProgram returns 0 on error, and that 0 is passed back as the failure value.
        if (programId != 0) {
            // Attach the vertex and fragment shaders to the program.
            GLES20.glAttachShader(programId, vertexShaderId);
            GLES20.glAttachShader(programId, fragmentShaderId);

            // Bind symbolic variables to indices if needed.
            if (attributeNames != null) {
                // Attribute i is bound to location i. Bindings take effect only at link time, so
                // this loop must run before glLinkProgram.
                for (int i = 0, size = attributeNames.length; i < size; i++) {
                    GLES20.glBindAttribLocation(programId, i, attributeNames[i]);
                }
            }

            // Link the two shaders together into a program.
            GLES20.glLinkProgram(programId);

            // Check the link status and store the result.
            final int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);

            // If the link failed, delete the program.
            if (linkStatus[0] == 0) {
                Logger.error(TAG, "Error compiling program: " + GLES20.glGetProgramInfoLog(programId));
                // Only the program is deleted. The attached shaders stay owned by the caller.
                GLES20.glDeleteProgram(programId);
                programId = 0;
            }
        }

        return programId;
    }
}
