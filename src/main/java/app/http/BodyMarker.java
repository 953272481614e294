package app.http;

/**
 * 标记接口
 */
public interface BodyMarker {

}
