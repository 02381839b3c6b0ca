/*
 * Callback interface: a Subject calls onChanged with each value it notifies.
 */
package com.sydarix.storetraffic.bean;

/**
 * 观察者接口类
 */
public interface Observer<T> {

	void onChanged(T t);
}
