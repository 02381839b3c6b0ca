/*
 * Timeout watchdog run on its own thread beside the ping. It polls the owner's checking flag every
 * 100 ms until the flag clears or the timeout elapses, then posts its follow-up runnables to the
 * UI handler.
 */
package com.sydarix.businesslogicproject.app.activity;

final class NetMonitorRunnable implements Runnable {

	final SpeedTestStarter owner;
	
	NetMonitorRunnable(SpeedTestStarter owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {

        // 网络检测，每隔固定的时间为计时，和设置的超时值比较，如果超过超时值，就认为网络没有连接
        int time = 0;

        while (owner.owner.checking && time < owner.owner.timeout) {

            time += 100;

            try {
                Thread.sleep(100);
            } catch (InterruptedException e1) {

                e1.printStackTrace();
            }
        }

        // With a timeout of 3000, the loop ends with time at 3000 if checking never cleared, so
        // checking is reset and the hint is posted.
        if (time >= owner.owner.timeout) {

        	NetAkey.resetChecking(owner.owner, false);

            owner.owner.handler.post(new NetStatusHintRunnable(this));
        }

        if (!owner.owner.wifiManager.isWifiEnabled()) {

            owner.owner.handler.post(new EmptyRunnable(this));

        }

        owner.owner.handler.post(new ResetTestRunnable(this));
	}
}
