/*
 * Abstract base that declares StreamBuffer without implementing any of its methods.
 */
package solnenia.buffer;

public abstract class StreamBufferBase implements StreamBuffer {
}
