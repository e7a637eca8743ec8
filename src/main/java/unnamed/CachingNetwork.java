/*
 * Adds a response cache in front of another LocationRequester. Every get and post, blocking or
 * callback-based, first returns a cached entry when the cache is enabled. Otherwise it forwards
 * the call to the upstream requester and stores responses whose code is 0. The constructor also
 * registers a "gateway" command with ConfigManager, and that command's cancel rebuilds the cache
 * from the current network status.
 */
package unnamed;

public class CachingNetwork implements LocationRequester {

	public final LocationRequester network;
	public final CacheManager cache;

	public CachingNetwork(LocationRequester upstream) {
		network = upstream;
		cache = new CacheManager();

		// Of the two command hooks, only cancel does any work; execute is empty, so running the
		// command leaves the cache untouched.
		ConfigManager.getInstance().register(new LabeledCommand("gateway") {
			@Override
			public void execute() {
			}

			@Override
			public void cancel() {
				NetworkStatus status = NetworkStatus.getCurrent();
				cache.refresh(status);
			}
		}, HttpManager.getInstance());
	}

	@Override
	public void cancelRequest(LocationResponse req) {
		// Cancellation goes straight to the upstream; no cache entry is removed or changed.
		network.cancelRequest(req);
	}

	@Override
	public HttpResponse get(LocationResponse req) {
		// A hit returns at once and the upstream is never called.
		if (cache.isEnabled()) {
			ErrorResponse cachedResp = cache.get(req);
			if (cachedResp != null) {
				return cachedResp;
			}
		}

		// Synchronous calls, like the asynchronous path, cache only
		// responses with code 0.
		HttpResponse resp = network.get(req);

		if (resp != null && resp.code == 0 && cache.isEnabled()) {
			cache.put(resp, req);
		}
		return resp;
	}

	@Override
	public void get(final LocationResponse req, final LocationCallback cb) {
			requestWithCache(req, cb, false);

	}

	@Override
	public HttpResponse post(LocationResponse req) {
		if (cache.isEnabled()) {
			ErrorResponse cachedResp = cache.get(req);
			if (cachedResp != null) {
				return cachedResp;
			}
		}

		HttpResponse resp = network.post(req);

		if (resp != null && resp.code == 0 && cache.isEnabled()) {
			cache.put(resp, req);
		}
		return resp;
	}

	@Override
	public void post(final LocationResponse req, final LocationCallback cb) {
			requestWithCache(req, cb, true);
	}

	/**
	 * A null request or callback ends the call at once, and no callback is ever made.
	 */
	public final void requestWithCache(final LocationResponse req, final LocationCallback cb, boolean isPost) {
		if (req == null || cb == null) {
			return;
		}

		if (cache.isEnabled()) {
			ErrorResponse cachedResp = cache.get(req);
			if (cachedResp != null) {
				cb.onResponse(cachedResp, req);
				return;
			}
		}

		LocationCallback wrapper = new LocationCallback() {
			@Override
			public void onResponse(HttpResponse resp, LocationResponse originalReq) {
				// The caller gets the reply before it is cached, and the enabled state is read
				// again at reply time rather than reused from request time.
				cb.onResponse(resp, originalReq);

				if (resp != null && resp.code == 0) {
					if (cache.isEnabled()) {
						cache.put(resp, originalReq);
					}
				}
			}
		};

		// The flag only picks which upstream method gets the wrapper; cache lookup and storing are
		// the same for both.
		if (isPost) {
			network.post(req, wrapper);
		} else {
			network.get(req, wrapper);
		}
	}
}
