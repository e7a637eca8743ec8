/*
 * Builds a RequestSpec from the RequestSpecBuilder passed in.
 */
package unnamed;

public interface RequestFactory {

  RequestSpec createRequest(RequestSpecBuilder requestBuilder);
}
