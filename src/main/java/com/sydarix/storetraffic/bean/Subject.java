/*
 * Keeps an ordered observer list without duplicates and hands each notified value to the observers
 * in registration order.
 */
package com.sydarix.storetraffic.bean;

import java.util.ArrayList;

/**
 * 抽象主题角色
 */
public abstract class Subject<T> {

	private ArrayList<Observer<T>> observers = new ArrayList<Observer<T>>();

	public final void addObserver(final Observer<T> observer) {
		// contains uses equals, so an observer equal to one already registered is not added again.
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public final void removeObserver(final Observer<T> observer) {
		observers.remove(observer);
	}

	/**
	 * Iterates by index over the live list. An observer added during a pass is also called in that
	 * pass, and one removed during it shifts the later entries down.
	 */
	public final void notifyObservers(final T t) {
		for (int i = 0; i < observers.size(); i++) {
			// 通知所有的观察者对象，调用的是onChanged更新方法
			observers.get(i).onChanged(t);
		}
	}

}
