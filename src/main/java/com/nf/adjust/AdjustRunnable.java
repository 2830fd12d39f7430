/*
 * Runnable whose run method does nothing.
 */
package com.nf.adjust;

class AdjustRunnable implements Runnable {

	@Override
	public void run() {
	}
}
