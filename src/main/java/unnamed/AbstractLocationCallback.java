package unnamed;

import com.amap.location.support.bean.location.AmapLocationNetwork;

/**
 * 위치 응답을 담당하는 위치 요청 콜백
 */
public abstract class AbstractLocationCallback implements LocationRequester.LocationCallback {
	/**
	 * 위치 결과를 전달받는 리스너입니다.
	 */
	public LocationListener3 listener;

	@Override
	public void onResponse(HttpResponse response, LocationResponse locationResponse) {
		// Any other response type reaches the listener and the callbacks as null.
		LocationResult locationResult = locationResponse instanceof LocationResult
				? (LocationResult) locationResponse
				: null;

		// The listener hears every response before it is sorted into success or error.
		if (listener != null) {
			listener.onLocationResult(locationResult);
		}

		Exception e = null;
		// -99 is reported when there is no HTTP response at all.
		int errCode = -99;

		if (response != null) {
			e = response.exception;
			errCode = response.errorCode;

			if (errCode == 0) {
				LocationResponseParser parser = new LocationResponseParser(response);
				AmapLocationNetwork location = parser.getLocation();
				if (location != null) {
					// The server trace id is copied only when it is non-empty.
					if (locationResult != null && !StringUtils4.isEmpty(locationResult.getTraceId())) {
						location.setServerTraceId(locationResult.getTraceId());
					}
					onLocation(parser, locationResult);
					return;
				}

				// -98 means the request succeeded but no location could be parsed.
				errCode = -98;
			}
		}

		onError(e, errCode, locationResult);
	}

	/**
	 * 위치가 성공적으로 수신된 경우 가져옵니다.
	 *
	 * @param parser         위치 파서
	 * @param locationResult 위치 응답, null일 수 있음
	 */
	public abstract void onLocation(LocationResponseParser parser, LocationResult locationResult);

	/**
	 * 위치 요청이 실패한 경우 가져옵니다.
	 *
	 * @param e              오류가 있는 경우 예외
	 * @param errorCode      오류 코드
	 * @param locationResult 위치 응답, null일 수 있음
	 */
	public abstract void onError(Exception e, int errorCode, LocationResult locationResult);

	public void setListener(LocationListener3 listener) {
		this.listener = listener;
	}
}
