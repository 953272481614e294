package com.netease.loginapi;

import java.util.List;

/**
 * ParameterSerializer keeps the original list when onSerialized returns null.
 */
public interface SerializeCallback {

	/**
	 * 序列化之前的回调</br>
	 * 指在{@link Param2 @Param2}序列化之前进行操作
	 */
	void onPreSerialize();

	/**
	 * 序列化内存对象之后，转换请求数据之前的回调</br>
	 * 指在{@link Param2 @Param2}序列化完成之后，转成请求数据准备发送请求之前
	 *
	 * @param params 序列化出来的参数对象
	 * @return 要真正发送给服务器的参数模型，一般会使用和参数相同的对象，也可以使用全新的对象。有必要返回 null
	 */
	List<Param> onSerialized(List<Param> params);
}
