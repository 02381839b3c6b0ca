/*
 * Holds one network speed sample: whether sending and receiving are active, a speed string that
 * starts at "0", an integer network type, and raw transmit and receive amounts. It has no logic,
 * and callers give netType its meaning.
 */
package com.sydarix.storetraffic.bean;

/**
 * 网络速度信息
 */
public final class NetSpeedInfo {

	/**
	 * The boolean getters are named isTx and isRx, while the setters are setIsTx and setIsRx.
	 */
	private boolean isTx;
	private boolean isRx;
	private String speed = "0";
	private int netType;
	private long tx;
	private long rx;

	public final boolean isTx() {
		return isTx;
	}

	public final void setIsTx(final boolean isTx) {
		this.isTx = isTx;
	}

	public final boolean isRx() {
		return isRx;
	}

	public final void setIsRx(final boolean isRx) {
		this.isRx = isRx;
	}

	public final String getSpeed() {
		return speed;
	}

	public final void setSpeed(final String speed) {
		this.speed = speed;
	}

	public final int getNetType() {
		return netType;
	}

	public final void setNetType(final int netType) {
		this.netType = netType;
	}

	public final long getTx() {
		return tx;
	}

	public final void setTx(final long tx) {
		this.tx = tx;
	}

	public final long getRx() {
		return rx;
	}

	public final void setRx(final long rx) {
		this.rx = rx;
	}

	@Override
	public final String toString() {
		return "NetSpeedInfo [isTx=" + isTx + ", isRx=" + isRx + ", speed="
				+ speed + ", NetType=" + netType + ", tx=" + tx + ", rx=" + rx
				+ "]";
	}

}
