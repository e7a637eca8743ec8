/*
 * Combines DataSink and SinkChannel, adding accept for receiving String data.
 */
package unnamed;

public interface TextSink extends DataSink, SinkChannel {

    void accept(String data);
}
