/*
 * Sets the fragment's cameraSettled flag when run; it is posted with a delay after the first
 * camera move.
 */
package com.telnetro.chattable;

class CameraSettleRunnable implements Runnable {
	
	final ChattableMapFragment fragment;

	CameraSettleRunnable(ChattableMapFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.cameraSettled = true;
	}
}
