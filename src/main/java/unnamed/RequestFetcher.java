package unnamed;

import java.io.IOException;

/**
 * Fetches a result for a given request.
 */
public interface RequestFetcher {

	/**
	 * Executes the given {@link FetchRequest} and produces its result.
	 *
	 * @param request the request to execute
	 * @return the fetched result
	 * @throws IOException if an I/O error occurs while fetching
	 */
	public FetchResponse.Result execute(FetchRequest request) throws IOException;

}
