package marker;

import org.slf4j.Marker;

/**
 * 标记接口
 */
public interface Marker2 extends Marker
{
}
