/*
 * Base for callbacks that own one pending PagingListener request at a time and park it in a
 * retained fragment under tag, so a recreated activity can find it again. After recreation,
 * restore() reads the request back and register() re-adds this callback. cancelRequest(false)
 * removes the callback but keeps the request and its reference, so register() can attach again
 * later. A response or error goes to the subclass first; then the request is forgotten and
 * detached.
 */
package com.telnetro.chattable;

import android.app.FragmentManager;

import com.android.volley.VolleyError;
import com.telnetro.comm.PagingListener;
import com.telnetro.comm.WebCallback;

abstract class ResourceLoader<T> implements WebCallback<T> {

	final FragmentManager fragmentManager;

	PagingListener<T> pendingRequest;

	final String tag;

	ResourceLoader(FragmentManager fragmentManager, String tag) {
		this.tag = tag;
		this.fragmentManager = fragmentManager;
	}

	void restore() {
		pendingRequest = RetainedFragment.find(fragmentManager, tag);
	}

	protected abstract void onError(VolleyError error);

	@Override
	public final void onErrorResponse(VolleyError error) {
		// onError runs before pendingRequest is cleared, so hasRequest() still returns true while
		// it runs.
		onError(error);
		pendingRequest = null;
		RetainedFragment.detach(fragmentManager, tag);
	}

	protected abstract void onResult(T result);

	void startRequest(PagingListener<T> request) {
		// The API may hand the same pending call out again (its held check-ins); that one is kept.
		if (pendingRequest != null && pendingRequest != request) pendingRequest.cancel();

		pendingRequest = request;
		RetainedFragment.attach(fragmentManager, request, tag);
	}

	@Override
	public final void onResponse(T result) {
		onResult(result);
		pendingRequest = null;
		RetainedFragment.detach(fragmentManager, tag);
	}

	void cancelRequest(boolean cancelPending) {
		if (pendingRequest != null) {
			if (cancelPending) pendingRequest.cancel();
			pendingRequest.removeListener(this);
		}
	}

	void register() {
		if (pendingRequest != null) {
			pendingRequest.addListener(this);
		}
	}

	public boolean isLoading() {
		return pendingRequest != null && pendingRequest.isPending();
	}

	public boolean hasRequest() {
		return pendingRequest != null;
	}

	public void cancel() {
		if (pendingRequest != null) {
			pendingRequest.cancel();
			pendingRequest.removeListener(this);
			pendingRequest = null;
		}
	}

}
